/*
 * Keeps a running coin total in a private preferences file named CoinsTmp, under the key coinsTmp.
 * Each add reads the stored total and writes back the sum, and reset writes 0.
 */
package com.pay.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, in the app's SharedPreferences, the coins granted that the game has not yet taken.
 */
public class CoinsTmp {
	private static final String KEY = "coinsTmp";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("CoinsTmp", Context.MODE_PRIVATE);
	}

	public static int getCoinsTmp(Context context) {
		return prefs(context).getInt(KEY, 0);
	}

	public static void addCoinsTmp(Context context, int coins) {
		// apply() updates the in-memory preferences at once, so a getCoinsTmp right after this
		// sees the sum; for example, 30000 stored plus 30000 added reads back as 60000.
		prefs(context).edit().putInt(KEY, getCoinsTmp(context) + coins).apply();
	}

	public static void resetCoinsTmp(Context context) {
		prefs(context).edit().putInt(KEY, 0).apply();
	}
}
