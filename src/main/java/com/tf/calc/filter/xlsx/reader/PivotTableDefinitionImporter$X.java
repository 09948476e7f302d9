/*
 * Fills the importer's itemIndexes array in document order, using importer.index as a cursor that
 * it advances.
 */
package com.tf.calc.filter.xlsx.reader;

import org.xml.sax.Attributes;

/** An item index of the current line of rowItems or colItems; v is 0 when absent. */
class PivotTableDefinitionImporter$X extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$X(PivotTableDefinitionImporter importer)
    {
        this.importer = importer;
    }

    public void start(String baseName, Attributes atts)
    {
        // Writes are skipped when no array is set or the array is already full, so extra x
        // elements are dropped instead of overflowing. For example, with length 2, a third x is
        // ignored.
        if(importer.itemIndexes != null && importer.index < importer.itemIndexes.length) {
            String s = atts.getValue("v");
            importer.itemIndexes[importer.index++] = s == null ? 0 : Integer.parseInt(s);
        }
    }
}
