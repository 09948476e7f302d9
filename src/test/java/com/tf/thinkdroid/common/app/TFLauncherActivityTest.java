/*
 * Robolectric tests for the launcher reached through StartRun. A document URI becomes an open
 * intent, and the launcher picks a viewer by file extension, starts it with the same URI,
 * finishes, and records the file so RecentFilesProvider lists it. Unsupported or missing files end
 * in an error dialog instead of a start. A content URI, served here by the local DocumentProvider,
 * has to reach the viewer as a copied file with the original URI attached. Without the required
 * permissions the launcher asks for them and opens nothing.
 */
package com.tf.thinkdroid.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.tf.thinkdroid.StartRun;
import com.tf.thinkdroid.common.provider.RecentFilesProvider;

@RunWith(RobolectricTestRunner.class)
public class TFLauncherActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Launches the launcher with StartRun's open intent for the file's URI and returns the
	 * launcher activity.
	 */
	private Activity open(File file) {
		return StartRun.launch(StartRun.openIntent(Uri.fromFile(file)));
	}

	private String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("a dialog is shown", dialog);
		// Joins every text of the latest dialog with "|", so callers can use contains whichever
		// view holds the message; fails when no dialog was shown.
		return String.join("|", StartRun.dialogTexts(dialog));
	}

	@Test
	public void handsEachDocumentToTheViewerOfItsSlotAndRecordsIt() throws IOException {
		// Each pair is a file name and the viewer class it must reach: "d.PDF" checks that the
		// extension matches regardless of case, and .txt shares the Write viewer with .docx.
		String[][] cases = { { "a.xlsx", "com.tf.thinkdroid.calc.CalcViewPlusActivity" },
				{ "b.pptx", "com.tf.thinkdroid.show.ShowViewPlusActivity" },
				{ "c.docx", "com.tf.thinkdroid.write.ni.viewer.WriteViewerActivity" },
				{ "d.PDF", "com.tf.thinkdroid.pdf.app.UnifiedRenderScreen" },
				{ "e.txt", "com.tf.thinkdroid.write.ni.viewer.WriteViewerActivity" } };
		for (String[] c : cases) {
			File file = tmp.newFile(c[0]);
			Activity launcher = open(file);
			Intent started = shadowOf(launcher).getNextStartedActivity();
			assertNotNull(c[0], started);
			assertEquals(c[0], c[1], started.getComponent().getClassName());
			assertEquals(Uri.fromFile(file), started.getData());
			// The launcher only forwards, so it finishes once the viewer is started.
			assertTrue(launcher.isFinishing());
		}
		// Five distinct files were opened, so five rows are expected in the recent list.
		try (Cursor recent = launcherContext().getContentResolver().query(RecentFilesProvider.CONTENT_URI, null, null, null, null)) {
			assertEquals(cases.length, recent.getCount());
		}
	}

	private android.content.Context launcherContext() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void refusesAnUnsupportedFileAndAMissingOne() throws IOException {
		Activity launcher = open(tmp.newFile("notes.abc"));
		// notes.abc exists but its extension is not handled, so nothing is started.
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertTrue(dialogText().contains("This file type is not supported."));

		// gone.xlsx has a handled extension but is never created, and the message names the file.
		launcher = open(new File(tmp.getRoot(), "gone.xlsx"));
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertTrue(dialogText().contains("Could not open the file gone.xlsx."));
	}

	/** Serves one document, as a mail or download app does. */
	public static class DocumentProvider extends ContentProvider {
		/**
		 * Static so the test can set it before Robolectric creates the provider; openAssetFile
		 * reads it on each call.
		 */
		static File document;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the URI and arguments and always returns one row, so the launcher sees the
			// display name report.xlsx for any URI.
			MatrixCursor c = new MatrixCursor(new String[] { "_display_name" });
			c.addRow(new Object[] { "report.xlsx" });
			return c;
		}

		@Override
		public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
			// Opens the document read-only from offset 0; a length of -1 is
			// AssetFileDescriptor.UNKNOWN_LENGTH, meaning read to the end.
			return new AssetFileDescriptor(ParcelFileDescriptor.open(document, ParcelFileDescriptor.MODE_READ_ONLY), 0, -1);
		}

		@Override
		public String getType(Uri uri) {
			return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void copiesContentToTempStorageAndHandsItOn() throws IOException {
		DocumentProvider.document = tmp.newFile("source.xlsx");
		Files.write(DocumentProvider.document.toPath(), "cells".getBytes(StandardCharsets.UTF_8));
		Robolectric.setupContentProvider(DocumentProvider.class, "mail.attachments");
		Intent intent = StartRun.openIntent(Uri.parse("content://mail.attachments/42"))
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Activity launcher = StartRun.launch(intent);
		// StartRun.settle(500) runs before the started intent is read, because the copy need not
		// be done when launch returns.
		StartRun.settle(500);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertNotNull(started);
		assertEquals("com.tf.thinkdroid.calc.CalcViewPlusActivity", started.getComponent().getClassName());
		// The viewer gets a file URI, not the content URI: the copy is named after the provider's
		// display name and holds the same five bytes.
		File copy = new File(started.getData().getPath());
		assertEquals("report.xlsx", copy.getName());
		assertEquals("cells", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
		// The original content URI travels along in the "originaluri" extra.
		assertEquals(Uri.parse("content://mail.attachments/42"), started.getParcelableExtra("originaluri"));
	}

	@Test
	public void withoutThePermissionsAsksAndDoesNotGoOn() throws IOException {
		File file = tmp.newFile("a.xlsx");
		Intent intent = StartRun.openIntent(Uri.fromFile(file));
		StartRun.prepareDevice(false);
		// First the system request; a denial finishes the launcher.
		Activity launcher = StartRun.launch(intent);
		// With prepareDevice(false) the launch is expected to start the system permission request
		// instead of a viewer.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(launcher).getNextStartedActivity().getAction());
		String[] perms = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
		int[] denied = new int[perms.length];
		Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
		// Answers the request with every requested permission denied.
		launcher.onRequestPermissionsResult(1234, perms, denied);
		assertTrue(launcher.isFinishing());
		// Once answered, the next launch explains the permissions in its own dialog.
		launcher = StartRun.launch(intent);
		assertTrue(dialogText().contains("needs these permissions"));
		// After the explanation dialog the file is still not opened.
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}
}
