// Stand-in for the Unity engine's activity (the engine isn't rebuilt): a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
