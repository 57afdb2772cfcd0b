// Stand-in for the Unity engine's player (the engine isn't rebuilt): UnitySendMessage logs what the
// game's GameObject would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
