/*
 * Handles a drawing element's start tag for a sheet being imported. It finds the sheet's
 * spreadsheet-drawing part importer, gives it the owning importer's theme and runs it. A missing
 * part is logged rather than thrown. The end tag does nothing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;

import org.xml.sax.Attributes;

public class CVSheetImporter$Drawing extends TagAction
{
  final CVSheetImporter importer;

  protected CVSheetImporter$Drawing(CVSheetImporter importer)
  {
    super();
    this.importer = importer;
  }

  public void end(String tagName)
  {
  }

  public void start(String tagName, Attributes attributes)
  {
    try
    {
      // The result is cast to DrawingMLSpreadsheetImporter, and the theme is copied onto it before
      // doImport runs.
      DrawingMLSpreadsheetImporter partImporter = (DrawingMLSpreadsheetImporter)this.importer.getPartImporter(this.importer.sheet.getWorkbook(), XlsxConstants.TYPE_SPREADSHEETDRAWING.toString(), this.importer.sheet);
      partImporter.theme = this.importer.theme;
      partImporter.doImport();
      // Sheet type 2 is the same value as CVSheetImporter.CHART.
      if (this.importer.sheet.getSheetType() == 2)
      {
        // A chart sheet keeps only the chart, so the imported shapes are dropped
        this.importer.sheet.onChartAttached(partImporter.getChartDoc());
        // Removing index 0 until the count reaches zero empties the group however the later shapes
        // shift.
        while (this.importer.sheet.getShapeGroup().getShapeCount() > 0)
          this.importer.sheet.getShapeGroup().removeShapeAt(0);
      }
    }
    catch (PartNotFoundException e)
    {
      // The error is logged and swallowed, so the rest of the sheet still imports without its
      // drawing.
      TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
    }
  }
}
