/*
 * Writes an integer constant as opcode 30 followed by the value as a 16-bit number, 3 bytes in
 * all, with no token class resolved.
 */
package com.tf.spreadsheet.doc.formula;

final class IntegerToken extends FormulaToken
{
  final SimpleFormulaParser parser;
  private int value;

  public IntegerToken(SimpleFormulaParser parser, int value)
  {
    super(parser, (byte)0);
    this.parser = parser;
    this.value = value;
  }

  @Override
  protected final short getSize()
  {
    return 3;
  }

  @Override
  public final void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) {
    FormulaStream stream = context.stream;
    emitPrefix(context);
    stream.writeByte((byte)30);
    // Values outside the short range keep only their low 16 bits.
    stream.writeShort((short)this.value);
  }

  @Override
  protected final byte getCode() {
    return 30;
  }
}
