/*
 * Runs WriteViewerActivity through the app's launcher on files written to a temporary folder: a
 * POI-built docx, plain text, RTF, a bundled Word 97 file and bytes of unclear encoding. open()
 * launches the launcher with StartRun.openIntent and then the activity the launcher started, so
 * each test also depends on the launcher choosing this viewer. Tests act through screen
 * coordinates, visible labels and menu ids. They read results back from WriteInterface (zoom,
 * position, ranges, comments, shapes), the clipboard, toasts and share intents. The coordinates
 * fit the w360dp-h640dp-xhdpi layout of these exact files, so changing either moves the targets.
 */
package com.tf.thinkdroid.write.ni.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.tf.ni.Position;
import com.tf.thinkdroid.StartRun;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.ui.CommentInfo;
import com.tf.thinkdroid.write.ni.ui.ShapeInfo;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipFile;

/**
 * The write viewer's jobs, each from the launcher as StartRun runs them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WriteViewerActivityTest {
	/**
	 * TemporaryFolder.newFile throws if the name already exists, so files made in one test need
	 * distinct names.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** A docx of a title, a paragraph with a link, and 60 paragraphs: two pages. */
	private File docx() throws Exception {
		File f = dir.newFile("report.docx");
		try (XWPFDocument d = new XWPFDocument(); OutputStream out = new FileOutputStream(f)) {
			XWPFParagraph title = d.createParagraph();
			title.setAlignment(ParagraphAlignment.CENTER);
			XWPFRun run = title.createRun();
			run.setBold(true);
			run.setFontSize(20);
			run.setText("Quarterly Report");
			XWPFParagraph p = d.createParagraph();
			p.createRun().setText("Visit ");
			// The link's display text is what followsAHyperlink taps at (80, 67).
			p.createHyperlinkRun("https://example.org/report").setText("our website");
			for (int i = 1; i <= 60; i++) {
				// Every paragraph contains "harvest", which the find, copy and memo tests locate.
				d.createParagraph().createRun().setText("Paragraph " + i + ": the harvest of apples grew steadily this year.");
			}
			d.write(out);
		}
		return f;
	}

	private File file(String name, byte[] content) throws Exception {
		File f = dir.newFile(name);
		Files.write(f.toPath(), content);
		return f;
	}

	private static WriteViewerActivity open(File file) {
		// The shadow records the intent the launcher started instead of running it, so it is
		// launched here by hand. A launcher that routed elsewhere fails the cast below.
		Activity launcher = StartRun.launch(StartRun.openIntent(Uri.fromFile(file)));
		Activity activity = StartRun.launch(shadowOf(launcher).getNextStartedActivity());
		StartRun.settle(300);
		return (WriteViewerActivity) activity;
	}

	private static void touch(Activity a, String kind, String... args) {
		StartRun.touch(a, kind, args);
		StartRun.settle(200);
	}

	private static void click(Activity a, String text) {
		// The short settle before the click lets a menu or dialog that was just opened appear, so
		// its label can be found.
		StartRun.settle(100);
		StartRun.click(a, text);
		StartRun.settle(200);
	}

	private static boolean hasInk(WriteViewerActivity a) {
		Bitmap b = a.getWriteView().getActiveBitmap();
		// Samples every second pixel in both directions, a quarter of them, which still catches
		// any line of text.
		for (int y = 0; y < b.getHeight(); y += 2) {
			for (int x = 0; x < b.getWidth(); x += 2) {
				// The low byte of an ARGB int is blue: white paper 0xFFFFFFFF gives 0xFF and black
				// text 0xFF000000 gives 0, so anything under 0x40 counts as ink.
				if ((b.getPixel(x, y) & 0xFF) < 0x40) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void opensTextRtfDocAndDocxIntoPages() throws Exception {
		WriteViewerActivity docx = open(docx());
		// The docx is written to fill two pages, and this checks that the layout produced them.
		assertEquals(2, docx.getTotalPageCount());
		assertTrue(hasInk(docx));
		WriteViewerActivity txt = open(file("notes.txt", "Shopping list\nApples\n".getBytes("UTF-8")));
		assertEquals(1, txt.getTotalPageCount());
		assertTrue(hasInk(txt));
		// Only ink is checked for the RTF, not its page count.
		WriteViewerActivity rtf = open(file("memo.rtf", "{\\rtf1\\ansi {\\b Memo} for the team\\par}".getBytes("US-ASCII")));
		assertTrue(hasInk(rtf));
		// POI writes no .doc of its own: this one is the same memo saved as Word 97 by an office suite
		WriteViewerActivity doc = open(file("memo.doc", Files.readAllBytes(new File(getClass().getResource("memo.doc").toURI()).toPath())));
		assertEquals(1, doc.getTotalPageCount());
		// A found match becomes the selection, so getRange reads it: five characters for "pears".
		doc.getWriteActionManager().getFindContext().onQueryTextSubmit("pears");
		com.tf.ni.Range found = new com.tf.ni.Range();
		doc.getWriteInterface().getRange(doc.getDocId(), found);
		assertEquals(found.mStart + 5, found.mEnd);
	}

	@Test
	public void scrollsZoomsAndDoubleTapFits() throws Exception {
		WriteViewerActivity a = open(docx());
		WriteInterface wi = a.getWriteInterface();
		// The zoom right after opening is the fitted one, which the double tap must restore.
		float fitted = wi.getZoom(a);
		// Dragging up by 600 scrolls the content down, so the y position grows above 0.
		StartRun.drag(a, 0, -600);
		StartRun.settle(300);
		assertTrue(wi.getPosition(a).y > 0);
		assertEquals(1, wi.getCurrentPage(a.getDocId()));
		touch(a, "pinch", "180", "300", "2");
		// The pinch only has to raise the zoom by more than 5% over the fitted value; no exact
		// factor is required.
		assertTrue(wi.getZoom(a) > fitted * 1.05f);
		touch(a, "doubletap", "180", "300");
		// A tolerance of 0.01 allows for float rounding in the restored zoom.
		assertEquals(fitted, wi.getZoom(a), 0.01f);
	}

	@Test
	public void findsAWordAndToastsAMissingOne() throws Exception {
		WriteViewerActivity a = open(docx());
		a.getWriteActionManager().getFindContext().onQueryTextSubmit("harvest");
		com.tf.ni.Range r = new com.tf.ni.Range();
		a.getWriteInterface().getRange(a.getDocId(), r);
		// Seven characters, the length of "harvest", so the range spans exactly the match.
		assertEquals(r.mStart + 7, r.mEnd);
		// Find again returns true while another match exists; every paragraph has one, so the next
		// start lies further on.
		assertTrue(a.getWriteActionManager().getFindContext().onFindButtonPressed(false));
		com.tf.ni.Range next = new com.tf.ni.Range();
		a.getWriteInterface().getRange(a.getDocId(), next);
		assertTrue(next.mStart > r.mStart);
		// "zebra" appears nowhere in the document, so the find ends in the toast checked below.
		a.getWriteActionManager().getFindContext().onQueryTextSubmit("zebra");
		StartRun.settle(100);
		assertEquals("No match found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void selectsAndCopiesAWord() throws Exception {
		WriteViewerActivity a = open(docx());
		// The long press at (115, 75) lands on "harvest" and selects that word for the Copy
		// action.
		touch(a, "longpress", "115", "75");
		click(a, "Copy");
		ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("harvest", cm.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void followsAHyperlink() throws Exception {
		WriteViewerActivity a = open(docx());
		touch(a, "tap", "80", "67");
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals("https://example.org/report", sent.getDataString());
		// RTF links are HYPERLINK fields: fldinst holds the target and fldrslt the shown text,
		// "our memo", which the tap at (85, 54) hits.
		WriteViewerActivity rtf = open(file("memo.rtf", ("{\\rtf1\\ansi Visit {\\field{\\*\\fldinst HYPERLINK \"https://example.org/memo\"}"
				+ "{\\fldrslt our memo}} today\\par}").getBytes("US-ASCII")));
		touch(rtf, "tap", "85", "54");
		assertEquals("https://example.org/memo", shadowOf(rtf).getNextStartedActivity().getDataString());
	}

	/** Picks the item that the options menu shows. */
	private static void menu(Activity a, int id) {
		// Unlike ShowFeaturesTest's helper, this goes through the real options menu. It fails
		// unless the item is there, visible and enabled, so it also tests when items are offered.
		MenuItem item = shadowOf(a).getOptionsMenu().findItem(id);
		assertTrue(item != null && item.isVisible() && item.isEnabled());
		shadowOf(a).getOptionsMenu().performIdentifierAction(id, 0);
	}

	@Test
	public void addsEditsAndDeletesAMemo() throws Exception {
		WriteViewerActivity a = open(docx());
		// The tap places the caret on the word that the memo is attached to.
		touch(a, "tap", "115", "75");
		// The same item is used three times: to add the memo, to edit it and, from the same
		// dialog, to delete it.
		menu(a, 9999024);
		((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(com.tf.write.R.id.commentEditText)).setText("Check");
		click(a, "OK");
		CommentInfo info = new CommentInfo();
		// Index 0 is the document's first memo; true means one exists, and info is filled from it.
		assertTrue(a.getWriteInterface().getCommentInfo(a.getDocId(), 0, info));
		assertEquals("Check", info.data);
		// the memo marks the whole word at the caret, from its first letter
		a.getWriteActionManager().getFindContext().onQueryTextSubmit("harvest");
		assertTrue(a.getWriteInterface().isComment(a.getDocId()));
		menu(a, 9999024);
		((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(com.tf.write.R.id.commentEditText)).setText("Checked");
		click(a, "OK");
		a.getWriteInterface().getCommentInfo(a.getDocId(), 0, info);
		assertEquals("Checked", info.data);
		menu(a, 9999024);
		click(a, "Delete");
		// After Delete, memo 0 no longer exists, so the lookup returns false.
		assertFalse(a.getWriteInterface().getCommentInfo(a.getDocId(), 0, info));
	}

	private static boolean hasShape(WriteViewerActivity a, float dx, float dy) {
		ShapeInfo shape = new ShapeInfo();
		// Hit-tests the document at the view centre plus (dx, dy); an mId of -1 means no shape is
		// there.
		a.getWriteInterface().checkShape(a.getDocId(), a.getWriteView().getWidth() / 2f + dx, a.getWriteView().getHeight() / 2f + dy, shape);
		return shape.mId != -1;
	}

	@Test
	public void drawsTwoStrokesUndoesBothRedoesOneAndKeepsIt() throws Exception {
		WriteViewerActivity a = open(file("notes.txt", "Shopping list\n".getBytes("UTF-8")));
		menu(a, 9999027);
		StartRun.settle(100);
		// This is the first stroke. hasShape(a, 100, 75) probes half its offset, the middle of the
		// line if drags start at the view centre.
		StartRun.drag(a, 200, 150);
		StartRun.settle(300);
		click(a, "Pen");
		click(a, "Highlighter");
		click(a, "Blue");
		// The second stroke, drawn with a blue highlighter. Its midpoint (-50, 100) is where the
		// pixel and shape checks look.
		StartRun.drag(a, -100, 200);
		StartRun.settle(300);
		// Refreshes the active bitmap so the pixel read below includes the new stroke.
		a.getWriteView().updateActiveBitmap();
		int pixel = a.getWriteView().getActiveBitmap().getPixel(a.getWriteView().getWidth() / 2 - 50, a.getWriteView().getHeight() / 2 + 100);
		// Blue must be above red: white paper (0xFFFFFFFF) and black or grey text have equal
		// channels, so they fail.
		assertTrue("a blue highlighter stroke", (pixel & 0xFF) > (pixel >> 16 & 0xFF) && (pixel & 0xFF) < 0xFF);
		// Cleared so the next check sees only the invalidation that Undo causes.
		shadowOf(a.getWriteView()).clearWasInvalidated();
		click(a, "Undo");
		// One Undo removes only the latest stroke, the highlighter, and redraws the view.
		assertTrue(shadowOf(a.getWriteView()).wasInvalidated() && hasShape(a, 100, 75) && !hasShape(a, -50, 100));
		click(a, "Undo");
		assertFalse(hasShape(a, 100, 75));
		// Redo brings back only the first stroke; the highlighter stroke stays undone.
		click(a, "Redo");
		click(a, "Eraser");
		// The eraser tap removes the first stroke while drawing mode stays on.
		touch(a, "tap", "230", "360");
		assertTrue(a.getWriteView().isFreedrawMode() && !hasShape(a, 100, 75));
		// Undoes the erase, restoring the first stroke before drawing ends.
		click(a, "Undo");
		// Back ends drawing. The toast and the checks after it show that only the first stroke is
		// kept in the document.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		StartRun.settle(1000);
		assertEquals("The drawing is in the document.", ShadowToast.getTextOfLatestToast());
		assertTrue(hasShape(a, 100, 75) && !hasShape(a, -50, 100));
	}

	@Test
	public void exportsImagesZipAndPdfAndSharesTheFile() throws Exception {
		WriteViewerActivity a = open(docx());
		// dialogDismissed(0) shares the pages as separate PNGs, one per page, so 2 here;
		// dialogDismissed(1) below shares one zip instead.
		a.dialogDismissed(0);
		StartRun.settle(1500);
		// Each share is wrapped in a chooser, and its EXTRA_INTENT is the actual send intent.
		Intent images = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		ArrayList<Uri> pngs = images.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(2, pngs.size());
		a.dialogDismissed(1);
		StartRun.settle(1500);
		Intent zip = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		try (ZipFile z = new ZipFile(((Uri) zip.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())) {
			assertEquals(2, z.size());
		}
		menu(a, 9999066);
		// The longer settle gives the PDF export time to write both pages before the share is
		// read.
		StartRun.settle(2000);
		Intent pdf = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		try (PDDocument doc = Loader.loadPDF(new File(((Uri) pdf.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()))) {
			assertEquals(2, doc.getNumberOfPages());
		}
		a.showDownloadDialog();
		click(a, "Original file");
		StartRun.settle(300);
		Intent original = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The original file is shared as it is, so the stream Uri ends with the docx's own name.
		assertTrue(original.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("report.docx"));
	}

	@Test
	public void asksForTheEncodingOfAnUnknownText() throws Exception {
		WriteViewerActivity a = open(file("unknown.txt", new byte[] { (byte) 0xC0, (byte) 0x81, (byte) 0xFE, (byte) 0x90, 0x41, (byte) 0x8F,
				(byte) 0xA0, (byte) 0xFF, (byte) 0x85, 0x42 }));
		// The test expects these bytes to leave the encoding open, so a dialog lists the choices,
		// and the click below picks one by its label.
		assertTrue(StartRun.dialogTexts(ShadowDialog.getLatestDialog()).contains("TextView = windows-1252"));
		click(a, "windows-1252");
		StartRun.settle(300);
		// The document opens only after the choice; it is then laid out and drawn.
		assertTrue(a.isDocOpened());
		assertTrue(hasInk(a));
	}
}
