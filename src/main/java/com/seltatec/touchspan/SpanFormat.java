/*
 * Holds a text format as plain fields plus one private bit set for the six style switches, which
 * the is/set pairs read and change. It is also Parcelable, so a format can be passed to and
 * returned from the span editor inside an Intent.
 */
package com.seltatec.touchspan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The format of a text that the span editor shows and hands back: font name and size in points,
 * colours as 0xRRGGBB, and style flags.
 */
public class SpanFormat implements Parcelable {
	/**
	 * Each flag is a distinct power of two, so several can share one int. For example, bold and
	 * underline together give 1 | 4 = 5.
	 */
	private static final int BOLD = 1, ITALIC = 2, UNDERLINE = 4, STRIKE = 8, SUPERSCRIPT = 16, SUBSCRIPT = 32;

	public String familyName;
	public int sizePt;
	public int backgroundColor;
	public int foregroundColor;
	/**
	 * Changed only through set(), so that each switch touches its own bit and no other.
	 */
	private int flags;

	private boolean is(int flag) {
		return (flags & flag) != 0;
	}

	private void set(int flag, boolean on) {
		// Turning a bit on ORs it in, and turning it off ANDs with its complement. For example,
		// flags 5 with set(BOLD, false) gives 5 & ~1 = 4.
		flags = on ? flags | flag : flags & ~flag;
	}

	public boolean isBold() {
		return is(BOLD);
	}

	public void setBold(boolean on) {
		set(BOLD, on);
	}

	public boolean isItalic() {
		return is(ITALIC);
	}

	public void setItalic(boolean on) {
		set(ITALIC, on);
	}

	public boolean isUnderline() {
		return is(UNDERLINE);
	}

	public void setUnderline(boolean on) {
		set(UNDERLINE, on);
	}

	public boolean isStrike() {
		return is(STRIKE);
	}

	public void setStrike(boolean on) {
		set(STRIKE, on);
	}

	public boolean isSuperscript() {
		return is(SUPERSCRIPT);
	}

	public void setSuperscript(boolean on) {
		set(SUPERSCRIPT, on);
	}

	public boolean isSubscript() {
		return is(SUBSCRIPT);
	}

	public void setSubscript(boolean on) {
		set(SUBSCRIPT, on);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int parcelFlags) {
		// The field order here must match createFromParcel exactly, because a Parcel carries no
		// field names.
		out.writeString(familyName);
		out.writeInt(sizePt);
		out.writeInt(backgroundColor);
		out.writeInt(foregroundColor);
		out.writeInt(flags);
	}

	public static final Parcelable.Creator<SpanFormat> CREATOR = new Parcelable.Creator<SpanFormat>() {
		@Override
		public SpanFormat createFromParcel(Parcel in) {
			SpanFormat f = new SpanFormat();
			f.familyName = in.readString();
			f.sizePt = in.readInt();
			f.backgroundColor = in.readInt();
			f.foregroundColor = in.readInt();
			// Restores the whole bit set at once, so every style switch survives the round trip.
			f.flags = in.readInt();
			return f;
		}

		@Override
		public SpanFormat[] newArray(int size) {
			return new SpanFormat[size];
		}
	};
}
