/*
 * Names token codes and classifies a code by first folding away its class bits, so each predicate
 * holds for all three classes of an operand.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * Kinds of formula token codes. Operand codes from 0x20 come in three classes (reference 0x20,
 * value 0x40, array 0x60); base() folds a code to its reference-class form.
 */
public final class PtgType {
	/**
	 * Codes below ARRAY carry no class; from ARRAY up each constant is the reference-class form
	 * that base() returns.
	 */
	public static final byte STR = 23, ATTR = 25, ERR = 28, BOOL = 29, INT = 30, NUM = 31, ARRAY = 0x20,
			FUNC = 0x21, FUNCVAR = 0x22, NAME = 0x23, REF = 0x24, AREA = 0x25, MEM_AREA = 0x26, MEM_ERR = 0x27,
			MEM_NOMEM = 0x28, MEM_FUNC = 0x29, REF_ERR = 0x2A, AREA_ERR = 0x2B, REF_N = 0x2C, AREA_N = 0x2D,
			MEM_AREA_N = 0x2E, MEM_NOMEM_N = 0x2F, NAME_X = 0x39, REF_3D = 0x3A, AREA_3D = 0x3B,
			REF_ERR_3D = 0x3C, AREA_ERR_3D = 0x3D;

	public static int base(byte code) {
		// Bits 5 and 6 are replaced by the reference class: 0x44 and 0x64 both fold to 0x04 | 0x20
		// = 0x24, which is REF, while STR (23) stays 23. The & 0xFF compares negative bytes
		// unsigned, so they fold too.
		return (code & 0xFF) < 0x20 ? code : (code & 0x1F) | 0x20;
	}

	/** Operators, parentheses and constants below 0x20, except the attribute token. */
	public static boolean isControl(byte c) { return c > 0 && c < 0x20 && c != ATTR; }
	/** A cell reference, or one that was deleted (same size). */
	public static boolean isRef(byte c) { return base(c) == REF || base(c) == REF_ERR; }
	/**
	 * AREA_ERR folds in as well, so 0x4B, a value-class deleted area, also counts.
	 */
	public static boolean isArea(byte c) { return base(c) == AREA || base(c) == AREA_ERR; }
	public static boolean isRefN(byte c) { return base(c) == REF_N; }
	public static boolean isAreaN(byte c) { return base(c) == AREA_N; }
	public static boolean isRefErr(byte c) { return base(c) == REF_ERR; }
	public static boolean isAreaErr(byte c) { return base(c) == AREA_ERR; }
	public static boolean isRef3d(byte c) { return base(c) == REF_3D; }
	public static boolean isArea3d(byte c) { return base(c) == AREA_3D; }
	public static boolean isRefErr3d(byte c) { return base(c) == REF_ERR_3D; }
	public static boolean isAreaErr3d(byte c) { return base(c) == AREA_ERR_3D; }
	/** A 3-D reference: sheet index and one cell. */
	public static boolean isRefV(byte c) { return isRef3d(c) || isRefErr3d(c); }
	/** A 3-D area: sheet index and four bounds. */
	public static boolean isAreaV(byte c) { return isArea3d(c) || isAreaErr3d(c); }
	/**
	 * Same answers as isRefErr3d and isAreaErr3d.
	 */
	public static boolean isRefExtV(byte c) { return isRefErr3d(c); }
	public static boolean isRefExtAreaV(byte c) { return isAreaErr3d(c); }
	/** Tokens with a 2-byte operand: a name, and the error token of a memory area. */
	public static boolean isRef3D(byte c) { return base(c) == NAME; }
	/**
	 * FUNC and FUNCVAR are told apart here; each test matches its one code in all classes.
	 */
	public static boolean isShortOperand(byte c) { return base(c) == FUNC; }
	public static boolean isThreeByte(byte c) { return base(c) == FUNCVAR; }
	public static boolean isFourByteOperand(byte c) { return base(c) == NAME_X; }
	/**
	 * Forwards to isFourByteOperand, so both hold only for NAME_X.
	 */
	public static boolean isFourByteToken(byte c) { return isFourByteOperand(c); }
	/** Eight data bytes: a deleted reference. */
	public static boolean isNum(byte c) { return isRefErr(c); }
	public static boolean isSixteenByteOperand(byte c) { return isAreaErr(c); }
	/**
	 * Same test as isMemErr.
	 */
	public static boolean isErrOperand(byte c) { return base(c) == MEM_ERR; }
	public static boolean isRefExt(byte c) { return base(c) == MEM_AREA; }
	public static boolean isMemErr(byte c) { return base(c) == MEM_ERR; }
	public static boolean isMemNoMem(byte c) { return base(c) == MEM_NOMEM; }
	public static boolean isMemFunc(byte c) { return base(c) == MEM_FUNC; }
	public static boolean isMemAreaN(byte c) { return base(c) == MEM_AREA_N; }
	public static boolean isMemNoMemN(byte c) { return base(c) == MEM_NOMEM_N; }
}
