/*
 * An immutable pair built by the PivotCache handler, one per pivotCache element.
 */
package com.tf.calc.filter.xlsx.reader;

/** A pivot cache the workbook lists: its id, which pivot tables name, and its relationship. */
class WorkbookImporter$PivotCacheInfo {
    final int cacheId;
    final String rId;

    WorkbookImporter$PivotCacheInfo(int cacheId, String rId) {
        this.cacheId = cacheId;
        this.rId = rId;
    }
}
