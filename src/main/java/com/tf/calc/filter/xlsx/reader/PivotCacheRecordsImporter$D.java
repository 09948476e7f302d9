/*
 * Handles a d element inside a cache record by only advancing the shared field counter, so the
 * next element in the same record maps to the next field; no value is stored for it.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.cvcalc.filter.xlsx.reader.TagAction;

import org.xml.sax.Attributes;

class PivotCacheRecordsImporter$D extends TagAction {
    final PivotCacheRecordsImporter importer;

    PivotCacheRecordsImporter$D(PivotCacheRecordsImporter paramPivotCacheRecordsImporter) {
        this.importer = paramPivotCacheRecordsImporter;
    }

    public void end(String tag) {}

    public void start(String tag, Attributes attr) {
        this.importer.fieldIndex += 1;
    }
}
