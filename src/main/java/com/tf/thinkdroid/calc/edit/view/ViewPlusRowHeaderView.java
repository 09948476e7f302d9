/*
 * Extends the row header with editing. It hides, shows and resizes rows as undoable edits, selects
 * whole rows by tap or drag, and auto-fits a row when its divider is double-tapped. A gesture
 * flows from onTouchEvent through onTouchDown, onTouchMove and onTouchUp, which share inherited
 * state such as resizing, moved, touchCancelled, dragSelecting, selectionRange and resizeRange.
 * onTouchDown uses the sheet's protection to decide whether the touch is handled and whether the
 * row can be selected. onTouchUp stores the gesture's down time so the next onTouchDown can detect
 * a double tap, and document changes are reported as property change events.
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
import com.tf.spreadsheet.doc.RowData;
import com.tf.drawing.ShapeGroup;
import com.tf.spreadsheet.doc.Bounds2;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRef;
import com.tf.spreadsheet.doc.SheetRange;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.util.UnitUtil;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.edit.undo.RowHeightResizeEdit;
import com.tf.thinkdroid.calc.edit.util.EditPanelHelper;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.calc.util.ShapeUtil;
import com.tf.thinkdroid.calc.view.RowAutoFit;
import com.tf.thinkdroid.calc.view.RowHeaderView;
import com.tf.thinkdroid.calc.view.Viewport;
import com.tf.thinkdroid.common.app.TFActivity;

import java.beans.PropertyChangeEvent;

public class ViewPlusRowHeaderView extends RowHeaderView {

	/**
	 * Changed only through the viewerMode property change.
	 */
	private boolean viewerMode;
	private ViewPlusBookView bookView;

	/** 생성자 */
	public ViewPlusRowHeaderView(ViewPlusBookView _vp, Context context, int i) {
		super(context, i);
		this.bookView = _vp;
	}
	
	/**
	 * A size of zero or less hides startRow..endRow; a positive size shows those rows and sets
	 * each one's height. The edit is posted inside beginUpdate/endUpdate, with undo state captured
	 * before any row data is created or changed and redo state after.
	 */
	@Override
	protected final void resizeRows(int startRow, int endRow, short i) {
		Viewport vp = viewport;
		CalcSheet2 sheet = (CalcSheet2) vp.sheet;
		ViewPlusBookView view = (ViewPlusBookView) vp.bookView;
		
		RowHeightResizeEdit edit = new RowHeightResizeEdit(
				(CalcViewPlusActivity) this.getContext(), sheet, sheet.getSelection(), startRow,
				endRow);
		view.beginUpdate();
		view.postEdit(edit);
		
		// Undo state is captured before any row data is created or changed.
		edit.saveUndoState();
		
		//숨기기.
		if (i <= 0) {
			for (int row = startRow; row <= endRow; row++) {
				// Rows without row data get it created, so hide and height apply to rows never
				// touched before.
				RowData crHeight = sheet.getRowData(row);
				if ( crHeight == null){
					crHeight = sheet.getOrCreateRow( row );
				}
				// Only rows that are not already hidden change; heights are left as they are in
				// this branch.
				if (!crHeight.isHidden()) {
					crHeight.setHidden(true);
				}
			}
			// The event range spans every column, from 0 to the sheet's max column, for the hidden
			// rows.
			SheetRecalc paraRecalc = new SheetRecalc(startRow, 0, endRow, sheet.getMaxColumn());
			
			edit.saveRedoState();
			view.endUpdate();
			
			firePropertyChange(sheet, "hiddenAttributeChanged", null, paraRecalc);
		} 
		// 숨긴거 보이기
		else {
			for (int row = startRow; row <= endRow; row++) {
				RowData crHeight = sheet.getRowData(row);
				if ( crHeight == null){
					crHeight = sheet.getOrCreateRow( row );
				}
				if (crHeight.isHidden()) {
					crHeight.setHidden(false);
				}
				// The height is set on every row in the range, whether or not it was hidden
				// before.
				crHeight.setRowHeight(i, true);
			}
			
			edit.saveRedoState();
			view.endUpdate();
			
			firePropertyChange(sheet, "sizeChanged", null, null);
		}
	}

	@Override
	public final boolean isViewerMode() {
		return viewerMode;
	}
	
	@Override
	protected final boolean onTouchDown(MotionEvent e) {
	    
	    final CalcViewPlusActivity calcViewPlusActivity = (CalcViewPlusActivity) getContext();
        
        ViewPlusBookView viewPlusBookView = (ViewPlusBookView) viewport.bookView;
        ShapeGroup sg = calcViewPlusActivity.getSelectedShapes();
        // when a shape is already selected, no more secondary touch would not work. 
        if( sg != null && sg.getShapeCount() > 0){
            ShapeUtil.removeShapes(sg, false);
           
            calcViewPlusActivity.setSelectedShapeGroup((ShapeGroup) null);
            
            shapeWasSelected = true;
        } else {
            shapeWasSelected = false;
        }
	    
	    
		int row = viewport.getRowAt(pane, (int) e.getY()).index;
		CVSheet sheet = this.viewport.sheet;
		
        selectable = true;
        // 보호된 시트에서는 권한에 따라 이벤트 처리와 선택 여부를 정한다.
        boolean handleEvents;
        EditControlManager useBackup = calcViewPlusActivity.getScribbleHelper();
        
        if (useBackup.isActive()) {
        	// On a protected sheet, row touches are handled only when formatting is allowed,
        	// whereas the column header checks cell modification instead. Selection needs data
        	// permission, and without structure permission only the indexes accepted by
        	// isSelectableIndex can be selected.
        	handleEvents = useBackup.canModifyFormat();
            if (useBackup.canModifyData()) {
                if (useBackup.canModifyStructure()) {
                    selectable = true;
                } else {
                    // 정책상 수정풀이지만 권한상 수정이 제한되는경우라면 보여지는것만 selectable해야한다.
                    if (this.isSelectableIndex(sheet.getProtection(), row)) {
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
		final int rowIndex = vp.getRowAt(pane, (int) e.getY()).index;
		int rowDividerIndex = vp.getRowDividerAt(pane, (int) e.getY());
		
		// EV자동리사이드 관련체크
		if (-1 != rowDividerIndex) {
			resizing = true;
		}
		
		// A plain touch selects the touched row across all columns. A divider touch puts the same
		// full-width span into resizeRange instead.
		if (!resizing) {
			// 반대로 Focusing페인팅을 요구해야 하므로 ... 범위 set
			selectionRange.setCols(0, vp.sheet.getMaxColumn());
			selectionRange.setSingleRow(rowIndex);
		}
		// 반대로 리사이징 페인팅을 요구해야 하므로 ... 범위 set
		else {
			
			resizeRange.setCols(0, vp.sheet.getMaxColumn());
			resizeRange.setSingleRow(rowDividerIndex);
		}

		// Reset for each gesture. onTouchUp treats an unmoved touch as a tap only if
		// touchCancelled is still false.
		touchCancelled = false;
		dragSelecting = false;


		// scribble이나 짜부상태면 위치만잡아주고 끝내자
		if (!handleEvents) {
			resizing = false;
			moved = false;
		} else {
			onAutoFit(e);
			trackTouchDown(e);
		}
		
		// 현재 상태가 formula입력중이고, 첫번째 롱프레스 상태일때 Drag가 일어나도 로우전체 선택해야한다면
		if (selectable && (((ViewPlusBookView) vp.bookView).rowFormulaSelecting
				|| ((ViewPlusBookView) vp.bookView).rowFormulaLongPressed)) {
			// Dragging extends a row selection only when the current selection is whole rows whose
			// active row is the touched one.
			SheetRecalc recalc = sheet.getSelection();
			if (recalc.getActiveRange().isEntireRows((Bounds2) sheet) && recalc.getActiveRow() == rowIndex) {
				dragSelecting = true;
			}
		}

		// shape selection mode일때 row selection해야하는경우는 code sync를 유지하기위해 event를 날려준다.
		if (viewPlusBookView.isShapeSelectionPending() && !viewPlusBookView.hasHostControlShape()) {
			// The event carries a one-cell range at the touched row and the left visible column,
			// plus a tagged copy of selectionRange.
			SheetRange ff = new SheetRange();
			ff.setSheetIndex(CalcUtil.getSheetIndex(sheet));
			ff.copyFrom((RangeRef) selectionRange);

			int leftCol = vp.getLeftColumn();
			Range2 focused_range = new Range2(row, leftCol, row, leftCol);
			firePropertyChange(this, "formulaSelectionAdjusting", 
					 null, 
					 new Object[] { focused_range, ff });
		}
		
		return true;
	}

	@Override
	protected final boolean onPropertyChange(String propertyName, PropertyChangeEvent pPropertyChangeEvent) {
		boolean isConsumed = false;
		// The parent's handling comes first, and any property it consumes counts as consumed here.
		if (!super.onPropertyChange(propertyName, pPropertyChangeEvent)) {
			if ("viewerMode".equals(propertyName)) {
				boolean newViewerMode = (Boolean) pPropertyChangeEvent.getNewValue();
				if (viewerMode != newViewerMode) {
					viewerMode = newViewerMode;
				}
				isConsumed = true;
			} else if ("autofit".equals(propertyName) || "paste".equals(propertyName)) {
				// Only autofit and paste re-lay out the row header, measured against its height.
				// cellContent is not handled here.
				this.relayout(getHeight());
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
	
	@Override
	protected final void onAutoFit(MotionEvent event) {
		// A touch down on a row divider within doubleTapTimeout of the previous gesture's down
		// time auto-fits the rows in resizeRange.
		if (resizing && event.getDownTime() - lastTouchUpTime <= doubleTapTimeout) {
            autoFitPerformed = true; // autofit는 실행됬음을 알리고

            CalcViewPlusActivity calcViewPlusActivity = (CalcViewPlusActivity) getContext();
            ViewPlusBookView calcViewPlusBookView = calcViewPlusActivity.getViewPlusBookView();
            CalcDocument calcDocument = calcViewPlusBookView.getCalcDocument();
            CalcSheet2 calcSheetDocument = calcViewPlusBookView.getCalcSheetDocument();
            
            // resizeRange is copied with sheet index -1 and then given the real sheet index.
            SheetRecalc recalc = new SheetRecalc(-1, resizeRange);//copy the row headers resizing range
            recalc.sheetIndex = CalcUtil.getSheetIndex(calcSheetDocument);
            
            // The edit takes the sheet's current selection, while its index bounds come from the
            // copied resize range. Undo state is saved before the auto-fit and redo state after
            // it, and the edit is posted last.
            RowHeightResizeEdit rowHeightResizeEdit = new RowHeightResizeEdit(calcViewPlusActivity, calcSheetDocument, calcSheetDocument.getSelection(),
            		recalc.getFirstIndex(calcSheetDocument), recalc.getLastIndex());
            rowHeightResizeEdit.saveUndoState();
            
            RowAutoFit autoFit = new RowAutoFit(calcDocument);
            autoFit.autoFit(recalc);
        
            rowHeightResizeEdit.saveRedoState();
            calcViewPlusBookView.postEdit(rowHeightResizeEdit);
            
            EditPanelHelper.refreshEditPanels(calcViewPlusActivity);

            firePropertyChange(calcSheetDocument, "autofit", null, null);
        }
	}
	

	@Override
	protected final boolean onTouchMove(MotionEvent pMotionEvent) {
		// selectionAdjusting fires only when the pointer enters a new row.
		if( dragSelecting ){
			int row = viewport.getRowAt(pane, (int)pMotionEvent.getY()).index;
			// 아직 selection을 선택중일때 기존셀과 바뀔셀이 변화가 있을경우 한번만 EVENT를 날린다.

			Range2 tmRange = selectionRange;
			if( tmRange.getLastRow() != row){
				tmRange.setLastRow(row);
				
				Object[] os = new Object[2];
				int leftCol = viewport.getLeftColumn();
				os[0] = new Range2(row, leftCol, row, leftCol);
				os[1] = new SheetRecalc(-1, tmRange);
				firePropertyChange(this, "selectionAdjusting", 
						 null, 
						 os);
			}
		}
		
		
		
		// 리사징중일때 실시간 수치 출력용
		if (DebugFlags.isDebugEnabled()) {
			Log.i("Calcdroid", "moved x " + (int)pMotionEvent.getX()
					+ " y " + (int)pMotionEvent.getY());
		}
				
			
		if (resizing) {
			// The proposed height is the start height plus the vertical drag, floored at minSize
			// when it is sent. For example, a startSize of 20, a drag of -15 and a minSize of 10
			// send 10 plus getTop().
			int val = (int) (pMotionEvent.getY() - downY) + startSize;

			firePropertyChange(this, "rowHeightAdjusting", null,
					Integer.valueOf((val <= this.minSize ? this.minSize : val) + this.getTop()));

			
			// show toast
			int row = resizeIndex;
						
			//로우의 Height 변경시 변경될 높이값을 구한다.
			int updatedHeightVal = (int) (pMotionEvent.getY() - downY);
			
			//row height는 현재 pixel단위이고 이 값을 point로 환산한다.
			double hf = UnitUtil.toPoint((short) (int) UnitUtil.toInternalUnit(
					(double) (viewport.getRowHeight(row, false) + updatedHeightVal) / viewport.scale));
			
			
			// The toast shows the new height in points. The pixel height plus the drag is divided
			// by scale, converted to internal units, truncated to short and converted back to
			// points; for example, 40 pixels plus 20 at scale 2 gives 30 before conversion.
			// Right-to-left toasts sit at the top right.
			if (bookView.getCalcDocument().getActiveSheet2().isRightToLeft()) {
				((TFActivity)this.getContext()).showToast(this.getContext().getString(2131166085)+" : "+
						CalcUtil.formatNumber(hf, 2), Toast.LENGTH_SHORT, Gravity.RIGHT | Gravity.TOP);
			} else {
				((TFActivity)this.getContext()).showToast(this.getContext().getString(2131166085)+" : "+
						CalcUtil.formatNumber(hf, 2), Toast.LENGTH_SHORT, Gravity.LEFT | Gravity.TOP);
			}
		} else {
			// 선택여부 체크: 충분히 움직였으면 moved로 표시한다.
			if (moved == false &&
					!((CalcViewPlusActivity) getContext()).getScribbleHelper().isActive() ) {
				// A move counts once the distance from the down point reaches touchSlop. On
				// protected sheets moved is never set here.
				if ((int) Math.hypot(pMotionEvent.getX() - downX, pMotionEvent.getY() - downY) >= touchSlop) {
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
			// Stores this gesture's down time for the double-tap check in the next onTouchDown.
			lastTouchUpTime = e.getDownTime();

			// By precedence the tap test is dragSelecting or (not moved and not cancelled). In
			// either case the touch must also be not resizing and selectable.
			if (bookViewPlus.isSelectionMode()) {
				// if long touch is not fired and
				if ( ( dragSelecting || ! moved && !touchCancelled ) && !resizing && selectable) {

					final Viewport _vp = this.viewport;
					final CVSheet _sheet = _vp.sheet;
					SheetRecalc _srf = _sheet.getSelection();
					
					// The selection becomes whole rows first..last across all columns, with the
					// active cell at the first row and the left visible column.
					Range2 excrSel = this.selectionRange;
					int row = excrSel.getFirstRow();
					excrSel.setFirstRow(row);

					// set selection and move r-range.
					_srf.selectArea(new Range2(excrSel.getFirstRow(), 0, excrSel.getLastRow(), _sheet.getMaxColumn()));
					int refRow = row;
					int refCol = _vp.getLeftColumn();
					_srf.setActiveCell(refRow, refCol);

					firePropertyChange(_sheet, "selction", null, _srf);
				}
			}
			onTouchFinished(e.getY());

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
	
	/** Long press is ignored while a row is being resized. */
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
