/*
 * Keeps a reference to the importer and overrides no TagAction method.
 */
package com.tf.calc.filter.xlsx.reader;

/** The data fields of the table; each dataField element adds one. */
class PivotTableDefinitionImporter$DataFields extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$DataFields(PivotTableDefinitionImporter importer)
    {
        this.importer = importer;
    }
}
