/*
 * Tests how pivot fields collect their items from a cell range, and how a pivot table lays out
 * page areas, row headers and data on the sheet. book builds the shared fixture: five rows of Name
 * and Sales, a cache read from them and a table anchored at D6. The layout tests change the
 * table's data fields, range or options and then read table.layout. The other tests work on the
 * cache items and on PivotFieldSettings directly, with enter, texts and values as helpers.
 */
package com.tf.calc.doc.pivot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.SheetRecalc;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PivotTableLayoutTest {
	/** Name and Sales in A1:B5, a cache read from them, and a table at D6: Name on rows, the sum of Sales. */
	public static CalcDocument book() {
		CalcDocument doc = new CalcDocument();
		doc.initialize();
		doc.insertSheet(0, "Data");
		CalcSheet2 sheet = (CalcSheet2) doc.getSheet(0);
		// Rows 0 to 4 of columns A and B: the Name values a, b, a, c give three distinct items and
		// Sales holds four numbers.
		enter(sheet, new String[][] { { "Name", "Sales" }, { "a", "10" }, { "b", "20" }, { "a", "30" }, { "c", "5" } });
		// Range2 takes first row, first column, last row, last column, so 0, 0, 4, 1 is A1:B5 and
		// 5, 3, 5, 3 below is D6.
		PivotField cache = new PivotField(new PivotDataRange(doc, sheet, new Range2(0, 0, 4, 1)), false);
		cache.addItem(new PivotField2("Name"));
		cache.addItem(new PivotField2("Sales"));
		cache.layoutItems(new PivotSharedItems());
		doc.getPivotCaches().addField(cache);
		PivotTable table = new PivotTable(cache, new Range2(5, 3, 5, 3), sheet, null, false);
		table.name = "PivotTable1";
		table.setCaption("Values");
		for (int i = 0; i < 2; i++) {
			PivotFieldSettings field = new PivotFieldSettings();
			field.setSource(cache.getItem(i), false);
			field.getItem(0);
			table.addField(field);
		}
		table.rowFields.addIndex(0);
		List lines = new ArrayList();
		for (int i = 0; i < 4; i++) {
			// Four row lines: the first three point at items 0, 1 and 2, and the fourth has type
			// 13 and points at item 0.
			PivotDataItem line = new PivotDataItem((short) 0, (byte) (i < 3 ? 0 : 13));
			line.dataIndexes = new int[] { i < 3 ? i : 0 };
			lines.add(line);
		}
		table.rowFields.setItems(lines);
		PivotItem sum = new PivotItem(1, (byte) 0);
		sum.name = "Sum of Sales";
		table.pageFields.addItem(sum);
		sheet.getPivotTable().add(table);
		return doc;
	}

	static void enter(CalcSheet2 sheet, String[][] cells) {
		// Each cell is selected before its text is entered. An empty inner array enters nothing
		// for its row, so a test can change one cell lower down.
		SheetRecalc sel = sheet.getSelection();
		for (int r = 0; r < cells.length; r++)
			for (int c = 0; c < cells[r].length; c++) {
				sel.selectCellAt(r, c);
				sheet.enterText(sel, cells[r][c], true, false, false, null);
			}
	}

	/**
	 * Item texts joined by spaces and trimmed, so items a, b, c read as "a b c".
	 */
	private static String texts(PivotItemList list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getItemCount(); i++)
			sb.append(list.getItem(i).getText()).append(' ');
		return sb.toString().trim();
	}

	/**
	 * A field named Name holding the given strings as values, in the given order.
	 */
	private static PivotField2 values(String... texts) {
		PivotField2 field = new PivotField2("Name");
		for (String text : texts)
			field.addValue(new PivotStringValue(text));
		return field;
	}

	/** When a field's source changes, each item stays with its value and keeps its caption. */
	@Test
	public void itemsFollowTheirValuesWhenTheSourceChanges() {
		PivotFieldSettings field = new PivotFieldSettings();
		field.setSource(values("a", "b", "c"), true);
		field.getItem(1).caption = "Bee";
		// b sits at position 1 in a, b, c and at position 2 in c, a, b, so only the item whose
		// index is 2 after the change may keep the caption Bee.
		field.setSource(values("c", "a", "b"), false);
		for (int i = 0; i < 3; i++)
			assertEquals(field.getItem(i).index == 2 ? "Bee" : null, field.getItem(i).caption);
	}

	@Test
	public void collectsItemsInSourceOrderAndKeepsItemsThatLeftTheSource() {
		CalcDocument doc = book();
		PivotField cache = doc.getPivotCaches().getField(0);
		PivotField2 name = (PivotField2) cache.getItem(0);
		assertEquals("a b c", texts(name.items));
		assertEquals("10 20 30 5", texts(((PivotField2) cache.getItem(1)).items));
		// Each record maps to its Name item: a, b, a, c give 0, 1, 0, 2.
		int[] records = { 0, 1, 0, 2 };
		for (int r = 0; r < 4; r++)
			assertEquals(records[r], cache.layout.get(0, r));
		// text items, and numbers only
		assertEquals(0x480, name.flags & 0x4A0);
		assertEquals(0x520, cache.getItem(1).flags & 0x5A0);

		// c leaves the source and d comes: c stays, after the items still in the source
		enter((CalcSheet2) doc.getSheet(0), new String[][] { {}, {}, {}, {}, { "d" } });
		// Only A5 changes, from c to d. After relayout the texts show four items, while getCount
		// is asserted as 3.
		cache.layoutItems(new PivotSharedItems());
		assertEquals("a b d c", texts(name.items));
		assertEquals(3, name.items.getCount());
		PivotFieldSettings field = new PivotFieldSettings();
		field.setSource(name, false);
		// sorted by value; the item no longer in the source is marked missing
		int[] indexes = { 0, 1, 3, 2 };
		// Sorted a, b, c, d, the items carry source indexes 0, 1, 3, 2, and only c, at index 3,
		// has flag bit 16 set.
		for (int i = 0; i < 4; i++) {
			assertEquals(indexes[i], field.getItem(i).index);
			assertEquals(indexes[i] == 3, field.getItem(i).isFlagBit16());
		}
	}

	@Test
	public void placesThePageFieldsAboveTheRowsAndTheData() {
		PivotTable table = ((CalcSheet2) book().getSheet(0)).getPivotTable().get(0);
		// Two data fields, Sales then Name; the layout is read only after both are added.
		table.dataFields.addIndex(1);
		table.dataFields.addIndex(0);
		PivotLayout layout = table.layout;
		// From the anchor D6, the row headers span D6:E11 and the data column E8:E11, while the
		// two page areas stand in rows 3 and 4 above.
		assertEquals("[Range]D6:E11", layout.getRowHeaderRange().toString());
		assertEquals("[Range]E8:E11", layout.getColumnHeaderRange().toString());
		RangeRegion pages = layout.getAreas();
		assertEquals(2, pages.getRangeCount());
		assertEquals("[Range]D3:E3", pages.getRange(0).toString());
		assertEquals("[Range]D4:E4", pages.getRange(1).toString());
		assertEquals(2, layout.getWidth());
		assertEquals(1, layout.getHeight());
		// contains takes row then column. Row 10, column 3 is D11 in the table and row 3, column 4
		// is E4 in a page area. D5, the row between them, is in neither.
		assertTrue(layout.contains(10, 3));
		assertTrue(layout.contains(3, 4));
		assertFalse(layout.contains(4, 3));
	}

	@Test
	public void wrapsPageFieldsAcrossAndMovesTheTableDownWhenTheyDoNotFit() {
		PivotTable table = ((CalcSheet2) book().getSheet(0)).getPivotTable().get(0);
		// The anchor moves up to D2, and three data fields give three page areas.
		table.range = new Range2(1, 3, 1, 3);
		for (int i = 0; i < 3; i++)
			table.dataFields.addIndex(i);
		// two page fields to a line, across then down
		table.options.bitFlags = 2 << 1 | 1;
		// The option bits 2 << 1 | 1 equal 5. With them the page areas fill D1:E1, then G1:H1 past
		// a blank column, then wrap to D2:E2, and the table moves from D2 down to D4.
		PivotLayout layout = table.layout;
		assertEquals("[Range]D4:E9", layout.getRowHeaderRange().toString());
		RangeRegion pages = layout.getAreas();
		assertEquals("[Range]D1:E1", pages.getRange(0).toString());
		assertEquals("[Range]G1:H1", pages.getRange(1).toString());
		assertEquals("[Range]D2:E2", pages.getRange(2).toString());
		assertEquals(2, layout.getWidth());
		assertEquals(2, layout.getHeight());
	}
}
