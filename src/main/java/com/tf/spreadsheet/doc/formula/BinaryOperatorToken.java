/*
 * Holds a two-operand operator and writes it in postfix order: the left operand's bytes, then the
 * right operand's bytes, then any prefix, then the opcode byte. setLeft and setRight each store an
 * operand, make this token its parent and set its bit in operandMask. emit writes only the
 * operands whose bit is set.
 */
package com.tf.spreadsheet.doc.formula;

class BinaryOperatorToken
  extends FormulaToken
{
  /**
   * Bit 0x1 is set once a left operand is stored, and bit 0x2 once a right operand is stored.
   */
  protected byte operandMask;
  final SimpleFormulaParser parser;
  protected FormulaToken[] operands;
  protected byte opcode;
  public BinaryOperatorToken(SimpleFormulaParser parser, byte opcode)
  {
    super(parser, (byte)0);
    this.parser = parser;
    this.opcode = opcode;
    this.operands = new FormulaToken[2];
  }
  @Override
  protected short getSize() {
    // For example, operands with total sizes 3 and 9 give 1 + 3 + 9 = 13.
    return (short)(1 + this.operands[0].getTotalSize() + this.operands[1].getTotalSize());
  }
  @Override
  public void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) throws SimpleFormulaParser.SimpleFormulaParserException {
    if ((this.operandMask & 0x1) == 1) {
      // Each operand is switched to the reference class just before it is written, whatever class
      // it had before.
      this.operands[0].setReferenceClass();
      this.operands[0].emit(context, arrayContext, keepClass, paramClass, paramType);
    }
    if ((this.operandMask & 0x2) == 2) {
      this.operands[1].setReferenceClass();
      this.operands[1].emit(context, arrayContext, keepClass, paramClass, paramType);
    }
    FormulaStream formulaStream = context.stream;
    emitPrefix(context);
    formulaStream.writeByte(this.opcode);
  }
  public final void setLeft(FormulaToken token) {
    this.operands[0] = token;
    this.operandMask = ((byte)(this.operandMask | 0x1));
    token.setParent(this);
  }
  public final byte getOpcode() {
    return this.opcode;
  }

  public final void setRight(FormulaToken token) {
    this.operands[1] = token;
    this.operandMask = ((byte)(this.operandMask | 0x2));
    token.setParent(this);
  }

  @Override
  protected final byte getCode() {
    return this.opcode;
  }

  protected final FormulaToken getLeft() {
    return this.operands[0];
  }

  public final FormulaToken getRight() {
    return this.operands[1];
  }
}
