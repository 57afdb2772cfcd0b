// Stand-in for Play Games services (not served here). Each call throws IllegalStateException on a
// client that isn't connected, as the real ones do, and logs what it got under the tag "Games".
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quests;

public final class Games {
	public static final Object API = "Games.API", SCOPE_GAMES = "games";
	public static final Quests Quests = new Quests();
	public static final Events Events = new Events();

	public static void call(GoogleApiClient client, String what) {
		if (!client.isConnected())
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		Log.i("Games", what);
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String id) {
			call(client, "unlock achievement " + id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			call(client, "achievements screen");
			return new Intent("Games.SHOW_ACHIEVEMENTS");
		}
	}

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String id, long score) {
			call(client, "submit score " + score + " to leaderboard " + id);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			call(client, "leaderboards screen");
			return new Intent("Games.SHOW_LEADERBOARDS");
		}
	}

	public static final class Players {
		public static Player getCurrentPlayer(GoogleApiClient client) {
			call(client, "current player");
			// Gives a player whose display name is always "Player", where Play Games gives the
			// signed-in account's player.
			return () -> "Player";
		}
	}
}
