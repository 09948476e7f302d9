/*
 * Writes a function call with a variable argument count, and treats two function indices
 * specially. Index 1 separates its second and optional third arguments with attributes (opcode 25)
 * that carry byte offsets. Index 100 writes a table of offsets with one entry per branch argument.
 * All other indices write their arguments in order. Each path ends with a 4-byte tail (opcode 34
 * with the class, the count byte and the 16-bit index), and getSize mirrors these layouts.
 */
package com.tf.spreadsheet.doc.formula;

import java.util.Iterator;

final class VariableArgFunctionToken extends FunctionToken
{
  final SimpleFormulaParser parser2;
  /**
   * Written as the count byte of the call; for indices 1 and 100 it drives getSize independently
   * of arguments.size().
   */
  private int argCount;

  public VariableArgFunctionToken(SimpleFormulaParser parser, int functionIndex, com.tf.spreadsheet.doc.func.FunctionInfo functionInfo, int argCount)
  {
    super(parser, functionIndex, functionInfo);
    this.parser2 = parser;
    this.argCount = argCount;
  }

  @Override
  protected final short getSize() {
    // The 4 bytes are the closing tail: the opcode, the count byte and the 16-bit index.
    int size = 4;

    if (this.functionIndex == 1)
      size = 4 + size * this.argCount;
    else if (this.functionIndex == 100) {
      // For index 100, the 10 covers the tail, the 4-byte table header and the 2-byte table size.
      // Each branch adds 2 bytes for its table entry and 4 for its closing attribute, so argCount
      // 3 gives 4 + 6 + 6*2 = 22.
      size = 4 + 6 + (2 + size) * (this.argCount - 1);
    }

    FormulaToken token;
    Iterator iterator = this.extraArguments.iterator();
    while (iterator.hasNext()) {
      token = (FormulaToken)iterator.next();
      size += token.getTotalSize();
    }

    iterator = this.arguments.iterator();
    while (iterator.hasNext()) {
      token = (FormulaToken)iterator.next();
      size += token.getTotalSize();
    }

    if (this.trailer != null) {
      size += this.trailer.getTotalSize();
    }

    return (short)size;
  }

  @Override
  public final void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) throws SimpleFormulaParser.SimpleFormulaParserException
  {
    FormulaToken token;
    Iterator iterator = this.extraArguments.iterator();
    while (iterator.hasNext()) {
      token = (FormulaToken)iterator.next();
      token.emit(context, arrayContext, true, paramClass, paramType);
    }

    FormulaStream stream = context.stream;
    int size = this.arguments.size();

    if (this.functionIndex == 1) {
      emitArgument(0, context, arrayContext, keepClass);

      // Index 1 needs at least two arguments; a third one is optional.
      FormulaToken secondArgument = (FormulaToken)this.arguments.get(1);
      token = null;

      if (size == 3) {
        token = (FormulaToken)this.arguments.get(2);
      }

      // jump attributes skip the branch that is not taken
      if (token != null) {
        stream.writeByte((byte)25);

        stream.writeByte((byte)2);
        // The offset is the second argument's total size plus 4 for the attribute written right
        // after it.
        stream.writeShort((short)(4 + secondArgument.getTotalSize()));

        emitArgument(1, context, arrayContext, keepClass);

        stream.writeByte((byte)25);

        stream.writeByte((byte)8);
        // With a third argument of total size 9 and no trailer or prefix, the offset is 9 + 4 + 3
        // = 16; a trailer and a prefix each add 4.
        int jump = 0;
        if (token != null) {
          jump = token.getTotalSize();
          jump += 4;
        }
        jump += 3;
        if (this.trailer != null) {
          jump += 4;
        }
        if (this.prefix != null) {
          jump += 4;
        }
        stream.writeShort((short)jump);

        emitArgument(2, context, arrayContext, keepClass);
      }
      else {
        stream.writeByte((byte)25);

        stream.writeByte((byte)2);
        // Without a third argument, the offset covers the second argument plus 4, and 4 more for a
        // trailer and 4 more for a prefix.
        int jump = 4;
        jump += secondArgument.getTotalSize();
        if (this.trailer != null) {
          jump += 4;
        }
        if (this.prefix != null) {
          jump += 4;
        }
        stream.writeShort((short)jump);

        emitArgument(1, context, arrayContext, keepClass);
      }

      if (this.trailer != null) {
        this.trailer.emit(context, arrayContext, keepClass, paramClass, paramType);
      }

      emitPrefix(context);

      stream.writeByte((byte)25);

      stream.writeByte((byte)8);
      stream.writeShort((short)3);
    }
    else if (this.functionIndex == 100) {
      emitArgument(0, context, arrayContext, keepClass);

      // Argument 0 is written before the table, and every later argument is one branch.
      int branchCount = size - 1;

      // jump table: one offset per branch after the table size
      stream.writeByte((byte)25);

      stream.writeByte((byte)4);
      stream.writeShort((short)branchCount);

      // The trailer and prefix bytes are charged to the last branch, because they are written
      // after it.
      int extra = this.trailer != null ? 4 : 0;
      if (this.prefix != null) {
        extra += 4;
      }
      int[] branchSizes = new int[branchCount];
      for (int index = 1; index < size; index++) {
        branchSizes[(index - 1)] = (4 + ((FormulaToken)this.arguments.get(index)).getTotalSize());
        if (index == branchCount) {
          branchSizes[(index - 1)] += extra;
        }
      }

      int tableSize = 2 + 2 * branchCount;
      stream.writeShort((short)tableSize);
      // Offsets are cumulative: with branch sizes 3 and 9 and no extras, branchSizes are 7 and 13,
      // tableSize is 6, and the written entries are 13 and 26.
      int offset = tableSize;
      for (int index = 0; index < branchCount; index++) {
        offset += branchSizes[index];
        stream.writeShort((short)offset);
      }

      // In the same example, 26 - 6 + 3 = 23, so the attributes after the two branches carry 16
      // and 3.
      offset -= tableSize;
      offset += 3;

      for (int index = 0; index < branchCount; index++) {
        offset -= branchSizes[index];
        emitArgument(index + 1, context, arrayContext, keepClass);

        if (index == branchCount - 1) {
          if (this.trailer != null) {
            this.trailer.emit(context, arrayContext, keepClass, paramClass, paramType);
          }
          emitPrefix(context);
        }
        stream.writeByte((byte)25);

        stream.writeByte((byte)8);
        stream.writeShort((short)offset);
      }
    }
    else {
      for (int index = 0; index < size; index++) {
        emitArgument(index, context, arrayContext, keepClass);
      }

      if (this.trailer != null) {
        this.trailer.emit(context, arrayContext, keepClass, paramClass, paramType);
      }

      emitPrefix(context);
    }

    // Index 4 with one argument ends with a 4-byte attribute instead of the call tail, so
    // getSize's base of 4 still holds.
    if ((this.functionIndex == 4) && (this.argCount == 1))
    {
      stream.writeByte((byte)25);

      stream.writeByte((byte)16);
      stream.writeShort((short) 2);
    } else {
      if (this.functionInfo != null) {
        int returnClass = this.functionInfo.getReturnClass();
        if (returnClass == 1) setReferenceClass();
        else if (returnClass == 3) setArrayClass();
        else if (returnClass == 2) setValueClass(); else {
          throw new SimpleFormulaParser.SimpleFormulaParserException("parse error");
        }
      }
      SimpleFormulaParser.resolveTokenClass(this.parser2, parent, this, arrayContext, keepClass, paramClass, paramType);

      stream.writeByte(SimpleFormulaParser.applyTokenClass(this.parser2, (byte)34, tokenClass));
      stream.writeByte((byte)this.argCount);
      stream.writeShort((short)this.functionIndex);
    }
  }
}
