/*
 * Handles colItems. start makes the table's columnFields the shared axis, stores count in
 * colLineCount and opens a fresh list, and end hands that axis the list that SubtotalItem fills.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.PivotRowFieldSet;

import java.util.ArrayList;

import org.xml.sax.Attributes;

class PivotTableDefinitionImporter$ColItems extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$ColItems(PivotTableDefinitionImporter importer)
    {
        super();

        this.importer = importer;
    }

    public void end(String baseName)
    {
        ((PivotRowFieldSet)importer.axis).setItems(importer.list);
    }

    public void start(String baseName, Attributes atts)
    {
        // Each i element inside this one sizes its index array from this axis, so it must be set
        // before any i is read.
        importer.axis = importer.ptModel.columnFields;

        String s = atts.getValue("count");
        if(s != null) {
            importer.colLineCount = Integer.parseInt(s);
        }
        importer.list = new ArrayList();
    }
}
