/*
 * Sequential access to BIFF records: readRecord moves to the next record, and the read methods
 * then consume its body from the position that getPos reports and setPos changes.
 */
package com.tf.spreadsheet.filter;

import com.tf.spreadsheet.doc.EncodedString;

import java.io.IOException;

/**
 * A stream of BIFF records, read one record at a time.
 */
public interface BiffStream {
	void readRecord() throws IOException;

	int getRecordType();

	int getPos();

	void setPos(int pos);

	int readByte();

	int readShort();

	int readInt();

	double readDouble();

	double readRK();

	byte[] read(int length);

	String readUnicode(int length);

	EncodedString readEncodedUnicode(int length, int options);
}
