/*
 * Keeps a reference to the importer and overrides no TagAction method.
 */
package com.tf.calc.filter.xlsx.reader;

/** The items of a field; each item element adds one. */
class PivotTableDefinitionImporter$Items extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$Items(PivotTableDefinitionImporter importer)
    {
        this.importer = importer;
    }
}
