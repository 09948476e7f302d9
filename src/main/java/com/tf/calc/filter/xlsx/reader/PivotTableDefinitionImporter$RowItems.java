/*
 * Handles rowItems. start makes the table's rowFields the shared axis, stores count in
 * rowLineCount and opens a fresh list, and end hands that axis the list that SubtotalItem fills.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.PivotRowFieldSet;

import java.util.ArrayList;

import org.xml.sax.Attributes;

class PivotTableDefinitionImporter$RowItems extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$RowItems(PivotTableDefinitionImporter importer)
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
        importer.axis = importer.ptModel.rowFields;

        String s = atts.getValue("count");
        if(s != null) {
            importer.rowLineCount = Integer.parseInt(s);
        }
        importer.list = new ArrayList();
    }
}
