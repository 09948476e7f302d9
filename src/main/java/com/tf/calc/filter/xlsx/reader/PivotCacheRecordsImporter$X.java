/*
 * Handles an x element, which refers to a shared item by index. After advancing the field counter,
 * it writes the parsed v straight into the layout at the current field and record, without going
 * through tempMap. Nothing is written when v is absent or the field has no items.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.PivotFieldBase;
import com.tf.calc.doc.pivot.PivotFieldUtil;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;

import org.xml.sax.Attributes;

class PivotCacheRecordsImporter$X extends TagAction {
    final PivotCacheRecordsImporter importer;

    PivotCacheRecordsImporter$X(PivotCacheRecordsImporter paramPivotCacheRecordsImporter) {
        this.importer = paramPivotCacheRecordsImporter;
    }

    public void end(String tag) {}

    public void start(String tag, Attributes attr) {
        this.importer.fieldIndex += 1;

        String idx = attr.getValue("v");
        PivotFieldBase field = this.importer.pivotCache.getItem(this.importer.fieldIndex);

        if (idx != null && PivotFieldUtil.hasItems(field)) {
            // A non-numeric v throws NumberFormatException from parseInt.
            int index = Integer.parseInt(idx);

            this.importer.pivotCache.layout.set(
                                                this.importer.fieldIndex,
                                                this.importer.itemIndex,
                                                index);
        }
    }
}
