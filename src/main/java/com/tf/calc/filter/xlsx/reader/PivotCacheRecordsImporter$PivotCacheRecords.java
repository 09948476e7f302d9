/*
 * Handles the root records element. start sizes the cache layout to one cell per field per record.
 * The per-record handlers then fill the layout: x elements write to it directly, and value
 * elements collect into per-field lists in tempMap. end turns each collected list into the field's
 * items plus layout references, so it relies on every record having been read.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldBase;
import com.tf.calc.doc.pivot.PivotField2;
import com.tf.calc.doc.pivot.IntMatrix;
import com.tf.calc.doc.pivot.PivotIntList;
import com.tf.calc.doc.pivot.PivotNumericField;
import com.tf.calc.doc.pivot.PivotValue;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.xml.sax.Attributes;

class PivotCacheRecordsImporter$PivotCacheRecords extends TagAction {
    final PivotCacheRecordsImporter importer;

    PivotCacheRecordsImporter$PivotCacheRecords(PivotCacheRecordsImporter paramPivotCacheRecordsImporter) {
        this.importer = paramPivotCacheRecordsImporter;
    }

    /**
     * Removes duplicate values by getValue. The first occurrence is added as a new item and gets
     * the next index, and later equal values reuse that index. The value's position in the list
     * serves as the record column. For example, [A, B, A] adds items A and B and writes 0, 1, 0
     * into columns 0, 1 and 2 of the field's row.
     */
    private void convertSharedItemToCacheRecord(PivotFieldBase field, int fiedIndex, List values) {
        IntMatrix layout = this.importer.pivotCache.layout;
        Hashtable map = new Hashtable();
        boolean hasLabelItem = false;
        boolean hasEmptyItem = false;
        boolean hasErrorItem = false;

        int cnt = 0;
        for (int itemIndex = 0; itemIndex < values.size(); itemIndex++) {
            PivotValue pv = (PivotValue) values.get(itemIndex);

            // Type 7 sets the error flag, type 3 sets the empty flag, and any other type sets the
            // label flag; the flags are passed to PivotField.updateItemFlags after the loop.
            if (pv.getType() == 7) {
                hasErrorItem = true;
            } else if (pv.getType() == 3) {
                hasEmptyItem = true;
            } else {
                hasLabelItem = true;
            }

            Integer idx = (Integer) map.get(pv.getValue());

            if (idx == null) {
                // A PivotIntList gets no item added here; only its layout row, visibility and
                // flags change.
                if ((field instanceof PivotField2)) {
                    ((PivotField2) field).items.addItem(pv);
                } else if ((field instanceof PivotNumericField)) {
                    ((PivotNumericField) field).items2.addItem(pv);
                }
                layout.set(fiedIndex, itemIndex, cnt);

                map.put(pv.getValue(), Integer.valueOf(cnt++));
            } else {
                layout.set(fiedIndex, itemIndex, idx.intValue());
            }
        }

        field.setVisible(false);
        field.setRequired(true);

        PivotField.updateItemFlags(field, hasErrorItem, hasEmptyItem, hasLabelItem);
    }

    public void end(String tag) {
        // Only fields that collected at least one value appear in tempMap, and fields of other
        // types are skipped.
        for (Integer index : (Set<Integer>) this.importer.tempMap.keySet()) {
            PivotFieldBase field = this.importer.pivotCache.getItem(index.intValue());

            if ((field instanceof PivotField2)) {
                convertSharedItemToCacheRecord((PivotField2) field, index.intValue(), (List) this.importer.tempMap.get(index));
            } else if ((field instanceof PivotNumericField)) {
                convertSharedItemToCacheRecord((PivotNumericField) field, index.intValue(), (List) this.importer.tempMap.get(index));
            } else if ((field instanceof PivotIntList)) {
                convertSharedItemToCacheRecord((PivotIntList) field, index.intValue(), (List) this.importer.tempMap.get(index));
            }
        }
    }

    public void start(String tag, Attributes attr) {
        String cnt = attr.getValue("count");

        if (cnt != null) {
            int total = Integer.parseInt(cnt);
            int fieldCount = this.importer.pivotCache.getItemCount();
            // Allocates only for a non-negative count whose cell total fits in an int; for
            // example, 10 fields by 500 records gives 5000 cells. The long cast stops the product
            // from wrapping, and a non-numeric count throws NumberFormatException from parseInt.
            if (total >= 0 && (long) fieldCount * total <= Integer.MAX_VALUE) {
                this.importer.pivotCache.layout.allocate(fieldCount, total);
            }
        }
    }
}
