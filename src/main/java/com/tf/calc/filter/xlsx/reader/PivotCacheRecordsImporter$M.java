/*
 * Handles an m element inside a cache record. It advances the shared field counter and, whenever
 * the field at that position has items, appends an EmptyValue to that field's list in tempMap.
 * Unlike the other value handlers it reads no attribute, so every m element on such a field adds
 * an entry.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.EmptyValue;
import com.tf.calc.doc.pivot.PivotFieldBase;
import com.tf.calc.doc.pivot.PivotFieldUtil;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

class PivotCacheRecordsImporter$M extends TagAction {
    final PivotCacheRecordsImporter importer;

    PivotCacheRecordsImporter$M(PivotCacheRecordsImporter paramPivotCacheRecordsImporter) {
        this.importer = paramPivotCacheRecordsImporter;
    }

    public void end(String tag) {}

    public void start(String tag, Attributes attr) {
        this.importer.fieldIndex += 1;

        PivotFieldBase field = this.importer.pivotCache.getItem(this.importer.fieldIndex);

        if (PivotFieldUtil.hasItems(field)) {
            List valuesList = (List) this.importer.tempMap.get(Integer.valueOf(this.importer.fieldIndex));

	    if (valuesList == null) {
	        valuesList = new ArrayList();
	        this.importer.tempMap.put(Integer.valueOf(this.importer.fieldIndex), valuesList);
	    }

            valuesList.add(new EmptyValue());
        }
    }
}
