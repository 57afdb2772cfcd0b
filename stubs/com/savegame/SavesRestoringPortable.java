// Stand-in for the outside save-restoring code: on the first start only, copies the saved-game files
// that the app ships under assets saves/ into the app's data folder at the same relative paths.
package com.savegame;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SavesRestoringPortable {
	private static final String DIR = "saves";

	public static void DoSmth(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SavesRestoring", Context.MODE_PRIVATE);
		if (prefs.getBoolean("restored", false))
			return;
		try {
			int copied = copy(context.getAssets(), DIR, new File(context.getApplicationInfo().dataDir));
			prefs.edit().putBoolean("restored", true).apply();
			Log.i("SavesRestoring", "restored " + copied + " saved-game files");
		} catch (IOException e) {
			Log.e("SavesRestoring", "restoring failed", e);
		}
	}

	private static int copy(AssetManager assets, String dir, File dataDir) throws IOException {
		int copied = 0;
		for (String name : assets.list(dir)) {
			String path = dir + "/" + name;
			if (assets.list(path).length > 0) {
				copied += copy(assets, path, dataDir);
				continue;
			}
			File target = new File(dataDir, path.substring(DIR.length() + 1));
			target.getParentFile().mkdirs();
			try (InputStream in = assets.open(path)) {
				Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			copied++;
		}
		return copied;
	}
}
