package com.solnovia.dirtyemojis;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One EmojiSetFragment page per emoji set folder.
 */
public class EmojiSetsAdapter extends FragmentStatePagerAdapter {

	private final String[] mAssetFolders;
	/**
	 * Not final: notifyStyleChanged replaces it for pages built afterwards.
	 */
	private boolean mIsBlackBackground;

	public EmojiSetsAdapter(Context context, FragmentManager fm, String[] assetFolders, boolean isBlackBackground) {
		super(fm);
		mAssetFolders = assetFolders;
		mIsBlackBackground = isBlackBackground;
	}

	@Override
	public Fragment getItem(int position) {
		return EmojiSetFragment.newInstance(mAssetFolders[position], mIsBlackBackground);
	}

	@Override
	public int getCount() {
		return mAssetFolders.length;
	}

	/**
	 * Every page counts as changed, so notifyDataSetChanged builds them anew with the current background.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Pages built after this call use the new background; getItemPosition makes every current page
	 * rebuild.
	 */
	public void notifyStyleChanged(boolean isBlackBackground) {
		mIsBlackBackground = isBlackBackground;
		notifyDataSetChanged();
	}
}
