/*
 * Imports presentations built by ShowViewerActivityTest.presentation into a fresh ShowDoc through
 * ShowImporter.read, running under Robolectric. It checks what the model then holds: slide count,
 * page setup, notes, layout and master, title, shape type, fill, bounds and picture data. One test
 * rewrites the first slide's title run with Apache POI before importing, to give it a long font
 * name. Another checks which exception a missing file and a non-presentation file each produce.
 */
package com.tf.show.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tf.drawing.IShape;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.thinkdroid.show.ShowViewerActivityTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowImporterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsSlidesWithTheirLayoutShapesNotesAndPictures() throws Exception {
		ShowDoc doc = ShowImporter.read(ShowViewerActivityTest.presentation(tmp.newFile("a.pptx")), new ShowDoc());
		assertEquals(3, doc.getSlideCount());
		assertEquals(14400, doc.getPageSetup()._paperSize.width);
		Slide slide = doc.getSlide(1);
		assertEquals("Notes 2", slide.getNoteText());
		// The master is reached in two steps, from slide to layout and from layout to master, and
		// what comes back must report itself as a master.
		assertTrue(doc.getMasterOfLayout(doc.getLayoutOfSlide(slide)).isMaster());
		// Shapes are taken by index within the slide's group, so these checks depend on the order
		// in which the generated presentation places them: title at 0, ellipse at 2, picture at 3.
		IShape title = slide.getShapeGroup().getShape(0), ellipse = slide.getShapeGroup().getShape(2);
		assertTrue(((ShowClientTextbox) title.getClientTextbox()).isTitle());
		assertEquals("Title 2", slide.getTitle());
		assertEquals(3, ellipse.getShapeType());
		assertEquals(0x0000FF, ellipse.getFillFormat().getFillColor().value);
		assertEquals(8000, ((com.tf.drawing.RectangularBounds) ellipse.getBounds()).getX());
		// The picture shape holds only an index into the document's picture list; the picture
		// found there must have non-empty binary data.
		int blip = slide.getShapeGroup().getShape(3).getBlipFormat().getBlipIndex();
		assertTrue(doc.getPicture(blip).getBinary().getSize() > 0);
	}

	@Test
	public void readsTextInAFontWithALongName() throws Exception {
		String font = "Corporate Presentation Headline Condensed"; // 41 characters
		File f = ShowViewerActivityTest.presentation(tmp.newFile("f.pptx"));
		// Resources open in order, so the slide show is built from the input stream before the
		// output stream opens and truncates the same file.
		try (XMLSlideShow show = new XMLSlideShow(new FileInputStream(f)); OutputStream out = new FileOutputStream(f)) {
			show.getSlides().get(0).getPlaceholder(0).getTextParagraphs().get(0).getTextRuns().get(0).setFontFamily(font);
			show.write(out);
		}
		ShowDoc doc = ShowImporter.read(f, new ShowDoc());
		assertEquals("Title 1", doc.getSlide(0).getTitle());
		assertTrue(doc.getFontIndex(font) >= 0);
	}

	@Test
	public void reportsWhyAFileCannotBeRead() throws Exception {
		try {
			ShowImporter.read(new File(tmp.getRoot(), "none.ppt"), new ShowDoc());
			fail();
		} catch (FileNotFoundException e) {
			// the screen shows this as error 1007
		}
		// Bytes that are not a presentation must produce ShowFilterException with code 1003,
		// unlike the missing file above, which produces FileNotFoundException.
		File broken = tmp.newFile("b.ppt");
		Files.write(broken.toPath(), "not a presentation".getBytes("UTF-8"));
		try {
			ShowImporter.read(broken, new ShowDoc());
			fail();
		} catch (ShowFilterException e) {
			assertEquals(1003, e.errorCode);
		}
	}
}
