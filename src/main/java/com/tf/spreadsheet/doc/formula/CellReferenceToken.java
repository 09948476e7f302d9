/*
 * Writes a single-cell reference as opcode 36 combined with its resolved token class, then the row
 * and the column, each through writeReference with its own relative flag. toRef turns the same row
 * and column into a Range2. SharedAreaToken extends this class with an extra index.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.Range2;

class CellReferenceToken extends FormulaToken
{
  final SimpleFormulaParser parser;
  protected int row;
  protected boolean rowRelative;
  protected int column;
  protected boolean columnRelative;

  public CellReferenceToken(SimpleFormulaParser parser, int row, boolean rowRelative, int column, boolean columnRelative)
  {
    super(parser, (byte)0);
    this.parser = parser;
    this.row = row;
    this.rowRelative = rowRelative;
    this.column = column;
    this.columnRelative = columnRelative;
  }

  @Override
  protected short getSize()
  {
    // The 9 must equal the opcode byte plus whatever the two writeReference calls write, so emit
    // and getSize have to change together.
    return 9;
  }

  @Override
  protected void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) throws SimpleFormulaParser.SimpleFormulaParserException
  {
    FormulaStream stream = context.stream;
    emitPrefix(context);
    SimpleFormulaParser.resolveTokenClass(this.parser, parent, this, arrayContext, keepClass, paramClass, paramType);

    stream.writeByte(SimpleFormulaParser.applyTokenClass(this.parser, (byte)36, tokenClass));
    stream.writeReference(this.row, this.rowRelative);
    stream.writeReference(this.column, this.columnRelative);
  }

  protected final Range2 toRef() {
    // Range2 receives the inverse of each relative flag, so a relative row is passed as false.
    return new Range2(!this.rowRelative, this.row, !this.columnRelative, this.column);
  }

  @Override
  protected final byte getCode()
  {
    return 36;
  }
}
