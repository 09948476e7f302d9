/*
 * Scans the whole text once in the constructor, splitting it into segments, each a known command
 * with the arguments that follow it up to the next letter.
 */
package com.tf.drawing.vml;

import com.tf.drawing.Argument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits a VML path such as "m,l,21600r21600,l21600,xe" into its commands; an empty argument
 * counts 0.
 */
public class VmlPathParser {
	private final String path;
	private final VmlPathSegment[] segments;

	public VmlPathParser(String path) {
		this.path = path;
		List names = Arrays.asList(VmlPathSegment.COMMAND_NAMES);
		ArrayList list = new ArrayList();
		int i = 0;
		while (i < path.length()) {
			if (!Character.isLetter(path.charAt(i))) {
				i++;
				continue;
			}
			// Two-letter names are tried first, so qx is not read as an unknown q followed by a
			// close x.
			int command = i + 1 < path.length() ? names.indexOf(path.substring(i, i + 2)) : -1;
			int end = command >= 0 ? i + 2 : i + 1;
			if (command < 0)
				command = names.indexOf(path.substring(i, i + 1));
			int next = end;
			while (next < path.length() && !Character.isLetter(path.charAt(next)))
				next++;
			String args = path.substring(end, next).trim();
			ArrayList arguments = new ArrayList();
			if (args.length() > 0) {
				// The -1 limit keeps trailing empty values: "," gives two empty arguments, and
				// "21600," gives 21600 and an empty one.
				String[] values = args.split("\\s*,\\s*|\\s+", -1);
				for (int k = 0; k < values.length; k++)
					arguments.add(new Argument(values[k]));
			}
			// Letters that name no command are skipped together with their arguments.
			if (command >= 0)
				list.add(new VmlPathSegment(command, (Argument[]) arguments.toArray(new Argument[arguments.size()])));
			i = next;
		}
		segments = (VmlPathSegment[]) list.toArray(new VmlPathSegment[list.size()]);
	}

	public final VmlPathSegment[] getSegments() {
		return segments;
	}

	/** the path as it was given */
	public final String getPathString() {
		return path;
	}
}
