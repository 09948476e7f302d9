package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.DatabaseName;

/**
 * This class represents the containing info of pivot cache items.
 * 
 * @exclude
 */
public interface PivotItemDescriptor {
	/**
	 * get item name
	 * 
	 * @return item name
	 */
	public String getName();

	/**
	 * get item title
	 * 
	 * @return item title
	 */
	public String getTitle();

	/**
	 * Applies the given database name.
	 * @param databaseName the database name
	 */
	public void applyTo(DatabaseName databaseName);
}
