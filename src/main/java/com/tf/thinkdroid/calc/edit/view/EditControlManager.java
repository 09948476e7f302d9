/*
 * Tracks the active sheet's protection and pushes it to a fixed set of thirteen edit controls. The
 * constructor fetches the controls once from the activity's control provider. updateState must
 * then be called to read the active sheet's SheetProtection, set its mode from the granted
 * permissions and the active cell's lock entry, and notify the controls through onSheetChanged.
 * The canModify and isActive queries read the stored state, so before the first updateState with a
 * loaded book they report that everything is allowed and that no protection is active.
 */
package com.tf.thinkdroid.calc.edit.view;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.SheetProtection;
import com.tf.spreadsheet.doc.CalcContext;
import com.tf.spreadsheet.doc.CellRef;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.ctrl.ControlProvider;
import com.tf.thinkdroid.calc.edit.ctrl.AbstractPlusCtrl;
import com.tf.thinkdroid.calc.edit.ctrl.EditFlag1Ctrl;
import com.tf.thinkdroid.calc.edit.ctrl.EditFlag256Ctrl;
import com.tf.thinkdroid.calc.edit.ctrl.EditFlag2048Ctrl;
import com.tf.thinkdroid.calc.edit.ctrl.EditFlag32Ctrl;
import com.tf.thinkdroid.calc.edit.ctrl.EditFlag4Ctrl;
import com.tf.thinkdroid.calc.edit.ctrl.EditFlag512Ctrl;
import com.tf.thinkdroid.calc.edit.ctrl.EditFlag64Ctrl;
import com.tf.thinkdroid.calc.edit.ctrl.ScribbleActiveCtrl;
import com.tf.thinkdroid.calc.edit.ctrl.CellsModifiableCtrl;
import com.tf.thinkdroid.calc.edit.ctrl.StructureModifiableCtrl;
import com.tf.thinkdroid.calc.edit.ctrl.FormatModifiableCtrl;
import com.tf.thinkdroid.calc.edit.ctrl.DataModifiableCtrl;
import com.tf.thinkdroid.calc.edit.ctrl.ScribbleInactiveCtrl;

/**
 * 에디트 컨트롤을 업데이트하기위한 매니저
 */
public final class EditControlManager {
    /**
     * CalcViewPlusActivity
     */
    private CalcViewPlusActivity activity = null;

    /**
     * 현재 Sheet가 protect상태인가를 갖고 있는다.
     */
    public SheetProtection state = null;

    /**
     * Filled once in the constructor, and updateState notifies the controls in array order. That
     * means the order of this array, not the provider ids, decides the order of notification.
     */
    private AbstractPlusCtrl[] controls;

    /**
     * Constructor
     * 
     * @param activity CalcViewPlusActivity
     */
    public EditControlManager(CalcViewPlusActivity activity) {
        this.activity = activity;
        // There are thirteen slots for the thirteen provider ids, 20 through 32. Each cast throws
        // ClassCastException if the provider returns a different control type for that id.
        this.controls = new AbstractPlusCtrl[13];
        ControlProvider provider = this.activity.getControlProvider();
        controls[0] = (EditFlag4Ctrl) provider.getControl(20);
        controls[1] = (CellsModifiableCtrl) provider.getControl(21);
        controls[2] = (FormatModifiableCtrl) provider.getControl(22);
        controls[3] = (EditFlag32Ctrl) provider.getControl(23);
        controls[4] = (EditFlag64Ctrl) provider.getControl(24);
        controls[5] = (EditFlag256Ctrl) provider.getControl(25);
        controls[6] = (EditFlag512Ctrl) provider.getControl(26);
        controls[7] = (EditFlag2048Ctrl) provider.getControl(27);
        controls[8] = (ScribbleInactiveCtrl) provider.getControl(28);
        // Ids 30 and 29 are stored in swapped order at indices 9 and 10. This only changes the
        // order of the onSheetChanged calls.
        controls[9] = (StructureModifiableCtrl) provider.getControl(30);
        controls[10] = (ScribbleActiveCtrl) provider.getControl(29);
        controls[11] = (DataModifiableCtrl) provider.getControl(31);
        controls[12] = (EditFlag1Ctrl) provider.getControl(32);
    }

    /**
     * Update Controls
     */
    public final void updateState() {
        // With no book loaded nothing changes: state keeps its previous value and no control is
        // notified.
        CVBook book = activity.getBook();
        if (book != null) {
            final CVSheet _sheet = book.getActiveSheet2();
            this.state = _sheet.getProtection();
            // mode is only rewritten for protected sheets; an unprotected sheet's mode is left as
            // it was. Because state has just been assigned and is protected, each canModify call
            // below reduces to its isAllowed flag.
            if (this.state.isProtected()) {
                final SheetProtection srOpState = this.state;
                if (this.canModifyStructure() && this.canModifyData()) {
                    srOpState.mode = 0; // enable all
                } else {
                    // 디자인 모드 & 아닌 모드 & 셀 락 & 낫락일때의 숨겨진 데이터.....때문에 분기
                    if (this.canModifyStructure() || !this.canModifyData()) {
                        srOpState.mode = -4142; // disable all
                    } else {
                        // get current row,col
                        SheetRecalc recalc = _sheet.getSelection();
                        int currentRow = recalc.getActiveRow();
                        int currentCol = recalc.getActiveColumn();
                        // 현재 셀이 잠겼는가?
                        CellRef ct = srOpState.lockTable.get(currentRow,
                                currentCol);
                        // && binds tighter than ?:, so isLock is false only when the lock table
                        // has an entry for the active cell whose row and column both lie within
                        // the sheet's max row and max column. A missing entry counts as locked and
                        // gives mode -4142.
                        boolean isLock = ct != null
                                && (ct.getRow() >= 0 && ct.getRow() <= _sheet
                                        .getMaxRow()) ? (ct.getCol() >= 0 && ct
                                .getCol() <= _sheet.getMaxColumn()) ? false : true
                                : true;
                                if (!isLock) {
                                    srOpState.mode = 1;
                                } else {
                                    srOpState.mode = -4142;
                                }
                    }
                }
            }

            // Controls are notified only while the calc context has a current item. Otherwise the
            // new state is stored but not pushed to them.
            if (CalcContext.getActive().getCurrentItem() != null) {
                for (int i = 0; i < controls.length; i++) {
                    controls[i].onSheetChanged(state);
                }
            }
        }
    }

    /**
     * 현재 Sheet가 protect상태인가를 알려준다.
     * 
     * @return 보호되어 있다면 true.
     */
    public final boolean isActive() {
        // False until updateState has run with a loaded book and found a protected sheet.
        return this.state == null ? false : this.state.isProtected();
    }

    /**
     * CE다 true
     * 
     * @return true if ce mode
     */
    public final boolean canModifyCells() {
        // Each canModify query is true when there is no state yet or the sheet is unprotected;
        // otherwise it depends on one permission flag. Example: a protected sheet that allows only
        // 8 gives true here and false for the other three queries.
        return this.state == null || !this.state.isProtected()
                || this.state.isAllowed(8);
    }

    /**
     * DS다 true
     * 
     * @return true if ds mode
     */
    public final boolean canModifyStructure() {
        // updateState combines this flag with canModifyData to choose the sheet's mode. The header
        // views use the same pair to decide whether a touched index is selectable.
        return this.state == null || !this.state.isProtected()
                || this.state.isAllowed(1024);
    }

    /**
     * DF다 true
     * 
     * @return true if df mode
     */
    public final boolean canModifyFormat() {
        return this.state == null || !this.state.isProtected()
                || this.state.isAllowed(16);
    }

    /**
     * DD다 true
     * 
     * @return true if dd mode
     */
    public final boolean canModifyData() {
        return this.state == null || !this.state.isProtected()
                || this.state.isAllowed(16384);
    }

}
