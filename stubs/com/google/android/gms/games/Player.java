// Stand-in for a Play Games player (not served here).
package com.google.android.gms.games;

public interface Player {
	String getDisplayName();
}
