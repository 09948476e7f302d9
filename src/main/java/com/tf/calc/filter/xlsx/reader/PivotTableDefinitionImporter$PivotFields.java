/*
 * Keeps a reference to the importer and overrides no TagAction method.
 */
package com.tf.calc.filter.xlsx.reader;

/** The fields of the table; each pivotField element adds one. */
class PivotTableDefinitionImporter$PivotFields extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$PivotFields(PivotTableDefinitionImporter importer)
    {
        this.importer = importer;
    }
}
