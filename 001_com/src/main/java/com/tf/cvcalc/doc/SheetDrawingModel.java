package com.tf.cvcalc.doc;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.SheetData;

/** Makes the shapes that a sheet draws, with the workbook's default shape properties. */
public class SheetDrawingModel implements DrawingModelHost {
	protected final CVSheet sheet;

	public SheetDrawingModel(CVSheet sheet) {
		this.sheet = sheet;
	}

	/** A copy of the workbook's default shape. */
	protected final DefaultShape createDefaultShape() {
		DefaultShape d = new DefaultShape();
		d.putAllFrom(sheet.getWorkbook().getDefaultShape().copyFormat());
		return d;
	}

	public IShape createShape(SheetData container) {
		return container.createShape(1, true, true);
	}
}
