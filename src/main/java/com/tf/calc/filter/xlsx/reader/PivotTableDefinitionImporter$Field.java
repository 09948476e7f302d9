/*
 * Appends x to whichever axis RowFields or ColFields last set, so one of them must start before
 * any field element.
 */
package com.tf.calc.filter.xlsx.reader;

import org.xml.sax.Attributes;

/** A field of the row or column axis; x is the field's index, -2 the data fields. */
class PivotTableDefinitionImporter$Field extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$Field(PivotTableDefinitionImporter importer)
    {
        this.importer = importer;
    }

    public void start(String baseName, Attributes atts)
    {
        // A missing x gives parseInt a null and throws NumberFormatException.
        importer.axis.addIndex(Integer.parseInt(atts.getValue("x")));
    }
}
