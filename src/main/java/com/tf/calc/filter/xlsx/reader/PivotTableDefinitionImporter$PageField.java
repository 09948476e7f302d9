/*
 * Handler for a pageField: it adds the fld index to a model list and, when an item is given, maps
 * that field to the item.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.PivotMapItemList;

import org.xml.sax.Attributes;

/** A page field and the item it shows. */
class PivotTableDefinitionImporter$PageField extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$PageField(PivotTableDefinitionImporter importer)
    {
        this.importer = importer;
    }

    public void start(String baseName, Attributes atts)
    {
        PivotMapItemList pageFields = importer.ptModel.dataFields;
        int field = Integer.parseInt(atts.getValue("fld"));
        pageFields.addIndex(field);
        String s = atts.getValue("item");
        if(s != null) {
            // For example, fld="2" item="5" records index 2 and maps 2 to 5. Without item, only
            // the index is added.
            pageFields.putMapping(field, Integer.parseInt(s));
        }
    }
}
