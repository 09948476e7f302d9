/*
 * Stands for an omitted function argument. It writes only the single opcode byte 22, so its size
 * is 1 and it carries no data and no token class.
 */
package com.tf.spreadsheet.doc.formula;

final class MissingArgToken extends FormulaToken
{
  final SimpleFormulaParser parser;

  private MissingArgToken(SimpleFormulaParser parser)
  {
    super(parser, (byte)0);
    this.parser = parser;
  }

  MissingArgToken(SimpleFormulaParser parser, byte ignored)
  {
    this(parser);
  }

  @Override
  protected final short getSize()
  {
    return 1;
  }

  @Override
  protected final void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType)
  {
    emitPrefix(context);
    context.stream.writeByte((byte)22);
  }
  @Override
  protected final byte getCode() {
    return 22;
  }
}
