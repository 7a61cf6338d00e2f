/*
 * Launches MainActivity under Robolectric to check its start-up chores: deleting old shared images
 * at most once a day, carrying on when the shared folder can't be made, and the rating prompt.
 * State is set directly in the same preferences and cache folder the app reads. Times are measured
 * from one now, taken when the test object is built.
 */
package com.solnovia.dirtyemojis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartupTasksTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final long now = System.currentTimeMillis();
	/**
	 * hour is 86,400,000 / 24 = 3,600,000 ms, so files can sit an hour either side of the one-day
	 * age limit.
	 */
	private final long day = EmojiTmpFolderHousekeeper.MAX_AGE_MILLIS, hour = day / 24;

	@Before
	public void runTasksAtOnce() {
		// Background tasks run on the calling thread, so the cleanup has finished by the time
		// setupActivity returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void startDeletesSharedImagesOlderThanADayOnceADay() throws Exception {
		// A file 25 hours old is past the limit and gets deleted; one 23 hours old is kept.
		File old = sharedImage("old.png", now - day - hour);
		File recent = sharedImage("recent.png", now - day + hour);
		Robolectric.setupActivity(MainActivity.class);
		assertFalse(old.exists());
		assertTrue(recent.exists());

		File older = sharedImage("older.png", now - 2 * day);
		// Two days old, yet kept: the first start stored its cleanup time, and less than a day has
		// passed since.
		Robolectric.setupActivity(MainActivity.class);
		assertTrue(older.exists());

		SharedPreferences prefs = context.getSharedPreferences(Preferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
		assertTrue(prefs.getLong(Preferences.KEY_OLD_FILES_DELETE_TIME, 0) >= now);
		// Backdating the stored time by 25 hours makes a cleanup due again.
		prefs.edit().putLong(Preferences.KEY_OLD_FILES_DELETE_TIME, now - day - hour).commit();
		Robolectric.setupActivity(MainActivity.class);
		assertFalse(older.exists());
	}

	@Test
	public void startShowsAToastAndGoesOnWhenTheSharedFolderCannotBeHad() throws Exception {
		// A plain file named emojis makes isDirectory false and mkdirs fail, so getSharedFolder
		// throws.
		assertTrue(new File(context.getCacheDir(), "emojis").createNewFile());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(context.getString(R.string.error_has_occured)));
		assertTrue(activity.getWindow().getDecorView().isShown());
	}

	@Test
	public void rateDialogComesWhenLaunchesAndDaysAreReachedAndRateOpensTheStore() {
		for (int launch = 1; launch <= AppRater.LAUNCHES_UNTIL_PROMPT; launch++)
			Robolectric.setupActivity(MainActivity.class);
		// Five launches reach the count but not the days, since the first launch stored its own
		// time.
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		backdateFirstLaunch(AppRater.DAYS_UNTIL_PROMPT);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.solnovia.dirtyemojis", shadowOf(activity).getNextStartedActivity().getDataString());

		// Rate set the never-ask flag, so this launch shows no new dialog.
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void rateDialogAsksAgainWhenDismissedButNeverAfterNoThanks() {
		// Stored before any launch, this time is kept, because app_launched only defaults it when
		// absent; the fifth launch then shows the dialog.
		backdateFirstLaunch(AppRater.DAYS_UNTIL_PROMPT);
		for (int launch = 1; launch <= AppRater.LAUNCHES_UNTIL_PROMPT; launch++)
			Robolectric.setupActivity(MainActivity.class);
		// Cancelling leaves the flag unset, so the next launch asks again.
		ShadowAlertDialog.getLatestAlertDialog().cancel();

		Robolectric.setupActivity(MainActivity.class);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		press(DialogInterface.BUTTON_NEGATIVE);

		Robolectric.setupActivity(MainActivity.class);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Lets the click handler that the dialog posts to the main looper run before the test goes
		// on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private File sharedImage(String name, long lastModified) throws Exception {
		File file = new File(Emoji2Share.getSharedFolder(context), name);
		assertTrue(file.createNewFile() && file.setLastModified(lastModified));
		return file;
	}

	private void backdateFirstLaunch(int days) {
		context.getSharedPreferences(AppRater.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putLong(AppRater.KEY_FIRST_LAUNCH_TIME, now - days * AppRater.DAY_MILLIS).commit();
	}
}
