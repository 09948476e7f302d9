/*
 * Extends the cell reference token with an extra 16-bit index. The token is written as opcode 58
 * with its token class, then the index, then the row and the column through writeReference.
 */
package com.tf.spreadsheet.doc.formula;

final class SharedAreaToken extends CellReferenceToken
{
  final SimpleFormulaParser parser2;
  private short index;

  public SharedAreaToken(SimpleFormulaParser parser, int index, int row, boolean rowRelative, int column, boolean columnRelative)
  {
    super(parser, row, rowRelative, column, columnRelative);
    this.parser2 = parser;

    // Only the low 16 bits of index are kept.
    this.index = (short)index;
  }

  @Override
  protected final short getSize()
  {
    // Two bytes more than CellReferenceToken's 9, to hold the index.
    return 11;
  }

  @Override
  protected final void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) throws SimpleFormulaParser.SimpleFormulaParserException
  {
    FormulaStream stream = context.stream;
    emitPrefix(context);
    SimpleFormulaParser.resolveTokenClass(this.parser2, parent, this, arrayContext, keepClass, paramClass, paramType);

    stream.writeByte(SimpleFormulaParser.applyTokenClass(this.parser2, (byte)58, tokenClass));
    stream.writeShort(this.index);
    stream.writeReference(this.row, this.rowRelative);
    stream.writeReference(this.column, this.columnRelative);
  }
}
