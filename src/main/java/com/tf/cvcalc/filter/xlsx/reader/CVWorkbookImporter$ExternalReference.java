/*
 * Handles one externalReference element. It looks up the part importer for the element's
 * relationship id and runs its first import pass at once. It records the importer so the workbook
 * importer can run a second pass after all sheets are loaded. Any supporting book that results is
 * added to the workbook bindings.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;

import org.xml.sax.Attributes;

class CVWorkbookImporter$ExternalReference extends TagAction
{
  public void start(String name, Attributes attr)
  {
    try
    {
      ExternalReferenceImporter extRef = (ExternalReferenceImporter)this.importer.getPartImporter(this.importer.book, attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id"), this.importer.book.getSheet(0));
      if (extRef != null)
      {
        this.importer.extRefImporter.add(extRef);
        // Option 1 is the first pass; CVWorkbookImporter.doImport later sets option 2 on every
        // importer in extRefImporter and imports again.
        extRef.setOption((byte) 1);
        
        extRef.doImport();
        if (extRef.getSupBook() != null) {
          this.importer.book.bindings.addSupBook(extRef.getSupBook());
        }
      }
    }
    catch (PartNotFoundException e)
    {
      TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
    }
  }
  
  public void end(String name) {}
  
  final CVWorkbookImporter importer;
  CVWorkbookImporter$ExternalReference(CVWorkbookImporter importer) {
    this.importer = importer;
  }
}
