/*
 * Describes an AutoShape's preset geometry for export. getPrst finds the preset name from the
 * shape type, falling back to the blip format's shape type and then to a stored preset-type
 * property. getAvLst gathers the shape's own adjust values and has ShapeGuides turn them into
 * named values using the shape's type and bounds. It wraps each value as a constant guide in a
 * DrawingMLExportCTGeomGuideList. setShape must be called before either getter.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLFormula;
import com.tf.drawing.openxml.drawingml.defaultImpl.FormulaValue;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.GeomGuideValue;
import com.tf.drawing.openxml.drawingml.defaultImpl.ShapeGuides;
import com.tf.drawing.openxml.drawingml.defaultImpl.ShapeTypeNames;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetGeometry2D;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/** Implementation for {@link DrawingMLCTPresetGeometry2D}. */
public class DrawingMLExportCTPresetGeometry2D extends DrawingMLCTPresetGeometry2D {
	/** autoshape. */
	protected AutoShape shape = null;

    /**
     * Handed on to the guide-list wrapper built in getAvLst.
     */
    protected DrawingMLExportContext context = null;

    /**
     * Consutructor
     * @param context
     */
    public DrawingMLExportCTPresetGeometry2D(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     *  Returns DrawingMLCTGeomGuideList.
     */
	@Override
	public DrawingMLCTGeomGuideList getAvLst() {
		// The cast requires the shape's bounds to be RectangularBounds; the width and height then
		// go to ShapeGuides.
		RectangularBounds bounds = (RectangularBounds) shape.getBounds();

		// Only adjust values the shape defines itself are filled in; undefined slots stay null in
		// the array handed to ShapeGuides.
		Integer[] adjValues = new Integer[IShape.ADJUST_VALUES.length];

		for (int i = 0; i < adjValues.length; i++) {
			if (shape.isDefined_AdjustValue(i)) {
				adjValues[i] = shape.getOwnAdjustValue(i);
			}
		}

		ArrayList<GeomGuideValue> guides = new ArrayList<GeomGuideValue>();
		Map<String, Integer> avLst = ShapeGuides.getAdjustGuides(adjValues,
				shape.getShapeType(), bounds.getWidth(), bounds.getHeight());

		// Guides are emitted in the map's iteration order, each as a VAL formula with one integer
		// argument; an entry named adj with value 16667 becomes guide adj holding 16667.
		Iterator<Entry<String, Integer>> itr = avLst.entrySet().iterator();
		while (itr.hasNext()) {
			Entry<String, Integer> e = itr.next();

			GeomGuideValue guide = new GeomGuideValue();
			guide.name = e.getKey();

			DrawingMLFormula exnsFormula = new DrawingMLFormula();
			exnsFormula.type = DrawingMLFormula.Type.VAL;
			exnsFormula.addArgument(new FormulaValue(e.getValue().intValue()));

			guide.formula = exnsFormula;
			guides.add(guide);
		}

		DrawingMLExportCTGeomGuideList exsnGeomGuideList = new DrawingMLExportCTGeomGuideList(context);
		exsnGeomGuideList.setGuidePool(guides);

		return exsnGeomGuideList;
	}

    /**
     *  Returns DrawingMLSTShapeType.
     */
	@Override
	public String getPrst() {
		int shapeType = shape.getShapeType();
		String preset = ShapeTypeNames.getPresetName(shapeType);
		// When the shape's own type has no preset name, the type recorded on the blip format is
		// tried instead.
		if (preset == null) {
			shapeType = shape.getBlipFormat().getShapeType();
			// 999: the shape type is kept as an additional property
			if (999 == shapeType)
				shapeType = ((Integer) shape.get(IShape.PRESET_SHAPE_TYPE)).intValue();
			// The result can still be null when the fallback type has no preset name either.
			preset = ShapeTypeNames.getPresetName(shapeType);
		}
		return preset;
	}

	/**
	 * Sets wrapped instance.
	 * @param autoshape
	 */
	public void setShape(AutoShape autoshape) {
		this.shape = autoshape;
	}
}
