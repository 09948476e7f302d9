/*
 * Reads one pivot table view from a BIFF record stream into a PivotTable model placed on a sheet.
 * readSubStream drives a fixed sequence: sxview reads the SXVIEW record and builds the model, then
 * each field gets an SXVD, its SXVI items and an SXVDEX, then index, page, data and line records,
 * and finally sxex. The counts that sxview stores decide how many records each later step
 * consumes. Most helpers call reader.readRecord() first, so each step starts on the record after
 * the one the previous step used.
 */
package com.tf.calc.filter.biff;

import com.tf.base.TFLog;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.pivot.PivotFieldList;
import com.tf.calc.doc.pivot.PivotFieldSettings;
import com.tf.calc.doc.pivot.PivotFieldItem;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotIndexList;
import com.tf.calc.doc.pivot.PivotMapItemList;
import com.tf.calc.doc.pivot.PivotRowFieldSet;
import com.tf.calc.doc.pivot.PivotItem;
import com.tf.calc.doc.pivot.PivotTable;
import com.tf.calc.doc.pivot.PivotTableCollection;
import com.tf.calc.doc.pivot.PivotTableOptions;
import com.tf.calc.doc.pivot.PivotValueSet;
import com.tf.spreadsheet.doc.Messages;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * This is a pivot table stream.
 */
public class PivotTableSheetRecordReader extends SubStreamRecordReader implements ISXADDLContstant {

    /**
     * Sheet that holds the table; its book supplies the pivot cache list used in sxview.
     */
    protected CalcSheet2 sheet;

    /** model pivot table. */
    protected PivotTable ptModel;

    /**
     * This and the following counts are set only by sxview, and readSubStream uses them to decide
     * how many records or entries to read.
     */
    protected int rowFieldCount;

    protected int pageFieldCount;

    protected int dataFieldCount;

    /** Total field count. */
    protected int fieldCount;

    protected int colFieldCount;

    protected int rowLineCount;

    protected int colLineCount;

    /**
     * Item count of the field last read by sxvd; each sxvd overwrites it, so that field's SXVI
     * loop must finish before the next sxvd.
     */
    protected int fieldItemCount;

    /**
     * Holds the payload of one SXLI record and its CONTINUE records; sxli sets it back to null
     * after parsing, so the next collection starts empty.
     */
    protected byte[] bytes = null;

    /**
     * When true, sxvdex reads the longer layout that ends with a caption.
     */
    protected boolean isXL9;

    public PivotTableSheetRecordReader(BiffReader reader, CalcSheet2 sheet, boolean isXL9) {
        super(reader);
        this.sheet = sheet;
        this.isXL9 = isXL9;
    }

    /**
     * Appends getRecordLength() bytes of the current record into a new array each call; e.g. a
     * 100-byte record followed by a 40-byte one leaves 140 bytes.
     */
    protected void collectRecordBytes() {
        byte[] data = reader.read(reader.getRecordLength());
        byte[] tmp;
        if (bytes == null) {
            tmp = new byte[data.length];
            System.arraycopy(data, 0, tmp, 0, data.length);

            bytes = tmp;
        } else {
            tmp = new byte[bytes.length + data.length];
            System.arraycopy(bytes, 0, tmp, 0, bytes.length);
            System.arraycopy(data, 0, tmp, bytes.length, data.length);

            bytes = tmp;
        }
    }

    /**
     * @return pivot table model.
     */
    public PivotTable getPtModel() {
        return ptModel;
    }

    /**
     * Clears the option when row or column fields exist without any line items.
     */
    protected void processDisplayImmediateItemsOption() {
        // Example: rowFieldCount 2 with rowLineCount 0 resets the mark, while 0 row fields with 0
        // lines does not.
        if ((rowFieldCount != 0 && rowLineCount == 0) || (colFieldCount != 0 && colLineCount == 0)) {
            ptModel.options.resetMark(false);
        }
    }

    /**
     * Reads the records of the pivot table substream.
     */
    @Override
    @SneakyThrows
    public void readSubStream() {
        // Reads SXVIEW substream records
        sxview();

        // Reads SXVD and SXVI substream records
        for (int i = 0; i < fieldCount; i++) {
            // Reads SXVD record data
            PivotFieldSettings settings = sxvd();

            // Reads SXVI substream records
            PivotFieldItem item;
            // Every SXVI record is read, even when its item is dropped, so the stream stays
            // aligned for the SXVDEX that follows.
            for (int j = 0; j < fieldItemCount; j++) {
                item = sxvi();
                // Only items whose kind is 0 are added to the field.
                if ((short) item.kind == 0) {
                    settings.addItem(item);

                    // One flag bit on a kept item marks the whole field as hidden.
                    if (item.isFlagBit1()) {
                        settings.hidden = true;
                    }
                }
            }

            // Reads SXVDEX substream records
            sxvdex(settings);

            // Fields are added in the order they appear in the stream.
            ptModel.addField(settings);
        }

        // Read SXIVD substream records for row fields
        if (rowFieldCount > 0) {
            sxivd(ptModel.rowFields, rowFieldCount);
        }

        // Read SXIVD substream records for col fields
        if (colFieldCount > 0) {
            sxivd(ptModel.columnFields, colFieldCount);
        }

        // Read SXPI substream records for page fields
        if (pageFieldCount > 0) {
            sxpi(ptModel.dataFields, pageFieldCount);
        }

        // Read SXDI substream records
        for (int i = 0; i < dataFieldCount; i++) {
            sxdi(ptModel.pageFields);
        }

        // Read SXLI substream records for row items
        if (rowLineCount != 0) {
            // sxli expects its first SXLI record to be current already, so it is fetched here.
            reader.readRecord();
            sxli(ptModel.rowFields, rowLineCount);
        }

        // Read SXLI substream records for col items
        if (colLineCount != 0) {
            // After row lines, sxli has already left the next record current; without them that
            // record must still be fetched.
            if (rowLineCount == 0) {
                reader.readRecord();
            }
            sxli(ptModel.columnFields, colLineCount);
        }

        // Without SXLI records the next record has not been read yet.
        if (rowLineCount == 0 && colLineCount == 0) {
            reader.readRecord();
        }

        // Reads SXEX substream records
        sxex();
    }

    /**
     * Reads one SXDI record into a PivotItem appended to valueSet; seven 16-bit values come in
     * fixed order, and the name follows them only when its length is not 0xFFFF.
     */
    @SneakyThrows
    protected void sxdi(PivotValueSet valueSet) {
        reader.readRecord();

        int fieldIndex = reader.readShort();
        int bytFlags = reader.readShort();
        int typBaseIndex = reader.readShort();
        int sort = reader.readShort();
        int numberFormatCode = reader.readShort();
        int namePlace = reader.readShort();
        int valueName = reader.readShort();

        // The flags and typBaseIndex values keep only their low byte.
        PivotItem item = new PivotItem(fieldIndex, (byte) bytFlags);
        item.state = (byte) typBaseIndex;
        item.sortOrder = sort;
        item.count = numberFormatCode;
        item.level = (short) namePlace;

        valueSet.addItem(item);

        // A length of 0xFFFF means no name; otherwise bit 0 of a flag byte chooses unicode reading
        // for valueName characters.
        if (valueName != 0xFFFF) {
            boolean isUnicode = (reader.readByte() & 0x01) == 1;
            try {
                item.name = reader.readString(isUnicode, valueName).text;
            } catch (IOException e) {
                // A failed read is logged and the item is left without a name from the stream.
                TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
    }

    /**
     * Parse SXEX record data.
     */
    protected void sxex() {
        // Reads the record that readSubStream left current; six string lengths come among these
        // values, and the strings follow later in that same order.
        reader.readShort(); // atrFlags
        int atrAsc = reader.readShort();
        int atrFps = reader.readShort();
        int atrAq = reader.readShort();

        // Three 16-bit values are skipped here to keep the later offsets aligned.
        reader.readShort();

        reader.readShort();

        reader.readShort();

        PivotTableOptions options = ptModel.options;
        int atrLBChartVal = reader.readShort();
        options.bitFlags = atrLBChartVal;

        int atrArView = reader.readShort();
        options.sizeFlags = atrArView;

        int atrAl = reader.readShort();
        int atrAw = reader.readShort();
        int atrAz = reader.readShort();

        // These blocks must stay in stream order; each is read only when its length is not 0xFFFF,
        // and skipping one that is present would shift every later string.
        if (atrAsc != 0xFFFF) {
            boolean isUnicode = (reader.readByte() & 0x01) == 1;
            try {
                options.subtitle = reader.readString(isUnicode, atrAsc).text;
            } catch (IOException e) {
                TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
            }
        }

        if (atrFps != 0xFFFF) {
            boolean isUnicode = (reader.readByte() & 0x01) == 1;
            try {
                options.formatCode = reader.readString(isUnicode, atrFps).text;
            } catch (IOException e) {
                TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
            }
        }

        if (atrAq != 0xFFFF) {
            boolean isUnicode = (reader.readByte() & 0x01) == 1;
            try {
                options.headerText = reader.readString(isUnicode, atrAq).text;
            } catch (IOException e) {
                TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
            }
        }

        if (atrAl != 0xFFFF) {
            boolean isUnicode = (reader.readByte() & 0x01) == 1;
            try {
                options.title = reader.readString(isUnicode, atrAl).text;
            } catch (IOException e) {
                TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
            }
        }

        if (atrAw != 0xFFFF) {
            boolean isUnicode = (reader.readByte() & 0x01) == 1;
            try {
                options.description = reader.readString(isUnicode, atrAw).text;
            } catch (IOException e) {
                TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
            }
        }

        if (atrAz != 0xFFFF) {
            boolean isUnicode = (reader.readByte() & 0x01) == 1;
            try {
                options.altText = reader.readString(isUnicode, atrAz).text;
            } catch (IOException e) {
                TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
    }

    /**
     * Reads count 16-bit field indexes from one SXIVD record into indexList, in stream order.
     */
    @SneakyThrows
    protected void sxivd(PivotIndexList indexList, int count) {
        reader.readRecord();

        for (int i = 0; i < count; i++) {
            indexList.addIndex((short) reader.readShort());
        }
    }

    /**
     * Parse SXLI record data.
     * 
     * @param itemList Item list which should hold SXLIRecord info.
     * @param lineCount Line count.
     */
    @SneakyThrows
    protected void sxli(PivotIndexList itemList, int lineCount) {
        // The first chunk is the SXLI record made current by readSubStream or by the previous sxli
        // call.
        collectRecordBytes();
        reader.readRecord();
        // Appends the data of following CONTINUE (0x3C) records
        while (reader.getRecordType() == 60) {
            collectRecordBytes();
            reader.readRecord();
        }

        // The number of fields already read into this list by sxivd sets how many item indexes
        // each line carries.
        int fieldCount = itemList.size();
        List list = new ArrayList();

        // SXLIRecord fills list with up to lineCount line items taken from the joined bytes.
        SXLIRecord record = new SXLIRecord(bytes, list, fieldCount, lineCount);
        record.parse();

        ((PivotRowFieldSet) itemList).setItems(list);
        // Clear
        this.bytes = null;
    }

    /**
     * Each SXPI entry is three 16-bit values: a field index, an item index and one skipped value;
     * the field index is added to the list and mapped to its item index.
     */
    @SneakyThrows
    protected void sxpi(PivotMapItemList mapItems, int count) {
        reader.readRecord();
        int fld;
        int iiVD;

        for (int i = 0; i < count; i++) {
            fld = reader.readShort();
            iiVD = reader.readShort();
            reader.readShort();
            mapItems.addIndex(fld);
            mapItems.putMapping(fld, iiVD);
        }
    }

    /**
     * Reads an SXVD record; its item count goes into fieldItemCount, which readSubStream then uses
     * to read that many SXVI records.
     */
    @SneakyThrows
    protected PivotFieldSettings sxvd() {
        reader.readRecord();

        PivotFieldSettings settings = new PivotFieldSettings();
        int bytFlags = reader.readShort();
        reader.readShort();
        int axe = reader.readShort();
        fieldItemCount = reader.readShort();

        settings.axisPosition = (short) axe;

        int xname = reader.readShort();

        if (xname != 0xFFFF) {
            boolean isUnicode = (reader.readByte() & 0x01) == 1;
            try {
                settings.customName = reader.readString(isUnicode, xname).text;
            } catch (IOException e) {
                TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
            }
        }

        // Only the low byte of the flags value is kept.
        settings.flags = (byte) bytFlags;

        return settings;
    }

    /**
     * Reads an SXVDEX record into field; when isXL9 is set, the layout adds a 16-bit name length,
     * two 32-bit values and an optional caption.
     */
    @SneakyThrows
    protected void sxvdex(PivotFieldSettings field) {
        reader.readRecord();
        int drCompactIndent;
        int drCompact;
        int bytCompactIndent;
        int wImmedItemsOptions;
        int drAOI;
        int wUnknown;

        drCompact = reader.readShort();
        // Two single bytes sit between the 16-bit values, so these reads must stay in this order.
        drCompactIndent = reader.readByte();
        bytCompactIndent = reader.readByte();
        wImmedItemsOptions = reader.readShort();
        drAOI = reader.readShort();
        wUnknown = reader.readShort();

        field.bitFlags = drCompact;
        field.outlineFlags = (byte) drCompactIndent;
        field.indent = (short) bytCompactIndent;
        field.autoShowField = (short) wImmedItemsOptions;
        field.sortField = (short) drAOI;
        field.pageOrder = (short) wUnknown;

        if (isXL9) {
            int streamName = reader.readShort();
            reader.readInt();
            reader.readInt();
            if (streamName != 0xFFFF) {
                boolean isUnicode = (reader.readByte() & 0x01) == 1;

                try {
                    field.caption = reader.readString(isUnicode, streamName).text;
                } catch (IOException e) {
                    TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Reads one SXVI record; the type and cache index build the item, and a caption follows when
     * the name length is not 0xFFFF.
     */
    @SneakyThrows
    protected PivotFieldItem sxvi() {
        reader.readRecord();
        int iType = reader.readShort();
        int bytFlags = reader.readShort();
        int iCache = reader.readShort();

        PivotFieldItem item = new PivotFieldItem((byte) iType, iCache);
        item.setFlags((byte) bytFlags);

        int sxname = reader.readShort();

        if (sxname != 0xFFFF) {
            boolean isUnicode = (reader.readByte() & 0x01) == 1;
            try {
                item.caption = reader.readString(isUnicode, sxname).text;
            } catch (IOException e) {
                TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
            }
        }

        return item;
    }

    /**
     * Reads the SXVIEW record that is already current when readSubStream starts, so no readRecord
     * call comes first.
     */
    protected void sxview() {
        int first = reader.readRow();

        int last = reader.readRow();
        int colFirst = reader.readCol();
        int colLast = reader.readCol();

        reader.readShort();
        reader.readShort();
        reader.readShort();
        int iCache = reader.readShort();
        reader.readShort();
        int drViewType = reader.readShort();
        reader.readShort();
        // These counts steer every later step of readSubStream.
        fieldCount = reader.readShort();
        rowFieldCount = reader.readShort();
        colFieldCount = reader.readShort();
        pageFieldCount = reader.readShort();
        dataFieldCount = reader.readShort();
        rowLineCount = reader.readShort();
        colLineCount = reader.readShort();
        int xtab = reader.readShort();
        reader.readShort();
        int strname = reader.readShort();
        int sxname = reader.readShort();

        // iCache selects the pivot cache field from the book, and incrementCount then raises that
        // cache's use count.
        PivotFieldList pfl = ((CalcDocument) sheet.getBook()).getPivotCaches();
        PivotField ptCache = pfl.getField(iCache);

        // The table covers its full extent from top left to bottom right cell.
        Range2 range = new Range2(first, colFirst, last, colLast);
        ptModel = new PivotTable(ptCache, range, sheet, null, false);

        // Must run after the counts above are read and ptModel exists, since it reads both.
        processDisplayImmediateItemsOption();

        pfl.incrementCount(ptCache);

        ptModel.displayMode = (byte) drViewType;
        ptModel.options.styleFlags = (short) xtab;

        // Name and caption have no 0xFFFF check; both strings are always read, name first.
        try {
            boolean isUnicode = (reader.readByte() & 0x01) == 1;
            String name = reader.readString(isUnicode, strname).text;
            isUnicode = (reader.readByte() & 0x01) == 1;
            String caption = reader.readString(isUnicode, sxname).text;
            ptModel.name = name;
            ptModel.setCaption(caption);
        } catch (IOException e) {
            // On failure the name is a message followed by the shared counter after it has been
            // incremented; e.g. a counter of 2 gives the message followed by 3.
            ptModel.name = Messages.getString("ID_POPUP_ITEM_PIVOTTABLE") + ++PivotTableCollection.instanceCount;
            TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
        }
    }

}
