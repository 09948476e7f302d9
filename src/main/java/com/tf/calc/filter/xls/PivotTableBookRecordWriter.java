/*
 * Writes the workbook-level records that tie one pivot cache to its source, through a shared
 * XlsWriter. write emits a cache-id record and a source-kind record. It then branches on the kind
 * into a source reference, a label list or a table of references, and always ends with three
 * SXADDL records. Calls must follow this order because each helper appends complete records to the
 * writer's stream.
 */
package com.tf.calc.filter.xls;

import com.tf.calc.doc.pivot.PivotCacheFileSource;
import com.tf.calc.doc.pivot.PivotCacheRangeSource;
import com.tf.calc.doc.pivot.PivotCacheSheetSource;
import com.tf.calc.doc.pivot.PivotData;
import com.tf.calc.doc.pivot.PivotDataRange;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldEntry;
import com.tf.calc.doc.pivot.PivotTable2;
import com.tf.calc.doc.pivot.PivotTableInfo;
import com.tf.calc.filter.biff.ISXADDLContstant;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.EncodedString;

import java.util.List;

public class PivotTableBookRecordWriter implements ISXADDLContstant {
    private XlsWriter x;

    public PivotTableBookRecordWriter(XlsWriter writer) {
        this.x = writer;
    }

    /**
     * Writes SXDCONBIN with the source's format byte, three zero bytes and then either a two-byte
     * zero or the encoded file name.
     */
    private void writeDconbin(PivotCacheSheetSource src) {
        x.writeHeader((short) 437);
        x.writeByte(src.formatCode);
        x.writeShort(0);
        x.writeByte(0);

        // With no file name, a two-byte zero takes the place of the string.
        if (src.fileName == null) {
            x.writeShort(0);
        }
        else {
            EncodedString f = new EncodedString(src.fileName, null, -1, 2);
            x.writeUnicode(f, x.getEncoding(), 2, true);
        }

        x.writeAll();
    }

    private void writeDconname(PivotCacheRangeSource src) {
        x.writeHeader((short) 82);
        x.writeUnicode(src.getName(), x.getEncoding(), 2);

        if (src.fileName == null) {
            x.writeShort(0);
        }
        else {
            EncodedString f = new EncodedString(src.fileName, null, -1, 2);
            x.writeUnicode(f, x.getEncoding(), 2, true);
        }

        x.writeAll();
    }

    private void writeDconref(PivotCacheFileSource src) {
        x.writeHeader((short) 81);

        // The range bounds are written as two-byte rows and one-byte columns, then the reference
        // string and a trailing zero byte.
        final Range2 ref = src.getRange();
        x.writeShort(ref.getFirstRow());
        x.writeShort(ref.getLastRow());
        x.writeByte(ref.getFirstCol());
        x.writeByte(ref.getLastCol());

        EncodedString f = src.getReference();
        x.writeUnicode(f, x.getEncoding(), 2, true);
        x.writeByte(0);

        x.writeAll();
    }

    private void writeDref(PivotFieldEntry src) {
        // Chooses the record from the entry's flag: 0 writes SXDCONREF, 1 SXDCONNAME and 2
        // SXDCONBIN. Any other flag writes nothing.
        switch (src.getFlag()) {
        case 0:
            writeDconref((PivotCacheFileSource) src);
            break;
        case 1:
            writeDconname((PivotCacheRangeSource) src);
            break;
        case 2:
            writeDconbin((PivotCacheSheetSource) src);
            break;
        }
    }

    /**
     * The three SXADDL records go out in a fixed order: id, version info, end. They share the 2148
     * header and the leading int and byte 3, and differ in the next byte (0, 2 and -1).
     */
    private void writeSxaddl(PivotField field, int cacheId) {
        writeSxaddl_SxcCache_SxdId(field, cacheId);
        writeSxaddl_SxcCache_SxdVer10Info(field);
        writeSxaddl_SxcCache_SxdEnd(field);
    }

    /**
     * @param field
     */
    private void writeSxaddl_SxcCache_SxdEnd(PivotField field) {
        x.writeHeader((short) 2148);
        x.writeInt(2148);
        x.writeByte(3);
        x.writeByte(-1);
        // Six zero bytes pad the end record.
        byte[] source = new byte[6];
        x.write(source);
        x.writeAll();
    }

    private void writeSxaddl_SxcCache_SxdId(PivotField field, int cacheId) {
        x.writeHeader((short) 2148);
        x.writeInt(2148);
        x.writeByte(3);
        x.writeByte(0);
        // The cache id follows as a 32-bit value, then a zero short.
        x.writeInt(cacheId);
        x.writeShort(0);
        x.writeAll();
    }

    /**
     * @param field
     */
    private void writeSxaddl_SxcCache_SxdVer10Info(PivotField field) {
        x.writeHeader((short) 2148);
        x.writeInt(2148);
        x.writeByte(3);
        x.writeByte(2);

        byte[] source = new byte[6];
        x.write(source);
        x.writeInt(-1);
        x.writeByte(2);
        x.writeByte(0);
        // The field's threshold is copied as raw bytes between fixed values.
        x.write(field.threshold);
        x.writeShort(0);
        x.writeAll();
    }

    private void writeSxext(PivotTableInfo txt) {
        x.writeHeader((short) 220);
        x.writeShort(txt.type);

        final String[] rowLabels = txt.rowLabels;
        final String[] colLabels = txt.columnLabels;
        final String[] pageLabels = txt.pageLabels;
        final String[] dataLabels = txt.dataLabels;
        final String[] filterLabels = txt.filterLabels;

        // All five counts are written first, with null arrays counted as 0. The strings follow in
        // the same order: row, column, page, data, filter.
        x.writeShort(rowLabels == null ? 0 : rowLabels.length);
        x.writeShort(colLabels == null ? 0 : colLabels.length);
        x.writeShort(pageLabels == null ? 0 : pageLabels.length);
        x.writeShort(dataLabels == null ? 0 : dataLabels.length);
        x.writeShort(filterLabels == null ? 0 : filterLabels.length);

        x.writeAll();

        if (rowLabels != null && rowLabels.length != 0) {
            writeSxstrings(rowLabels);
        }

        if (colLabels != null && colLabels.length != 0) {
            writeSxstrings(colLabels);
        }

        if (pageLabels != null && pageLabels.length != 0) {
            writeSxstrings(pageLabels);
        }

        if (dataLabels != null && dataLabels.length != 0) {
            writeSxstrings(dataLabels);
        }

        if (filterLabels != null && filterLabels.length != 0) {
            writeSxstrings(filterLabels);
        }
    }

    private void writeSxidstm(int src) {
        x.writeHeader((short) 213);
        // The id is cast to short, so only its low 16 bits are written; for example 70000 becomes
        // 4464.
        x.write((short) src);
        x.writeAll();
    }

    private void writeSxstring(String txt) {
        x.writeHeader((short) 205);
        x.writeUnicode(txt, x.getEncoding(), 2);
        x.writeAll();
    }

    private void writeSxstrings(String[] txt) {
        for (int i=0, len=txt.length; i<len; i++) {
            writeSxstring(txt[i]);
        }
    }

    private void writeSxtbl(PivotTable2 src) {
        x.writeHeader((short) 208);

        List refs = src.items;
        int len = refs.size();

        // The reference count is written twice, followed by the flags.
        x.writeShort(len);
        x.writeShort(len);
        x.writeShort(src.flags);
        x.writeAll();

        for (int i=0; i<len; i++) {
            writeDref((PivotFieldEntry) refs.get(i));
        }

        int[][] indexes = src.indices;
        for (int i=0; i<indexes.length; i++) {
            writeSxtbpg(indexes[i]);
        }

        String[][] labels = src.labels;
        // Each label array is preceded by an SXTBRGIITM giving its length, then one SXSTRING per
        // label.
        for (int i=0; i<labels.length; i++) {
            String[] t = labels[i];
            writeSxtbrgiitm(t.length);
            writeSxstrings(labels[i]);
        }
    }

    private void writeSxtbpg(int[] index) {
        x.writeHeader((short) 210);

        for (int i=0; i<index.length; i++) {
            x.writeShort(index[i]);
        }

        x.writeAll();
    }

    private void writeSxtbrgiitm(int src) {
        x.writeHeader((short) 209);
        x.writeShort(src);
        x.writeAll();
    }

    private void writeSxvs(int src) {
        x.writeHeader((short) 227);
        x.write((short) src);
        x.writeAll();
    }

    public void write(PivotField field, int cacheId) {
        final PivotData txt = field.source;

        // SXIDSTM record를 쓴다.
        writeSxidstm(cacheId);

        // The source kind picks the body: 1 writes the range's source reference, 2 the label
        // lists, 4 the reference table. Other kinds write only SXIDSTM, SXVS and the trailing
        // SXADDL records.
        int kind = txt.getKind();

        // SXVS record를 쓴다.
        writeSxvs(kind);

        switch (kind) {
        case 1:
            writeDref(((PivotDataRange) txt).source);
            break;

        case 2:
            writeSxext((PivotTableInfo) txt);
            break;

        case 4:
            writeSxtbl((PivotTable2) txt);
            break;
        }

        // SXADDL record를 쓴다.
        writeSxaddl(field, cacheId);
    }
}
