/*
 * Reads BIFF workbook records into a CalcDocument, extending the base loader with handlers for
 * formulas, shared and array formulas, data tables, cached string results, defined names, code
 * names, pivot tables and pivot caches, and the VBA project storage. formula() stores the current
 * cell position, flags, tokens and XF index in fields that string(), shrfmla() and changeFormula()
 * later reuse. Shared formulas go into a list that openSheet() clears for each sheet. sxidstm()
 * collects pivot caches in pivotCacheMap, openPivotCacheStream() fills them from the "_SX_DB_CUR"
 * storage, and updateBook() finally resolves their data-source names.
 */
package com.tf.calc.filter.xls;

import com.tf.base.DebugFlags;
import com.tf.base.TFLog;
import com.tf.calc.doc.CalcAutoFilterManager;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.pivot.PivotData;
import com.tf.calc.doc.pivot.PivotDataRange;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldEntry;
import com.tf.calc.doc.pivot.PivotFieldUtil;
import com.tf.calc.doc.pivot.PivotItemDescriptor;
import com.tf.calc.doc.pivot.PivotTable;
import com.tf.calc.doc.pivot.PivotTable2;
import com.tf.calc.filter.CalcChartParser;
import com.tf.calc.filter.FilterUtility;
import com.tf.calc.filter.biff.PivotCacheStreamReader;
import com.tf.calc.filter.biff.PivotTableBookRecordReader;
import com.tf.calc.filter.biff.PivotTableSheetRecordReader;
import com.tf.calc.filter.biff.QSISXTAGRecord;
import com.tf.calc.filter.biff.SXAddl2Record;
import com.tf.calc.filter.biff.SXVIEWEX9Record;
import com.tf.calc.filter.proxy.IVBAFilter;
import com.tf.common.framework.context.ContextLocator;
import com.tf.common.util.PathUtil;
import com.tf.cvcalc.doc.ArrayFormula;
import com.tf.cvcalc.doc.ArrayFormulaList;
import com.tf.cvcalc.doc.AutoFilterManager;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.NameTable;
import com.tf.cvcalc.filter.util.CVFilterUtility;
import com.tf.cvcalc.filter.xls.CVXlsLoader;
import com.tf.spreadsheet.doc.DatabaseName;
import com.tf.spreadsheet.doc.PackedValue;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.TableDefinition;
import com.tf.spreadsheet.doc.formula.FormulaShifter;
import com.tf.spreadsheet.doc.formula.FunctionRegistry;
import com.tf.spreadsheet.filter.XfIndexMapper;
import com.tf.spreadsheet.filter.biff.BiffRecordReader;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.ClassID;
import com.seltatec.ole.Entry;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;
import com.seltatec.ole.WritableOleFileSystem;
import com.seltatec.ole.WritableStorageEntry;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * xls file loading
 */
public class XlsLoader extends CVXlsLoader {
  /**
   * Filled from the two 16-bit fields that formula() reads right after the option flags; the
   * first-token check in formula() looks two bytes past the end of these fields.
   */
  short dependentCol;

  short dependentRow;

  /**
   * Cell most recently written by formula(), string() or changeFormula(); it is fetched again
   * after every write so it matches the stored cell.
   */
  protected FormulaCell m_formulaCell;

  /**
   * Option flags of the current FORMULA record; bit 0x8 marks a shared formula, and only the low
   * byte is kept when the cell is stored.
   */
  private int m_grbit;

  /**
   * Parsed tokens of the current formula, or null when parsing failed; string() stores them again
   * alongside the text result.
   */
  private byte[] m_ptgs;

  /**
   * Constructor
   * 
   * @param blCalc
   *          the book
   * @param is
   *          stream
   */
  public XlsLoader(CVBook blCalc, BinaryInput is) {
    super(blCalc, is);
  }

  /*
   * 공유 수식 처리
   */
  private void changeFormula() {
    // 공유 수식
    if (shrFormulaMgr != null) {
      // The shared formula is looked up by the current formula cell's row and column, so it only
      // matches while shrFormulaMgr holds the definitions of the sheet being read.
      ArrayFormula shared = shrFormulaMgr.getAt(m_formulaRow, m_formulaCol);

      if (shared != null) {

        // relocate a copy of the shared formula's tokens to this cell
        byte[] temp;

        temp = shared.formula;

        // Relocation works on a copy, so no in-place change it makes can reach the template that
        // other cells in the shared range reuse.
        byte[] tAfter = new byte[temp.length];
        System.arraycopy(temp, 0, tAfter, 0, temp.length);
        m_ptgs = FormulaShifter.relocateFormula(getBook(), tAfter, m_formulaRow, m_formulaCol);

        // Replaces the cell that formula() wrote with the relocated tokens, keeping its cached
        // value, flags and XF index.
        m_sheet.setCellData(m_formulaRow, m_formulaCol, m_ptgs, m_num, (byte) m_grbit, (short) m_formulaIndexXf);

        m_formulaCell = (FormulaCell) m_sheet.getCell(m_formulaRow, m_formulaCol);
      }
    }
  }

  /**
   * This is a helper method to update the data source from the PivotFieldEntry.
   */
  private void updateDataSource(PivotFieldEntry entry) {
    // Entries with flag 0 are left as they are; any other entry is treated as a
    // PivotItemDescriptor. A non-null title makes the name lookup sheet-scoped. If nothing is
    // found and the name starts with "=", the lookup is repeated without it, so "=Sales" is looked
    // up again as "Sales". applyTo receives the result even when both lookups return null.
    if (entry.getFlag() != 0) {
      PivotItemDescriptor item = (PivotItemDescriptor) entry;
      NameTable names = m_book.getNames();
      String namestr = item.getName();
      String sheetname = item.getTitle();
      DatabaseName db;
      if (sheetname == null) {
        db = names.findName(namestr);

      } else {
        db = names.getName(namestr, m_book.findSheetIndex(sheetname));
      }
      if (db == null && namestr.startsWith("=")) {
        namestr = namestr.substring(1, namestr.length());
        if (sheetname == null) {
          db = names.findName(namestr);
        } else {
          db = names.getName(namestr, m_book.findSheetIndex(sheetname));
        }
      }
      item.applyTo(db);
    }
  }

  int count = 0;

  int shrfmCount = 0;

  int normalFormulaCount = 0;

  int shrfmFormula = 0;

  /**
   * For CV API
   */
  private HashMap pivotCacheMap;

  /**
   * Updates the data sources of the loaded pivot caches.
   */
  private void updatePivotCache() {
    // Only a CalcDocument that has loaded at least one cache is processed. Kind 1 is resolved
    // through the one PivotDataRange entry, and kind 4 through each of the PivotTable2 items;
    // other kinds are not changed.
    if (!(m_book instanceof CalcDocument) || pivotCacheMap == null) {
      return;
    }
    for (PivotField pcache : (Collection<PivotField>) pivotCacheMap.values()) {
      PivotData source = pcache.source;
      int kind = pcache.source.getKind();
      if (kind == 1) {
        updateDataSource(((PivotDataRange) source).source);
      } else if (kind == 4) {
        // get the complex source
        PivotTable2 ptable = (PivotTable2) source;
        for (int i = 0; i < ptable.items.size(); i++) {
          updateDataSource((PivotFieldEntry) ptable.items.get(i));
        }
      }
    }

  }

  public void addName(String name, byte[] ptgs, int options, int m, boolean b) {
    CalcSheet sheet = new CalcSheet(getBook(), name, ptgs, m, (short) options, b);
    // When the token bytes are at least five long and the byte at index 3 is 0x1c, the byte after
    // it is kept as the name's error code.
    if (ptgs != null && ptgs.length >= 5) {
      if (ptgs[3] == 0x1c) {
        sheet.setErrorCode(ptgs[4]);
      }
    }
    /*
     * _xlfn 커스텀 펑션 명 예외처리
     */
    if (sheet.isFunctionName()) {
      // The six-character "_xlfn." prefix is dropped and the rest upper-cased, so "_xlfn.concat"
      // is checked as "CONCAT"; it is used as the function name only if the registry knows it.
      if (name.startsWith("_xlfn.")) {
        if (FunctionRegistry.isKnownFunction(m_book, name.substring(6).toUpperCase())) {
          sheet.setFunctionName(name.substring(6).toUpperCase());
        }
      }
    }

    m_nameList.add(sheet);
  }

  @Override
  protected void addNames() {
    super.addNames();
  }

  protected void array() throws IOException {
    // Rows are 16-bit and columns 8-bit; one reserved byte and a 4-byte field are skipped, and the
    // remaining bytes of the record are parsed as the formula.
    int firstRow = readShort();
    int lastRow = readShort();
    int firstCol = readByte();
    int lastCol = readByte();
    int alwaysZero = readByte();
    skip(1);
    readInt();
    byte[] ba = m_FormulaParser.parse(getRecord(), m_nOffset, getRecordLength());

    Range2 range = new Range2(firstRow, firstCol, lastRow, lastCol);
    ArrayFormula af = new ArrayFormula(range, ba);
    // The option byte read above is kept as the array formula's flags.
    af.flags = alwaysZero;
    m_sheet.getAnnotations().add(af);

    readRecord();
  }

  protected void bookCodeName() {
    String strToUse;
    // BIFF7 code names use the base loader's readString(), while BIFF8 ones use a 16-bit character
    // count followed by Unicode text; the book is cast to CalcDocument.
    if (isBiff7()) {
      strToUse = readString();
    } else {
      int cch = readShort();
      strToUse = readUnicode(cch);
    }
    ((CalcDocument) m_book).setCodeName(strToUse);
  }

  protected AutoFilterManager createAutoFilterManager(int zoom) {
    // The filter manager is bound to the sheet currently being read.
    return new CalcAutoFilterManager(m_sheet, zoom);
  }

  protected void dbqueryext() {
    // The fields are read in record order only to move past them; none of them is stored.
    int dwQryID = readShort();
    int flags = readShort();
    int datFlags = readShort();
    int keepFrmtFlags = readInt();
    int dbFlags = readShort();
    int refreshInt = readByte();
    int backQuery = readByte();
    int prompt = readByte();
    skip(3);
    int rangeIndex = readShort();
    int cnnIndex = readShort();
    int fieldIndex = readShort();
    int rangeNameIndex = readShort();
    int sqlIndex = readShort();
  }

  protected String extstring() {
    // No extended string is produced; every call returns null.
    return null;
  }

  protected void formula() throws IOException {
    // Reads row, column, XF, the 8-byte cached value and the option flags, in that record order.
    m_formulaRow = readRow();
    m_formulaCol = readCol();
    int xf = readShort();
    m_num = readLong();
    m_grbit = readShort();
    boolean isShared = ((m_grbit & 0x8) >> 3 == 1) == true;
    dependentRow = (short) readShort();
    dependentCol = (short) readShort();

    // a first token of 1 is also handled as a shared formula
    if (m_bBuf[m_nOffset + 2] == 1) {
      isShared = true;
      count++;
    }

    /*
     * 수식을 파싱하다가 문제가 생기면 그 문제가 생긴 수식은 무시한다. 단, 이 때 m_ptgs를 초기화 해준다.
     */
    m_ptgs = null;
    // A formula that fails to parse is logged and skipped; m_ptgs was reset to null first, so the
    // cell gets no tokens instead of the previous formula's.
    try {
      m_ptgs = m_FormulaParser.parse(getRecord(), m_nOffset, getRecordLength());
    } catch (Exception e) {
      TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
    }

    m_formulaIndexXf = XfIndexMapper.toXfIndex((short) xf);

    // The next record is read before the cell is stored, so m_nRecordType below refers to the
    // record that follows this FORMULA.
    readRecord();

    // When the cached value decodes to type 2 no cell is written here; string() later writes it
    // with setCellText from the fields saved above.
    if (PackedValue.decodeType(m_num) != 2) {
      m_sheet.setCellData(m_formulaRow, m_formulaCol, m_ptgs, m_num, (byte) m_grbit, (short) m_formulaIndexXf);

      m_formulaCell = (FormulaCell) m_sheet.getCell(m_formulaRow, m_formulaCol);
    }

    // Relocation is skipped when the next record has type 545; otherwise changeFormula() runs now
    // against the shared formulas already known for this sheet.
    if (isShared && m_nRecordType != 545) {
      changeFormula();
    }
  }

  protected int m_sheetNumber;

  /**
   * Keeps the index and the sheet so the record handlers write into that sheet.
   */
  protected void getSheet(int sheetnumber) {
    m_sheetNumber = sheetnumber;
    m_sheet = m_book.getSheetAt(sheetnumber);
  }

  /**
   * Links comments with shapes on m_sheet; the argument itself is not read.
   */
  protected void linkCommentWithShape(CVSheet sh) {
    CVFilterUtility.linkCommentWithShape(m_sheet);
  }

  protected void newChartParser() {
    m_ChartParser = new CalcChartParser(session, m_sheet, isBiff7());
  }

  protected void oledbconn() {
    // 해당 RECORD를 헤석할 필요가 없으니 SKIP
  }

  /**
   * The "_SX_DB_CUR" storage is fetched once, only when the map has at least one cache. Each key
   * is turned into a stream name by PivotFieldUtil.formatIndex, and that stream is parsed into the
   * cache that sxidstm() registered. The LinkedHashMap keeps the order in which the records
   * arrived. The reader buffer is 2088 bytes for BIFF7 and 8228 otherwise, and the model is synced
   * once after all caches are read.
   */
  protected void openPivotCacheStream() {
    if (pivotCacheMap != null) {
      Iterator iter = pivotCacheMap.keySet().iterator();
      StorageEntry st = null;
      while (iter.hasNext()) {
        if (st == null) {
          st = (StorageEntry) storage.getEntry("_SX_DB_CUR");
        }
        Integer key = (Integer) iter.next();
        PivotField pcache = (PivotField) pivotCacheMap.get(key);
        StreamEntry se = (StreamEntry) st.getEntry(PivotFieldUtil.formatIndex(key.intValue()));
        InputStream is = se.createInputStream();
        BiffRecordReader brr = new BiffRecordReader(is, isBiff7() ? 2088 : 8228);
        PivotCacheStreamReader reader = new PivotCacheStreamReader(brr, pcache, (CalcDocument) m_book);
        reader.parse();
      }
      FilterUtility.syncWithModel((CalcDocument)m_book);
    }
  }

  /**
   * The shared-formula list is cleared before the base class opens the sheet, so formulas on this
   * sheet never match a SHRFMLA range read on an earlier sheet.
   */
  @Override
  protected void openSheet(int baseSheet) {
    // 새로운 시트에 SHRFMLA Record가 들어오면, Sheet간에 공유되면 안되기
    // 때문에 새로 SharedFormulaMgr를 설정한다.
    shrFormulaMgr = null;

    super.openSheet(baseSheet);

    linkCommentWithShape(m_sheet);
  }

  /**
   * Does nothing unless a VBA filter was set and the root storage has "_VBA_PROJECT_CUR".
   */
  public void openVBAStorage(RoBinary bi) {
    if (vbaFilter == null)
      return;

    // VBA 프로젝트를 파일 형태로 가져오는 경우(mso_filter)
    String path = null; 
    // Memory documents never get a path; for others a path ending in ".zip" is cleared, so such a
    // project is rebuilt from the in-memory storage instead.
    if (!ContextLocator.getLocator(m_sheet.getBook()).isMemoryDocument()) {
      path = context.getFilePath();
      // 껍데기에서 ".zip"로 넘기는 prop 특수 케이스 처리
      if (path.endsWith(".zip")) {
        path = null;        
      }
    }
    
    Entry vbaProjectEntry = storage.getEntry("_VBA_PROJECT_CUR");
    
    if (vbaProjectEntry == null)
      return;
      
    // With no usable file path the project is repackaged. PROJECT and PROJECTwm are copied from
    // the project storage, and every stream of its "VBA" substorage is collected into a new OLE
    // file. If that substorage is missing, nothing is passed to the filter.
    if ((path==null || path.length()==0) || !PathUtil.exists(path)) {
      int vbaIndex = 0;
      // VBA 내부 데이터를 파일 형태로 가져오는 경우(mso_loop_filter)
         
      Map vbaStreamMap = new HashMap();
      
      if (DebugFlags.isDebugEnabled()) {
        String[] names = storage.getEntryNames();
        for (String entryName : names) {
          TFLog.debug(TFLog.Category.CALC, "root Storage's stream... entryName = " + entryName);
        }
      }
      
      StorageEntry vbaProjectStorage = (StorageEntry)vbaProjectEntry;
      
      if (DebugFlags.isDebugEnabled()) {
        String[] vbaProjectInnerNames = vbaProjectStorage.getEntryNames();
        for (String entryName : vbaProjectInnerNames) {
          TFLog.debug(TFLog.Category.CALC, "vbaProjectStorage's stream... entryName = " + entryName);
        }
      }
      
      // PROJECT, PROJECTwm stream을 각각 추출해둔다. OleFileSystem의 root에 해당 stream을 바로 붙일 때 사용한다.
      StreamEntry projectEntry = (StreamEntry)vbaProjectStorage.getEntry("PROJECT");
      
      if (projectEntry != null) {
        RoBinary pb = projectEntry.getBinary();
        vbaStreamMap.put("PROJECT", pb.toByteArray());
      }
      
      StreamEntry projectwmEntry = (StreamEntry)vbaProjectStorage.getEntry("PROJECTwm");
      if (projectwmEntry != null) {
        RoBinary pbb = projectwmEntry.getBinary();
        vbaStreamMap.put("PROJECTwm", pbb.toByteArray());
      }
      
      // VBA storage 내부의 stream 을 모두 추출한다.
      StorageEntry vbaStorage = (StorageEntry)vbaProjectStorage.getEntry("VBA");
      byte[] byteBuffer = null;
      
      if (vbaStorage == null) {
        if (DebugFlags.isDebugEnabled()) {
          TFLog.debug(TFLog.Category.CALC, "VBA Entry is null");
        }
      } else {      
        String[] vbaInnerNames = vbaStorage.getEntryNames();
        for (String nm : vbaInnerNames) {          
          if (DebugFlags.isDebugEnabled()) {
            TFLog.debug(TFLog.Category.CALC, "VBA Storage's stream... entryName = " + nm);
          }
          
          StreamEntry streamEntry = (StreamEntry)vbaStorage.getEntry(nm);
          RoBinary binary = streamEntry.getBinary();
          vbaStreamMap.put(nm, binary.toByteArray());
        }
        
        /*
         * 얻어온 stream 들을 다시 ole 로 묶어서 저장한다. 묶을 때는 앞서와 달리, vba 이름으로 저장한 스토리지 이름으로
         * 추가시킨다. 
         */
        WritableOleFileSystem wofs = OleFileSystemFactory.getShared().createFileSystem();
        // The new root takes the Excel class ID, and the VBA streams go under a storage named and
        // classed like the source "VBA" storage.
        WritableStorageEntry root = (WritableStorageEntry) wofs.getRoot();
        root.setCLSID(ClassID.CLSID_EXCEL);
        WritableStorageEntry vbaStorageEntry = root.addStorageEntry(vbaStorage.getName(), vbaStorage.getCLSID());
      
        Set<String> keySet = vbaStreamMap.keySet();
        for (String key : keySet) {
          byteBuffer = (byte[]) vbaStreamMap.get(key);
          TFLog.debug(TFLog.Category.CALC, "key = " + key + ", bytes's length = " + byteBuffer.length);
          
          // PROJECT and PROJECTwm sit directly under the root, as in the source project storage,
          // while all other streams go into the rebuilt VBA storage.
          if (key.equals("PROJECT") || key.equals("PROJECTwm"))
            root.addStreamEntry(key, RoBinary.fromBytes(byteBuffer));    // root 에 각각 바로 추가
          else
            vbaStorageEntry.addStreamEntry(key, RoBinary.fromBytes(byteBuffer));    // "VBA" storage 에 추가
        }
          
        // 추가한 스토리지 엔트리를 write 한다.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
          // A failed write is only printed; the filter then receives whatever bytes were written.
          wofs.writeTo(baos);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
      
        byte[] originalByte = baos.toByteArray();
                
        // 다시 묶은 데이터를 VBA 필터에 넘긴다.
        try {
          // Any Throwable from the filter is swallowed, which leaves vbaProjectIndex unchanged.
          vbaIndex = vbaFilter.openVBAStorage(originalByte);
          ((CalcDocument)getBook()).vbaProjectIndex = vbaIndex;
        } catch (Throwable e) {
          // ignored
        }
      }
    }
    else
    {
      // 이하 부분은 파일형태로 VBA 프로젝트를 가져오는 경우다.
      try {
        // With an existing file path, the filter opens the project from the file directly and no
        // streams are copied.
        int vbaIndex = vbaFilter.openVBAStorage(path);
        ((CalcDocument)getBook()).vbaProjectIndex = vbaIndex;
      }
      catch (Throwable e) {
        e.printStackTrace();
      }      
    }
  }

  protected void qsisxtag() {
    (new QSISXTAGRecord(this)).parse();
  }

  /**
   * Must be set through setVBAFilter before openVBAStorage, which otherwise returns at once.
   */
  private IVBAFilter vbaFilter;

  public void setVBAFilter(IVBAFilter vbaFilter) {
    this.vbaFilter = vbaFilter;
  }

  protected void sheetChain() {
    // Feature is unsupported; the record is ignored.
  }

  /**
   * Uses the same BIFF7 and BIFF8 string encodings as bookCodeName() and requires the current
   * sheet to be a CalcSheet2.
   */
  protected void sheetCodeName() {
    String strToUse;
    if (isBiff7()) {
      strToUse = readString();
    } else {
      int cch = readShort();
      strToUse = readUnicode(cch);
    }
    ((CalcSheet2) m_sheet).codeName = strToUse;
  }

  /**
   * Shared formula definitions of the current sheet; created by the first SHRFMLA record and
   * dropped in openSheet().
   */
  private ArrayFormulaList shrFormulaMgr;

  protected void shrfmla() throws IOException {
    if (shrFormulaMgr == null) {
      shrFormulaMgr = new ArrayFormulaList();
    }

    // Reads the same range layout as array(); the first option byte is skipped and the next is
    // added to shrfmFormula.
    int firstRow = readShort();
    int lastRow = readShort();
    int firstCol = readByte();
    int lastCol = readByte();
    readByte();
    shrfmFormula += readByte();

    byte[] ba = m_FormulaParser.parse(getRecord(), m_nOffset, getRecordLength());
    Range2 range = new Range2(firstRow, firstCol, lastRow, lastCol);

    ArrayFormula shr = new ArrayFormula(range, ba);

    shrFormulaMgr.add(shr);

    // The FORMULA cell that came just before this record was written before this definition
    // existed, so it is relocated now with the new list.
    changeFormula();

    readRecord();
  }

  protected void string() {
    String strToUse;
    // The 16-bit length is a byte count for BIFF7 and a character count for BIFF8 Unicode text.
    int cch = readShort();
    if (isBiff7()) {
      strToUse = readString(cch);
    } else {
      strToUse = readUnicode(cch);
    }

    // Stores the text result on the cell of the latest formula(), reusing its tokens, flags and XF
    // index.
    m_sheet.setCellText(m_formulaRow, m_formulaCol, m_ptgs, strToUse, (byte) m_grbit, (short) m_formulaIndexXf);

    m_formulaCell = (FormulaCell) m_sheet.getCell(m_formulaRow, m_formulaCol);
  }

  protected void sxaddl() {
    (new SXAddl2Record(this)).parse();
  }

  /* (no Java-doc) Data cache 를 위한 처리 */
  protected void sxidstm() {
    // The stream index is read first and used as the cache's key. If parsing throws, the error is
    // logged and the cache is never added to pivotCacheMap, so openPivotCacheStream() skips it.
    int stmIndex = readShort();
    TFLog.error(TFLog.Category.CALC, "CVXlsLoader.sxvs() :: idstm = " + stmIndex);

    PivotTableBookRecordReader parser = new PivotTableBookRecordReader(this);

    try {
      parser.readSubStream();
      PivotField pField = parser.getPivotCache();

      ((CalcDocument) m_book).getPivotCaches().addField(pField);

      if (pivotCacheMap == null) {
        pivotCacheMap = new LinkedHashMap();
      }
      pivotCacheMap.put(stmIndex, pField);

    } catch (Exception e) {
      TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
    }

  }

  /**
   * These pivot-related records are accepted with no processing.
   */
  protected void sxrule() {
  }

  protected void sxselect() {
  }

  protected void sxth() {
  }

  protected void sxvdtex() {
  }

  /**
   * Pivot table from the latest sxview(); if a later parse throws, it keeps the earlier table,
   * which sxviewex9() then updates.
   */
  PivotTable ptModel;

  protected void sxview() {
    // The current sheet must be a CalcSheet2; a parse error is logged and no table is added.
    CalcSheet2 xlSheet = (CalcSheet2) getSheet();
    PivotTableSheetRecordReader parser = new PivotTableSheetRecordReader(this, xlSheet, isXL9);
    try {
      parser.readSubStream();
      ptModel = parser.getPtModel();
      xlSheet.getPivotTable().add(ptModel);
    } catch (Exception e) {
      TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
    }
  }

  protected void sxviewex() {
  }

  protected void sxviewex9() {
    // Applies the extended view data to the table from the latest sxview() record.
    new SXVIEWEX9Record(this, ptModel).parse();
  }

  protected void table() {
    // Rows are 16-bit and columns 8-bit. In grbit, bit 0 is the row-input flag, bit 1 the
    // column-input flag, and bits 2–3 give the type, so a grbit of 0x0006 yields bColInput true,
    // bRowInput false and type 1.
    int firstRow = readShort();
    int lastRow = readShort();
    int firstCol = readByte();
    int lastCol = readByte();
    int grbit = readShort();
    boolean bRowInput = ((grbit & 0x0001) == 0x0001) ? true : false;
    boolean bColInput = ((grbit & 0x0002) == 0x0002) ? true : false;
    byte type = (byte) ((grbit & 0x000c) >> 2);
    int row1 = readShort();
    short row2 = (short) readShort();
    int col1 = readShort();
    short col2 = (short) readShort();

    Range2 range = new Range2(firstRow, firstCol, lastRow, lastCol);

    ((CalcSheet2) m_sheet).getTableDefinitions().add(new TableDefinition(range, type, bColInput, bRowInput, row1, row2, col1, col2));
  }

  @Override
  protected void updateBook() {
    super.updateBook();

    this.updatePivotCache();
  }

}
