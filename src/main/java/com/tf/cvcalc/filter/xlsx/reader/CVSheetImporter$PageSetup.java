/*
 * Handles a page-setup start tag by copying paper size, scale, fit-to-page counts, orientation,
 * DPI, copies and black-and-white onto the sheet's PrintInfo. Numeric attributes are parsed as
 * shorts. Some absent or out-of-range values get defaults. The end tag does nothing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.PrintInfo;

import org.xml.sax.Attributes;

public class CVSheetImporter$PageSetup extends TagAction
{
  final CVSheetImporter importer;
  /**
   * Fetched once in the constructor, so the sheet must already hold its PrintInfo when this action
   * is created.
   */
  PrintInfo printInfo;

  protected CVSheetImporter$PageSetup(CVSheetImporter importer)
  {
    super();
    this.importer = importer;
    this.printInfo = importer.sheet.getPrintInfo();
  }

  public void end(String tagName)
  {
  }

  public void start(String tagName, Attributes attributes)
  {
    // If there is no PrintInfo, every attribute is ignored.
    if (this.printInfo != null)
    {
      String value = attributes.getValue("paperSize");
      if (value != null)
      {
        short paperSize = Short.parseShort(value);
        this.printInfo.setPaperSize(paperSize);
      }
      else
      {
        // Unlike the other attributes, a missing paperSize does not leave the old value: it resets
        // it to 1.
        this.printInfo.setPaperSize((short)1);
      }
      value = attributes.getValue("scale");
      if (value != null)
      {
        short scale = Short.parseShort(value);
        // A zero or negative scale falls back to 100, so scale="0" stores 100 and scale="75"
        // stores 75.
        if (scale <= 0)
          scale = 100;
        this.printInfo.setScale((int)scale);
      }
      value = attributes.getValue("fitToWidth");
      if (value != null)
      {
        short fitToWidth = Short.parseShort(value);
        this.printInfo.setFitToWidth(fitToWidth);
      }
      value = attributes.getValue("fitToHeight");
      if (value != null)
      {
        short fitToHeight = Short.parseShort(value);
        this.printInfo.setFitToHeight(fitToHeight);
      }
      value = attributes.getValue("orientation");
      if (value != null)
      {
        // Only the exact text "portrait" clears landscape, and any other orientation value sets
        // it.
        if (value.equals("portrait"))
          this.printInfo.setLandscape(false);
        else
          this.printInfo.setLandscape(true);
      }
      value = attributes.getValue("horizontalDpi");
      if (value != null)
      {
        // Only the first four characters of the DPI value are read
        if (value.length() >= 4)
          value = value.substring(0, 4);
        // Truncating keeps the text short enough for a short, for example "600" stays 600 and
        // "12000" becomes "1200". Non-numeric text still throws NumberFormatException.
        short horizontalDpi = Short.parseShort(value);
        this.printInfo.setHorizontalDpi(horizontalDpi);
      }
      value = attributes.getValue("verticalDpi");
      if (value != null)
      {
        // The vertical DPI is cut to four characters in the same way as the horizontal one.
        if (value.length() >= 4)
          value = value.substring(0, 4);
        short verticalDpi = Short.parseShort(value);
        this.printInfo.setVerticalDpi(verticalDpi);
      }
      value = attributes.getValue("copies");
      if (value != null)
      {
        // Short.parseShort throws for values outside -32768..32767, and that propagates to the
        // caller.
        short copies = Short.parseShort(value);
        this.printInfo.setCopies(copies);
      }
      value = attributes.getValue("blackAndWhite");
      // The blackAndWhite text is interpreted by XlsxReadUtil.isTrue.
      if (value != null)
        this.printInfo.setBlackAndWhite(XlsxReadUtil.isTrue(value));
    }
  }
}
