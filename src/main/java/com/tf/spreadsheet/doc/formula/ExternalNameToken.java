/*
 * Writes opcode 60 combined with its resolved token class, then the stored value as a 16-bit
 * number, then two 32-bit zeros.
 */
package com.tf.spreadsheet.doc.formula;

final class ExternalNameToken extends FormulaToken
{
  final SimpleFormulaParser parser;
  private int value;

  public ExternalNameToken(SimpleFormulaParser parser, int value)
  {
    super(parser, (byte)0);
    this.parser = parser;
    this.value = value;
  }
  @Override
  protected final short getSize() {
    // This is 1 opcode byte, plus 2 bytes for the value, plus 4 + 4 bytes for the two zero ints
    // that emit writes.
    return 11;
  }
  @Override
  protected final void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) throws SimpleFormulaParser.SimpleFormulaParserException {
    FormulaStream stream = context.stream;
    emitPrefix(context);
    SimpleFormulaParser.resolveTokenClass(this.parser, parent, this, arrayContext, keepClass, paramClass, paramType);

    stream.writeByte(SimpleFormulaParser.applyTokenClass(this.parser, (byte)60, tokenClass));
    // The int value is cast to short, so only its low 16 bits are written.
    stream.writeShort((short)this.value);
    stream.writeInt(0);
    stream.writeInt(0);
  }

  @Override
  protected final byte getCode() {
    return 60;
  }
}
