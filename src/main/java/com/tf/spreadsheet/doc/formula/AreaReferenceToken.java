/*
 * Writes opcode 57, combined with the token class, and then two indices of 16 bits each, so the
 * token is a fixed 5 bytes. Its super constructor still runs the name lookup, and that lookup may
 * add the name to the name table.
 */
package com.tf.spreadsheet.doc.formula;

final class AreaReferenceToken extends NameReferenceToken
{
  final SimpleFormulaParser parser2;
  private int firstIndex;
  private int lastIndex;

  protected AreaReferenceToken(SimpleFormulaParser parser, String name, int firstIndex, int lastIndex)
  {
    super(parser, name);
    this.parser2 = parser;

    this.firstIndex = firstIndex;
    this.lastIndex = lastIndex;
  }

  @Override
  protected final short getSize()
  {
    // This is 1 opcode byte plus 2 + 2 bytes for the two indices that emit writes.
    return 5;
  }

  @Override
  protected final void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) throws SimpleFormulaParser.SimpleFormulaParserException
  {
    FormulaStream stream = context.stream;
    emitPrefix(context);
    // When keepClass is true, tokenClass keeps its current value and is not resolved from the
    // parent and parameter.
    if (!keepClass) {
      SimpleFormulaParser.resolveTokenClass(this.parser2, parent, this, arrayContext, keepClass, paramClass, paramType);
    }

    stream.writeByte(SimpleFormulaParser.applyTokenClass(this.parser2, (byte)57, tokenClass));
    stream.writeShort((short)this.firstIndex);
    stream.writeShort((short)this.lastIndex);
  }

  @Override
  protected final byte getCode()
  {
    return 57;
  }
}
