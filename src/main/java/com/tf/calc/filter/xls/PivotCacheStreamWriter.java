/*
 * Serializes every pivot cache of a CalcDocument into its own stream inside an "_SX_DB_CUR"
 * sub-storage, using the inherited BIFF record buffer. For each cache, writePivotCache writes the
 * SXDB and SXDBEX headers, any calculated-field formulas, then per field an SXFDB description
 * followed by its shared item values. After that it writes one SXRECORD per source row, which
 * indexes those items through the field's layout matrix, and closes with the header-10 record.
 * Item lists longer than 32500 entries are not shared; their values are written raw after each
 * SXRECORD instead. writeSxfdb records the per-field index width that writeSxrecord later reads
 * back, so the field pass must come before the record pass.
 */
package com.tf.calc.filter.xls;

import com.tf.base.TFLog;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.pivot.BooleanValue;
import com.tf.calc.doc.pivot.DoubleValue;
import com.tf.calc.doc.pivot.ErrorValue;
import com.tf.calc.doc.pivot.IntMatrix;
import com.tf.calc.doc.pivot.NumberPivotValue;
import com.tf.calc.doc.pivot.PivotCoordinates;
import com.tf.calc.doc.pivot.PivotDataField;
import com.tf.calc.doc.pivot.PivotFieldBase;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldList;
import com.tf.calc.doc.pivot.PivotFieldUtil;
import com.tf.calc.doc.pivot.PivotGroup;
import com.tf.calc.doc.pivot.PivotIntList;
import com.tf.calc.doc.pivot.PivotItemContainer;
import com.tf.calc.doc.pivot.PivotItemList;
import com.tf.calc.doc.pivot.PivotLabelData;
import com.tf.calc.doc.pivot.PivotLocation;
import com.tf.calc.doc.pivot.PivotNumericField;
import com.tf.calc.doc.pivot.PivotPosition;
import com.tf.calc.doc.pivot.PivotRangeRef;
import com.tf.calc.doc.pivot.PivotStringValue;
import com.tf.calc.doc.pivot.PivotValue;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.DateSerialConverter;
import com.tf.spreadsheet.filter.biff.BiffRecordWriter;
import com.seltatec.io.RoBinary;
import com.seltatec.io.BinaryInput;
import com.seltatec.ole.WritableStorageEntry;

import lombok.SneakyThrows;

public class PivotCacheStreamWriter extends BiffRecordWriter {
    /** _SX_DB_CUR storage의 CLSID */
    public static final byte[] CLSID_PIVOT =
    { 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xc0, 0, 0, 0, 0, 0, 0, 0 };

    /** pivot cache stream의 root 스트림 */
    private WritableStorageEntry storage;
    /** Calc의 자료 구조 */
    private CalcDocument book;

    /**
     * The storage receives the sub-storage; the book supplies the caches, the date system and the
     * string encoding; input goes to the base record writer.
     */
    public PivotCacheStreamWriter(WritableStorageEntry storage,
                    CalcDocument book, BinaryInput input) {
        super(input, book);

        this.storage = storage;
        this.book = book;
        // Replaces the inherited record buffer with an 8228-byte array.
        m_bBuf = new byte[8228];
    }

    /**
     * 계산 필드 항목을 쓴다.
     *
     * @param field
     */
    private void writeCalulatedFieldItem(PivotField field) {
        // Each data field entry produces three records in a fixed order: the formula, the rule
        // block with its filters, and the SXFORMULA with the entry's position.
        for (int i = 0, cols = field.getDataFieldCount(); i < cols; i++) {
            PivotPosition pos = (PivotPosition) field.dataFields.get(i);

            // SXFMLA record를 쓴다.
            writeSxfmla(pos.field);
            writeSxrule(pos.range);
            writeSxformula(pos.position);
        }
    }

    private void writeEof() {
        writeHeader((short) 10);
        writeAll();
    }

    /**
     * @param value
     *
     * item 값을 출력한다.
     */
    private void writeItemValue(PivotValue value) {
        // Picks the record from the value's type code: 3 number, 4 string, 5 boolean, 6 error, 7
        // date/time, 8 nil. Any other code writes nothing, so that item is silently left out of
        // the stream.
        switch (value.getType()) {
        case 3:
            writeSxnum(((NumberPivotValue) value).getDoubleValue());
            break;

        case 4:
            writeSxstring(((PivotStringValue) value).getString());
            break;

        case 5:
            writeSxbool(((BooleanValue) value).getBoolean());
            break;

        case 6:
            writeSxerr(((ErrorValue) value).getValue4());
            break;

        case 7:
            writeSxdtr(((DoubleValue) value).getDoubleValue());
            break;

        case 8:
            writeSxnil();
            break;

        default:
            break;
        }
    }

    /**
     * @param cacheIndex
     */
    private void writePivotCache(PivotField field, int cacheIndex) {
        writeSxdb(field, cacheIndex);
        writeSxdbex(field);
        writeCalulatedFieldItem(field);

        // Each field of the cache gets SXFDB and SXFDBTYPE first, then records that depend on its
        // concrete class.
        for (int i = 0, items = field.getItemCount(); i < items; i ++) {
            PivotFieldBase fieldItem = field.getItem(i);

            writeSxfdb(fieldItem);
            writeSxfdbtype(fieldItem);

            PivotItemList itemList;
            if (fieldItem instanceof PivotDataField) {
                writeSxfmla(((PivotDataField) fieldItem).field);
            } else if (fieldItem instanceof PivotIntList) {
                for (int item = 0, itemCount = ((PivotIntList) fieldItem).getItemCount();
                        item < itemCount; item ++) {
                    writeItemValue(((PivotIntList) fieldItem).getItem(item));
                }
                // The SXISXOPER record is written only when the list holds at least one index.
                if(((PivotIntList)fieldItem).size() != 0){
                    writeSxisxoper((PivotIntList) fieldItem);
                }
            } else if (fieldItem instanceof PivotNumericField) {
                PivotNumericField numericField = (PivotNumericField) fieldItem;

                for (int item = 0, itemCount = numericField.getItemCount();
                        item < itemCount; item++) {
                    writeItemValue(numericField.getItem(item));
                }

                // SXRng record를 쓴다.
                writeSxrng(numericField);

                double min = numericField.minValue;
                double max = numericField.maxValue;
                // The step is kept in sumValue.
                double step = numericField.sumValue;

                // When grouped, the bounds are written as DoubleValue items and the step as an
                // SXINT truncated by the int cast, so a step of 7.9 is written as 7; otherwise all
                // three are written as NumberPivotValue items.
                if (numericField.isGrouped()) {
                    writeItemValue(new DoubleValue(min));
                    writeItemValue(new DoubleValue(max));
                    writeSxint((int) step);
                } else {
                    writeItemValue(new NumberPivotValue(min));
                    writeItemValue(new NumberPivotValue(max));
                    writeItemValue(new NumberPivotValue(step));
                }
            }

            if ((itemList = PivotFieldUtil.getItemList(fieldItem)) != null) {
                // Shared items are emitted only for lists of at most 32500 entries. Larger lists
                // are written inline by writeRawData, and writeSxfdb reports a unique count of 0
                // for them.
                for (int item = 0, itemCount = itemList.getItemCount();
                        (itemCount <= 32500) && (item < itemCount); item++) {
                    writeItemValue(itemList.getItem(item));
                }
            }
        }

        // Records come last because writeSxrecord depends on the show-all flag that writeSxfdb set
        // on each field during the loop above.
        writePivotCacheRecord(field);
        writeEof();
    }

    /**
     * Cache Record를 쓴다.
     */
    private void writePivotCacheRecord(PivotField field) {
        IntMatrix layout = field.layout;

        // The layout matrix has one column per source record and one row per field, so this writes
        // one SXRECORD (plus raw values) for each column.
        for (int i = 0, rows = layout.getColumnCount(); i < rows; i++) {
            writeSourceData(i, field);
        }
    }

    /**
     * @param i
     *
     * 항목 수가 32500을 넘는 field의 값을 직접 쓴다.
     */
    private void writeRawData(int i, PivotField field) {
        IntMatrix layout = field.layout;

        // Walks the same field rows as writeSxrecord but handles only the fields it skipped. For a
        // field with more than 32500 items, layout.get(j, i) is an index into that field's own
        // list, and the value itself is written.
        for (int j = 0, cols = layout.getRowCount(); j < cols; j++) {
            PivotFieldBase baseField = field.getItem(j);
            PivotItemList itemList;
            int item;

            if (PivotFieldUtil.hasItems(baseField) &&
                        (itemList = PivotFieldUtil.getItemList(baseField)).getItemCount() > 32500) {
                item = layout.get(j, i);
                writeItemValue(itemList.getItem(item));
            }
        }
    }

    /**
     * @param i
     *
     * sxrecord와 data를 쓴다.
     */
    private void writeSourceData(int i, PivotField field) {
        // The raw values must directly follow their SXRECORD, because together they form one
        // source record.
        writeSxrecord(i, field);
        writeRawData(i, field);
    }

    /**
     * @param bool
     *
     * boolean형 값을 출력한다.
     */
    private void writeSxbool(boolean bool) {
        writeHeader((short) 202);
        writeShort(bool ? 1 : 0);
        writeAll();
    }

    /**
     * @param field
     *
     * SXDB record를 쓴다.
     */
    private void writeSxdb(PivotField field, int cacheIndex) {
        writeHeader((short) 198);

        // The matrix column count is the number of cached source records, and it is written as a
        // 32-bit count.
        IntMatrix layout = field.layout;
        int itemCount = layout.getColumnCount();
        writeInt(itemCount);
        writeShort(cacheIndex);

        boolean hasCache = itemCount != 0;
        // Flags are adjusted only for a non-empty cache, and before field.flags is written, so the
        // written value reflects the change.
        if (hasCache) {
            field.setFlag2(false);

            field.setFlag32(true);

            if (field.isFlag1()) {
                field.setFlag1(true);
            } else {
                field.setFlag1(false);
            }
        }

        writeShort(field.flags);
        writeShort(0);
        // Counts written here come from the layout: its row count, then the field's item count.
        writeShort(layout.getRowCount());
        writeShort(field.getItemCount());
        writeShort(0);

        // source type를 쓴다.
        writeShort(field.source.getKind());
        writeUnicode(field.name, getEncoding(), 2);
        writeAll();
    }

    /**
     * @param field
     */
    private void writeSxdbex(PivotField field) {
        writeHeader((short) 290);
        write(field.threshold);
        writeInt(field.getDataFieldCount());
        writeAll();
    }

    /**
     * @param value
     *
     * date time의 값을 출력한다.
     */
    private void writeSxdtr(double value) {
        writeHeader((short) 206);

        try {
            // Uses the book's date system to split the serial value into date and time parts. Two
            // shorts and four bytes follow.
            int[] date = DateSerialConverter.toDateArray(book.getCalcState().getDateSystem(), value);

            writeShort(date[0]);
            writeShort(date[1]);
            writeByte(date[2]);
            writeByte(date[3]);
            writeByte(date[4]);
            writeByte(date[5]);
        } catch (SerialNumberConversionException e) {
            TFLog.error(TFLog.Category.FILTER, e.getMessage(), e);
        }

        writeAll();
    }

    /**
     * @param value
     *
     * error 값을 출력한다.
     */
    private void writeSxerr(byte value) {
        writeHeader((short) 203);
        writeShort(value);
        writeAll();
    }

    /**
     * @param field
     *
     * item의 metadata를 출력한다.
     */
    private void writeSxfdb(PivotFieldBase field) {
        writeHeader((short) 199);

        // 항목 수가 32500을 넘으면 special case로 처리한다.
        PivotItemList itemList = PivotFieldUtil.getItemList(field);
        // A list above 32500 items takes the special branch. The field is marked not required and
        // visible, and its values are written per record rather than shared.
        final boolean special = (itemList != null) && (itemList.getItemCount() > 32500);

        if (special) {
            field.setRequired(false);
            field.setVisible(true);
        } else if (itemList != null) {
            // the records then index the shared items, with two bytes past 256 of them
            field.setRequired(true);
            // The show-all flag doubles as the index width for writeSxrecord: a 300-item list gets
            // two-byte indexes, a 200-item list one-byte indexes.
            field.setShowAll(itemList.getItemCount() > 256);
        }

        int flags = field.flags;
        int sortOrder = field.sortOrder;
        int subtotal = field.subtotal;
        // Fields without a list, or with a special list, report 0 unique items.
        int uniqueCount = (itemList == null || special) ? 0 : itemList.getItemCount();
        int startIndex = field.layoutIndex;
        int implicitItemSortOrder = field.mergeCount;
        // Container fields report their layout start index in the item-count slot; all other
        // fields report the unique count.
        int itemCount = (field instanceof PivotItemContainer) ?
                startIndex : uniqueCount;

        writeShort(flags);
        writeShort(sortOrder);
        writeShort(subtotal);
        writeShort(itemCount);
        writeShort(startIndex);
        writeShort(implicitItemSortOrder);
        writeShort(uniqueCount);
        writeUnicode(field.name, getEncoding(), 2);
        writeAll();
    }

    /**
     * @param field
     */
    private void writeSxfdbtype(PivotFieldBase field) {
        writeHeader((short) 443);
        writeShort(0);
        writeAll();
    }

    /**
     * @param filter
     *
     * SXFILT record를 쓴다.
     */
    private void writeSxfilt(PivotLocation filter) {
        // The header carries the number of selected items, and one SXITM record per item follows
        // it.
        int optionCount = filter.items.size();

        writeHeader((short) 242);
        writeShort(filter.startIndex);
        writeShort(filter.endIndex);
        writeShort(filter.count);
        writeShort(optionCount);
        writeAll();

        for (int i = 0; i < optionCount; i++) {
            writeSxitm((Integer) filter.items.get(i));
        }
    }

    /**
     * @param formula
     *
     * pivot formula를 출력한다.
     */
    private void writeSxfmla(PivotLabelData formula) {
        byte[] expression = formula.data;

        // 0이상의 값이어야 한다.
        int count = formula.groups == null ? 0 : formula.groups.size();

        writeHeader((short) 249);
        // The expression byte length is written before the bytes themselves so a reader can skip
        // them.
        writeShort(expression.length);
        writeShort(count);
        write(expression);
        writeAll();

        for (int i = 0; i < count; i++) {
            writeSxname(formula.groups == null ? null : (PivotGroup) formula.groups.get(i));
        }
    }

    /**
     * @param type
     *
     * SXFORMULA record를 쓴다.
     */
    private void writeSxformula(int type) {
        writeHeader((short) 259);
        writeShort(0);
        writeShort(type);
        writeAll();
    }

    /**
     * @param value
     *
     * integer값을 출력한다.
     */
    private void writeSxint(int value) {
        writeHeader((short) 204);
        writeShort(value);
        writeAll();
    }

    /**
     * @param items
     *
     * SXISXOPER record를 쓴다.
     */
    private void writeSxisxoper(PivotIntList items) {
        writeHeader((short) 217);

        // Each index is written as a two-byte value with no count prefix; the record length
        // implies the number.
        for (int i = 0, itemCount = items.size(); i < itemCount; i++) {
            writeShort(items.get(i));
        }

        writeAll();
    }

    /**
     * @param index
     */
    private void writeSxitm(int index) {
        writeHeader((short) 245);
        writeShort(index);
        writeAll();
    }

    /**
     * @param group
     *
     * SXNAME record를 쓴다.
     */
    private void writeSxname(PivotGroup group) {
        // A null members list yields a zero pair count and no SXPAIR records.
        int length = group.members == null ? 0 : group.members.size();

        writeHeader((short) 246);
        writeShort(group.end);
        writeShort(group.start);
        // The fixed -1 is written between the start index and the pair count.
        writeShort(-1);
        writeShort(length);
        writeAll();

        for (int pair = 0; pair < length; pair++) {
            writeSxpair((PivotCoordinates) group.members.get(pair));
        }
    }

    /**
     * null type의 값을 쓴다.
     */
    private void writeSxnil() {
        writeHeader((short) 207);
        writeAll();
    }

    /**
     * @param value
     *
     * double 타입의 값을 쓴다.
     */
    private void writeSxnum(double value) {
        writeHeader((short) 201);

        write(value);

        writeAll();
    }

    /**
     * @param coords
     */
    private void writeSxpair(PivotCoordinates coords) {
        writeHeader((short) 248);
        writeShort(coords.columnIndex);
        writeShort(coords.sheetIndex);
        // A fixed zero is written between the sheet index and the row index.
        writeShort(0);
        writeShort(coords.rowIndex);
        writeAll();
    }

    /**
     * @param i
     *
     * sxrecord
     */
    private void writeSxrecord(int i, PivotField field) {
        writeHeader((short) 200);

        IntMatrix layout = field.layout;
        // Loops over fields, taking the item index of each field in record i from layout.get(j,
        // i). Fields without items, or with more than 32500, are skipped here and covered by
        // writeRawData.
        int rows = layout.getRowCount();

        for (int j = 0; j < rows; j++) {
            PivotFieldBase baseField = field.getItem(j);

            if (!PivotFieldUtil.hasItems(baseField) ||
                    PivotFieldUtil.getItemList(baseField).getItemCount() > 32500) {
                continue;
            }

            int item = layout.get(j, i);

            // The width follows the show-all flag set in writeSxfdb, so an index above 255 needs
            // the two-byte form to survive.
            if (baseField.isShowAll()) {
                writeShort(item);
            } else {
                writeByte(item);
            }
        }

        writeAll();
    }

    /**
     * @param field
     *
     * write range index
     */
    private void writeSxrng(PivotNumericField field) {
        writeHeader((short) 216);

        writeShort(field.fieldFlags);
        writeAll();
    }

    /**
     * @param ruleBlock
     *
     * RuleBlock를 쓴다.
     */
    private void writeSxrule(PivotRangeRef ruleBlock) {
        int ruleCount = ruleBlock.filters.size();

        writeHeader((short) 240);
        writeByte(ruleBlock.type);
        writeByte(ruleBlock.subType);
        writeByte(ruleBlock.kind);
        writeByte(ruleBlock.options);
        writeShort(0);
        writeShort(ruleCount);

        // Bit 0 of options adds four extra bytes: options 0x03 writes them, 0x02 does not.
        boolean cache = (ruleBlock.options & 0x01) == 0x01;
        if (cache) {
            writeByte(ruleBlock.extra1);
            writeByte(ruleBlock.extra2);
            writeByte(ruleBlock.extra3);
            writeByte(ruleBlock.extra4);
        }

        writeAll();

        // Each filter is written as its own SXFILT record, followed by its SXITM records, after
        // the rule header has been flushed.
        for (int i = 0; i < ruleCount; i++) {
            PivotLocation filter = (PivotLocation) ruleBlock.filters.get(i);
            writeSxfilt(filter);
        }
    }

    /**
     * @param value
     *
     * string형 값을 출력한다.
     */
    private void writeSxstring(String value) {
        writeHeader((short) 205);
        writeUnicode(value, getEncoding(), 2);
        writeAll();
    }

    /**
     * SX_DB_CUR을 write한다.
     */
    @SneakyThrows
    public void writePivotCacheStorage() {
        PivotFieldList fields = book.getPivotCaches();
        // The sub-storage is created only when the book has at least one pivot cache.
        if (fields.size() > 0) {
            // sub storage를 추가한다.
            WritableStorageEntry entry = storage.addStorageEntry("_SX_DB_CUR",
                    CLSID_PIVOT);

            for (int i = 0, cnt = fields.size(); i < cnt; i++) {
                // Cache numbering is 1-based: the first cache is written with index 1 in SXDB and
                // under the stream name formatted from 1.
                int cacheIndex = i + 1;
                writePivotCache(fields.getField(i), cacheIndex);

                // After the buffered records are copied into a stream entry, the buffer is emptied
                // and a fresh output stream is attached from the inherited session. This keeps the
                // next cache from inheriting the previous cache's bytes.
                appendRecordData();

                String streamName = PivotFieldUtil.formatIndex(cacheIndex);
                RoBinary binary = getRecordData();
                entry.addStreamEntry(streamName, binary);
                binary.dispose();

                emptyRecordData();
                initOutputStream(session.createOutputStream());
            }
        }
    }
}
