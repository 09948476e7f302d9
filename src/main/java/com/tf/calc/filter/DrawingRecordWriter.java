/*
 * Serializes drawing records into byte arrays or streams using the record-writing routines
 * inherited from RecordWriter. The byte[]-returning overloads wrap the stream versions with a
 * ByteArrayOutputStream. writeSpContainer picks a writer for each child by its record type, and
 * writeDgContainer writes only the opening part of a drawing container.
 */
package com.tf.calc.filter;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ex.RecordWriter;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.seltatec.io.BinaryInput;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class DrawingRecordWriter extends RecordWriter {

	public DrawingRecordWriter(BinaryInput bos) {
		super(bos);
	}
	
	@Override
	public void writeAtom(OutputStream os, MAtom atom) {
		super.writeAtom(os, atom);
	}
	
	/**
	 * Returns the atom's bytes as written by writeAtom into a fresh in-memory stream.
	 */
	public byte[] writeAtom(MAtom atom) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		writeAtom(bos, atom);
		return bos.toByteArray();
	}
	
	@Override
	public void writeDg(OutputStream os, MsofbtDg dg) {
		super.writeDg(os, dg);
	}	
	
	/**
	 * Writes the drawing container header, its Dg atom (type 61448), and then only the header of
	 * the child container of type 61443; the shapes inside it are not written here, so the caller
	 * must append them after these bytes.
	 */
	public byte[] writeDgContainer(MContainer dgc) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		writeRecordHeader(bos, dgc);
		MsofbtDg dg = (MsofbtDg) dgc.findChild(61448);
		writeDg(bos, dg);
		MContainer spc = (MContainer) dgc.findChild(61443);
		writeRecordHeader(bos, spc);
		return bos.toByteArray();
	}
	
	@Override
	public void writeRecordHeader(OutputStream os, MRecord record) {
		super.writeRecordHeader(os, record);
	}
	
	/**
	 * Writes the container header and then each child by record type; children of any type not
	 * listed are skipped without output.
	 */
	public void writeSpContainer(OutputStream os, MContainer conatiner) {
		writeRecordHeader(os, conatiner);
		MRecord[] child = conatiner.getChildren();
		for (int i = 0; i < conatiner.getChildCount(); i++) {
			if (child[i].getRecordType() == 61449) {
				writeAnchor(os, (MsofbtSpgr) child[i]);
			} else if (child[i].getRecordType() == 61450) {
				writeSp(os, (MsofbtSp) child[i]);
			} else if (child[i].getRecordType() == 61451
					|| child[i].getRecordType() == 61730) {
				writeOPT(os, (MsofbtOPT) child[i]);
			} else if (child[i].getRecordType() == 61456) {
				writeAnchor(os, (MsofbtClientAnchor) child[i]);
			} else if (child[i].getRecordType() == 61455) {
				writeAnchor(os, (MsofbtChildAnchor) child[i]);
			} else if (child[i].getRecordType() == 61457) {
				if (child[i] instanceof MContainer) {
					writeContainer(os, (MContainer) child[i]);
				} else {
					writeAtom(os, (MAtom)child[i]);
				}
			}
		}
	}
	
	/**
	 * Returns the bytes of one shape container as produced by the stream version.
	 */
	public byte[] writeSpContainer(MContainer spc) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		writeSpContainer(bos, spc);
		return bos.toByteArray();
	}
}
