/*
 * Handles a record element. start moves itemIndex to the next record, so the first record becomes
 * 0 from -1, and end resets fieldIndex to -1 so the next record's children count fields from 0
 * again.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.cvcalc.filter.xlsx.reader.TagAction;

import org.xml.sax.Attributes;

class PivotCacheRecordsImporter$R extends TagAction {
    final PivotCacheRecordsImporter importer;

    PivotCacheRecordsImporter$R(PivotCacheRecordsImporter paramPivotCacheRecordsImporter) {
        this.importer = paramPivotCacheRecordsImporter;
    }

    public void end(String tag) {
        this.importer.fieldIndex = -1;
    }

    public void start(String tag, Attributes attr) {
        this.importer.itemIndex += 1;
    }
}
