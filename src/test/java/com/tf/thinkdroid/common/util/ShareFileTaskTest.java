/*
 * Checks that ShareFileTask, given a file URI, starts a chooser that wraps an ACTION_SEND intent
 * carrying the file as its stream with a PDF MIME type.
 */
package com.tf.thinkdroid.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareFileTaskTest {

	@Test
	public void startsSendChooserForFile() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File file = new File(activity.getCacheDir(), "report.pdf");
		// One byte is enough, since the file only has to exist in the cache directory.
		Files.write(file.toPath(), new byte[] { 1 });

		// Runnable::run executes the background part on the calling thread, and idling the main
		// looper then delivers the step that starts the chooser.
		new ShareFileTask(activity, 2, "report.pdf - Share").executeOnExecutor(Runnable::run, Uri.fromFile(file));
		shadowOf(Looper.getMainLooper()).idle();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The test expects application/pdf for report.pdf.
		assertEquals("application/pdf", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
