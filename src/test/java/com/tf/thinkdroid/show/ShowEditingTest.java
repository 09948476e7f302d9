/*
 * Opens generated PowerPoint files in the editing screen and checks its editing jobs: comments,
 * text, scribbles, the slide show, find and replace, sharing, the flow view and the options menu.
 * Files come from ShowViewerActivityTest.presentation and are sometimes extended with POI before
 * open() launches the screen. The helpers drive the screen as a user would. touch() converts slide
 * pixels into the dp positions StartRun expects, and menu() and pick() fire menu items and let the
 * UI settle. Undo and redo are checked against the document objects themselves, not against the
 * views.
 */
package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.tf.show.doc.ShowComment;
import com.tf.thinkdroid.StartRun;
import com.tf.thinkdroid.show.comment.CommentBounds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;
import org.apache.poi.openxml4j.opc.TargetMode;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The editing screen's jobs, on files made with POI. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowEditingTest {
	/**
	 * This prefix plus "comments" or "commentAuthors" gives the relationship types used for the
	 * added parts.
	 */
	private static final String R_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** the viewer's presentation, whose first slide has a comment by Ann */
	private File commented() throws Exception {
		File f = ShowViewerActivityTest.presentation(tmp.newFile("c.pptx"));
		try (XMLSlideShow show = new XMLSlideShow(new FileInputStream(f))) {
			String p = "xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"";
			// The author list has a single author, with id 0, whom the comment below names.
			PackagePart authors = part(show, "/ppt/commentAuthors.xml", "commentAuthors", "<p:cmAuthorLst " + p
					+ "><p:cmAuthor id=\"0\" name=\"Ann\" initials=\"A\" lastIdx=\"1\" clrIdx=\"0\"/></p:cmAuthorLst>");
			// Without this relationship from the presentation part, nothing in the package points
			// to the author list.
			show.getPackagePart().addRelationship(authors.getPartName(), TargetMode.INTERNAL, R_NS + "commentAuthors");
			// One comment at position 20,20 on the first slide, with text "Check this" and
			// authorId 0, which matches the author above.
			PackagePart comments = part(show, "/ppt/comments/comment1.xml", "comments", "<p:cmLst " + p
					+ "><p:cm authorId=\"0\" dt=\"2026-01-01T00:00:00\" idx=\"1\"><p:pos x=\"20\" y=\"20\"/><p:text>Check this</p:text></p:cm></p:cmLst>");
			// The comment part is linked from the first slide, so only that slide has a comment.
			show.getSlides().get(0).getPackagePart().addRelationship(comments.getPartName(), TargetMode.INTERNAL, R_NS + "comments");
			try (OutputStream out = new FileOutputStream(f)) {
				show.write(out);
			}
		}
		return f;
	}

	private static PackagePart part(XMLSlideShow show, String name, String type, String xml) throws Exception {
		// The content type is made from type; for example, "comments" gives
		// application/vnd.openxmlformats-officedocument.presentationml.comments+xml.
		PackagePart part = show.getPackage().createPart(PackagingURIHelper.createPartName(name),
				"application/vnd.openxmlformats-officedocument.presentationml." + type + "+xml");
		try (OutputStream out = part.getOutputStream()) {
			out.write(xml.getBytes(StandardCharsets.UTF_8));
		}
		return part;
	}

	private static ShowViewPlusActivity open(File file) {
		StartRun.prepareDevice(true);
		// The view intent is aimed explicitly at ShowViewPlusActivity, so no launcher step is
		// needed.
		ShowViewPlusActivity a = (ShowViewPlusActivity) StartRun.launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
				.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ShowViewPlusActivity.class));
		// 500 ms gives the slides time to load and lay out before the test touches them.
		StartRun.settle(500);
		return a;
	}

	/** touches the current slide at x,y pixels of its view (a drag goes on by dx,dy dp) */
	private static void touch(ShowViewPlusActivity a, String kind, float x, float y, String... by) {
		View slide = a.getCurrentSlideView(), content = a.findViewById(android.R.id.content);
		int[] s = new int[2], c = new int[2];
		slide.getLocationInWindow(s);
		content.getLocationInWindow(c);
		float d = a.getResources().getDisplayMetrics().density;
		// StartRun.touch takes dp measured from the content view. The slide offset is therefore
		// added and the sum divided by density: at xhdpi, 210 px on a slide at the content's
		// origin becomes 105 dp.
		StartRun.touch(a, kind, java.util.stream.Stream.concat(java.util.stream.Stream.of("" + (s[0] - c[0] + x) / d, "" + (s[1] - c[1] + y) / d),
				java.util.Arrays.stream(by)).toArray(String[]::new));
	}

	private static void menu(ShowActivity a, int id) {
		a.onMenuItemSelected(0, new RoboMenuItem(id));
		StartRun.settle(300);
	}

	@Test
	public void commentIsEditedAndDeletedWithUndo() throws Exception {
		ShowViewPlusActivity a = open(commented());
		ShowComment comment = (ShowComment) a.getCurrentSlide().getComments().get(0);
		// The comment's mark is computed at the current view scale, so its centre is where the
		// mark is drawn.
		RectF mark = CommentBounds.computeBounds(comment, null, a.getCurrentSlideView().getScale());
		// A double tap on the mark opens the comment's edit dialog with its current text.
		touch(a, "doubletap", mark.centerX(), mark.centerY());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText text = (EditText) dialog.findViewById(R.id.comment_edit);
		assertEquals("Check this", text.getText().toString());
		text.setText("Done");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartRun.settle(100);
		assertEquals("Done", comment.getText());
		menu(a, R.id.sa$undo);
		assertEquals("Check this", comment.getText());
		menu(a, R.id.sa$redo);
		assertEquals("Done", comment.getText());

		touch(a, "doubletap", mark.centerX(), mark.centerY());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		StartRun.settle(100);
		assertEquals(0, a.getCurrentSlide().getComments().size());
		menu(a, R.id.sa$undo);
		// Undo puts back the same comment object, not a copy with the same text.
		assertEquals(comment, a.getCurrentSlide().getComments().get(0));
	}

	@Test
	public void textBoxTextIsEditedFoundAndUndone() throws Exception {
		ShowViewPlusActivity a = open(ShowViewerActivityTest.presentation(tmp.newFile("t.pptx")));
		// s maps positions from a 960-wide layout, times 4/3, to view pixels; with a 720 px view,
		// s is 1 and 210,220 stays as it is.
		float s = a.getCurrentSlideView().getWidth() / 960f * 4 / 3;
		touch(a, "longpress", 210 * s, 220 * s);
		touch(a, "longpress", 210 * s, 220 * s); // again, with the selection's action mode shown
		android.view.Menu selection = a.actionMode.getMenu();
		// The replace item of the selection menu shows the find bar.
		selection.performIdentifierAction(R.id.menu_show_replace, 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.finderView).getVisibility());
		selection.performIdentifierAction(R.id.slideshow_select_all_action, 0);
		// Selecting all of the box's text is what enables the edit item.
		org.junit.Assert.assertTrue("the selected text can be edited", selection.findItem(R.id.show_action_touchspan).isEnabled());
		selection.performIdentifierAction(R.id.show_action_touchspan, 0);
		StartRun.settle(300);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) StartRun.find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText("New words");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartRun.settle(100);
		// The text shape at index 1 is the box whose text was edited.
		com.tf.drawing.IShape box = (com.tf.drawing.IShape) a.getCurrentSlide().getTextShapes().get(1);
		assertEquals("New words", com.tf.show.doc.text.TextHelper.getDocument(box).getText());
		a.getFindReplaceManager().setKeyword("new words");
		// The keyword differs from the new text only in case and is still found.
		assertEquals(0, a.getFindReplaceManager().find(true)[0]);
		menu(a, R.id.sa$undo);
		assertEquals("Box text 1", com.tf.show.doc.text.TextHelper.getDocument(box).getText());
	}

	@Test
	public void scribbleBecomesAShapeOfTheSlideWhereItWasDrawn() throws Exception {
		ShowViewPlusActivity a = open(ShowViewerActivityTest.presentation(tmp.newFile("s.pptx")));
		com.tf.drawing.ShapeGroup group = a.getCurrentSlide().getDrawingContainer().getShapeGroup();
		int shapes = group.getShapeCount();
		// On this screen, the sa$add_slide item puts the slide into scribble mode, as the next
		// line checks.
		menu(a, R.id.sa$add_slide);
		org.junit.Assert.assertTrue(a.getModeState().isScribbleMode());
		// The drag starts at 100,80 px of the slide view and moves 60,30 dp.
		touch(a, "drag", 100, 80, "60", "30");
		StartRun.settle(500);
		assertEquals(shapes + 1, group.getShapeCount());
		// twips, 15 to a pixel of the slide view
		float px = 15 / a.getCurrentSlideView().getScale(), dp = px * a.getResources().getDisplayMetrics().density;
		java.awt.Rectangle r = ((com.tf.drawing.RectangularBounds) group.getShape(shapes).getBounds()).getRectangle();
		float[] drawn = { 100 * px, 80 * px, 60 * dp, 30 * dp }, made = { r.x, r.y, r.width, r.height };
		// A tolerance of 3 twips absorbs rounding in the conversions.
		org.junit.Assert.assertArrayEquals(drawn, made, 3);
	}

	@Test
	public void slideShowPausesResumesPointsHidesItsControlsAndExits() throws Exception {
		ShowViewPlusActivity a = open(ShowViewerActivityTest.presentation(tmp.newFile("l.pptx")));
		a.dispatchKeyEvent(new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_F5, 0,
				android.view.KeyEvent.META_SHIFT_ON));
		// 1100 ms covers the switch into the show.
		StartRun.settle(1100);
		org.junit.Assert.assertTrue(a.getModeState().isSlideShowMode());
		StartRun.click(a, "Menu");
		StartRun.click(a, "next");
		// The next button in the show's menu moves the session to slide index 1.
		assertEquals(1, a.getSlideSession().currentIndex);
		StartRun.click(a, "pause");
		org.junit.Assert.assertFalse(a.getAnimationManager().getSlideShowView().isPlaying());
		StartRun.click(a, "resume");
		org.junit.Assert.assertTrue(a.getAnimationManager().getSlideShowView().isPlaying());
		StartRun.click(a, "laser");
		// The laser button changes the mode of the notepad animator, which is read back as 6.
		assertEquals(6, a.getAnimationManager().getNotepadAnimator().modeState.getMode());
		// the controls ignore a toggle within a second of the last one (the next button's)
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		StartRun.click(a, "back");
		// back hides the show's controls without leaving the show.
		org.junit.Assert.assertFalse(a.getSlideShowControls().isShown());
		StartRun.click(a, "Menu");
		StartRun.click(a, "exit");
		org.junit.Assert.assertTrue(a.getModeState().isNormalMode());
		// Leaving the show returns to normal mode and brings the action bar back.
		org.junit.Assert.assertTrue("the title bar is back", a.getActionBar().isShowing());
	}

	/** Shift+F5 starts the show at the current slide; a key goes up in the show */
	private static void key(ShowViewPlusActivity a, int code, int action, long ms) {
		// Every key is sent with Shift held, then ms of UI time pass.
		a.dispatchKeyEvent(new android.view.KeyEvent(0, 0, action, code, 0, android.view.KeyEvent.META_SHIFT_ON));
		StartRun.settle(ms);
	}

	@Test
	public void theSlideShowFollowsTheLoopAndUseTimingsSettings() throws Exception {
		File f = ShowViewerActivityTest.presentation(tmp.newFile("a.pptx"));
		// The output stream is opened only after XMLSlideShow has read the file, because resources
		// open in order; swapping them would empty the file before it is read.
		try (XMLSlideShow show = new XMLSlideShow(new FileInputStream(f)); OutputStream out = new FileOutputStream(f)) {
			for (org.apache.poi.xslf.usermodel.XSLFSlide slide : show.getSlides()) { // each moves on after 2 s, as an office suite writes it
				org.w3c.dom.Node sld = slide.getXmlObject().getDomNode();
				org.w3c.dom.Document d = sld.getOwnerDocument();
				String mc = "http://schemas.openxmlformats.org/markup-compatibility/2006";
				org.w3c.dom.Element t = d.createElementNS("http://schemas.openxmlformats.org/presentationml/2006/main", "p:transition");
				t.setAttribute("advTm", "2000");
				// The transition is placed under AlternateContent/Fallback, so the reader must
				// look there to find advTm.
				sld.appendChild(d.createElementNS(mc, "mc:AlternateContent")).appendChild(d.createElementNS(mc, "mc:Fallback")).appendChild(t);
			}
			show.write(out);
		}
		ShowViewPlusActivity a = open(f);
		// These settings belong to the loaded document, so later changes take effect without
		// reopening the file.
		com.tf.show.doc.SlideShowSettings settings = a.getSlideSession().getDocumentRef().holder.document.getSlideShowSettingsOrCreate();
		// 2.5 s after the start, one 2 s timing has passed, so the show is on slide index 1.
		key(a, android.view.KeyEvent.KEYCODE_F5, android.view.KeyEvent.ACTION_DOWN, 2500);
		assertEquals(1, a.getSlideSession().currentIndex);
		// Four more seconds carry the show past the last slide; without looping, it returns to
		// normal mode.
		StartRun.settle(4000);
		org.junit.Assert.assertTrue("the show ends after the last slide", a.getModeState().isNormalMode());
		settings.setLoop(Boolean.TRUE);
		// The show starts from the last slide, where the previous show left the screen. 3.5 s
		// later it has moved on past the end, and looping has taken it back to slide 0.
		key(a, android.view.KeyEvent.KEYCODE_F5, android.view.KeyEvent.ACTION_DOWN, 3500); // from the last slide
		org.junit.Assert.assertTrue(a.getModeState().isSlideShowMode());
		assertEquals(0, a.getSlideSession().currentIndex);
		// Escape ends the show before the timings are turned off.
		key(a, android.view.KeyEvent.KEYCODE_ESCAPE, android.view.KeyEvent.ACTION_UP, 300);
		settings.setUseTiming(Boolean.FALSE);
		key(a, android.view.KeyEvent.KEYCODE_F5, android.view.KeyEvent.ACTION_DOWN, 5000);
		// With timings off, 5 s pass without an advance; only the key below moves the show on.
		assertEquals(0, a.getSlideSession().currentIndex);
		key(a, android.view.KeyEvent.KEYCODE_DPAD_DOWN, android.view.KeyEvent.ACTION_UP, 300);
		assertEquals(1, a.getSlideSession().currentIndex);
	}

	@Test
	public void everyMatchIsReplacedAndUndoneAndTheItemsFollowTheHistory() throws Exception {
		ShowViewPlusActivity a = open(ShowViewerActivityTest.presentation(tmp.newFile("r.pptx")));
		// pick() fails the test unless the item is visible and enabled.
		pick(a, R.id.resume_slideshow_action);
		// Nothing has changed yet, so both history items must start disabled.
		org.junit.Assert.assertFalse("nothing to undo or redo", enabled(a, R.id.sa$undo) || enabled(a, R.id.sa$redo));
		menu(a, R.id.sa$find_replace);
		View finder = a.findViewById(R.id.finderView);
		// The keyword field must take more than half the find bar's width, so that the typed
		// keyword can be seen.
		org.junit.Assert.assertTrue("the keyword shows", finder.findViewById(R.id.findview_find_textview).getWidth() > finder.getWidth() / 2);
		((EditText) finder.findViewById(R.id.findview_find_textview)).setText("box text");
		// Replace opens the replace row; the find bar that comes with it makes the slide view
		// smaller.
		StartRun.click(a, "Replace");
		StartRun.settle(300);
		// the title's frame (selected as the slide opens) follows the slide, which the find bar made smaller
		com.tf.thinkdroid.show.widget.SlideView slide = a.getCurrentSlideView();
		RectF title = new RectF();
		ShapeHelper.getBounds(a.getCurrentSlide().getShapeGroup().getShape(0), title, slide.getScale());
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(slide.getWidth(), slide.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		slide.draw(new android.graphics.Canvas(b));
		// The pixel at the title's right edge, mid-height, must have the frame's colour; a frame
		// left at the old scale would miss it.
		assertEquals(0xFF3399FF, b.getPixel((int) title.right, (int) title.centerY()));
		((EditText) finder.findViewById(R.id.findview_replace_textview)).setText("Item");
		// Replace all changes every match, in any case, throughout the document; "Box text 3" on
		// slide index 2 becomes "Item 3".
		StartRun.click(a, "Replace all");
		StartRun.settle(100);
		com.tf.drawing.IShape box = (com.tf.drawing.IShape) a.getSlideSession().getDocumentRef().holder.getSlide(2).getTextShapes().get(1);
		assertEquals("Item 3", com.tf.show.doc.text.TextHelper.getDocument(box).getText());
		// A single undo reverts the whole replace all, and redo applies it again.
		pick(a, R.id.sa$undo);
		assertEquals("Box text 3", com.tf.show.doc.text.TextHelper.getDocument(box).getText());
		pick(a, R.id.sa$redo);
		assertEquals("Item 3", com.tf.show.doc.text.TextHelper.getDocument(box).getText());
		pick(a, R.id.sa$undo);
		StartRun.click(a, "Replace all");
		StartRun.settle(100);
		// After undo, a new replace all must disable redo.
		org.junit.Assert.assertFalse("a new edit ends the redo history", enabled(a, R.id.sa$redo));
	}

	@Test
	public void aWordInATableCellIsFoundAndOneReplaceUndoesInOneStep() throws Exception {
		File f = ShowViewerActivityTest.presentation(tmp.newFile("o.pptx"));
		try (XMLSlideShow show = new XMLSlideShow(new FileInputStream(f)); OutputStream out = new FileOutputStream(f)) {
			// A 1-by-1 table on the second slide holds the only match for the keyword.
			show.getSlides().get(1).createTable(1, 1).getCell(0, 0).setText("Rent 900");
			show.write(out);
		}
		ShowViewPlusActivity a = open(f);
		menu(a, R.id.sa$find_replace);
		View finder = a.findViewById(R.id.finderView);
		((EditText) finder.findViewById(R.id.findview_find_textview)).setText("rent");
		StartRun.click(a, "Next");
		// Next searches beyond the current slide and moves to slide index 1, where the cell is.
		assertEquals(1, a.getSlideSession().currentIndex);
		StartRun.click(a, "Replace");
		EditText replacement = (EditText) finder.findViewById(R.id.findview_replace_textview);
		replacement.setText("Lease");
		((android.view.ViewGroup) replacement.getParent()).getChildAt(1).performClick(); // the row's Replace
		java.util.List texts = a.getCurrentSlide().getTextShapes();
		// The cell is read as the last text shape of the slide.
		Object cell = texts.get(texts.size() - 1);
		assertEquals("Lease 900", com.tf.show.doc.text.TextHelper.getDocument(cell).getText());
		menu(a, R.id.sa$undo);
		// One undo restores the cell's whole text.
		assertEquals("Rent 900", com.tf.show.doc.text.TextHelper.getDocument(cell).getText());
	}

	@Test
	public void thumbnailAndFileAreShared() throws Exception {
		File file = ShowViewerActivityTest.presentation(tmp.newFile("h.pptx"));
		ShowViewPlusActivity a = open(file);
		menu(a, R.id.slideshow_position_action);
		// The thumbnail is shared through a chooser, so the image intent is read from
		// EXTRA_INTENT, and its stream must decode as a bitmap.
		Intent image = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		File png = new File(((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		org.junit.Assert.assertNotNull(android.graphics.BitmapFactory.decodeFile(png.getPath()));
		menu(a, R.id.viewer_drm_edit_action);
		Intent doc = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
		// This item starts its intent directly, carrying the file itself as the stream.
		assertEquals(Uri.fromFile(file), doc.getParcelableExtra(Intent.EXTRA_STREAM));
		menu(a, R.id.share_action);
		// "Original file" sends the file unchanged, again through a chooser.
		StartRun.click(a, "Original file"); // Send's first item
		StartRun.settle(500);
		Intent sent = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void theSlidePickedInTheFlowViewIsShared() throws Exception {
		File file = ShowViewerActivityTest.presentation(tmp.newFile("p.pptx"));
		try (XMLSlideShow show = new XMLSlideShow(new FileInputStream(file)); OutputStream out = new FileOutputStream(file)) {
			show.createSlide(); // a fourth, so that the pool's window moves on with the third
			show.write(out);
		}
		ShowViewPlusActivity a = open(file);
		menu(a, R.id.slideshow_view_switch_action);
		View flow = a.findViewById(R.id.show_ui_flow), content = a.findViewById(android.R.id.content);
		android.graphics.Rect third = new android.graphics.Rect();
		((com.tf.thinkdroid.show.common.view.flow.FlowSlideView) flow).getSlideRect(2, third);
		int[] f = new int[2], c = new int[2];
		flow.getLocationInWindow(f);
		content.getLocationInWindow(c);
		float d = a.getResources().getDisplayMetrics().density;
		StartRun.touch(a, "tap", new String[] { "" + (f[0] - c[0] + third.centerX()) / d, "" + (f[1] - c[1] + third.centerY()) / d });
		menu(a, R.id.share_selected_slides_action);
		Intent image = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		android.graphics.Bitmap png = android.graphics.BitmapFactory.decodeFile(((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The shared image must match, pixel for pixel, slide 2 rendered at the same size, which
		// shows the tapped slide was the one shared.
		org.junit.Assert.assertTrue(png.sameAs(a.renderSlideBitmap(2, png.getWidth(), png.getHeight())));
	}

	@Test
	public void theOptionsMenuOffersTheScreensJobs() throws Exception {
		ShowViewPlusActivity a = open(ShowViewerActivityTest.presentation(tmp.newFile("m.pptx")));
		android.view.Menu options = org.robolectric.Shadows.shadowOf(a).getOptionsMenu();
		for (int id : new int[] { R.id.show_goto_page_action, R.id.slideshow_note_action, R.id.as_flow_button, R.id.share_action,
				R.id.menu_print, R.id.show_action_send, R.id.sa$find_replace, R.id.menu_zoom, R.id.sa$add_slide, R.id.share_selected_slides_action }) {
			// The resource name in the message says which item failed.
			org.junit.Assert.assertTrue(a.getResources().getResourceEntryName(id), options.findItem(id).isVisible() && options.findItem(id).isEnabled());
		}
		org.junit.Assert.assertNull("an id whose states alone were set makes no item", options.findItem(R.id.sa$inlink));
		options.performIdentifierAction(R.id.as_flow_button, 0);
		StartRun.settle(300);
		org.junit.Assert.assertTrue(a.getFlowMode().flowEnabled);
		// In flow mode, the same item's title offers a way back to the slide view.
		assertEquals(a.getString(R.string.show_slide_view), org.robolectric.Shadows.shadowOf(a).getOptionsMenu().findItem(R.id.as_flow_button).getTitle());
	}

	private static boolean enabled(ShowActivity a, int id) {
		// This reads the options menu's current state, so it reflects the history after each edit.
		return org.robolectric.Shadows.shadowOf(a).getOptionsMenu().findItem(id).isEnabled();
	}

	/** picks the item of the options menu, which must offer it */
	private static void pick(ShowActivity a, int id) {
		android.view.Menu options = org.robolectric.Shadows.shadowOf(a).getOptionsMenu();
		org.junit.Assert.assertTrue(a.getResources().getResourceEntryName(id), options.findItem(id).isVisible() && options.findItem(id).isEnabled());
		options.performIdentifierAction(id, 0);
		StartRun.settle(300);
	}

	@Test
	public void theEditItemOffersCopyCutUndoRedoAndTheSlideShowSettings() throws Exception {
		ShowViewPlusActivity a = open(ShowViewerActivityTest.presentation(tmp.newFile("e.pptx")));
		pick(a, R.id.resume_slideshow_action);
		com.tf.drawing.ShapeGroup shapes = a.getCurrentSlide().getShapeGroup();
		// The title shape is captured as an object, so its index can be followed through cut, undo
		// and redo.
		com.tf.drawing.IShape title = shapes.getShape(0); // selected as the slide opens
		pick(a, R.id.sa$copy);
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		// Copy puts the selected shape's text on the system clipboard.
		assertEquals("Title 1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		pick(a, R.id.sa$cut);
		// Cut removes the shape from the group, so its index becomes -1.
		assertEquals(-1, shapes.indexOf(title));
		pick(a, R.id.sa$undo);
		assertEquals(0, shapes.indexOf(title));
		pick(a, R.id.sa$redo);
		assertEquals(-1, shapes.indexOf(title));
		pick(a, R.id.sa$show_settings);
		StartRun.click(a, "Loop until stopped");
		StartRun.click(a, "Close");
		pick(a, R.id.sa$show_settings);
		// The dialog is reopened to check that the loop choice was kept as the first checked item.
		org.junit.Assert.assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().isItemChecked(0));
	}

	@Test
	public void aScribbleStrokeIsUndoneAndRedone() throws Exception {
		ShowViewPlusActivity a = open(ShowViewerActivityTest.presentation(tmp.newFile("d.pptx")));
		pick(a, R.id.resume_slideshow_action);
		com.tf.drawing.ShapeGroup group = a.getCurrentSlide().getShapeGroup();
		int shapes = group.getShapeCount();
		pick(a, R.id.sa$delete_slide); // Scribble, in edit mode
		touch(a, "drag", 100, 80, "60", "30");
		// Back leaves scribble mode and adds the stroke to the group as one new shape at its end.
		a.onBackPressed();
		StartRun.settle(300);
		com.tf.drawing.IShape stroke = group.getShape(shapes);
		pick(a, R.id.sa$undo);
		// Undo removes the stroke shape, and redo puts it back at the same index.
		assertEquals(-1, group.indexOf(stroke));
		pick(a, R.id.sa$redo);
		assertEquals(shapes, group.indexOf(stroke));
	}

	@Test
	public void commentIsAddedWithUndo() throws Exception {
		ShowViewPlusActivity a = open(commented());
		menu(a, R.id.show_action_send); // the comment item
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.comment_edit)).setText("Second look");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartRun.settle(100);
		// The new comment is added after the existing one, at index 1.
		assertEquals("Second look", ((ShowComment) a.getCurrentSlide().getComments().get(1)).getText());
		menu(a, R.id.sa$undo);
		// Undo removes only the added comment, which leaves the original.
		assertEquals(1, a.getCurrentSlide().getComments().size());
	}
}
