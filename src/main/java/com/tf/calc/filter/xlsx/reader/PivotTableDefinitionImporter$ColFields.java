/*
 * Handler for colFields. On start it points the importer's shared axis at the model's column
 * fields, so the Field handlers that follow add their indexes there. It also records the count
 * attribute when present.
 */
package com.tf.calc.filter.xlsx.reader;

import org.xml.sax.Attributes;

/** The fields on the column axis, in order; field elements add them. */
class PivotTableDefinitionImporter$ColFields extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$ColFields(PivotTableDefinitionImporter importer)
    {
        this.importer = importer;
    }

    public void start(String baseName, Attributes atts)
    {
        importer.axis = importer.ptModel.columnFields;
        String s = atts.getValue("count");
        if(s != null) {
            // A non-numeric count makes parseInt throw. An absent count leaves colFieldCount
            // unchanged.
            importer.colFieldCount = Integer.parseInt(s);
        }
    }
}
