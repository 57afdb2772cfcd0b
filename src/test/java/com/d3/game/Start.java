/*
 * Runs SrMainActivity as a scripted session. Each ';'-separated call in the calls property is
 * looked up by name and argument count, its arguments are converted, and the method is invoked.
 * The main looper is then idled so posted work runs. After that, every effect is printed: the
 * return value, started intents, any new dialog with its buttons, new toasts, and whether the
 * activity is finishing. Logging goes to standard output, so log lines appear alongside the call
 * report.
 */
package com.d3.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The start. Does the hosts' part: Android's (Robolectric builds and starts SrMainActivity, and
 * gives the app a signature, as an installer would) and Unity's (each call in -Dcalls, "name arg
 * arg;name ...", is made by method name, as the game's scripts do). Prints what each call led to.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// Set before the activity is built, so the start-up logging (banner, save restoring) is
		// printed too.
		ShadowLog.stream = System.out;
		SrMainActivity activity = Robolectric.buildActivity(SrMainActivity.class).setup().get();
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.signatures = new Signature[] { new Signature("30820122a0030201") };
		// A live list of the app's shown toasts; its size before and after each call picks out the
		// toasts that call made.
		List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			// Blank entries are skipped, such as an empty property or a trailing ';', because
			// splitting an empty string gives one empty word.
			if (words[0].isEmpty())
				continue;
			System.out.println("> " + call.trim());
			// Remembered so that a dialog is reported only if this call made a new one.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			int toastsBefore = toasts.size();
			// Overloads are told apart only by argument count; the first public method with that
			// name and count wins, and if none exists an IllegalArgumentException ends the run.
			Method method = find(words[0], words.length - 1);
			Object[] args = new Object[words.length - 1];
			for (int i = 0; i < args.length; i++)
				args[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(words[i + 1]) : words[i + 1];
			// invoke wraps any exception the method throws in InvocationTargetException, which
			// ends the whole run.
			Object value = method.invoke(activity, args);
			shadowOf(Looper.getMainLooper()).idle();
			if (method.getReturnType() != void.class)
				System.out.println("  returned: " + value);
			// Drains every intent started, including those started while idling.
			for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;)
				System.out.println("  started: " + describe(i));
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			if (shown != null && shown != dialog) {
				System.out.println("  dialog: " + shadowOf(shown).getTitle() + " / " + shadowOf(shown).getMessage());
				// Only labelled buttons are printed; a shown AlertDialog has all three button
				// views, and the unset ones have empty text.
				for (int b : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL })
					if (shown.getButton(b).getText().length() > 0)
						System.out.println("    button: " + shown.getButton(b).getText());
			}
			for (Toast t : toasts.subList(toastsBefore, toasts.size()))
				System.out.println("  toast: " + ReflectionHelpers.getField(t, "mText"));
			if (activity.isFinishing())
				System.out.println("  the activity is finishing");
		}
	}

	private static Method find(String name, int arity) {
		for (Method m : SrMainActivity.class.getMethods())
			if (m.getName().equals(name) && m.getParameterCount() == arity)
				return m;
		throw new IllegalArgumentException("no public method " + name + " with " + arity + " arguments");
	}

	/**
	 * Adds the data and extras to Intent.toString; an Intent extra, such as a chooser's
	 * EXTRA_INTENT, is described recursively.
	 */
	private static String describe(Intent intent) {
		StringBuilder s = new StringBuilder(intent.toString());
		if (intent.getData() != null)
			s.append(" data=").append(intent.getData());
		Bundle extras = intent.getExtras();
		if (extras != null)
			for (String key : extras.keySet()) {
				Object v = extras.get(key);
				s.append(' ').append(key).append('=').append(v instanceof Intent ? describe((Intent) v) : v);
			}
		return s.toString();
	}
}
