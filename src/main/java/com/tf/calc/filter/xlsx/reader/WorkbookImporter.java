/*
 * Imports the workbook part on top of CVWorkbookImporter and adds pivot cache and VBA handling.
 * After the base import succeeds, doImport calls readPivot. readPivot imports each cache
 * definition listed in pivotInfos, registers it with the document and in pivotCacheMap under its
 * cache id, then runs every queued pivot table definition importer. The VBA project part is then
 * handed to the VBA filter. Defined names become CalcSheet objects, and formulas are generated
 * with a BookXtiParser in the US locale.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.filter.proxy.IVBAFilter;
import com.tf.common.openxml.types.Relationship;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.CVPartImporterFactory;
import com.tf.cvcalc.filter.xlsx.reader.CVSheetImporter;
import com.tf.cvcalc.filter.xlsx.reader.CVWorkbookImporter;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.cvcalc.filter.xlsx.reader.XlsxConstants;
import com.tf.io.IOUtil;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.DatabaseName;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.formula.BookXtiParser;
import com.tf.spreadsheet.doc.formula.FormulaGenerator;
import com.tf.spreadsheet.doc.formula.XtiParser;
import com.seltatec.io.BinaryInput;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WorkbookImporter extends CVWorkbookImporter {
    /**
     * Id of the cache whose definition is being imported; readPivot sets it before calling
     * doImport on that cache's importer.
     */
    protected int cacheId;

    /**
     * Maps a cache id to its imported PivotField; it is created on the first successful cache
     * import, so it stays null when there are none.
     */
    private HashMap pivotCacheMap;
    /**
     * Pivot table definition importers queued by addPivotTableDefinitionImporter; they run after
     * all caches are read.
     */
    private List pivotDefImporters;

    List pivotInfos;

    /**
     * Set through setVBAFilter; while it is null, openVBAStorage does nothing.
     */
    private IVBAFilter vbaFilter;
    
    public WorkbookImporter(Workbook wb, XMLPartImporter importer, PartSource partSource,
                            String path, BinaryInput binIn) {
        super(wb, importer, partSource, path, binIn);
    }

    /**
     * Uses only the first vbaProject relationship and resolves its target against this part's
     * path. The value returned by the filter is stored as the document's vbaProjectIndex, and
     * anything thrown while opening leaves that index unchanged.
     */
    private void openVBAStorage(Workbook wb) {
        if (this.vbaFilter != null) {
            Relationship[] rs = this.rels.getRelationshipsByType(XlsxConstants.TYPE_VBAPROJECT);

            if (rs != null) {
                URI target = rs[0].target;
                String targetModePath = getPath() + target.toString();
                byte[] bytesOfStorage = IOUtil.toByteArray(this.cache.getPart(targetModePath));
                try {
                	int storagePtr = this.vbaFilter.openVBAStorage(bytesOfStorage);
                	((CalcDocument) wb).vbaProjectIndex = storagePtr;
				} catch (Throwable e) {
				
				}
            }
        }
    }

    /**
     * Caches are read before the table definitions, so every cache is already in pivotCacheMap
     * when a table definition runs. A missing cache part is printed and the loop moves on to the
     * next entry.
     */
    private void readPivot() {
        if (this.pivotInfos != null) {
            for (WorkbookImporter$PivotCacheInfo info : (List<WorkbookImporter$PivotCacheInfo>) this.pivotInfos) {
                try {
                    PivotCacheDefinitionImporter pcDefImporter = (PivotCacheDefinitionImporter) getPartImporter(
                            this.book, info.rId, null);
                    // Set before doImport, so it holds this cache's id during that import and is
                    // also used as the map key below.
                    this.cacheId = info.cacheId;

                    pcDefImporter.doImport();

                    PivotField pc = pcDefImporter.getPivotCache();

                    ((CalcDocument) this.book).getPivotCaches().addField(pc);

                    if (this.pivotCacheMap == null) {
                        this.pivotCacheMap = new HashMap();
                    }

                    this.pivotCacheMap.put(Integer.valueOf(this.cacheId), pc);
                } catch (PartNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        if (this.pivotDefImporters != null)
            for (PivotTableDefinitionImporter importer : (List<PivotTableDefinitionImporter>) this.pivotDefImporters)
                importer.doImport();
    }

    /**
     * Only queues the importer; it runs when readPivot is called from a successful doImport.
     */
    public void addPivotTableDefinitionImporter(PivotTableDefinitionImporter importer) {
        if (this.pivotDefImporters == null) {
            this.pivotDefImporters = new ArrayList();
        }
        this.pivotDefImporters.add(importer);
    }

    protected CVPartImporterFactory createImporterFactory() {
        return new PartImporterFactory();
    }

    /**
     * Builds a defined name as a CalcSheet holding the given formula bytes, marked global by bl1
     * and hidden by bl2.
     */
    protected DatabaseName createName(String name, byte[] fla, int kainset, boolean bl1, boolean bl2) {
        CalcSheet sheet = new CalcSheet(this.book, name, fla, kainset, (short) 0, bl1);
        sheet.setHidden(bl2);
        sheet.global = bl1;

        // a formula whose fourth token byte is 28 carries an error code in the fifth byte
        if ((fla != null) && (fla.length >= 5) && (fla[3] == 28)) {
            sheet.setErrorCode(fla[4]);
        }

        return sheet;
    }

    public TagAction createTagAction(String tag) {
        if (tag.equals("pivotCache")) {
            return new WorkbookImporter$PivotCache(this);
        }
        return super.createTagAction(tag);
    }

    /**
     * Links a WorksheetImporter2 back to this workbook importer; importers of other types are
     * returned unchanged.
     */
    protected CVSheetImporter createWorksheetImporter(Workbook wb, String rId, SheetData sheetData) {
        CVSheetImporter importer = (CVSheetImporter) getPartImporter(wb, rId, null);
        if (importer instanceof WorksheetImporter2) {
            ((WorksheetImporter2) importer).setWorkbookImporter(this);
        }
        return importer;
    }

    /**
     * The pivot and VBA steps run only when the base import succeeded, and the returned flag is
     * always the base result.
     */
    public boolean doImport() {
        boolean success = super.doImport();

        if (success) {
            try {
                readPivot();
                if (false) {
                    throw new IOException();
                }
                openVBAStorage(this.book);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return success;
    }

    /**
     * Call only after readPivot has stored at least one cache, since the map is null before then;
     * an unknown id gives null.
     */
    public PivotField getPivotCache(int cacheId) {
        return (PivotField) this.pivotCacheMap.get(Integer.valueOf(cacheId));
    }

    protected XtiParser getXTIParser(Workbook book) {
        return new BookXtiParser(book);
    }

    protected void initFormulaGenerator() {
        this.fGenerator = new FormulaGenerator(this.book, new BookXtiParser(this.book), false,
                Locale.US);
    }

    /**
     * Registers the pivotCache handler alongside the base class handlers.
     */
    public void initTagActions() {
        super.initTagActions();
        this.actions.put("pivotCache", new WorkbookImporter$PivotCache(this));
    }

    /**
     * Overridden to do nothing, so no name recalculation runs during this import.
     */
    protected void nameRecalc() {
    }

    protected void setCodeName(String codeName) {
        ((CalcDocument) this.book).setCodeName(codeName);
    }

    /**
     * Must be called before doImport for the VBA project part to be opened.
     */
    public void setVBAFilter(IVBAFilter vbaFilter) {
        this.vbaFilter = vbaFilter;
    }
}
