/*
 * Drives the presentation viewer end to end under Robolectric on a 360x640 dp xhdpi screen. Each
 * test builds a .pptx with ShowViewerActivityTest.presentation and opens it through an ACTION_VIEW
 * intent. It then acts through keys, menu ids or StartRun clicks on visible labels, and checks the
 * activity's slide session, views and outputs. The slideshow test needs timed(), which rewrites
 * the second slide so it moves on by itself after two seconds. @Config also installs
 * StartRun.PrintSpooler as a shadow, which the print check relies on.
 */
package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.lordedor.show.animation.SlideShowView;
import com.tf.thinkdroid.StartRun;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipFile;

import org.apache.pdfbox.Loader;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The presentation features, run from the start on files made with POI. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = StartRun.PrintSpooler.class)
public class ShowFeaturesTest {
	/**
	 * A fresh folder for each test, removed afterwards by JUnit, holds the generated .pptx files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** the viewer's presentation, whose second slide fades in and moves on after two seconds */
	private File timed() throws Exception {
		// Starts from the common three-slide file and edits the second slide's XML in place
		// through POI's DOM view.
		File f = ShowViewerActivityTest.presentation(tmp.newFile("t.pptx"));
		try (XMLSlideShow show = new XMLSlideShow(new FileInputStream(f))) {
			// get(1) is the second slide. The slideshow test steps to index 1 and expects this
			// slide's timing to carry the show on to index 2.
			org.w3c.dom.Node slide = show.getSlides().get(1).getXmlObject().getDomNode();
			org.w3c.dom.Element t = slide.getOwnerDocument().createElementNS(
					"http://schemas.openxmlformats.org/presentationml/2006/main", "p:transition");
			t.setAttribute("spd", "fast");
			// advTm is in milliseconds, so 2000 moves on after two seconds; the test waits 2600 to
			// be past it.
			t.setAttribute("advTm", "2000");
			t.appendChild(slide.getOwnerDocument().createElementNS(t.getNamespaceURI(), "p:fade"));
			slide.appendChild(t);
			// The show's content was taken from the stream when the show was built, so f can be
			// written over here with the edited package.
			try (FileOutputStream out = new FileOutputStream(f)) {
				show.write(out);
			}
		}
		return f;
	}

	private static ShowViewerActivity open(File file) {
		StartRun.prepareDevice(true);
		ShowViewerActivity a = (ShowViewerActivity) StartRun.launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
				.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ShowViewerActivity.class));
		StartRun.settle(500);
		return a;
	}

	/**
	 * Sends a full key press, down then up, with the given meta state, such as META_SHIFT_ON with
	 * F5 to start the slideshow; the 1100 settle is longer than in other helpers so slide changes
	 * can finish.
	 */
	private static void key(ShowActivity a, int code, int meta) {
		a.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, meta));
		a.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0, meta));
		StartRun.settle(1100);
	}

	@Test
	public void slideShowPlaysPausesAndStops() throws Exception {
		ShowViewerActivity a = open(timed());
		key(a, KeyEvent.KEYCODE_F5, KeyEvent.META_SHIFT_ON);
		SlideShowView show = (SlideShowView) a.findViewById(R.id.show_drawable_native_slide_view);
		assertTrue(show.isShown() && show.isPlaying());
		// assertNull is given a string rather than a boolean, so a failure prints "dialog", naming
		// what was on screen when no dialog should be showing.
		assertNull(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? "dialog" : null);
		key(a, KeyEvent.KEYCODE_DPAD_DOWN, 0);
		// Indexes are zero-based: DPAD_DOWN from the first slide gives 1, the slide that timed()
		// changed.
		assertEquals(1, a.getSlideSession().currentIndex);
		// 2600 ms covers the 2000 ms advTm plus the fast fade.
		StartRun.settle(2600);
		assertEquals("the second slide's timing moves on", 2, a.getSlideSession().currentIndex);
		// Pause, resume and exit are found by their visible text through StartRun.click, so
		// renaming those labels breaks this test.
		StartRun.click(a, "pause");
		assertFalse(show.isPlaying());
		StartRun.click(a, "resume");
		assertTrue(show.isPlaying());
		StartRun.click(a, "exit");
		assertEquals(View.GONE, show.getVisibility());
		assertTrue(a.getModeState().isNormalMode());
	}

	/**
	 * Calls onMenuItemSelected directly, with feature 0 (the options panel) and an item carrying
	 * only the id. The item therefore need not be present or visible in any menu, unlike
	 * WriteViewerActivityTest's menu helper.
	 */
	private static void menu(ShowActivity a, int id) {
		a.onMenuItemSelected(0, new RoboMenuItem(id));
		StartRun.settle(300);
	}

	@Test
	public void penHighlighterEraserAndLaserDrawOverTheShow() throws Exception {
		ShowViewerActivity a = open(ShowViewerActivityTest.presentation(tmp.newFile("p.pptx")));
		key(a, KeyEvent.KEYCODE_F5, KeyEvent.META_SHIFT_ON);
		// Strokes are counted per slide; index 0 is the first slide, where the show started.
		com.tf.thinkdroid.show.notepad.Notepad pad = a.getAnimationManager().getNotepad();
		StartRun.click(a, "Menu");
		StartRun.click(a, "pen");
		StartRun.drag(a, 100, 50);
		assertEquals(1, pad.getStrokeCount(0));
		StartRun.click(a, "Eraser");
		// This is the same drag as the pen stroke, so the eraser passes over that stroke and the
		// count drops back to 0.
		StartRun.drag(a, 100, 50);
		assertEquals(0, pad.getStrokeCount(0));
		StartRun.click(a, "Highlighter");
		StartRun.drag(a, -100, 80);
		// color >>> 24 is the alpha byte, and 0x80 is half opacity. The unsigned shift matters:
		// 0x80FFFF00 is a negative int, so >> would give 0xFFFFFF80 while >>> gives 0x80.
		assertEquals(0x80, pad.paint.getColor() >>> 24);
		assertEquals(1, pad.getStrokeCount(0));
		// Close leaves the drawing tools so the laser pointer can be picked.
		StartRun.click(a, "Close");
		StartRun.click(a, "laser");
		assertEquals(6, a.getAnimationManager().getNotepadAnimator().modeState.getMode());
		StartRun.drag(a, 50, 50);
		// The count is still 1: the highlighter stroke remains and the laser adds none. Index 0
		// shows the drag didn't turn the slide.
		assertEquals("pointing draws nothing and stays on the slide", 1, pad.getStrokeCount(0));
		assertEquals(0, a.getSlideSession().currentIndex);
	}

	@Test
	public void notesAreEditedOnTheirOwnScreen() throws Exception {
		ShowViewerActivity a = open(ShowViewerActivityTest.presentation(tmp.newFile("n.pptx")));
		// The notes editor is a separate activity started for result; the shadow records its
		// intent instead of running it.
		menu(a, R.id.slideshow_note_action);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		// Launched by hand from the recorded intent. "Notes 1" comes from the first slide's notes,
		// which presentation() writes only for .pptx files.
		ShowNoteActivity notes = (ShowNoteActivity) StartRun.launch(started.intent);
		assertEquals("Notes 1", ((android.widget.EditText) notes.findViewById(R.id.show_note_text)).getText().toString());
		((android.widget.EditText) notes.findViewById(R.id.show_note_text)).setText("Changed");
		notes.onBackPressed();
		// Hands the editor's result back to the viewer as Android would on return, which is how
		// the changed text reaches the slide.
		shadowOf(a).receiveResult(started.intent, shadowOf(notes).getResultCode(), shadowOf(notes).getResultIntent());
		assertEquals("Changed", a.getCurrentSlide().getNoteText());
	}

	@Test
	public void zoomFindExportAndPrint() throws Exception {
		ShowViewerActivity a = open(ShowViewerActivityTest.presentation(tmp.newFile("z.pptx")));
		// The starting scale is whatever fits the screen, and 200% is checked against it, hence 2
		// * scale.
		float scale = a.getSlideViewController().slideView.getScale();
		menu(a, R.id.slideshow_option_action);
		StartRun.click(a, "200%");
		assertEquals(2 * scale, a.getSlideViewController().slideView.getScale(), 0.01f);

		a.onSearchRequested();
		StartRun.settle(100);
		((android.widget.SearchView) StartRun.find(a.getWindow().getDecorView(), v -> v instanceof android.widget.SearchView))
				.setQuery("text 3", true);
		StartRun.settle(300);
		assertEquals(2, a.getSlideSession().currentIndex);

		menu(a, R.id.share_action);
		StartRun.click(a, "Pages as images");
		StartRun.click(a, "One zip file");
		StartRun.click(a, "OK");
		StartRun.settle(1500);
		// The share goes out wrapped in a chooser, whose EXTRA_INTENT holds the actual send intent
		// with the file in EXTRA_STREAM.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		try (ZipFile zip = new ZipFile(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())) {
			// One image per slide, so 3 entries.
			assertEquals(3, zip.size());
		}

		// Ctrl+P prints; the test then reads the PDF from target/start, named after the document
		// plus .pdf.
		key(a, KeyEvent.KEYCODE_P, KeyEvent.META_CTRL_ON);
		try (org.apache.pdfbox.pdmodel.PDDocument pdf = Loader.loadPDF(new File("target/start/z.pptx.pdf"))) {
			assertEquals(3, pdf.getNumberOfPages());
			// POI's default slide is 720 by 540 points, wider than tall, so the first page must
			// come out landscape.
			assertTrue("a landscape slide prints across the page", pdf.getPage(0).getMediaBox().getWidth() > pdf.getPage(0).getMediaBox().getHeight());
		}
	}
}
