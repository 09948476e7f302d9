/*
 * Handles a sheet-view start tag by passing each recognised attribute to one sheet method. Boolean
 * attributes go through XlsxReadUtil.isTrue, and colorId is remapped by an XfIndexMapper. The
 * top-left cell is split into a row and a column, and the zoom percentage is divided by 100. Most
 * absent attributes leave the sheet untouched, but the top-left cell and page-break-preview zoom
 * are reset. The end tag does nothing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.spreadsheet.doc.CellReferenceParser;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.filter.XfIndexMapper;

import org.xml.sax.Attributes;

public class CVSheetImporter$SheetView extends TagAction
{
  final CVSheetImporter importer;

  protected CVSheetImporter$SheetView(CVSheetImporter importer)
  {
    super();
    this.importer = importer;
  }

  public void end(String tagName)
  {
  }

  public void start(String tagName, Attributes attributes)
  {
    String value = attributes.getValue("tabSelected");
    if (value != null)
    {
      // tabSelected is passed to onGridlineChanged.
      boolean flag = XlsxReadUtil.isTrue(value);
      this.importer.sheet.onGridlineChanged(flag);
    }
    value = attributes.getValue("rightToLeft");
    if (value != null)
    {
      boolean flag = XlsxReadUtil.isTrue(value);
      this.importer.sheet.setRightToLeft(flag);
    }
    attributes.getValue("defaultGridColor");
    value = attributes.getValue("colorId");
    if (value != null)
    {
      // colorId is mapped through an XfIndexMapper built with true, and the mapped index is cast
      // to byte before being passed to onSheetTypeChanged.
      int colorId = XlsxReadUtil.parseInt(value);
      XfIndexMapper mapper = new XfIndexMapper(true);
      int colorIndex = mapper.mapColorIndex(colorId);
      this.importer.sheet.onSheetTypeChanged((byte)colorIndex);
    }
    String topLeftCell = attributes.getValue("topLeftCell");
    // A fresh Range2 receives the parsed reference, which is parsed against the sheet with base
    // offsets 0, 0.
    Range2 range = new Range2();
    if (topLeftCell != null)
    {
      CellReferenceParser.parseCellReference(this.importer.sheet, range, 0, 0, topLeftCell, false);
      // The parsed first row goes to onColumnRemoved and the first column to onColumnChanged.
      this.importer.sheet.onColumnRemoved(range.getFirstRow());
      this.importer.sheet.onColumnChanged(range.getFirstCol());
    }
    else
    {
      // With no topLeftCell, both calls receive 0, resetting any earlier position.
      this.importer.sheet.onColumnRemoved(0);
      this.importer.sheet.onColumnChanged(0);
    }
    value = attributes.getValue("showFormulas");
    if (value != null)
    {
      // The remaining boolean attributes each map to their own call: showFormulas to
      // onGridChanged, showRowColHeaders to onPrintChanged, showZeros to onHiddenChanged,
      // showOutlineSymbols to onLayoutChanged, and showGridLines to onRowsChanged.
      boolean flag = XlsxReadUtil.isTrue(value);
      this.importer.sheet.onGridChanged(flag);
    }
    value = attributes.getValue("showRowColHeaders");
    if (value != null)
    {
      boolean flag = XlsxReadUtil.isTrue(value);
      this.importer.sheet.onPrintChanged(flag);
    }
    value = attributes.getValue("showZeros");
    if (value != null)
    {
      boolean flag = XlsxReadUtil.isTrue(value);
      this.importer.sheet.onHiddenChanged(flag);
    }
    value = attributes.getValue("showOutlineSymbols");
    if (value != null)
    {
      boolean flag = XlsxReadUtil.isTrue(value);
      this.importer.sheet.onLayoutChanged(flag);
    }
    value = attributes.getValue("showGridLines");
    if (value != null)
    {
      boolean flag = XlsxReadUtil.isTrue(value);
      this.importer.sheet.onRowsChanged(flag);
    }
    value = attributes.getValue("view");
    // Only page-break preview reads zoomScale and calls onFreezeChanged(true), for example
    // zoomScale="85" gives 0.85, and an absent zoomScale resets the zoom to 1.0.
    if ((value != null) && (value.equals("pageBreakPreview")))
    {
      String zoom = attributes.getValue("zoomScale");
      this.importer.sheet.onFreezeChanged(true);
      if (zoom != null)
      {
        float scale = Float.parseFloat(zoom) / 100.0F;
        this.importer.sheet.setZoomScale(scale);
      }
      else
      {
        this.importer.sheet.setZoomScale(1.0F);
      }
    }
    else
    {
      // Every other view reads zoomScaleNormal instead, and leaves the zoom unchanged when that
      // attribute is absent.
      String zoom = attributes.getValue("zoomScaleNormal");
      if (zoom != null)
      {
        float scale = Float.parseFloat(zoom) / 100.0F;
        this.importer.sheet.setZoomScale(scale);
      }
    }
    attributes.getValue("zoomScaleSheetLayoutView");
    attributes.getValue("workbookViewId");
  }
}
