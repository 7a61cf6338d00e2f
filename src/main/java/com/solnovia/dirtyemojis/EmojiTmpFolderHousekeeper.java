package com.solnovia.dirtyemojis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

/**
 * Deletes the shared emoji images older than a day, at most once a day, off the main thread.
 */
public class EmojiTmpFolderHousekeeper extends AsyncTask<Void, Void, Void> {

	static final long MAX_AGE_MILLIS = 24 * 60 * 60 * 1000L;

	private final File mFolder;
	private final SharedPreferences mSharedPrefs;

	public EmojiTmpFolderHousekeeper(Context context) throws IOException {
		mFolder = Emoji2Share.getSharedFolder(context);
		// This is the Preferences file, not the one AppRater uses.
		mSharedPrefs = context.getSharedPreferences(Preferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * True when no cleanup has been stored yet or the last one is older than a day.
	 */
	public boolean isTimetoDeleteOldFiles() {
		long lastDelete = mSharedPrefs.getLong(Preferences.KEY_OLD_FILES_DELETE_TIME, 0);
		// A stored 0 (never run) always gives true. The test is strictly greater, so exactly one
		// day gives false.
		return System.currentTimeMillis() - lastDelete > MAX_AGE_MILLIS;
	}

	@Override
	protected Void doInBackground(Void... params) {
		long now = System.currentTimeMillis();
		File[] files = mFolder.listFiles();
		if (files != null) {
			for (File file : files) {
				// lastModified returns 0 when it cannot be read, so such a file counts as old and
				// is deleted.
				if (now - file.lastModified() > MAX_AGE_MILLIS)
					file.delete();
			}
		}
		// The time is stored even when nothing was deleted or the folder could not be listed.
		mSharedPrefs.edit().putLong(Preferences.KEY_OLD_FILES_DELETE_TIME, now).commit();
		return null;
	}
}
