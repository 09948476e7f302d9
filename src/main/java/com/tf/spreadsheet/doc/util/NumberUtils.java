/*
 * Helpers for cell values and sheets: the extern-sheet reference of a sheet, numeric type codes,
 * text checks for BIFF and for masking, and rounding of computed numbers, either to 15 significant
 * digits or to the decimals a cell's format displays.
 */
package com.tf.spreadsheet.doc.util;

import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.Workbook;

import java.math.BigDecimal;
import java.math.MathContext;

/** Numbers of cells and sheets. */
public final class NumberUtils {
	/** The extern-sheet index that formulas use for the sheet. */
	public static int getSheetRef(SheetData sheet) {
		int i = sheet.getSheetIndex();
		// The sheet's own index is passed as both the first and the last sheet of the reference.
		return sheet.getWorkbook().resolveIndex(i, i);
	}

	/** Whether a cell type code is numeric (33 number, 17 integer). */
	public static boolean isNumberType(short type) {
		return type == 33 || type == 17;
	}

	/** Whether the text has a character beyond Latin-1, so BIFF stores it as UTF-16. */
	public static boolean requiresUnicode(String text) {
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) > 0xFF)
				return true;
		return false;
	}

	/** The text with every character hidden. */
	public static String mask(String text) {
		// Without DOTALL, '.' doesn't match line terminators, so line breaks survive the masking.
		return text == null ? null : text.replaceAll(".", "*");
	}

	/** A computed number kept to 15 significant digits, with -0 as 0. */
	public static double normalize(double v) {
		if (v == 0 || Double.isNaN(v) || Double.isInfinite(v))
			return v == 0 ? 0 : v;
		// The exact binary value is rounded to 16 and then to 15 significant digits: 0.1 + 0.2,
		// stored as 0.30000000000000004, becomes 0.3.
		return new BigDecimal(v).round(MathContext.DECIMAL64).round(new MathContext(15)).doubleValue();
	}

	/** A number rounded to the decimals its cell format shows (precision as displayed). */
	public static double roundToDisplay(Workbook book, double v, short formatIndex) {
		String p = book.numberFormats.getFormat(book.styleSet.get(formatIndex).numberFormatIndex).pattern;
		// Only the first section counts; quoted text, bracketed codes and backslash-escaped
		// characters are removed before anything is measured.
		String sec = p.split(";")[0].replaceAll("\"[^\"]*\"|\\[[^]]*]|\\\\.", "");
		// General, fractions and any pattern that still holds y, m, d, h or s (either case) are
		// returned unrounded.
		if (sec.equalsIgnoreCase("General") || sec.contains("/") || sec.matches("(?i).*[ymdhs].*"))
			return v;
		int dot = sec.indexOf('.');
		int decimals = 0;
		// Only the placeholders right after the first '.' are counted as shown decimals, so "0.00"
		// gives 2.
		for (int i = dot + 1; dot >= 0 && i < sec.length() && "0#?".indexOf(sec.charAt(i)) >= 0; i++)
			decimals++;
		// Each '%' shows the value times 100, which means two more decimals of the stored value:
		// "0.00%" gives 4, and 0.123456 becomes 0.1235.
		for (int i = 0; i < sec.length(); i++)
			if (sec.charAt(i) == '%')
				decimals += 2;
		if (sec.matches("(?i).*E[+-].*")) {
			// a mantissa with n > 1 integer places (##0.0E+0) shows e mod n more leading digits
			int n = 0;
			for (int i = 0; i < sec.length() && "Ee.".indexOf(sec.charAt(i)) < 0; i++)
				if ("0#?".indexOf(sec.charAt(i)) >= 0)
					n++;
			int e = v == 0 ? 0 : (int) Math.floor(Math.log10(Math.abs(v)));
			// With "##0.0E+0" (n = 3, 1 decimal), 12345 has e = 4 and lead 4 - 3 = 1, so 3
			// significant digits give 12300, shown as 12.3E+3.
			int lead = n > 1 ? e - (int) Math.floor((double) e / n) * n : 0;
			return BigDecimal.valueOf(v).round(new MathContext(decimals + 1 + lead, java.math.RoundingMode.HALF_UP)).doubleValue();
		}
		// BigDecimal.valueOf starts from the shortest decimal text of the double, so 2.675 rounds
		// to 2.68 at 2 decimals, not to 2.67.
		return BigDecimal.valueOf(v).setScale(decimals, java.math.RoundingMode.HALF_UP).doubleValue();
	}

	/** The position mirrored within [start, end], as in right-to-left sheets. */
	public static float mirror(float value, float start, float end) {
		// With start 0 and end 100, 30 maps to 70; applying it twice gives the value back.
		return start + end - value;
	}

	/** The last row of the sheet that holds cells, which bounds a recalculated selection. */
	public static int getLimit(SheetData sheet) {
		return sheet.getLastRow();
	}
}
