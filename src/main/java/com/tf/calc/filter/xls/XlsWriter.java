package com.tf.calc.filter.xls;

import com.tf.base.DebugFlags;
import com.tf.base.TFLog;
import com.tf.calc.doc.CalcChartSeries;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcOptions;
import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldList;
import com.tf.calc.doc.pivot.PivotMapItemList;
import com.tf.calc.doc.pivot.PivotTable;
import com.tf.calc.doc.pivot.PivotTableCollection;
import com.tf.calc.filter.CalcShapeConverter;
import com.tf.calc.filter.DrawingRecordWriter;
import com.tf.calc.filter.FilterUtility;
import com.tf.calc.filter.proxy.IVBAFilter;
import com.tf.chart.filter.ChartSaver;
import com.tf.chart.filter.ChartWriter;
import com.tf.common.font.FontInfo;
import com.tf.common.font.FontInfoUtils;
import com.tf.common.font.FontManager;
import com.tf.common.i18n.Charsets;
import com.tf.common.i18n.DefaultEncoding;
import com.tf.common.i18n.LocaleManager;
import com.tf.common.i18n.LocaleUtil;
import com.tf.common.manager.UserInfoManager;
import com.tf.cvcalc.doc.ArrayFormula;
import com.tf.cvcalc.doc.AutoFilterManager;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.CfColorEntry;
import com.tf.cvcalc.doc.CfIndexTemplate;
import com.tf.cvcalc.doc.CfRangeTemplate;
import com.tf.cvcalc.doc.CfTemplateRule;
import com.tf.cvcalc.doc.CfTemplateValue;
import com.tf.cvcalc.doc.CfValueEntry;
import com.tf.cvcalc.doc.ColorScaleRule;
import com.tf.cvcalc.doc.CondFormatDxf;
import com.tf.cvcalc.doc.ConditionalFormats;
import com.tf.cvcalc.doc.CondFormatRule;
import com.tf.cvcalc.doc.DataBarEntry;
import com.tf.cvcalc.doc.DataBarRule;
import com.tf.cvcalc.doc.FilterColumn;
import com.tf.cvcalc.doc.FilterCondition;
import com.tf.cvcalc.doc.FilterValue;
import com.tf.cvcalc.doc.GutterInfo;
import com.tf.cvcalc.doc.HyperlinkItem;
import com.tf.cvcalc.doc.HyperlinkList;
import com.tf.cvcalc.doc.IconSetRule;
import com.tf.cvcalc.doc.NameTable;
import com.tf.cvcalc.doc.PageBreak;
import com.tf.cvcalc.doc.PageBreakList;
import com.tf.cvcalc.doc.PageSetup;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvcalc.doc.SheetProtection;
import com.tf.cvcalc.doc.SortState;
import com.tf.cvcalc.doc.ValueColorRule;
import com.tf.cvcalc.doc.WsBoolFlags;
import com.tf.cvcalc.filter.CVEncodedString;
import com.tf.cvcalc.filter.IProgressCheckable;
import com.tf.cvchart.doc.HostPane;
import com.tf.cvchart.doc.ChartModel;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.io.TransactionalOutput;
import com.tf.io.IOUtil;
import com.tf.io.OutputTarget;
import com.tf.io.custom.CustomIOException;
import com.tf.spreadsheet.doc.BinaryRecord;
import com.tf.spreadsheet.doc.CellIterator;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.CellRow;
import com.tf.spreadsheet.doc.ClientTextbox;
import com.tf.spreadsheet.doc.CrnValue;
import com.tf.spreadsheet.doc.DatabaseName;
import com.tf.spreadsheet.doc.EncodedString;
import com.tf.spreadsheet.doc.ExternSheet;
import com.tf.spreadsheet.doc.ExternalBook;
import com.tf.spreadsheet.doc.ExternalReferenceList;
import com.tf.spreadsheet.doc.ObjData;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeFilter;
import com.tf.spreadsheet.doc.RangeList;
import com.tf.spreadsheet.doc.RangeRef;
import com.tf.spreadsheet.doc.RowData;
import com.tf.spreadsheet.doc.RowData2;
import com.tf.spreadsheet.doc.ObjectRef;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.RecordList;
import com.tf.spreadsheet.doc.SharedStringTable;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.FormatCache;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.ColorTable;
import com.tf.spreadsheet.doc.format.DifferentialFormat;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.NumberFormat;
import com.tf.spreadsheet.doc.format.NumberFormatTable;
import com.tf.spreadsheet.doc.formula.FunctionRegistry;
import com.tf.spreadsheet.doc.formula.SpacerToken;
import com.tf.spreadsheet.doc.text.FontRun;
import com.tf.spreadsheet.doc.util.RangeUtil;
import com.tf.spreadsheet.doc.util.UnitConverter;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.ExportListener;
import com.tf.spreadsheet.filter.FilterContext;
import com.tf.spreadsheet.filter.FilterHelper;
import com.tf.spreadsheet.filter.LossEntry;
import com.tf.spreadsheet.filter.PaletteOrder;
import com.tf.spreadsheet.filter.ShapeConverter;
import com.tf.spreadsheet.filter.XfIndexMapper;
import com.tf.spreadsheet.filter.biff.BiffConstants;
import com.tf.spreadsheet.filter.biff.BiffRecordWriter;
import com.tf.spreadsheet.filter.biff.CrnRecordWriter;
import com.tf.spreadsheet.filter.biff.ExternNameExporter;
import com.tf.spreadsheet.filter.biff.ExternUnparser;
import com.tf.spreadsheet.filter.biff.FormatManager;
import com.tf.spreadsheet.filter.biff.FormulaExporter;
import com.tf.spreadsheet.filter.biff.XfWriter;
import com.tf.thinkdroid.common.dex.ole2.PropSets;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DefaultBinaryFactory;
import com.seltatec.io.RoBinary;
import com.seltatec.io.RoBinaryOutputStream;
import com.seltatec.io.IoUtils;
import com.seltatec.ole.ClassID;
import com.seltatec.ole.Entry;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;
import com.seltatec.ole.WritableOleFileSystem;
import com.seltatec.ole.WritableStorageEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import lombok.SneakyThrows;

/**
 * <p>
 * The main class of writing a BIFF8 File or a BIFF7 File.
 * </p>
 */
public class XlsWriter extends BiffRecordWriter
                       implements IProgressCheckable, ExportListener{
    private boolean m_Biff7 = true;
    private CVBook m_book;
    private CVSheet m_sheet;
    private WritableStorageEntry m_storage;
    private FormatManager m_formatMgr;
    private String m_strFileEncoding = getEncoding();
    private Vector m_vecLimitation;
    private int currSheetIndex = 0;
    private OutputStream oStream = null;
   
    /*
     * holds file offsets of BOFs 
     */
    private int[] m_nBOFRecordPos;
    private int[] m_nBOUNDSHEETRecordPos;
    
    private int[] tempCellsOffset = new int[32];
    private int tempCellsOffsetCount = 0;
    private int[] tempColFirstLast = new int[2];
   
    /* 
     * For BoundSheet record, which position is important
     */
    private byte[] boundSheetArray;
    /* 
     * For Index record, which position is important
     */
    private byte[] currentSheetIndexArray;

    private FormulaExporter formulaExporter;
    
    private ExternNameExporter m_extNameExporter;
    private ExternUnparser m_unparserForExtern;
    
    private DXFNWriteRecord dxfnRecord;
    private DXFN12WriteRecord dxfn12Record;
    
    private IVBAFilter vbaFilter;
    private ShapeConverter converter;
    /** Flag for MsoDrawing. Specifies the first spContainer or not. */
    private boolean m_bFirstSp;
    
    /**
     * Constructor
     */
    public XlsWriter(boolean biff7, BinaryInput calcTempFactory){
        super(calcTempFactory, null);
        converter = new ShapeConverter(
                          new CalcShapeConverter(calcTempFactory));
        m_Biff7 = biff7;
    }
    
    /**
     * Fill Property of DocumentSummaryInformationPropertySet
     */
    private PropertySet fillDocumentSummaryInformation(PropertySet ps, RowData di) {
        setProperty(ps, 2, di.getCategory());
        setProperty(ps, 15, di.getCompany());
        setProperty(ps, 14, di.getManager());
        setProperty(ps, 10, di.getMultimediaClipCount());
        return ps;
    }

    /**
     * Fill Property of SummaryInformationPropertySet
     */
    private PropertySet fillSummaryInformation(PropertySet ps, RowData di) {
        setProperty(ps, 12, di.getCreateTime());
        setProperty(ps, 4, di.getAuthor());
        setProperty(ps, 5, di.getKeywords());
        setProperty(ps, 6, di.getComments());
        setProperty(ps, 8, di.getLastAuthor());
        setProperty(ps, 11, di.getLastPrintTime());
        setProperty(ps, 13, di.getLastSaveTime());
        setProperty(ps, 9, di.getRevisionNumber());
        setProperty(ps, 3, di.getSubject());
        setProperty(ps, 2, di.getTitle());
        return ps;
    }
    
    /**
     * Find cf type.
     * 0: none, 1: only cf, 2: only non-cf, 3: mixed.
     */
    private CondFmtTypeResult findCondFmtType(List cfs) {
        CondFmtTypeResult result = new CondFmtTypeResult(this);
        for (int i = 0; i < cfs.size(); i++) {
            CondFormatRule cf = (CondFormatRule)cfs.get(i);
            if (isCf(cf.getType())) {
                result.count++;
                if (result.type == 0) {
                    result.type = 1;
                } else if (result.type != 1) {
                    result.type = 3;
                }
            } else {
                if (result.type == 0) {
                    result.type = 2;
                } else if (result.type != 2) {
                    result.type = 3;
                }
            }
            if (!result.toughRecalc && cf.toughRecalc) {
                result.toughRecalc = true;
            }
        }
        if (result.type != 3) {
        	result.count = cfs.size();
        }
        return result;
    }    

    /**
     * Converts a string into byte[] according the current encoding.
     * 
     * @param cs            input character sequence.
     * @return byte[]       output character sequence converted into bytes.
     */
    private final byte[] getBytes(String cs) {
        try {
            return cs.getBytes(m_strFileEncoding);
        } catch (UnsupportedEncodingException ex) {
            TFLog.warn(TFLog.Category.CALC, ex.getMessage(), ex);
            return cs.getBytes();
        }
    }
    
    /**
     * Return value by value type.
     */
    private Object getCellValue(CellValue cv) {
        return cv.isText() ? (Object) cv.getText(m_book) : new Double(cv.getNumber());
    }
    
    /**
     * Find column range which have a value in the row range as the given rowNum.
     * 
     * @param sheet              The worksheet to process.
     * @param rowNum             row number.
     * @param rows               row data to process.
     * @param startRow           the first row number of processed rows.
     * @param lastRow            the last row number of processed rows.
     * @return                   found column range. first column is the left-most column of the range. 
     *                           the second colomn is the right most column of the range.
     */
    private int[] getColFirstLast(CVSheet sheet, int rowNum, CellRow[] rows, int startRow, int lastRow) {
        int currentRow = rowNum / 16 * 16;
        int blockEnd = currentRow + 15;
        
        short firstCol = 255;
        short lastCol = -1;
        
        for (; currentRow <= blockEnd; currentRow++) {
            /*
             * Get proper row objects
             */
            CellRow row;
            int relRow = currentRow - startRow;
            if (relRow >= 0 && relRow < rows.length) {
                row = rows[relRow];
            } else {
                row = sheet.getRowData(currentRow);
            }

            if (row != null) {
                short cStart = (short) row.getFirstColumn();
                short cEnd = (short) row.getLastColumn();
                
                if (cStart < firstCol) {
                    firstCol = cStart;
                }
                
                if (cEnd > lastCol) {
                    lastCol = cEnd;
                }
            }
        }
        
        lastCol = lastCol > 255 ? (short) 255 : lastCol;
        
        int[] set = this.tempColFirstLast;
        set[0] = firstCol;
        set[1] = lastCol;
        return set;
    }
    
    /**
     * Initializes the writing state.
     */
    private final void init() {
        m_vecLimitation = new Vector();
        m_formatMgr = new FormatManager(m_Biff7);
        if (isBiff7()) {
            m_bBuf = new byte[2088];
        } else {
            m_bBuf = new byte[8228];
        }
    }
    
    /**
     * Does it is Biff7 file?
     */
    private boolean isBiff7() {
        return m_Biff7;
    }
    
    /**
     * Is a cf
     */
    private boolean isCf(int t) {
        return (t == 0 || t == 1);
    }
    
    /**
     * Check  it is frozen or not
     * @param sheet
     * @return
     */
    private boolean isFrozen(CVSheet sheet) {
        return sheet.getFreezeColumn() != 0 || sheet.getFreezeRow() != 0;
    }
    
    /**
     * Check for two cell values are segment or not.
     * 
     * @param cell1        the first cell value.
     * @param cell2        the second cell value.
     * @return             if multipled cell, true, otherwise false.
     */
    private boolean isMultipleCell(CellValue cell1, CellValue cell2) {
        return (cell1 == null || cell2 == null)
               ? false : (cell1.getTypeCode() == cell2.getTypeCode() && !cell2.isFormula());
    }
    
    /**
     * <p>
     * judge whether the specified number can be encoded as RK
     * </p>
     * 
     * @param   number      the specified number
     * @param   refNumber   the result of encoding of the number
     * @return  true : if the number can be encoded as RK, false : else
     */
    private boolean isRK(Object number, int[] refNumber) {
        double d = number instanceof Integer
                   ? ((Integer) number).doubleValue()
                   : ((Double) number).doubleValue();
        
        long lng = Double.doubleToLongBits(d);
        int nExp = (int) (lng >>> 32);
        int nMan = (int) lng;

        if (nMan != 0 || (nExp & 3) != 0) { // the low 34 bits must be 0
            int nVal = ((int) d);
            nVal = (0x80000000 & nVal) | (nVal << 2) | 2;
            double d2 = nVal >> 2;

            if (d2 != d) {
                return false;
            }

            refNumber[0] = nVal;
        }
        else {
            refNumber[0] = nExp;
        }

        return true;
    }
    
    private void postProcessPivotAutoFilterShape() {
        for (Iterator it = pivotShapes.keySet().iterator(); it.hasNext();) {
            Integer n = (Integer) it.next();
            CVSheet m_sheet = m_book.getSheetAt(n.intValue());
            List list = (List) pivotShapes.get(n);
            for (Iterator it2 = list.iterator(); it2.hasNext();) {
                CVHostControlShape shape = (CVHostControlShape) it2.next();
                m_sheet.getShapeGroup().removeShape(shape);
            }

            PivotTableCollection tableList = ((CalcSheet2)m_sheet).getPivotTable();
            for (Iterator it2 = tableList.tables.iterator(); it2.hasNext();) {
                PivotTable pt = (PivotTable) it2.next();
                pt.dataFields.cachedItems = null;
            }
        }
    }
    
    private transient Hashtable pivotShapes;
    /**
     * Adds a temporary drop-down shape for each button range of the pivot tables
     * that have data fields, and records the object id of each shape.
     */
    private void preProcessPivotAutoFilterShape() {
        pivotShapes = new Hashtable();
        for (int i = 0; i < m_book.getSheetCount(); i++) {
            List shapes = new ArrayList();
            CalcSheet2 m_sheet = (CalcSheet2) m_book.getSheet(i);
            PivotTableCollection pivotColc = m_sheet.getPivotTable();
            for(int j = 0; j < pivotColc.size(); j++) {
                PivotTable pivot = pivotColc.get(j);
                if (pivot.dataFields.size() == 0) {
                    continue;
                }
                RangeList buttons = pivot.layout.getButtonRanges();
                for(int k = 0; k < buttons.getCount(); k++) {
                    Range2 range = buttons.get(k);
                    CVHostControlShape shape = (CVHostControlShape) m_sheet.createShape(201, true, true);

                    PivotButtonHost host = new PivotButtonHost(this);
                    
                    shape.setHostControl(host);

                    ShapeBounds bounds = new ShapeBounds(
                            range.getFirstRow(), 0,
                            range.getLastCol(), 0,
                            range.getFirstRow() + 1, 0,
                            range.getLastCol() + 1, 0);
                    
                    shape.setBounds(new BoundsRect(bounds));

                    m_sheet.getShapeGroup().add(shape);
                    
                    int objID = FilterHelper.getObjectId(m_book, shape);

                    PivotMapItemList rk = pivot.dataFields;
                    if (rk.cachedItems == null) {
                        rk.cachedItems = new ArrayList();
                    }
                    rk.cachedItems.add(Integer.valueOf(objID));
                    
                    shapes.add(shape);
                }
            }
            if (shapes.size() != 0) {
                pivotShapes.put(i, shapes);
            }
        }
    }

    
    private void setProperty(PropertySet ps, int id, Object val) {
        if (val != null) {
            ps.setProperty(id, val);
        }
    }
    
    /**
     * Write
     */
    private void write() {
        try {
            init();
            
            writeExcel();
            
            WritableOleFileSystem fs = FilterHelper.createOleFileSystem();
            WritableStorageEntry root = (WritableStorageEntry) fs.getRoot();
            // write workbook
            root.setCLSID(ClassID.CLSID_EXCEL);

            // Modify boundSheetArray into array
            writeBoundsSheetPos(boundSheetArray);
            appendRecordData();
            RoBinary record = getRecordData();
            root.addStreamEntry("Workbook", record);
            record.dispose();

            if (((CalcDocument) m_book).getPivotCaches().size() > 0) {
                PivotCacheStreamWriter streamWriter = createPivotCacheStreamWriter(root);
                streamWriter.writePivotCacheStorage();
            }
    
            writeOleData(root);
            writeVbaStorage(root);

            writePropertySets(fs);
            
            fs.writeTo(oStream);
            
            if (oStream instanceof TransactionalOutput) {
                ((TransactionalOutput) oStream).commit();
            }
        } catch (ConversionException fce) {
            throw new ConversionException(3, "write error", fce);
        } catch (IOException ioe) {
            if (oStream instanceof TransactionalOutput) {
                try {
                    ((TransactionalOutput) oStream).rollback();
                } catch (IOException e) {
                    throw new ConversionException(3, ioe.getMessage(), ioe);
                }
            }
            if (ioe instanceof CustomIOException) {
                throw new ConversionException(3, ioe.getMessage(), ioe);
            } else {
                throw new ConversionException(7, (String) null, ioe);
            }
        } catch (Throwable t) {
            throw new ConversionException(3, "write error", t);
        } finally {
            try {
                oStream.close();
            } catch (IOException e) {
                throw new ConversionException(3, e.getMessage(), e);
            }
        }

    }

    /**
     * Write 1904 date system flag.
     */
    private void write1904() {
        writeHeader((short) 34);

        int nVal = m_book.getCalcState().getDateSystem() ? 1 : 0;
        write((short) nVal);

        writeAll();
    }
    
    /**
     * Write array
     * @param array
     */
    private void writeArray(ArrayFormula array) {
        Range2 rn = array.range;
        int nFirstRow = rn.getFirstRow();
        int nLastRow = rn.getLastRow();
        int nFirstCol = rn.getFirstCol();
        int nLastCol = rn.getLastCol();
        
        byte nAttr = (byte) array.flags;
        int nInd = 0;
        
        byte[] bForm = new FormulaExporter(isBiff7(), getBook()).export(array.formula);
        
        writeHeader((short) 545);
        
        write((short) nFirstRow);
        write((short) nLastRow);
        write((byte) nFirstCol);
        write((byte) nLastCol);
        write((short) nAttr);
        write(nInd);
        write(bForm);
        
        writeAll();
    }

    /**
     * Write autofilter for column
     * @param col
     * @param fc
     */
    private void writeAutoFilter(int col, FilterColumn fc) {
        writeHeader((short) 158);
        write((short)col);
        short flag = 0;
        if (fc.joinOr) {
            flag |= 0x0003;
        }
        FilterCondition fc1 = fc.getFirstCondition();
        FilterCondition fc2 = fc.getSecondCondition();
        if (fc1 != null && fc1.isSimple()) {
            flag |= 0x0004;
        }
        if (fc2 != null && fc2.isSimple()) {
            flag |= 0x0008;
        }
        SortState s = fc.top10;
        if (s != null) {
            flag |= 0x0010;
            if (s.isTop()) {
                flag |= 0x0020;
            }
            if (s.isPercent()) {
                flag |= 0x0040;
            }
            flag |= s.getTopCount() << 7;
        }
        write(flag);
        writeCondition(fc1);
        writeCondition(fc2);
        if (fc1 != null && fc1.getValue() instanceof String) {
            writeUnicode((String) fc1.getValue(), m_strFileEncoding, 0);
        }
        if (fc2 != null && fc2.getValue() instanceof String) {
            writeUnicode((String) fc2.getValue(), m_strFileEncoding, 0);
        }
        writeAll();
    }
    
    /**
     * Write autofilter
     * @param sheet
     */
    private void writeAutoFilter(CVSheet sheet) {
        AutoFilterManager filter = this.m_sheet.getFilterModel();
        if (filter != null) {
            Range2 r = filter.getRange();
            if (r != null) {
                int columnCnt = filter.getColumnCount();
                if (filter.hasActiveFilter()) {
                    writeFilterMode();
                }
                writeAutoFilterInfo(columnCnt);
                for (int i = 0; i < columnCnt; i++) {
                    FilterColumn fc = filter.getColumn(i);
                    Range2 range = m_sheet.getMergedRanges().getMergedRange(r.getFirstRow(), r.getFirstCol() + i);
                    if (range != null) {
                        if (fc.isActive()) {
                            writeAutoFilter(i, fc);
                        }
                        i += range.getColCount() - 1;
                    } else {
                        if (fc.isActive()) {
                            writeAutoFilter(i, fc);
                        }
                    }
                }
            }
        }
    }

    /**
     * Write autofilterinfo
     * @param columnCnt
     */
    private void writeAutoFilterInfo(int columnCnt) {
        writeHeader((short) 157);
        write((short)columnCnt);
        writeAll();
    }
    
    /**
     * Write back up
     */
    private void writeBackup() {
        writeHeader((short) 64);
        write((short) 0);
        writeAll();
    }

    /**
     * Write BOF
     */
    private void writeBookBof() {
        writeHeader((short) 2057);

        write((isBiff7() ? BiffConstants.BOOK_BOF_BIFF7 : BiffConstants.BOOK_BOF_BIFF8));

        writeAll();
    }

    /**
     * Write BOOK bool
     */
    private void writeBookBool() {
        writeHeader((short) 218);

        write((short) 0); // Save External Linked Values. In fact we don't
        // support External Linked Values. So just write
        // false.

        writeAll();
    }

    /**
     * Write Bookext
     */
    private void writeBookExt() {
        writeHeader((short) 2147);

        RecordUtil.writeFutureRecord(this, 2147, 0, null);
        write(22);
        write(m_book.getCalcState().bookExtFlags);
        write((byte) 0x02);
        write((byte) 0);

        writeAll();
    }
    
    /**
     * Write BOOK password.
     */
    private void writeBookPassword() {
        writeHeader((short) 19);

        write((short) m_book.password);

        writeAll();
    }

    /**
     * Write bookprotect
     */
    private void writeBookProtect() {
        writeWindowProtect();
        writeStrucProtect();
        writeBookPassword();
        if (!isBiff7()) {
            writeProt4Rev();
            writeProt4RevPass();
        }
    }
    
    /**
     * Write bool or error cell
     * @param sheet
     * @param rowNum
     * @param colNum
     */
    private void writeBoolErrorCell(CVSheet sheet, int rowNum, int colNum, CellRow row, CellValue cv) {
        writeHeader((short) 517);

        write((short) rowNum);
        write((short) colNum);
        write(FormatManager.toBiffXfIndex(sheet.getStyleIndex(rowNum, colNum, row, cv)));
        if (cv.isErrorCode()) {
            write(cv.getErrorCode());
            write(1);
        } else {
            write(cv.getBooleanValue());
            write(0);
        }

        writeAll();

    }
    
    /**
     * Write bottom margin
     */
    private void writeBottomMargin() {
        PageSetup ps = m_sheet.getPageSetup();
        writeHeader((short) 41);

        write(ps.bottomMargin);

        writeAll();
    }

    /**
     * Write BOUNDSHEET
     */
    private void writeBoundSheet() throws IOException {
        /***
         * move offset to boundSheetPos 
         */
        appendRecordData();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        initOutputStream(bos);
        int sheetNum = m_book.getSheetCount();
        CVSheet sheet;
        String title;
        byte[] titleBytes;
        int hidden;
        byte macroType;
        
        m_nBOFRecordPos = new int[sheetNum];
        m_nBOUNDSHEETRecordPos = new int[sheetNum];
        for (int i = 0; i < sheetNum; i++) {
            m_nBOUNDSHEETRecordPos[i] = bos.size();
            sheet = m_book.getSheetAt(i);
            title = sheet.getSheetName();
            titleBytes = getBytes(title);
            hidden = sheet.getSheetType() == 2
                       ? 2
                       : 0;

            macroType = 0;
            switch (sheet.getVisibilityFlags()) {
                case 32:
                    macroType = 1;
                    break;
                case 48:
                    macroType = 2;
                    break;
            }

            writeHeader((short) 133);

            write(0);
            write((byte) macroType);
            write((byte) hidden);

            if (isBiff7()) {
                write((byte) titleBytes.length);
                write(titleBytes);
            } else {
                writeUnicode(sheet.getSheetName(), m_strFileEncoding);
            }

            writeAll();
            if (sheet.description != null) {
                writeUddesc(sheet.description);
            }
        }
        ByteArrayRoBinary record = (ByteArrayRoBinary) toRecordData();
        appendRecordData(record);
        boundSheetArray = record.getArray();
        initOutputStream(session.createOutputStream());
    }

    /**
     * Write bound sheet pos
     * @param buf
     */
    private void writeBoundsSheetPos(byte[] buf) {
        int bofPos;
        int sheetPosOffset;
        
        int nSheets = m_book.getSheetCount();
        for (int i = 0; i < nSheets; i++) {
            bofPos = m_nBOFRecordPos[i];
            sheetPosOffset = m_nBOUNDSHEETRecordPos[i] + 4;
            buf[sheetPosOffset++] = (byte) bofPos;
            buf[sheetPosOffset++] = (byte) (bofPos >> 8);
            buf[sheetPosOffset++] = (byte) (bofPos >> 16);
            buf[sheetPosOffset] = (byte) (bofPos >> 24);
        }
    }
    
    /**
     * Write bytes with continue record.
     * @param recType           record type.
     * @param bin               source binary.
     */
    @SneakyThrows
    private void writeBytesWithContinue(short recType, RoBinary bin) {
        final int totalDataSize = bin.getSize();
        writeHeader(recType);
        InputStream is = bin.getInputStream();
        
        if (totalDataSize > 8224) {
            int readSize = 0;
            
            byte[] refByte = new byte[8224];
            is.read(refByte);
            write(refByte);
            writeAll();
            readSize += 8224;
            
            /**
             * Write continue records which remains extra data.
             */
            while ((totalDataSize - readSize) > 8224) {
                writeHeader((short) 60);
                is.read(refByte);
                write(refByte);
                writeAll();
                
                readSize += 8224;
            }
            
            /*
             * Handle final part.
             */
            writeHeader((short) 60);
            is.read(refByte, 0, (totalDataSize - readSize));
            write(refByte, (totalDataSize - readSize));
        } else {
            byte[] refByte = new byte[totalDataSize];
            is.read(refByte);
            
            write(refByte);
        }
        writeAll();
        
        is.close();
    }
    
    /**
     * Write calc count.
     */
    private void writeCalcCount() {
        writeHeader((short) 12);

        write(m_book.getCalcState().iterationCount);

        writeAll();
    }

    /**
     * Write calc mode.
     */
    private void writeCalcMode() {
        writeHeader((short) 13);

        write((short) m_book.getCalcState().calcMode);

        writeAll();
    }
    
    /**
     * Write block of cells.
     * 
     * @param sheet         The sheet to process.
     * @param startRow      The start row number of the block.
     * @param endRow        The end row number of the block.
     * @param rows          Row data.
     */
    private void writeCellsBlock(CVSheet sheet, int startRow, int endRow, CellRow[] rows) {
        /*
         * set up the offsets for the start of the rows
         */
        int[] tempCellsOffset = this.tempCellsOffset;
        int tempCellsOffsetCount = 0;
        for (int row = startRow, count = 0; row < endRow + 1; row++, count++) {
            if (rows[count] == null) {
                continue;
            }
            
            tempCellsOffset[tempCellsOffsetCount++] = getOffsetPerRecord();
            CellRow cellRow = rows[count];
            int colFirst = Math.min(cellRow.getFirstColumn(), 255);
            int maxEndCol = Math.min(cellRow.getLastColumn(), 255);
            for (int col = colFirst; col < maxEndCol + 1; col++) {
                if (cellRow.getCell(col) == null) {
                    continue;
                }

                CellValue cellObject = cellRow.getCell(col);
                boolean writeed = true;

                if (cellObject.isFormula() && !cellObject.isBlank()) {
                    /*
                     * if we have a formula, then write the string and advance the record
                     * and write the formula. If we don't inc the record, we will cause a
                     * duplicate string on a reread of the file
                     */
                    writeed = writeFormulaCell((CalcSheet2) sheet, row, col, cellRow, (FormulaCell) cellObject);
                }

                if (writeed) {
                    if (cellObject.isText()) {
                        if (isBiff7()) {
                            writeTextCell(sheet, row, col, cellRow, cellObject);
                        } else {
                            writeLabelSst(sheet, row, col, cellRow, cellObject);
                        }
                    } else if (cellObject.isNumber()) {
                        col = writeNumericCell(sheet, row, col, cellRow, cellObject);
                    } else if (cellObject.isErrorCode() || cellObject.isBoolean()) {
                        writeBoolErrorCell(sheet, row, col, cellRow, cellObject);
                    } else if (cellObject.getFormatIndex() != 0 && cellObject.isBlank()) {
                        col = writeCleanCell(sheet, row, col, cellRow, cellObject);
                    }
                }
            }
        }
        this.tempCellsOffsetCount = tempCellsOffsetCount;
    }

    /**
     * Write cf
     */
    private void writeCf(CondFormatRule cf, CondFmtTypeResult cft) {
        writeHeader((short) 433);
        write((byte)(cf.getType() + 1));
        if (cf.getType() == 0) {
            write((byte)(cf.getOperator() + 1));
        } else {
            write((byte)cf.getOperator());
        }
        byte[] b1 = convertCfFormaula(cf.getFirstFormula());
        byte[] b2 = convertCfFormaula(cf.getSecondFormula());
        if (b1 != null) {
            write((short)b1.length);
        } else {
            write((short)0);
        }
        if (b2 != null) {
            write((short)b2.length);
        } else {
            write((short)0);
        }
        /*
         * Look up the dxf
         */
        DifferentialFormat diff = null;
        if (cf.hasDxf()) {
            CondFormatDxf cfd = (CondFormatDxf)cf;
            if (cfd.dxfIndex >= 0) {
                diff = ((Workbook) getBook()).differentialFormats.get(cfd.dxfIndex);
            }
        }
        getDXFNRecord().write(diff);
        if (b1 != null) {
            write(b1);
        }
        if (b2 != null) {
            write(b2);
        }
        
        writeAll();
    }
    
    /**
     * Write cf12
     */
    private void writeCf12(CondFormatRule cf, CondFmtTypeResult cft, Map colorMap) {
        writeHeader((short) 2170);
        RecordUtil.writeFutureRecord(this, 2170, 0, null);
        write((byte)(cf.getType() + 1));
        if (cf.getType() == 0) {
            write((byte)(cf.getOperator() + 1));
        } else {
            write((byte)cf.getOperator());
        }
        byte[] b1 = convertCfFormaula(cf.getFirstFormula());
        byte[] b2 = convertCfFormaula(cf.getSecondFormula());
        byte[] b3 = convertCfFormaula(cf.getThirdFormula());
        if (b1 != null) {
            write((short)b1.length);
        } else {
            write((short)0);
        }
        if (b2 != null) {
            write((short)b2.length);
        } else {
            write((short)0);
        }
        /*
         * Look up the dxf
         */
        DifferentialFormat diff = null;
        if (cf.hasDxf()) {
            CondFormatDxf cfd = (CondFormatDxf)cf;
            if (cfd.dxfIndex >= 0) {
                diff = ((Workbook) getBook()).differentialFormats.get(cfd.dxfIndex);
            }
        }
        getDXFN12Record().write(diff);
        if (b1 != null) {
            write(b1);
        }
        if (b2 != null) {
            write(b2);
        }
        if (b3 != null && (cf.getType() == 2
                           || cf.getType() == 3
                           || cf.getType() == 5)) {
            write((short)b3.length);
            write(b3);
        } else {
            write((short) 0);
        }
        /*
         * Write flags
         */
        byte flag = 0;
        if (cf.active) {
            flag |= 0x0001;
        }
        if(cf.isStopIfTrue()) {
            flag |= 0x0002;
        }
        write(flag);
        write(((Integer) colorMap.get(Integer.valueOf(cf.id))).shortValue());
        write((short)cf.template);
        writeCfTemplateParams(cf);
        /*
         * Write Cf12 Payload
         */
        if (cf.getType() == 2) {
            ValueColorRule cvc = (ValueColorRule)cf;
            skip(3, 0);
            write((byte)cvc.getValueCount());
            write((byte)cvc.getColorCount());
            byte flag2 = 0;
            if (cvc.clamp) {
                flag2 |= 0x0001;
            }
            if (cvc.fillBackground) {
                flag2 |= 0x0002;
            }
            write(flag2);
            for (int i = 0 ; i < cvc.getValueCount() ; i++) {
                CfValueEntry cve = cvc.getValue(i);
                RecordUtil.writeCFValueObject(this, cve.value);
                write(cve.position);
            }
            for (int i = 0 ; i < cvc.getColorCount() ; i++) {
                CfColorEntry coe = cvc.getColor(i);
                write(coe.position);
                RecordUtil.writeCFColor(this, coe.color);
            }
        } else if (cf.getType() == 3) {
            ColorScaleRule s = (ColorScaleRule)cf;
            skip(3, 0);
            byte flag2 = 0;
            if (s.valueMode == 2) {
                flag2 |= 0x0001;
            }
            if (!s.showValue) {
                flag2 |= 0x0002;
            }
            write(flag2);
            write((byte)s.minLength);
            write((byte)s.maxLength);
            RecordUtil.writeCFColor(this, s.color);
            RecordUtil.writeCFValueObject(this, s.minValue);
            RecordUtil.writeCFValueObject(this, s.maxValue);
        } else if (cf.getType() == 4) {
            IconSetRule s = (IconSetRule)cf;
            write(Short.valueOf(s.dataSize).shortValue());
            skip(1, 0);
            byte flag2 = 0;
            if (s.top) {
                flag2 |= 0x0001;
            }
            if (s.percent) {
                flag2 |= 0x0002;
            }
            write(flag2);
            write((short)s.rank);
        } else if (cf.getType() == 5) {
            DataBarRule s = (DataBarRule)cf;
            skip(3, 0);
            write((byte)s.getEntryCount());
            write((byte)s.iconSetType);
            byte flag2 = 0;
            if (s.iconOnly) {
                flag2 |= 0x0001;
            }
            if (s.reversed) {
                flag2 |= 0x0004;
            }
            write(flag2);
            for (int i = 0 ; i < s.getEntryCount() ; i++) {
                DataBarEntry en = s.getEntry(i);
                RecordUtil.writeCFValueObject(this, en.value);
                write((byte)(en.greaterOrEqual ? 1 : 0));
                skip(4, 0);
            }
        }
        writeAll();
    }
    
    /**
     * Write template params
     */
    private void writeCfTemplateParams(CondFormatRule cf) {
        write((byte)0x10);
        switch(cf.template) {
            case 5:
                CfTemplateRule tr = (CfTemplateRule)cf.templateParams;
                byte flag = 0;
                if (tr.top) {
                    flag |= 0x0001;
                }
                if (tr.percent) {
                    flag |= 0x0002;
                }
                write(flag);
                write((short)tr.rank);
                skip(13, 0);
                break;
            case 8:
                write((short)((CfIndexTemplate)cf.templateParams).textOperator);
                skip(14, 0);
                break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                write((short)((CfRangeTemplate)cf.templateParams).period);
                skip(14, 0);
                break;
            case 25:
            case 26:
            case 29:
            case 30:
                write((short)((CfTemplateValue)cf.templateParams).standardDeviation);
                skip(14, 0);
                break;
            default:
                skip(16, 0);
                break;

        }
        
    }

    /**
     * Write cfex
     */
    private void writeCfex(CondFormatRule cf, CondFmtTypeResult ctp, int priority, Map colorMap) {
        writeHeader((short) 2171);
        RecordUtil.writeFutureRecord(this, 2171, 0, null);
        write(0);
        write((short)ctp.id);
        write((short)priority);
        if (cf.getType() == 0) {
            write((byte)(cf.getOperator() + 1));
        } else {
            write((byte)0);
        }
        write((byte)(cf.template));
        write(((Integer)colorMap.get(Integer.valueOf(cf.id))).shortValue());
        byte flag = 0;
        if (cf.active) {
            flag |= 0x0001;
        }
        if (cf.isStopIfTrue()) {
            flag |= 0x0002;
        }
        write(flag);
        /*
         * Look up the dxf
         */
        DifferentialFormat diff = null;
        if (cf.hasDxf()) {
            CondFormatDxf cfd = (CondFormatDxf)cf;
            if (cfd.dxfIndex >= 0) {
                diff = ((Workbook) getBook()).differentialFormats.get(cfd.dxfIndex);
            }
        }
        if (diff != null && diff.getPropertyCount() > 0 && diff.getDataSize() > 0) {
            write((byte)0x01);
            getDXFN12Record().write(diff);
        } else {
            write((byte)0x00);
        }
        writeCfTemplateParams(cf);
        writeAll();
    }
    
    /**
     * Write cfex12
     */
    private void writeCfex12(CondFormatRule cf, CondFmtTypeResult ctp, Map colorMap) {
        
        writeHeader((short) 2171);
        Range2 r = RangeUtil.getBounds((RangeRef[]) (Object)
                        m_sheet.getConditionalFormats().getRegion(ctp.regionIndex).toArray());
        RecordUtil.writeFutureRecord(this, 2171, 1, r);
        write(1);
        write((short) ctp.id);
        writeAll();
        writeCf12(cf, ctp, colorMap);
        
    }

    /**
     * Write chart
     * @param host      Chart host.
     * @param cm        Chart model.
     */
    private void writeChart(CVHostControlShape host, ChartModel cm) {
        writeHeader((short) 2057);

        write(BiffConstants.CHART_BOF);

        writeAll();

        if (host != null) {
            HostPane d = host.getHostPane();
            if (d != null) {
                ChartWriter w = new ChartWriter(getOutputStream(), session);
                w.write(d);
            }
        }
    
        ChartSaver serializer = createChartSaver();
        serializer.save(getOutputStream(), cm);
        
        writeHeader((short) 10);
        
        writeAll();
    }

     
    /**
     * Write blank cells
     * @param sheet
     * @param rowNum
     * @param colNum
     */
    private int writeCleanCell(CVSheet sheet, int rowNum, int colNum, CellRow row, CellValue cv) {
        CellValue nextCv = row.getCell(colNum + 1);

        if (isMultipleCell(cv, nextCv) && nextCv.getFormatIndex() != 0 && cv.isBlank()) {
            writeHeader((short) 190);
            write((short) rowNum);
            write((short) colNum);

            write(FormatManager.toBiffXfIndex(cv.getFormatIndex()));
            write(FormatManager.toBiffXfIndex(nextCv.getFormatIndex()));
            colNum++;
            // Temporary save the copy of nextCv.
            CellValue currCv = nextCv;
            nextCv = row.getCell(colNum + 1);
            while ((isMultipleCell(currCv, nextCv))
                    && (nextCv).getFormatIndex() != 0 && currCv.isBlank()) {
                
                CellValue lastCv = nextCv;
                
                write(FormatManager.toBiffXfIndex((nextCv).getFormatIndex()));
                
                colNum++;
                if (colNum == 255) {
                    // Limit reached
                    break;
                }
                
                currCv = lastCv;
                nextCv = row.getCell(colNum + 1);

            }

            write((short) colNum);
        } else {
            writeHeader((short) 513);

            write((short) rowNum);
            write((short) colNum);
            write(FormatManager.toBiffXfIndex(cv.getFormatIndex()));
        }

        writeAll();
        return colNum;

    }
    
    /**
     * Write client textbox
     * @param sp
     * @param shape
     * @param drw
     */
    private void writeClientTextbox(MContainer sp, IShape shape, DrawingRecordWriter drw) {
        MAtom clientTextbox = (MAtom) sp.findChild(0xf00d);
        if (clientTextbox != null) {
            writeHeader((short) 236);
            write(drw.writeAtom(clientTextbox));
            writeAll();
            writeTxo((ClientTextbox) shape.getClientTextbox());
        }
    }
    
    /**
     * Write code page
     */
    private void writeCodePage() {
        int cp;
        if (isBiff7()) {
            cp = Charsets.getDefaultCodePage();
        } else {
            cp = 1200;
        }
        TFLog.warn(TFLog.Category.CALC, "code page >> " + cp);
        writeHeader((short) 66);
        write((short) cp);
        writeAll();
    }

    /**
     * Write column info
     * @param sheet
     */
    private void writeColInfo(CVSheet sheet) {
        FormatCache ct = sheet.getFormatCache();
        int start = Math.min(ct.getFirstColumn(), 255);
        int end = Math.min(ct.getLastColumn(), 255);

        int i, attributes, col;
        for (i = start; i < end + 1; i = col + 1) {
            if (ct.getOutlineRange(i) != null) {
                OutlineRange cd = ct.getOutlineRange(i);
                col = Math.min(cd.getEndIndex(), 255);
                attributes = (cd.getLevel() << 8) | 0x0;
                if (cd.isEffectivelyHidden())
                    attributes |= 0x0001;
                if (cd.getStart() != FormatCache.DEFAULT_WIDTH)
                    attributes |= 0x0002;
                if (cd.isCollapsed())
                    attributes |= 0x1000;
                writeHeader((short) 125);
                write((short) i);
                write((short) col);
                write(cd.getStart());
                write(FormatManager.toBiffXfIndex(cd.getEnd()));
                write((short) attributes);
                write((byte) 0x0);
                writeAll();
            } else {
                col = i;
            }
        
        }
        
    }
    
    /**
     * write the conditional format header of a region
     */
    private void writeCondFmt(CondFmtTypeResult cft) {
	    ConditionalFormats cfList = m_sheet.getConditionalFormats();
	    RangeList rn = cfList.getRegion(cft.regionIndex);
	    Range2 fit = RangeUtil.getBounds((RangeRef[]) (Object) rn.toArray());
	    
	    if (cft.type != 1
	        && cft.type != 3) {
	        writeHeader((short) 2169);
	        RecordUtil.writeFutureRecord(this, 2169, 1, fit);
	    } else {
	        writeHeader((short) 432);
	    }
	    write((short) Math.min(cft.count, 3));
	    short flag = 0;
	    if (cft.toughRecalc) {
	        flag |= 0x0001;
	    }
	    //save the cf id
	    flag |= (cft.id << 1);
	    write(flag);
	    write((short)fit.getFirstRow());
	    write((short)fit.getLastRow());
	    write((short)fit.getFirstCol());
	    write((short)fit.getLastCol());
		Range2[] ri = rn.toArray();
	    int rc = ri.length;
	    write((short)rc);
	    for (int i = 0 ; i < rc ; i++) {
	        write((short)ri[i].getFirstRow());
	        write((short)ri[i].getLastRow());
	        write((short)ri[i].getFirstCol());
	        write((short)ri[i].getLastCol());
	    }
	    writeAll();
	    
	}

    /**
     * Write the conditional formatting.
     * 
     * @param sheet       The sheet to process.
     */
    private void writeCondFmt(CVSheet sheet){
        ConditionalFormats cfList = sheet.getConditionalFormats();
        if (cfList.getRuleCount() == 0){
            return;
        }
        Map map = cfList.getPriorityMap();
        List r = new ArrayList();
        List temp = new ArrayList();
        //save the cf type used
        List cts = temp;
        int plusId = 0;
        for (int i = 0 ; i < cfList.getRegionCount() ; i++) {
            //here use zero base
            cts = cfList.getRules(i, cts, true);
            if (cts.size() > 0) {
                CondFmtTypeResult temp1 = findCondFmtType(cts);
                plusId++;
                temp1.id = plusId;
                temp1.regionIndex = i;
                r.add(temp1);
                //write the cfheader
                writeCondFmt(temp1);
                if (temp1.type == 1) {
                    for (int j = 0 ; j < cts.size() ; j++) {
                        if (temp1.cfCount == 3) {
                            break;
                        }
                        writeCf((CondFormatRule)cts.get(j), temp1);
                        temp1.cfCount++;
                    }
                } else if (temp1.type == 3) {
                    for (int j = 0 ; j < cts.size() ; j++) {
                        if (isCf(((CondFormatRule) cts.get(j)).getType())) {
                            if ((temp1.cfCount == 3)) {
                                break;
                            } else {
                                writeCf((CondFormatRule) cts.get(j), temp1);
                                temp1.cfCount++;
                            }
                        }
                    }
                } else {
                    for (int j = 0 ; j < cts.size() ; j++) {
                        writeCf12((CondFormatRule)cts.get(j), temp1, map);
                    }
                }
            }
            cts.clear();
        }
        //then write cfex and cf12
        for (int i = 0 ; i < r.size() ; i++) {
            CondFmtTypeResult ct = (CondFmtTypeResult)r.get(i);
            if (ct.type == 1) {
                cts = cfList.getRules(ct.regionIndex, cts, true);
                int limit = Math.min(cts.size(), 3);
                for (int j = 0 ; j < limit ; j++) {
                    writeCfex((CondFormatRule)cts.get(j), ct, j, map);
                }
                if (cts.size() > 3) {
                    for (int j = 3 ; j < cts.size() ; j++) {
                        writeCfex12((CondFormatRule)cts.get(j), ct, map);
                    }
                }
                cts.clear();
            } else if (ct.type == 3) {
                cts = cfList.getRules(ct.regionIndex, cts, true);
                int priority = 0;
                for (int j = 0 ; j < cts.size() ; j++) {
                    CondFormatRule cfRule = (CondFormatRule)cts.get(j);
                    if (isCf(cfRule.getType())) {
                        if (ct.cfCount == 0) {
                            writeCfex12(cfRule, ct, map);
                            continue;
                        }
                        writeCfex(cfRule, ct, priority, map);
                        ct.cfCount--;
                        priority++;
                    } else {
                        writeCfex12(cfRule, ct, map);
                    }
                }
                cts.clear();
            }
        }
    }

    /**
     * Write filter condition
     * @param fc
     */
    private void writeCondition(FilterCondition fc) {
        if (fc == null) {
            skip(10, 0);
        } else {
            Object o = fc.getValue();
            if (o instanceof FilterValue) {
                o = ((FilterValue)o).getValue();
            }
            byte operator = fc.getOperator();
            if (o instanceof Number) {
                write((byte) 4);
                write(operator);
                double d = ((Number)o).doubleValue();
                write(d);
            } else if (o instanceof String) {
                write((byte) 6);
                write(operator);
                skip(4, 0);
                write((byte)((String)o).length());
                skip(3, 0);
            } else if (o instanceof Boolean) {
                write((byte) 8);
                write(operator);
                write((byte)0);
                write((byte)(((Boolean)o).booleanValue() ? 1 : 0));
                skip(6, 0);
            } else if (o instanceof SpacerToken) {
                write((byte) 8);
                write(operator);
                write((byte)1);
                write(((SpacerToken)o).getTypeByte());
                skip(6, 0);
            } else if (o == FilterCondition.EMPTY) {
                write((byte) 12);
                write(operator);
                skip(8, 0);
            } else if (o == FilterCondition.NOT_EMPTY) {
                write((byte) 14);
                write(operator);
                skip(8, 0);
            }
        }
    }
    
    /**
     * Write country record.
     */
    private void writeCountry() {
        writeHeader((short) 140);

        write((short) m_book.countryCode);
        write((short) m_book.countryCode);

        writeAll();
    }
    
    /**
     * Write the dbcell record.
     * 
     * @param sheet         The sheet to process.
     * @param indOfRow      The position of the first row record in the block of rows.
     * @param indOfCell     The position of the first cell in the block of rows.
     */
    private void writeDbcell(CVSheet sheet, int indOfRow, int indOfCell) {

        /*
         * set up the offsets for the start of the rows
         */
        int[] tempCellsOffset = this.tempCellsOffset;
        int currOffset = getOffsetPerRecord();
        writeHeader((short) 215);

        write(currOffset - indOfRow);
        for (int i = 0; i < tempCellsOffsetCount; i++) {
            if (i == 0) {
                write((short) (tempCellsOffset[0] - indOfCell));
            } else {
                write((short) (tempCellsOffset[i] - tempCellsOffset[i - 1]));
            }
        }
        writeAll();
    }

    /**
     * Write default column width.
     * 
     * @return        the current offset value.
     */
    private int writeDefColWidth() {
        int currOffset = getOffsetPerRecord();
        
        writeHeader((short) 85);

        write((short) 8);
        
        writeAll();
        
        return currOffset;
    }
    
    /**
     * Write default row height.
     */
    private void writeDefaultRowHeight() {
        short options = 0;

        if (m_sheet.defaultHeightUnsynced) {
            options = (short) (options | 0x0001);
        }
        if (m_sheet.defaultRowsHidden) {
            options = (short) (options | 0x0002);
        }

        writeHeader((short) 549);

        write(options);
        write(m_sheet.getBaseRowHeight());

        writeAll();
    }

    /**
     * Write delta.
     */
    private void writeDelta() {
        writeHeader((short) 16);

        write(m_book.getCalcState().maxChange);

        writeAll();
    }
    
    /**
     * Write dimension.
     * 
     * @param sheet       The sheet to process.
     */
    private void writeDimensions(CVSheet sheet) {
        int minFirstRow = sheet.getFirstRow();
        int maxLastRow = sheet.getLastRow();
        if (maxLastRow > 0xffff) {
            for (maxLastRow = 0xffff; maxLastRow >= 0 && sheet.getRowData(maxLastRow) == null; maxLastRow--) {
            }
        }
        
        writeHeader((short) 512);

        if (isBiff7()) {
            write((short) minFirstRow);
            write((short) (maxLastRow + 1));
        } else {
            write(minFirstRow);
            write(maxLastRow + 1);
        }

        int firstCol = maxLastRow - minFirstRow <= 0 ? 0 : 255;
        int lastCol = -1;
        
        for (int curRow = minFirstRow; curRow < maxLastRow + 1; curRow++) {
            
            if (sheet.getRowData(curRow) == null) {
                continue;
            }
            
            CellRow cellRow = sheet.getRowData(curRow);
            int firstColNum = cellRow.getFirstColumn();
            int maxLastCol = cellRow.getLastColumn();
                             
            if (firstColNum < firstCol) {
                firstCol = firstColNum;
            }
            
            if (maxLastCol > lastCol) {
                lastCol = maxLastCol;
            }
        }
        
        lastCol = lastCol > 255
                  ? 255
                  : lastCol;
        
        write((short) firstCol);
        write((short) (lastCol + 1));
        write((short) 0);
        
        writeAll();
    }

    /**
     * Write DSF.
     */
    private void writeDsf() {
        if (!isBiff7()) {
            writeHeader((short) 353);

            write((short) 0);

            writeAll();
        }
    }

    /**
     * Write EOF.
     */
    private void writeEof() {
        writeHeader((short) 10);
        writeAll();
    }

    /**
     * Write EXCEL.
     */
    private void writeExcel() throws IOException {
        preProcessPivotAutoFilterShape();
        joinNoteShapes(true);
        try {
            writeGlobal();

            writeSheets();
        } finally {
            joinNoteShapes(false);
        }

        postProcessPivotAutoFilterShape();
    }

    /**
     * The note shapes of the comments, which the sheets keep apart from their drawings, join the
     * drawings while the book is written (as notes, object type 25), and leave them after.
     */
    private void joinNoteShapes(boolean join) {
        for (int i = 0; i < m_book.getSheetCount(); i++) {
            CVSheet sheet = m_book.getSheetAt(i);
            for (Object comment : sheet.getCommentModel()) {
                IShape shape = ((CellComment) comment).shape;
                if (join) {
                    shape.put(IShape.NOTE_INFO, comment);
                    sheet.getShapeGroup().add(shape);
                } else {
                    sheet.getShapeGroup().removeShape(shape);
                }
            }
        }
    }

    /**
     * Write excel9 file.
     */
    private void writeExcel9File() {
        if (!isBiff7()) {
            writeHeader((short) 448);

            writeAll();
        }
    }

    /**
     * Write extern sst.
     * @param sstNum
     * @param offsetPerRecord
     * @param sstOffset
     */
    private void writeExtSst(int sstNum, int offsetPerRecord,
                             int[] sstOffset) {
        writeHeader((short) 255);

        write((short) sstNum);

        for (int i = 0; i < sstOffset.length; i++) {
            if (m_nOffset > 8220) {
                writeAll();
                writeHeader((short) 60);
            }

            write(sstOffset[i] + offsetPerRecord);
            write(sstOffset[i]);
        }

        writeAll();
    }
    
    /**
     * Write extern name count.
     * @param externNameCount
     */
    private void writeExternCount(int externNameCount) {
        writeHeader((short) 22);
        
        write((short) externNameCount);

        writeAll();
    }

    /**
     * Write extern Names.
     */
    private void writeExternName(RecordList nt) {
        int count = nt == null ? 0 : nt.getCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                BinaryRecord ni = (BinaryRecord) nt.get(i);
                writeExternName(ni);
            }
        }
    }
    
    /**
     * Write external name.
     * @param ni
     */
    private void writeExternName(BinaryRecord ni) {
        byte[] b = m_extNameExporter.export(ni.getBytes());
        writeHeader((short) 35);
        write(ni.getFlags());
        if (ni.isSpecial()) {
            write(ni.index);
            writeUnicode(ni.label, m_strFileEncoding);
        } else {
            write((int) 0x00000000);
            writeUnicode(ni.name, m_strFileEncoding);
            if (b != null) {
                write(b);
            } else {
                write((short) 0);
            }
        }
        
        writeAll();
    }
    
    /**
     * Write externsheet records for 3D formula
     */
    private void writeExternSheetForBiff8() {
        RangeFilter table = ((Workbook) m_book).sheetTable;
        int sz = table.getCount();
        if (sz > 0) {
            writeHeader((short) 23);
            write((short) sz);
            for (int i = 0; i < sz; i++) {
                ExternSheet ref = table.get(i);
                write((short)ref.getBookIndex());
                write((short)ref.firstSheet);
                write((short)ref.lastSheet);
            }
            writeAll();
        }
    }
    
    /**
     * Write EXTERNSHEET record for Biff7.
     * @param sheet         The worksheet to process.
     */
    private void writeExternSheetNameForBiff7(CVSheet sheet) {
        m_unparserForExtern = new ExternUnparser(getBook());
        ArrayList local = new ArrayList();
        ArrayList globalSheet;
        ArrayList globalExternal;

        /*
         * Collect all external refs from sheet formulas
         */
        int firstRow = sheet.getFirstRow();
        int lastRow = sheet.getLastRow();
        
        for (int row = firstRow; row < lastRow + 1; row++) {
            if (sheet.getRowData(row) == null) {
                continue;
            }
            CellRow r = sheet.getRowData(row);
            int firstCol = r.getFirstColumn();
            int lastCol = r.getLastColumn();

            for (int col = firstCol; col < lastCol + 1; col++) {
                if (r.getCell(col) == null) {
                    continue;
                }
                CellValue cv = r.getCell(col);
                boolean isErrFrm = cv.isFormula() && cv.isErrorCode();

                if (cv.isFormula() && !isErrFrm) {
                    byte[] data = ((FormulaCell) cv).getBytes();
                    
                    m_unparserForExtern.export(data);
                }
            }
        }
        
        globalSheet = m_unparserForExtern.sheetNames;
        globalExternal = m_unparserForExtern.globalNames;
        ArrayList extern = m_unparserForExtern.externNames;
        local = m_unparserForExtern.references;
        
        /*
         * Write EXTERNCOUNT record
         */
        int externRecSize = local.size() != 0
                            ? local.size()
                            : 0;
        
        writeExternCount(externRecSize);
        
        /*
         * Write EXTERNSHEET record
         */
        for (int i = 0; i < local.size(); i++) {
            ExternSheet ref = (ExternSheet) local.get(i);
            ExternalBook book = (ExternalBook) ((Workbook) getBook()).bindings.getBook(ref.getBookIndex());
            if (book.addInFunctions) {
                writeHeader((short) 23);
                write((short) 0x3a01);
                writeAll();
                for (int j = 0; j < globalSheet.size(); j++) {
                    String sheetName = (String) globalSheet.get(j);
                    writeHeader((short) 35);
                    skip(6, 0);
                    write((byte) sheetName.length());
                    write(sheetName);
                    skip(2, 0);
                    writeAll();
                }
            } else if (ref.firstSheet == 0xfffe) {
                if (!book.selfReference) {
                    writeExternalReference("Sheet1", book);
                }

                writeHeader((short) 23);

                EncodedString enc = book.virtualPath;
                String urlEncoded = enc.text;

                int externalSheet = enc.firstEncoding;
                int lastSheet = enc.secondEncoding;

                int dummyRecordSize = urlEncoded.length();

                if (externalSheet != -1) {
                    dummyRecordSize += 1;
                }

                if (lastSheet != -1) {
                    dummyRecordSize += 1;
                }

                write((byte) dummyRecordSize);

                if (externalSheet != -1) {
                    write((byte) externalSheet);
                }
                if (lastSheet != -1) {
                    write((byte) lastSheet);
                }

                write(urlEncoded);
                writeAll();

                ArrayList ll = new ArrayList();
                if (book.selfReference) {
                    ll = globalExternal;
                } else {
                    ll = extern;
                }

                for (int j = 0; j < ll.size(); j++) {
                    String name = (String) ll.get(j);
                    writeHeader((short) 35);
                    skip(6, 0);
                    write((byte) name.length());
                    write(name);
                    skip(2, 0);

                    writeAll();
                }
            } else {
                if (book.internalRefs) {
                    writeHeader((short) 23);
                    String internalSheet = getBook().getSheet(ref.firstSheet).getSheetName();
                    int sheetLength = internalSheet.length();

                    write((byte) sheetLength);
                    write((byte) 3);
                    write(internalSheet);
                    writeAll();
                } else {
                    writeExternalReference(book.getSheetNames()[ref.firstSheet], book);
                }
            }
        }
    }

    /**
     * Write external reference.
     * @param name
     * @param book
     */
    private void writeExternalReference(String name, ExternalBook book) {
        writeHeader((short) 23);

        EncodedString enc = book.virtualPath;
        String urlEncoded = enc.text;

        int externalSheet = enc.firstEncoding;
        int lastSheet = enc.secondEncoding;

        int dummyRecordSize = 2;

        if (externalSheet != -1) {
            dummyRecordSize += 1;
        }

        if (lastSheet != -1) {
            dummyRecordSize += 1;
        }

        dummyRecordSize += urlEncoded.length();
        dummyRecordSize += name.length();

        write((byte) dummyRecordSize);

        if (externalSheet != -1) {
            write((byte) externalSheet);
        }
        if (lastSheet != -1) {
            write((byte) lastSheet);
        }

        // find where the brackets around the file name go
        int closeIndex = 0;
        int applnameLength = 0;
        for (int j = 0; j < urlEncoded.length(); j++) {
            char c = urlEncoded.charAt(j);
            if (c == 3) {
                applnameLength = j;
            }
            if (c == '.') {
                closeIndex = j + 3;
            }
        }

        for (int j = 0; j < urlEncoded.length(); j++) {
            char c = urlEncoded.charAt(j);
            m_bBuf[m_nOffset++] = (byte) c;
            if (j == applnameLength) {
                m_bBuf[m_nOffset++] = '[';
            }
            if (j == closeIndex) {
                m_bBuf[m_nOffset++] = ']';
            }
        }
        write(name);

        writeAll();
    }
    
    /**
     * Write FEATHEADR
     * @param sheet
     */
    private void writeFeatheadr(CVSheet sheet) {
        writeHeader((short) 2151);
        write((short) 2151);
        write((short)0x0000);
        write(0L);
        write((short)0x02);
        write((byte)0x01);
        write(-1);
        write(sheet.getProtection().featureFlags);
        writeAll();
    }
    
    /**
     * Write file sharing
     */
    private void writeFileSharing() {
        int key = m_book.getCalcState().reservationPassword;
        if (key > 0) {
            String password = m_book.getCalcState().userName == null ? "" : m_book.getCalcState().userName;
            int value = (m_book.getCalcState().readOnlyRecommended) ? 1 : 0;
            writeHeader((short) 91);
            write((short) value);
            write((short) key);
            write((byte) password.length());
            if (password.length() > 0) {
                write(password);
            }
            writeAll();
        }
    }

    /**
     * Write filter mode
     */
    private void writeFilterMode() {
        writeHeader((short) 155);
        writeAll();
    }
    
    /**
     * Write fn group count.
     */
    private void writeFnGroupCount() {
        writeHeader((short) 156);
        write((short) 0x000e);
        writeAll();
    }
    
    /**
     * Write font.
     */
    private void writeFont() {
        for (int i = 0; i < m_book.fontTable.getCount(); i++) {
            FontFormat ff = m_book.fontTable.get(i);

            String name = ff.getName();
            byte[] fontName = getBytes(name);
            int myOptions = 0;
            int underline = 0;
            short myFontIndex = 0;

            if (ff.isUnderlineSingle()) {
                underline = 1;
            } else if (ff.isUnderlineDouble()) {
                underline = 2;
            }

            if (ff.isItalic()) {
                myOptions = 2;
            }

            if (ff.isStrikeout()) {
                myOptions |= 8;
            }

            writeHeader((short) 49);
            write(ff.getSize());
            write((short) myOptions);

            if (ff.colorIndex == 0) {
                myFontIndex = 0x7fff;
            } else {
                myFontIndex = FormatManager.toBiffColorIndex(ff.colorIndex);
            }
            write((short) myFontIndex);

            write((short) (ff.isBold()
                           ? 700
                           : 400));
            write(ff.getEscapement());
            write((byte) underline);
            write((byte) 0);
            
            int charset;
            if (name != null) {
                FontInfo fontInfo = FontManager.getFontInfo(name);
                Locale locale = LocaleManager.getLocale();
                if (LocaleUtil.isSameLanguage(locale, Locale.KOREAN)) {
                    if (FontInfoUtils.isKorean(fontInfo)) {
                        charset = 129;
                    } else if (FontInfoUtils.isSimplifiedChinese(fontInfo)) {
                        charset = 134;
                    } else if (FontInfoUtils.isTraditionalChinese(fontInfo)) {
                        charset = 136;
                    } else if (FontInfoUtils.isJapanese(fontInfo)) {
                        charset = 128;
                    } else {
                        charset = !FontInfoUtils.isEnglish(fontInfo) && FontInfoUtils.isSymbol(fontInfo) ? 2 : 0;
                    }
                } else if (LocaleUtil.isSameLanguage(locale, Locale.TRADITIONAL_CHINESE)) {
                    if (FontInfoUtils.isTraditionalChinese(fontInfo)) {
                        charset = 136;
                    } else if (FontInfoUtils.isSimplifiedChinese(fontInfo)) {
                        charset = 134;
                    } else if (FontInfoUtils.isKorean(fontInfo)) {
                        charset = 129;
                    } else if (FontInfoUtils.isJapanese(fontInfo)) {
                        charset = 128;
                    } else {
                        charset = !FontInfoUtils.isEnglish(fontInfo) && FontInfoUtils.isSymbol(fontInfo) ? 2 : 0;
                    }
                } else if (LocaleUtil.isSameLanguage(locale, Locale.CHINESE)) {
                    if (FontInfoUtils.isSimplifiedChinese(fontInfo)) {
                        charset = 134;
                    } else if (FontInfoUtils.isTraditionalChinese(fontInfo)) {
                        charset = 136;
                    } else if (FontInfoUtils.isKorean(fontInfo)) {
                        charset = 129;
                    } else if (FontInfoUtils.isJapanese(fontInfo)) {
                        charset = 128;
                    } else {
                        charset = !FontInfoUtils.isEnglish(fontInfo) && FontInfoUtils.isSymbol(fontInfo) ? 2 : 0;
                    }
                } else if (LocaleUtil.isSameLanguage(locale, Locale.JAPANESE)) {
                    if (FontInfoUtils.isJapanese(fontInfo)) {
                        charset = 128;
                    } else if (FontInfoUtils.isKorean(fontInfo)) {
                        charset = 129;
                    } else if (FontInfoUtils.isSimplifiedChinese(fontInfo)) {
                        charset = 134;
                    } else if (FontInfoUtils.isTraditionalChinese(fontInfo)) {
                        charset = 136;
                    } else {
                        charset = !FontInfoUtils.isEnglish(fontInfo) && FontInfoUtils.isSymbol(fontInfo) ? 2 : 0;
                    }
                } else {
                    if (FontInfoUtils.isKorean(fontInfo)) {
                        charset = 129;
                    } else if (FontInfoUtils.isSimplifiedChinese(fontInfo)) {
                        charset = 134;
                    } else if (FontInfoUtils.isTraditionalChinese(fontInfo)) {
                        charset = 136;
                    } else if (FontInfoUtils.isJapanese(fontInfo)) {
                        charset = 128;
                    } else {
                        charset = !FontInfoUtils.isEnglish(fontInfo) && FontInfoUtils.isSymbol(fontInfo) ? 2 : 0;
                    }
                }
            } else {
                charset = 0;
            }
           
            write((byte) charset);
            write((byte) 0);

            if (isBiff7()) {
                write((byte) fontName.length);
                write(fontName);
            } else {
                writeUnicode(ff.getName(), m_strFileEncoding);
            }

            writeAll();
        }
    }

    /**
     * Write Footers.
     */
    private void writeFooters() {
        String footersStr = m_sheet.getPageSetup().footer;
        writeHeader((short) 21);
        if (footersStr != null) {
            writeUnicode(footersStr, m_strFileEncoding, 2);
        }

        writeAll();
    }

    /**
     * Write format.
     */
    private void writeFormat() {
        for (int i = 0; i < BiffConstants.BUILTIN_FORMAT_INDICES.length; i++) {
            short formatIndex = (short) BiffConstants.BUILTIN_FORMAT_INDICES[i];
            NumberFormat nf = ((Workbook) m_book).numberFormats
                    .getFormat(formatIndex);
            String formatString = nf.pattern;

            if (formatString.equals(NumberFormatTable.BUILT_IN[0])) {
                continue;
            }

            byte[] formatBytes = getBytes(formatString);

            writeHeader((short) 1054);
            write(formatIndex);

            if (isBiff7()) {
                write((byte) formatBytes.length);
                write(formatBytes);
            } else {
                writeUnicode(formatString, m_strFileEncoding, 2);
            }

            writeAll();
        }

        for (int i = 61; i < ((Workbook) m_book).numberFormats.getCount(); i++) {
            NumberFormat nf = ((Workbook) m_book).numberFormats
                    .getFormat((short) i);

            if (nf == null || nf.index != i) {
                continue;
            }

            String formatString = nf.pattern;

            if (formatString == null || isBiff7() && i > 254) {
                formatString = NumberFormatTable.BUILT_IN[0];
            }

            byte[] formatBytes = getBytes(formatString);

            writeHeader((short) 1054);
            write(((short) i));
            if (isBiff7()) {
                write((byte) formatBytes.length);
                write(formatBytes);
            } else {
                writeUnicode(formatString, m_strFileEncoding, 2);
            }

            writeAll();
        }
    }
    
    /**
     * Write formula cell.
     * @param sheet
     * @param row
     * @param col
     * @param r
     * @param cellObject
     * @return             true if the formula could not be written and the cell value should be written instead.
     */
    private boolean writeFormulaCell(CalcSheet2 sheet, int row, int col, RowData2 r, FormulaCell cellObject) {
        FormulaExporter fe = new FormulaExporter(isBiff7(), getBook());
        long num = cellObject.getBits();
        
        writeHeader((short) 6);

        write((short) row); 
        write((short) col);
        write(FormatManager.toBiffXfIndex(cellObject.getFormatIndex()));

        write((long)num);

        write((short) cellObject.getFlags2());

        write((int) 0x00000000);

        byte[] b = (isBiff7()
                    ? m_unparserForExtern
                    : fe).export(cellObject.getBytes());
        
        boolean writeed = true;
        if (b != null) {
            write(b);
            writeAll();
            writeFormulaGroup(sheet, cellObject);
            
            if (cellObject.getTypeCode() == 2
                && cellObject.getText() != null) {
                writeFormulaString(cellObject.getText());
            }
            writeed = false;
        }

        return writeed;
    }
    
    /**
     * Write formula group.
     */
    private void writeFormulaGroup(CalcSheet2 m_sheet, FormulaCell cell) {
        if (cell.isRecalcNeeded()) {
            ArrayFormula form = m_sheet.getAnnotations().getAt(cell.getIndex(), cell.getFlags());
            if (form != null) {
                writeShrfmla(form);
            }
        } else {
            ArrayFormula form = m_sheet.getAnnotations().getAt(cell.getIndex(), cell.getFlags());
            if (form != null) {
                writeArray(form);
            }
        }
    }
    
    /**
     * Write formula string
     */
    private void writeFormulaString(String formulaString) {
        writeHeader((short) 519);
        if (isBiff7()) {
            byte[] b = getBytes(formulaString);
            write((short) b.length);
            write(b);
        } else {
            writeUnicode(formulaString, m_strFileEncoding, 2);
        }

        writeAll();
    }

    /**
     * Write global.
     */
    private void writeGlobal() throws IOException {
        writeBookBof();

        writeInterFaceHdr();

        writeMms();

        writeToolBarHdr();

        writeToolBarEnd();

        writeInterFaceEnd();

        writeWriteAccess();

        writeFileSharing();

        writeCodePage();

        writeDsf();

        writeExcel9File();

        writeTabId();

        writeVBAGlobal();

        writeFnGroupCount();

        if (isBiff7()) {
            writeName();
        }

        writeBookProtect();

        writeWindow1();

        writeBackup();

        writeHideObj();

        write1904();

        writePrecision();

        writeRefreshAll();

        writeBookBool();

        writeFont();

        writeFormat();

        writeXf();

        writeStyle();

        writePivotStreamBook();

        writePalette();

        writeUseSelfs();

        writeBoundSheet();

        writeCountry();

        if (!isBiff7()) {
            writeSupBook();

            writeExternSheetForBiff8();

            writeName();
        }

        if (!isBiff7()) {
            writeMsoDrawingGroup();
        }

        writeSst();

        writeBookExt();

        writeEof();
    }

    /**
     * Write gridset.
     */
    private void writeGridset() {
        writeHeader((short) 130);

        write((short) 0x0001);

        writeAll();
    }
    
    /**
     * Write guts.
     */
    private void writeGuts() {
        writeHeader((short) 128);

        GutterInfo gi = m_sheet.getGutterInfo();

        write(gi.rowGutter);
        write(gi.columnGutter);
        write(gi.rowLevel);
        write(gi.columnLevel);

        writeAll();

    }

    /**
     * Write hcenter.
     */
    private void writeHcenter() {
        writeHeader((short) 131);

        if (m_sheet.getPageSetup().horizontallyCentered) {
            write((short) 0x0001);
        } else {
            write((short) 0x0000);
        }

        writeAll();
    }

    /**
     * Write headers.
     */
    private void writeHeaders() {
        String headerStr = m_sheet.getPageSetup().header;
        writeHeader((short) 20);

        if (headerStr != null) {
            writeUnicode(headerStr, m_strFileEncoding, 2);
        }

        writeAll();
    }

    /**
     * Write hideobj.
     */
    private void writeHideObj() {
        writeHeader((short) 141);

        write((short) ((short) (m_book.getCalcState().showObjects & 0x30) >> 4));

        writeAll();
    }

    /**
     * Write horizontal page breaks.
     */
    private void writeHorizontalPageBreaks() {
        PageBreakList pb = m_sheet.getHorizontalPageBreaks();
        int pageBreaks = pb.getCount();

        if (pageBreaks == 0) {
            return;
        }
        
        writeHeader((short) 27);

        write((short) pageBreaks);
        List list = pb.getList();
        PageBreak pByte;

        for (int i = 0; i < pageBreaks; i++) {
            pByte = (PageBreak) list.get(i);
            write((short) pByte.position);
            write((short) pByte.start);
            write((short) pByte.end);
        }
        writeAll();
    }
    
    /**
     * Write Hyperlink
     * @param link
     */
    private void writeHyperlink(HyperlinkItem link) {
        writeHeader((short) 440);
        Range2 r = link.range;
        write((short)r.getFirstRow());
        write((short)r.getLastRow());
        write((short)r.getFirstCol());
        write((short)r.getLastCol());
        write(HyperlinkItem.HYPERLINK_GUID);
        // Here we always use 2 for the stream version
        write(HyperlinkItem.STREAM_VERSION);
        write(link.getFlags());
        String s = link.getDisplayName();
        if (link.hasDisplayName()) {
            write(s.length() + 1);
            writeText(s);
            write((short)0);
        }
        
        s = link.targetFrame;
        if (link.hasTargetFrame()) {
            write(s.length() + 1);
            writeText(s);
            write((short)0);
        }
        
        if (link.isUncPath()) {
            s = link.getUncPath();
            write(s.length() + 1);
            writeText(s);
            write((short)0);
        } else if (link.isUrl) {
            write(HyperlinkItem.URL_MONIKER_GUID);
            s = link.getUrl();
            write((s.length() + 1) * 2);
            writeText(s);
            write((short)0);
        } else if (link.isLocationOnly()) {
            s = link.getLocation();
            write(s.length() + 1);
            writeText(s);
            write((short)0);
        } else {
            s = link.getShortPath();
            if (s != null && s.length() > 0) {
                write(HyperlinkItem.FILE_MONIKER_GUID);
                write((short) link.getUpLevelCount());
                byte[] b;
                try {
                    b = s.getBytes(DefaultEncoding.getDefaultEncoding());
                } catch (UnsupportedEncodingException e1) {
                    b = s.getBytes();
                }
                write(b.length + 1);
                write(b);
                write((byte)0);
                write(HyperlinkItem.FILE_MONIKER_TRAILER);
            }
            if (link.getLongPath() != null) {
                String ns = link.getLongPath();
                int size = (ns.length() * 2) + 6;
                write(size);
                if (size != 0) {
                    write(ns.length() * 2);
                    write((short)0x0003);
                    writeText(ns);
                }
            }
        }
        
        writeAll();
    }
    
    /**
     * Write Hyperlink
     * @param sheet
     */
    private void writeHyperlink(CVSheet sheet) {
        HyperlinkList hll = sheet.hyperlinks;
        for (int i = 0; i < hll.getCount(); i++) {
            HyperlinkItem hl = hll.get(i);
            writeHyperlink(hl);
            if (hl.screenTip != null && !hl.screenTip.equals("")) {
                writeScreenTip(hl);
            }
        }
    }

    /**
     * written index at the current record, and leave it to be rewritten when
     * all positions have been calculated.
     */
    private int writeIndex() throws IOException {
        int maxFirstRow = m_sheet.getFirstRow();
        int maxLastRow = Math.min(m_sheet.getLastRow(), 65535);

        int rGroupNum = (maxLastRow - maxFirstRow) / 32 + 1;

        if (maxLastRow - maxFirstRow < 0) {
            rGroupNum = 0;
        }

        appendRecordData();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        initOutputStream(bos);
        /**
         * write header at first
         */
        int recordStartPos = bos.size();
        writeHeader((short) 523);
        write(0x00000000);
        /*
         * Write ridwFirst and ridwLimit
         */
        if (isBiff7()) {
            write((short) maxFirstRow);
            write((short) (maxLastRow + 1));
        } else {
            write((int) maxFirstRow);
            write(maxLastRow + 1);
        }
        
        int currPos = recordStartPos + m_nOffset;
        
        write((int) 0x00000000);
        for (int i = 0; i < rGroupNum; i++) {
            write((int) 0x00000000);
        }

        writeAll();

        ByteArrayRoBinary record = (ByteArrayRoBinary) toRecordData();
        appendRecordData(record);
        currentSheetIndexArray = record.getArray();
        initOutputStream(session.createOutputStream());
        return currPos;
    }
    
    /**
     * Write inteface end.
     */
    private void writeInterFaceEnd() {
        writeHeader((short) 226);

        writeAll();
    }

    /**
     * Write inteface header.
     */
    private void writeInterFaceHdr() {
        writeHeader((short) 225);
        if (!isBiff7()) {
            write((short) 1200);
        }

        writeAll();
    }

    /**
     * Write Calculation iterations.
     */
    private void writeIteration() {
        writeHeader((short) 17);

        write((short) (m_book.getCalcState().iteration ? 0x0001 : 0x0000));

        writeAll();
    }

    /**
     * Write LABELSST record
     * @param sheet
     * @param r
     * @param c
     * @param row
     * @param cellObject
     */
    private void writeLabelSst(CVSheet sheet, int r, int c,
                               RowData2 row,
                               CellValue cellObject) {
        writeHeader((short) 253);

        write((short) r);
        write((short) c);
        write(FormatManager.toBiffXfIndex(sheet.getStyleIndex(r, c, row, cellObject)));
        write(cellObject.getInt());

        writeAll();
    }

    /**
     * Write leftmargin
     */
    private void writeLeftMargin() {
        PageSetup ps = m_sheet.getPageSetup();
        writeHeader((short) 38);

        write(ps.leftMargin);

        writeAll();
    }
    
    /**
     * Write merge cell.
     * @param sheet
     */
    private void writeMergeCell(CVSheet sheet) {
        int count = sheet.getMergedRanges().size();
        int bufLen = isBiff7()
                     ? 2088
                     : 8228;
        bufLen -= 6;
        int maxCount = bufLen / (2 + 2 + 2 + 2);
        Range2 range;
        int idx = 0; 
        for (int i = 0, size = (int) Math.ceil((double) count / maxCount);
             i < size; i++) {
            writeHeader((short) 229);
            int curSize = i == size - 1
                          ? count
                          : maxCount;
            write((short) curSize);
            for (int j = 0; j < curSize; j++) {
                range = sheet.getMergedRanges().get(idx++);
                write((short) range.getFirstRow());
                write((short) range.getLastRow());
                write((short) range.getFirstCol());
                write((short) range.getLastCol());
            }
            writeAll();
            count -= curSize;
        }
    }

    /**
     * Write mmS.
     */
    private void writeMms() {
        writeHeader((short) 193);

        write((byte) 0x00);
        write((byte) 0x00);

        writeAll();
    }
    
    /**
     * Write MsoDrawing.
     * 
     * @param sheet         The sheet to process.
     * @param sheetNum      The index of the sheet.
     */
    private void writeMsoDrawing (CVSheet sheet, int sheetNum) throws IOException {
        ShapeGroup shapeCont = sheet.getShapeGroup();
        if (shapeCont.getShapeCount() > 0) {
            MContainer dgContainer = converter.convertSheet(sheet);
            DrawingRecordWriter msoDrawingWriter = new DrawingRecordWriter(session);

            // write DgContainer
            writeHeader((short) 236);
            write(msoDrawingWriter.writeDgContainer(dgContainer));

            // write each GroupContainer
            MContainer groupCont = (MContainer) dgContainer.findChild(61443);
            MRecord[] recs = groupCont.getChildren();
            IShape child;
            for (int i = 0; i < groupCont.getChildCount(); i++) {
                if (i == 0) {
                    write(msoDrawingWriter.writeSpContainer((MContainer) recs[i]));
                    m_bFirstSp = true;
                } else {
                    child = shapeCont.getShape(i - 1);
                    if (((MContainer) recs[i]).getRecordType() == 61444) {
                        writeSp((MContainer) recs[i], child, sheet, msoDrawingWriter);
                    } else {
                        writeSpgr((MContainer) recs[i], (GroupShape) child, sheet, msoDrawingWriter);
                    }
                }
            }
            
            writeSolver(dgContainer, msoDrawingWriter);
        }
    }
    
    /**
     * Write MsoDrawing group.
     * 
     */
    private void writeMsoDrawingGroup() throws IOException {
        int totalSpCount = 0;

        CVBook book = this.m_book;

        for (int i = 0, sheetNum = book.getSheetCount(); i < sheetNum; i++) {
            CVSheet sheet = book.getSheetAt(i);
            if (sheet.getSheetType() == 2) {
                CVHostControlShape host = sheet.getHostShape();
                if (host != null) {
                    HostPane d = host.getHostPane();
                    if (d != null) {
                        ShapeGroup cont = d.getShapes();
                        if (cont != null) {
                            totalSpCount += cont.getShapeCount();
                        }
                    }
                }
            } else {
                totalSpCount += sheet.getShapeGroup().getShapeCount();
            }
        }

        if (totalSpCount > 0) {
            MContainer dgContainer = converter.convertBook(this.m_book);
            RoBinaryOutputStream os = this.session.createOutputStream();
            DrawingRecordWriter msoDrawingGroupWriter = new DrawingRecordWriter(session);

            // write entire drawingGroup stream
            msoDrawingGroupWriter.writeContainer(os, dgContainer);
            os.close();
            RoBinary drawingGroupRecord = os.getResult();
            writeBytesWithContinue((short) 235, drawingGroupRecord);
            drawingGroupRecord.dispose();
        }
    }

    /**
     * Write name.
     */
    private void writeName() {
        NameTable nt = m_book.getNames();
        
        if (isBiff7()) {
            ExternUnparser eu = new ExternUnparser(getBook());
            for (int i = 0; i < nt.getCount(); i++) {
                DatabaseName dn = nt.get(i);
                eu.export(dn.getFormula());
            }
            ArrayList local = eu.references;
            
            /*
             * Write EXTERNCOUNT record
             */
            int externRefSize = local.size();
            
            if (externRefSize != 0) {
                writeExternCount(externRefSize);
            }
            
            /*
             * Write EXTERNSHEET record
             */
            for (int i = 0; i < externRefSize; i++) {
                ExternSheet ref = (ExternSheet) local.get(i);
                int externSheet = ref.firstSheet;

                writeHeader((short) 23);
                if (externSheet != 0xFFFF) {
                    String internalSheet = getBook().getSheet(externSheet).getSheetName();
                    int sheetLength = internalSheet.length();
                    write((byte) sheetLength);
                    write((byte) 3);
                    write(internalSheet);
                } else {
                    write((short) 0x0401);
                }
                writeAll();
            }
        }
        
        for (int i = 0; i < nt.getCount(); i++) {
            writeName(nt.get(i), i);
        }
    }

    /**
     * Write name
     * @param dn
     * @param externNameNum
     */
    private void writeName(DatabaseName dn, int externNameNum) {

        String name = dn.name;
        
        if (dn.isFunctionName() && FunctionRegistry.isFutureFunction(name)) {
            name = "_xlfn." + name;
        }
        byte[] sb = getBytes(name);
        FormulaExporter fe = new FormulaExporter(isBiff7(), getBook());
        byte[] b1 = dn.getFormula();
        if (b1 != null) {
            b1 = (isBiff7() ? new ExternUnparser(getBook()) : fe).export(b1);
        }
        int formulaLength;
        byte[] b2 = new byte[0];
        if (b1 != null) {
            b2 = new byte[b1.length - 2];
            System.arraycopy(b1, 2, b2, 0, b2.length);
            formulaLength = ((b1[1] & 0xff) << 8) + (b1[0] & 0xff);
        } else {
            formulaLength = 0;
        }

        int ifs = dn.getSheetIndex() + 1;
        if (dn.global) {
            ifs = 0;
        }
            
        
        writeHeader((short) 24);

        write(dn.options);

        write((byte) 0x00);

        write((byte) sb.length);

        write((short) formulaLength);

        if (dn.isBuiltIn()) {
            write((short) 0);
        } else {
            write((short) ifs);
        }

        write((short) ifs);

        write((byte) 0);
        write((byte) 0);
        write((byte) 0);
        write((byte) 0);

        if (isBiff7()) {
            write(sb);
        } else {
            byte b = (byte) writeUnicode(new EncodedString(name, null, -1, -1),
                                         m_strFileEncoding,
                                         1, false);
            write(b, 7);
        }

        write(b2);

        writeAll();
    }

    /**
     * Write note.
     */
    private void writeNote(CVSheet sheet) {
        Iterator citerator = sheet.getCommentModel().iterator();
        while (citerator.hasNext()) {
            CellComment nr = (CellComment) citerator.next();
 
            writeHeader((short) 28);

            writeShort(nr.row);
            writeShort(nr.column);
            if (isBiff7()) {
                byte[] rawString = getBytes(((ClientTextbox) nr.shape.getClientTextbox()).text);
                writeShort(rawString.length);
                write(rawString);       //Note
            } else {
                if (!nr.shape.isHidden()) {
                    writeShort(2);
                } else {
                    writeShort(0);
                }
                writeShort(FilterHelper.getShapeObjectId(sheet.getShapeIdTable(), nr.shape));
                this.writeUnicode(nr.author, m_strFileEncoding, 2);
                writeByte(0);
            }

            writeAll();
        }
    }
    
    /**
     * Write number cell.
     * @param sheet
     * @param r
     * @param c
     * @param row
     * @param cv
     */
    private int writeNumericCell(CVSheet sheet, int r, int c, CellRow row,
                                 CellValue cv) {
        CellValue nextCv = row.getCell(c + 1);
        int[] refInt = new int[1];
        if (this.isRK(getCellValue(cv), refInt)) {
            int rk1 = refInt[0];
            if ((isMultipleCell(cv, nextCv)) && (nextCv.isNumber())
                    && this.isRK(getCellValue(nextCv), refInt)) {
                writeHeader((short) 189);

                write((short) r);
                write((short) c);
                write(FormatManager.toBiffXfIndex(cv.getFormatIndex()));
                write(rk1);
                int rk2 = refInt[0];
                write(FormatManager.toBiffXfIndex(nextCv.getFormatIndex()));
                write(rk2);
                c++;
                // Temporary save the copy of nextCv.
                CellValue currCv = nextCv;
                nextCv = row.getCell(c + 1);
                while (isMultipleCell(currCv, nextCv) && (nextCv).isNumber()
                        && this.isRK(getCellValue(nextCv), refInt)) {
                    
                    CellValue lastCv = nextCv;
                    write(FormatManager.toBiffXfIndex((nextCv).getFormatIndex()));
                    write(refInt[0]);
                    c++;
                    if (c == 255) {
                        // Limit reached
                        break;
                    }
                    currCv = lastCv;
                    nextCv = row.getCell(c + 1);

                }
                write((short) c);
            } else {
                writeHeader((short) 638);
                write((short) r);
                write((short) c);
                write(FormatManager.toBiffXfIndex(cv.getFormatIndex()));

                write(rk1);
            }
        } else {
            double nd = ((Double) getCellValue(cv)).doubleValue();

            writeHeader((short) 515);

            write((short) r);
            write((short) c);
            write(FormatManager.toBiffXfIndex(cv.getFormatIndex()));

            int ni = (int) nd;
            write((double) (nd != ni ? nd : ni));
        }

        writeAll();

        return c;
    }
    
    /**
     * Write the OBJ record of a shape.
     * @return   false if the shape is an auto filter button without an auto filter range.
     */
    private boolean writeObj(IShape shape, int m_objType, int objCnt) {
        ObjData obObjCtl = (ObjData) shape.get(IShape.OBJ_DATA);
        if (shape instanceof CVHostControlShape) {
            if (((CVHostControlShape) shape).getHostedObject() instanceof FilterColumn) {
                AutoFilterManager m = m_sheet.getFilterModel();
                if (m == null || m.getRange() == null) {
                    return false;
                }
                obObjCtl = ObjData.createDropDown();
                m_objType = obObjCtl.getObjType();
            } else if (((CVHostControlShape) shape).getHostControl()
                                  instanceof PivotButtonHost) {
                obObjCtl = ObjData.createDropDown();
                m_objType = obObjCtl.getObjType();
            }
        }
                      
        if (obObjCtl != null && m_objType == 0x1e) {
            if (m_objType != obObjCtl.getObjType()) {
                m_objType = (int) obObjCtl.getObjType();
            }
        }
     
        writeHeader((short) 93);
        write((short) 0x0015);
        write((short) 0x0012);
        write((short) m_objType);
        write((short) objCnt);
        if (obObjCtl != null) {
            write(obObjCtl.getFlags());
        } else {
            write((short) 0x6011);
        }
        write((int) 0x00000000);
        write((int) 0x00000000);
        write((int) 0x00000000);


        if (obObjCtl != null) {
            byte[] edPicFmla = obObjCtl.getFormulaData();
            if (edPicFmla != null) {
                write(edPicFmla);
            }
        } else {
            write((int) 0x00000000);
        }

        writeAll();
        
        return true;
    }
    
    /**
     * Write object protection
     */
    private void writeObjProtect(CVSheet sheet) {
        SheetProtection sp = sheet.getProtection();
        if (!sp.isAllowed(1)) {
            writeHeader((short) 99);
            write((short) 0x0001);
            writeAll();
        }
    }
    
    /**
     * Write object List
     * @param sheet
     */
    private void writeObjectList(CVSheet sheet) {
        sheet.getShapeGroup().getShapeCount();
    }
    
    /**
     * Write object records
     * @param sheet
     */
    private void writeObjects(CVSheet sheet, int sheetNum) throws IOException {        
        if (isBiff7()) {
            writeObjectList(sheet);
        } else {
            writeMsoDrawing(sheet, sheetNum);
        }
    }
    
    /**
     * Write compound OLE 2. 
     */
    private void writeOleData(WritableStorageEntry root) {
        StorageEntry boon = m_book.storageEntry;
        if (boon != null) {
            String[] arr = boon.getEntryNames();
            for (String name : arr) {
                Entry en = boon.getEntry(name);
                if (en.isStream()) {
                    root.copyStreamFrom((StreamEntry) en);
                } else {
                    root.copyStorageFrom((StorageEntry) en);
                }
            }
        }
    }
    
    /**
     * Write palette
     */
    private void writePalette() {
        ColorTable pt = m_book.getColorTable();
        if (isBiff7() || pt.isCustom()) {
            writeHeader((short) 146);

            write((short) 56);

            for (int i = 0; i < 56; i++) {
                writeRGB(pt.getColor(PaletteOrder.INDEX_ORDER[i]).getRGB());
            }

            writeAll();
        }
    }
    
    /**
     * Write pane.
     * @param sheet
     */
    private void writePane(CVSheet sheet) {
        int rowSplit = sheet.getFreezeColumn();
        int colSplit = sheet.getFreezeRow();
        
        if (rowSplit != 0 || colSplit != 0) {
            if (sheet.isFrozen()) {
                /*
                 * If the worksheet is in frozen state, we need to calculate the position difference 
                 * between topVisibleRow & startSplitRow and leftVisibleColumn & startSplitColumn,
                 * then substract it from X-split & Y-split values; the reason is that the topVisibleRow
                 * value has a minimum, which is startSplitRow, and the leftVisibleColumn value has a 
                 * minimum, which is startSplitColumn. Failure in accomodating this adjustment will result
                 * in the worksheet scrolling, not as expected, upward and/or leftward depending on splitting
                 * edge. 
                 */
                rowSplit -= rowSplit == 0 ? 0 : sheet.getLeftColumn();
                colSplit -= colSplit == 0 ? 0 : sheet.getTopRow();
            }
            writeHeader((short) 65);

            write((short) rowSplit);
            write((short) colSplit);
            write((short) sheet.getFreezeRow());
            write((short) sheet.getFreezeColumn());
            if (rowSplit != 0 && colSplit == 0) {
                write((short) 0x0001);
            } else if (rowSplit == 0 && colSplit != 0) {
                write((short) 0x0002);
            } else {
                write((short) 0x0000);
            }
            write(sheet.getActivePane());

            writeAll();
        }
    }

    /**
     * Write password.
     * @param sheet
     */
    private void writePassword(CVSheet sheet) {
        SheetProtection sp = sheet.getProtection();
        if (sp.isProtected() && sp.hasPassword) {
            try {
                int passW = sheet.getProtection().password;
                writeHeader((short) 19);

                write((short) passW);

                writeAll();
            } catch (NumberFormatException ne) {
                TFLog.warn(TFLog.Category.CALC, ne.getMessage(), ne);
            }
        }
    }

    /**
     * Write all pivot table books.
     */
    private void writePivotStreamBook() {
        PivotFieldList fcl = ((CalcDocument) m_book).getPivotCaches();
        
        for (int tableIdx = 0; tableIdx < fcl.size(); tableIdx++) {
            PivotField pf = fcl.getField(tableIdx);
            PivotTableBookRecordWriter ptbrw = new PivotTableBookRecordWriter(this);
            ptbrw.write(pf, tableIdx + 1);
            
        }
    }
    
    /**
     * Write PvtStream per Sheet. 
     * @param sheet
     */
    private void writePivotStreamSheet(CalcSheet2 sheet) {
        List pivotTables = sheet.getPivotTable().tables;
        PivotTableSheetRecordWriter ptsrw = new PivotTableSheetRecordWriter(this);
        
        for (int tableIdx = 0; tableIdx < pivotTables.size(); tableIdx++) {
            PivotTable pt = (PivotTable)pivotTables.get(tableIdx);
            ptsrw.write(pt);
        }
    }
    
    /**
     * Write precision
     */
    private void writePrecision() {
        writeHeader((short) 14);

        write((short) (m_book.getCalcState().usesDisplayPrecision() ? 0x0000 : 0x0001));

        writeAll();
    }

    /**
     * Write print headers
     */
    private void writePrintHeaders() {
        writeHeader((short) 42);

        write((short) (m_sheet.getPageSetup().printHeadings ? 0x0001 : 0x0000));

        writeAll();
    }

    /**
     * Write print grid lines
     */
    private void writePrintgridlines() {
        writeHeader((short) 43);

        write((short) (m_sheet.getPageSetup().printGridlines ? 0x0001 : 0x0000));

        writeAll();
    }

    /**
     * Write property sets to OLE2 file.
     */
    private void writePropertySets(WritableOleFileSystem fs) {
        RowData props = m_book.getDocumentProperties();
        long cTime = System.currentTimeMillis();
        props.setLastSaveTime(new Date(cTime));
        String lastAuth = UserInfoManager.getInstance().getUserName();
        lastAuth = (CalcOptions.getUserName() != null)
                   ? CalcOptions.getUserName()
                   : lastAuth;
         
        props.setLastAuthor(lastAuth);
        Integer m = (Integer)props.getRevisionNumber();
        m = (m == null)
            ? Integer.valueOf(0)
            : m;
        m = Integer.valueOf((int) m.intValue() + 1);
        props.setRevisionNumber(m);
        
        PropertySet si = PropSets.createSummaryInformation();
        fillSummaryInformation(si, props);
        fs.addPropertySet("\u0005SummaryInformation", si);

        PropertySet dsi = PropSets.createDocumentSummaryInformation();
        fillDocumentSummaryInformation(dsi, props);
        fs.addPropertySet("\u0005DocumentSummaryInformation", dsi);
    }
    
    /**
     * Write prot4Rev
     */
    private void writeProt4Rev() {
        writeHeader((short) 431);

        if (m_book.revisionProtected) {
            write((short) 0x0001);
        } else {
            write((short) 0x0000);
        }

        writeAll();
    }
    
    /**
     * Write prot4RevPass
     */
    private void writeProt4RevPass() {
        writeHeader((short) 444);

        write((short) m_book.revisionPassword);

        writeAll();
    }
    
    /**
     * Write protect
     */
    private void writeProtect(CVSheet sheet) {
        writeHeader((short) 18);

        write((short) 0x0001);

        writeAll();
    }

    /**
     * Write refmode
     */
    private void writeRefMode() {
        writeHeader((short) 15);

        write((short) (m_book.getCalcState().r1c1 ? 0x0000 : 0x0001));

        writeAll();
    }
    
    /**
     * Write Refresh All
     */
    private void writeRefreshAll() {
        if (!isBiff7()) {
            writeHeader((short) 439);
            write((short) 0x0000);
            writeAll();
        }
    }

    /**
     * Write right margin
     */
    private void writeRightMargin() {
        PageSetup ps = m_sheet.getPageSetup();
        writeHeader((short) 39);

        write(ps.rightMargin);

        writeAll();
    }
    
    /**
     * Write top margin
     */
    private void writeTopMargin() {
        PageSetup ps = m_sheet.getPageSetup();
        writeHeader((short) 40);

        write(ps.topMargin);

        writeAll();
    }

    /**
     * Write block of rows.
     * 
     * @param sheet         The sheet to process.
     * @param startRow      The start row number of the block.
     * @param endRow        The end row number of the block.
     * @param rows          Row data.
     * @return              the offset after the first written row record.
     */
    private int writeRowBlock(CVSheet sheet, int startRow, int endRow, CellRow[] rows) {
        int i = 0;
        int rowOffset = 0;
        boolean firstWrite = true;
        int[] firstLastCol = null;
        for (int currRow = startRow; currRow <= endRow; currRow++) {
            if (rows[i] == null) {
                i++;
                continue;
            }
            CellRow row = rows[i];
            
            int options = 0x0000;
            
            options |= (row.getOutlineLevel() | 0x0000);
            
            if (row.isCollapsed()) {
                options |= 0x0010;
            }
            
            if (row.isHidden() || row.getRowHeight() == 0) {
                options |= 0x0020;
            }
            
            if (row.isCustomHeight()) {
                options |= 0x0040;
            }
            
            if (row.hasRowFormat()) {
                options |= 0x0080;
            }
            
            writeHeader((short) 520);

            write((short) currRow);
            if (currRow == startRow || currRow % 16 == 0 || firstLastCol == null) {
                firstLastCol = getColFirstLast(sheet, currRow, rows, startRow, endRow);
            } else {
                firstLastCol = tempColFirstLast;
            }
            
            write((short) firstLastCol[0]);
            write((short) (firstLastCol[1] + 1));
            write(row.getRowHeight());
            write((short) 0x0000);
            write((short) 0x0000);
            options |= 0x0100;
            write((short) options);
            write(FormatManager.toBiffXfIndex(row.getFormatIndex()));
            writeAll();

            if (firstWrite) {
                firstWrite = false;
                rowOffset = getOffsetPerRecord();
            }
            i++;
        }

        return rowOffset;
    }

    /**
     * Write rows.
     */
    private void writeRows(CVSheet sheet, int tempIndexStart, int indOfRow) {
        /*
         * Rewrite the Index with the positions of the rows
         */
        int maxFirstRow = Math.min(sheet.getFirstRow(), 65535);
        int maxLastRow = Math.min(sheet.getLastRow(), 65535);

        int blockSize = 0x20;
        int rGroupNum = (maxLastRow - maxFirstRow) / blockSize + 1;

        if (maxLastRow == -1) {
            rGroupNum = 0;
        }
        
        /* End of preparation */
        int currentRow = maxFirstRow;
        int end = -1;
        CellRow[] rows = new CellRow[blockSize];

        int[] rIndexRecord = null;

        rIndexRecord = new int[rGroupNum];
        for (int i = 0, lastRow = currentRow + blockSize - 1; i < rGroupNum; i++, currentRow += blockSize, lastRow = currentRow + blockSize - 1) {

            for (int row = currentRow, count = 0; row <= lastRow; row++, count++) {
                rows[count] = sheet.getRowData(row);
            }
            int indexOfRTemp = getOffsetPerRecord();
            /*
             * Write row blocks.
             */
            int indexOfCellBlock = writeRowBlock(sheet, currentRow, lastRow, rows);
            
            int indexOfRow = indexOfRTemp;

            /*
             * Then write cells
             */
            writeCellsBlock(sheet, currentRow, lastRow, rows);

            int indexOfCell = getOffsetPerRecord();

            rIndexRecord[i] = indexOfCell;

            /*
             * Then the DBCELL record
             */
            writeDbcell(sheet, indexOfRow, indexOfCellBlock);
        }
        
        /* Write offsets to each row chunks.*/
        end = indOfRow;
        byte[] data = currentSheetIndexArray;
        int index = tempIndexStart;
        data[index++] = (byte) end;
        data[index++] = (byte) (end >> 8);
        data[index++] = (byte) (end >> 16);
        data[index++] = (byte) (end >> 24);
        for (int i = 0; i < rGroupNum; i++) {
            end = rIndexRecord[i];

            data[index++] = (byte) end;
            data[index++] = (byte) (end >> 8);
            data[index++] = (byte) (end >> 16);
            data[index++] = (byte) (end >> 24);
        }
    }

    /**
     * Write save recalc.
     */
    private void writeSaverRecalc() {
        writeHeader((short) 95);

        write((short) (m_book.getCalcState().calcOnSave ? 0x0001 : 0x0000));

        writeAll();
    }
    
    /**
     * Write scenario protect
     */
    private void writeScenProtect(CVSheet sheet) {
        SheetProtection sp = sheet.getProtection();
        if (!sp.isAllowed(2)) {
            writeHeader((short) 221);
            write((short) 0x0001);
            writeAll();
        }
    }

    /**
     * Write scl
     */
    private void writeScl(CVSheet sheet) {
        if (sheet.getZoomScale() != 1.0F) {
            writeHeader((short) 160);
            write((short) sheet.getZoomFraction().width);
            write((short) sheet.getZoomFraction().height);
            writeAll();
        }
    }

    /**
     * Write screen tip.
     * @param hl
     */
    private void writeScreenTip(HyperlinkItem hl) {
        writeHeader((short) 2048);
        write((short)2048);
        Range2 r = hl.range;
        write((short)r.getFirstRow());
        write((short)r.getLastRow());
        write((short)r.getFirstCol());
        write((short)r.getLastCol());
        writeText(hl.screenTip);
        write((short) 0);
        writeAll();
    }
    
    /**
     * Write selection.
     * 
     * @param sheet         The sheet to process.
     * @param pane          The position of the pane being described.
     *                      0 indicates the bottom right pane , 1 the top right pane
     *                      2 the bottom left pane , 3 the top left pane.
     * @param rn            The reference range.
     * @param row           The current active row.
     * @param col           The current active column.
     * @param multiple      It is a single range or not. if true, then it adds each of the cell ranges separately.
     */
    private void writeSelection(CVSheet sheet, int pane, SheetRecalc rn,
                                int row, int col, boolean multiple) {
        if (rn == null) {
            return;
        }
        
        writeHeader((short) 29);

        write((byte) pane);
        write((short) row);
        write((short) col);

        if (multiple) {
            write((short) rn.activeRangeIndex);
            write((short) rn.getRangeCount());
            for (int i = 0; i < rn.getRangeCount(); i++) {
                Range2 range = rn.get(i);
                int rowFirst = range.getFirstRow();
                int rowLast = range.getLastRow();
                if ((int) rowLast > 16383) {
                    rowLast = 16383;
                }
                
                write((short) rowFirst);
                write((short) rowLast);
                write((byte) range.getFirstCol());
                write((byte) range.getLastCol());
            }
        } else {
            write((short) 0x0000);
            write((short) 0x0001);
            /*
             * a single cell reference for the active cell
             */
            write((short) row);
            write((short) row);
            write((byte) col);
            write((byte) col);
        }

        writeAll();
    }

    /**
     * Write selections.
     * @param sheet
     */
    private void writeSelections(CVSheet sheet) {
        SheetRecalc ref = null;
        int row = 0;
        int col = 0;

        ref = sheet.getSelection();
        row = ref.getActiveRow();
        col = ref.getActiveColumn();

        if (!isFrozen(sheet)) {
            writeSelection(sheet, 3, ref, row, col, true);
        } else {
            short act = sheet.getActivePane();
            if (act == 3) {
                writeSelection(sheet, 3, ref, row, col, ref.getRangeCount() > 1);
            } else {
                SheetRecalc dummyRange = sheet.getSelection().copy();
                dummyRange.setActiveCell(sheet.getTopRow(), sheet.getLeftColumn());
                writeSelection(sheet, 3, dummyRange, sheet.getTopRow(), sheet.getLeftColumn(), false);
            }
            
            // right top
            if (sheet.getFreezeColumn() != 0) {
                if (act == 1) {
                    writeSelection(sheet, 1, ref, row, col, ref.getRangeCount() > 1);
                } else {
                    SheetRecalc dummyRange = sheet.getSelection().copy();
                    dummyRange.setActiveCell(sheet.getTopRow(), sheet.getFreezeColumn());
                    writeSelection(sheet, 1, dummyRange, sheet.getTopRow(), sheet.getFreezeColumn(), false);
                }
            }
            
            // left bottom
            if (sheet.getFreezeRow() != 0) {
                if (act == 2) {
                    writeSelection(sheet, 2, ref, row, col, ref.getRangeCount() > 1);
                } else {
                    SheetRecalc dummyRange = sheet.getSelection().copy();
                    dummyRange.setActiveCell(sheet.getFreezeRow(), sheet.getLeftColumn());
                    writeSelection(sheet, 2, dummyRange, sheet.getFreezeRow(), sheet.getLeftColumn(), false);
                }
            }
            
            // right bottom
            if (sheet.getFreezeColumn() != 0 && sheet.getFreezeRow() != 0) {
                if (act == 0) {
                    writeSelection(sheet, 0, ref, row, col, ref.getRangeCount() > 1);
                } else {
                    SheetRecalc dummyRange = sheet.getSelection().copy();
                    dummyRange.setActiveCell(sheet.getFreezeRow(), sheet.getFreezeColumn());
                    writeSelection(sheet, 0, dummyRange, sheet.getFreezeRow(), sheet.getFreezeColumn(), false);
                }
            }
        }
    }

    /**
     * Write setup.
     */
    private final void writeSetup(CVSheet sheet) {
        writeHeader((short) 161);

        PageSetup pr = sheet.getPageSetup();
        int options = 0x0000;

        if (pr.leftToRight) {
            options = 1;
        }
        if (!pr.landscape) {
            options += 2;
        }
        if (!pr.validPrintSettings) {
            options += 4;
        }
        if (pr.blackAndWhite) {
            options += 8;
        }
        if (pr.startPageNumber != 1) {
            options += 128;
        }

        if (pr.draft) {
            options += 16;
        }

        short cellComment = pr.commentsMode;
            
        if (cellComment == 8192) {
            options += 544;
        }

        if (cellComment == 4096) {
            options += 32;
        }
        
        options += pr.errorsMode;
        /*
         * Convert to inches
         */
        double headerM = pr.headerMargin;
        double footerM = pr.footerMargin;

        write(pr.paperSize);
        write((short) pr.scale);
        write(pr.startPageNumber);
        write(pr.fitWidth);
        write(pr.fitHeight);
        write((short) options);
        write(pr.resolution);
        write(pr.verticalResolution);
        /*
         * These values are in inches.
         */
        write(headerM);
        write(footerM);
        
        write(pr.copies);
        
        writeAll();
    }
 
    /**
     * Write a sheet.
     * 
     * @param sheet       The sheet to process.
     * @param sheetNum    Current sheet number.
     */
    private void writeSheet(CVSheet sheet, int sheetNum) throws IOException {        
        m_sheet = sheet;
        writeSheetBof();

        // Doesn't know how large the index record will be, so save place
        int indexRecordStart = writeIndex();
        writeCalcMode();
        writeCalcCount();
        writeRefMode();
        writeIteration();
        writeDelta();
        writeSaverRecalc();
        writePrintHeaders();
        writePrintgridlines();
        writeGridset();
        writeGuts();
        writeDefaultRowHeight();

        if (isBiff7()) {
            writeCountry();
        }
        
        writeWsbool();

        writeHorizontalPageBreaks();

        writeVerticalPageBreaks();

        writeHeaders();

        writeFooters();

        writeHcenter();

        writeVcenter();

        if (sheet.getPageSetup().validPrintSettings) {
            writeLeftMargin();

            writeRightMargin();

            writeTopMargin();

            writeBottomMargin();
        }

        writeSetup(sheet);

        if (isBiff7()) {
            writeExternSheetNameForBiff7(sheet);
        }

        writeSheetProtect(sheet);

        int indOfCW = writeDefColWidth();
        writeColInfo(sheet);
        
        writeAutoFilter(sheet);
        writeDimensions(sheet);

        writeRows(sheet, indexRecordStart, indOfCW);

        if (!isBiff7()) {
            writeMergeCell(sheet);
        }
        
        /*
         * print out any objects on this sheet 
         */ 
        writeObjects(sheet, sheetNum);
        
        writeNote(sheet);

        writePivotStreamSheet((CalcSheet2)sheet);
        
        writeWindow2(sheet);

        writePane(sheet);

        writeScl(sheet);
        
        writeSelections(sheet);

        writeVBASheet(sheet);
        
        writeStandardWidth(sheet);
        
        writeCondFmt(sheet);
        
        writeHyperlink(sheet);
        writeFeatheadr(sheet);
        writeTabColor(sheet);
        writeEof();        
    }
    
    /**
     * Write sheet beginning of file
     */
    private void writeSheetBof() {
        writeHeader((short) 2057);

        write((isBiff7() ? BiffConstants.SHEET_BOF_BIFF7 : BiffConstants.SHEET_BOF_BIFF8));

        writeAll();
    }
    
    /**
     * Write sheet protected.
     */
    private void writeSheetProtect(CVSheet sheet) {
        SheetProtection sp = sheet.getProtection();
        if (sp.isProtected()) {
            writeProtect(sheet);

            writeScenProtect(sheet);

            writeObjProtect(sheet);

            writePassword(sheet);
        }
    }

    /**
     * Write out all the sheets.
     */
    private void writeSheets() throws IOException {
        CVSheet sheet;        
        int sheetNum = m_book.getSheetCount();
        
        for (int i = 0; i < sheetNum; i++) {
            sheet = m_book.getSheetAt(i);

            m_nBOFRecordPos[i] = getOffsetPerRecord();

            if (sheet.getSheetType() != 2) {
                writeSheet(sheet, i);
            } else {
                CalcChartSeries cm = (CalcChartSeries) sheet.getChart();
                CVHostControlShape host = sheet.getHostShape();
                
                m_sheet = sheet;
                writeChart(host, cm);
                m_sheet = null;
            }
            currSheetIndex = i;
            
        }

    }
    
    /**
     * Write shared formula
     * @param form
     */
    private void writeShrfmla(ArrayFormula form) {
        Range2 fn = form.range;

        int nFirstRow = fn.getFirstRow();
        int nLastRow = fn.getLastRow();
        int nFirstCol = fn.getFirstCol();
        int nLastCol = fn.getLastCol();
        byte[] bForm = new FormulaExporter(isBiff7(), getBook()).export(form.formula);
        
        writeHeader((short) 1212);
        
        write((short) nFirstRow);
        write((short) nLastRow);
        write((byte) nFirstCol);
        write((byte) nLastCol);
        write((short) 0);
        write(bForm);
        
        writeAll();
    }
    
    /**
     * Write solver
     * @param container
     * @param drawingWriter
     */
    private void writeSolver(MContainer container,
                             DrawingRecordWriter drawingWriter) throws IOException {
        MContainer solver = (MContainer) container.findChild(61445);
        if (solver != null) {
            RoBinaryOutputStream os = this.session.createOutputStream();
            
            drawingWriter.writeContainer(os, solver);
            os.close();
            RoBinary etcdRecord = os.getResult();
            writeBytesWithContinue((short) 236, etcdRecord);
            etcdRecord.dispose();
        }
    }
    
    /**
     * Write MSO Drawing Sp
     * @param sp
     */
    private void writeSp(MContainer sp, IShape shape, CVSheet sheet, DrawingRecordWriter drw) {
        if (!m_bFirstSp) {
            writeHeader((short) 236);
        }
        m_bFirstSp = false;
        write(drw.writeSpContainer(sp));
        writeAll();
        // 0x5D record (OBJ) for the shape
        byte objType = FilterUtility.convertToObjType(shape);
        if (writeObj(shape, objType, FilterHelper.getShapeObjectId(m_sheet
                .getShapeIdTable(), shape))) {
            // write TXO record & its CONTINUE record if a text is enclosed.
            if (shape.getClientTextbox() != null) {
                writeClientTextbox(sp, shape, drw);
            }

            if (objType == 0x0005) {
                // write chart.
                CVHostControlShape chart = (CVHostControlShape) shape;
                writeChart(chart, (ChartModel) chart.getHostedObject());
            }
        }
        
    }
    
    /**
     * Write Shape group
     * @param spgr
     * @param group
     * @param sheet
     * @param drw
     */
    private void writeSpgr(MContainer spgr, GroupShape group, 
                           CVSheet sheet, DrawingRecordWriter drw) {
        MRecord[] container = spgr.getChildren();
        int count = spgr.getChildCount();
        if (!m_bFirstSp) {
            writeHeader((short) 236);
        }
        m_bFirstSp = false;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        drw.writeRecordHeader(bos, spgr);
        /*
         * write the first SpContainer for the group
         */
        drw.writeContainer(bos, (MContainer) container[0]);        
        write(bos.toByteArray());
        writeAll();
        int objType = FilterUtility.convertToObjType(group);
        if (writeObj(group, objType, FilterHelper.getShapeObjectId(m_sheet.getShapeIdTable(), group))) {
            // Write child shapes.
            for (int i = 1; i < count; i++) {
                IShape child = group.getChildren().getShape(i - 1);
                if (((MContainer) container[i]).getRecordType() == 61444) {
                    writeSp((MContainer) container[i], child, sheet, drw);
                } else {
                    writeSpgr((MContainer) container[i], (GroupShape) child, sheet, drw);
                }
                
            }
        }
    }
    
    /**
     * Write shared string table.
     */
    private void writeSst() {
        SharedStringTable table = ((Workbook) m_book).sharedStrings;
        int count = table.getCount();
        int rGroupNum = (count - 1) / 8 + 1;

        if (count == 0) {
            rGroupNum = 0;
        }

        /**
         * Loop through the sst table, writing out an SST and ExtSst on each
         * loop
         */
        List elem = table.getElements();
        int offsetPerRecord = getOffsetPerRecord();
        writeHeader((short) 252);
        write(count);
        write(count);
        int[] sstOffset = new int[rGroupNum];
        int index = 0;
        for (int i = 0; i < rGroupNum; i++) {
            sstOffset[i] = m_nOffset;
            for (int j = 0; j < 8 && index < count; j++, index++) {
                writeUnicode((ObjectRef) elem.get(index), m_strFileEncoding);
            }
        }
        writeAll();
        /*
         * Write the extsst record
         */
        writeExtSst(8, offsetPerRecord, sstOffset);
    }

    /**
     * Write standard width
     */
    private void writeStandardWidth(CVSheet sheet) {
        writeHeader((short) 153);
        
        write((short) FormatCache.DEFAULT_WIDTH);
        
        writeAll();
    }


    /**
     * Write structure protect
     */
    private void writeStrucProtect() {
        writeHeader((short) 18);

        if (m_book.protectedWorkbook) {
            write((short) 0x0001);
        } else {
            write((short) 0x0000);
        }

        writeAll();
    }
    
    /**
     * Write style
     */
    private void writeStyle() {
        for (int i = 0; i < BiffConstants.BUILTIN_STYLES.length; i++) {
            writeHeader((short) 659);

            write(BiffConstants.BUILTIN_STYLES[i]);

            writeAll();
        }
    }
    
    /**
     * Write supBook
     */
    private void writeSupBook() {
        ExternalReferenceList l = ((Workbook) m_book).bindings;
        
        int bookCnt = l.getCount();
        if (bookCnt > 0) {
            Object[] eles = l.getElements();
            m_extNameExporter = new ExternNameExporter(isBiff7(), getBook());
            for (int i = 0; i < bookCnt; i++) {
                m_extNameExporter.bookIndex = (short)i;
                writeSupBook((ExternalBook) eles[i]);
            }
        }
    }

    /**
     * Write SupBook
     * @param book
     */
    private void writeSupBook(ExternalBook book) {
        writeHeader((short) 430);
        write((short) book.sheetCount);

        if (book.internalRefs) {
            write((short) 0x0401);
        }

        if (book.addInFunctions) {
            write((short) 0x3a01);
        }

        if (!book.internalRefs && !book.addInFunctions) {
            writeUnicode(book.virtualPath, m_strFileEncoding, 2, true);


            String[] url = book.getSheetNames();
            if (url != null) {
                for (int i = 0; i < url.length; i++) {
                    writeUnicode(url[i], m_strFileEncoding, 2);
                }
            }
        }

        writeAll();

        if (book.getSheetCaches().size() != 0 || book.getNames().getCount() != 0) {
            writeXct(book);
        }

        
        RecordList nt = null;
        if (book.addInFunctions) {
            nt = ((Workbook) m_book).rowTable;
        } else if (book.selfReference) {
            nt = ((Workbook) m_book).columnTable;
        } else {
            nt = book.getNames();
        }

        writeExternName(nt);
    }
    
    /**
     * Write tab color.
     * @param sheet The work sheet to process.
     */
    private void writeTabColor(CVSheet sheet) {
        int index = sheet.tabColor;
        if (index >= 0) {
            byte real = XfIndexMapper.toColorIndex(index);
            writeHeader((short) 2146);
            write((short)0x0862);
            skip(10, 0);
            write(0x14);
            write((int) real);
            writeAll();
        }
    }

    /**
     * Write TabId
     */
    private void writeTabId() {
        if (!isBiff7()) {
            writeHeader((short) 317);

            int len = m_book.getSheetCount();
            for (int i = 0; i < len; i++) {
                CVSheet sheet = m_book.getSheetAt(i);
                write((short)(sheet.tabId));
            }

            writeAll();
        }
    }
    
    /**
     * Write table styles
     */
    private void writeTableStyles() {
        String STYLE_TABLE_DEFAULT = "TableStyleMedium9";
        String STYLE_PIVOT_DEFAULT = "PivotStyleLight16";
        
        writeHeader((short) 2190);
        writeShort(2190);
        writeShort(0);
        byte[] a = new byte[8];
        write(a);
        writeInt(144);
        writeShort(STYLE_TABLE_DEFAULT.length());
        writeShort(STYLE_PIVOT_DEFAULT.length());
        writeText(STYLE_TABLE_DEFAULT, true);
        writeText(STYLE_PIVOT_DEFAULT, true);
        writeAll();
    }

    /**
     * Write text cell.
     * @param sheet
     * @param r
     * @param c
     * @param cellObject
     */
    private void writeTextCell(CVSheet sheet, int r, int c, CellRow row,
                               CellValue cellObject) {
        String ds = cellObject.getText(m_book);
        int stringLen;
        FontRun[] sf = m_book
                .getRichText(cellObject.getInt());
        if (ds.startsWith("'")) {
            ds = ds.substring(1);
        }

        byte[] stringBytes = getBytes(ds);

        writeHeader((sf != null)
                    ? (short) 214
                    : (short) 516);

        write((short) r);
        write((short) c);
        write(FormatManager.toBiffXfIndex(sheet.getStyleIndex(r, c, row, cellObject)));

        stringLen = stringBytes.length;
        if (stringLen > 255) {
            stringLen = 255;
        }
        write((short) stringLen);
        write(stringBytes, stringLen);

        /**
         * If the text cell is with run, write the run info.
         */
        if (sf != null) {
            CVEncodedString enc = new CVEncodedString(ds, m_strFileEncoding);
            write((byte) sf.length);
            for (int i = 0; i < sf.length; i++) {
                short ichFirst = sf[i].charIndex;
                short ifnt = sf[i].fontIndex;
                write((byte) enc.toNativePosition(ichFirst));
                writeFontIndex(ifnt, 1);
            }
        }

        writeAll();
    }
    
    /**
     * Write theme
     */
    private void writeTheme() {
        writeHeader((short) 2198);
        writeShort(2198);
        writeShort(0);
        byte[] a = new byte[8];
        write(a);
        writeInt(124226);
        writeAll();
    }
    
    /**
     * Write toolbar bar end.
     */
    private void writeToolBarEnd() {
        if (isBiff7()) {
            writeHeader((short) 192);

            writeAll();
        }
    }

    /**
     * Write tool bar header
     */
    private void writeToolBarHdr() {
        if (isBiff7()) {
            writeHeader((short) 191);

            writeAll();
        }
    }
    
    /**
     * Write TXO
     */
    private void writeTxo(ClientTextbox data) {
        writeHeader((short) 438);
        write(data.getOptions());
        write(data.rotation);
        write(0);
        write((short) 0);

        String txt = data.text;
        FontRun[] formatRuns = data.runs;
        int len = txt.length();
        int fmRunLen = (formatRuns != null && len != 0)
                       ? formatRuns.length
                       : 0;
                      
        write((short)len);
        write((short)(fmRunLen * 8));
        write((int)0);
        writeAll();

        // write Continue record of the TXO
        if (len != 0) {
            for (int i = 0; i < 2; i++) {
                writeHeader((short) 60);
                if (i == 0) {
                    writeUnicode(new EncodedString(txt, null, -1, -1),
                            m_strFileEncoding, 1, false);
                } else {
                    for (int j = 0; j < fmRunLen; j++) {
                        short ichFirst = formatRuns[j].charIndex;
                        short ifnt = formatRuns[j].fontIndex;
                        write(ichFirst);
                        writeFontIndex(ifnt, 2);
                        write((int) 0x00000000);
                    }
                }
                writeAll();
            }
        }
    }
    
    /**
     * Write uddesc.
     */
    private void writeUddesc(String url) {
        writeHeader((short) 223);
        if (isBiff7()) {
            write((byte) url.length());
            write(url);
        } else {
            writeUnicode(url, m_strFileEncoding, 2);
        }

        writeAll();
    }
    
    /**
     * Write Uses Selfs
     */
    private void writeUseSelfs() {
        if (!isBiff7()) {
            writeHeader((short) 352);
            
            if (m_book.usesElfs) {
                write((short) 0x0001);
            } else {
                write((short) 0x0000);
            }
            
            writeAll();
        }
    }
    
    /**
     * Write WorkSpace
     */
    private void writeVBAGlobal() {
        CalcDocument cb = (CalcDocument) m_book;
        if (cb.hasVBA()) {
            writeHeader((short) 211);
            writeAll();

            String name = cb.codeName;
            writeHeader((short) 442);
            if (isBiff7()) {
                write((byte) name.length());
                write(name);
            } else {
                writeUnicode(name, m_strFileEncoding, 2);
            }
            writeAll();
        }
    }
    
    /**
     * Write VBA sheet.
     * @param sheet
     */
    private void writeVBASheet(CVSheet sheet) {
        CalcDocument cb = (CalcDocument) m_book;
        if (cb.hasVBA()) {
            writeHeader((short) 442);

            String name = ((CalcSheet2) sheet).codeName;
            if (isBiff7()) {
                write((byte) name.length());
                write(name);
            } else {
                writeUnicode(name, m_strFileEncoding, 2);
            }

            writeAll();
        }
    }
    
    /**
     * Write VBA stroage
     */
    private void writeVbaStorage(WritableStorageEntry root) {
        CalcDocument doc = (CalcDocument) m_book;

        // read VBAStorage via vbFilter
        if (vbaFilter != null && doc.hasVBA()) {
            byte[] vbaBytes = vbaFilter.saveVBAStorage(doc.vbaProject);
            if (vbaBytes == null) {
                if (DebugFlags.isDebugEnabled()) {
                    TFLog.debug(TFLog.Category.CALC, "not save VBAStorage");
                }
            } else {
                Map entryMap = new HashMap();

                // read the VBA bytes with the default binary factory
                BinaryInput.setBinaryFactory(new DefaultBinaryFactory());
                RoBinary vbaBin = RoBinary.create(session, vbaBytes);
                StorageEntry vbaSE = FilterHelper.openOleFileSystem(vbaBin, session).getRoot();
                String[] rootEntryNames = vbaSE.getEntryNames();
                if (DebugFlags.isDebugEnabled()) {
                    for (String eNames : rootEntryNames) {
                        TFLog.debug(TFLog.Category.CALC, "root Storage's stream... entryName = " + eNames);
                    }
                }

                // put each streams contained directly in root stroage to
                // entryMap.
                StreamEntry prjsEntry = (StreamEntry) vbaSE.getEntry("PROJECT");
                if (prjsEntry != null) {
                    entryMap.put("PROJECT", prjsEntry.getBinary().toByteArray());
                }
                StreamEntry prjswmEntry = (StreamEntry) vbaSE.getEntry("PROJECTwm");
                if (prjswmEntry != null) {
                    entryMap.put("PROJECTwm", prjswmEntry.getBinary().toByteArray());
                }

                // put each streams contained in "VBA" stroage to entryMap.
                StorageEntry vbaSEntry = (StorageEntry) vbaSE.getEntry("VBA");
                String[] streamEntryNames = vbaSEntry.getEntryNames();

                for (String eNames : streamEntryNames) {
                    if (DebugFlags.isDebugEnabled()) {
                        TFLog.debug(TFLog.Category.CALC, "VBA Storage's stream... entryName = " + eNames);
                    }
                    StreamEntry se = (StreamEntry) vbaSEntry.getEntry(eNames);
                    entryMap.put(eNames, se.getBinary().toByteArray());
                }

                // create entrys corresponding to VBA streams.
                WritableStorageEntry parentWSE = root.addStorageEntry("_VBA_PROJECT_CUR", new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
                WritableStorageEntry streamParentWSE = parentWSE.addStorageEntry(vbaSEntry.getName(), vbaSEntry.getCLSID());
                for (String entryName :(Set<String>) entryMap.keySet()) {
                    byte[] vbaData = (byte[]) entryMap.get(entryName);
                    TFLog.debug(TFLog.Category.CALC,
                            "key = " + entryName
                                    + ", bytes's length = "
                                    + vbaData.length);
                    if (entryName.equals("PROJECT") || entryName.equals("PROJECTwm")) {
                        parentWSE.addStreamEntry(entryName, RoBinary.fromBytes(vbaData));
                    } else {
                        streamParentWSE.addStreamEntry(entryName, RoBinary.fromBytes(vbaData));
                    }
                }
            }
        }
    }

    /**
     * Write vcenter.
     */
    private void writeVcenter() {
        writeHeader((short) 132);

        if (m_sheet.getPageSetup().verticallyCentered) {
            write((short) 0x0001);
        } else {
            write((short) 0x0000);
        }

        writeAll();
    }

    /**
     * Write vertical page break.
     */
    private void writeVerticalPageBreaks() {
        PageBreakList pb = m_sheet.getVerticalPageBreaks();
        int pageBreaks = pb.getCount();

        if (pageBreaks == 0) {
            return;
        }

        writeHeader((short) 26);

        write((short) pageBreaks);

        List list = pb.getList();
        PageBreak pByte;

        for (int i = 0; i < pageBreaks; i++) {
            pByte = (PageBreak) list.get(i);
            write((short) pByte.position);
            write((short) pByte.start);
            write((short) pByte.end);
        }

        writeAll();
    }

    /**
     * Write window1.
     */
    private void writeWindow1() {
        int options = 0x0000;

        if (m_book.getCalcState().showHorizontalScroll) {
            options |= 0x0008;
        }
        if (m_book.getCalcState().showVerticalScroll) {
            options |= 0x0010;
        }
        if (m_book.getCalcState().showSheetTabs) {
            options |= 0x0020;
        }
        writeHeader((short) 61);

        write((short) 0x00f0);
        write((short) 0x010e);
        write((short) 10320);
        write((short) 13845);
        write((short) options);
        write((short) m_book.getActiveSheetIndex());
        write((short) m_book.getWorkbookView().firstVisibleTab);
        write((short) 0x0001);
        write((short) 0x0258);
        
        writeAll();
    }
    
    /**
     * write WINDOW2
     */
    private void writeWindow2(CVSheet sheet) {
        int options = 0x0000;

        if (sheet.showFormulas) {
            options |= 0x0001;
        }
        if (sheet.gridlinesVisible) {
            options |= 0x0002;
        }
        if (sheet.getViewSettings().showHeadings) {
            options |= 0x0004;
        }
        if (sheet.isFrozen() && isFrozen(sheet)){
            options |= 0x0008;
        }
        if (sheet.getViewSettings().showZeros) {
            options |= 0x0010;
        }
        if (sheet.gridlineColor == 64) {
            options |= 0x0020;
        }
        if (sheet.isRightToLeft()) {
            options |= 0x0040;
        }
        if (sheet.isOutlineOn()) {
            options |= 0x0080;
        }
        if (sheet.isFrozen()) {
            options |= 0x0100;
        }
        if (sheet.getSheetIndex() == m_book.getActiveSheetIndex()) {
            options |= 0x0200;
        }
        if (sheet.pageLayoutView) {
            options |= 0x0400;
        }
        if (sheet.isPageBreak()) {
            options |= 0x0800;
        }

        writeHeader((short) 574);

        write((short) options);
        write((short) sheet.getTopRow());
        write((short) sheet.getLeftColumn());
        
        if (isBiff7()) {
            // write color
            writeRGB(m_book.getColorTable().getColor(sheet.gridlineColor).getRGB());
        } else {
            write((int) XfIndexMapper.toColorIndex(sheet.gridlineColor));
        }

        if (!isBiff7()) {
            float zoom = m_sheet.pageBreakZoom;
            if (zoom > 0) {
                write((short) (zoom * 100.0f));
            } else {
                write((short) 0);
            }

            zoom = m_sheet.normalZoom;
            if (zoom > 0) {
                write((short) (zoom * 100.0f));
            } else {
                write((short) 0);
            }
            write((int) 0);
        }

        writeAll();
    }
    
    /**
     * Write window protect
     */
    private void writeWindowProtect() {
        writeHeader((short) 25);

        if (m_book.windowProtected) {
            write((short) 0x0001);
        } else {
            write((short) 0x0000);
        }

        writeAll();
    }
    
    /**
     * Write write access
     */
    private void writeWriteAccess() {
        writeHeader((short) 92);

        write((short) 0x0000);

        for (int i = 0; i < 0x006e; i++) {
            write((byte) 0x20);
        }

        writeAll();
    }
    
    /**
     * Write wsbool
     */
    private void writeWsbool() {
        writeHeader((short) 129);

        short options = 0x0000;
        WsBoolFlags boFlags = m_sheet.getOutlineSettings();
        if (boFlags.showAutoBreaks) {
            options |= 0x0001;
        }
        if (boFlags.dialog) {
            options |= 0x0010;
        }
        if (boFlags.applyStyles) {
            options |= 0x0020;
        }
        if (boFlags.summaryBelow) {
            options |= 0x0040;
        }
        if (boFlags.summaryRight) {
            options |= 0x0080;
        }

        //fitToPage
        if (m_sheet.getPageSetup().fitToPage) {
            options |= 0x0100;
        }
        
        if(boFlags.displayGuts){
           options |= 0x0600;
        }
        if (boFlags.alternateExpression) {
            options |= 0x4000;
        }
        if (boFlags.alternateFormula) {
            options |= 0x8000;
        }
       
        write(options);

        writeAll();
    }
    
    /**
     * Write external references
     */
    @SneakyThrows
    private void writeXct(ExternalBook temp) {
        for (int i = 0; i < temp.sheetCount; i++) {
            if (temp.getSheetCache(i) != null) {
                writeHeader((short) 89);
                CrnRecordWriter w = writeCrn(temp.getSheetCache(i));
                if (w.recordCount > 0) {
                    write((short) w.recordCount);
                    if (!isBiff7()) {
                        write((short) i);
                    }
                    writeAll();

                    w.flush();
                    RoBinary record = w.getRecordData();
                    InputStream is = record.getInputStream();
                    IoUtils.copy(is, getOutputStream());
                    is.close();
                    record.dispose();
                } else {
                    write((short) 0);
                    write((short) i);
                    writeAll();
                }
            }
        }
    }
    
    /**
     * Write xf formatperts
     */
    private void writeXf() {
        XfWriter x = new XfWriter(m_formatMgr);

        writeHeader((short) 224);
        write((x.formatManager.isBiff7() ? BiffConstants.FIRST_STYLE_XF_BIFF7 : BiffConstants.FIRST_STYLE_XF_BIFF8));
        writeAll();

        for (int i = 0; i < 14; i++) {
            writeHeader((short) 224);

            if (i == 0 || i == 1) {
                write((short) 0x0001);
            } else if (i == 2 || i == 3) {
                write((short) 0x0002);
            } else {
                write((short) 0x0000);
            }
            
            write(x.formatManager.isBiff7() ? BiffConstants.STYLE_XF_BIFF7
                    : BiffConstants.STYLE_XF_BIFF8);
            
            writeAll();
        }
        
        CellFormat xfDefault = getBook().styleSet.get(0);
        short fontIndex = xfDefault.fontIndex;
        short fillIndex = xfDefault.numberFormatIndex;
        
        int[] props = x.getAttributes(xfDefault, xfDefault);
        
        writeHeader((short) 224);

        writeFontIndex(fontIndex, 2);
        write(fillIndex);
        for (int i = 0; i < props.length; i++) {
            if (!x.formatManager.isBiff7() && i == 5) {
                write((int) props[i]);
            } else {
                write((short) props[i]);
            }
        }
        
        writeAll();

        for (int i = 0; i < 5; i++) {
            writeHeader((short) 224);
            write((x.formatManager.isBiff7() ? BiffConstants.BUILTIN_STYLE_XFS_BIFF7
                    : BiffConstants.BUILTIN_STYLE_XFS_BIFF8)[i]);
            writeAll();
        }

        Workbook wb = getBook();
        CellFormat def = wb.styleSet.get(0);
        for (int i = 1; i < wb.styleSet.getCount(); i++) {
            CellFormat xfrst = wb.styleSet.get(i);
            if (xfrst == null) {
                break;
            }
            fontIndex = xfrst.fontIndex;
            fillIndex = xfrst.numberFormatIndex;
            
            props = x.getAttributes(xfrst, def);
    
            writeHeader((short) 224);
            writeFontIndex(fontIndex, 2);
            write(fillIndex);
    
            for (int j = 0; j < props.length; j++) {
                if (!x.formatManager.isBiff7() && j == 5) {
                    write((int) props[j]);
                } else {
                    write((short) props[j]);
                }
            }
            writeAll();
        }
    }

    /**
     * Writes the book to the output stream.
     * @return  true when the book has been written.
     */
    @Override
    public boolean doFilter() {
        if (m_book == null) {
            throw new IllegalStateException(
                    "[XlsWriter] book has not been set. please call setInput() first");
        }
        
        if (oStream == null) {
            throw new IllegalStateException(
                    "[XlsWriter] output stream has not been set. plase call setOutputStream() first.");
        }
        
        write();
        
        return true;
    }

    protected ChartSaver createChartSaver() {
        return new ChartSaver(m_book, session);
    }
    
    protected PivotCacheStreamWriter createPivotCacheStreamWriter(WritableStorageEntry root) {
        return new PivotCacheStreamWriter(root, (CalcDocument) m_book, session);
    }
    
    /**
     * Gets max progress value of this operation.
     * @return  max value
     */
    public int getProgressMax() {
    	return m_book.getSheetCount() - 1;
    }
    
    /**
     * Gets min progress value of this operation.
     * 
     * @return  min value (default == 0)
     */
    public int getProgressMin() {
        return 0;
    }
    
    /**
     * Gets current progress value of this operation.
     * @return  current value
     */
    public int getProgressValue() {
        return currSheetIndex;
    }
    
    
    /**
     * Adds a limitation if it is not yet in the set of limitations.
     * @param lnLimitation
     */
    public final void setLimitation(int lnLimitation) {
        Integer i = new Integer(lnLimitation);
        if (m_vecLimitation.indexOf(i) == -1) {
            m_vecLimitation.addElement(i);
        }
    }
    
    /**
     * Gets the dynamic loss list.
     * 
     * @return  always null
     */
    public LossEntry[] getDynamicLossList() {
        return null;
    }

    /**
     * Gets the static loss list.
     * 
     * @return  always null
     */
    public LossEntry[] getStaticLossList() {
        return null;
    }    

    /**
     * set input
     * @param book
     */
    public void setInput(CVBook book) {
        m_book = book;
    }
    
    /**
     * Gets the file encoding.
     * @return
     */
    public String getFileEncoding(){
    	return m_strFileEncoding;
    }

    /**
     * Gets book
     * @return
     */
    @Override
    public CVBook getBook() {
        return m_book;
    }
    
    /**
     * Gets Format Manager.
     * @return
     */
    public FormatManager getFormatMgr() {
        return m_formatMgr;
    }
    
    /**
     * Converts fomula.
     */
    byte[] convertCfFormaula(byte[] b) {
        byte[] t;
        if (b == null) {
            return null;
        }
        byte[] s = formulaExporter.export(b);
        t = new byte[s.length - 2];
        System.arraycopy(s, 2, t, 0, s.length - 2);
        return t;
    }

    /**
     * Gets limitation
     * @return
     */
    public final Vector getLimitation() {
        return m_vecLimitation;
    }
    
    public void setFilterEnv(CVBook book, OutputStream stream) {
        m_book = book;
        formulaExporter = new FormulaExporter(false, m_book);
        oStream = stream;
    }

    @Override
    public void setFileFilterContext(FilterContext ppt) {
        m_book = (CVBook) ppt.getAttribute("book");
        formulaExporter = new FormulaExporter(isBiff7(), m_book);
        OutputTarget ot = ppt.outputTarget;
        if (ot == null) {
            throw new ConversionException(3);
        }
        oStream = IOUtil.openOutputStream(ot);
    }
    
    /**
     * @return the dxfnRecord
     */
    public DXFNWriteRecord getDXFNRecord(){
        if (dxfnRecord == null){
            dxfnRecord = new DXFNWriteRecord(this);
        }
        return dxfnRecord;
    }
    
    /**
     * @return the dxfn12Record
     */
    public DXFN12WriteRecord getDXFN12Record(){
        if (dxfn12Record == null){
            dxfn12Record = new DXFN12WriteRecord(this);
        }
        return dxfn12Record;
    }
    
    public void setVBAFilter(IVBAFilter vbFilter) {
        vbaFilter = vbFilter;
    }

    /**
     * Write bytes with continue record.
     * @param recType           record type.
     * @param bytes             source bytes.
     */
    public void writeBytesWithContinue(short recType, byte[] bytes) {
        int length = bytes.length;
        writeHeader(recType);
        if (length > 8224) {
            write(bytes, 0, 8224);
            writeAll();
            int offset;
            for (offset = 8224; length - offset > 8224; offset += 8224) {
                writeHeader((short) 60);
                write(bytes, offset, 8224);
                writeAll();
            }
            writeHeader((short) 60);
            write(bytes, offset, length - offset);
        } else {
            write(bytes);
        }
        writeAll();
    }

    /**
     * Starts a CONTINUE record if the given number of bytes does not fit in the current record.
     * @param size      the number of bytes to be written.
     */
    public void writeContinue(int size) {
        if (m_nOffset + size > m_bBuf.length) {
            writeAll();
            writeHeader((short) 60);
        }
    }

    /**
     * Writes the CRN records of the cached cells of an external sheet.
     * @param data      the cached sheet data.
     * @return          the writer holding the CRN records, or null if there is no data.
     */
    public CrnRecordWriter writeCrn(SheetData data) {
        CrnRecordWriter writer;
        if (data != null) {
            writer = new CrnRecordWriter(m_strFileEncoding, false, session, getBook());
            int firstRow = data.getFirstRow();
            int lastRow = data.getLastRow();
            CellIterator it = data.createCellIterator((byte) 60);
            SheetData.initIterator(it, (byte) 60, firstRow, data.getFirstColumn(), lastRow, data.getLastColumn());
            ArrayList values = new ArrayList();
            int row = -1;
            boolean hasCells = false;
            short firstCol = -1;
            boolean first = true;
            int prevRow = -1;
            short prevCol = -1;
            while (it.hasNext()) {
                hasCells = true;
                row = it.getRow();
                short col = it.getColumn();
                CellValue cell = it.next();
                if (first) {
                    first = false;
                    prevRow = row;
                    prevCol = col;
                    firstCol = col;
                }
                int type;
                Object value;
                if (cell.isText()) {
                    type = 2;
                    value = cell.getText(data.getWorkbook());
                } else if (cell.isBoolean()) {
                    type = 4;
                    value = cell.getValue(data.getWorkbook());
                } else if (cell.isErrorCode()) {
                    type = 16;
                    value = new Integer(cell.getErrorCode());
                } else {
                    type = 1;
                    value = cell.getValue(data.getWorkbook());
                }
                // a new row or a gap in the columns ends the current CRN record
                if (row != prevRow) {
                    writer.addRecord(prevCol, firstCol, prevRow, values);
                    values.clear();
                    firstCol = col;
                } else if (prevCol + 1 < col) {
                    writer.addRecord(prevCol, firstCol, row, values);
                    values.clear();
                    firstCol = col;
                }
                values.add(new CrnValue(type, value));
                prevRow = row;
                prevCol = col;
            }
            if (hasCells) {
                writer.addRecord(prevCol, firstCol, row, values);
            }
            values.clear();
        } else {
            writer = null;
        }
        return writer;
    }
}
