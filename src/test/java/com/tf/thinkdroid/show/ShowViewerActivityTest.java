/*
 * Opens files from presentation() in ShowViewerActivity and checks what the viewer draws and how
 * it moves between slides. The tests cover pixel colours of the first slide, key and drag
 * navigation, the flow view of all slides and the error dialog for an unreadable file.
 * presentation() is public static because ShowFeaturesTest builds its files with it too. title()
 * reads the current slide's title from the screen, which is how navigation is observed.
 */
package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tf.thinkdroid.StartRun;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.apache.poi.hslf.usermodel.HSLFAutoShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextBox;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.sl.usermodel.Placeholder;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The presentation viewer's jobs, run from the start on files made with POI. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowViewerActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Three slides, each with a title, a text box, a red ellipse, a picture and (in .pptx) notes. */
	public static File presentation(File file) throws Exception {
		// The extension picks the format: names ending in x (.pptx) use XMLSlideShow, others
		// (.ppt) use HSLFSlideShow.
		boolean xml = file.getName().endsWith("x");
		try (SlideShow<?, ?> show = xml ? new XMLSlideShow() : new HSLFSlideShow(); OutputStream out = new FileOutputStream(file)) {
			for (int i = 1; i <= 3; i++) {
				// Typed by the common sl.usermodel interfaces, so the text, anchor and fill steps
				// after the branch serve both formats.
				org.apache.poi.sl.usermodel.TextBox<?, ?> box;
				org.apache.poi.sl.usermodel.AutoShape<?, ?> ellipse;
				if (xml) {
					XMLSlideShow x = (XMLSlideShow) show;
					// TITLE_ONLY gives the slide a title placeholder, which getPlaceholder(0)
					// fills.
					XSLFSlide s = x.createSlide(x.getSlideMasters().get(0).getLayout(SlideLayout.TITLE_ONLY));
					s.getPlaceholder(0).setText("Title " + i);
					box = s.createTextBox();
					ellipse = s.createAutoShape();
					// Pictures and notes are made only in the .pptx branch. The picture's centre
					// is (440, 390) points, where firstSlideShowsItsShapesAndText samples for
					// blue.
					s.createPicture(show.addPicture(png(), PictureData.PictureType.PNG)).setAnchor(new Rectangle(400, 350, 80, 80));
					// Only the BODY placeholder of the notes page takes the text, giving "Notes 1"
					// to "Notes 3"; ShowFeaturesTest expects exactly "Notes 1".
					for (XSLFTextShape n : x.getNotesSlide(s).getPlaceholders())
						if (n.getTextType() == Placeholder.BODY)
							n.setText("Notes " + i);
				} else {
					HSLFSlide s = ((HSLFSlideShow) show).createSlide();
					s.addTitle().setText("Title " + i);
					// The assignment inside the cast sets box for the shared steps below while
					// handing the concrete HSLF shape to addShape.
					s.addShape((HSLFTextBox) (box = new HSLFTextBox()));
					s.addShape((HSLFAutoShape) (ellipse = new HSLFAutoShape(ShapeType.ELLIPSE)));
				}
				box.setText("Box text " + i);
				box.setAnchor(new Rectangle(60, 200, 300, 40));
				// Applied to both formats, because the XML branch's createAutoShape is given no
				// type.
				ellipse.setShapeType(ShapeType.ELLIPSE);
				// Anchors are in points: the ellipse spans 400..550 by 200..300, centred at (475,
				// 250).
				ellipse.setAnchor(new Rectangle(400, 200, 150, 100));
				ellipse.setFillColor(Color.RED);
			}
			show.write(out);
		}
		return file;
	}

	private static byte[] png() throws Exception {
		// 20 by 20 opaque blue (ARGB 0xFF0000FF). PNG is lossless, so the quality of 100 has no
		// effect.
		Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF0000FF);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private ShowViewerActivity open(File file) {
		StartRun.prepareDevice(true);
		ShowViewerActivity a = (ShowViewerActivity) StartRun.launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
				.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ShowViewerActivity.class));
		StartRun.settle(500);
		return a;
	}

	private static String title(ShowViewerActivity a) {
		return ((TextView) a.findViewById(R.id.show_title)).getText().toString();
	}

	private static void key(ShowViewerActivity a, int code) {
		// KeyEvent(action, code) carries no meta state, unlike ShowFeaturesTest's key helper.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		StartRun.settle(300);
	}

	@Test
	public void firstSlideShowsItsShapesAndText() throws Exception {
		ShowViewerActivity a = open(presentation(tmp.newFile("a.pptx")));
		assertEquals("Title 1", title(a));
		// The slide is drawn into an offscreen bitmap of the view's own size so single pixels can
		// be read.
		View slide = ((android.view.ViewGroup) a.findViewById(R.id.slide_container)).getChildAt(0);
		Bitmap b = Bitmap.createBitmap(slide.getWidth(), slide.getHeight(), Bitmap.Config.ARGB_8888);
		slide.draw(new Canvas(b));
		// 960 pixels at 4/3 per point is a 720-point slide width, and s scales those pixels to the
		// view. At a 720 px view, s = 0.75, and the ellipse centre 475 * 4/3 * 0.75 lands at x =
		// 475.
		float s = slide.getWidth() / 960f;
		// the middle of the ellipse (400+75, 200+50 points) is red, of the picture blue
		assertEquals(0xFFFF0000, b.getPixel((int) (475 * 4 / 3f * s), (int) (250 * 4 / 3f * s)));
		assertEquals(0xFF0000FF, b.getPixel((int) (440 * 4 / 3f * s), (int) (390 * 4 / 3f * s)));
	}

	@Test
	public void keysAndFlingsGoToTheNextAndPreviousSlide() throws Exception {
		ShowViewerActivity a = open(presentation(tmp.newFile("b.ppt")));
		key(a, KeyEvent.KEYCODE_TAB);
		assertEquals("Tab with nothing focused keeps the slide", "Title 1", title(a));
		key(a, KeyEvent.KEYCODE_DPAD_DOWN);
		key(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("Title 3", title(a));
		// A third DPAD_DOWN on the last slide stays on Title 3: navigation stops at the end
		// instead of wrapping.
		key(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("Title 3", title(a));
		key(a, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals("Title 2", title(a));
		// A downward drag of 300 goes back from Title 2 to Title 1; the upward drag below goes
		// forward again.
		StartRun.drag(a, 0, 300, true);
		StartRun.settle(300);
		assertEquals("Title 1", title(a));
		StartRun.drag(a, 0, -300, true);
		StartRun.settle(300);
		assertEquals("Title 2", title(a));
	}

	@Test
	public void flowViewListsEverySlide() throws Exception {
		ShowViewerActivity a = open(presentation(tmp.newFile("c.pptx")));
		// Feature 0 and an id-only RoboMenuItem trigger the view switch without opening a menu.
		a.onMenuItemSelected(0, new RoboMenuItem(R.id.slideshow_view_switch_action));
		StartRun.settle(300);
		FlowSlideView flow = (FlowSlideView) a.findViewById(R.id.show_ui_flow);
		assertTrue(flow.isShown());
		assertEquals(3, flow.getCount());
		android.graphics.Rect last = new android.graphics.Rect();
		flow.getSlideRect(2, last);
		// The last slide's rect must fit within the flow's height, and hit-testing its centre must
		// return index 2, so the layout and indexAt agree.
		assertTrue(last.bottom <= flow.getHeight());
		assertEquals(2, flow.indexAt(last.centerX(), last.centerY()));
	}

	@Test
	public void brokenFileShowsTheLoadError() throws Exception {
		File broken = tmp.newFile("d.pptx");
		// Eight arbitrary bytes are not a zip package, so the .pptx can't be parsed and the viewer
		// must report it.
		Files.write(broken.toPath(), new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
		open(broken);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		// Joins every text the dialog shows, so the error string may sit in its title or its
		// message.
		assertTrue(String.join("|", StartRun.dialogTexts(dialog)).contains(
				org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.error_corrupted_file)));
	}
}
