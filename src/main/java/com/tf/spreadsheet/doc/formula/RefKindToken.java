/*
 * Lets a reference token read or change its token class, either from a full token code or by
 * choosing one of the three classes directly.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * A reference written as a formula token. Bits 5 and 6 of the kind give its token class:
 * A (0x60, array), B (0x40, value) or C (0x20, reference).
 */
public interface RefKindToken {
	void setRefKindFromByte(byte ptgType);

	boolean isRefKindA();

	boolean isRefKindB();

	boolean isRefKindC();

	byte getRefKind();

	void setRefKindA();

	void setRefKindB();

	void setRefKindC();
}
