/*
 * Runs the editor's everyday jobs, from showing and formatting cells to navigation, editing,
 * sorting and drawing, against a small fruit workbook. Before each test a fresh xlsx is written
 * and opened through the launcher, and its editor, book and first sheet are kept in fields that
 * the tests share. Menu items are picked through menu, which prefers the selection's action bar.
 * What the sheet draws is captured by drawing a pane into a Canvas that records text and lines
 * instead of painting them. Background work is awaited by idling the main looper in short loops.
 */
package com.tf.thinkdroid.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import android.app.Activity;
import android.net.Uri;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.common.framework.context.ContextLocator;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.StartRun;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.SheetView;
import com.tf.thinkdroid.calc.view.Viewport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The editor's jobs, each run from the launcher on a spreadsheet the test writes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalcViewPlusActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private CalcViewPlusActivity activity;
	private CalcDocument book;
	private CalcSheet2 sheet;

	/** Fruit with amounts (one a percent), formulas and an auto filter on A1:C4, and a second sheet. */
	private File book(String name) throws Exception {
		File f = dir.newFile(name);
		// The CSV holds the same fruit as text, leaving 15% and the =B2*2 formulas for the
		// importer to read.
		if (name.endsWith(".csv")) {
			Files.write(f.toPath(), "Name,Amount,Twice\npear,1234.5,=B2*2\napple,15%,=B3*2\nfig,7,=B4*2\n".getBytes("UTF-8"));
			return f;
		}
		// A name ending in x, as .xlsx does, gets an XSSF workbook; any other name gets an HSSF
		// one.
		try (Workbook wb = name.endsWith("x") ? new XSSFWorkbook() : new HSSFWorkbook(); OutputStream out = new FileOutputStream(f)) {
			Sheet s = wb.createSheet("Fruit");
			// Rows of Name, Amount and Twice; Twice holds a formula in every row after the header,
			// so C2 is 1234.5 * 2 = 2469.
			Object[][] cells = { { "Name", "Amount", "Twice" }, { "pear", 1234.5, "B2*2" }, { "apple", 0.15, "B3*2" }, { "fig", 7d, "B4*2" } };
			for (int r = 0; r < cells.length; r++) {
				Row row = s.createRow(r);
				for (int c = 0; c < 3; c++) {
					Object v = cells[r][c];
					// Doubles become numbers; the strings in column C below the header become
					// formulas, and the rest plain text.
					if (v instanceof Double) {
						row.createCell(c).setCellValue((Double) v);
					} else if (r > 0 && c == 2) {
						row.createCell(c).setCellFormula((String) v);
					} else {
						row.createCell(c).setCellValue((String) v);
					}
				}
			}
			CellStyle percent = wb.createCellStyle();
			// Under this format B3's 0.15 shows as 15%.
			percent.setDataFormat(wb.createDataFormat().getFormat("0%"));
			s.getRow(2).getCell(1).setCellStyle(percent);
			s.setAutoFilter(CellRangeAddress.valueOf("A1:C4"));
			wb.createSheet("Second").createRow(0).createCell(0).setCellValue("on the second sheet");
			// Caches the formula values in the file before it is written.
			wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
			wb.write(out);
		}
		return f;
	}

	private void type(CalcSheet2 s, int row, int col, String text) throws Exception {
		SheetRecalc sel = s.getSelection();
		sel.selectCellAt(row, col);
		s.enterText(sel, text, true, false, false, null);
	}

	/** Opens the file as a user does: through the launcher, which starts the editor. */
	private CalcViewPlusActivity open(File file) {
		Activity launcher = StartRun.launch(StartRun.openIntent(Uri.fromFile(file)));
		// The launcher routes the file; the editor is the next activity it starts.
		CalcViewPlusActivity a = (CalcViewPlusActivity) StartRun.launch(shadowOf(launcher).getNextStartedActivity());
		if (file.getName().endsWith(".csv")) {
			// the text import dialog asks for the encoding
			StartRun.click(a, "OK");
		}
		// Waits up to 100 rounds of 50 ms and returns even if the document is not ready, leaving
		// the failure to the test's own checks.
		for (int i = 0; i < 100 && !a.isDocumentReady(); i++) {
			StartRun.settle(50);
		}
		return a;
	}

	@Before
	public void open() throws Exception {
		activity = open(book("fruit.xlsx"));
		book = (CalcDocument) activity.getBook();
		sheet = (CalcSheet2) book.getSheet(0);
	}

	private static void settle() {
		// Runs the tasks already queued on the main looper, without waiting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the item that the selection's actions, or else the options menu, show. */
	private void menu(int id) {
		StartRun.settle(50);
		// During a selection the action bar's menu holds the cell actions; an id it lacks falls
		// back to the options menu.
		Menu menu = activity.actionMode != null && activity.actionMode.getMenu().findItem(id) != null
				? activity.actionMode.getMenu() : shadowOf(activity).getOptionsMenu();
		MenuItem item = menu.findItem(id);
		assertTrue(item != null && item.isVisible() && item.isEnabled());
		menu.performIdentifierAction(id, 0);
		settle();
	}

	/** The texts a view draws. */
	private static List<String> texts(View view) {
		final List<String> texts = new ArrayList<String>();
		// A Canvas over a bitmap of the view's size records each string passed to drawText(String,
		// ...) instead of painting it; text drawn through the other overloads is not seen.
		view.draw(new Canvas(android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	private SheetView pane() {
		return activity.getBookView().getSheetView(3);
	}

	@Test
	public void showsTheCellsInTheirFormats() throws Exception {
		for (String name : new String[] { "fruit.xlsx", "fruit.xls", "fruit.csv" }) {
			// The xlsx is already open from the @Before method; the xls and csv are opened here.
			activity = name.endsWith("xlsx") ? activity : open(book(name));
			List<String> shown = texts(pane());
			// 2469 is C2's 1234.5 * 2, and 15% is B3's 0.15 in its percent format.
			assertTrue(name + shown, shown.contains("1234.5"));
			assertTrue(shown.contains("15%"));
			assertTrue(shown.contains("2469"));
			// The column letter B is drawn by the book view, outside the pane.
			assertTrue(texts(activity.getBookView()).contains("B"));
		}
	}

	@Test
	public void drawsBordersAndHashesForNumbersThatDoNotFit() throws Exception {
		// A4's format is copied, given a bottom border and added to the book's formats; A4 is then
		// pointed at the new index.
		com.tf.spreadsheet.doc.format.CellFormat f = (com.tf.spreadsheet.doc.format.CellFormat) sheet.getCellFormat(3, 0).clone();
		f.bottomBorder = 6;
		f.bottomBorderColor = 10;
		sheet.setCellStyleIndex(3, 0, (short) book.cellFormats.add(f));
		// A ten-digit number too wide for B4, which must show as hashes.
		type(sheet, 3, 1, "1234500000");
		final List<String> shown = new ArrayList<String>();
		final List<Float> red = new ArrayList<Float>();
		pane().draw(new Canvas(android.graphics.Bitmap.createBitmap(pane().getWidth(), pane().getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				shown.add(text);
			}

			@Override
			public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
				// Records the y of every horizontal line drawn in opaque red.
				if (paint.getColor() == 0xFFFF0000 && y1 == y2) {
					red.add(y1);
				}
			}
		});
		// The text drawn right after A4's fig is B4's, and it must be all hashes.
		assertTrue(shown.toString(), shown.get(shown.indexOf("fig") + 1).matches("#+"));
		// a double line along the bottom edge of A4
		float bottom = activity.getBookView().getViewport().getRowTop(4, false);
		assertEquals(2, red.size());
		assertEquals(bottom - 1, red.get(0), 1);
		assertEquals(bottom + 1, red.get(1), 1);
	}

	@Test
	public void switchesSheets() {
		Viewport vp = activity.getBookView().getViewport();
		// Dragging up by 900 pixels scrolls the sheet down, so the kept place differs from where
		// it started.
		StartRun.drag(activity, 0, -900);
		settle();
		int top = vp.getTopRow();
		StartRun.click(activity, "Second");
		settle();
		assertEquals("Second", activity.getBookView().getActiveSheet().getSheetName());
		assertTrue(texts(pane()).contains("on the second sheet"));
		StartRun.click(activity, "Fruit");
		settle();
		// the sheet keeps its place
		assertEquals(top, vp.getTopRow());
		assertEquals(0, vp.getLeftColumn());
	}

	private void goTo(String reference) {
		// Opens the go-to dialog, types the reference into its text field and confirms.
		menu(R.id.calc_menu_goto);
		((android.widget.TextView) StartRun.find(
				org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				v -> v instanceof android.widget.EditText)).setText(reference);
		StartRun.click(activity, "OK");
		settle();
	}

	private SheetRecalc selection() {
		return activity.getBookView().getActiveSheet().getSelection();
	}

	@Test
	public void scrollsAndZooms() {
		Viewport vp = activity.getBookView().getViewport();
		// Dragging left and up scrolls right and down.
		StartRun.drag(activity, -300, -900);
		settle();
		assertTrue(vp.getTopRow() > 10);
		assertTrue(vp.getLeftColumn() > 0);
		int width = vp.getColumnWidth(0, false);
		menu(R.id.calc_menu_zoom);
		StartRun.click(activity, "200%");
		settle();
		assertEquals(2f, activity.getBookView().getZoomFactor(), 0);
		// At 200% column A is twice as wide on screen, within one pixel of rounding.
		assertEquals(2 * width, vp.getColumnWidth(0, false), 1);
	}

	@Test
	public void findsAText() throws Exception {
		menu(R.id.calc_menu_find);
		((android.widget.TextView) activity.findViewById(R.id.findview_find_textview)).setText("fig");
		StartRun.click(activity, "Next");
		// The search finishes after the click returns, so the test sleeps and idles up to 500
		// rounds of 20 ms until fig's row, index 3, is selected.
		for (int i = 0; i < 500 && selection().getActiveRow() != 3; i++) {
			Thread.sleep(20);
			settle();
		}
		assertEquals(3, selection().getActiveRow());
		((android.widget.TextView) activity.findViewById(R.id.findview_find_textview)).setText("kiwi");
		StartRun.click(activity, "Next");
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			settle();
		}
		// A text found in no cell ends in a toast rather than a move.
		assertEquals("Not found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goesToARange() {
		goTo("D40:E41");
		// Range2 takes the first row and column, then the last, all zero-based: D40:E41 is rows
		// 39-40 and columns 3-4.
		assertEquals(new Range2(39, 3, 40, 4), selection().getActiveRange());
		Viewport vp = activity.getBookView().getViewport();
		assertTrue(vp.getTopRow() > 0);
		// The view has scrolled, so the laid-out rows reach row index 39.
		assertTrue(vp.rowLayouts[1].last().index >= 39);
		// a row number past any int names no cell either
		goTo("A99999999999");
		// An invalid reference shows a toast that names it and leaves the selection where it was.
		assertEquals(activity.getString(R.string.calc_goto_invalid, "A99999999999"), ShadowToast.getTextOfLatestToast());
		assertEquals(new Range2(39, 3, 40, 4), selection().getActiveRange());
	}

	@Test
	public void freezesPanes() {
		goTo("B3");
		menu(R.id.calc_menu_freeze_panes);
		// Freezing at B3 fixes the two rows above it and the one column to its left.
		assertTrue(sheet.isFrozen());
		Viewport vp = activity.getBookView().getViewport();
		assertEquals(2, vp.frozenRows);
		assertEquals(1, vp.frozenCols);
		// The frozen part gets a pane of its own, laid out with a height.
		assertTrue(activity.getBookView().getSheetView(0).getHeight() > 0);
		StartRun.drag(activity, 0, -900);
		// A longer wait lets the scroll finish before its top row is read.
		StartRun.settle(2000);
		int top = vp.getTopRow();
		menu(R.id.calc_menu_freeze_panes);
		assertFalse(sheet.isFrozen());
		// unfrozen, the sheet keeps its place
		assertEquals(top, vp.getTopRow());
		assertEquals(0, vp.getLeftColumn());
	}

	@Test
	public void copiesAndPastesARange() {
		goTo("A2:C3");
		// Copy and paste are actions of the selection's bar, so selection mode is started first.
		activity.startSelectionMode();
		menu(R.id.mi_copy);
		goTo("E10");
		activity.startSelectionMode();
		menu(R.id.mi_paste);
		// E10 is row 9, column 4. The pasted formula keeps its relative reference: G10 is F10 * 2
		// = 2469, and G11 is F11 * 2 = 0.15 * 2 = 0.3.
		assertEquals("pear", sheet.getCellValue(9, 4));
		assertEquals("1234.5", sheet.getCellValue(9, 5));
		assertEquals("2469", sheet.getCellValue(9, 6));
		assertEquals("0.3", sheet.getCellValue(10, 6));
	}

	/** Drags a finger over the view from x,y (its pixels) by dx,dy, through the screen. */
	private static void touch(View view, float x, float y, float dx, float dy) {
		// Touch events reach the activity in window coordinates, so the view's offset in the
		// window is added first.
		Activity screen = (Activity) view.getContext();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		x += at[0];
		y += at[1];
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Five moves at fifths of the way, 10 ms apart, then the release at 100 ms.
		for (int i = 1; i <= 5; i++) {
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
		}
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		settle();
	}

	@Test
	public void resizesAColumnHidesARowAndUndoes() {
		BookView view = activity.getBookView();
		Viewport vp = view.getViewport();
		int width = vp.getColumnWidth(1, false);
		// The column header is the child right after the main pane, and the row header is the one
		// after that.
		View colHeader = view.getChildAt(view.indexOfChild(view.getSheetView(3)) + 1);
		// Grabs the right edge of column B, one pixel left of C, and drags it 100 pixels right; 12
		// pixels of slack allow for width rounding.
		touch(colHeader, vp.getColumnLeft(2, false) - 1, 10, 100, 0);
		assertEquals(width + 100, vp.getColumnWidth(1, false), 12);
		View rowHeader = view.getChildAt(view.indexOfChild(view.getSheetView(3)) + 2);
		// Drags the bottom edge of row 3 up by 200 pixels, past its top, which hides the row.
		touch(rowHeader, 10, vp.getRowTop(3, false) - 1, 0, -200);
		assertTrue(sheet.isRowHidden(2));
		// Undo goes back in reverse order, first the hidden row and then the width; redo brings
		// the width back.
		menu(R.id.calc_act_undo);
		assertFalse(sheet.isRowHidden(2));
		menu(R.id.calc_act_undo);
		assertEquals(width, vp.getColumnWidth(1, false));
		menu(R.id.calc_act_redo);
		assertEquals(width + 100, vp.getColumnWidth(1, false), 12);
	}

	@Test
	public void togglesFullScreen() {
		menu(R.id.calc_menu_full_screen);
		assertTrue(activity.fullScreener.isFullScreen());
		// In full screen the action bar is hidden as well.
		assertFalse(activity.getActionBar().isShowing());
		menu(R.id.calc_menu_full_screen);
		assertFalse(activity.fullScreener.isFullScreen());
	}

	@Test
	public void sortsAColumnThroughTheAutoFilter() throws Exception {
		BookView view = activity.getBookView();
		Viewport vp = view.getViewport();
		// Lays the view out so the column and row positions used for the touch are current.
		view.relayout();
		// the drop-down button lies in the bottom right corner of the header cell
		touch(pane(), vp.getColumnLeft(1, false) - 5, vp.getRowTop(1, false) - 5, 0, 0);
		// The tap lands just inside the bottom right of A1, whose drop-down offers the sort;
		// descending by name gives pear, fig, apple.
		StartRun.click(activity, "Sort descending");
		// the sort runs in the background while its progress dialog shows
		for (int i = 0; i < 500 && (org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
				|| !"fig".equals(sheet.getCellValue(2, 0))); i++) {
			Thread.sleep(20);
			settle();
		}
		// Rows move with their formulas: fig's Twice, now in C3, is B3 * 2 = 7 * 2 = 14.
		assertEquals("pear", sheet.getCellValue(1, 0));
		assertEquals("fig", sheet.getCellValue(2, 0));
		assertEquals("apple", sheet.getCellValue(3, 0));
		assertEquals("14", sheet.getCellValue(2, 2));
	}

	@Test
	public void scribblesAShapeOnTheSheet() {
		// the auto filter's drop-downs are shapes of the sheet too
		int shapes = sheet.getShapeGroup().getShapeCount();
		menu(R.id.calc_menu_free_draw);
		// Drawing mode is on once the menu item is picked.
		assertTrue(activity.scribbleActive);
		StartRun.drag(activity, 200, 150);
		settle();
		// One drag adds one shape at the end of the group, and its bounds match the drag's 200 by
		// 150 pixels within 8.
		assertEquals(shapes + 1, sheet.getShapeGroup().getShapeCount());
		java.awt.Rectangle drawn = activity.getBookView().getViewport().getShapeBounds(sheet.getShapeGroup().getShape(shapes), false);
		assertEquals(200, drawn.width, 8);
		assertEquals(150, drawn.height, 8);
		// BACK ends drawing: the pad goes, and a tap selects a cell again
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		StartRun.settle(500);
		assertFalse(activity.scribbleActive);
		// With the pad gone the tap reaches the sheet and selects row index 5.
		StartRun.touch(activity, "tap", new String[] { "90", "130" });
		assertEquals(5, selection().getActiveRow());
	}

	@Test
	public void addsACommentToACellAndShowsIt() {
		// B2 is row 1, column 1, where the comment must be found.
		goTo("B2");
		activity.startSelectionMode();
		settle();
		StartRun.click(activity, "Comment");
		settle();
		((android.widget.TextView) StartRun.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				v -> v instanceof android.widget.EditText)).setText("Ripe in May");
		StartRun.click(activity, "OK");
		settle();
		assertEquals("Ripe in May", ((com.tf.spreadsheet.doc.ClientTextbox) sheet.getDrawingModel().getComment(1, 1).shape
				.getClientTextbox()).text);
		final List<String> shown = new ArrayList<String>();
		// The comment's text is drawn through the CharSequence overload of drawText, so this
		// canvas records that one instead.
		pane().draw(new Canvas(android.graphics.Bitmap.createBitmap(pane().getWidth(), pane().getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
				shown.add(text.subSequence(start, end).toString());
			}
		});
		assertTrue(shown.toString(), shown.contains("Ripe in May"));
		menu(R.id.calc_act_undo);
		// Undo removes the comment again, leaving none on the sheet.
		assertEquals(0, sheet.getCommentModel().size());
	}

	@Test
	public void editsACellInTheTextEditor() {
		goTo("A2");
		activity.startSelectionMode();
		settle();
		StartRun.click(activity, "Edit cell");
		// Edit cell starts a separate text editor for a result, passing the cell's text as an
		// extra; the test answers in its place with the new text and a modified flag.
		Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("pear", editor.getStringExtra("com.seltatec.touchspan.TEXT"));
		shadowOf(activity).receiveResult(editor, android.app.Activity.RESULT_OK, new Intent()
				.putExtra("com.seltatec.touchspan.TEXT", "plum").putExtra("com.seltatec.touchspan.MODIFIED", true));
		settle();
		// The returned text replaces A2's.
		assertEquals("plum", sheet.getCellValue(1, 0));
		// done with the selection's actions, whose bar covers the options menu
		activity.actionMode.finish();
		menu(R.id.calc_act_undo);
		assertEquals("pear", sheet.getCellValue(1, 0));
	}
}
