// Stand-in for Play Games events (not served here): increment adds to the event's count; the one
// quest, on event "1", completes when that count reaches its target and tells its listener.
package com.google.android.gms.games.event;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quest;

public class Events {
	public interface LoadEventsResult extends Result {
		EventBuffer getEvents();
	}

	public void increment(GoogleApiClient client, String eventId, int amount) {
		Games.call(client, "increment event " + eventId + " by " + amount);
		int count = client.events.merge(eventId, amount, Integer::sum);
		Quest quest = client.quest;
		// The listener runs before increment returns, where Play Games reports a completion later,
		// from its servers.
		if (eventId.equals(Quest.EVENT_ID) && count >= Quest.TARGET && !quest.completed) {
			quest.completed = true;
			Log.i("Games", "quest " + quest.getQuestId() + " completed");
			if (client.questListener != null)
				client.questListener.onQuestCompleted(quest);
		}
	}
}
