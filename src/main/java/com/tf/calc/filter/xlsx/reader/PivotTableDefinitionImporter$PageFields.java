/*
 * Handles the start of pageFields by reading its count attribute and the table's dataFields list.
 * It dereferences ptModel, so location must already have created the table.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.PivotMapItemList;

import org.xml.sax.Attributes;

class PivotTableDefinitionImporter$PageFields extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$PageFields(PivotTableDefinitionImporter importer)
    {
        super();

        this.importer = importer;
    }

    public void start(String baseName, Attributes atts)
    {
        String s;

        s = atts.getValue("count");
        PivotMapItemList cfList = importer.ptModel.dataFields;
    }
}
