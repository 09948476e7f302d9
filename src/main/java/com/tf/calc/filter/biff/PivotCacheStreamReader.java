/*
 * Reads a pivot cache stream. parse calls sxdb, which loads the header record, sizes the cache's
 * layout matrix and reads the calculated-field formulas. Next it reads one field record per field,
 * and each field record is sent to one of four builders by its flags and counts. When the cache
 * flag allows, it finally reads per-row source data into that matrix. Every method shares the
 * stream cursor x and reads from whatever record is current, and many load the next record
 * themselves. Calls must therefore follow the record order of the stream exactly, and all results
 * are stored on pivotCache.
 */
package com.tf.calc.filter.biff;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.exception.PivotException;
import com.tf.calc.doc.pivot.BooleanValue;
import com.tf.calc.doc.pivot.DoubleValue;
import com.tf.calc.doc.pivot.EmptyValue;
import com.tf.calc.doc.pivot.ErrorValue;
import com.tf.calc.doc.pivot.NumberPivotValue;
import com.tf.calc.doc.pivot.PivotCoordinates;
import com.tf.calc.doc.pivot.PivotDataField;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotField2;
import com.tf.calc.doc.pivot.PivotFieldBase;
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
import com.tf.calc.doc.pivot.PivotData;
import com.tf.calc.doc.pivot.PivotStringValue;
import com.tf.calc.doc.pivot.PivotTableInfo;
import com.tf.calc.doc.pivot.PivotValue;
import com.tf.calc.doc.pivot.IntMatrix;
import com.tf.spreadsheet.doc.format.DateSerialConverter;
import com.tf.spreadsheet.doc.format.NumberRounder;
import com.tf.spreadsheet.doc.formula.FormulaErrorCodes;
import com.tf.spreadsheet.doc.util.NumberUtils;
import com.tf.spreadsheet.filter.BiffStream;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

/**
 * PivotCache(Pivot Table Source Data)를 읽기 위한 리더.
 */
public class PivotCacheStreamReader {
    /**
     * Shared cursor; each helper assumes x is positioned inside the record it is meant to parse.
     */
    protected BiffStream x;
    protected PivotField pivotCache;
    protected CalcDocument book;

    public PivotCacheStreamReader(BiffStream x, PivotField pivotCache, CalcDocument book) {
        this.x = x;
        this.pivotCache = pivotCache;
        this.book = book;
    }
    
    /**
     * Builds shared items for a field whose values were stored inline per row. Each distinct
     * non-null value gets the next index from 0, is added to the field's item list, and is written
     * into the layout at (field, row). For example, values A, B, A give items A, B and indices 0,
     * 1, 0. Null values get no index and leave their layout cell as it was.
     */
    private void convertSharedItemToCacheRecord(PivotFieldBase fieldBase, int fieldBaseIndex, List list) {
        IntMatrix datas = pivotCache.layout;
        Hashtable table = new Hashtable();
        boolean isBool = false,
                isError = false,
                isNoneError = false;
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            PivotValue value = (PivotValue)list.get(i);
            // Type 7 sets isBool, type 3 sets isError, and anything else sets isNoneError; one
            // list can set all three, and together they drive updateItemFlags.
            if (value.getType() == 7) {
                isBool = true;
            } else if (value.getType() == 3) {
                isError = true;
            } else {
                isNoneError = true;
            }

            if (value.getValue() != null) {
                // The Hashtable maps each value seen so far to its index, so a duplicate reuses
                // the first index instead of adding a second item.
                Integer integer = (Integer)table.get(value.getValue());
                if (integer == null) {
                    if (fieldBase instanceof PivotField2) {
                        PivotField2 field = (PivotField2)fieldBase;
                        field.items.addItem(value);
                    } else if (fieldBase instanceof PivotNumericField) {
                        PivotNumericField field = (PivotNumericField)fieldBase;
                        field.items2.addItem(value);
                    }

                    // 새로운 값이 들어있다면.
                    datas.set(fieldBaseIndex, i, index);
                    table.put(value.getValue(), index);
                    index++;
                } else {
                    // 이미 같은 값이 있다면.
                    datas.set(fieldBaseIndex, i, integer.intValue());
                }
            }

        }
        // Marks the field required, the same state in which readSourceData reads a per-row index
        // for it rather than an inline value.
        fieldBase.setVisible(false);
        fieldBase.setRequired(true);
        PivotField.updateItemFlags(fieldBase, isBool, isError, isNoneError);
    }

    /**
     * The current record must already be loaded. Types 201, 202, 203, 205, 206 and 207 go to
     * sxnum, sxbool, sxerr, sxstring, sxdtr and sxnil; any other type throws PivotException with
     * code 11.
     */
    private PivotValue readItems(int recordType) {
        PivotValue result;
        switch (recordType) {
        case 201:
            result = sxnum();
            break;
        case 202:
            result = sxbool();
            break;
        case 203:
            result = sxerr();
            break;
        case 205:
            result = sxstring();
            break;
        case 206:
            result = sxdtr();
            break;
        case 207:
            result = sxnil();
            break;
        default: {
            throw new PivotException("PivotCache Import - Not Item Value Error - " + recordType, (byte) 11);
        }
        }

        return result;
    }

    /**
     * Reads dwRecords rows. For each row, the first pass reads a layout index for every required
     * field that has items: two bytes when isShowAll is set, otherwise one. The second pass
     * collects inline values for non-required fields, and those lists are converted into shared
     * items at the end.
     */
    @SneakyThrows
    private void readSourceData(int dwRecords) {
        int cFieldBases = pivotCache.getItemCount();
        IntMatrix aFieldIndices = pivotCache.layout;

        Hashtable datas = new Hashtable();
        PivotFieldBase fieldBase;
        for (int dwRecordIndex = 0; dwRecordIndex < dwRecords; dwRecordIndex++) {
            x.readRecord();
            // If the loaded row record is type 200, every inline value gets a freshly loaded
            // record. Otherwise the first inline value is read from the already loaded record and
            // later ones load new records. For example, three inline fields after a non-200 record
            // consume that record plus two more.
            int nSubtotalValues = x.getRecordType() == 200 ? 1 : 0;
            for (int nFieldBaseIndex = 0; nFieldBaseIndex < cFieldBases; nFieldBaseIndex++) {
                fieldBase = pivotCache.getItem(nFieldBaseIndex);
                // shared item
                if (PivotFieldUtil.hasItems(fieldBase)) {
                    if (fieldBase.isRequired()) {
                        if (fieldBase.isShowAll()) {
                            aFieldIndices.set(nFieldBaseIndex, dwRecordIndex, x.readShort());
                        } else {
                            aFieldIndices.set(nFieldBaseIndex, dwRecordIndex, x.readByte());
                        }
                    }
                }
            }

            for (int nFieldBaseIndex = 0; nFieldBaseIndex < cFieldBases; nFieldBaseIndex++) {
                fieldBase = pivotCache.getItem(nFieldBaseIndex);
                if (PivotFieldUtil.hasItems(fieldBase)) {
                    // no shared item
                    if (!fieldBase.isRequired()) {
                        List list = (List)datas.get(nFieldBaseIndex);
                        if (list == null) {
                            list = new ArrayList();
                            datas.put(nFieldBaseIndex, list);
                        }
                        // 첫 값은 이미 읽은 레코드에 들어 있다.
                        if (nSubtotalValues != 0) {
                            x.readRecord();
                        } else {
                            nSubtotalValues = 1;
                        }
                        list.add(readItems(x.getRecordType()));
                    }
                }
            }
        }

        // Runs only after all rows are read, because each field's list must be complete before
        // indices are assigned. Each field is handled on its own, so Hashtable key order does not
        // change the result.
        for (Integer integer : (Set<Integer>)datas.keySet()) {
            convertSharedItemToCacheRecord((PivotField2)pivotCache.getItem(integer.intValue()), integer.intValue(),
                    (List)datas.get(integer));
        }
    }

    /**
     * Reads two bytes; only exactly 1 counts as true.
     */
    private PivotValue sxbool() {
        boolean value = x.readShort() == 1;
        return new BooleanValue(value);
    }

    /** Pivot Table Source의 구조 정보. */
    @SneakyThrows
    private void sxdb() {
        // Header layout: a 4-byte record count, a skipped short, flags, a skipped short, then the
        // base-field and field counts, two skipped shorts, and the name length followed by the
        // name.
        x.readRecord();

        int dwReserved = x.readInt();
        int nRecordCount = dwReserved;
        x.readShort();

        // Flags 분석
        int flags = x.readShort();

        x.readShort();
        int nBaseFieldCount = x.readShort();
        int nFieldCount = x.readShort();

        x.readShort();
        x.readShort();
        int nb_StringLen = x.readShort();

        // The cast keeps only the low 8 bits of the flags.
        pivotCache.flags = (byte)flags;
        String name = x.readUnicode(nb_StringLen);
        pivotCache.name = name;
        // The matrix is sized fields by records before any field or row is read, so readSourceData
        // can set any cell in range.
        pivotCache.layout.allocate(nBaseFieldCount, nRecordCount);

        // Only a source of kind 2 is a PivotTableInfo, so only then are its dimensions copied from
        // the header.
        PivotData data = pivotCache.source;
        if (data.getKind() == 2) {
            ((PivotTableInfo)data).columnCount = nBaseFieldCount;
            ((PivotTableInfo)data).rowCount = nRecordCount;
        }

        // The record order is fixed: SXDBEX, then one formula group per calculated field, then one
        // SXFDB per field, then the optional row data.
        x.readRecord(); // SXDBEX 레코드
        int nCalculatedFields = sxdbex();
        for (int i = 0; i < nCalculatedFields; i++) {
            x.readRecord(); // SXFORMULA 레코드
            sxfmla(false);
        }
        for (int nFieldIndex = 0; nFieldIndex < nFieldCount; nFieldIndex++) {
            x.readRecord(); // SXFDB 레코드
            sxfdb();
        }

        // readSourceData indexes fields by position, so it needs every sxfdb call to have added
        // its field first.
        if (pivotCache.isFlag1()) {
            readSourceData(nRecordCount);
        }
    }

    /** 피벗 테이블 계산열 개수 정보. */
    private int sxdbex() {
        // Reads an 8-byte threshold, then returns the 4-byte count of calculated fields that
        // follow.
        double threshold = x.readDouble();
        pivotCache.threshold = threshold;
        return x.readInt();
    }

    /**
     * Converts a date-time record into a day serial plus a time fraction. The day uses the book's
     * date system, and the time is seconds divided by 86400. The time is rounded with 18 minus the
     * digit count of the day part. For example, day 45000 has 5 digits, so 13 is passed, and
     * 12:00:00 becomes 0.5, giving 45000.5.
     */
    private PivotValue sxdtr() {
        int year = x.readShort();
        int month = x.readShort();

        int day = x.readByte();
        int hour = x.readByte();
        int minute = x.readByte();
        int second = x.readByte();

        double daySerial = DateSerialConverter.toSerial(year, month, day, book.getCalcState().getDateSystem());
        double timeSerial = (hour * 3600 + minute * 60 + second) / 86400.0;

        int nDateLength = String.valueOf((int)daySerial).length();

        // 날짜 부분의 자리 수를 뺀 유효 자리 만큼만 시간 값을 계산한다.
        double result = daySerial + new NumberRounder(timeSerial, 18 - nDateLength).round();
        // A NaN result skips normalization and is stored as is.
        if (!Double.isNaN(result)) {
            result = NumberUtils.normalize(result);
        }

        return new DoubleValue(result);
    }

    private PivotValue sxerr() {
        // The 2-byte code is narrowed to a byte before the error-code lookup.
        byte bValue = (byte)x.readShort();

        return new ErrorValue(FormulaErrorCodes.fromCode(bValue));
    }

    /**
     * Reads the formula length, the group count and the formula bytes, then loads one record per
     * group. Only a type 246 record adds a group; other records are consumed and ignored. When
     * called from sxdb (isCalcItem false), it then loads a rule record and a position record and
     * appends the result to dataFields.
     */
    @SneakyThrows
    private PivotLabelData sxfmla(boolean isCalcItem) {
        int len = x.readShort();
        int nGroup = x.readShort();
        byte[] formula = x.read(len);
        PivotLabelData field = new PivotLabelData(formula);
        for (int i = 0; i < nGroup; i++) { // SXNAME 레코드
            x.readRecord();

            if (x.getRecordType() == 246) {
                field.addGroup(sxname(field));
            }
        }

        if (!isCalcItem) {
            PivotPosition pos = new PivotPosition();
            pos.field = field;

            // Both records are loaded unconditionally, so a record of another type is skipped and
            // the matching field stays unset.
            x.readRecord(); // SXRULE 레코드
            if (x.getRecordType() == 240) {
                pos.range = sxrule();
            }

            x.readRecord(); // SXFORMULA 레코드
            if (x.getRecordType() == 259) {
                pos.position = sxformula();
            }

            /**
             * Total(Field 계산) 수식
             */
            PivotField cache = pivotCache;
            // dataFields is created lazily, on the first formula that needs it.
            if (cache.dataFields == null) {
                cache.dataFields = new ArrayList<>();
            }
            cache.dataFields.add(pos);
        }

        return field;
    }

    /** Range인 경우 Ranges to be subtracted에 대한 정보 */
    private void sxisxoper(PivotIntList list, int cSubtract) {
        // Reads cSubtract shorts from the current record; zero reads nothing.
        for (int i = 0; i < cSubtract; i++) {
            list.add(x.readShort());
        }
    }

    /** 계산열의 Item을 설명하는 구조 정보. */
    @SneakyThrows
    private PivotGroup sxname(PivotLabelData field) {
        // The first short is stored as the group end and the second as its start. The third is
        // skipped, and the fourth counts the member records that follow. Only type 248 records
        // among them become members.
        int dwReserved = x.readShort();
        int cmp = x.readShort();

        x.readShort();

        int sxmembers = x.readShort();

        PivotGroup group = new PivotGroup();
        group.start = cmp;
        group.end = dwReserved;
        for (int i = 0; i < sxmembers; i++) {
            x.readRecord();

            if (x.getRecordType() == 248) {
                PivotCoordinates pair = sxpair();
                group.members.add(pair);
            }
        }

        return group;
    }

    /**
     * Consumes no bytes; the record itself carries the empty value.
     */
    private PivotValue sxnil() {
        return new EmptyValue();
    }

    private PivotValue sxnum() {
        double dValue = 0;
        try {
            // If reading a double fails, the position is moved back 8 bytes and the same bytes are
            // read again as an RK number.
            dValue = x.readDouble();
        } catch (Exception e) {
            // 실수 값으로 읽을 수 없으면 되돌아가서 RK 값으로 다시 읽는다.
            x.setPos(x.getPos() - 8);
            dValue = x.readRK();
        }

        return new NumberPivotValue(dValue);
    }

    private PivotCoordinates sxpair() {
        PivotCoordinates pair = new PivotCoordinates();
        // The third short is skipped; the other three are stored as column, sheet and row in read
        // order.
        int wColumn = x.readShort();
        int wBook = x.readShort();
        x.readShort();
        int wRow = x.readShort();

        pair.columnIndex = wColumn;
        pair.sheetIndex = wBook;
        pair.rowIndex = wRow;

        return pair;
    }

    private int sxrng() {
        // Returns the flags word that processRangeGroupingField stores and tests with isGrouped.
        return x.readShort();
    }

    /**
     * Entry point; the stream must sit just before the header record, because sxdb starts by
     * loading it.
     */
    public void parse() {
        sxdb();
    }

    @SneakyThrows
    protected PivotFieldBase processCalculatedField(int flags, String name) {
        // One record is always consumed. Only type 249 yields a formula (read as a calc item, so
        // nothing goes to dataFields); otherwise the field has no formula.
        PivotFieldBase fieldBase = new PivotDataField(name);
        fieldBase.flags = flags;
        x.readRecord(); // SXFORMULA(수식이 있는 계산열의 경우)
        if (x.getRecordType() == 249) {
            ((PivotDataField)fieldBase).field = sxfmla(true);
        }
        return fieldBase;
    }

    @SneakyThrows
    protected PivotFieldBase processDiscreteGroupingField(int flags, int cItems, int cSubtract,
            String name) {
        // 소스 필드로 부터 일부 데이터만 추출하기 위해 [그룹] 버튼을 이용해 작성된 필드입니다.
        PivotFieldBase fieldBase = new PivotIntList(name);
        fieldBase.flags = flags;
        for (int j = 0; j < cItems; j++) {
            x.readRecord();
            PivotValue value = readItems(x.getRecordType());
            ((PivotItemContainer)fieldBase).addItem(value);
        }
        x.readRecord();
        if (x.getRecordType() == 217 && cSubtract != 0) {
            sxisxoper((PivotIntList)fieldBase, cSubtract);
        }
        return fieldBase;
    }

    @SneakyThrows
    protected PivotFieldBase processNormalCacheField(int flags, int cSharedItems, String name) {
        // Loads cSharedItems item records into the field's item list; a count of zero reads
        // nothing and leaves the list empty.
        PivotFieldBase fieldBase = new PivotField2(name);
        PivotItemList list = ((PivotField2)fieldBase).items;
        fieldBase.flags = flags;
        for (int j = 0; j < cSharedItems; j++) {
            x.readRecord();
            list.addItem(readItems(x.getRecordType()));
        }
        return fieldBase;
    }

    @SneakyThrows
    protected PivotFieldBase processRangeGroupingField(int flags, int cSharedItems, int cSubtract,
            String name) {
        // Reads the grouping items, then one record that must be type 216 to carry the grouping
        // flags.
        PivotFieldBase fieldBase = new PivotNumericField(name);
        fieldBase.flags = flags;
        for (int j = 0; j < cSharedItems; j++) {
            x.readRecord();
            PivotValue value = readItems(x.getRecordType());
            ((PivotItemContainer)fieldBase).addItem(value);
        }
        x.readRecord(); // SXNUMGROUP 레코드
        if (x.getRecordType() == 216) {
            int wFlags = sxrng();
            ((PivotNumericField)fieldBase).fieldFlags = wFlags;
            // When grouped, min and max come from two date-time records, and a type 204 record
            // supplies an integer step. Otherwise three numeric records give min, max and the
            // step, in that order.
            if (((PivotNumericField)fieldBase).isGrouped()) {
                x.readRecord(); // SXDATETIME
                DoubleValue item = (DoubleValue)readItems(x.getRecordType());
                ((PivotNumericField)fieldBase).minValue = item.getDoubleValue();

                x.readRecord(); // SXDATETIME
                item = (DoubleValue)readItems(x.getRecordType());
                ((PivotNumericField)fieldBase).maxValue = item.getDoubleValue();

                x.readRecord(); // SXINT
                if (x.getRecordType() == 204) {
                    int value = x.readShort();
                    ((PivotNumericField)fieldBase).sumValue = value;
                }
            } else {
                x.readRecord();
                NumberPivotValue item = (NumberPivotValue)readItems(x.getRecordType());
                ((PivotNumericField)fieldBase).minValue = item.getDoubleValue();

                x.readRecord();
                item = (NumberPivotValue)readItems(x.getRecordType());
                ((PivotNumericField)fieldBase).maxValue = item.getDoubleValue();

                x.readRecord();
                item = (NumberPivotValue)readItems(x.getRecordType());
                ((PivotNumericField)fieldBase).sumValue = item.getDoubleValue();
            }
        }
        // The caller passes the field's shared-item count as cSubtract, so the source values
        // follow the grouping data here.
        if (cSubtract != 0) {
            for (int j = 0; j < cSubtract; j++) {
                x.readRecord();
                PivotValue value = readItems(x.getRecordType());
                ((PivotNumericField)fieldBase).addValue(value);
            }
        }
        return fieldBase;
    }

    /** 소스 필드의 정보. */
    @SneakyThrows
    protected void sxfdb() {
        // 피벗 테이블 소스로 부터 구성된 필드인지 계산 필드인지 데이터를 구분하는 Flag 상태 정보.
        int wFlags = x.readShort();
        // 정렬 순서
        int wSortAscending = x.readShort();
        // 디폴트로 적용되는 부분합(Total Summary) 함수
        int wDefaultSubTotalFunction = x.readShort();
        // Skipped short; the counts that follow decide which builder runs.
        x.readShort();
        // 그룹화된 필드의 아이템 개수 정보
        int wItemCount = x.readShort();
        // 합쳐진 고유 값의 개수 정보
        int wMergedCount = x.readShort();
        // 소스 필드의 고유 값(Shared Item)의 개수 정보
        int wSharedCount = x.readShort();
        // The name length is followed by an encoding byte that readEncodedUnicode uses to decode
        // the name.
        int nb_StringLen = x.readShort();
        int grbit = x.readByte();
        String name = x.readEncodedUnicode(nb_StringLen, grbit).text;
        // One record is always loaded here. Only a type 443 record has its short read; for any
        // other type the builders below load their own records, so its contents are passed over.
        x.readRecord();
        if (x.getRecordType() == 443) {
            // SXFDBTYPE(OLAP Pivot Table 경우)
            sxfdbtype();
        }

        PivotFieldBase fieldBase;
        // Bit 0x8000 selects a calculated field. Otherwise a zero item count means a plain field
        // with shared items. A zero merged count means range grouping, and anything else means
        // discrete grouping. For example, flags 0, 5 items and 0 merged choose range grouping with
        // 5 items and wSharedCount trailing values.
        if ((wFlags & 0x8000) == 0x8000) {
            fieldBase = processCalculatedField(wFlags, name);
        } else if (wItemCount == 0) {
            // 계산열이 아닐 경우 흔한 일반적인 데이터 필드.
            fieldBase = processNormalCacheField(wFlags, wSharedCount, name);
        } else if (wMergedCount == 0) {
            // range 그룹화
            fieldBase = processRangeGroupingField(wFlags, wItemCount, wSharedCount, name);
        } else {
            // discrete 그룹화.
            fieldBase = processDiscreteGroupingField(wFlags, wItemCount, wMergedCount, name);
        }

        fieldBase.sortOrder = wSortAscending;
        fieldBase.subtotal = wDefaultSubTotalFunction;
        fieldBase.layoutIndex = wItemCount;
        fieldBase.mergeCount = wMergedCount;
        // Fields are appended in record order, so a field's position here is the index
        // readSourceData and the layout use.
        pivotCache.addItem(fieldBase);
    }

    protected void sxfdbtype() {
        // Reads a short and discards it.
        x.readShort();
    }

    @SneakyThrows
    protected PivotLocation sxfilt() {

        PivotLocation fieldFilter = new PivotLocation();

        // The first three shorts are stored as start, end and count. The fourth counts the item
        // records that follow, and only type 245 records among them add an index.
        int isxdi = x.readShort();
        int cNotShown = x.readShort();
        int citmSelection = x.readShort();
        // 뒤따르는 SXITM 레코드의 개수
        int citmNotable = x.readShort();
        fieldFilter.startIndex = isxdi;
        fieldFilter.endIndex = cNotShown;
        fieldFilter.count = citmSelection;

        for (int i = 0; i < citmNotable; i++) {
            x.readRecord(); // SXITM 레코드
            if (x.getRecordType() == 245) {
                int citm = sxitm();
                fieldFilter.items.add(citm);
            }
        }
        return fieldFilter;
    }

    protected int sxformula() {
        // The first short is skipped; the second is the returned position.
        x.readShort();
        int ip = x.readShort();
        return ip;
    }

    protected int sxitm() {
        // Returns the single short of an item record.
        return x.readShort();
    }

    /** 범위 필터 아이템을 포함하는 필드의 정보 및 날짜 기반 필터링과 관련된 정보 */
    @SneakyThrows
    protected PivotRangeRef sxrule() {
        // Reads four single-byte fields and then a skipped short. The count v of filter records
        // follows; only type 242 records among them add a filter, and the filter list is created
        // lazily.
        PivotRangeRef rangeFilter = new PivotRangeRef();
        int iifmt = x.readByte(); // 필터 형식 결정을 위한 정보
        int sxrtp = x.readByte(); // 날짜 기반 필터링인 경우 날짜 관련 필터
        int kind = x.readByte();
        int mask = x.readByte(); // bit0이 설정되면 4바이트의 추가 정보가 있다.
        int q = mask & 0x1;
        boolean fmask = (q == 1) ? true : false;
        x.readShort();
        int v = x.readShort(); // 수록될 범위 형식필터의 개수
        rangeFilter.type = iifmt;
        rangeFilter.subType = sxrtp;
        rangeFilter.kind = kind;
        rangeFilter.options = mask; // flags

        // Four extra bytes follow only when bit 0 of mask is set. For example, mask 0x01 reads
        // them and mask 0x02 does not.
        if (fmask) {
            int dwMDXkey_variant_type = x.readByte();
            int Item_Count_data = x.readByte();
            int Item_Attributes_data = x.readByte();
            int Unused_data = x.readByte();
            rangeFilter.extra1 = dwMDXkey_variant_type;
            rangeFilter.extra2 = Item_Count_data;
            rangeFilter.extra3 = Item_Attributes_data;
            rangeFilter.extra4 = Unused_data;
        }

        for (int k = 0; k < v; k++) { // SXFILT 레코드
            x.readRecord();
            // fieldfilter 생성
            if (x.getRecordType() == 242) {
                PivotLocation fieldFilter = sxfilt();
                if (rangeFilter.filters == null) {
                    rangeFilter.filters =  new ArrayList<>();
                }
                rangeFilter.filters.add(fieldFilter);
            }
        }
        return rangeFilter;
    }

    protected PivotValue sxstring() {
        String strText = null;
        // Reads from the record that is already current, unlike the book reader's sxstring, which
        // loads its own record first.
        int cch = x.readShort();
        int grbit = x.readByte();
        strText = x.readEncodedUnicode(cch, grbit).text;
        return new PivotStringValue(strText);
    }
}
