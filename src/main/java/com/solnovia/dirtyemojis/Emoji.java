package com.solnovia.dirtyemojis;

/**
 * One emoji: an image file in the asset subfolder of its set.
 */
public class Emoji {

	private final String mAssetSubFolder;
	private final String mFileName;

	/**
	 * Folder and file name are kept apart; readers open the asset as folder + "/" + fileName.
	 */
	public Emoji(String assetSubFolder, String fileName) {
		mAssetSubFolder = assetSubFolder;
		mFileName = fileName;
	}

	public String getAssetSubFolder() {
		return mAssetSubFolder;
	}

	public String getFileName() {
		return mFileName;
	}
}
