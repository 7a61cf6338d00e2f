package com.solnovia.dirtyemojis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes an emoji as a PNG of the chosen size on the chosen background into the folder of shared
 * images, and hands it to a chat app through the share sheet or back to the app that asked for it.
 */
public class Emoji2Share {

	/**
	 * The ordinal indexes SIZE_PIXELS, so each value needs an entry there in the same order.
	 */
	public enum Size { Small, Medium, Large }

	/** Side of the shared image in pixels, by Size ordinal. */
	private static final int[] SIZE_PIXELS = { 96, 192, 384 };
	private static final String SHARED_FOLDER = "emojis";
	private static final String AUTHORITY = "com.solnovia.dirtyemojis.fileprovider";

	private final Context mContext;
	private final String mAssetSubFolder;
	private final String mFileName;
	private final Size mSize;
	private final boolean mIsBlackBackground;

	public Emoji2Share(Context context, String assetSubFolder, String fileName, Size size, boolean isBlackBackground) {
		mContext = context;
		mAssetSubFolder = assetSubFolder;
		mFileName = fileName;
		mSize = size;
		mIsBlackBackground = isBlackBackground;
	}

	/**
	 * The folder of shared images in the app's cache, served by the FileProvider; made if missing.
	 */
	static File getSharedFolder(Context context) throws IOException {
		File folder = new File(context.getCacheDir(), SHARED_FOLDER);
		// If a plain file already sits at this path, mkdirs fails and the IOException is thrown.
		if (!folder.isDirectory() && !folder.mkdirs())
			throw new IOException("Can't create " + folder);
		return folder;
	}

	private Uri writeImage() throws IOException {
		Bitmap emoji;
		try (InputStream in = mContext.getAssets().open(mAssetSubFolder + "/" + mFileName)) {
			emoji = BitmapFactory.decodeStream(in);
		}
		// For example, Medium has ordinal 1 and gives a 192 by 192 image.
		int side = SIZE_PIXELS[mSize.ordinal()];
		Bitmap image = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		canvas.drawColor(mContext.getResources().getColor(mIsBlackBackground ? R.color.dark_color : R.color.light_color));
		// A null source rectangle scales the whole emoji to fill the square, whatever its own
		// aspect; the filter flag smooths the scaling.
		canvas.drawBitmap(emoji, null, new Rect(0, 0, side, side), new Paint(Paint.FILTER_BITMAP_FLAG));

		// The file takes the emoji's file name, so sharing the same name again overwrites it,
		// whatever the size, background or folder.
		File file = new File(getSharedFolder(mContext), mFileName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// AUTHORITY must match the provider's declared authority, and the file must lie under a
		// path it serves; otherwise getUriForFile throws IllegalArgumentException.
		return FileProvider.getUriForFile(mContext, AUTHORITY, file);
	}

	public void share() {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, writeImage());
			// Lets the receiving app read the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			mContext.startActivity(Intent.createChooser(intent, "Share Emoji:"));
		} catch (IOException e) {
			showError(e);
		}
	}

	public void returnImage(Activity activity) {
		try {
			Intent result = new Intent();
			result.setDataAndType(writeImage(), "image/png");
			result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.setResult(Activity.RESULT_OK, result);
			// The result is set before finish so that the caller receives it.
			activity.finish();
		} catch (IOException e) {
			showError(e);
		}
	}

	private void showError(IOException e) {
		e.printStackTrace();
		Toast.makeText(mContext, mContext.getString(R.string.error_has_occured) + e.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
