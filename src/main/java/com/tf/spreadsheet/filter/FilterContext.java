/*
 * A plain holder passed to filters: public fields for the target, password, encoding and scope,
 * plus a map of named values that each filter reads as it needs.
 */
package com.tf.spreadsheet.filter;

import com.tf.io.OutputTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * What a filter is given besides its input: the file it reads or writes, the password, the
 * encoding, the scope to save, and named attributes ("book", "importControl", "limit", ...).
 */
public class FilterContext {
	public OutputTarget outputTarget;
	public String password;
	public String encoding;
	public int scope;
	public int sheetIndex = -1;
	/**
	 * Each context owns its own map; a missing name reads as null, and setting a name again
	 * replaces its value.
	 */
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public FilterContext(OutputTarget outputTarget) {
		this.outputTarget = outputTarget;
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public String getFilePath() {
		// A context without an output target has no path and returns null.
		return outputTarget == null ? null : outputTarget.getPath();
	}
}
