/*
 * Drives the calc free-draw action mode. It creates and keeps the scribble pad, switches the pad
 * between drawing, move and erase modes, and keeps menu item enable states in step. currentStep
 * and maxSteps form a local undo counter: stepAdded advances both, undoAction and redoAction move
 * currentStep only when the activity's undo manager agrees, and updateButtons maps the pair onto
 * items 0 and 1. Sheet navigation assigns items 7 and 8 to forward and back from the UI language
 * direction and the sheet direction, set in initAcitonModeStatus and again on each activeSheet
 * property change.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tf.calc.doc.CalcSheet2;
import com.tf.common.i18n.LocaleManager;
import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.edit.view.CalcAttachableScribblePad;
import com.tf.thinkdroid.calc.edit.view.ViewPlusBookView;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.freedraw.FreeDrawDelegate;
import com.tf.thinkdroid.common.util.BeamSupport;
import com.tf.thinkdroid.common.util.samsung.SamsungUtils;
import com.tf.thinkdroid.scribblepad.ScribblePad2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public final class ScribbleAction extends FreeDrawDelegate implements View.OnTouchListener,
    PropertyChangeListener {
  /**
   * Number of scribble steps currently applied; 0 means nothing is left to undo.
   */
  private int currentStep;
  /**
   * Highest step reached; steps between currentStep and this value can be redone.
   */
  private int maxSteps;
  private CalcAttachableScribblePad scribblePad;
  /**
   * Whether the active sheet is laid out right to left.
   */
  private boolean sheetOption;
  /**
   * Set for Arabic (ar) or Hebrew (iw) UI languages; nothing in this class sets it back to false.
   */
  private boolean rtl;
  /**
   * Item index whose enable state tracks whether a later sheet exists (7 or 8).
   */
  private int primaryIndex;
  /**
   * Item index whose enable state tracks whether an earlier sheet exists (the other of 7 and 8).
   */
  private int secondaryIndex;

  public ScribbleAction(TFActivity activity, int drawableId) {
    super(activity, drawableId);
  }

  private void nextSheet() {
    CalcViewPlusActivity activity = (CalcViewPlusActivity) getActivity();
    ViewPlusBookView book = activity.getViewPlusBookView();
    CalcSheet2 sheet = book.getCalcSheetDocument();
    int sheetCount = book.getBook().getSheetCount();
    // Does nothing on the last sheet, e.g. index 2 of 3 sheets.
    if (sheet.getSheetIndex() + 1 != sheetCount) {
      book.setActiveSheet(sheet.getSheetIndex() + 1);
    }
  }

  private void previousSheet() {
    CalcViewPlusActivity activity = (CalcViewPlusActivity) getActivity();
    ViewPlusBookView book = activity.getViewPlusBookView();
    CalcSheet2 sheet = book.getCalcSheetDocument();
    // Does nothing on the first sheet.
    if (sheet.getSheetIndex() != 0) {
      book.setActiveSheet(sheet.getSheetIndex() - 1);
    }
  }

  /**
   * scribble 시 undo/redo button 의 활성화를 위해
   */
  private void updateButtons() {
    // No history disables both; at step 0 only redo stays; in the middle both are on; at the top
    // only undo stays. E.g. maxSteps 3 and currentStep 1 enables both.
    if (this.maxSteps == 0) {
      setEnable(0, false);
      setEnable(1, false);
    } else if (this.currentStep == 0) {
      setEnable(0, false);
      setEnable(1, true);
    } else if (this.maxSteps != this.currentStep) {
      setEnable(0, true);
      setEnable(1, true);
    } else {
      setEnable(0, true);
      setEnable(1, false);
    }
  }

  public final void reset() {
    // Clearing the pad makes hasScribblePad false until createScribblePad runs again.
    this.scribblePad = null;
    this.maxSteps = 0;
    this.currentStep = 0;
  }

  /** A stroke became a shape of the sheet: one step more, and nothing left to redo. */
  public final void stepAdded() {
    this.currentStep++;
    // Setting maxSteps to currentStep drops redo steps: undoing from 3 to 1 and then adding a
    // stroke gives 2 and 2.
    this.maxSteps = this.currentStep;
    updateButtons();
  }

  public final void setScribbleEnabled(boolean state) {
    setEnable(4, state);
    setEnable(5, state);
  }

  public final int getCurrentStep() {
    return this.currentStep;
  }

  public final boolean hasScribblePad() {
    return this.scribblePad != null;
  }

  @Override
  protected final ScribblePad2 createScribblePad() {
    CalcViewPlusActivity editor = (CalcViewPlusActivity) getActivity();
    
    // The pad is kept in the field because the mode actions and onTouch use it; registering this
    // as touch listener lets button states refresh after each stroke.
    this.scribblePad = new CalcAttachableScribblePad(editor);
    this.scribblePad.attach();
    this.scribblePad.show();
    this.scribblePad.setOnTouchListener(this);
    
    return this.scribblePad;
  }

  @Override
  public final void detectShapeAction() {
    CalcViewPlusActivity editor = (CalcViewPlusActivity) getActivity();
    boolean recognized = CalcPreferences.isDetectShape(editor);
    
    // The icon, menu text and stored preference all take the inverse of the value read, and the
    // pad then re-reads the preference; a pad must already exist.
    changeDetectShapeIcon(!recognized);
    changeDetectShapeOptionMenuString(!recognized);
    CalcPreferences.setDetectShape(editor, !recognized);
    this.scribblePad.refreshRecognizePreference();
  }

  @Override
  public final void doIt(ActionArgs args) {
    ((CalcViewPlusActivity)getActivity()).editAction = this;
    super.doIt(args);
  }

  @Override
  public final void endAction() {
    // The null check lets endAction run after reset or before any pad was created.
    if (this.scribblePad != null) {
      this.scribblePad.clear();
      this.scribblePad.hide();
    }
  }

  @Override
  public final void eraserAction() {
    // A pad in drawing mode is first switched to move mode, with icons swapped and item 6
    // disabled; erase mode is then toggled either way.
    boolean isMoveMode = !this.scribblePad.isDrawingMode();
    if (isMoveMode == false) {
      this.scribblePad.setDrawingMode(false);
      changePenIcon(false);
            
      changeMoveIcon(true);
      setEnable(6, false);
    }
    boolean erasing = !this.scribblePad.eraseMode;
    this.scribblePad.eraseMode = erasing;
    changeEraserIcon(erasing);
  }

  @Override
  public final void eraserAllAction() {
    this.scribblePad.removeAllShapes();
  }

  @Override
  protected final void finalizeActionMode(ActionMode mode) {
    CalcViewPlusActivity activity = (CalcViewPlusActivity) getActivity();
    // Full-screen action mode is turned off only when the file has no unsaved changes.
    if (!activity.isFileModified()) {
      activity.fullScreener.setActionMode(false);
    }
  }

  @Override
  public final void initAcitonModeStatus() {
    if (LocaleManager.getLocale().getLanguage().equals("ar")
        || LocaleManager.getLocale().getLanguage().equals("iw")) {
      this.rtl = true;
    }
    this.sheetOption = ((CalcViewPlusActivity) getActivity()).getViewPlusBookView()
        .getCalcSheetDocument().isRightToLeft();
    // When UI direction and sheet direction agree, primary is 8 and secondary 7; when they differ
    // the two swap. E.g. an English UI with a right-to-left sheet gives primary 7.
    if (this.rtl) {
      if (!this.sheetOption) {
        this.primaryIndex = 7;
        this.secondaryIndex = 8;
      } else {
        this.primaryIndex = 8;
        this.secondaryIndex = 7;
      }
    } else if (this.sheetOption) {
      this.primaryIndex = 7;
      this.secondaryIndex = 8;
    } else {
      this.primaryIndex = 8;
      this.secondaryIndex = 7;
    }

    setEnable(0, false);
    setEnable(1, false);
        
    setEnable(2, true);
    setEnable(3, true);
    setScribbleEnabled(false);
    changePenIcon(true);
        
    changeMoveIcon(false);

    CalcViewPlusActivity activity = (CalcViewPlusActivity) getActivity();
    boolean recognized = CalcPreferences.isDetectShape(activity);
    changeDetectShapeIcon(recognized);
    changeDetectShapeOptionMenuString(recognized);
    setEnable(6, true);
        
    // setup prev/next icon in action mode.
    int activeSheetCount = activity.getViewPlusBookView().getCalcSheetDocument().getSheetIndex();
    int allSheetsCount = activity.getDocument().getSheetCount();
    if (allSheetsCount == 1) {
      setEnable(secondaryIndex, false);
      setEnable(primaryIndex, false);
    } else {
      setEnable(secondaryIndex, activeSheetCount > 0);
      setEnable(primaryIndex, activeSheetCount < (allSheetsCount - 1));
    }
    // Items 0 and 1 start hidden as well as disabled.
    setVisible(0, false);
    setVisible(1, false);
  }

  @Override
  public final LinearLayout initUndoRedoButtonViews(ViewGroup parent) {
    LinearLayout layout = super.initUndoRedoButtonViews(parent);

    return layout;
  }

  @Override
  public final void initializeActionMode(ActionMode mode, Menu menu) {
    super.initializeActionMode(mode, menu);
    ((CalcViewPlusActivity) getActivity()).fullScreener.setActionMode(true);
  }

  @Override
  public final void moveAction() {
    super.moveAction();
    CalcViewPlusActivity activity = (CalcViewPlusActivity) getActivity();
    // The pad is looked up by view id here rather than through the field.
    CalcAttachableScribblePad sp = (CalcAttachableScribblePad) activity
        .findViewById(2131493068);
    sp.setDrawingMode(false);
    changePenIcon(false);
    changeMoveIcon(true);
    setEnable(6, false);
    if (sp.isDrawingMode() == true) {
      if (sp.eraseMode) {
        sp.eraseMode = false;
        changeEraserIcon(false);
        if (!sp.hasShapes()) {
          setEnable(4, false);
        }
      }
    }
  }

  @Override
  public final void nextAction() {
    // Primary index 8 means forward goes to the next sheet; in the mirrored layout it goes to the
    // previous one.
    if (8 == this.primaryIndex) {
      nextSheet();
    } else {
      previousSheet();
    }
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // Returning false leaves the event to the pad; only an ACTION_UP in drawing mode refreshes the
    // buttons.
    if (this.scribblePad.isDrawingMode()) {
      switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        updateButtons();
        break;
      }
    }
    return false;
  }

  @Override
  public final void penAction() {
    // In drawing mode the superclass handles the pen; otherwise the pad enters drawing mode, any
    // erase mode is cleared, and item 4 is disabled when the pad has no shapes.
    if (this.scribblePad.isDrawingMode()) {
      super.penAction();
    } else {
      CalcViewPlusActivity activity = (CalcViewPlusActivity) getActivity();
      if (BeamSupport.isSupported()) {
        SamsungUtils
            .setHoverIcon(activity.getMainView(), null);
      }
      CalcAttachableScribblePad sp = (CalcAttachableScribblePad) activity
          .findViewById(2131493068);
      sp.setDrawingMode(true);
      changePenIcon(true);
      changeMoveIcon(false);
      setEnable(6, true);
      if (sp.isDrawingMode()) {
        if (sp.eraseMode) {
          sp.eraseMode = false;
          changeEraserIcon(false);
          if (!sp.hasShapes()) {
            setEnable(4, false);
          }
        }
      }
    }
  }

  @Override
  public final void prevAction() {
    // Mirrors nextAction: secondary index 7 means back goes to the previous sheet.
    if (7 == this.secondaryIndex) {
      previousSheet();
    } else {
      nextSheet();
    }
  }

  @Override
  public final void propertyChange(PropertyChangeEvent evt) {
    // Only activeSheet changes are handled, and their new value must be a CalcSheet2.
    if (evt.getPropertyName().equals("activeSheet")) {
      CalcSheet2 sheet = (CalcSheet2) evt.getNewValue();
      this.sheetOption = sheet.isRightToLeft();
      int activeSheetCount = sheet.getSheetIndex();
      int allSheetCount = ((CalcViewPlusActivity) getActivity()).getDocument()
          .getSheetCount();
      if (this.rtl) {
        if (!this.sheetOption) {
          this.primaryIndex = 7;
          this.secondaryIndex = 8;
        } else {
          this.primaryIndex = 8;
          this.secondaryIndex = 7;
        }
      } else if (this.sheetOption) {
        this.primaryIndex = 7;
        this.secondaryIndex = 8;
      } else {
        this.primaryIndex = 8;
        this.secondaryIndex = 7;
      }
      if (activeSheetCount == 0) {
        setEnable(secondaryIndex, false);
        setEnable(primaryIndex, true);
      } else if (activeSheetCount == --allSheetCount) {
        setEnable(secondaryIndex, true);
        setEnable(primaryIndex, false);
      } else {
        setEnable(secondaryIndex, true);
        setEnable(primaryIndex, true);
      }
    }
  }

  @Override
  public final void redoAction() {
    // The counter moves only after the redo action is performed, and only when steps remain above
    // currentStep and the undo manager can redo.
    if (this.maxSteps != 0 && this.currentStep != this.maxSteps
        && ((CalcViewPlusActivity) getActivity()).getCurrentUndoManager().canRedo()) {
      ((CalcViewPlusActivity) getActivity()).performAction(2131493063, (ActionArgs) null);
      this.currentStep++;
      updateButtons();
    }
  }

  @Override
  public final void undoAction() {
    // Same guard as redo: there must be history, a step to undo and an undo manager that can undo,
    // and only then does the counter go down.
    if (this.maxSteps != 0 && this.currentStep > 0
        && ((CalcViewPlusActivity) getActivity()).getCurrentUndoManager().canUndo()) {
      ((CalcViewPlusActivity) getActivity()).performAction(2131493062, (ActionArgs) null);
      this.currentStep--;
      updateButtons();
    }
  }
}
