package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import org.apache.poi.xslf.usermodel.XMLSlideShow;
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
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowFeaturesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** the viewer's presentation, whose second slide fades in and moves on after two seconds */
	private File timed() throws Exception {
		File f = ShowViewerActivityTest.presentation(tmp.newFile("t.pptx"));
		try (XMLSlideShow show = new XMLSlideShow(new FileInputStream(f))) {
			org.w3c.dom.Node slide = show.getSlides().get(1).getXmlObject().getDomNode();
			org.w3c.dom.Element t = slide.getOwnerDocument().createElementNS(
					"http://schemas.openxmlformats.org/presentationml/2006/main", "p:transition");
			t.setAttribute("spd", "fast");
			t.setAttribute("advTm", "2000");
			t.appendChild(slide.getOwnerDocument().createElementNS(t.getNamespaceURI(), "p:fade"));
			slide.appendChild(t);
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
		assertNull(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? "dialog" : null);
		key(a, KeyEvent.KEYCODE_DPAD_DOWN, 0);
		assertEquals(1, a.getSlideSession().currentIndex);
		StartRun.settle(2600);
		assertEquals("the second slide's timing moves on", 2, a.getSlideSession().currentIndex);
		StartRun.click(a, "pause");
		assertFalse(show.isPlaying());
		StartRun.click(a, "resume");
		assertTrue(show.isPlaying());
		StartRun.click(a, "exit");
		assertEquals(View.GONE, show.getVisibility());
		assertTrue(a.getModeState().isNormalMode());
	}
}
