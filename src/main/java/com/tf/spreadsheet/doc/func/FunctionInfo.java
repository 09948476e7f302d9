/*
 * Describes one function for the parser: parseFunction checks the argument count against minArgs
 * and maxArgs and uses isFixed to choose the token.
 */
package com.tf.spreadsheet.doc.func;

/**
 * A built-in function: its file-format index, argument counts and token classes (1 reference,
 * 2 value, 3 array). The class of an argument past the listed ones is that of the last listed.
 */
public final class FunctionInfo {
	public final int index, minArgs, maxArgs;
	private final String name;
	private final int returnClass;
	private final String params;
	/**
	 * The only mutable field, set after construction.
	 */
	private byte[] data;

	public FunctionInfo(int index, String name, int minArgs, int maxArgs, int returnClass, String params) {
		this.index = index;
		this.name = name;
		this.minArgs = minArgs;
		this.maxArgs = maxArgs;
		this.returnClass = returnClass;
		this.params = params;
	}

	public String getName() {
		return name;
	}

	/** Whether the argument count is fixed, so the token carries no count. */
	public boolean isFixed() {
		return minArgs == maxArgs;
	}

	public int getReturnClass() {
		return returnClass;
	}

	public int getParamClass(int i) {
		// One digit per argument in params; later arguments reuse the last digit and an empty
		// string means value class 2: with "12", argument 5 gets 2.
		return params.isEmpty() ? 2 : params.charAt(Math.min(i, params.length() - 1)) - '0';
	}

	/** 2 for an argument that is always an array, else 0. */
	public int getParamType(int i) {
		return getParamClass(i) == 3 ? 2 : 0;
	}

	/** The name's definition, for functions defined as names. */
	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
