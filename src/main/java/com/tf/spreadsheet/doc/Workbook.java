/*
 * Holds a spreadsheet document's state: the sheet array, shared strings, styles, number formats,
 * pictures, external references and formula machinery, and dispatches change events for it. The
 * constructor derives a telephone country code and locale codes, then calls initialize, which
 * builds the defaults, formula engine and colors before the remaining tables; the event dispatcher
 * is created only after that. Sheets come from createSheets or insertSheet, each stamped with a
 * running counter, and the active sheet index drives getActiveSheet, getDrawingContext and the
 * sheet events. dispose releases file-backed picture binaries and nulls most references, after
 * which getSheetCount reports 0.
 */
package com.tf.spreadsheet.doc;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PictureContainer;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;
import com.tf.spreadsheet.doc.extend.Extensions;
import com.tf.spreadsheet.doc.format.CellFormatTable;
import com.tf.spreadsheet.doc.format.CellStyleTable;
import com.tf.spreadsheet.doc.format.ColorTable;
import com.tf.spreadsheet.doc.format.DateSerialConverter;
import com.tf.spreadsheet.doc.format.DifferentialFormat;
import com.tf.spreadsheet.doc.format.DisplayFormatTable;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.format.FormatHandler;
import com.tf.spreadsheet.doc.format.LocaleCodes;
import com.tf.spreadsheet.doc.format.NumberFormatTable;
import com.tf.spreadsheet.doc.format.SheetStyleTable;
import com.tf.spreadsheet.doc.format.ValueFormatter;
import com.tf.spreadsheet.doc.format.locale.LocaleFormats;
import com.tf.spreadsheet.doc.formula.FunctionRegistry;
import com.tf.spreadsheet.doc.func.FunctionInfo;
import com.tf.spreadsheet.doc.func.FunctionLibrary;
import com.tf.spreadsheet.doc.text.FontRun;
import com.tf.spreadsheet.doc.util.NumberParser;
import com.tf.spreadsheet.doc.util.SheetUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Workbook
  implements com.tf.common.api.IDocument, ShapeContainer, Bounds2, Printable
{
  /**
   * Incremented once per sheet created and written into that sheet's lastColumn; nothing here
   * decrements it.
   */
  public int sheetCounter = 0;
  public String formatVersion = "3.0";
  public boolean largeGrid = false;
  public short localeCode;
  public short regionCode;
  protected int activeSheetIndex;
  public Theme theme;
  public SharedStringTable sharedStrings;
  public ColorTable colorTable;
  public ExternalReferenceList bindings;
  public RangeFilter sheetTable;
  public RowData extensionData;
  /** The differential formats conditional formats apply, by index. */
  public final List<DifferentialFormat> differentialFormats = new ArrayList<DifferentialFormat>();
  protected FunctionLibrary functions = null;
  protected SheetStyleTable sheetStyles;
  protected FormulaEngine formulaEngine;
  protected FunctionRegistry formulaParser;
  public RecordList rowTable;
  public RecordList columnTable;
  protected CalcState calcState;
  public PictureStore pictureStore;
  public DrawingIDMap drawingIds;
  /**
   * Field initializers run in textual order, so formatTable exists before cellFormats is built
   * from it on the next line.
   */
  public ValueFormatter formatTable = new ValueFormatter();
  public CellFormatTable cellFormats = new CellFormatTable(this.formatTable);
  public ViewOptions viewOptions;
  /**
   * Starts empty so getSheetCount is 0 before any sheets are created; dispose sets it to null.
   */
  public SheetData[] sheets = new SheetData[0];
  public SheetUtil sheetUtil = new SheetUtil();
  public boolean autoCalc = true;
  public CellStyleTable styleSet;
  public DisplayFormatTable printSettings;
  public Extensions extensions;
  public boolean modified;
  public EventDispatcher eventDispatcher;
  private IShape defaultShape;
  private LocaleFormats localeFormats;
  public int viewFlags;
  public int countryCode;
  public NumberFormatTable numberFormats;
  public FontTable fontTable = new FontTable();
  public FormatHandler formatHandler = new FormatHandler();
  public NumberParser valueParser = new NumberParser();
  public DateSerialConverter dateParser = new DateSerialConverter();

  public Workbook()
  {
    // Telephone country code of the current locale, -1 when there is no match.
    Locale locale = com.tf.common.i18n.LocaleManager.getLocale();
    int code = -1;
    if (locale != null)
    {
      String localeName = locale.toString();
      if (localeName.equals("de_DE")) code = 49;
      else if (localeName.equals("es_MX")) code = 52;
      else if (localeName.equals("es_ES")) code = 34;
      else if (localeName.equals("is_IS")) code = 354;
      else if (localeName.equals("en_US")) code = 1;
      else if (localeName.equals("de_DE")) code = 49;
      else if (localeName.equals("en_GB")) code = 44;
      else if (localeName.equals("en_AU")) code = 61;
      else if (localeName.equals("it_IT")) code = 39;
      else if (localeName.equals("ja_JP")) code = 81;
      else if (localeName.equals("zh_TW")) code = 886;
      else if (localeName.equals("zh_CN")) code = 86;
      else if (localeName.equals("pt_BR")) code = 55;
      else if (localeName.equals("fr_FR")) code = 33;
      else if (localeName.equals("ko_KR")) code = 82;
    }
    this.countryCode = code;
    this.localeCode = LocaleCodes.toCode(com.tf.common.i18n.LocaleManager.getLocale());
    this.regionCode = LocaleCodes.toCode(com.tf.common.i18n.LocaleManager.getRegionLocale());
    this.modified = false;
    // initialize and the init hooks it calls are overridable and run from this constructor, so a
    // subclass override runs before the subclass's own field initializers.
    initialize();
    this.eventDispatcher = new EventDispatcher(this);
  }

  public final PictureContainer getPictureContainer()
  {
    return this.pictureStore;
  }

  public final IShape getDefaultShape()
  {
    // Built once on first request and cached; later look-and-feel changes do not rebuild it.
    if (this.defaultShape == null)
    {
      this.defaultShape = new DefaultShape();
      FillFormat fillFormat = new FillFormat();
      LineFormat lineFormat = new LineFormat();
      // The modern look and feel gets explicit RGB fill and line colors and a 0.75 line width;
      // otherwise the colors are given as MSOColor values and the width is left at its default.
      if (com.tf.common.util.LookAndFeelUtil.isModern())
      {
        fillFormat.setFillColor(new MSOColor(new Color(9023969)));
        lineFormat.setLineColor(new MSOColor(new Color(3829937)));
        lineFormat.setWidth(0.75D);
      }
      else
      {
        fillFormat.setFillColor(new MSOColor(134217793));
        lineFormat.setLineColor(new MSOColor(134217792));
      }
      TextFormat textFormat = new TextFormat();
      textFormat.setAutoFit(true);
      this.defaultShape.put(IShape.FILL_FORMAT, fillFormat);
      this.defaultShape.put(IShape.LINE_FORMAT, lineFormat);
      this.defaultShape.put(IShape.TEXT_FORMAT, textFormat);
    }
    return this.defaultShape;
  }

  /** The drawing of the active sheet. */
  public final DrawingContext getDrawingContext()
  {
    return getActiveSheet();
  }

  public final DrawingIDMap getDrawingIDMap()
  {
    return this.drawingIds;
  }

  public final int getSheetCount()
  {
    // Null only after dispose, in which case 0 is reported.
    return this.sheets == null ? 0 : this.sheets.length;
  }

  public final short getMaxColumn()
  {
    // Returns the highest column index: 16383 for the large grid, 255 otherwise.
    return this.largeGrid ? (short) 16383 : (short) 255;
  }

  public final int getMaxRow()
  {
    return this.largeGrid ? 1048575 : 65535;
  }

  public final int getActiveSheetIndex()
  {
    return this.activeSheetIndex;
  }

  public final FunctionRegistry getFormulaParser()
  {
    return this.formulaParser;
  }

  public final void initLayout()
  {
    // printSettings stays null until this is called.
    this.printSettings = new DisplayFormatTable(this.formatTable);
  }

  public final String[] getSheetNames()
  {
    String[] names = new String[getSheetCount()];
    for (int i = 0; i < names.length; i++)
    {
      names[i] = this.sheets[i].getSheetName();
    }
    return names;
  }

  public final FunctionLibrary getFunctions()
  {
    // The function library is built lazily on first use.
    if (this.functions == null) {
      initFunctions();
    }
    return this.functions;
  }

  public final SheetStyleTable getSheetStyles() {
    return this.sheetStyles;
  }

  /**
   * Replaces the calc state and sheet styles with fresh ones.
   */
  public final void resetState() {
    initDefaults();
  }

  public final RowData getExtensionData() {
    if (this.extensionData == null) {
      this.extensionData = new RowData();
    }
    return this.extensionData;
  }

  public final int findNextSheet(int start, boolean includeHidden) {
    int count = getSheetCount();
    // A negative start is clamped to 0. The scan returns the first qualifying sheet at or after
    // start, or -1 if there is none.
    start = Math.max(0, start);
    for (int j = start; j < count; j++)
    {
      if ((includeHidden) || (!isHidden(j))) {
        return j;
      }
    }
    return -1;
  }

  public final int getFirstSheet(short externSheetIndex)
  {
    // The extern sheet entry at that index gives the first sheet; getLastSheet reads the last
    // sheet of the same entry.
    return ((ExternSheet)this.sheetTable.get(externSheetIndex)).firstSheet;
  }

  protected SheetData createSheet(int index)
  {
    return new SheetData(this, index);
  }

  protected void initFormulaParser() {
    this.formulaParser = new FunctionRegistry(this);
  }

  public void onRowHeightChanged(int first, int second)
  {
  }

  public void insertSheet(int index, String name) {
    // The sheet table is notified of the insertion before the array is rebuilt.
    this.sheetTable.onSheetInserted(index);
    SheetData[] newSheets = new SheetData[getSheetCount() + 1];
    // The index must lie in 0..count or arraycopy throws. With three sheets and index 1, sheet 0
    // stays, sheets 1 and 2 move to 2 and 3, and slot 1 receives the new sheet.
    System.arraycopy(this.sheets, 0, newSheets, 0, index);
    System.arraycopy(this.sheets, index, newSheets, index + 1, getSheetCount() - index);
    this.sheets = newSheets;
    SheetData sheet = createSheet(index);
    // The counter is pre-incremented, so the first sheet created gets 1.
    sheet.lastColumn = (++this.sheetCounter);
    this.sheets[index] = sheet;
    getSheet(index).setSheetName(name);
  }

  public final void fireEvent(CVEvent event)
  {
    this.eventDispatcher.dispatch(event);
  }

  public void setActiveSheet(SheetData previous, int index)
  {
    // The caller supplies the previous sheet; this method does not look it up before switching.
    this.activeSheetIndex = index;
    SheetData active = getActiveSheet();
    fireEvent(new CVEvent(this, "activeSheet", previous, active));
  }

  protected void fireSheetEvent(SheetData sheet, String property, Object oldValue, Object newValue) {
    fireEvent(new CVEvent(sheet, property, oldValue, newValue));
  }

  public final int findPreviousSheet(int start, boolean includeHidden)
  {
    // Searches strictly before start, nearest first; -1 when no sheet qualifies.
    for (int i = start - 1; i >= 0; i--)
    {
      if ((includeHidden) || (!isHidden(i))) {
        return i;
      }
    }
    return -1;
  }

  public final int findSheetIndex(String name)
  {
    for (int i = 0; i < this.sheets.length; i++) {
      // Names compare case-insensitively and the first match wins.
      if (this.sheets[i].getSheetName().equalsIgnoreCase(name)) {
        return i;
      }
    }
    return -1;
  }

  public final int getLastSheet(short externSheetIndex)
  {
    return ((ExternSheet)this.sheetTable.get(externSheetIndex)).lastSheet;
  }

  public void initialize()
  {
    initDefaults();
    initFormulaEngine();
    initColors();
    this.sharedStrings = new SharedStringTable();
    // styleSet is the same object as cellFormats, not a copy.
    this.styleSet = this.cellFormats;
    this.rowTable = new RecordList();
    this.columnTable = new RecordList();
    this.bindings = new ExternalReferenceList(this);
    // sheetTable is built on bindings, so bindings must be created on the line before.
    this.sheetTable = new RangeFilter(this.bindings);
    this.pictureStore = new PictureStore();
    this.drawingIds = new DrawingIDMap();
    this.numberFormats = new NumberFormatTable();
    initFormulaParser();
    this.localeFormats = new LocaleFormats();
  }

  public void createSheets(int count)
  {
    this.sheets = new SheetData[count];
    // Replaces any existing sheets; each new sheet is created with its index and the next counter
    // value.
    for (int i = 0; i < this.sheets.length; i++)
    {
      SheetData sheet = createSheet(i);
      sheet.lastColumn = (++this.sheetCounter);
      this.sheets[i] = sheet;
    }
  }

  public final int resolveIndex(int firstSheet, int lastSheet) {
    RangeFilter filter = this.sheetTable;
    getSheetCount();
    // Resolves the range within this workbook's own book entry.
    return filter.indexOf(this.bindings.getSelfBookIndex(), firstSheet, lastSheet);
  }

  /** The xlsx reader's call once the theme, styles and shared strings are read; nothing waits for it here. */
  public void onGlobalPartsImported()
  {
  }

  /** The xlsx reader's call once the sheet at index is read; nothing waits for it here. */
  public void onSheetImported(int index)
  {
  }

  public final int addSharedString(String text)
  {
    // A null text is stored as an empty string; the return value is the index the shared string
    // table assigns.
    if (text == null) {
      text = "";
    }
    ObjectRef entry = new ObjectRef(text);
    entry.text = text;

    return this.sharedStrings.add(entry);
  }

  protected void initFormulaEngine() {
    this.formulaEngine = new FormulaEngine(this);
  }

  public void onSheetRemoved(int index)
  {
  }

  public final BinaryRecord getCell(int externSheetIndex, int nameIndex)
  {
    BinaryRecord record = null;
    ExternSheet externSheet = (ExternSheet)this.sheetTable.get(externSheetIndex);
    ExternalBook book = (ExternalBook)this.bindings.getBook(externSheet.getBookIndex());
    // The source table depends on the book's flags, checked in order: add-in functions read
    // rowTable, linked books read columnTable, and other books read their own names.
    if (book.addInFunctions)
      record = (BinaryRecord)this.rowTable.get(nameIndex);
    else if (book.linked)
      record = (BinaryRecord)this.columnTable.get(nameIndex);
    else if (!book.internalRefs) {
      record = (BinaryRecord)book.getNames().get(nameIndex);
    } else if (book.internalRefs)
    {
      try
      {
        // An out-of-range index is caught and leaves record null, so the formula engine fallback
        // below still runs.
        record = (BinaryRecord)book.getNames().get(nameIndex);
      }
      catch (ArrayIndexOutOfBoundsException ignored) {
      }
      // Fall back to the formula engine's own entries.
      if (record == null) {
        try
        {
          // Any exception from the engine is swallowed, leaving the result null.
          FunctionInfo info = getFormulaEngine().getFunctionInfo(nameIndex);
          if (info != null)
            record = new BinaryRecord(info.getName(), info.getData(), (short) 0);
        } catch (Exception ignored) {
        }
      }
    }
    else record = null;
    return record;
  }

  protected void initColors()
  {
    this.colorTable = new ColorTable();
  }

  public void setSelectedSheet(int index) {
    // The previous sheet is captured before the index changes so the activeSheet event can report
    // it.
    SheetData previous = getSheet(this.activeSheetIndex);
    SheetData selected = getSheet(index);
    if (this.activeSheetIndex != index)
    {
      this.activeSheetIndex = index;
      selected = getActiveSheet();
    }
    // Both events fire even when index equals the active sheet, the selection event first.
    fireEvent(new CVEvent(this, "multiSheetSelectionChanged", null, null));

    fireEvent(new CVEvent(this, "activeSheet", previous, selected));
  }

  protected void initFunctions() {
    this.functions = new FunctionLibrary();
  }

  public SheetData getSheet(int index)
  {
    SheetData sheet = null;
    // An out-of-range index returns null; a null sheet array after dispose prints a stack trace
    // and also returns null.
    try {
      sheet = this.sheets[index];
    }
    catch (ArrayIndexOutOfBoundsException ignored) {
    }
    catch (NullPointerException e) {
      e.printStackTrace();
    }
    return sheet;
  }

  public final String getSharedString(int index)
  {
    return this.sharedStrings.getString(index);
  }

  public final FontRun[] getRichText(int index)
  {
    ObjectRef entry = (ObjectRef)this.sharedStrings.get(index);
    // A missing entry gives null rather than an empty run array.
    return entry == null ? null : entry.runs;
  }

  public final boolean isHidden(int index)
  {
    byte visibility = getSheet(index).getVisibilityFlags();

    // 32 and 48 are the hidden visibility states.
    return (visibility == 32) || (visibility == 48);
  }

  public final ColorTable getColorTable()
  {
    return this.colorTable;
  }

  public final void setActiveIndex(int index)
  {
    this.activeSheetIndex = index;
  }

  public boolean isReadOnly()
  {
    return false;
  }

  public FormulaEngine getFormulaEngine()
  {
    return this.formulaEngine;
  }

  public int getDocumentType()
  {
    return 0;
  }

  public final void dispose()
  {
    this.styleSet = null;
    this.sheets = null;
    this.colorTable = null;
    this.printSettings = null;
    this.sharedStrings = null;
    this.formatTable = null;
    this.formulaParser = null;
    this.bindings = null;
    this.sheetTable = null;
    this.calcState = null;

    this.cellFormats = null;
    this.sheetUtil = null;
    this.viewOptions = null;
    this.rowTable = null;
    this.columnTable = null;
    this.formulaEngine = null;
    this.functions = null;
    this.formatVersion = null;
    this.sheetStyles = null;
    this.eventDispatcher = null;
    this.theme = null;

    // File-backed picture binaries are released before the store reference is dropped.
    if (this.pictureStore != null) {
      this.pictureStore.releaseFileBinaries();
    }
    this.pictureStore = null;
  }

  protected void initDefaults()
  {
    // Also run by resetState, so these two objects are replaced there.
    this.calcState = new CalcState();
    this.sheetStyles = new SheetStyleTable();
  }

  public void onLoaded()
  {
  }

  public ViewOptions getViewOptions()
  {
    return this.viewOptions;
  }

  public CalcState getCalcState()
  {
    return this.calcState;
  }

  public SheetData getActiveSheet()
  {
    // Returns null when the active index is outside the sheet array.
    return getSheet(this.activeSheetIndex);
  }
}
