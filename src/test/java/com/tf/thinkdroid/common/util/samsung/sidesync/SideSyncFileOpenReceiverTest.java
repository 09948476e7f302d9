/*
 * Checks that the intent built for an external open request targets the launcher activity, carries
 * the path as a file URI and turns the page counted from 1 into an extra counted from 0.
 */
package com.tf.thinkdroid.common.util.samsung.sidesync;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tf.thinkdroid.StartRun;
import com.tf.thinkdroid.common.app.TFLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideSyncFileOpenReceiverTest {

	/** SideSync's broadcast opens the file through the launcher, at the page counted from 0. */
	@Test
	public void broadcastOpensFileAtPage() {
		Intent open = StartRun.sideSyncOpen("/sdcard/slides.pptx", 3);
		assertEquals(TFLauncherActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("file:///sdcard/slides.pptx", open.getDataString());
		// Page 3 of the request must arrive as 2; the -1 default would show that the extra was
		// never set.
		assertEquals(2, open.getIntExtra("extra_page", -1));
	}
}
