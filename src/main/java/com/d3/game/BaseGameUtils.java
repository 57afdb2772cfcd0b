/*
 * Turns Play Games sign-in failures into the activity's next step. A failed connect either starts
 * the result's resolution, whose outcome Android delivers to the activity's onActivityResult under
 * the given request code, or connects again, or falls back to an error dialog. A failed sign-in
 * result only shows an error dialog, with text taken from a string resource. Both error paths end
 * in the same private OK-only dialog.
 */
package com.d3.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in helpers for Play Games: resolving a failed connect and reporting a failed sign-in.
 */
public class BaseGameUtils {

	/**
	 * Starts the result's resolution for requestCode and gives true. If it can't be started, the
	 * client connects again and this gives false; without a resolution, an error dialog shows the
	 * fallback message.
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String fallbackErrorMessage) {
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, requestCode);
				return true;
			} catch (IntentSender.SendIntentException e) {
				client.connect();
				return false;
			}
		}
		showErrorDialog(activity, fallbackErrorMessage);
		return false;
	}

	public static void showActivityResultError(Activity activity, int requestCode,
			int responseCode, int errorResId) {
		showErrorDialog(activity, activity.getString(errorResId));
	}

	private static void showErrorDialog(Activity activity, String message) {
		// The OK button has no listener, so pressing it only dismisses the dialog and nothing
		// reports back to the caller.
		new AlertDialog.Builder(activity).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).show();
	}
}
