package com.tf.calc.filter.txt;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.filter.FileFilterContext;

public class TxtWriterTest {
	/** Fields with a separator or a quote are quoted, formulas give their shown values, rows keep their columns. */
	@Test
	public void writesTheShownValuesOfEachSheet() throws Exception {
		CalcDocument doc = new CalcDocument();
		doc.initialize();
		doc.insertSheet(0, "Sheet1");
		CalcSheet2 sheet = (CalcSheet2) doc.getSheet(0);
		String[][] typed = { { "a,b", "1.5" }, { "=B1*2", "say \"hi\"" }, { "", "15%" } };
		for (int r = 0; r < typed.length; r++)
			for (int c = 0; c < 2; c++)
				if (typed[r][c].length() > 0) {
					SheetRecalc sel = sheet.getSelection();
					sel.selectCellAt(r, c);
					sheet.enterText(sel, typed[r][c], true, false, false, null);
				}
		File out = File.createTempFile("book", ".csv");
		FileFilterContext ctx = new FileFilterContext(new OutputTarget(out.getPath()));
		ctx.setAttribute("book", doc);
		ctx.encoding = "UTF-8";
		TxtWriter writer = new TxtWriter(",", null);
		writer.setFileFilterContext(ctx);
		writer.doFilter();
		assertEquals("\"a,b\",1.5\r\n3,\"say \"\"hi\"\"\"\r\n,15%\r\n\r\n", new String(Files.readAllBytes(out.toPath()), "UTF-8"));
	}
}
