/*
 * The contract for a sheet's protection state and its check of each permission.
 */
package com.tf.cvcalc.doc;

/** The protection of a sheet, as a part of it. */
public interface ProtectionHost extends ChartHost {
	boolean isProtected();

	boolean isAllowed(int permission);
}
