/*
 * Represents a fixed-argument function call and writes it in postfix order: the extra arguments,
 * then the ordinary arguments, then the optional trailer, then any prefix and the 3-byte call. The
 * call is opcode 33 with the token class, followed by the 16-bit function index. Each ordinary
 * argument is written with the parameter class and type that functionInfo gives for its position.
 * The call's own class comes from functionInfo's return class. setArguments must run before
 * getSize or emit, because arguments stays null until then.
 */
package com.tf.spreadsheet.doc.formula;

import java.util.ArrayList;
import java.util.Iterator;

class FunctionToken extends FormulaToken
{
  final SimpleFormulaParser parser;
  protected int functionIndex;
  protected com.tf.spreadsheet.doc.func.FunctionInfo functionInfo;
  /**
   * Set only by setArguments, which also makes this token the parent of each argument.
   */
  protected ArrayList arguments;
  /**
   * Written before the ordinary arguments and counted in the size, but given no parent and no
   * per-position parameter class.
   */
  protected ArrayList extraArguments;
  protected OperandToken trailer;

  public FunctionToken(SimpleFormulaParser parser, int functionIndex, com.tf.spreadsheet.doc.func.FunctionInfo functionInfo)
  {
    super(parser, (byte)0);
    this.parser = parser;
    this.functionIndex = functionIndex;
    this.functionInfo = functionInfo;
    this.extraArguments = new ArrayList();
  }

  @Override
  protected short getSize()
  {
    // One opcode byte plus the 2-byte function index, plus the total size of every argument and
    // the trailer.
    int size = 3;

    Iterator iterator = this.arguments.iterator();
    FormulaToken token;
    while (iterator.hasNext()) {
      token = (FormulaToken)iterator.next();
      size += token.getTotalSize();
    }

    iterator = this.extraArguments.iterator();
    while (iterator.hasNext()) {
      token = (FormulaToken)iterator.next();
      size += token.getTotalSize();
    }

    if (this.trailer != null) {
      size += this.trailer.getTotalSize();
    }

    // The sum is cast to short, so a total above 32767 wraps.
    return (short)size;
  }

  protected final void emitArgument(int index, EmitContext context, boolean arrayContext, boolean keepClass) throws SimpleFormulaParser.SimpleFormulaParserException
  {
    // An index past the end of the list, or a null functionInfo, writes nothing for that position.
    if ((this.arguments.size() >= index + 1) && (this.functionInfo != null))
    {
      byte paramClass = (byte)this.functionInfo.getParamClass(index);

      byte paramType = (byte)this.functionInfo.getParamType(index);

      // A parameter type of 2 forces array context for this one argument only; the caller's flag
      // stays unchanged for the following arguments.
      if (paramType == 2) {
        arrayContext = true;
      }

      FormulaToken token = (FormulaToken)this.arguments.get(index);
      token.emit(context, arrayContext, keepClass, paramClass, paramType);
    }
  }

  @Override
  public void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) throws SimpleFormulaParser.SimpleFormulaParserException
  {
    FormulaToken token;
    Iterator iterator = this.extraArguments.iterator();
    while (iterator.hasNext()) {
      token = (FormulaToken)iterator.next();
      token.emit(context, arrayContext, keepClass, paramClass, paramType);
    }

    int count = this.arguments.size();
    for (int index = 0; index < count; index++) {
      emitArgument(index, context, arrayContext, keepClass);
    }

    if (this.trailer != null) {
      this.trailer.emit(context, arrayContext, keepClass, paramClass, paramType);
    }

    FormulaStream stream = context.stream;
    emitPrefix(context);

    // Return class 1 selects the reference class, 3 the array class and 2 the value class; any
    // other value aborts with a parse error.
    int returnClass = this.functionInfo.getReturnClass();
    if (returnClass == 1) setReferenceClass();
    else if (returnClass == 3) setArrayClass();
    else if (returnClass == 2) setValueClass(); else {
      throw new SimpleFormulaParser.SimpleFormulaParserException("parse error");
    }
    SimpleFormulaParser.resolveTokenClass(this.parser, parent, this, arrayContext, keepClass, paramClass, paramType);
    stream.writeByte(SimpleFormulaParser.applyTokenClass(this.parser, (byte)33, tokenClass));
    stream.writeShort((short)this.functionIndex);
  }

  public final void setTrailer(OperandToken token)
  {
    this.trailer = token;
  }

  protected final void addExtraArgument(FormulaToken token)
  {
    this.extraArguments.add(token);
  }

  public final void setArguments(ArrayList args)
  {
    Iterator iterator = args.iterator();
    while (iterator.hasNext()) {
      FormulaToken token = (FormulaToken)iterator.next();
      token.setParent(this);
    }

    this.arguments = args;
  }

  @Override
  protected final byte getCode()
  {
    return 33;
  }

  public final com.tf.spreadsheet.doc.func.FunctionInfo getFunctionInfo() {
    return this.functionInfo;
  }
}
