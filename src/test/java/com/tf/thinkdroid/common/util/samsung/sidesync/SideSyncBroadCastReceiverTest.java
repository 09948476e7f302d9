/*
 * Starts a TFActivityTest.Screen that views a file URI and sends SideSync's file-info request
 * broadcast. It then expects the app's last broadcast to be the response carrying that file's path
 * and page.
 */
package com.tf.thinkdroid.common.util.samsung.sidesync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.tf.thinkdroid.StartRun;
import com.tf.thinkdroid.common.app.TFActivityTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SideSyncBroadCastReceiverTest {

	/** A document screen in front answers SideSync's file-info request with its file and page. */
	@Test
	public void screenInFrontRepliesFileInfo() {
		StartRun.prepareDevice(true);
		Robolectric.buildActivity(TFActivityTest.Screen.class, new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/a.pptx"))).setup();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.sec.android.sidesync.action.REQUEST_LORDEDOR_FILEINFO"));
		// Gives the request time to reach the receiver and the reply time to be sent.
		StartRun.settle(50);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The reply is taken as the most recent broadcast, so it must come after every other one.
		Intent reply = sent.get(sent.size() - 1);
		assertEquals("com.sec.android.sidesync.action.RESPONSE_LORDEDOR_FILEINFO", reply.getAction());
		assertEquals("/sdcard/a.pptx", reply.getStringExtra("filePath"));
		// With a default of 0, a 1 here means the page was put on the reply; the path above is the
		// URI's path without the file scheme.
		assertEquals(1, reply.getIntExtra("page", 0));
	}
}
