/*
 * Extends the unary operator token with up to two more operands. emit writes the inherited operand
 * first, then firstOperand and secondOperand when they are set, then any prefix and the opcode
 * byte. The constructor always passes opcode 21 to the superclass, whatever byte it receives.
 */
package com.tf.spreadsheet.doc.formula;

final class TernaryOperatorToken extends UnaryOperatorToken
{
  OperandToken firstOperand;
  OperandToken secondOperand;
  final SimpleFormulaParser parser;

  public TernaryOperatorToken(SimpleFormulaParser parser, byte ignored)
  {
    super(parser, (byte)21);
    this.parser = parser;
  }

  @Override
  protected final short getSize()
  {
    // Starts from the superclass size and adds the total size of each optional operand that is
    // set.
    short size = super.getSize();

    if (this.firstOperand != null) {
      size = (short)(size + this.firstOperand.getTotalSize());
    }

    if (this.secondOperand != null) {
      size = (short)(size + this.secondOperand.getTotalSize());
    }

    return size;
  }

  @Override
  public final void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) throws SimpleFormulaParser.SimpleFormulaParserException
  {
    this.operand.emit(context, arrayContext, keepClass, paramClass, paramType);

    if (this.firstOperand != null)
      this.firstOperand.emit(context, arrayContext, keepClass, paramClass, paramType);
    if (this.secondOperand != null) {
      this.secondOperand.emit(context, arrayContext, keepClass, paramClass, paramType);
    }
    FormulaStream stream = context.stream;
    emitPrefix(context);
    stream.writeByte(this.opcode);
  }
}
