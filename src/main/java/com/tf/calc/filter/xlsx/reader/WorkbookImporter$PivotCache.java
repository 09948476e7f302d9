/*
 * Handler for each pivotCache element. It creates the importer's pivotInfos list on first use and
 * appends the cacheId with its r:id, keeping document order.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.cvcalc.filter.xlsx.reader.TagAction;
import com.tf.cvcalc.filter.xlsx.reader.XlsxConstants;

import org.xml.sax.Attributes;

import java.util.ArrayList;

/** A pivotCache element of the workbook; the caches are read once the sheets are. */
class WorkbookImporter$PivotCache extends TagAction {
    final WorkbookImporter importer;

    WorkbookImporter$PivotCache(WorkbookImporter importer) {
        this.importer = importer;
    }

    public void start(String tag, Attributes attr) {
        if (importer.pivotInfos == null) {
            importer.pivotInfos = new ArrayList();
        }
        // cacheId must be numeric or parseInt throws. The id is read in the relationships
        // namespace and is null if that attribute is absent.
        importer.pivotInfos.add(new WorkbookImporter$PivotCacheInfo(Integer.parseInt(attr.getValue("cacheId")),
                attr.getValue(XlsxConstants.NS_RELATIONSHIPS, "id")));
    }
}
