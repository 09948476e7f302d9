/*
 * Handles a page-margins start tag by copying the left, right, top, bottom, header and footer
 * attributes onto the sheet's PrintInfo, each multiplied by 71.1. An absent attribute leaves that
 * margin as it was. The end tag does nothing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

public class CVSheetImporter$PageMargins extends TagAction
{
  final CVSheetImporter importer;

  protected CVSheetImporter$PageMargins(CVSheetImporter importer)
  {
    super();
    this.importer = importer;
  }

  public void end(String tagName)
  {
  }

  public void start(String tagName, Attributes attributes)
  {
    // The left value is read before the PrintInfo check, but it is applied only when a PrintInfo
    // exists.
    String value = attributes.getValue("left");
    double margin;
    // With no PrintInfo the method returns before looking at any other margin.
    if (this.importer.sheet.getPrintInfo() != null)
    {
      if (value != null)
      {
        // Double.parseDouble throws NumberFormatException on non-numeric text, and nothing here
        // catches it.
        margin = Double.parseDouble(value);
        // Each margin gets the same scaling, for example left="0.7" becomes 0.7 × 71.1 = 49.77.
        margin = margin * 71.1;
        this.importer.sheet.getPrintInfo().setLeftMargin(margin);
      }
    }
    else
      return;
    // The remaining five attributes follow the same pattern as left, without rechecking PrintInfo.
    value = attributes.getValue("right");
    if (value != null)
    {
      margin = Double.parseDouble(value);
      margin = margin * 71.1;
      this.importer.sheet.getPrintInfo().setRightMargin(margin);
    }
    value = attributes.getValue("top");
    if (value != null)
    {
      margin = Double.parseDouble(value);
      margin = margin * 71.1;
      this.importer.sheet.getPrintInfo().setTopMargin(margin);
    }
    value = attributes.getValue("bottom");
    if (value != null)
    {
      margin = Double.parseDouble(value);
      margin = margin * 71.1;
      this.importer.sheet.getPrintInfo().setBottomMargin(margin);
    }
    value = attributes.getValue("header");
    if (value != null)
    {
      margin = Double.parseDouble(value);
      margin = margin * 71.1;
      this.importer.sheet.getPrintInfo().setHeaderMargin(margin);
    }
    value = attributes.getValue("footer");
    if (value != null)
    {
      margin = Double.parseDouble(value);
      margin = margin * 71.1;
      this.importer.sheet.getPrintInfo().setFooterMargin(margin);
    }
  }
}
