/*
 * Fills the control provider's lookup table, putting one control object at each numeric slot of a
 * 39-entry array. ControlProvider supplies the shared controls field, and createControls is the
 * hook that fills it. Other code reaches a control by its slot index, so moving a control to
 * another index changes which control that index returns.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;
import com.tf.thinkdroid.calc.ctrl.ControlProvider;
import com.tf.thinkdroid.calc.ctrl.DrmSendController;
import com.tf.thinkdroid.calc.ctrl.NotRestrictedController;
import com.tf.thinkdroid.calc.ctrl.Slot2Controller;
import com.tf.thinkdroid.calc.ctrl.Slot38Controller;
import com.tf.thinkdroid.calc.ctrl.Slot3Controller;
import com.tf.thinkdroid.calc.ctrl.Slot4Controller;
import com.tf.thinkdroid.calc.ctrl.ViewStateController;
import com.tf.thinkdroid.calc.ctrl.WritableController;

public final class ControllerRegistry extends ControlProvider{

	public ControllerRegistry(CalcViewerActivity controller) {
		super(controller);
	}
	
	@Override
	protected void createControls(CalcViewerActivity controller) {
		// The length must be 39 because the highest slot written is 38. Slots 14 to 16, 18, 19 and
		// 33 to 37 are never assigned, so they stay null.
		controls = new CalcControl[39];
	    controls[0] = new ViewStateController(controller);
	    controls[1] = new WritableController(controller);
	    controls[2] = new Slot2Controller(controller);
	    controls[3] = new Slot3Controller(controller);
	    controls[4] = new Slot4Controller(controller);
	    controls[7] = new NoPlusWindowCtrl(controller);
	    controls[8] = new UndoAvailableCtrl(controller);
	    controls[9] = new RedoAvailableCtrl(controller);
	    controls[10] = new PlusBookCtrl(controller);
	    controls[11] = new NewDocumentCtrl(controller);
	    // Slot 6 is filled out of numeric order. Only the index matters, not the order in which
	    // the slots are written.
	    controls[6] = new NotRestrictedController(controller);
	    controls[12] = new ModifiedDocumentCtrl(controller);
	    controls[13] = new FrameworkAnyCtrl(controller);
	    controls[17] = new ShapeSelectionCtrl(controller);
	    controls[20] = new EditFlag4Ctrl(controller);
	    controls[21] = new CellsModifiableCtrl(controller);
	    controls[22] = new FormatModifiableCtrl(controller);
	    controls[23] = new EditFlag32Ctrl(controller);
	    controls[24] = new EditFlag64Ctrl(controller);
	    controls[25] = new EditFlag256Ctrl(controller);
	    controls[26] = new EditFlag512Ctrl(controller);
	    controls[27] = new EditFlag2048Ctrl(controller);
	    controls[28] = new ScribbleInactiveCtrl(controller);
	    controls[29] = new ScribbleActiveCtrl(controller);
	    controls[30] = new StructureModifiableCtrl(controller);
	    controls[31] = new DataModifiableCtrl(controller);
	    controls[32] = new EditFlag1Ctrl(controller);
	    
	    // Slots 5 and 38 hold controls from the shared ctrl package, not from this edit package.
	    controls[5] = new DrmSendController(controller);
	    controls[38] = new Slot38Controller(controller);
	}

}
