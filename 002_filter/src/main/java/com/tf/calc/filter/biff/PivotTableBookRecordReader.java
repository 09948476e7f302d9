package com.tf.calc.filter.biff;

import com.tf.base.TFLog;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.calc.doc.pivot.NullPivotCell;
import com.tf.calc.doc.pivot.PivotCacheFileSource;
import com.tf.calc.doc.pivot.PivotCacheRangeSource;
import com.tf.calc.doc.pivot.PivotCacheSheetSource;
import com.tf.calc.doc.pivot.PivotConsolidationSource;
import com.tf.calc.doc.pivot.PivotData;
import com.tf.calc.doc.pivot.PivotDataRange;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldEntry;
import com.tf.calc.doc.pivot.PivotStringValue;
import com.tf.calc.doc.pivot.PivotTableInfo;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.EncodedString;
import com.tf.spreadsheet.filter.biff.BiffReader;

/**
 * PivotTable을 위한 리더.
 */
public class PivotTableBookRecordReader extends SubStreamRecordReader implements ISXADDLContstant {

    /** 피벗 테이블 캐시 정보. */
    private PivotField pivotCache;

    public PivotTableBookRecordReader(BiffReader x) {
        super(x);
    }

    /** 피벗 테이블 소스가 파일 형태일 경우 */
    private PivotCacheSheetSource dconbin() {
        PivotCacheSheetSource source = new PivotCacheSheetSource();
        int bFm = x.readByte();
        x.readShort();
        x.readByte(); // 문서상으 reserved.
        source.formatCode = bFm;
        int stfile_cch = x.readShort();
        if (stfile_cch != 0) {
            int stfile_grbit = x.readByte();
            EncodedString strAlias = x.readEncodedUnicode(stfile_cch, stfile_grbit);
            TFLog.debug(TFLog.Category.CALC, "PivotTableBookRecordReader.dconbin() :: stfile = " + strAlias.text);
            source.fileName = strAlias.text;
        }
        return source;
    }

    /** 피벗 테이블 소스가 범위 이름일 경우 */
    private PivotCacheRangeSource dconname() {
        int cch_name = x.readShort();
        int grbit_name = x.readByte();
        EncodedString strAlias = x.readEncodedUnicode(cch_name, grbit_name);
        TFLog.debug(TFLog.Category.CALC, "PivotTableBookRecordReader.dconname() :: name = " + strAlias.text);
        int stfile_cch = x.readShort();
        PivotCacheRangeSource source = new PivotCacheRangeSource();
        source.alias = strAlias.text;
        if (stfile_cch != 0) {
            int stfile_grbit = x.readByte();
            strAlias = x.readEncodedUnicode(stfile_cch, stfile_grbit);
            TFLog.debug(TFLog.Category.CALC, "PivotTableBookRecordReader.dconname() :: stfile = " + strAlias.text);
            source.fileName = strAlias.text;
        }
        return source;
    }

    /**
     * 피벗 테이블 소스 정보. sxtbl(피벗 테이블 데이터 정보) 레코드로 부터 참조. 피벗 테이블 작성시 소스 데이터에 따라 아래의 3가지로 나누어짐. <ol> <li>워크시트 셀
     * 범위를 기반으로 생성</li> <li>외부 파일을 통해 생성.</li> <li>범위 이름 정의를 통해 생성.</li> </ol>
     */
    private PivotFieldEntry dref() {
        Object source = null;
        x.readRecord(); // Source
        int recordType = x.getRecordType();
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
    private PivotData sxext() {
        x.readRecord();
        int vtFileSource = x.readShort();
        int sxrrng_csx0 = x.readShort();
        int sxrrng_csx1 = x.readShort();
        int sxrrng_csx2 = x.readShort();
        int sxrrng_csx3 = x.readShort();
        int sxrrng_csx4 = x.readShort();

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

    private PivotStringValue sxstring() {
        x.readRecord();
        String strText = null;
        int wString_cch = x.readShort();
        int grbit = x.readByte();
        strText = x.readEncodedUnicode(wString_cch, grbit).text;
        PivotStringValue stringValue = new PivotStringValue(strText);
        return stringValue;
    }

    /** Pivot Table Data Information. */
    private PivotConsolidationSource sxtbl() {
        int dRefCount;
        int flag1;
        PivotFieldEntry refTable;
        x.readRecord(); // tabular range
        dRefCount = x.readShort();
        x.readShort();
        flag1 = x.readShort();
        PivotConsolidationSource data = new PivotConsolidationSource();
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
        int sxtbpg_cpg = data.getItemCount();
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
    private void sxtbpg(int cpg, int[] pageItems) {
        x.readRecord();
        for (int nItem = 0; nItem < cpg; nItem++) {
            pageItems[nItem] = x.readShort();
        }
    }

    /**
     * 대화형 테이블의 지표계열(Area)항목 및 선언된 레이블과의 연결 구조 정보
     */
    private int sxtbrgiitm() {
        x.readRecord();
        return x.readShort();
    }

    private PivotData sxvs() {
        PivotData pivotData = null;
        x.readRecord();
        int vt = x.readShort(); // sourcekind
        switch (vt) {
            case 1: {
                PivotTableBookRecordReader reader = this;
                Object doc = reader.x.getBook();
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

        int rw_minimum = x.readRow();
        int rw_maximum = x.readRow();
        int col_minimum = x.readByte();
        int col_maximum = x.readByte();
        int stfile_cch = x.readShort();
        int stfile_grbit = x.readByte();
        EncodedString strAlias = x.readEncodedUnicode(stfile_cch, stfile_grbit);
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
            pivotCache = new PivotField(tableSource, false);
        } catch (PivotCacheException e) {
        }
    }
}
