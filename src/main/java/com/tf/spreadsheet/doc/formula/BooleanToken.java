/*
 * Writes a boolean constant as opcode 29 followed by one byte, 1 for true and 0 for false. Its
 * size is therefore a fixed 2 bytes, and emit never resolves a token class.
 */
package com.tf.spreadsheet.doc.formula;

final class BooleanToken extends FormulaToken
{
  final SimpleFormulaParser parser;
  private boolean value;

  public BooleanToken(SimpleFormulaParser parser, boolean value)
  {
    super(parser, (byte)0);
    this.parser = parser;
    this.value = value;
  }

  @Override
  protected final short getSize()
  {
    return 2;
  }

  @Override
  protected final void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType)
  {
    FormulaStream stream = context.stream;
    emitPrefix(context);
    stream.writeByte((byte)29);
    if (this.value)
      stream.writeByte((byte)1);
    else
      stream.writeByte((byte)0);
  }

  @Override
  protected final byte getCode() {
    return 29;
  }
}
