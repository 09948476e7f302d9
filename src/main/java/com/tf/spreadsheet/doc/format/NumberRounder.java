/*
 * Rounds the stored value to the stored number of places on each call to round.
 */
package com.tf.spreadsheet.doc.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** A number rounded half up to a count of decimal places. */
public final class NumberRounder {
	private final double value;
	private final int places;

	public NumberRounder(double value, int places) {
		this.value = value;
		this.places = places;
	}

	public final double round() {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return value;
		// valueOf uses the double's shortest decimal text, so 2.675 rounds to 2.68 at two places;
		// negative places count as 0.
		return BigDecimal.valueOf(value).setScale(Math.max(places, 0), RoundingMode.HALF_UP).doubleValue();
	}
}
