package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.PageBreak;
import com.tf.cvcalc.doc.PageBreakList;

import org.xml.sax.Attributes;

/**
 * A manual page break of rowBreaks or colBreaks: before the row (or column) id, spanning min to
 * max.
 */
public class CVSheetImporter$Break extends TagAction
{
  final CVSheetImporter importer;

  protected CVSheetImporter$Break(CVSheetImporter importer)
  {
    super();
    this.importer = importer;
  }

  public void start(String tagName, Attributes attributes)
  {
    CVSheet sheet = (CVSheet) this.importer.sheet;
    PageBreakList breaks = "colBreaks".equals(getParent()) ? sheet.getVerticalPageBreaks() : sheet.getHorizontalPageBreaks();
    breaks.getList().add(new PageBreak(value(attributes, "id"), value(attributes, "min"), value(attributes, "max")));
  }

  /** An absent attribute is 0, its default. */
  private static int value(Attributes attributes, String name)
  {
    String value = attributes.getValue(name);
    return value == null ? 0 : XlsxReadUtil.parseInt(value);
  }
}
