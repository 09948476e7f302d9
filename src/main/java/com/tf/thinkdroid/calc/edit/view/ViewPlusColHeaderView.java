/*
 * Extends the column header with editing. It hides, shows and resizes columns as undoable edits,
 * selects whole columns by tap or drag, and auto-fits a column when its divider is double-tapped.
 * A gesture flows from onTouchEvent through onTouchDown, onTouchMove and onTouchUp, which share
 * inherited state such as resizing, moved, dragSelecting, selectionRange and resizeRange.
 * onTouchDown uses the sheet's protection to decide whether the touch is handled and whether the
 * column can be selected. onTouchUp records the gesture's down time so the next onTouchDown can
 * detect a double tap, and document changes are reported as property change events.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Toast;

import com.tf.base.DebugFlags;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.TempFileFactory;
import com.tf.drawing.ShapeGroup;
import com.tf.spreadsheet.doc.Bounds2;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRef;
import com.tf.spreadsheet.doc.SheetRange;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.undo.ColWidthResizeEdit;
import com.tf.thinkdroid.calc.edit.util.EditPanelHelper;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.calc.util.ShapeUtil;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.ColHeaderView;
import com.tf.thinkdroid.calc.view.ColumnAutoFit;
import com.tf.thinkdroid.calc.view.Viewport;

import java.beans.PropertyChangeEvent;

public class ViewPlusColHeaderView extends ColHeaderView {

	/**
	 * Changed only through the viewerMode property change.
	 */
	protected boolean viewerMode;
	/**
	 * The view passed in at construction, used here for right-to-left checks and shape-selection
	 * state. Other paths reach the book view through viewport.bookView instead.
	 */
	private ViewPlusBookView bookView;

	/** 생성자 */
	public ViewPlusColHeaderView(ViewPlusBookView _vp, Context context, int i) {
		super(context, i);
		this.bookView = _vp;
	}

	/**
	 * A size of zero or less hides startCol..endCol; a positive size shows those columns and
	 * applies that width. The edit is posted inside beginUpdate/endUpdate, with undo state
	 * captured before any column changes and redo state after them.
	 */
	@Override
	protected final void resizeColumns(int startCol, int endCol, short i) {
		Viewport vp = viewport;
		CVSheet sheet = vp.sheet;
		TempFileFactory cellData = vp.sheet.getCellData();
		
		ViewPlusBookView view = (ViewPlusBookView)vp.bookView;
		ColWidthResizeEdit edit = new ColWidthResizeEdit(
				(CalcViewPlusActivity) this.getContext(), (CalcSheet2) sheet, sheet.getSelection(), startCol,
				endCol);
		view.beginUpdate();
		view.postEdit(edit);
		
		edit.saveUndoState();
		
		//숨기기.
		if (i <= 0) {
			for (int col = startCol; col <= endCol; col++) {
				OutlineRange crOutlineRange = cellData.getColumn(col);
				// Only columns that are not already hidden are changed, and widths are left as
				// they are in this branch.
				if (!crOutlineRange.isEffectivelyHidden()) {
					crOutlineRange.setHidden(true);
				}
			}
			// The event range spans every row, from 0 to the sheet's max row, for the hidden
			// columns.
			SheetRecalc paraRecalc = new SheetRecalc(0, startCol, sheet.getMaxRow(), endCol);
			
			edit.saveRedoState();
			view.endUpdate();
			
			firePropertyChange(sheet, "hiddenAttributeChanged", null, paraRecalc);
		} 
		// 숨긴거 보이기
		else {
			for (int col = startCol; col <= endCol; col++) {
				OutlineRange crOutlineRange = cellData.getColumn(col);
				if (crOutlineRange.isEffectivelyHidden()) {
					crOutlineRange.setHidden(false);
				}
			}
			
			
			SheetRecalc recaclc = sheet.getSelection();
			// The width target depends on the sheet's selection, not only on startCol..endCol. A
			// selection covering all columns sets columns 0 through the max column. A selection
			// reaching the last column from startCol sets the selection's own range. Any other
			// case sets just startCol..endCol.
			if (recaclc.coversAllColumns(sheet)) {
				// column:0 ~ right-most
				cellData.setWidth(0, sheet.getMaxColumn(), i);
			} else if (recaclc.extendsToLastColumn(sheet, startCol)) {
				// column:selected ~ right-most
				cellData.setWidth(recaclc, i);
			} else {
				cellData.setWidth(startCol, endCol, i);
			}
			
			edit.saveRedoState();
			view.endUpdate();
			
			// Unlike the hide branch, sizeChanged carries no range.
			firePropertyChange(sheet, "sizeChanged", null, null);
		}
	}

	@Override
	public final boolean isViewerMode() {
		return viewerMode;
	}

	/**
	 * Runs at the start of each handled gesture and resets the per-gesture flags that onTouchMove
	 * and onTouchUp later read.
	 */
	@Override
	protected final boolean onTouchDown(MotionEvent e) {
		final CalcViewPlusActivity calcViewPlusActivity = (CalcViewPlusActivity) getContext();
		
		ViewPlusBookView viewPlusBookView = (ViewPlusBookView) viewport.bookView;
		ShapeGroup sg = calcViewPlusActivity.getSelectedShapes();
		// A selected shape is deselected here. shapeWasSelected later makes onTouchUp show the
		// cell selection again.
		if (sg != null && sg.getShapeCount() > 0) {// when a shape is selected
			ShapeUtil.removeShapes(sg, false);
			calcViewPlusActivity.setSelectedShapeGroup((ShapeGroup) null);
			
			shapeWasSelected = true;
		} else {// when a shape is not selected
			shapeWasSelected = false;
		}
		
		
		int clickPoint = (int) e.getX();
		
		// Mirrors x for right-to-left sheets; for example, a width of 400 and an x of 100 give
		// 300.
		if (bookView.getCalcSheetDocument().isRightToLeft()) {// grid에 RTL이 적용되도 grid의 원점이 변하는것이
											// 아니다.
			clickPoint = getWidth() - (clickPoint + 0);
		}
		CVSheet sheet = this.viewport.sheet;
		int intColumnIndex = this.viewport.getColumnAt(pane, clickPoint).index;
		
		selectable = true;
		// 보호된 시트에서는 권한에 따라 이벤트 처리와 선택 여부를 정한다.
		boolean handleEvents;
		// On a protected sheet, column touches are handled only when cells can be modified.
		// Selection needs data permission, and without structure permission only the indexes
		// accepted by isSelectableIndex can be selected.
		EditControlManager useBackup = calcViewPlusActivity.getScribbleHelper();
		if (useBackup.isActive()) {
		    handleEvents = useBackup.canModifyCells();
		    if (useBackup.canModifyData()) {
		        if (useBackup.canModifyStructure()) {
		            selectable = true;
		        } else {
		            // 정책상 수정풀이지만 권한상 수정이 제한되는경우라면 보여지는것만 selectable해야한다.
		            if (this.isSelectableIndex(sheet.getProtection(), intColumnIndex)) {
		                selectable = true;
		            } else {
		                selectable = false;
		            }
		        }
		    } else {
		        selectable = false;
		    }
		} else {
		    handleEvents = true;
		}

	
		// Locked input disables selection regardless of what the protection allows.
		if (calcViewPlusActivity.isInputLocked()) {
			selectable = false;
		}
		
		// 일단을 리사이즈 상태가 아니다.
		resizing = false;
		autoFitPerformed = false;
		
		final Viewport vp = this.viewport;
		final int intColumnIndex2 = vp.getColumnAt(pane, clickPoint).index;
		
		// EV자동리사이드 관련체크 
		final int intColumnIndex3 = vp.getColumnDividerAt(pane, clickPoint);
		// getColumnDividerAt returns -1 off a divider; any other value is the column to resize.
		if (-1 != intColumnIndex3) {
			resizing = true;
		}
		
		// A plain touch selects the touched column across all rows, from 0 to the max row. A
		// divider touch puts the same full-height span into resizeRange instead.
		if (!resizing) {
			// 반대로 Focusing페인팅을 요구해야 하므로 ... 범위 set
			selectionRange.setRowsAndCols(0, vp.sheet.getMaxRow());
			selectionRange.setSingleCol(intColumnIndex2);
		}
		// 반대로 리사이징 페인팅을 요구해야 하므로 ... 범위 set
		else {
			resizeRange.setRowsAndCols(0, vp.sheet.getMaxRow());
			resizeRange.setSingleCol(intColumnIndex3);
		}
		dragSelecting = false;

		// scribble이나 짜부상태면 위치만잡아주고 끝내자
		if (!handleEvents) {
			resizing = false;
			moved = false;
		} else {
			onAutoFit(e);
			trackTouchDown(e);
		}
		
		// 현재 상태가 formula입력중이고, 첫번째 롱프레스 상태일때 Drag가 일어나도 컬럼전체 선택해야한다면
		if (selectable && (((ViewPlusBookView) vp.bookView).colFormulaSelecting
				|| ((ViewPlusBookView) vp.bookView).colFormulaLongPressed)) {
			SheetRecalc recalc = sheet.getSelection();
			if (recalc.getActiveRange().isEntireColumns((Bounds2) sheet) && recalc.getActiveColumn() == intColumnIndex) {
				dragSelecting = true;
			}
		}

		// shape selection mode일때 column selection해야하는경우는 code sync를 유지하기위해 event를 날려준다.
		if (viewPlusBookView.isShapeSelectionPending() && !viewPlusBookView.hasHostControlShape()) {
			SheetRange ff = new SheetRange();
			ff.setSheetIndex(CalcUtil.getSheetIndex(sheet));
			ff.copyFrom((RangeRef) selectionRange);
		
			int topRow = vp.getTopRow();
			Range2 focused_range = new Range2(topRow, intColumnIndex, topRow, intColumnIndex);
			firePropertyChange(this, "formulaSelectionAdjusting", 
					 null, 
					 new Object[] { focused_range, ff });
		}
		
		return true;
	}

	@Override
	protected final boolean onPropertyChange(String propertyName, PropertyChangeEvent pPropertyChangeEvent) {
		boolean isConsumed = false;
		// The parent's handling comes first, and any property it consumes is reported as consumed
		// here too.
		if (!super.onPropertyChange(propertyName, pPropertyChangeEvent)) {
			if ("viewerMode".equals(propertyName)) {
				boolean newViewerMode = (Boolean) pPropertyChangeEvent.getNewValue();
				if (viewerMode != newViewerMode) {
					viewerMode = newViewerMode;
				}
				isConsumed = true;
			} else if ("autofit".equals(propertyName) || "paste".equals(propertyName)
					|| "cellContent".equals(propertyName)) {
				// Properties that change content re-lay out the header against its current width
				// before it repaints.
				this.relayout(getWidth());
				this.invalidate();
				isConsumed = true;
			} else if ("cellDataCopyPasted".equals(propertyName) || "cellDataCutPasted".equals(propertyName)) {
				// the copied or cut cell data changed, so everything is repainted.
				paintCache.invalidateAll();
				this.invalidate();
				isConsumed = true;
			}
		} else {
			isConsumed = true;
		}

		return isConsumed;
	}

	/**
	 * A touch down on a column divider within doubleTapTimeout of the previous gesture's down
	 * time counts as a double tap. onTouchUp stores that time in lastTouchUpTime. The columns in
	 * resizeRange are then auto-fitted.
	 */
	@Override
	protected final void onAutoFit(MotionEvent e) {
		// auto fit 설정 
		if (resizing && e.getDownTime() - lastTouchUpTime <= doubleTapTimeout) {
			autoFitPerformed = true;
			
			CalcViewPlusActivity calcViewPlusActivity = (CalcViewPlusActivity) getContext();
			ViewPlusBookView calcViewPlusBookView = calcViewPlusActivity.getViewPlusBookView();
			CalcDocument calcDocument = calcViewPlusBookView.getCalcDocument();
			CalcSheet2 calcSheetDocument = calcViewPlusBookView.getCalcSheetDocument();
			
			// resizeRange is copied with sheet index -1 and then given the real index, so the
			// auto-fit and the edit both target the document's sheet.
			SheetRecalc recalc = new SheetRecalc(-1, resizeRange);//copy the col headers resizing range
			recalc.sheetIndex = CalcUtil.getSheetIndex(calcSheetDocument);
			
			ColWidthResizeEdit colWidthResizeEdit = new ColWidthResizeEdit(calcViewPlusActivity, calcSheetDocument, recalc, recalc.getFirstIndex(calcSheetDocument), recalc.getLastIndex());
			// Undo state is saved before autoFit and redo state after it, and the edit is posted
			// only once both states are captured.
			colWidthResizeEdit.saveUndoState();
			
			ColumnAutoFit autoFit = new ColumnAutoFit(calcDocument);
			autoFit.autoFit(recalc, true);
			
			colWidthResizeEdit.saveRedoState();
			calcViewPlusBookView.postEdit(colWidthResizeEdit);
			
			EditPanelHelper.refreshEditPanels(calcViewPlusActivity);
			
			firePropertyChange(calcSheetDocument, "autofit", null, null);
		}
	}
	

	@Override
	protected final boolean onTouchMove(MotionEvent pMotionEvent) {
		
		// selectionAdjusting fires only when the pointer enters a new column, so dragging within a
		// single column sends no events.
		if( dragSelecting ){
			int x = (int)pMotionEvent.getX();
			
			if( bookView.getCalcSheetDocument().isRightToLeft() ){//grid에 RTL이 적용되도 grid의 원점이 변하는것이 아니다.
				x = this.getWidth() - (x + 0);
			}
			
			int intColumnIndex = viewport.getColumnAt(pane, x).index;
			// 아직 selection을 선택중일때 기존셀과 바뀔셀이 변화가 있을경우 한번만 EVENT를 날린다.

			Range2 tmRange = selectionRange;
			if( tmRange.getLastCol() != intColumnIndex){
				tmRange.setLastCol(intColumnIndex);
				
				Object[] os = new Object[2];
				int topRow = viewport.getTopRow();
				os[0] = new Range2(topRow, intColumnIndex, topRow, intColumnIndex);
				os[1] = new SheetRecalc(-1, tmRange);
				firePropertyChange(this, "selectionAdjusting", 
						 null, 
						 os);
			}
		}
		
		
		
		// 리사징중일때 실시간 수치 출력용
		if (DebugFlags.isDebugEnabled()) {
			Log.i("Calcdroid", "moved x " + (int) pMotionEvent.getX() + " y " + (int) pMotionEvent.getY());
		}
		
		int x = (int) pMotionEvent.getX();

		if (resizing) {
			// The proposed width is the start width plus the horizontal drag; for example, a
			// startSize of 80 and a 25-pixel drag give 105.
			int val = (int) (x - downX) + startSize;
			
			if (bookView.getCalcSheetDocument().isRightToLeft() && val >= minSize) {
				val = minSize;
			} else if (!bookView.getCalcSheetDocument().isRightToLeft() && val <= minSize) {
				val = minSize;
			}
			
			// getLeft() is added so the position is reported in the parent's coordinates.
			firePropertyChange(this, "colWidthAdjusting", null, Integer.valueOf(val
					+ this.getLeft()));
			
			// show toast
			int col = resizeIndex;
			int updatedWidthVal = (int) ((int) pMotionEvent.getX() - downX);
			CalcViewerActivity activity = (CalcViewerActivity) this.getContext();
			BookView view = activity.getBookView();
			// For right-to-left sheets the drag is subtracted from the column's current width
			// instead of added.
			int realW = viewport.getColumnWidth(col, false) + updatedWidthVal;
			if (view.getBook().getActiveSheet2().isRightToLeft())
				realW = viewport.getColumnWidth(col, false) - updatedWidthVal;
			
			// Pixels are divided by scale and truncated. For example, a 120-pixel column dragged
			// 30 pixels at scale 1.5 gives 100.
			double wf = (int) (realW / viewport.scale);//column의 width를 point로 구한다.
			// Right-to-left toasts sit at the top left; the others sit at the top right.
			if (view.getBook().getActiveSheet2().isRightToLeft()) {
				activity.showToast(activity.getString(2131166086) + " : "
						+ formatSize((short) (int) Double.parseDouble(CalcUtil.formatNumber(wf, 2))),
						Toast.LENGTH_SHORT, Gravity.LEFT | Gravity.TOP);
			} else {
				activity.showToast(activity.getString(2131166086) + " : "
						+ formatSize((short) (int) Double.parseDouble(CalcUtil.formatNumber(wf, 2))),
						Toast.LENGTH_SHORT, Gravity.RIGHT | Gravity.TOP);
			}
			
			
		} else {
			// 선택여부 체크: 충분히 움직였으면 moved로 표시한다.
			if (moved == false &&
					!((CalcViewPlusActivity) getContext()).getScribbleHelper().isActive()) {
				// A move counts once the distance from the down point reaches touchSlop; for
				// example, dx 6 and dy 8 give 10. On protected sheets moved is never set here.
				if ((int) Math.hypot(x - downX, pMotionEvent.getY() - downY) >= touchSlop) {
					moved = true;
				}
			}
		}
		
		return true;
	}

	@Override
	protected final boolean onTouchUp(MotionEvent e) {
		ViewPlusBookView bookViewPlus = (ViewPlusBookView) this.viewport.bookView;

		try {
			// Stores this gesture's down time. The next onTouchDown compares its own down time
			// against it to detect a double tap on a divider.
			lastTouchUpTime = e.getDownTime();
			
			if (bookViewPlus.isSelectionMode()) {
				// if long touch is not fired and
				if ((dragSelecting || !moved) && !resizing && selectable) {

					final Viewport _vp = this.viewport;
					final CVSheet _sheet = _vp.sheet;
					SheetRecalc _srf = _sheet.getSelection();
					
					Range2 excrSel = this.selectionRange;
					// The selection becomes whole columns first..last from row 0 to the max row,
					// with the active cell at the top visible row of the first column.
					int col = excrSel.getFirstCol();
					excrSel.setFirstCol(col);

					// set selection and move r-range.
					_srf.selectArea(new Range2(0, excrSel.getFirstCol(), _sheet.getMaxRow(), excrSel.getLastCol()));
					int refRow = _vp.getTopRow();
					int refCol = col;
					_srf.setActiveCell(refRow, refCol);

					firePropertyChange(_sheet, "selction", null, _srf);
				}
			}
			onTouchFinished((int) e.getX());

		}
		catch (Exception exception) {
			// the touch is consumed even if the selection update fails
		}
		finally{
			if( shapeWasSelected ){//when a shape is selected. last finger up should make cell selection be visible.
				bookViewPlus.fireCellSelectionVisibility(true);
			}
		}
		return true;
	}
	
	/** Long press is ignored while a column is being resized. */
	@Override
	public void onLongPress(MotionEvent e) {
		if (resizing) {
			return;
		}
		
		super.onLongPress(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final CalcViewPlusActivity theApp = (CalcViewPlusActivity) this.getContext();

		// Touches are refused, returning false, while the document is not ready, busy, scribbling
		// or input-locked.
		if (!theApp.isDocumentReady() || theApp.isBusy()
				|| theApp.scribbleActive || theApp.isInputLocked()) {
			return false;
		}

		boolean rtn = false;
		switch (event.getAction()) {
		// Moves go straight to onTouchMove and skip the parent's handling.
		case MotionEvent.ACTION_MOVE:
			rtn = this.onTouchMove(event);
			break;
		// ACTION_UP is handled here only while a shape selection is pending. Otherwise it falls
		// through to the parent's handling.
		case MotionEvent.ACTION_UP:
			if (bookView.isShapeSelectionPending()) {
				rtn = this.onTouchUp(event);
				break;
			}
		default:
			rtn = super.onTouchEvent(event);
		}

		return rtn;
	}
	
}
