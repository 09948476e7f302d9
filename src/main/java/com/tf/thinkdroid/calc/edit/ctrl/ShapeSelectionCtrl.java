/*
 * Enabled for a CalcViewPlusActivity that has a shape selection while no cell is being edited,
 * except when the selection is exactly one hosted chart. The checks run in order, and the first
 * one that decides ends the method.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartModel;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;

public final class ShapeSelectionCtrl extends CalcControl {
    public ShapeSelectionCtrl(CalcViewerActivity controller) {
        super(controller);
    }

    @Override
    protected boolean isEnabled() {
        if (activity instanceof CalcViewPlusActivity) {
            CalcViewPlusActivity pb = ((CalcViewPlusActivity) activity);
            // An active cell edit disables the control before the selection is examined at all.
            if (activity.getCellEditor().isEditing())
                return false;
            ShapeGroup selectedShape = pb.getSelectedShapes();
            if (selectedShape != null) {
                // Only a single-shape selection can be excluded. A group of two shapes returns
                // true even if one of them hosts a chart.
                if (selectedShape.getShapeCount() == 1) {
                    IShape shape = selectedShape.getShape(0);
                    if (shape instanceof CVHostControlShape) {
                        CVHostControlShape hcs = (CVHostControlShape)shape;
                        // The instanceof test is already false for null, so the explicit null
                        // check does not change the result. A chart-hosting control shape disables
                        // the control.
                        if (hcs.getHostedObject() != null && hcs.getHostedObject() instanceof ChartModel) {
                            return false;
                        }
                    }
                }
                // Any non-null selection that was not excluded above, including one holding zero
                // shapes, enables the control.
                return true;
            }
        }
        // This is reached when there is no selection or the activity is not a
        // CalcViewPlusActivity.
        return false;
    }
    
}
