/*
 * Collects each shared string's text, joining its rich-text runs and skipping phonetic runs, into
 * a list whose position is the string's index. get hands back that same list for the book's string
 * table.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.ObjectRef;
import com.seltatec.io.BinaryInput;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Reads the shared strings part: the text of each si element (its t, or the t of each run), in
 * file order, into the list the book's string table uses while the sheets are read.
 */
public class CVSharedStringsPartImporter extends XMLPartImporter implements Supplier<List<ObjectRef>> {
	/**
	 * Index i holds the i-th si element, so an si with no text still adds an empty entry and keeps
	 * later indexes in step.
	 */
	final List<ObjectRef> strings = new ArrayList<ObjectRef>();
	private final StringBuilder text = new StringBuilder();
	/**
	 * inText is on only inside a t that is not within rPh, and phonetic is on between the start
	 * and end of rPh.
	 */
	private boolean inText, phonetic;

	public CVSharedStringsPartImporter(XMLPartImporter parent, PartSource ps, String name, BinaryInput bin)
			throws PartNotFoundException {
		super(parent, ps, name, bin);
	}

	public List<ObjectRef> get() {
		return strings;
	}

	protected void initTagActions() {
		actions.put("si", new TagAction() {
			public void start(String name, Attributes attr) {
				// The buffer is cleared only when an si starts, so every t of the item's runs
				// appends to the same text.
				text.setLength(0);
			}

			public void end(String name) {
				strings.add(new ObjectRef(text.toString()));
			}
		});
		actions.put("rPh", new TagAction() {
			public void start(String name, Attributes attr) {
				phonetic = true;
			}

			public void end(String name) {
				phonetic = false;
			}
		});
		actions.put("t", new TagAction() {
			public void start(String name, Attributes attr) {
				// A t inside rPh stays off, so phonetic readings never reach the string.
				inText = !phonetic;
			}

			public void characters(char[] ch, int start, int length) {
				if (inText) {
					text.append(ch, start, length);
				}
			}

			public void end(String name) {
				inText = false;
			}
		});
	}
}
