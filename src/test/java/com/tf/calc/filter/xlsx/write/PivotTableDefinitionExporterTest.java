/*
 * Writes a book built by PivotTableLayoutTest.book() through CalcXlsxWriter into a temporary xlsx
 * file, then checks the result in two ways. POI's XSSFWorkbook first reads the file back to check
 * the pivot table, its cache definition and how they are linked. The zip entries are then read as
 * raw text, because the exact XML of the cache link, the row items and the cache records matters
 * and the typed view would hide it. The write must finish before either read opens the same path.
 */
package com.tf.calc.filter.xlsx.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tf.calc.doc.pivot.PivotTableLayoutTest;
import com.tf.calc.filter.xlsx.CalcXlsxWriter;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.filter.FilterContext;

import java.io.File;
import java.util.zip.ZipFile;

import org.apache.poi.xssf.usermodel.XSSFPivotTable;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCacheField;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotCacheDefinition;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotTableDefinition;

public class PivotTableDefinitionExporterTest {
	@Test
	public void poiReadsThePivotTableItsCacheAndItsRecords() throws Exception {
		File file = File.createTempFile("pivot", ".xlsx");
		// The writer takes both its output path and the document from this context, so
		// setFileFilterContext has to be called before doFilter.
		FilterContext ctx = new FilterContext(new OutputTarget(file.getPath()));
		// The writer finds the document under the "book" attribute; the assertions below expect
		// the fixture to hold a "Data" sheet whose A1:B5 range feeds a pivot at D6:E11.
		ctx.setAttribute("book", PivotTableLayoutTest.book());
		CalcXlsxWriter writer = new CalcXlsxWriter(null);
		writer.setFileFilterContext(ctx);
		writer.doFilter();
		try (XSSFWorkbook wb = new XSSFWorkbook(file)) {
			assertEquals(1, wb.getPivotTables().size());
			XSSFPivotTable table = wb.getSheet("Data").getPivotTables().get(0);
			CTPivotTableDefinition def = table.getCTPivotTableDefinition();
			assertEquals("PivotTable1", def.getName());
			assertEquals("D6:E11", def.getLocation().getRef());
			// Field 0 (Name) sits on the row axis and field 1 is summed as the only data field,
			// which is why the data field's fld is 1.
			assertEquals("axisRow", def.getPivotFields().getPivotFieldArray(0).getAxis().toString());
			assertEquals(0, def.getRowFields().getFieldArray(0).getX());
			assertEquals(1, def.getDataFields().getDataFieldArray(0).getFld());
			assertEquals("Sum of Sales", def.getDataFields().getDataFieldArray(0).getName());
			CTPivotCacheDefinition cache = table.getPivotCacheDefinition().getCTPivotCacheDefinition();
			assertEquals("A1:B5", cache.getCacheSource().getWorksheetSource().getRef());
			assertEquals("Data", cache.getCacheSource().getWorksheetSource().getSheet());
			CTCacheField name = cache.getCacheFields().getCacheFieldArray(0);
			assertEquals("Name", name.getName());
			// Four records but three shared items: the Name column holds only three distinct
			// values, and records point at them by index.
			assertEquals(3, name.getSharedItems().getCount());
			// cacheId 0 ties this table to the workbook's pivotCache entry checked at the raw XML
			// below.
			assertEquals(0, def.getCacheId());
		}
		try (ZipFile zip = new ZipFile(file)) {
			String book = new String(zip.getInputStream(zip.getEntry("xl/workbook.xml")).readAllBytes(), "UTF-8");
			assertTrue(book.contains("<pivotCaches><pivotCache cacheId=\"0\" r:id=\"rId1\"/></pivotCaches>"));
			String table = new String(zip.getInputStream(zip.getEntry("xl/pivotTables/pivotTable1.xml")).readAllBytes(), "UTF-8");
			// The first row item has an empty x with no v, so it takes index 0; the second names
			// index 1.
			assertTrue(table.contains("<rowItems count=\"4\"><i><x></x></i><i><x v=\"1\"></x></i>"));
			String records = new String(zip.getInputStream(zip.getEntry("xl/pivotCache/pivotCacheRecords1.xml")).readAllBytes(), "UTF-8");
			// count 4 is the rows of A1:B5 without its header; each record holds one shared-item
			// index per cache field, starting at 0 and 0.
			assertTrue(records.contains("count=\"4\"><r><x v=\"0\"/><x v=\"0\"/></r>"));
			// The last record points at Name item 2 and at the fourth distinct value of the second
			// field, so that field's values are shared items too.
			assertTrue(records.endsWith("<r><x v=\"2\"/><x v=\"3\"/></r></pivotCacheRecords>"));
		}
	}
}
