/*
 * Handles a numeric element inside a cache record. It advances the shared field counter and, when
 * v is present and the field has items, parses v with NumberUtil.parseNumber and appends a
 * NumberPivotValue to that field's list in tempMap, creating the list the first time the field is
 * seen.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.NumberPivotValue;
import com.tf.calc.doc.pivot.PivotFieldBase;
import com.tf.calc.doc.pivot.PivotFieldUtil;
import com.tf.common.util.NumberUtil;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

class PivotCacheRecordsImporter$N extends TagAction {
    final PivotCacheRecordsImporter importer;

    PivotCacheRecordsImporter$N(PivotCacheRecordsImporter paramPivotCacheRecordsImporter) {
        this.importer = paramPivotCacheRecordsImporter;
    }

    public void end(String tag) {}

    public void start(String tag, Attributes attr) {
        this.importer.fieldIndex += 1;

        String val = attr.getValue("v");
        PivotFieldBase field = this.importer.pivotCache.getItem(this.importer.fieldIndex);

        // A missing v still uses up a field position, because the counter has already moved.
        if ((val != null) && (PivotFieldUtil.hasItems(field))) {
            List valuesList = (List) this.importer.tempMap.get(Integer.valueOf(this.importer.fieldIndex));

	    if (valuesList == null) {
	        valuesList = new ArrayList();
	        this.importer.tempMap.put(Integer.valueOf(this.importer.fieldIndex), valuesList);
	    }

            valuesList.add(new NumberPivotValue(NumberUtil.parseNumber(val)));
        }
    }
}
