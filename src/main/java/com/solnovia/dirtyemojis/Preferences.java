/*
 * Holds the preferences file name and its keys: size ordinal, black-background flag and old-file
 * delete time.
 */
package com.solnovia.dirtyemojis;

public class Preferences {
	static final String PREFERENCES_NAME = "emoji_defaults";
	static final String KEY_SIZE = "size";
	static final String KEY_BLACK_BG = "black_bg";
	static final String KEY_OLD_FILES_DELETE_TIME = "old_files_delete_time";
}
