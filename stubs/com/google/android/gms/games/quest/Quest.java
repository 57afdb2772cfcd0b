// Stand-in for a Play Games quest (not served here): the stand-in's one quest, on event "1", with
// one milestone whose reward is a coin bonus.
package com.google.android.gms.games.quest;

import java.nio.charset.StandardCharsets;

public class Quest {
	public static final String EVENT_ID = "1";
	public static final int TARGET = 10;
	public boolean completed, claimed;

	public String getName() {
		return "Reach " + TARGET + " on event " + EVENT_ID;
	}

	public String getQuestId() {
		return "quest_1";
	}

	/**
	 * Always the same milestone ID and reward, where Play Games gives the quest's own current
	 * milestone.
	 */
	public Milestone getCurrentMilestone() {
		return new Milestone();
	}

	public static class Milestone {
		public String getMilestoneId() {
			return "milestone_1";
		}

		public byte[] getCompletionRewardData() {
			return "coin bonus".getBytes(StandardCharsets.UTF_8);
		}
	}
}
