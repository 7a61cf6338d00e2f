/*
 * Decides on each launch whether to ask for a rating, from three values in the "app_rater"
 * preferences: a launch count, the time of the first counted launch and a never-ask flag. Only the
 * two dialog buttons set the flag, so a dialog dismissed any other way comes back on the next
 * launch.
 */
package com.solnovia.dirtyemojis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the launches and asks the user to rate the app once it has been launched often enough
 * over enough days; after Rate or No, thanks it never asks again.
 */
public class AppRater {

	static final int LAUNCHES_UNTIL_PROMPT = 5;
	static final int DAYS_UNTIL_PROMPT = 3;
	/**
	 * A long, so DAYS_UNTIL_PROMPT * DAY_MILLIS is worked out in long: 3 * 86,400,000 =
	 * 259,200,000 ms.
	 */
	static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

	static final String PREFERENCES_NAME = "app_rater";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
	private static final String KEY_NEVER_ASK = "never_ask";

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_NEVER_ASK, false))
			return;

		long now = System.currentTimeMillis();
		int launchCount = prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1;
		// Defaults to now, so the first launch stores its own time and every later launch keeps
		// the stored value.
		long firstLaunchTime = prefs.getLong(KEY_FIRST_LAUNCH_TIME, now);
		prefs.edit().putInt(KEY_LAUNCH_COUNT, launchCount).putLong(KEY_FIRST_LAUNCH_TIME, firstLaunchTime).commit();

		if (launchCount >= LAUNCHES_UNTIL_PROMPT && now - firstLaunchTime >= DAYS_UNTIL_PROMPT * DAY_MILLIS) {
			String appName = context.getString(R.string.app_name);
			new AlertDialog.Builder(context)
					.setTitle("Rate " + appName)
					.setMessage("If you enjoy " + appName + ", please take a moment to rate it. Thanks for your support!")
					.setPositiveButton("Rate", (dialog, which) -> {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
						prefs.edit().putBoolean(KEY_NEVER_ASK, true).commit();
					})
					.setNegativeButton("No, thanks", (dialog, which) -> prefs.edit().putBoolean(KEY_NEVER_ASK, true).commit())
					.show();
		}
	}
}
