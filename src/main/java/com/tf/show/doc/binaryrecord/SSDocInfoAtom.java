/*
 * Keeps a document's slide-show settings: pen color, restart time, slide range, named show and a
 * flag word whose bits the public setters and getters change and test through two private helpers.
 * Export status sits in its own field outside that word. Equality compares every field, and the
 * hash is one constant.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class SSDocInfoAtom extends MAtom {
	public long penColor;
	public int restartTime;
	public int startSlide;
	public int endSlide;
	public String namedShow;
	public int flags;
	public int unknown;
	boolean isExport;

	/**
	 * Defaults: flags 1 (loop on), restartTime Integer.MAX_VALUE, and the length fixed at 80
	 * bytes.
	 */
	public SSDocInfoAtom(MHeader header) {
		super(header);
		// The condition always holds, so penColor starts at 0xff.
		penColor = 0xfeL == 0xfeL ? 0xffL : 0x080000feL;
		restartTime = 0x7fffffff;
		flags = 1;
		unknown = 0x13;
		isExport = false;
		setLength(80L);
	}

	/**
	 * Clearing sets the bits and then subtracts them, which matches flags & ~flag. For example,
	 * flags 5 cleared of 4 gives 5 | 4 = 5, then 5 - 4 = 1.
	 */
	private void setFlag(int flag, boolean set) {
		if (set) {
			flags |= flag;
		} else {
			flags |= flag;
			flags -= flag;
		}
	}

	/**
	 * For a mask with several bits, every one of them must be set.
	 */
	private boolean hasFlag(int flag) {
		return (flags & flag) == flag;
	}

	/**
	 * Flag bits: 1 loop, 2 narration, 4 show pen, 8 pen visible, 16 manual advance, 32 hide
	 * master, 64 show media, 128 use timings, 256 rehearse timings.
	 */
	public final void setLoop(boolean loop) {
		setFlag(1, loop);
	}

	public final void setNarration(boolean narration) {
		setFlag(2, narration);
	}

	public final void setUseTimings(boolean useTimings) {
		setFlag(128, useTimings);
	}

	@Override
	public Object clone() {
		// The constructor resets the length to 80 and each field to its default, so every field is
		// then copied over those defaults.
		SSDocInfoAtom ssdocinfoatom = new SSDocInfoAtom((MHeader) getHeader()
				.clone());
		ssdocinfoatom.penColor = penColor;
		ssdocinfoatom.restartTime = restartTime;
		ssdocinfoatom.startSlide = startSlide;
		ssdocinfoatom.endSlide = endSlide;
		ssdocinfoatom.namedShow = namedShow;
		ssdocinfoatom.flags = flags;
		ssdocinfoatom.unknown = unknown;
		ssdocinfoatom.isExport = isExport;
		return ssdocinfoatom;
	}

	public final void setShowPen(boolean showPen) {
		setFlag(4, showPen);
	}

	public final boolean isLoop() {
		return hasFlag(1);
	}

	public final void setManualAdvance(boolean manualAdvance) {
		setFlag(16, manualAdvance);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof SSDocInfoAtom && super.equals(obj)) {
			SSDocInfoAtom ssdocinfoatom = (SSDocInfoAtom) obj;
			// A null namedShow makes two distinct atoms unequal even when both names are null;
			// only the same instance compares equal then.
			return penColor == ssdocinfoatom.penColor
					&& restartTime == ssdocinfoatom.restartTime
					&& startSlide == ssdocinfoatom.startSlide
					&& endSlide == ssdocinfoatom.endSlide
					&& flags == ssdocinfoatom.flags
					&& unknown == ssdocinfoatom.unknown
					&& isExport == ssdocinfoatom.isExport
					&& ((namedShow == null) ? false : namedShow
							.equals(ssdocinfoatom.namedShow));
		} else {
			return false;
		}
	}

	public final void setHideMaster(boolean hideMaster) {
		setFlag(32, hideMaster);
	}

	public final void setShowMedia(boolean showMedia) {
		setFlag(64, showMedia);
	}

	public final void setRehearseTimings(boolean rehearseTimings) {
		setFlag(256, rehearseTimings);
	}

	/**
	 * A constant hash keeps hashCode consistent with equals, but every instance shares one bucket.
	 */
	@Override
	public int hashCode() {
		return SSDocInfoAtom.class.hashCode();
	}

	public final void setPenVisible(boolean penVisible) {
		setFlag(8, penVisible);
	}

	public final boolean isNarration() {
		return hasFlag(2);
	}

	/**
	 * Export is kept apart from flags, so it never changes the flag word, though equals and clone
	 * still include it.
	 */
	public final void setExport(boolean export) {
		isExport = export;
	}

	public final boolean isUseTimings() {
		return hasFlag(128);
	}

	public final boolean isShowPen() {
		return hasFlag(4);
	}

	public final boolean isManualAdvance() {
		return hasFlag(16);
	}

	public final boolean isHideMaster() {
		return hasFlag(32);
	}

	public final boolean isShowMedia() {
		return hasFlag(64);
	}

	public final boolean isRehearseTimings() {
		return hasFlag(256);
	}

	public final boolean isPenVisible() {
		return hasFlag(8);
	}
}
