/*
 * Copies the fileSharing element's attributes into the workbook's calc state when the tag starts,
 * each one only when present: the read-only recommendation, the reservation password and its hash
 * settings, and the user name.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

//<fileSharing readOnlyRecommended="1" />
class CVWorkbookImporter$FileSharing extends TagAction
{
  public void start(String name, Attributes attr)
  {
    String readOnlyRecommended = attr.getValue("readOnlyRecommended");
    if (readOnlyRecommended != null) {
      // Only "1" sets the flag; any other value leaves it as it was.
      if (readOnlyRecommended.equals("1")) {
        this.importer.book.getCalcState().setReadOnlyRecommended(true);
      }
    }
    
    String password = attr.getValue("reservationPassword");
    if (password != null) {
      // The password attribute is parsed as hexadecimal, e.g. "1F" gives 31; a value that is not
      // hex throws NumberFormatException out of start.
      this.importer.book.getCalcState().reservationPassword = Integer.parseInt(password, 0x10);
    }

    String algorithmName = attr.getValue("algorithmName");
    if (algorithmName != null) {
      // These hash attributes, spinCount included, are stored as raw strings without any parsing.
      this.importer.book.getCalcState().algorithmName = algorithmName;
    }
    
    String hashValue = attr.getValue("hashValue");
    if (hashValue != null) {
      this.importer.book.getCalcState().hashValue = hashValue;
    }
    
    String saltValue = attr.getValue("saltValue");
    if (saltValue != null) {
      this.importer.book.getCalcState().saltValue = saltValue;
    }
    
    String spinCount = attr.getValue("spinCount");
    if (spinCount != null) {
      this.importer.book.getCalcState().spinCount = spinCount;
    }

    String userName = attr.getValue("userName");
    if (userName != null) {
      this.importer.book.getCalcState().setUserName(userName);
    }
  }
  
  final CVWorkbookImporter importer;
  CVWorkbookImporter$FileSharing(CVWorkbookImporter importer) {
    this.importer = importer;
  }
}
