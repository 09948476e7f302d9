/*
 * Per-slide transition and advance settings stored as a 16-byte atom. Both constructors set the
 * same defaults: no transition (method 0, direction 2), advance on mouse click, medium speed, and
 * 255 in the three trailing bytes. The query methods read bits and values from these fields, and
 * clone copies the ten written fields under a cloned header.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ex.BinaryWriter;
import com.tf.show.common.SlideInfo;
import com.tf.show.util.RecordFactory;

import java.io.OutputStream;

public class SSlideInfoAtom extends MRecord implements SlideInfo, Cloneable {
	public int m_slideTime;
	private int m_soundRef;
	public int _direction;
	public int _method;
	public int m_mouseClick;
	public int m_time;
	public int m_effectSpeed;
	private int m_unknown1;
	private int m_unknown2;
	private int m_unknown3;
	private boolean m_bFirstSlide;

	/**
	 * Builds its own header of type 1017 and sets the body length to 16, matching what writeData
	 * emits.
	 */
	public SSlideInfoAtom() {
		super(RecordFactory.createHeader(1017));
		m_slideTime = 0;
		_direction = 2;
		_method = 0;
		m_mouseClick = 1;
		m_effectSpeed = 2;
		m_unknown1 = 255;
		m_unknown2 = 255;
		m_unknown3 = 255;
		m_bFirstSlide = false;
		setLength(16L);
	}

	public SSlideInfoAtom(MHeader mheader) {
		super(mheader);
		m_slideTime = 0;
		_direction = 2;
		_method = 0;
		m_mouseClick = 1;
		m_effectSpeed = 2;
		m_unknown1 = 255;
		m_unknown2 = 255;
		m_unknown3 = 255;
		m_bFirstSlide = false;

	}

	public final void setEffectSpeed(int newVal) {
		m_effectSpeed = newVal;
	}

	public final void setValues(int slideTime, int soundRef, int method, int direction,
			int mouseClick, int time, int effectSpeed, int unknown1, int unknown2,
			int unknown3) {
		m_slideTime = slideTime;
		m_soundRef = soundRef;
		_direction = method;
		_method = direction;
		m_mouseClick = mouseClick;
		m_time = time;
		m_effectSpeed = effectSpeed;
		m_unknown1 = unknown1;
		m_unknown2 = unknown2;
		m_unknown3 = unknown3;
	}

	/**
	 * Two signed 4-byte values followed by eight single bytes make the 16 bytes declared by the
	 * no-argument constructor.
	 */
	public final void writeData(OutputStream outputstream) {
		BinaryWriter.writeSInt4(outputstream, m_slideTime);
		BinaryWriter.writeSInt4(outputstream, m_soundRef);
		BinaryWriter.writeUByte(outputstream, _direction);
		BinaryWriter.writeUByte(outputstream, _method);
		BinaryWriter.writeUByte(outputstream, m_mouseClick);
		BinaryWriter.writeUByte(outputstream, m_time);
		BinaryWriter.writeUByte(outputstream, m_effectSpeed);
		BinaryWriter.writeUByte(outputstream, m_unknown1);
		BinaryWriter.writeUByte(outputstream, m_unknown2);
		BinaryWriter.writeUByte(outputstream, m_unknown3);
	}

	/**
	 * Only bit 4 of m_mouseClick is changed (-5 is ~4), so the on-click bit 1 is kept. For
	 * example, 1 becomes 5 and then back to 1.
	 */
	public final void setAutoAdvance(boolean autoAdvance) {
		if (autoAdvance) {
			m_mouseClick |= 4;
		} else {
			m_mouseClick &= -5;
		}
	}

	/**
	 * The constructor defaults, method 0 and direction 2, count as no transition.
	 */
	public final boolean hasTransition() {
		return _method != 0 || _direction != 2;
	}

	public final void setTransition(int method, int direction) {
		_method = method;
		_direction = direction;

	}

	public final boolean isOnMouseClick() {
		return (m_mouseClick & 1) != 0;
	}

	/**
	 * This reads bit 4 of m_time, while setAutoAdvance and isAutoAdvance work on bit 4 of
	 * m_mouseClick.
	 */
	public final boolean isTimed() {
		return (m_time & 4) != 0;
	}

	@Override
	public Object clone() {
		SSlideInfoAtom ssslideinfoatom = new SSlideInfoAtom((MHeader) getHeader()
				.clone());
		ssslideinfoatom.m_slideTime = m_slideTime;
		ssslideinfoatom.m_soundRef = m_soundRef;
		ssslideinfoatom._direction = _direction;
		ssslideinfoatom._method = _method;
		ssslideinfoatom.m_mouseClick = m_mouseClick;
		ssslideinfoatom.m_time = m_time;
		ssslideinfoatom.m_effectSpeed = m_effectSpeed;
		ssslideinfoatom.m_unknown1 = m_unknown1;
		ssslideinfoatom.m_unknown2 = m_unknown2;
		ssslideinfoatom.m_unknown3 = m_unknown3;
		return ssslideinfoatom;
	}

	public final boolean isAutoAdvance() {
		return (m_mouseClick & 4) != 0;
	}

	public final boolean isMediumSpeed() {
		return m_effectSpeed == 2;
	}

}
