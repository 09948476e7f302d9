/*
 * Keeps an array of Entry objects whose first count slots are live, making RowEntry or ColEntry
 * objects depending on the constructor flag. clear only resets count, so the next layout's add
 * calls overwrite and reuse the same objects instead of allocating new ones.
 */
package com.tf.thinkdroid.calc.view.data;

/** The rows or columns that a pane shows, in order; the entries are reused between layouts. */
public final class EntryList {
	private final boolean rows;
	public Entry[] entries = new Entry[0];
	public int count;

	public EntryList(boolean rows) {
		this.rows = rows;
	}

	public Entry last() {
		return count == 0 ? null : entries[count - 1];
	}

	public void clear() {
		count = 0;
	}

	public Entry add(int index, int position, int size) {
		if (count == entries.length) {
			// When the array is full it grows to twice the count plus 16: 0 slots become 16, then
			// 48, then 112.
			Entry[] grown = new Entry[count * 2 + 16];
			System.arraycopy(entries, 0, grown, 0, count);
			entries = grown;
		}
		Entry e = entries[count];
		if (e == null) {
			e = entries[count] = rows ? new RowEntry() : new ColEntry();
		}
		count++;
		e.index = index;
		e.position = position;
		e.size = size;
		return e;
	}
}
