/*
 * Sets the shared axis to the model's row fields so later Field handlers append to it, and stores
 * count when present. It mirrors ColFields, using rowFieldCount.
 */
package com.tf.calc.filter.xlsx.reader;

import org.xml.sax.Attributes;

/** The fields on the row axis, in order; field elements add them. */
class PivotTableDefinitionImporter$RowFields extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$RowFields(PivotTableDefinitionImporter importer)
    {
        this.importer = importer;
    }

    public void start(String baseName, Attributes atts)
    {
        importer.axis = importer.ptModel.rowFields;
        String s = atts.getValue("count");
        if(s != null) {
            // Only a present count is parsed. If count is absent, rowFieldCount keeps whatever it
            // held before.
            importer.rowFieldCount = Integer.parseInt(s);
        }
    }
}
