/*
 * Holds a parsed command as its index into COMMAND_NAMES, which VmlPath maps back to a name. The
 * arguments array is returned as stored, not copied.
 */
package com.tf.drawing.vml;

import com.tf.drawing.Argument;

/**
 * One command of a VML path with its arguments.
 */
public class VmlPathSegment {
	/** the commands, by their numbers */
	public static final String[] COMMAND_NAMES = { "m", "l", "c", "x", "e", "t", "r", "v", "nf", "ns", "ae", "al", "at", "ar", "wa",
			"wr", "qx", "qy", "qb" };

	private final int command;
	private final Argument[] arguments;

	public VmlPathSegment(int command, Argument[] arguments) {
		this.command = command;
		this.arguments = arguments;
	}

	public final int getCommand() {
		return command;
	}

	public final Argument[] getArguments() {
		return arguments;
	}
}
