/*
 * Handles the pivotTableDefinition element that encloses the whole table. start picks the cache
 * manager and cache, stores name, caption and data axis on the importer, keeps the formatting and
 * total attributes as raw strings, and adds the table-level layout bits. end runs after every
 * nested element: it applies those strings to the table's options, registers the table on the
 * sheet and syncs the document.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.filter.FilterUtility;
import com.tf.cvcalc.filter.xlsx.reader.XlsxReadUtil;
import com.tf.spreadsheet.doc.util.BitFlagUtils;

import org.xml.sax.Attributes;

class PivotTableDefinitionImporter$PivotTableDefinition extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    /**
     * These hold the raw attribute values from start to end. Null means the attribute was absent,
     * which end treats, depending on the attribute, either as true or as leave-unchanged.
     */
    String applyNumberFormats;
    String applyBorderFormats;
    String applyFontFormats;
    String applyPatternFormats;
    String applyAlignmentFormats;
    String applyWidthHeightFormats;

    String preserveFormatting;
    String subtotalHiddenItems;
    String rowGrandTotals;
    String colGrandTotals;
    String useAutoFormatting;
    String autoFormatId;
    String errorString;
    String showError;
    String emptyString;
    String showMissing;

    PivotTableDefinitionImporter$PivotTableDefinition(PivotTableDefinitionImporter importer)
    {
        super();

        this.importer = importer;
    }

    PivotTableDefinitionImporter importer;

    /**
     * The options are written here rather than in start because Location.start replaces
     * importer.pivotTableOption with the new table's own options. Values written earlier would go
     * to the object the importer's constructor made.
     */
    public void end(String baseName)
    {
        // Nothing is applied or registered when getParent() equals "ext".
        if(importer.getParent() == null || !importer.getParent().equals("ext")) {
            // missingCaption and errorCaption are copied even when absent, so null replaces any
            // existing formatCode and subtitle.
            importer.pivotTableOption.formatCode = emptyString;
            // When absent, showMissing, applyWidthHeightFormats, colGrandTotals, rowGrandTotals
            // and preserveFormatting fall back to isTrue("true"). The other boolean attributes
            // change their bit only when present.
            if(showMissing != null) {
                importer.pivotTableOption.setRepeat(XlsxReadUtil.isTrue(showMissing));
            } else {
                importer.pivotTableOption.setRepeat(XlsxReadUtil.isTrue("true"));
            }
            importer.pivotTableOption.subtitle = errorString;
            if(showError != null) {
                importer.pivotTableOption.sizeFlags = BitFlagUtils.set(importer.pivotTableOption.sizeFlags, 0x0020, XlsxReadUtil.isTrue(showError));
            }
            if(applyWidthHeightFormats != null) {
                importer.pivotTableOption.setHeaderVisible(XlsxReadUtil.isTrue(applyWidthHeightFormats));
            } else {
                importer.pivotTableOption.setHeaderVisible(XlsxReadUtil.isTrue("true"));
            }
            // The other five apply*Formats attributes each own one bit of styleFlags: number
            // 0x0010, font 0x0020, alignment 0x0040, border 0x0080 and pattern 0x0100. For
            // example, applyNumberFormats="1" with applyFontFormats="1" sets 0x0030.
            if(applyAlignmentFormats != null) {
                importer.pivotTableOption.styleFlags = BitFlagUtils.set(importer.pivotTableOption.styleFlags, (short)0x0040, XlsxReadUtil.isTrue(applyAlignmentFormats));
            }
            if(applyPatternFormats != null) {
                importer.pivotTableOption.styleFlags = BitFlagUtils.set(importer.pivotTableOption.styleFlags, (short)0x0100, XlsxReadUtil.isTrue(applyPatternFormats));
            }
            if(applyFontFormats != null) {
                importer.pivotTableOption.styleFlags = BitFlagUtils.set(importer.pivotTableOption.styleFlags, (short)0x0020, XlsxReadUtil.isTrue(applyFontFormats));
            }
            if(applyBorderFormats != null) {
                importer.pivotTableOption.styleFlags = BitFlagUtils.set(importer.pivotTableOption.styleFlags, (short)0x0080, XlsxReadUtil.isTrue(applyBorderFormats));
            }
            if(applyNumberFormats != null) {
                importer.pivotTableOption.styleFlags = BitFlagUtils.set(importer.pivotTableOption.styleFlags, (short)0x0010, XlsxReadUtil.isTrue(applyNumberFormats));
            }
            if(colGrandTotals != null) {
                importer.pivotTableOption.setCompact(XlsxReadUtil.isTrue(colGrandTotals));
            } else {
                importer.pivotTableOption.setCompact(XlsxReadUtil.isTrue("true"));
            }
            if(rowGrandTotals != null) {
                importer.pivotTableOption.setEnabled(XlsxReadUtil.isTrue(rowGrandTotals));
            } else {
                importer.pivotTableOption.setEnabled(XlsxReadUtil.isTrue("true"));
            }
            if(preserveFormatting != null) {
                importer.pivotTableOption.setExpanded(XlsxReadUtil.isTrue(preserveFormatting));
            } else {
                importer.pivotTableOption.setExpanded(XlsxReadUtil.isTrue("true"));
            }
            if(subtotalHiddenItems != null) {
                importer.pivotTableOption.sizeFlags = BitFlagUtils.set(importer.pivotTableOption.sizeFlags, 0x0080, XlsxReadUtil.isTrue(subtotalHiddenItems));
            }
            if(useAutoFormatting != null) {
                importer.pivotTableOption.styleFlags = BitFlagUtils.set(importer.pivotTableOption.styleFlags, (short)0x0008, XlsxReadUtil.isTrue(useAutoFormatting));
            }

            // autoFormatId is parsed with Short.parseShort, so a value above 32767 throws
            // NumberFormatException.
            if(autoFormatId != null)
                importer.pivotTableOption.version = Short.parseShort(autoFormatId);

            // description is replaced only when tableStyleName has been set. Otherwise it keeps
            // its existing value.
            if (importer.tableStyleName != null)
                importer.pivotTableOption.description = importer.tableStyleName;

            // The table is registered only after all options are set, and syncWithModel runs last,
            // on the whole CalcDocument that owns the sheet.
            importer.sheet.getPivotTable().add(importer.ptModel);
            FilterUtility.syncWithModel((CalcDocument) importer.sheet.getBook());
        }
    }

    public void start(String baseName, Attributes atts)
    {
        // The sheet's book must be a CalcDocument, or the cast throws ClassCastException.
        // Location.start later uses this manager to increment the chosen cache's count.
        importer.pivotCacheMgr = ((CalcDocument) importer.sheet.getBook()).getPivotCaches();

        String s;
        s = atts.getValue("name");
        if(s != null) {
            importer.pivotTableName = s;
        }

        s = atts.getValue("cacheId");
        if(s != null) {
            // workbookImporter must already be set through setWorkbookImporter, or this lookup
            // throws NullPointerException.
            int cacheId = Integer.parseInt(s);
            importer.cache = importer.workbookImporter.getPivotCache(cacheId);
        }

        s = atts.getValue("dataCaption");
        if(s != null) {
            importer.dataCaption = s;
        }

        // dataOnRows="1" gives axisOnData 1, and false or absent gives 2. Location.start copies
        // the value into displayMode.
        s = atts.getValue("dataOnRows");
        if(s != null) {
            if(XlsxReadUtil.isTrue(s) == true) {
                importer.axisOnData = 1;
            } else {
                importer.axisOnData = 2;
            }
        } else {
            importer.axisOnData = 0x2;
        }

        applyWidthHeightFormats       = atts.getValue("applyWidthHeightFormats");
        applyAlignmentFormats         = atts.getValue("applyAlignmentFormats");
        applyPatternFormats           = atts.getValue("applyPatternFormats");
        applyFontFormats              = atts.getValue("applyFontFormats");
        applyBorderFormats            = atts.getValue("applyBorderFormats");
        applyNumberFormats            = atts.getValue("applyNumberFormats");
        preserveFormatting            = atts.getValue("preserveFormatting");
        subtotalHiddenItems           = atts.getValue("subtotalHiddenItems");
        useAutoFormatting             = atts.getValue("useAutoFormatting");

        autoFormatId                  = atts.getValue("autoFormatId");
        errorString                   = atts.getValue("errorCaption");
        showError                     = atts.getValue("showError");
        emptyString                   = atts.getValue("missingCaption");
        showMissing                   = atts.getValue("showMissing");
        rowGrandTotals                = atts.getValue("rowGrandTotals");
        colGrandTotals                = atts.getValue("colGrandTotals");

        // table-level layout flags: COMPACT (0x04), COMPACT_DATA (0x08), OUTLINE (0x01), OUTLINE_DATA (0x02)
        if (atts.getValue("compact") == null || XlsxReadUtil.isTrue(atts.getValue("compact"))) {
            // compact and compactData set their bit when absent or true, while outline and
            // outlineData set theirs only when present and true, so with all four
            // absent the table contributes 0x0C.
            importer.layoutType = BitFlagUtils.set(importer.layoutType, 4, true);
        }

        // Like the compact bit, this bit and the two outline bits are only ever set and never
        // cleared, so they stay in layoutType for every pivotField end.
        if (atts.getValue("compactData") == null || XlsxReadUtil.isTrue(atts.getValue("compactData"))) {
            importer.layoutType = BitFlagUtils.set(importer.layoutType, 8, true);
        }

        if (atts.getValue("outline") != null && XlsxReadUtil.isTrue(atts.getValue("outline"))) {
            importer.layoutType = BitFlagUtils.set(importer.layoutType, 1, true);
        }

        if (atts.getValue("outlineData") != null && XlsxReadUtil.isTrue(atts.getValue("outlineData"))) {
            importer.layoutType = BitFlagUtils.set(importer.layoutType, 2, true);
        }
    }
}
