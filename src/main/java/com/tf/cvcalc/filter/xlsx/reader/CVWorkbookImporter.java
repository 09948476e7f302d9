/*
 * Imports a workbook part into a Workbook. Tag actions registered in initTagActions and built by
 * createTagAction read workbook-level elements, collecting sheet importers, external-reference
 * importers and defined names. doImport then loads the theme, styles and shared strings, imports
 * each collected sheet while handing reusable buffers from one worksheet importer to the next,
 * runs the second pass of every external-reference importer and recalculates names. Progress is
 * reported as the number of sheets processed.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.framework.context.ContextMap;
import com.tf.common.framework.context.ContextValue;
import com.tf.common.framework.context.ContextLocator;
import com.tf.common.framework.context.UnsupportedFeatureList;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.IProgressCheckable;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.DatabaseName;
import com.tf.spreadsheet.doc.formula.XtiParser;
import com.tf.spreadsheet.doc.formula.BookXtiParser;
import com.tf.spreadsheet.doc.formula.FormulaGenerator;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.io.PartSource;
import com.seltatec.io.BinaryInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

public class CVWorkbookImporter extends XMLPartImporter implements IProgressCheckable {

  protected Workbook book;
  /**
   * External-reference importers added by the externalReference action after their first pass;
   * doImport runs their second pass in the same order.
   */
  List extRefImporter;
  protected FormulaGenerator fGenerator;
  /**
   * Sheet importers in workbook order, replaced with a new list when the sheets element starts;
   * entry i matches the sheet inserted at index i.
   */
  List sheets;
  // current progress value.
  private int processValue = 0;

  /**
   * Construct a Workbook Importer.
   * 
   * @param book A writable Workbook to load data to
   * @param parent The parent PartImporter
   * @param ps The current <code>PartSource</code>
   * @param partname The name of current part in <code>PartSource</code>
   * @param bin The BinaryInput to read data from
   */
  public CVWorkbookImporter(Workbook book, XMLPartImporter parent,
      PartSource ps, String partname, BinaryInput bin) throws PartNotFoundException {
    super(parent, ps, partname, bin);
    this.book = book;
    extRefImporter = new ArrayList();
    initFormulaGenerator();
  }

  /**
   * Create an importer to import a worksheet.
   * 
   * @param book A workbook to load data to
   * @param attr The Attributes set the sheets tag.
   * @return A sheet importer
   */
  final CVSheetImporter createWorksheetImporter(Workbook book, Attributes attr) {
    CVSheetImporter importer = null;

    if ("".equals(attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id"))) {
      // No relationship id: use an empty sheet importer.
      importer = new CVSheetImporter();
    } else {
      try {
        // If the part is missing, the error is logged and null is returned, so callers must cope
        // with a null importer.
        importer = createWorksheetImporter(book, attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id"), null);
      } catch (PartNotFoundException e) {
        TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
      }
    }

    return importer;
  }

  protected DatabaseName createName(String nameStr, byte[] formula, int sheet, boolean isGlobal, boolean isHidden) {
    DatabaseName name = new DatabaseName(book, nameStr, formula, sheet, (short) 0, isGlobal);
    name.setHidden(isHidden); // hidden
    name.global = isGlobal;

    // Requiring at least five bytes keeps index 4 in range; a null or shorter formula gets no
    // error code.
    if (formula != null && formula.length >= 5 && formula[3] == 0x1C) { // lptg err
      name.setErrorCode(formula[4]); // set error code
    }

    return name;
  }

  /**
   * {@inheritDoc}
   */
  public TagAction createTagAction(String name) {
    // Each call builds a fresh action bound to this importer; any element name other than these
    // five yields null.
    return name.equals("definedNames") ? new CVWorkbookImporter$DefinedNames(this) :
        name.equals("definedName") ? new CVWorkbookImporter$DefinedName(this) :
        name.equals("externalReferences") ? new CVWorkbookImporter$ExternalReferences(this) :
        name.equals("externalReference") ? new CVWorkbookImporter$ExternalReference(this) :
        name.equals("workbookProtection") ? new CVWorkbookImporter$WorkBookProtection(this) :
        null;
  }
  
  protected CVSheetImporter createWorksheetImporter(Workbook book, String rId, SheetData sheetData)
      throws PartNotFoundException {
    // The sheetData argument is not used here; the part importer found for rId is cast to
    // CVSheetImporter, so that relationship must lead to one.
    return (CVSheetImporter) getPartImporter(book, rId, null);
  }

  /**
   * {@inheritDoc}
   */
  public boolean doImport() {
    boolean isSuccess = false;
    CVWorksheetImporter2 commonImporter = null;
    super.doImport();
    Theme drawingBinding = null;
    CVSharedStringsPartImporter sst = null;

    // Import from workbook to global informations.
    try {
      // Theme, styles and shared strings are loaded before any sheet, because each sheet importer
      // is given the theme and the shared-string table stays attached to the book until all sheets
      // are done.
      CVThemeImporter importer = (CVThemeImporter) getPartImporter(book,
          XlsxConstants.TYPE_THEME.toString(), null);
      if (importer != null) {
        importer.doImport();
        drawingBinding = importer.getTheme();
        book.theme = drawingBinding;
      }
      // styles
      ((StyleImporter2) getPartImporter(book,
          XlsxConstants.TYPE_STYLES.toString(), null)).doImport();

      sst = (CVSharedStringsPartImporter) getPartImporter(book,
          XlsxConstants.TYPE_SHAREDSTRINGS.toString(), null);
      if (sst != null) {
        book.sharedStrings.attach(sst);
        sst.doImport();
      }
    } catch (PartNotFoundException pe) {
      TFLog.error(TFLog.Category.CALC, pe.getMessage(), pe);
    }

    book.onGlobalPartsImported();

    boolean fileSharing = true;

    // Stop the import when the context holds a false "fileSharing" value.
    ContextLocator contextLocator = ContextLocator.getLocator(book);
    if (null != contextLocator) {
      ContextValue cv = ((ContextMap) contextLocator).get("fileSharing");

      if (null != cv) {
        // The context entry's value must be a Boolean, since it is cast without a check.
        fileSharing = ((Boolean) cv.value).booleanValue();
      }
    }

    // When fileSharing is false, no sheets, external references or names are processed, and
    // doImport returns false.
    if (fileSharing) {
      // import each of worksheets
      for (int i = 0; i < sheets.size(); i++) {
        CVSheetImporter importer = (CVSheetImporter) sheets.get(i);

        CVWorksheetImporter2 currentImporter =
            (importer instanceof CVWorksheetImporter2 ? (CVWorksheetImporter2) importer : null);
        if (currentImporter != null) {
          // The first worksheet importer allocates buffers, and each later one takes over the
          // buffers of the previous CVWorksheetImporter2; the last holder disposes them once after
          // the loop.
          if (commonImporter == null) {
            currentImporter.initBuffers();
          } else {
            currentImporter.recycleBuffers(commonImporter);
          }
        }

        importer.setTheme(drawingBinding);
        // Very hidden sheets skip their content import but still get shape listeners, the
        // sheet-imported callback and a progress step, so processValue still ends at
        // sheets.size().
        if (!importer.isVeryHidden()) {
          importer.doImport();
        }
        importer.addListenerToShapes();
        book.onSheetImported(i);
        ++processValue;
        // the next worksheet importer reuses the buffers of this one
        if (currentImporter != null) {
          commonImporter = currentImporter;
        }
      }
      // Release buffers used for this generic importer.
      if (commonImporter != null) {
        commonImporter.disposeBuffers();
      }

      if (sst != null) {
        book.sharedStrings.detach();
      }

      // post processing for cross referencing sheets.
      for (int i = 0, size = extRefImporter.size(); i < size; i++) {
        ExternalReferenceImporter importer =
            (ExternalReferenceImporter) extRefImporter.get(i);
        importer.setOption((byte) 2);
        importer.doImport();
      }
      // Names are recalculated last, once sheets and external references are in place.
      nameRecalc();
      isSuccess = true;
    }

    return isSuccess;
  }

  /**
   * {@inheritDoc}
   */
  public void fillCriticalUnsupportedList(UnsupportedFeatureList list) {
    parent.fillCriticalUnsupportedList(list);
  }

  /**
   * {@inheritDoc}
   */
  public void fillUnsupportedList(UnsupportedFeatureList list) {
    parent.fillUnsupportedList(list);
  }

  /**
   * Get Workbook.
   * @return workbook instance
   */
  public Workbook getBook() {
    return this.book;
  }

  /**
   * {@inheritDoc}
   */
  public FormulaGenerator getFormulaGenerator() {
    return this.fGenerator;
  }

  /**
   * {@inheritDoc}
   */
  public int getProgressMax() {
    // Before the sheets list exists the maximum is a fixed 100; afterwards it is the sheet count,
    // which matches the one progress step taken per sheet.
    return sheets != null ? sheets.size() : 100;
  }

  /**
   * {@inheritDoc}
   */
  public int getProgressMin() {
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  public int getProgressValue() {
    return processValue;
  }

  protected void setCodeName(String codeName) {
    // DO nothing.
  }

  protected XtiParser getXTIParser(Workbook aBook) {
    return new BookXtiParser(aBook);
  }
  /**
   * Initialize FromulaGenerator object.
   */
  protected void initFormulaGenerator() {
    // Called from the constructor, so the generator exists before any defined-name formula is
    // compiled; it is given a fixed en-US locale instead of the default locale, and getXTIParser
    // can be overridden to supply a different parser.
    fGenerator = new FormulaGenerator(book, getXTIParser(book), false, new Locale("en", "US"));
  }

  /**
   * {@inheritDoc}
   */
  public void initTagActions() {
    // Each registered action keeps a reference to this importer and writes what it reads into the
    // importer's book or lists.
    actions.put("workbook", new CVWorkbookImporter$Workbook(this));
    actions.put("fileSharing", new CVWorkbookImporter$FileSharing(this));
    actions.put("fileVersion", new CVWorkbookImporter$FileVersion(this));
    actions.put("workbookPr", new CVWorkbookImporter$WorkbookPr(this));
    actions.put("bookViews", new CVWorkbookImporter$BookViews(this));
    actions.put("workbookView", new CVWorkbookImporter$WorkbookView(this));
    actions.put("sheets", new CVWorkbookImporter$Sheets(this));
    actions.put("sheet", new CVWorkbookImporter$Sheet(this));
    actions.put("calcPr", new CVWorkbookImporter$CalcPr(this));
  }

  protected void nameRecalc() {
    book.getFormulaEngine().recalcNames();
  }
}
