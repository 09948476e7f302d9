/*
 * Builds the PivotTable from the location element. start parses ref and creates the table from the
 * cache chosen by the pivotTableDefinition start. end copies the caption and name collected there.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.PivotTable;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.CellReferenceParser;

import org.xml.sax.Attributes;

class PivotTableDefinitionImporter$Location extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$Location(PivotTableDefinitionImporter importer)
    {
        super();

        this.importer = importer;
    }

    public void end(String baseName)
    {
        importer.ptModel.setCaption(importer.dataCaption);
        importer.ptModel.name = importer.pivotTableName;
    }

    public void start(String baseName, Attributes atts)
    {
        String s = atts.getValue("ref");
        if(s != null) {
            Range2 aRange = new Range2();
            CellReferenceParser.parseCellReference(importer.sheet, aRange, 0, 0, s, false);
            int aRow = aRange.getFirstRow();
            int aCol = aRange.getFirstCol();
            int aBottom = aRow;
            int aRight = aCol;
            Range2 sourceRange = new Range2(aRow, aCol, aBottom, aRight);
            // The table gets the whole parsed ref range. From here on, importer.pivotTableOption
            // is the table's own options object, which the definition's end writes into, and the
            // cache manager's count for this cache is incremented.
            importer.ptModel = new PivotTable(importer.cache, aRange,
                    importer.sheet, null, false);
            importer.pivotTableOption = importer.ptModel.options;
            importer.processDisplayImmediateItemsOption();
            importer.pivotCacheMgr.incrementCount(importer.cache);
            importer.ptModel.displayMode = importer.axisOnData;
        }
    }
}
