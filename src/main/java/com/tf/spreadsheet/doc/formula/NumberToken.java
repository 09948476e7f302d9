/*
 * Writes a floating-point constant as opcode 31 followed by the value through writeDouble, with no
 * token class resolved.
 */
package com.tf.spreadsheet.doc.formula;

final class NumberToken extends FormulaToken
{
  final SimpleFormulaParser parser;
  private double value;

  public NumberToken(SimpleFormulaParser parser, double value)
  {
    super(parser, (byte)0);
    this.parser = parser;
    this.value = value;
  }

  @Override
  protected final short getSize()
  {
    // This is one opcode byte plus 8 bytes for the double that emit writes.
    return 9;
  }
  @Override
  public final void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) {
    FormulaStream formulaStream = context.stream;
    emitPrefix(context);
    formulaStream.writeByte((byte)31);
    formulaStream.writeDouble(this.value);
  }

  @Override
  protected final byte getCode() {
    return 31;
  }
}
