/*
 * Drives activities under Robolectric the way a user would. launch starts the manifest's launcher
 * screen, and follow starts whatever intent a screen queued last. The input helpers click, pick or
 * type, and then idle the main looper so posted work has run before a test asserts.
 */
package com.tortavik.photomakemoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts screens as the app does: the launcher from the manifest, the rest from the intents the
 * screens start.
 */
final class Screens {

	private Screens() {
	}

	static NormalLinkActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		// Asks the package manager for the launcher intent, so the test starts whichever activity
		// the manifest marks as launcher.
		return (NormalLinkActivity) start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup runs the activity from creation through to resumed and visible, with the
			// intent as its starting intent.
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			// An unknown class in the intent fails the test.
			throw new AssertionError(e);
		}
	}

	/** Starts the screen that the given one asked for last. */
	static Activity follow(Activity from) {
		// getNextStartedActivity takes the intent off the queue, so a second follow reads the next
		// one.
		return start(shadowOf(from).getNextStartedActivity());
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void menu(Activity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	static void select(Activity activity, int spinnerId, int position) {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		idle();
	}

	/** The intent inside the chooser that the screen started last. */
	static Intent chosen(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
