package com.tf.cvcalc.filter.txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.dex.DexManager;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.tf.thinkdroid.calc.CalcFilterFactory;

/**
 * A .csv file read as the calc loader reads a text file: sniffed, its settings put in the context,
 * then filtered by the filter the viewer's factory gives.
 */
public class CVTxtLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void csvIsSplitAtCommasIntoTypedCells() throws Exception {
		File f = tmp.newFile("prices.csv");
		Files.write(f.toPath(), "Item,Price,Share\n\"Tea, green\",\"1,234.5\",15%\nTotal,=B2*2,\n".getBytes("UTF-8"));
		RoBinary data = RoBinary.fromFile(f);
		BinaryInput input = new BinaryInput(f.toURI().toString(), data, tmp.getRoot(), tmp.getRoot());
		int type = DexManager.getInstance().getFilterTypeByRoBinary(f.getPath(), data, input);
		assertEquals(211, type);

		CVBook book = new CVBook();
		OutputTarget target = new OutputTarget(f.getPath());
		FileFilterContext context = new FileFilterContext(target);
		context.setAttribute("importControl", DexManager.getInstance().createTextFileDataSetter(book,
				DexManager.getInstance().createTextImportDelimitInfo(type), target));
		ImportFilter loader = new CalcFilterFactory().createFilterOrFallback(input, type, f.getPath(), book);
		loader.setFileFilterContext(context);
		assertTrue(loader.doFilter());

		assertEquals("prices", book.getSheet(0).getSheetName());
		CVSheet sheet = book.getSheetAt(0);
		assertEquals("Tea, green", sheet.getCellValue(1, 0));
		assertEquals(1234.5, sheet.getCellNumber(1, 1), 0);
		assertEquals("1,234.50", sheet.getCellValue(1, 1));
		assertEquals(0.15, sheet.getCellNumber(1, 2), 1e-12);
		assertEquals("15%", sheet.getCellValue(1, 2));
		assertEquals(2469, sheet.getCellNumber(2, 1), 0);
		assertEquals("2469", sheet.getCellValue(2, 1));
	}
}
