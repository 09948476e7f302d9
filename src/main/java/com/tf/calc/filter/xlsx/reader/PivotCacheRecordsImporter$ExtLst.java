/*
 * Registered so that extLst has a handler; both callbacks are empty, so starting and ending this
 * element leaves the counters, tempMap and layout unchanged.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.cvcalc.filter.xlsx.reader.TagAction;

import org.xml.sax.Attributes;

class PivotCacheRecordsImporter$ExtLst extends TagAction {
    final PivotCacheRecordsImporter importer;

    PivotCacheRecordsImporter$ExtLst(PivotCacheRecordsImporter paramPivotCacheRecordsImporter) {
        this.importer = paramPivotCacheRecordsImporter;
    }

    public void end(String tag) {}

    public void start(String tag, Attributes attr) {}
}
