/*
 * Writes a name reference as opcode 35 combined with a token class, then a 16-bit index. The
 * name-only constructor looks the name up in the book's name table, first in the current sheet and
 * then book-wide, and adds the name if neither lookup finds it. Building such a token can
 * therefore change that table. The other constructor takes the index as given and marks the token
 * external.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.NameTable;

class NameReferenceToken extends FormulaToken
{
  final SimpleFormulaParser parser;
  protected String name;
  private int index;
  private boolean external = false;

  protected NameReferenceToken(SimpleFormulaParser parser, String name)
  {
    super(parser, (byte)0);
    this.parser = parser;
    this.name = name;

    NameTable nameTable = parser.book.getFormulaEngine();

    int i = nameTable.findSheetName(name, parser.sheetIndex);
    if (i == -1) {
      i = nameTable.findBookName(name);
    }
    if (i == -1) {
      i = nameTable.addName(name, null, 65534, (short)0, true);
    }

    // A lookup miss returns -1, so a found or added position p is stored as p + 1; position 0
    // becomes 1.
    i++;

    this.index = i;
  }

  protected NameReferenceToken(SimpleFormulaParser parser, String name, int index, boolean flag)
  {
    super(parser, (byte)0);
    this.parser = parser;
    this.name = name;
    this.index = index;

    this.external = true;
  }

  @Override
  protected short getSize() {
    return 3;
  }

  @Override
  protected void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) throws SimpleFormulaParser.SimpleFormulaParserException
  {
    FormulaStream stream = context.stream;
    emitPrefix(context);
    // External tokens skip class resolution and keep whatever tokenClass they already hold.
    if (!this.external) {
      SimpleFormulaParser.resolveTokenClass(this.parser, parent, this, arrayContext, keepClass, paramClass, paramType);
    }
    stream.writeByte(SimpleFormulaParser.applyTokenClass(this.parser, (byte)35, tokenClass));
    stream.writeShort((short)this.index);
  }

  @Override
  protected byte getCode()
  {
    return 35;
  }
}
