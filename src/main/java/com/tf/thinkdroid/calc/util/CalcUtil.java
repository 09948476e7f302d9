/*
 * Static helpers only; the private constructor blocks instances.
 */
package com.tf.thinkdroid.calc.util;

import com.tf.cvcalc.doc.CVSheet;

import java.math.BigDecimal;

/**
 * Helpers of the spreadsheet screens.
 */
public final class CalcUtil {
	private CalcUtil() {
	}

	/** The number rounded half up to a number of decimal places, as plain text. */
	public static String formatNumber(double value, int decimals) {
		// valueOf starts from the double's shortest text, so 2.345 to 2 places gives 2.35.
		// toPlainString avoids exponents, so 1e20 to 0 places gives 100000000000000000000.
		return BigDecimal.valueOf(value).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** The index of a sheet in its book. */
	public static int getSheetIndex(CVSheet sheet) {
		return sheet.getSheetIndex();
	}
}
