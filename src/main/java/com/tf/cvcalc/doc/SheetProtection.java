/*
 * Holds a sheet's protection state and answers permission checks. While protectedSheet is false
 * every action is allowed; otherwise only those whose bit is set in featureFlags.
 */
package com.tf.cvcalc.doc;

/**
 * The protection of a sheet. featureFlags are the permissions a protected sheet still allows
 * (such as 1024 selecting locked cells, 16384 selecting unlocked cells).
 */
public class SheetProtection implements ProtectionHost {
	public boolean protectedSheet, hasPassword;
	public int featureFlags = 1024 | 16384;
	public short password;
	/** What an editor allows on the sheet: 0 everything, 1 the data of unlocked cells, -4142 nothing. */
	public int mode;
	/** The cells a protected sheet leaves unlocked. */
	public final com.tf.spreadsheet.doc.CellRef.Table lockTable = new com.tf.spreadsheet.doc.CellRef.Table();

	public SheetProtection(boolean protectedSheet, CVSheet sheet) {
		this.protectedSheet = protectedSheet;
	}

	@Override
	public final boolean isProtected() {
		return protectedSheet;
	}

	@Override
	public final boolean isAllowed(int permission) {
		// Any shared bit is enough. With the default flags, a protected sheet gives true for
		// isAllowed(1024) and false for isAllowed(2048).
		return !protectedSheet || (featureFlags & permission) != 0;
	}
}
