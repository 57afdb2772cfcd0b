// Stand-in for Play Games quests (not served here): claim succeeds once the quest is completed and
// unclaimed, and fails otherwise.
package com.google.android.gms.games.quest;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.Arrays;

public class Quests {
	public interface ClaimMilestoneResult extends Result {
		Quest getQuest();
	}

	public interface LoadQuestsResult extends Result {
		QuestBuffer getQuests();
	}

	public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
		Games.call(client, "quest listener registered");
		client.questListener = listener;
	}

	public Intent getQuestsIntent(GoogleApiClient client, int[] selectors) {
		Games.call(client, "quests screen " + Arrays.toString(selectors));
		return new Intent("Games.SHOW_QUESTS");
	}

	public PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId,
			String milestoneId) {
		Quest quest = client.quest;
		// Only the quest ID is checked and milestoneId is just logged, where Play Games claims the
		// named milestone.
		boolean success = quest.getQuestId().equals(questId) && quest.completed && !quest.claimed;
		Games.call(client, "claim quest " + questId + " milestone " + milestoneId
				+ (success ? ": claimed" : ": refused"));
		quest.claimed |= success;
		ClaimMilestoneResult result = new ClaimMilestoneResult() {
			@Override
			public Status getStatus() {
				return new Status(success);
			}

			@Override
			public Quest getQuest() {
				return quest;
			}
		};
		return callback -> callback.onResult(result);
	}
}
