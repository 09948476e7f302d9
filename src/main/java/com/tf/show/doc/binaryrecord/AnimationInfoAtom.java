/*
 * Holds one shape's animation settings as a fixed-size atom. The constructor fills in build
 * defaults, setValues overwrites every field at once, and writeData serialises the fields in a
 * fixed order and width. clone and equals cover the same thirteen fields plus the header, so a new
 * field needs adding to setValues, writeData, clone and equals together.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.ex.BinaryWriter;

import java.io.OutputStream;

public class AnimationInfoAtom extends MAtom {
	/**
	 * Default dim colour, kept until setValues replaces it; it is written as an unsigned 4-byte
	 * value.
	 */
	private long m_dimColor = 0x07000000;
	public long m_flags;
	private long m_soundRef;
	private int m_delaytime;
	public int m_orderID;
	private int m_slideCount;
	private int m_buildType;
	public int m_flyMethod;
	public int m_flyDirection;
	private int m_afterEffect;
	private int m_subEffect;
	private int m_oleVerb;

	private int unknown;

	/**
	 * Build type 1 makes hasBuildType true for a freshly built atom, and the slide count starts at
	 * 1. The options call changes the header object the caller passed in.
	 */
	public AnimationInfoAtom(MHeader header) {
		super(header);
		m_buildType = 1;
		m_slideCount = 1;
		unknown = 0x300D;

		header.setOptions(1);
	}

	/**
	 * The parameters follow the order in which writeData emits the fields, so every stored value,
	 * the dim colour default included, is replaced.
	 */
	public final void setValues(long dimColor, long flags, long soundRef,
			int delaytime, int orderID, int slideCount, int buildType,
			int flyMethod, int flyDirection, int afterEffect, int subEffect,
			int oleVerb, int unknown) {
		m_dimColor = dimColor;
		m_flags = flags;
		m_soundRef = soundRef;
		m_delaytime = delaytime;
		m_orderID = orderID;
		m_slideCount = slideCount;
		m_buildType = buildType;
		m_flyMethod = flyMethod;
		m_flyDirection = flyDirection;
		m_afterEffect = afterEffect;
		m_subEffect = subEffect;
		m_oleVerb = oleVerb;
		this.unknown = unknown;
	}

	/**
	 * The fields are written packed into 28 bytes: three unsigned and one signed 4-byte value
	 * (16), two 2-byte values (4), six single bytes (6) and a final 2-byte value (2). Changing any
	 * width shifts every later field.
	 */
	public final void writeData(OutputStream outputstream) {
		BinaryWriter.writeUInt4(outputstream, m_dimColor);
		BinaryWriter.writeUInt4(outputstream, m_flags);
		BinaryWriter.writeUInt4(outputstream, m_soundRef);
		BinaryWriter.writeSInt4(outputstream, m_delaytime);
		BinaryWriter.writeUInt2(outputstream, m_orderID);
		BinaryWriter.writeUInt2(outputstream, m_slideCount);
		BinaryWriter.writeUByte(outputstream, m_buildType);
		BinaryWriter.writeUByte(outputstream, m_flyMethod);
		BinaryWriter.writeUByte(outputstream, m_flyDirection);
		BinaryWriter.writeUByte(outputstream, m_afterEffect);
		BinaryWriter.writeUByte(outputstream, m_subEffect);
		BinaryWriter.writeUByte(outputstream, m_oleVerb);
		BinaryWriter.writeUInt2(outputstream, unknown);

	}

	@Override
	public Object clone() {
		// The constructor's setOptions(1) is applied to the cloned header, not to this atom's
		// header.
		AnimationInfoAtom animationinfoatom = new AnimationInfoAtom((MHeader) getHeader()
				.clone());
		animationinfoatom.m_dimColor = m_dimColor;
		animationinfoatom.m_flags = m_flags;
		animationinfoatom.m_soundRef = m_soundRef;
		animationinfoatom.m_delaytime = m_delaytime;
		animationinfoatom.m_orderID = m_orderID;
		animationinfoatom.m_slideCount = m_slideCount;
		animationinfoatom.m_buildType = m_buildType;
		animationinfoatom.m_flyMethod = m_flyMethod;
		animationinfoatom.m_flyDirection = m_flyDirection;
		animationinfoatom.m_afterEffect = m_afterEffect;
		animationinfoatom.m_subEffect = m_subEffect;
		animationinfoatom.m_oleVerb = m_oleVerb;
		animationinfoatom.unknown = unknown;
		return animationinfoatom;
	}

	/**
	 * Any nonzero build type counts, including the constructor default of 1.
	 */
	public final boolean hasBuildType() {
		return m_buildType != 0 ? true : false;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj instanceof AnimationInfoAtom && super.equals(obj)) {
			AnimationInfoAtom animationinfoatom = (AnimationInfoAtom) obj;
			// Equality needs the superclass check as well as all thirteen fields to match.
			if (m_afterEffect == animationinfoatom.m_afterEffect
					&& m_buildType == animationinfoatom.m_buildType
					&& m_delaytime == animationinfoatom.m_delaytime
					&& m_dimColor == animationinfoatom.m_dimColor
					&& m_flags == animationinfoatom.m_flags
					&& m_flyDirection == animationinfoatom.m_flyDirection
					&& m_flyMethod == animationinfoatom.m_flyMethod
					&& m_oleVerb == animationinfoatom.m_oleVerb
					&& m_orderID == animationinfoatom.m_orderID
					&& m_slideCount == animationinfoatom.m_slideCount
					&& m_soundRef == animationinfoatom.m_soundRef
					&& m_subEffect == animationinfoatom.m_subEffect
					&& unknown == animationinfoatom.unknown) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Every instance hashes to the same value, so equal atoms always share a hash whatever
		// their fields hold.
		return AnimationInfoAtom.class.hashCode();
	}
}
