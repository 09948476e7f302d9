/*
 * Keeps extern-sheet entries in a list whose positions are the indexes that 3-D references carry.
 * indexOf reuses a matching entry or appends a new one. Entries on the workbook's own book shift
 * when a sheet is inserted. accepts answers, for each range, whether its entry points to a book
 * other than the workbook itself.
 */
package com.tf.spreadsheet.doc;

import java.util.ArrayList;
import java.util.List;

/** The extern-sheet entries that 3-D references index: a book and a span of its sheets. */
public class RangeFilter implements SheetTable {
	private final ExternalReferenceList books;
	private final List<ExternSheet> entries = new ArrayList<ExternSheet>();

	public RangeFilter(ExternalReferenceList books) {
		this.books = books;
	}

	public final ExternSheet get(int i) {
		return entries.get(i);
	}

	public final int getCount() {
		return entries.size();
	}

	public final Object[] getElements() {
		return entries.toArray();
	}

	public final int add(ExternSheet entry) {
		entries.add(entry);
		// The new entry always goes last, so its index is the size minus one.
		return entries.size() - 1;
	}

	/** The entry of a book's sheets first..last, added when missing. */
	public final int indexOf(int book, int first, int last) {
		for (int i = 0; i < entries.size(); i++) {
			ExternSheet e = entries.get(i);
			if (e.getBookIndex() == book && e.firstSheet == first && e.lastSheet == last)
				return i;
		}
		// Appending keeps earlier indexes stable, so references that already hold them stay valid.
		return add(new ExternSheet(book, first, last));
	}

	/** The entry of one sheet of the workbook itself. */
	public final int indexOf(int sheet) {
		// getSelfBookIndex may first append the workbook's own book, so this one call can add both
		// a book and an entry.
		return indexOf(books.getSelfBookIndex(), sheet, sheet);
	}

	/** Entries of the workbook's own sheets move up past an inserted sheet. */
	public final void onSheetInserted(int index) {
		int self = books.getSelfBookIndex();
		for (ExternSheet e : entries)
			if (e.getBookIndex() == self) {
				// Bounds at or past the inserted position move up by one: 2..4 becomes 2..5 after
				// inserting at 3, and 3..5 after inserting at 0.
				if (e.firstSheet >= index)
					e.firstSheet++;
				if (e.lastSheet >= index)
					e.lastSheet++;
			}
	}

	/** References into other books are left alone when sheets change. */
	@Override
	public final boolean accepts(SheetRange range) {
		short i = range.getSheetIndex();
		// An out-of-range index gives false instead of throwing. A valid index gives true only
		// when its book lacks internalRefs.
		return i >= 0 && i < entries.size() && !books.getBook(entries.get(i).getBookIndex()).internalRefs;
	}
}
