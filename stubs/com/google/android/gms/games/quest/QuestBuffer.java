// Stand-in for Play Games' quest buffer (not served here); only an unused callback names it.
package com.google.android.gms.games.quest;

public interface QuestBuffer {
	int getCount();

	Quest get(int i);

	void close();
}
