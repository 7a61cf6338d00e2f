/*
 * Renders the launched main screen for a person to look at. print walks the view tree, and the
 * draw relies on native graphics mode for real pixels. The PNG path is relative to the working
 * directory.
 */
package com.solnovia.dirtyemojis;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does and shows what its screen holds: `mvn test -Dtest=Start`.
 * Prints the pages and the buttons' words and writes target/screen.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		View screen = activity.getWindow().getDecorView();
		print(screen);
		// Sized to the decor view as setupActivity laid it out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}

	private static void print(View view) {
		// A grid is reported as one line and not descended into, so its cells are never printed as
		// buttons.
		if (view instanceof GridView) {
			GridView page = (GridView) view;
			System.out.println("Page of " + page.getAdapter().getCount() + " emojis: " + page.getAdapter().getItem(0) + "...");
		} else if (view instanceof TextView && view.isShown()) {
			System.out.println("Button: " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		}
	}
}
