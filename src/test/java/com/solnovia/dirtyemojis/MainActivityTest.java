/*
 * Drives MainActivity under Robolectric through its real views, menu and dialogs, and checks the
 * results through the intents it starts. A shared or returned image is decoded back through the
 * content resolver from its FileProvider URI and then measured. The helpers walk the decor view
 * tree to find pages and buttons by their text, so they depend on what is laid out and shown.
 * Native graphics mode lets the bitmaps be drawn and read pixel by pixel.
 */
package com.solnovia.dirtyemojis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovia.dirtyemojis.Emoji2Share.Size;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/** FileProvider keeps the first test's cache folder for good; each test has its own. */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		// FileProvider caches a path strategy for each authority in this static map; once it is
		// cleared, the next share builds one from the current test's cache folder.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@Test
	public void startsWithPagesBannerAndMenu() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.emojiset_pager);
		assertEquals(Config.EMOJI_ASSET_FOLDERS.length, pager.getAdapter().getCount());
		// The grid's child count is the number of cells laid out, expected here to be three.
		assertEquals(3, firstPage(activity).getChildCount());
		assertNotNull(((ImageView) activity.getSupportActionBar().getCustomView()).getDrawable());
		// Large is checked when no size has been chosen before.
		assertTrue(menu(activity).findItem(R.id.itemLarge).isChecked());
	}

	@Test
	public void pickerReturnsTheTappedEmojiAndFinishes() throws Exception {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, pick).setup().get();
		// With ACTION_GET_CONTENT a tap returns the image instead of opening the share sheet; 384
		// is the Large side, which is the default size.
		firstPage(activity).getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(384, decode(activity, shadowOf(activity).getResultIntent().getData()).getWidth());
	}

	@Test
	public void eachSizeIsLargerThanTheLastAndTheBackgroundFollowsTheFlag() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		int lastWidth = 0;
		for (Size size : Size.values()) {
			// Sizes run Small, Medium, Large, so the widths 96, 192 and 384 must each exceed the
			// last; the corner pixel is expected to show the background colour.
			new Emoji2Share(activity, "smileys", "red.png", size, false).share();
			Bitmap image = sharedImage(activity);
			assertTrue(image.getWidth() > lastWidth);
			lastWidth = image.getWidth();
			assertEquals(activity.getResources().getColor(R.color.light_color), image.getPixel(0, 0));
		}
		new Emoji2Share(activity, "smileys", "red.png", Size.Small, true).share();
		assertEquals(activity.getResources().getColor(R.color.dark_color), sharedImage(activity).getPixel(0, 0));
	}

	@Test
	public void tappingAnEmojiSharesItInTheSizeCheckedInTheMenuAndKept() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		menu(activity).performIdentifierAction(R.id.itemSmall, 0);
		// Runs the work the menu action posted to the main looper before the check mark is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu(activity).findItem(R.id.itemSmall).isChecked());
		firstPage(activity).getChildAt(0).performClick();
		assertEquals(96, sharedImage(activity).getWidth());
		// A new activity that starts with Small checked shows the choice is stored, not just held
		// by the first activity.
		assertTrue(menu(Robolectric.setupActivity(MainActivity.class)).findItem(R.id.itemSmall).isChecked());
	}

	@Test
	public void requestEmojiMailsTheContactAddress() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		menu(activity).performIdentifierAction(R.id.requestEmoji, 0);
		assertEquals("mailto:contact@developer-site.example?subject=Request Emoji&body=",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void mainButtonsOpenStoreSearchesShareSheetHelpAndPromotions() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity shadow = shadowOf(activity);
		click(activity, "Our Emojis");
		// Each click starts one activity, and getNextStartedActivity reads them back in order.
		assertEquals("market://search?q=pub:Emoji+World", shadow.getNextStartedActivity().getDataString());
		click(activity, "More Apps");
		assertEquals("market://search?q=pub:Empires+Mobile", shadow.getNextStartedActivity().getDataString());
		click(activity, "Share App");
		// The share sheet is a chooser that wraps the send intent in EXTRA_INTENT.
		Intent text = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.solnovia.dirtyemojis"));
		click(activity, "Help");
		assertTrue(ShadowDialog.getLatestDialog() instanceof TitlelessDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(activity, "Promos");
		assertEquals(Promotions.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		click(activity, "On Sale");
		assertEquals(PromotionsTwo.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.anim.fadeon, shadow.getPendingTransitionEnterAnimationResourceId());
	}

	/**
	 * Lists the view and all its descendants depth-first, root first.
	 */
	static List<View> views(View view) {
		List<View> views = new ArrayList<>();
		views.add(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			views.addAll(views(((ViewGroup) view).getChildAt(i)));
		return views;
	}

	/**
	 * Clicks every TextView whose text matches, not only the first; contentEquals also compares
	 * styled text.
	 */
	static void click(Activity activity, String text) {
		for (View view : views(activity.getWindow().getDecorView()))
			if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
				view.performClick();
	}

	/**
	 * Returns the first GridView in pre-order whose view and ancestors are visible, and fails the
	 * test when there is none.
	 */
	private static GridView firstPage(Activity activity) {
		for (View view : views(activity.getWindow().getDecorView()))
			if (view instanceof GridView && view.isShown())
				return (GridView) view;
		throw new AssertionError("no page shown");
	}

	private static Menu menu(MainActivity activity) {
		// The toolbar that the support library places under its action_bar id holds the activity's
		// menu.
		return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
	}

	/**
	 * Consumes the next started activity, so call it once per share; that activity must be a
	 * chooser whose wrapped send intent carries a PNG stream URI.
	 */
	private static Bitmap sharedImage(Activity activity) throws Exception {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		return decode(activity, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * Reads the FileProvider URI through the content resolver, as a receiving app would.
	 */
	private static Bitmap decode(Activity activity, Uri uri) throws Exception {
		try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		}
	}
}
