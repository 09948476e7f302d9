/*
 * Wraps one operand and writes it in postfix: the operand's bytes, then this token's space prefix,
 * then the opcode byte.
 */
package com.tf.spreadsheet.doc.formula;

/** An operator with one operand: unary plus, minus, percent, or parentheses. */
class UnaryOperatorToken extends FormulaToken {
	protected FormulaToken operand;
	protected byte opcode;

	UnaryOperatorToken(SimpleFormulaParser parser, byte opcode) {
		super(parser, (byte) 0);
		this.opcode = opcode;
	}

	final void setOperand(FormulaToken token) {
		operand = token;
		// The parent link is what resolveTokenClass reads when the operand picks its class.
		token.setParent(this);
	}

	@Override
	protected short getSize() {
		return (short) (1 + operand.getTotalSize());
	}

	@Override
	protected void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType)
			throws SimpleFormulaParser.SimpleFormulaParserException {
		operand.emit(context, arrayContext, keepClass, paramClass, paramType);
		emitPrefix(context);
		context.stream.writeByte(opcode);
	}

	@Override
	protected byte getCode() {
		return opcode;
	}
}
