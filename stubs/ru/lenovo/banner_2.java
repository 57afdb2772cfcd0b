// Stand-in for the ad banner (not rebuilt): logs and returns.
package ru.lenovo;

import android.app.Activity;
import android.util.Log;

public class banner_2 {
	public static void lenovo(Activity activity) {
		Log.i("banner", "ad banner for " + activity.getLocalClassName());
	}
}
