/*
 * Applies workbookPr attributes to the workbook when the tag starts: the 1904 date system, the
 * modified flag, the object display mode, the code name and the pivot field list flag.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.ViewSettings;

import org.xml.sax.Attributes;

class CVWorkbookImporter$WorkbookPr
  extends TagAction
{
  public void start(String name, Attributes attr)
  {
    String val = attr.getValue("date1904");
    if (val != null)
    {
      // Only "1" turns the 1904 date system on; any other value leaves it unchanged.
      if (val.equals("1")) {
        this.importer.book.getCalcState().setDate1904(true);
      }
    }
    val = attr.getValue("backupFile");
    if (val != null)
    {
      if (val.equals("1")) {
        this.importer.book.modified = true;
      }
    }
    
    val = attr.getValue("showObjects");
    // A missing attribute and "all" both give 0, "placeholders" in any letter case gives 0x10, and
    // every other value gives 0x20.
    if (val == null)
    {
      this.importer.book.getCalcState().setShowObjects((short) 0);
    }
    else if (val != null)
    {
      if (val.equals("all"))
      {
        this.importer.book.getCalcState().setShowObjects((short) 0);
      }
      else
      {
        if (val.equalsIgnoreCase("placeholders"))
        {
          this.importer.book.getCalcState().setShowObjects((short) 0x10);
        }
        else
        {
          this.importer.book.getCalcState().setShowObjects((short) 0x20);
        }
      }
    }
    val = attr.getValue("codeName");
    if (val != null)
    {
      // The base importer's setCodeName ignores the value; it is protected and not final, so a
      // subclass can override it to keep the name.
      this.importer.setCodeName(val);
    }
    
    val = attr.getValue("hidePivotFieldList");
    if (val != null)
    {
      if (val.equals("1"))
      {
        // The calc state is cast to ViewSettings to set bit 0x2 in its flags, so this step
        // requires the calc state to be a ViewSettings instance.
        ViewSettings viewSettings = (ViewSettings)this.importer.book.getCalcState();
        viewSettings.flags |= 0x2;
      }
    }
  }
  
  public void end(String name, Attributes attr) {}
  
  final CVWorkbookImporter importer;
  CVWorkbookImporter$WorkbookPr(CVWorkbookImporter importer) {
    this.importer = importer;
  }
}
