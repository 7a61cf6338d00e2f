package com.solnovia.dirtyemojis;

/**
 * The asset subfolders of the emoji sets, one pager page each.
 */
public class Config {
	/**
	 * Array order is page order; each name must be an asset subfolder.
	 */
	static final String[] EMOJI_ASSET_FOLDERS = { "smileys", "shapes" };
}
