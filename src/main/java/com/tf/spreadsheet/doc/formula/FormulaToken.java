/*
 * Base of the parsed-formula tree: each node holds its parent, its token class and an optional
 * whitespace prefix, while subclasses supply their own size, code and emitted bytes. getTotalSize
 * and emitPrefix add the prefix to the node's own size and output.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * A node of a parsed formula. emit writes the node's tokens after those of its operands. The token
 * class is 0 (unset), 1 (reference), 2 (value) or 3 (array). A prefix is the whitespace typed
 * before the node, kept as a space attribute.
 */
public abstract class FormulaToken {
	protected FormulaToken parent;
	protected byte tokenClass;
	protected OperandToken prefix;

	protected FormulaToken(SimpleFormulaParser parser, byte tokenClass) {
		this.tokenClass = tokenClass;
	}

	protected abstract short getSize();

	protected abstract void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass,
			byte paramType) throws SimpleFormulaParser.SimpleFormulaParserException;

	protected abstract byte getCode();

	/** The size with the prefix. */
	protected final short getTotalSize() {
		// The sum is narrowed to short, like every token size.
		return (short) (getSize() + (prefix != null ? prefix.getSize() : 0));
	}

	protected final void emitPrefix(EmitContext context) {
		if (prefix != null)
			prefix.emit(context, false, true, (byte) 0, (byte) 0);
	}

	final void setParent(FormulaToken parent) {
		this.parent = parent;
	}

	final void setReferenceClass() {
		tokenClass = 1;
	}

	final void setValueClass() {
		tokenClass = 2;
	}

	final void setArrayClass() {
		tokenClass = 3;
	}
}
