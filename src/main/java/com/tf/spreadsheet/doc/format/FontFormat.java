/*
 * Holds one font's attributes as plain fields. FontTable uses equals to find an existing equal
 * font and clone to store its own copy.
 */
package com.tf.spreadsheet.doc.format;

/** A font of cell formats: name, size in twentieths of a point, style and color index. */
public class FontFormat implements Cloneable {
	private String name;
	private short size;
	private boolean bold, italic, strikeout;
	/** 0 none, 1 single, 2 double. */
	private byte underline;
	/** 0 none, 1 superscript, 2 subscript. */
	private short escapement;
	/**
	 * Public and mutable, unlike the other fields; equals compares it but hashCode does not.
	 */
	public short colorIndex = 0x7FFF;

	public FontFormat(String name, int size) {
		this.name = name;
		// Cast to short, so sizes above 32767 wrap around.
		this.size = (short) size;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final short getSize() {
		return size;
	}

	public final void setSize(int size) {
		this.size = (short) size;
	}

	public final boolean isBold() {
		return bold;
	}

	public final void setBold(boolean bold) {
		this.bold = bold;
	}

	public final boolean isItalic() {
		return italic;
	}

	public final void setItalic(boolean italic) {
		this.italic = italic;
	}

	public final boolean isStrikeout() {
		return strikeout;
	}

	public final void setStrikeout(boolean strikeout) {
		this.strikeout = strikeout;
	}

	public final boolean isUnderlineSingle() {
		return underline == 1;
	}

	public final boolean isUnderlineDouble() {
		return underline == 2;
	}

	/**
	 * Values other than 1 or 2 read as neither single nor double.
	 */
	public final void setUnderline(int underline) {
		this.underline = (byte) underline;
	}

	public final short getEscapement() {
		return escapement;
	}

	public final void setEscapement(int escapement) {
		this.escapement = (short) escapement;
	}

	@Override
	public Object clone() {
		try {
			// The shallow copy is independent, since every field is a primitive or an immutable
			// String.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FontFormat))
			return false;
		FontFormat f = (FontFormat) o;
		return f.name.equals(name) && f.size == size && f.bold == bold && f.italic == italic
				&& f.strikeout == strikeout && f.underline == underline && f.escapement == escapement
				&& f.colorIndex == colorIndex;
	}

	@Override
	public int hashCode() {
		// Uses only name and size, which equal fonts always share, so the hash agrees with equals.
		return name.hashCode() + size;
	}
}
