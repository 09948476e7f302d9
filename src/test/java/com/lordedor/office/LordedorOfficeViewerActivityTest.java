/*
 * Robolectric tests that drive the viewer activity as a user would. A file is opened through the
 * launcher, then its pages, the empty-file error, printing, sending as PDF or images, preference
 * changes and the engine data check are verified. The helpers follow one pattern: take an action,
 * let StartRun.settle wait for background work, then read the result from views, started intents
 * or files.
 */
package com.lordedor.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import com.tf.thinkdroid.StartRun;

/**
 * Native graphics lets pages be drawn into real bitmaps, and the PrintSpooler shadow records print
 * jobs as text for the print test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartRun.PrintSpooler.class)
public class LordedorOfficeViewerActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A 10,000-byte file: three pages for the engine's stand-in. */
	private File hwp(int size) throws IOException {
		// Every test names its file memo.hwp, which is where memo.pdf and memo.hwp.pdf in the
		// assertions come from.
		File file = tmp.newFile("memo.hwp");
		// Only the length matters: the file is all zero bytes, and in these tests 10,000 of them
		// give three pages, 5,000 give two, and 0 is refused.
		Files.write(file.toPath(), new byte[size]);
		return file;
	}

	/** Opens the file from the launcher, as a user does. */
	private LordedorOfficeViewerActivity open(File file) {
		// The launcher receives the view intent and starts the viewer, which is then launched from
		// the intent the launcher recorded.
		Activity launcher = StartRun.launch(StartRun.openIntent(Uri.fromFile(file)));
		return (LordedorOfficeViewerActivity) StartRun.launch(shadowOf(launcher).getNextStartedActivity());
	}

	private LordedorOfficeEngineView engineView(Activity viewer) {
		return (LordedorOfficeEngineView) viewer.findViewById(R.id.lordedor_viewer);
	}

	/** Sends the file as the send dialog's item, and returns the shared files. */
	private ArrayList<Uri> send(Activity viewer, String item, long wait) {
		// Opens the send dialog through the menu; settle(0) lets it appear before the item is
		// clicked.
		viewer.onMenuItemSelected(0, new RoboMenuItem(R.id.lordedor_viewer_menu_send));
		StartRun.settle(0);
		StartRun.click(viewer, item);
		// wait gives the export time to finish, six seconds for images against one for a PDF in
		// the tests below.
		StartRun.settle(wait);
		// The started activity is a chooser whose EXTRA_INTENT holds the actual send intent.
		Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// Several files come as a Uri list and a single file as one Uri, so both cases end up as a
		// list.
		if (uris == null) {
			uris = new ArrayList<Uri>();
			uris.add((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
		}
		return uris;
	}

	@Test
	public void opensAnHwpFileFromTheLauncherAndShowsItsPages() throws IOException {
		Activity viewer = open(hwp(10000));
		assertEquals(3, engineView(viewer).getNumberOfPages());
		assertEquals("1 / 3", ((TextView) viewer.findViewById(R.id.lordedor_viewer_current_page)).getText().toString());
		assertTrue("engine data unpacked", new File(viewer.getFilesDir(), "hnc/timestamp").isFile());
		// A drag of 3000 pixels upward scrolls from the first page to the last of three.
		StartRun.drag(viewer, 0, -3000);
		assertEquals("3 / 3", ((TextView) viewer.findViewById(R.id.lordedor_viewer_current_page)).getText().toString());
	}

	@Test
	public void anEmptyFileIsReportedAndCancellingFinishes() throws IOException {
		Activity viewer = open(hwp(0));
		// The dialog's texts are joined so the message is found whichever of its views holds it.
		assertTrue(String.join("|", StartRun.dialogTexts(ShadowDialog.getLatestDialog())).contains("could not be opened"));
		ShadowDialog.getLatestDialog().cancel();
		// Cancelling the error dialog finishes the viewer once pending work has run.
		StartRun.settle(0);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void printsEachPageThroughThePrintManager() throws IOException {
		Activity viewer = open(hwp(10000));
		viewer.onMenuItemSelected(0, new RoboMenuItem(R.id.lordedor_viewer_menu_print));
		// Checks the last recorded job for the document name and its three pages.
		assertTrue(StartRun.PrintSpooler.jobs.get(StartRun.PrintSpooler.jobs.size() - 1).startsWith("  print: memo.hwp, 3 pages"));
		// The printed PDF is written under the folder named by start.out, target/start by default,
		// and has to hold the same three pages.
		try (PDDocument pdf = Loader.loadPDF(new File(System.getProperty("start.out", "target/start"), "memo.hwp.pdf"))) {
			assertEquals(3, pdf.getNumberOfPages());
		}
	}

	@Test
	public void sendsAPdfWithTheEnginesPageCount() throws IOException {
		ArrayList<Uri> shared = send(open(hwp(10000)), "As PDF", 1000);
		assertTrue(shared.get(0).getPath().endsWith("/send/memo.pdf"));
		try (PDDocument pdf = Loader.loadPDF(new File(shared.get(0).getPath()))) {
			assertEquals(3, pdf.getNumberOfPages());
		}
	}

	@Test
	public void sendsEachPageAsAnImage() throws IOException {
		// 5,000 bytes give two pages, so two image files are shared, the second numbered 00002.
		ArrayList<Uri> shared = send(open(hwp(5000)), "As images", 6000);
		assertEquals(2, shared.size());
		assertTrue(shared.get(1).getPath().endsWith("/send/hwp00002.png"));
	}

	@Test
	public void aChangedPreferenceReachesTheEngine() throws IOException {
		File file = hwp(10000);
		// Built directly from a view intent rather than through the launcher, so the controller
		// can pause and resume it.
		ActivityController<LordedorOfficeViewerActivity> viewer = Robolectric.buildActivity(LordedorOfficeViewerActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup();
		LordedorOfficeEngine engine = engineView(viewer.get()).getEngine();
		int withGaps = engine.getScrollHeight();
		// The viewer is paused while the preference screen changes the page layout and resumed
		// afterwards, when the engine's scroll height has to differ from the one measured with
		// gaps.
		viewer.pause();
		Activity preferences = Robolectric.buildActivity(HwpViewerPreferenceActivity.class).setup().get();
		StartRun.click(preferences, "Page layout");
		viewer.resume();
		assertNotEquals("pages run on without gaps", withGaps, engine.getScrollHeight());
	}

	@Test
	public void engineDataIsUpdatedOnlyForANewerOrMissingTimestamp() throws IOException {
		File dir = tmp.newFolder();
		// No timestamp file exists yet, so an update is needed.
		assertTrue(LordedorOfficeEngine.needAppDataUpdate(new ByteArrayInputStream("1700".getBytes()), dir));
		new File(dir, "hnc").mkdir();
		Files.write(new File(dir, "hnc/timestamp").toPath(), "1600".getBytes());
		// A stored 1600 is older than 1700, so an update is needed; equal stamps need none.
		assertTrue(LordedorOfficeEngine.needAppDataUpdate(new ByteArrayInputStream("1700".getBytes()), dir));
		assertFalse(LordedorOfficeEngine.needAppDataUpdate(new ByteArrayInputStream("1600".getBytes()), dir));
		// A stamp that cannot be read as a number also asks for an update.
		assertTrue(LordedorOfficeEngine.needAppDataUpdate(new ByteArrayInputStream("x".getBytes()), dir));
	}
}
