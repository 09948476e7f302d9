/*
 * Holds the type, flags and trailing formula bytes of one OBJ record, none of which change after
 * construction. createDropDown supplies fixed values for a drop-down object.
 */
package com.tf.spreadsheet.doc;

/**
 * The OBJ record part of a drawing object that is not a plain shape: its object type (0x14 a
 * drop-down, 0x19 a note...), option flags and the formula data that follows.
 */
public class ObjData {
	private final int objType;
	private final short flags;
	private final byte[] formulaData;

	public ObjData(int objType, short flags, byte[] formulaData) {
		this.objType = objType;
		this.flags = flags;
		this.formulaData = formulaData;
	}

	/** A drop-down list box, such as a filter or pivot button. */
	public static ObjData createDropDown() {
		// Each call creates a new byte array, so two drop-downs never share formula data.
		return new ObjData(0x14, (short) 0x2101, new byte[] { 0x0C, 0, 0x14, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
	}

	public final int getObjType() {
		return objType;
	}

	public final short getFlags() {
		return flags;
	}

	public final byte[] getFormulaData() {
		return formulaData;
	}
}
