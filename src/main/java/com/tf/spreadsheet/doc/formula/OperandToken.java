/*
 * Builds a four-byte space attribute that keeps typed spacing when a formula is written back.
 */
package com.tf.spreadsheet.doc.formula;

/** A space attribute: the spaces (type 0) or line breaks (type 1) typed before a token. */
public final class OperandToken extends FormulaToken {
	/**
	 * Both values are narrowed to a byte by the constructor and written unchanged by emit.
	 */
	final byte type, count;

	OperandToken(SimpleFormulaParser parser, int type, int count) {
		super(parser, (byte) 0);
		this.type = (byte) type;
		this.count = (byte) count;
	}

	@Override
	protected short getSize() {
		// Must equal the four bytes emit writes.
		return 4;
	}

	@Override
	protected void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) {
		context.stream.writeByte(PtgType.ATTR);
		context.stream.writeByte((byte) 0x40);
		context.stream.writeByte(type);
		context.stream.writeByte(count);
	}

	@Override
	protected byte getCode() {
		return PtgType.ATTR;
	}
}
