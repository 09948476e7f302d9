/*
 * Robolectric tests for TFActivity, run through a small subclass that registers one action and one
 * action bar item under the same id. The tests check three things: the action runs both from its
 * options menu item and from an activity result with that id as request code; item state set on
 * ActionBarManager reaches the options menu; and toggling full screen respects the lock on
 * fullScreener. Every test builds the screen through start(), which grants the required
 * permissions before setup.
 */
package com.tf.thinkdroid.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.common.util.PermissionUtils;
import com.tf.thinkdroid.common.widget.ActionBarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TFActivityTest {

	/**
	 * Serves as the action id, the menu item id and the request code, so one registration covers
	 * both entry points.
	 */
	static final int ACTION_ID = 7001;

	public static class Screen extends TFActivity {
		/**
		 * Result codes seen by the action, in call order, or null for a run that came without an
		 * activity result.
		 */
		final List<Integer> results = new ArrayList<Integer>();

		@Override
		protected StateUpdater createStateUpdater() {
			return null;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			putAction(ACTION_ID, new ActionDelegateBase(this, ACTION_ID) {
				@Override
				protected void doIt(ActionArgs args) {
					// Records getExtraResultCode(args) on every run, which lets the test tell the
					// menu path from the result path.
					results.add(getExtraResultCode(args));
				}
			});
			getActionbarManager().addItem(ACTION_ID, "Run", null, true);
		}
	}

	static Screen start() {
		// Grants every permission in PermissionUtils.REQUIRED_PERMISSIONS before setup, so the
		// screen is created with them already held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				(String[]) PermissionUtils.REQUIRED_PERMISSIONS.toArray(new String[0]));
		return Robolectric.buildActivity(Screen.class).setup().get();
	}

	@Test
	public void actionRunsFromItsMenuItemAndFromItsActivityResult() {
		Screen screen = start();

		assertTrue(shadowOf(screen).getOptionsMenu().performIdentifierAction(ACTION_ID, 0));
		// A menu call carries no result code, so the single entry is null.
		assertEquals(Arrays.asList((Integer) null), screen.results);

		screen.startActivityForResult(new Intent(Intent.ACTION_PICK), ACTION_ID);
		// Delivers RESULT_OK (-1) for the intent just started, and request code ACTION_ID routes
		// it to the same action, which adds a second entry.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		assertEquals(Arrays.asList(null, Activity.RESULT_OK), screen.results);
	}

	@Test
	public void itemStatesReachTheMenuAndAllItemsCanBeDisabled() {
		Screen screen = start();
		ActionBarManager bar = screen.getActionbarManager();
		bar.addItem(ACTION_ID + 1, "Hidden", null, true);
		bar.setVisibility(ACTION_ID + 1, View.GONE);
		bar.setEnabled(ACTION_ID, false);
		bar.refresh();
		// Drains the main looper so anything posted by refresh has run before the menu is read.
		shadowOf(Looper.getMainLooper()).idle();
		Menu menu = shadowOf(screen).getOptionsMenu();
		assertFalse(menu.findItem(ACTION_ID).isEnabled());
		assertFalse(menu.findItem(ACTION_ID + 1).isVisible());

		bar.setEnabled(ACTION_ID, true);
		// Turns all action items off after ACTION_ID was re-enabled, so the global switch must win
		// over the per-item flag, without a refresh call.
		bar.setActionItemsEnabled(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(screen).getOptionsMenu().findItem(ACTION_ID).isEnabled());
	}

	@Test
	public void fullScreenHidesTheActionBarUnlessLocked() {
		Screen screen = start();
		// While locked, toggling must leave the action bar showing; once unlocked, the same toggle
		// hides it.
		screen.fullScreener.setLocked(true);
		screen.toggleFullScreenMode();
		assertTrue(screen.getActionBar().isShowing());
		screen.fullScreener.setLocked(false);
		screen.toggleFullScreenMode();
		assertFalse(screen.getActionBar().isShowing());
		assertFalse(screen.fullScreener.shouldEnterFullScreen(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
	}
}
