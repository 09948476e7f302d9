/*
 * Declares the cursor that BIFF record parsers read through. readRecord moves to a record; the
 * type, length, position, skip and read methods then work on that record's bytes. getBook and
 * getSheet give the targets the parsed values go into. Only readRecord and readString(boolean,
 * int) declare IOException; the other reads do not.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.EncodedString;
import com.tf.spreadsheet.doc.ObjectRef;
import com.tf.spreadsheet.doc.Workbook;

import java.io.IOException;

/**
 * The reader that BIFF records parse themselves from: values of the current record, and the book
 * they are read into.
 */
public interface BiffReader {
	void readRecord() throws IOException;

	int getRecordType();

	int getRecordLength();

	int getPos();

	void skip(int count);

	int readByte();

	int readShort();

	/**
	 * Unlike readShort(), this form takes an explicit position instead of the current one.
	 */
	int readShort(int pos);

	int readInt();

	double readDouble();

	byte[] read(int length);

	int readRow();

	int readCol();

	String readString(int length);

	String readUnicode(int length);

	String readUnicode(int length, int options);

	ObjectRef readString(boolean highByte, int count) throws IOException;

	EncodedString readEncodedUnicode(int length, int options);

	Workbook getBook();

	CVSheet getSheet();
}
