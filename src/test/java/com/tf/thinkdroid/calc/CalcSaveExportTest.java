/*
 * Runs the spreadsheet editor under Robolectric with native graphics on workbooks that Apache POI
 * writes into a temporary folder. Most tests use openAndEdit to get an editor showing the edited
 * price book, then work it only through its options menu. saveAs feeds a name to the save-as
 * screen and passes its result back, and sharedStream reads the chooser that a share starts. The
 * output is checked with POI, PDFBox or Bitmap decoding, or by opening the saved file in a fresh
 * editor.
 */
package com.tf.thinkdroid.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.EditText;

import com.tf.calc.doc.CalcSheet2;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.spreadsheet.doc.PackedValue;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.StartRun;
import com.tf.thinkdroid.calc.view.SheetView;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.ShapeTypes;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFSimpleShape;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Saving, export and sharing, from the editor opened on a file made with POI. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalcSaveExportTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Opens a book of prices (A1 Tea with a comment, B1 1234.5, B2 2.5, C2 =SUM(B1:B2)*2; column B
	 * 17 characters wide; a red picture from D3 to 40 pixels into E5, a line across B7:D11), then
	 * types Coffee into A1.
	 */
	private CalcViewPlusActivity openAndEdit() throws Exception {
		File file = tmp.newFile("prices.xlsx");
		try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
			Sheet s = wb.createSheet("Prices");
			s.createRow(0).createCell(0).setCellValue("Tea");
			// POI column widths are in 1/256 of a character, so this is 17 characters; the saved
			// file must report the same value.
			s.setColumnWidth(1, 17 * 256);
			Bitmap red = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
			red.eraseColor(Color.RED);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			red.compress(Bitmap.CompressFormat.PNG, 100, png);
			XSSFDrawing drawing = (XSSFDrawing) s.createDrawingPatriarch();
			// The anchor arguments are dx1, dy1, dx2, dy2, col1, row1, col2, row2 over zero-based
			// cells. This runs from D3 to E5 and ends 40 pixels into E5, at 9525 EMUs per pixel.
			drawing.createPicture(new XSSFClientAnchor(0, 0, 40 * 9525, 0, 3, 2, 4, 4), wb.addPicture(png.toByteArray(), Workbook.PICTURE_TYPE_PNG));
			// Columns 1 to 3 and rows 6 to 10 give B7:D11; the colour 0xC0, 0, 0 is what
			// isLineColor looks for later.
			XSSFSimpleShape line = drawing.createSimpleShape(new XSSFClientAnchor(0, 0, 0, 0, 1, 6, 3, 10));
			line.setShapeType(ShapeTypes.LINE);
			line.setLineStyleColor(0xC0, 0, 0);
			ClientAnchor at = wb.getCreationHelper().createClientAnchor();
			at.setCol2(2);
			at.setRow2(3);
			Comment note = drawing.createCellComment(at);
			note.setString(new XSSFRichTextString("Ripe in May"));
			s.getRow(0).getCell(0).setCellComment(note);
			s.getRow(0).createCell(1).setCellValue(1234.5);
			Row r = s.createRow(1);
			r.createCell(1).setCellValue(2.5);
			// C2 comes to (1234.5 + 2.5) × 2 = 2474, the value checked after reopening and in the
			// CSV, TXT and PDF output.
			r.createCell(2).setCellFormula("SUM(B1:B2)*2");
			wb.write(out);
		}
		CalcViewPlusActivity a = open(file);
		CalcSheet2 sheet = (CalcSheet2) a.getBook().getActiveSheet2();
		SheetRecalc sel = sheet.getSelection();
		// Coffee replaces Tea in A1, so every saved or exported copy must carry the edit and not
		// the file's text.
		sel.selectCellAt(0, 0);
		sheet.enterText(sel, "Coffee", true, false, false, null);
		a.setModified(true);
		return a;
	}

	private static CalcViewPlusActivity open(File file) {
		StartRun.prepareDevice(true);
		Activity a = StartRun.launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
				.setClass(RuntimeEnvironment.getApplication(), CalcViewPlusActivity.class));
		// Polls at most 50 times with 100 ms settles, about five seconds, and returns the activity
		// even if loading never reached LOAD_READY.
		for (int i = 0; i < 50 && ((CalcViewPlusActivity) a).getLoadState() != CalcViewerActivity.LOAD_READY; i++) {
			StartRun.settle(100);
		}
		return (CalcViewPlusActivity) a;
	}

	/** Picks the item that the options menu shows. */
	private static void menu(Activity a, int id) {
		MenuItem item = shadowOf(a).getOptionsMenu().findItem(id);
		// Fails on an item that is missing, hidden or disabled, instead of running an action the
		// user could not reach.
		assertTrue(item != null && item.isVisible() && item.isEnabled());
		shadowOf(a).getOptionsMenu().performIdentifierAction(id, 0);
		StartRun.settle(300);
	}

	/** Picks the menu item, answers the save-as screen with the name, and hands its answer back. */
	private static void saveAs(Activity a, int id, String name) {
		menu(a, id);
		// The menu item starts the save-as screen for a result. The test launches that request
		// itself, types the name, presses OK, and hands the screen's result code and intent back
		// to the editor, which then writes the file.
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		Activity screen = StartRun.launch(request);
		((EditText) screen.findViewById(R.id.file_name_enter_text)).setText(name);
		screen.findViewById(R.id.btn_save_as_ok).performClick();
		shadowOf(a).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		StartRun.settle(300);
	}

	private static String formulaAt(CalcViewPlusActivity a, int row, int col) {
		// Unparses the formula bytes stored in the cell, which gives the formula text and not the
		// value that getCellValue returns.
		return a.getBook().getFormulaEngine().getUnparser().unparse((byte) 100,
				((PackedValue) a.getBook().getActiveSheet2().getCell(row, col)).getBytes(), 0, row, col);
	}

	private void savesAndReopens(String name) throws Exception {
		CalcViewPlusActivity a = openAndEdit();
		saveAs(a, R.id.calc_menu_save_as, name);
		File saved = new File(tmp.getRoot(), name);
		// With POI, the edit, the formula, A1's comment and column B's width must all survive the
		// save.
		try (Workbook wb = WorkbookFactory.create(saved)) {
			assertEquals("Coffee", wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
			assertEquals("SUM(B1:B2)*2", wb.getSheetAt(0).getRow(1).getCell(2).getCellFormula());
			assertEquals("Ripe in May", wb.getSheetAt(0).getCellComment(new CellAddress(0, 0)).getString().getString());
			assertEquals(17 * 256, wb.getSheetAt(0).getColumnWidth(1));
		}
		CalcViewPlusActivity reopened = open(saved);
		assertEquals("Coffee", reopened.getBook().getActiveSheet2().getCellValue(0, 0));
		assertEquals("=SUM(B1:B2)*2", formulaAt(reopened, 1, 2));
		assertEquals("2474", reopened.getBook().getActiveSheet2().getCellValue(1, 2));
	}

	@Test
	public void savesAsXlsAndReopens() throws Exception {
		savesAndReopens("saved.xls");
	}

	@Test
	public void savesAsXlsxAndReopens() throws Exception {
		savesAndReopens("saved.xlsx");
	}

	/** A sheet with more notes than one block of 1024 shape ids gives each note its own OBJ id in xls. */
	@Test
	public void savesEachNoteOfASheetWithManyNotesAsXls() throws Exception {
		File file = tmp.newFile("notes.xlsx");
		try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
			Sheet s = wb.createSheet("Notes");
			XSSFDrawing drawing = (XSSFDrawing) s.createDrawingPatriarch();
			for (int i = 0; i < 1030; i++) {
				Comment note = drawing.createCellComment(new XSSFClientAnchor(0, 0, 0, 0, 1, i, 3, i + 2));
				note.setString(new XSSFRichTextString("note " + i));
				s.createRow(i).createCell(0).setCellComment(note);
			}
			wb.write(out);
		}
		CalcViewPlusActivity a = open(file);
		a.setModified(true);
		saveAs(a, R.id.calc_menu_save_as, "notes.xls");
		try (Workbook wb = WorkbookFactory.create(new File(tmp.getRoot(), "notes.xls"))) {
			// Row 1025 lies past the first block of 1024, so its note's text must come back there
			// and not be lost or swapped.
			assertEquals("note 1025", wb.getSheetAt(0).getCellComment(new CellAddress(1025, 0)).getString().getString());
		}
	}

	/** Saved and opened again, the picture is drawn by its image and the line as a line, not as their boxes. */
	@Test
	public void drawsThePictureAndTheLineOfASavedBook() throws Exception {
		saveAs(openAndEdit(), R.id.calc_menu_save_as, "drawn.xlsx");
		CalcViewPlusActivity reopened = open(new File(tmp.getRoot(), "drawn.xlsx"));
		SheetView pane = reopened.getBookView().getSheetView(3);
		Bitmap screen = Bitmap.createBitmap(pane.getWidth(), pane.getHeight(), Bitmap.Config.ARGB_8888);
		pane.draw(new Canvas(screen));
		ShapeGroup shapes = reopened.getBook().getActiveSheet2().getShapeGroup();
		int drawn = 0;
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			IShape shape = shapes.getShape(i);
			// The bounds are turned into pane pixels, and the pixel at their centre is read from
			// the drawn bitmap.
			Rectangle r = reopened.getBookView().getViewport().getShapeBounds(shape, false);
			int center = screen.getPixel((int) r.getCenterX(), (int) r.getCenterY());
			// A shape with a positive blip index is the picture and must be red at its centre, the
			// colour of the PNG made in openAndEdit.
			if (shape.getBlipFormat() != null && shape.getBlipFormat().getBlipIndex() > 0) {
				assertEquals(Color.RED, center);
				drawn++;
			} else if (shape.getShapeType() == 20) {
				// dark red across the middle of its bounds, and not along their top edge
				assertTrue(isLineColor(center));
				// One pixel below the top edge must not have the line's colour, so a line drawn as
				// its box outline fails.
				assertFalse(isLineColor(screen.getPixel((int) r.getCenterX(), r.y + 1)));
				drawn++;
			}
		}
		// Counting two proves that both the picture and the line were found, and not only that no
		// check failed.
		assertEquals(2, drawn);
	}

	private static boolean isLineColor(int pixel) {
		// Accepts fairly opaque pixels that are strong in red and weak in green, so the 0xC00000
		// line passes even when smoothed, while white and gray pixels fail.
		return Color.alpha(pixel) > 0x80 && Color.red(pixel) > 0x80 && Color.green(pixel) < 0x40;
	}

	/** .csv is written with commas (262), .txt with tabs (263), as the shown values. */
	@Test
	public void savesAsCsvAndTxt() throws Exception {
		CalcViewPlusActivity a = openAndEdit();
		saveAs(a, R.id.calc_menu_save_as, "saved.csv");
		// Rows end in CR LF. The empty C1 leaves a trailing comma and the empty A2 a leading one,
		// and C2 is written as 2474, not as its formula.
		assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "saved.csv").toPath()), "UTF-8").startsWith("Coffee,1234.5,\r\n,2.5,2474\r\n"));
		saveAs(a, R.id.calc_menu_save_as, "saved.txt");
		assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "saved.txt").toPath()), "UTF-8").startsWith("Coffee\t1234.5\t\r\n\t2.5\t2474\r\n"));
	}

	@Test
	public void savesAsPdf() throws Exception {
		CalcViewPlusActivity a = openAndEdit();
		saveAs(a, R.id.calc_menu_save_as_pdf, "prices");
		try (PDDocument pdf = Loader.loadPDF(new File(tmp.getRoot(), "prices.pdf"))) {
			// The small book fits on one A4 page, 595 × 842 points, within one point.
			assertEquals(1, pdf.getNumberOfPages());
			// A4, in points
			assertEquals(595, pdf.getPage(0).getMediaBox().getWidth(), 1);
			assertEquals(842, pdf.getPage(0).getMediaBox().getHeight(), 1);
			String text = new PDFTextStripper().getText(pdf);
			assertTrue(text, text.contains("Coffee") && text.contains("2474"));
		}
	}

	private static Uri sharedStream(Activity a) {
		// The chooser may have been started from the application or from the activity, so both are
		// checked in turn.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (chooser == null) {
			chooser = shadowOf(a).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	/** The selection A1:B2 is drawn into a PNG of its cells at the sheet's size, and shared. */
	@Test
	public void exportsTheSelectionAsPngAndSharesIt() throws Exception {
		CalcViewPlusActivity a = openAndEdit();
		a.getBook().getActiveSheet2().getSelection().selectArea(new Range2(0, 0, 1, 1));
		menu(a, R.id.calc_act_shared_cell);
		StartRun.settle(1000);
		Uri png = sharedStream(a);
		Bitmap image = BitmapFactory.decodeFile(png.getPath());
		CalcSheet2 sheet = (CalcSheet2) a.getBook().getActiveSheet2();
		// The image spans exactly columns A and B and rows 1 and 2 at scale 1, so no header is
		// drawn into it.
		assertEquals(sheet.getCellData().getColumnWidth(0, 1f) + sheet.getCellData().getColumnWidth(1, 1f), image.getWidth());
		assertEquals(sheet.getRowPixels(0) + sheet.getRowPixels(1), image.getHeight());
		// B2's 2.5 is drawn at the right of the image's bottom row, on white, with no header over it
		int dark = 0, gray = 0;
		for (int x = image.getWidth() - 16; x < image.getWidth(); x++)
			for (int y = sheet.getRowPixels(0); y < image.getHeight(); y++) {
				// Only the blue byte of each ARGB pixel is read. Below 0x80 counts as text ink and
				// 0xE0 to 0xF8 as header gray, over the rightmost 16 pixels of row 2.
				int blue = image.getPixel(x, y) & 0xFF;
				dark += blue < 0x80 ? 1 : 0;
				gray += blue > 0xE0 && blue < 0xF8 ? 1 : 0;
			}
		assertTrue(dark + " dark, " + gray + " gray", dark > 5 && gray < 20);
	}

	/** One cell selected, Share selection sends its text as the cell shows it. */
	@Test
	public void sharesACellsText() throws Exception {
		CalcViewPlusActivity a = openAndEdit();
		a.getBook().getActiveSheet2().getSelection().selectCellAt(0, 1);
		menu(a, R.id.calc_act_shared_cell);
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		// With only B1 selected, the share sends plain text, the shown 1234.5, instead of an
		// image.
		assertEquals("1234.5", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Share as PDF writes the PDF beside the book and sends it as a PDF. */
	@Test
	public void sharesAPdf() throws Exception {
		CalcViewPlusActivity a = openAndEdit();
		menu(a, R.id.calc_menu_integrated_send);
		StartRun.settle(500);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("application/pdf", send.getType());
		// The PDF takes the book's name, prices.pdf, and lies in the same folder as prices.xlsx.
		assertEquals(Uri.fromFile(new File(tmp.getRoot(), "prices.pdf")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void sharesTheFile() throws Exception {
		CalcViewPlusActivity a = openAndEdit();
		menu(a, R.id.calc_menu_prop);
		assertEquals(Uri.fromFile(new File(tmp.getRoot(), "prices.xlsx")), sharedStream(a));
		// as an attachment: typed by its extension, under a subject
		menu(a, R.id.calc_menu_send);
		StartRun.settle(500);
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The type is the standard MIME type for .xlsx, and the subject starts with the file name.
		assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", send.getType());
		assertEquals("prices.xlsx - Spreadsheet", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Uri.fromFile(new File(tmp.getRoot(), "prices.xlsx")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
