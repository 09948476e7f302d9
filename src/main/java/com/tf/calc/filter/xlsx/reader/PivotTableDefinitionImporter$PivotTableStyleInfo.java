/*
 * On start, copies the name attribute into the importer's tableStyleName. An absent name stores
 * null and overwrites any earlier value.
 */
package com.tf.calc.filter.xlsx.reader;

import org.xml.sax.Attributes;

/** The table style, kept as the options' description. */
class PivotTableDefinitionImporter$PivotTableStyleInfo extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$PivotTableStyleInfo(PivotTableDefinitionImporter importer)
    {
        this.importer = importer;
    }

    public void start(String baseName, Attributes atts)
    {
        importer.tableStyleName = atts.getValue("name");
    }
}
