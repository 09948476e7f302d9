package com.tf.show.doc.text;

import com.tf.drawing.IShape;

import java.util.ArrayList;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * The styled text of a shape: paragraphs ended by '\n', each with its paragraph attributes, and
 * the character attributes of each character. The last paragraph has no '\n'. Each change is told
 * to the undoable edit listeners as an edit that can be undone.
 */
public class DefaultStyledDocument implements TextDocument {

	/** a paragraph or a run of characters with the same attributes, from start to end (exclusive) */
	public static final class Element {
		public final int start, end;
		public final TextAttributeSet attributes;

		Element(int start, int end, TextAttributeSet attributes) {
			this.start = start;
			this.end = end;
			this.attributes = attributes;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Element && ((Element) o).start == start && ((Element) o).end == end;
		}

		@Override
		public int hashCode() {
			return start * 31 + end;
		}
	}

	private final StringBuilder text = new StringBuilder();
	private final ArrayList charAttrs = new ArrayList();
	private final ArrayList paraAttrs = new ArrayList();
	private final ArrayList listeners = new ArrayList();
	/** the parent of paragraph attributes that set nothing, e.g. a master text style */
	private TextAttributeSet baseStyle;
	private IShape shape;
	private boolean appended;

	public DefaultStyledDocument() {
		paraAttrs.add(new TextAttributeSet());
	}

	public final int getLength() {
		return text.length();
	}

	public final String getText() {
		return text.toString();
	}

	public final String getText(int offset, int length) throws BadLocationException {
		check(offset, length);
		return text.substring(offset, offset + length);
	}

	public final IShape getShape() {
		return shape;
	}

	public final void setShape(IShape shape) {
		this.shape = shape;
	}

	public final TextAttributeSet getBaseStyle() {
		return baseStyle;
	}

	/** makes style the parent of every paragraph's attributes */
	public final void setBaseStyle(TextAttributeSet style) {
		baseStyle = style;
		for (int i = 0; i < paraAttrs.size(); i++)
			((TextAttributeSet) paraAttrs.get(i)).setResolveParent(style);
	}

	public final int getParagraphCount() {
		return paraAttrs.size();
	}

	/** the paragraph element of the index */
	public final Element getParagraph(int index) {
		int start = 0;
		for (int i = 0; i < index; i++)
			start = text.indexOf("\n", start) + 1;
		int end = text.indexOf("\n", start);
		return new Element(start, end < 0 ? text.length() : end, (TextAttributeSet) paraAttrs.get(index));
	}

	public final Element getParagraphElement(int offset) {
		int index = 0;
		for (int i = 0; i < Math.min(offset, text.length()); i++)
			if (text.charAt(i) == '\n')
				index++;
		return getParagraph(index);
	}

	/** the run of characters with the same attributes that holds the offset */
	public final Element getCharacterElement(int offset) {
		Element p = getParagraphElement(offset);
		if (p.start == p.end)
			return new Element(p.start, p.end, p.attributes);
		offset = Math.max(p.start, Math.min(offset, p.end - 1));
		Object a = charAttrs.get(offset);
		int s = offset, e = offset + 1;
		while (s > p.start && charAttrs.get(s - 1) == a)
			s--;
		while (e < p.end && charAttrs.get(e) == a)
			e++;
		return new Element(s, e, (TextAttributeSet) a);
	}

	/** the runs of the paragraph of the index */
	public final ArrayList getRuns(int paragraph) {
		ArrayList runs = new ArrayList();
		Element p = getParagraph(paragraph);
		for (int i = p.start; i < p.end;) {
			Element r = getCharacterElement(i);
			runs.add(r);
			i = r.end;
		}
		return runs;
	}

	/** adds a paragraph at the end, with its attributes */
	public final void appendParagraph(TextAttributeSet attributes) {
		if (appended) {
			text.append('\n');
			charAttrs.add(charAttrs.isEmpty() ? new TextAttributeSet() : charAttrs.get(charAttrs.size() - 1));
			paraAttrs.add(attributes);
		} else
			paraAttrs.set(0, attributes);
		appended = true;
		attributes.setResolveParent(baseStyle);
	}

	/** adds text at the end of the last paragraph; the attributes resolve to the paragraph's */
	public final void appendRun(String s, TextAttributeSet attributes) {
		attributes.setResolveParent((TextAttributeSet) paraAttrs.get(paraAttrs.size() - 1));
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			text.append(c == '\n' || c == '\r' || c == '\u000b' ? ' ' : c);
			charAttrs.add(attributes);
		}
	}

	public final void insertString(int offset, String s, TextAttributeSet attributes) throws BadLocationException {
		check(offset, 0);
		if (s.length() == 0)
			return;
		Object[] before = snapshot();
		TextAttributeSet attrs = attributes;
		if (attrs == null && charAttrs.size() > 0)
			attrs = (TextAttributeSet) charAttrs.get(Math.max(0, offset - 1));
		if (attrs == null)
			attrs = new TextAttributeSet();
		int para = paragraphIndex(offset);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			text.insert(offset + i, c);
			charAttrs.add(offset + i, attrs);
			if (c == '\n')
				paraAttrs.add(++para, ((TextAttributeSet) paraAttrs.get(para - 1)).copy());
		}
		fire(before);
	}

	public final void remove(int offset, int length) throws BadLocationException {
		check(offset, length);
		if (length == 0)
			return;
		Object[] before = snapshot();
		int para = paragraphIndex(offset);
		for (int i = 0; i < length; i++) {
			if (text.charAt(offset) == '\n')
				paraAttrs.remove(para + 1);
			text.deleteCharAt(offset);
			charAttrs.remove(offset);
		}
		fire(before);
	}

	/** removes length characters at offset and inserts s there with the attributes */
	public final void replace(int offset, int length, String s, TextAttributeSet attributes) throws BadLocationException {
		remove(offset, length);
		insertString(offset, s, attributes == null ? null : attributes.copy());
	}

	public final void addUndoableEditListener(UndoableEditListener l) {
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public final void removeUndoableEditListener(UndoableEditListener l) {
		listeners.remove(l);
	}

	private int paragraphIndex(int offset) {
		int n = 0;
		for (int i = 0; i < offset; i++)
			if (text.charAt(i) == '\n')
				n++;
		return n;
	}

	private void check(int offset, int length) throws BadLocationException {
		if (offset < 0 || length < 0 || offset + length > text.length())
			throw new BadLocationException("bad location", offset);
	}

	private Object[] snapshot() {
		return new Object[] { text.toString(), new ArrayList(charAttrs), new ArrayList(paraAttrs) };
	}

	private void restore(Object[] state) {
		text.setLength(0);
		text.append((String) state[0]);
		charAttrs.clear();
		charAttrs.addAll((ArrayList) state[1]);
		paraAttrs.clear();
		paraAttrs.addAll((ArrayList) state[2]);
	}

	/** tells the listeners of an edit that puts back the state before it, or the state after it */
	private void fire(final Object[] before) {
		if (listeners.isEmpty())
			return;
		final Object[] after = snapshot();
		UndoableEditEvent e = new UndoableEditEvent(this, new AbstractUndoableEdit() {
			@Override
			public void undo() {
				super.undo();
				restore(before);
			}

			@Override
			public void redo() {
				super.redo();
				restore(after);
			}
		});
		Object[] all = listeners.toArray();
		for (int i = 0; i < all.length; i++)
			((UndoableEditListener) all[i]).undoableEditHappened(e);
	}
}
