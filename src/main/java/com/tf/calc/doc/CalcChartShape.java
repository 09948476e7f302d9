/*
 * Builds the drawing shape for a chart from a sheet-created type-202 shape, copies in the base
 * default shape with connect type -1, and hides it unless Platform.mode() returns 2.
 */
package com.tf.calc.doc;

import com.tf.cvcalc.doc.ChartShapeBase;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.SheetData;

public final class CalcChartShape extends ChartShapeBase 
{

   public CalcChartShape(CVSheet book){
      super(book);
   }

   @Override
   public final IShape createShape(SheetData container){
      IShape mine = container.createShape(202, true, false);

      DefaultShape defaultShape = super.createDefaultShape();

      defaultShape.setConnectType(-1);
      mine.putAllFrom(defaultShape);

      mine.setHidden(Platform.mode() != 2);

      return mine;
   }

}
