package com.tf.show.doc;

/**
 * A data class which holds a long name, an abbreviated name, a code and a rank.
 */
public final class AbbreviatedName {
	
	/** The long name. */
	public String name;
	/** The abbreviated name. */
	public String shortName;
	/** The code. */
	public int code;
	
	/** The rank. */
	public int rank;

	/** The number of the author's last comment, 0 before the first. */
	public int lastCommentIndex;
	
	/**
	 * Constructor.
	 * The short name will be set to the first character of the long name.
	 * @param _name The long name.
	 * @param _code The code.
	 * @param _rank The rank.
	 */
	public AbbreviatedName(String _name, int _code, int _rank) {
		this(_name, null, _code, _rank);
	}
	
	/**
	 * Constructor.
	 * @param _name The long name. This must not be null.
	 * @param _shortName The short name. If null, the first character of the long name is used.
	 * @param _code The code.
	 * @param _rank The rank.
	 */
	public AbbreviatedName(String _name, String _shortName, int _code, int _rank) {
		if (_name == null)
			throw new IllegalArgumentException();
		name = _name;
		// An empty name with a null short name throws StringIndexOutOfBoundsException. The fields
		// are public, so these checks hold only at construction.
		shortName = _shortName == null ? name.substring(0, 1) : _shortName;
		code = _code;
		rank = _rank;
	}
}
