/*
 * Checks both promotion screens the same way. On each screen, every button but back must open a
 * store details page or a web page and must log an event message that no other button on that
 * screen logs. Back must return to the main screen with the fade.
 */
package com.solnovia.dirtyemojis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

	@Test
	public void eachButtonOpensItsPageAndLogsItsOwnEvent() {
		for (Activity screen : new Activity[] {
				Robolectric.setupActivity(Promotions.class), Robolectric.setupActivity(PromotionsTwo.class) }) {
			Set<String> events = new HashSet<>();
			int buttons = 0;
			for (View view : MainActivityTest.views(screen.getWindow().getDecorView())) {
				// Back is skipped here because it starts MainActivity instead.
				if (!(view instanceof Button) || view.getId() == R.id.back)
					continue;
				view.performClick();
				buttons++;
				Intent opened = shadowOf(screen).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, opened.getAction());
				// matches needs one of the two alternatives to cover the whole data string.
				assertTrue(opened.getDataString().matches("market://details\\?id=com\\..+|http://.+"));
				List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FlurryAgent");
				// Only the latest entry under the tag is taken as this click's event; a set whose
				// size equals the button count means no two buttons logged the same message.
				events.add(logs.get(logs.size() - 1).msg);
			}
			assertEquals(buttons, events.size());
		}
	}

	@Test
	public void backReturnsToTheMainScreenWithTheFade() {
		for (Activity screen : new Activity[] {
				Robolectric.setupActivity(Promotions.class), Robolectric.setupActivity(PromotionsTwo.class) }) {
			screen.findViewById(R.id.back).performClick();
			assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.isFinishing());
			assertEquals(R.anim.fadeon, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
		}
	}
}
