/*
 * Reads the pivot table part of a workbook. readSubStream calls sxvs, which loads the source-kind
 * record and branches to a range, external, tabular or empty source reader. The result is wrapped
 * in a PivotField that getPivotCache returns. Methods that start with readRecord load their own
 * record. dconref, dconname and dconbin instead parse the record that dref has just loaded, so
 * they must only be called from there.
 */
package com.tf.calc.filter.biff;

import com.tf.base.TFLog;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.calc.doc.pivot.NullPivotCell;
import com.tf.calc.doc.pivot.PivotCacheFileSource;
import com.tf.calc.doc.pivot.PivotCacheRangeSource;
import com.tf.calc.doc.pivot.PivotCacheSheetSource;
import com.tf.calc.doc.pivot.PivotTable2;
import com.tf.calc.doc.pivot.PivotData;
import com.tf.calc.doc.pivot.PivotDataRange;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldEntry;
import com.tf.calc.doc.pivot.PivotStringValue;
import com.tf.calc.doc.pivot.PivotTableInfo;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.EncodedString;
import com.tf.spreadsheet.filter.biff.BiffReader;

import lombok.SneakyThrows;

/**
 * PivotTable을 위한 리더.
 */
public class PivotTableBookRecordReader extends SubStreamRecordReader implements ISXADDLContstant {

    /** 피벗 테이블 캐시 정보. */
    private PivotField pivotCache;

    /**
     * The reader passed in becomes the inherited reader field that every method reads from.
     */
    public PivotTableBookRecordReader(BiffReader x) {
        super(x);
    }

    /** 피벗 테이블 소스가 파일 형태일 경우 */
    private PivotCacheSheetSource dconbin() {
        PivotCacheSheetSource source = new PivotCacheSheetSource();
        // Reads a format byte and skips three bytes. The file name and its encoding byte follow
        // only when the length is nonzero; otherwise fileName is left unset.
        int bFm = reader.readByte();
        reader.readShort();
        reader.readByte(); // 문서상으 reserved.
        source.formatCode = bFm;
        int stfile_cch = reader.readShort();
        if (stfile_cch != 0) {
            int stfile_grbit = reader.readByte();
            EncodedString strAlias = reader.readEncodedUnicode(stfile_cch, stfile_grbit);
            TFLog.debug(TFLog.Category.CALC, "PivotTableBookRecordReader.dconbin() :: stfile = " + strAlias.text);
            source.fileName = strAlias.text;
        }
        return source;
    }

    /** 피벗 테이블 소스가 범위 이름일 경우 */
    private PivotCacheRangeSource dconname() {
        // The range name and its encoding byte are always read; the file name is optional, exactly
        // as in dconbin.
        int cch_name = reader.readShort();
        int grbit_name = reader.readByte();
        EncodedString strAlias = reader.readEncodedUnicode(cch_name, grbit_name);
        TFLog.debug(TFLog.Category.CALC, "PivotTableBookRecordReader.dconname() :: name = " + strAlias.text);
        int stfile_cch = reader.readShort();
        PivotCacheRangeSource source = new PivotCacheRangeSource();
        source.alias = strAlias.text;
        if (stfile_cch != 0) {
            int stfile_grbit = reader.readByte();
            strAlias = reader.readEncodedUnicode(stfile_cch, stfile_grbit);
            TFLog.debug(TFLog.Category.CALC, "PivotTableBookRecordReader.dconname() :: stfile = " + strAlias.text);
            source.fileName = strAlias.text;
        }
        return source;
    }

    /**
     * 피벗 테이블 소스 정보. sxtbl(피벗 테이블 데이터 정보) 레코드로 부터 참조. 피벗 테이블 작성시 소스 데이터에 따라 아래의 3가지로 나누어짐. <ol> <li>워크시트 셀
     * 범위를 기반으로 생성</li> <li>외부 파일을 통해 생성.</li> <li>범위 이름 정의를 통해 생성.</li> </ol>
     */
    @SneakyThrows
    private PivotFieldEntry dref() {
        // Type 81 is read by dconref, 82 by dconname and 437 by dconbin; any other type returns
        // null.
        Object source = null;
        reader.readRecord(); // Source
        int recordType = reader.getRecordType();
        if (recordType == 81) {
            source = dconref();
        } else if (recordType == 82) {
            source = dconname();
        } else if (recordType == 437) {
            source = dconbin();
        }
        return (PivotFieldEntry)source;
    }

    private String[] readSxstrings(int count) {

        String[] strings;
        // A count of zero returns null, not an empty array. Each string loads its own record
        // through sxstring.
        if (count == 0) {
            strings = null;
        } else {

            strings = new String[count];

            for (int i = 0; i < count; i++) {
                strings[i] = sxstring().getText();
            }
        }
        return strings;
    }

    /** Pivot Table External Information. */
    @SneakyThrows
    private PivotData sxext() {
        reader.readRecord();
        // One record holds the source type and five label counts. Strings follow in row, column,
        // page, data and filter order, so a nonzero count consumes that many records before the
        // next group.
        int vtFileSource = reader.readShort();
        int sxrrng_csx0 = reader.readShort();
        int sxrrng_csx1 = reader.readShort();
        int sxrrng_csx2 = reader.readShort();
        int sxrrng_csx3 = reader.readShort();
        int sxrrng_csx4 = reader.readShort();

        PivotTableInfo tableInfo = new PivotTableInfo();
        tableInfo.type = (short)vtFileSource;
        if (sxrrng_csx0 != 0) {
            tableInfo.rowLabels = readSxstrings(sxrrng_csx0);
        }
        if (sxrrng_csx1 != 0) {
            tableInfo.columnLabels = readSxstrings(sxrrng_csx1);
        }
        if (sxrrng_csx2 != 0) {
            tableInfo.pageLabels = readSxstrings(sxrrng_csx2);
        }
        if (sxrrng_csx3 != 0) {
            tableInfo.dataLabels = readSxstrings(sxrrng_csx3);
        }
        if (sxrrng_csx4 != 0) {
            tableInfo.filterLabels = readSxstrings(sxrrng_csx4);
        }
        return tableInfo;
    }

    @SneakyThrows
    private PivotStringValue sxstring() {
        // Loads its own record, so each call consumes exactly one string record.
        reader.readRecord();
        String strText = null;
        int wString_cch = reader.readShort();
        int grbit = reader.readByte();
        strText = reader.readEncodedUnicode(wString_cch, grbit).text;
        PivotStringValue stringValue = new PivotStringValue(strText);
        return stringValue;
    }

    /** Pivot Table Data Information. */
    @SneakyThrows
    private PivotTable2 sxtbl() {
        int dRefCount;
        int flag1;
        PivotFieldEntry refTable;
        // The first record gives the source-reference count, a skipped short and the flags.
        // dRefCount source records follow, each parsed by dref.
        reader.readRecord(); // tabular range
        dRefCount = reader.readShort();
        reader.readShort();
        flag1 = reader.readShort();
        PivotTable2 data = new PivotTable2();
        data.flags = flag1;

        /**
         * 소스가 워크시트에 있는 경우에만 피벗 테이블 데이터 원본 영역의 위치 좌표 정보를 가진다.
         */
        for (int i = 0; i < dRefCount; i++) {
            refTable = dref();
            data.addItem(refTable);
        }

        /**
         * 각 소스 범위마다 페이지 아이템 인덱스를 읽는다.
         */
        int sxtbpg_cpg = data.getCount();
        int[][] pageItems = new int[dRefCount][sxtbpg_cpg];
        for (int nPage = 0; nPage < dRefCount; nPage++) {
            sxtbpg(sxtbpg_cpg, pageItems[nPage]);
        }
        data.indices = pageItems;

        /**
         * 페이지 필드마다 아이템 레이블 목록을 읽는다.
         */
        String[][] symas = new String[sxtbpg_cpg][];
        String[] pageLabels;
        for (int yearIndex = 0; yearIndex < sxtbpg_cpg; yearIndex++) {
            int cfdbl = sxtbrgiitm();
            pageLabels = readSxstrings(cfdbl);
            symas[yearIndex] = pageLabels;
        }
        data.labels = symas;
        return data;
    }

    /**
     * The count of item ranges
     */
    @SneakyThrows
    private void sxtbpg(int cpg, int[] pageItems) {
        // Loads one record and fills the first cpg entries of pageItems, so the array must hold at
        // least cpg ints.
        reader.readRecord();
        for (int nItem = 0; nItem < cpg; nItem++) {
            pageItems[nItem] = reader.readShort();
        }
    }

    /**
     * 대화형 테이블의 지표계열(Area)항목 및 선언된 레이블과의 연결 구조 정보
     */
    @SneakyThrows
    private int sxtbrgiitm() {
        // Loads one record and returns its first short as the number of strings that follow.
        reader.readRecord();
        return reader.readShort();
    }

    @SneakyThrows
    private PivotData sxvs() {
        PivotData pivotData = null;
        reader.readRecord();
        // Kind 1 builds a range source from the book and a dref record, 2 reads external info, 4
        // reads tabular data and 16 gives an empty cell. Any other kind returns null.
        int vt = reader.readShort(); // sourcekind
        switch (vt) {
            case 1: {
                // The local variable shadows the inherited reader field, so reader.reader is the
                // stream and reader.dref() is this object's method.
                PivotTableBookRecordReader reader = this;
                Object doc = reader.reader.getBook();
                pivotData = new PivotDataRange((CalcDocument)doc, reader.dref());
            }
                break;
            case 2: {
                pivotData = sxext();
            }
                break;
            case 4: {
                pivotData = this.sxtbl();
            }
                break;
            case 16: {
                pivotData = new NullPivotCell();
            }
                break;
        }
        return (PivotData)pivotData;
    }

    /**
     * 피벗 테이블 소스가 워크시트 셀 범위일 경우
     */
    protected PivotCacheFileSource dconref() {

        // Rows use readRow and columns single bytes. Unlike dconbin, the file name is always read,
        // even when its length is zero. The range is built as (first row, first column, last row,
        // last column).
        int rw_minimum = reader.readRow();
        int rw_maximum = reader.readRow();
        int col_minimum = reader.readByte();
        int col_maximum = reader.readByte();
        int stfile_cch = reader.readShort();
        int stfile_grbit = reader.readByte();
        EncodedString strAlias = reader.readEncodedUnicode(stfile_cch, stfile_grbit);
        CellRange range = new CellRange(rw_minimum, col_minimum, rw_maximum, col_maximum);
        PivotCacheFileSource source = new PivotCacheFileSource(strAlias, range);
        return source;
    }

    /**
     * @return the pivotCache
     */
    public PivotField getPivotCache() {
        return pivotCache;
    }

    @Override
    public void readSubStream() {
        PivotData tableSource = sxvs();
        try {
            // If construction throws PivotCacheException, the empty catch leaves pivotCache as it
            // was, so getPivotCache can return null.
            pivotCache = new PivotField(tableSource, false);
        } catch (PivotCacheException e) {
        }
    }
}
