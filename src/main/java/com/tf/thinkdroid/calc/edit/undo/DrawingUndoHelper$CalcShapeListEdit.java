/*
 * Extends the drawing layer's shape-list undo edit so that undoing or redoing the addition or
 * removal of a shape that hosts a chart series also updates the calc document. On add and remove
 * it keeps the document's chain of series in step, and on removal it also keeps its chart map in
 * step. Each override first lets the base class restore the shape list, then reaches the current
 * calc document through helper.activity's book view.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcChartSeries;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.HostControl;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeListChangeEvent;
import com.tf.drawing.undo.DrawingUndoManager$ShapeListEdit;

public class DrawingUndoHelper$CalcShapeListEdit extends DrawingUndoManager$ShapeListEdit
{
	
	/**
	 * Gives access to the activity, and through it the current calc document, when an undo or redo
	 * runs.
	 */
	final DrawingUndoHelper helper;
	                         
	public DrawingUndoHelper$CalcShapeListEdit(DrawingUndoHelper helper, ShapeListChangeEvent sce) {
		super(sce);
		this.helper = helper;
	}
	
	/**
	 * Acts only when the event's shape is a CVHostControlShape whose host control is a
	 * CalcChartSeries; any other shape leaves the chain untouched.
	 */
	private void removeHostControl() {
		IShape removedChild = event.oldShape;
		if(removedChild instanceof CVHostControlShape) {
			HostControl hostControl = ((CVHostControlShape) removedChild).getHostControl();
			if(hostControl instanceof CalcChartSeries) {
				helper.activity.getBookView().getCalcDocument().getCalcChain().removeSeries((CalcChartSeries)hostControl);
			}
		}
	}

	private void addHostControl() {
		IShape addedChild = event.oldShape;
		if(addedChild instanceof CVHostControlShape) {
			HostControl hostControl = ((CVHostControlShape) addedChild).getHostControl();
			if(hostControl instanceof CalcChartSeries) {
				helper.activity.getBookView().getCalcDocument().getCalcChain().addSeries((CalcChartSeries)hostControl);
			}
		}
	}
	
	@Override
    protected void undoAdd() {
        // Exceptions from the base undo or from the chain update are caught here, so undoAdd
        // itself never throws.
        try {
        	super.undoAdd();
        	removeHostControl();
        } catch (Exception ex) {}
    }
  
    @Override
    protected void redoAdd() {
        try {
        	super.redoAdd();
        	addHostControl();
        } catch (Exception ex) {}
    }
	
	@Override
	protected void undoRemove() {
		super.undoRemove();
		addHostControl();
		IShape _oldShape = event.oldShape;
		if(_oldShape instanceof CVHostControlShape){
			if(((CVHostControlShape) _oldShape).getChart() != null){
				ChartDoc _cvchart = ((CVHostControlShape) _oldShape).getChart();
				int[] sIds = _cvchart.getSeriesIds();
				if(sIds!=null){
					// Registers the same chart under every series id it reports; ids {3, 5} give
					// two entries that both point at one ChartDoc.
					for(int i : sIds){			
						helper.activity.getBookView().getCalcDocument().chartMap.putChart(Integer.valueOf(i),_cvchart);
					}
				}
			}
		}
	}
	
	@Override
	protected void redoRemove() {
		super.redoRemove();
		removeHostControl();
		IShape _oldShape = event.oldShape;
		if(_oldShape instanceof CVHostControlShape && (((CVHostControlShape) _oldShape).getChart() != null)){
			helper.activity.getBookView().getCalcDocument().chartMap.removeChart(((CVHostControlShape) _oldShape).getChart());
		}
	}		
}
