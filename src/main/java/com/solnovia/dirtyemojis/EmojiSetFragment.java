/*
 * Builds one grid page for the asset folder named in its arguments: the folder's files are listed
 * and each is decoded into an ImageView. A tap wraps the folder and file name in an Emoji and
 * passes it to the host activity, which must implement OnEmojiSelectedListener or the cast fails.
 */
package com.solnovia.dirtyemojis;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A page of the pager: the emojis of one asset folder as a grid; a tap hands the emoji to the activity.
 */
public class EmojiSetFragment extends Fragment {

	private static final String ARG_FOLDER = "folder";
	private static final String ARG_BLACK_BG = "black_bg";

	public interface OnEmojiSelectedListener {
		void onEmojiSelected(Emoji emoji);
	}

	/**
	 * The values go into a Bundle rather than fields so the framework can hand them back when it
	 * recreates the fragment through its no-argument constructor.
	 */
	static EmojiSetFragment newInstance(String assetFolder, boolean isBlackBackground) {
		Bundle args = new Bundle();
		args.putString(ARG_FOLDER, assetFolder);
		args.putBoolean(ARG_BLACK_BG, isBlackBackground);
		EmojiSetFragment fragment = new EmojiSetFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final String folder = getArguments().getString(ARG_FOLDER);
		String[] fileNames;
		try {
			fileNames = getActivity().getAssets().list(folder);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}

		GridView grid = new GridView(getActivity());
		grid.setNumColumns(GridView.AUTO_FIT);
		// 72 dp in pixels, e.g. 144 at density 2.0; AUTO_FIT fits as many such columns as the
		// width allows.
		grid.setColumnWidth((int) (72 * getResources().getDisplayMetrics().density));
		grid.setBackgroundColor(getResources().getColor(
				getArguments().getBoolean(ARG_BLACK_BG) ? R.color.dark_color : R.color.light_color));
		// Resource id 0 is never inflated, because getView builds every cell itself.
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), 0, fileNames) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final String fileName = getItem(position);
				// Makes a new view on each call, ignoring convertView, and decodes the image from
				// an asset path such as smileys/red.png each time.
				ImageView image = new ImageView(getContext());
				try (InputStream in = getContext().getAssets().open(folder + "/" + fileName)) {
					image.setImageDrawable(Drawable.createFromStream(in, fileName));
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				image.setOnClickListener(v -> ((OnEmojiSelectedListener) getActivity())
						.onEmojiSelected(new Emoji(folder, fileName)));
				return image;
			}
		});
		return grid;
	}
}
