/*
 * Keeps the referenced books in a list whose positions are the book indexes that extern-sheet
 * entries store. The workbook's own entry is the first book flagged internalRefs, and it is
 * appended on demand.
 */
package com.tf.spreadsheet.doc;

import java.util.ArrayList;
import java.util.List;

/** The books a workbook's formulas refer to; one of them is the workbook itself. */
public class ExternalReferenceList {
	private final Workbook book;
	private final List<ExternalBook> books = new ArrayList<ExternalBook>();

	public ExternalReferenceList(Workbook book) {
		this.book = book;
	}

	public final void addSupBook(ExternalBook b) {
		books.add(b);
	}

	public final ExternalBook getBook(int i) {
		return books.get(i);
	}

	public final int getCount() {
		return books.size();
	}

	public final Object[] getElements() {
		return books.toArray();
	}

	/** The index of the workbook's own entry, added when missing. */
	public final int getSelfBookIndex() {
		for (int i = 0; i < books.size(); i++)
			if (books.get(i).internalRefs)
				return i;
		// When no book has internalRefs, a self entry with the workbook's current sheet count is
		// appended, so every later call finds it and returns the same index.
		ExternalBook self = new ExternalBook(book, book.getSheetCount());
		self.internalRefs = true;
		books.add(self);
		return books.size() - 1;
	}

	/** After a file is read: makes sure the workbook has its own entry. */
	public final void finishLoading() {
		getSelfBookIndex();
	}
}
