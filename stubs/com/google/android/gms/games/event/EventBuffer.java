// Stand-in for Play Games' event buffer (not served here); only an unused callback names it.
package com.google.android.gms.games.event;

public interface EventBuffer {
	interface Event {
		String getName();

		String getEventId();

		long getValue();
	}

	int getCount();

	Event get(int i);

	void close();
}
