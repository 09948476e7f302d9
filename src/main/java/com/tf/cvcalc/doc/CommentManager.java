/*
 * The contract a sheet's drawing model meets to add and remove cell comments.
 */
package com.tf.cvcalc.doc;

/** Keeps the comments of a sheet. */
public interface CommentManager {
	/** Adds a comment; with replace, it takes the place of a comment the cell had. */
	void addComment(CellComment comment, boolean replace);

	void removeComment(CellComment comment);
}
