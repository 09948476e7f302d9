/*
 * Opens generated PDFs through the launcher, which forwards the intent to the render screen. The
 * tests then check the title, the page indicator and the drawn pixels, and cover page turns,
 * sharing, encrypted and damaged files, and the preview action. pdf() writes the file with PDFBox.
 * open() launches the launcher first and then the activity it started, so the forwarding is tested
 * on the way in. share() picks the share item and one of its labels, and returns whatever activity
 * was started next.
 */
package com.tf.thinkdroid.pdf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import com.tf.thinkdroid.StartRun;
import com.tf.thinkdroid.pdf.R;

/**
 * NATIVE graphics mode makes view.draw produce real pixels that can be read back and compared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnifiedRenderScreenTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** An A4 document of that many pages, each filled black below its top half. */
	private File pdf(int pages, boolean encrypted) throws IOException {
		// TemporaryFolder.newFile throws if the name already exists, so pdf() can be called only
		// once per test.
		File file = tmp.newFile("report.pdf");
		try (PDDocument document = new PDDocument()) {
			for (int i = 0; i < pages; i++) {
				PDPage page = new PDPage(PDRectangle.A4);
				document.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(document, page)) {
					// PDF coordinates start at the bottom left, so this rectangle from y 0 up to
					// half the height blackens the lower half.
					content.addRect(0, 0, PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight() / 2);
					content.fill();
				}
			}
			if (encrypted) {
				// The document is encrypted with default access permissions, which the screen must
				// see as encrypted.
				document.protect(new StandardProtectionPolicy("owner", "", new AccessPermission()));
			}
			document.save(file);
		}
		return file;
	}

	private UnifiedRenderScreen open(File file, String action) {
		Activity launcher = StartRun.launch(StartRun.openIntent(Uri.fromFile(file)).setAction(action));
		// The launcher only forwards the intent; the activity it starts next is the render screen
		// under test.
		return (UnifiedRenderScreen) StartRun.launch(shadowOf(launcher).getNextStartedActivity());
	}

	private String pageText(Activity screen) {
		return ((TextView) screen.findViewById(R.id.pdf_page_indicator)).getText().toString();
	}

	private void key(Activity screen, int code) {
		// A full press needs both down and up events.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private Intent share(Activity screen, String how) {
		screen.onMenuItemSelected(0, new RoboMenuItem(R.id.menu_share_file));
		StartRun.settle(0);
		StartRun.click(screen, how);
		StartRun.settle(200);
		// This returns null when no activity was started, which the encrypted-file test relies on.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void opensAPdfAndShowsItsFirstPage() throws IOException {
		Activity screen = open(pdf(3, false), Intent.ACTION_VIEW);
		assertEquals("report.pdf", screen.getTitle().toString());
		assertEquals("1 / 3", pageText(screen));
		RenderView view = (RenderView) screen.findViewById(R.id.pdf_RenderView_RenderScreen);
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		// Near the top of the first page the pixel is white.
		assertEquals("page top", 0xFFFFFFFF, shown.getPixel(view.getWidth() / 2, 100));
		// A4 is 210 by 297, so at full view width the page is width*297/210 tall; with a 480 px
		// view that is 678, and y 628 falls in the black half.
		assertEquals("page bottom half", 0xFF000000, shown.getPixel(view.getWidth() / 2, view.getWidth() * 297 / 210 - 50));
	}

	@Test
	public void turnsPagesByKeyWithinTheDocumentAndByScrolling() throws IOException {
		Activity screen = open(pdf(3, false), Intent.ACTION_VIEW);
		// Going up on the first page stays on page 1, and going right on the last page stays on
		// page 3.
		key(screen, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals("1 / 3", pageText(screen));
		key(screen, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("2 / 3", pageText(screen));
		key(screen, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals("1 / 3", pageText(screen));
		// Dragging 5000 px upward scrolls past every page to the last one.
		StartRun.drag(screen, 0, -5000);
		assertEquals("3 / 3", pageText(screen));
		key(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("3 / 3", pageText(screen));
	}

	@Test
	public void sharesTheFileAsACopyAndAsALink() throws IOException {
		File file = pdf(1, false);
		Activity screen = open(file, Intent.ACTION_VIEW);
		// A copy is sent as ACTION_SEND wrapped in a chooser, so the send intent is read from
		// EXTRA_INTENT.
		Intent send = share(screen, "Share file as copy").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// The link is started directly with a third-party action, not through a chooser, and still
		// carries the file as its stream.
		Intent link = share(screen, "Share file as link");
		assertEquals("com.dropbox.android.intent.action.DOCS_LANDING_PAGE", link.getAction());
		assertEquals(Uri.fromFile(file), link.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void anEncryptedDocumentIsNotShared() throws IOException {
		Activity screen = open(pdf(1, true), Intent.ACTION_VIEW);
		// No activity is started for an encrypted file; only the toast explains why.
		assertNull(share(screen, "Share file as copy"));
		assertEquals("An encrypted document cannot be changed or shared.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDamagedFileIsReportedAndTheScreenCloses() throws IOException {
		File file = tmp.newFile("broken.pdf");
		// These bytes are not a PDF, so opening fails, the error is shown and the screen finishes.
		Files.write(file.toPath(), "not a pdf".getBytes());
		Activity screen = open(file, Intent.ACTION_VIEW);
		assertEquals("The PDF document could not be opened.", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void previewOffersOnlyAttachWhichReturnsTheIntent() throws IOException {
		File file = pdf(1, false);
		Activity screen = open(file, "com.tf.intent.action.PREVIEW");
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		// The preview action cuts the options menu down to a single Attach item.
		assertEquals(1, menu.size());
		assertEquals("Attach", menu.getItem(0).getTitle().toString());
		screen.onMenuItemSelected(0, menu.getItem(0));
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Attach finishes the screen with RESULT_OK and returns the file's URI as the data.
		assertEquals(Uri.fromFile(file), shadowOf(screen).getResultIntent().getData());
	}
}
