/*
 * Writes an error constant as opcode 28 followed by one byte that FormulaErrorCodes.encode derives
 * from the stored code, for a fixed size of 2.
 */
package com.tf.spreadsheet.doc.formula;

final class ErrorCodeToken extends FormulaToken
{
  final SimpleFormulaParser parser;

  /**
   * Kept in its internal form; it is converted only at the moment the token is written.
   */
  byte code;

  public ErrorCodeToken(SimpleFormulaParser parser, byte code)
  {
    super(parser, (byte)0);
    this.parser = parser;
    this.code = code;
  }

  @Override
  protected final short getSize()
  {
    return 2;
  }

  @Override
  protected final void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType)
  {
    FormulaStream formulaStream = context.stream;
    emitPrefix(context);
    formulaStream.writeByte((byte)28);

    formulaStream.writeByte(FormulaErrorCodes.encode(this.code));
  }
  @Override
  protected final byte getCode() {
    return 28;
  }
}
