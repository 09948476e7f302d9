package com.tf.thinkdroid.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tf.thinkdroid.common.util.PermissionUtils;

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

	static final int ACTION_ID = 7001;

	public static class Screen extends TFActivity {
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
					results.add(getExtraResultCode(args));
				}
			});
			getActionbarManager().addItem(ACTION_ID, "Run", null, true);
		}
	}

	@Test
	public void actionRunsFromItsMenuItemAndFromItsActivityResult() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				(String[]) PermissionUtils.REQUIRED_PERMISSIONS.toArray(new String[0]));
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

		assertTrue(shadowOf(screen).getOptionsMenu().performIdentifierAction(ACTION_ID, 0));
		assertEquals(Arrays.asList((Integer) null), screen.results);

		screen.startActivityForResult(new Intent(Intent.ACTION_PICK), ACTION_ID);
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		assertEquals(Arrays.asList(null, Activity.RESULT_OK), screen.results);
	}
}
