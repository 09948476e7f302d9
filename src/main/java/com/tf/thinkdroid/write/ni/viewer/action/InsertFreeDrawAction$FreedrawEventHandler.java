/*
 * Event handler used while free-draw mode is on. It passes touches and double taps to the
 * FreedrawHandler and records each shape the document reports as inserted. It also relays page
 * changes to a toast and to its own listener list. Most gesture, key, layout, find, filter and
 * shape callbacks are empty or return false. The pointer hover icon is reset once, on the first
 * generic motion event after construction. InsertFreeDrawAction adds itself as a page listener in
 * doIt and removes itself in endActionImpl.
 */
package com.tf.thinkdroid.write.ni.viewer.action;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.tf.thinkdroid.common.util.samsung.SamsungUtils;
import com.tf.thinkdroid.write.ni.WriteEventHandler;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.view.IPageChangedListener;
import com.tf.thinkdroid.write.ni.view.WriteView;
import com.tf.thinkdroid.write.ni.viewer.WriteViewPlusActivity;

import java.util.ArrayList;
import java.util.List;

public class InsertFreeDrawAction$FreedrawEventHandler implements WriteEventHandler {
    WriteViewPlusActivity activity;
    private InsertFreeDrawAction$FreedrawHandler freedrawHandler;
    WriteInterface writeInterface;
    private List pageChangeListenerList;
    /**
     * Set on the first generic motion event so the hover icon is reset only once per handler;
     * init() starts it at false.
     */
    private boolean mIsInitPointer;

    public InsertFreeDrawAction$FreedrawEventHandler(WriteViewPlusActivity activity, InsertFreeDrawAction$FreedrawHandler freedrawHandler) {
        this.writeInterface = activity.getWriteInterface();
        this.activity = activity;
        this.freedrawHandler = freedrawHandler;

        init();
    }

    @Override
    public void onLongPress(MotionEvent aEvent) {
    }

    @Override
    public boolean onKeyUp(int aKeyCode, KeyEvent aEvent) {
        return false;
    }

    @Override
    public boolean onKeyPreIme(int aKeyCode, KeyEvent aEvent) {
        return false;
    }

    @Override
    public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent aEvent) {
        // Only the first generic motion event resets the icon; later events skip straight to
        // returning false.
        if (!mIsInitPointer) {
            mIsInitPointer = true;
            Log.d("PH", "FreedrawEventHandler.onGenericMotionEvent() : setHoverIcon : default");
            SamsungUtils.setHoverIcon(activity.getWriteView(), null);
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent aEvent1, MotionEvent aEvent2, float aVelocityX, float aVelocityY) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent aEvent) {
        return false;
    }

    // //////////////////////////////////////////////////////////////////////////////
    // WriteEventHandler
    // //////////////////////////////////////////////////////////////////////////////
    public void onSizeChanged() {
        // While drawing, pending pad strokes are written into the document, the content draw mode
        // goes back to 1 and the pad is emptied; insertShape does nothing when the pad holds no
        // shapes.
        if (freedrawHandler.isDrawingMode()) {
            freedrawHandler.insertShape(activity);
            WriteView writeView = activity.getWriteView();
            writeView.setContentDrawMode(1);
            freedrawHandler.removeAllShape();
        }
    }

    public void onDrawingCached() {
    }

    public void onPaused() {
    }

    public void onResumed() {
    }

    public void stopScroll() {
    }

    public boolean isIdle() {
        return false;
    }

    public void onPageChanged(final int pageIndex) {
        // The toast is posted to the UI thread, while the listeners below are called directly on
        // whatever thread calls this method.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.getWriteUIManager().showPageToastMessage(writeInterface.getTotalPageCount(activity.getDocId()), pageIndex);
            }
        });
        // The unchecked cast holds because the list is filled only by addPageChangeListener, which
        // takes IPageChangedListener values.
        for (IPageChangedListener l : (List<IPageChangedListener>) pageChangeListenerList) {
            l.onPageChanged(pageIndex);
        }
    }

    public void onActionModeChanged(int index, int style) {
    }

    public void onLayoutStarted(int pageRangeIndex) {
    }

    public void onLayouting(int pageRangeIndex, boolean completed) {
    }

    public void onLayoutEnded(int startPageRangeIndex, int endPageRangeIndex) {
    }

    public void onFilterStarted(int filterBeginID, int size) {
    }

    public void onFiltering(int current, int total) {
    }

    public void onFilterEnded(int result) {
    }

    public boolean onTouchEvent(MotionEvent aEvent) {
        // shape event handling first.
        if (freedrawHandler.onTouch(aEvent)) {
            return true;
        }

        // An event reaches the recognizer only when onTouch did not consume it, which happens only
        // for touches inside the undo/redo button area.
        return freedrawHandler.handleTouchEvent(aEvent);
    }

    @Override
    public void onFindStarted(int totalIndex) {
    }

    @Override
    public void onFindFinished(int startID, int totalCountIndex) {
    }

    public void onReplaceStarted() {
    }

    public void onReplaceFinished(int replaceCount, int totalIndex) {
    }

    @Override
    public void onPositionSelected() {
    }

    public void onUndoRedo(boolean aRedo, int undoRedoCount) {
    }

    public void onShapeChanged(int aStoryIndex, int aShapeIndex) {
    }

    public void onShapeSelected(int aStoryIndex, int aItemIndex) {
    }

    public void onShapeInserted(int aStoryIndex, int aItemIndex) {
        // Each shape the document confirms as inserted becomes erasable and is added as an
        // undoable step in the handler's session list.
        freedrawHandler.addInsertedShape(aStoryIndex, aItemIndex);
    }

    public void onShapeGrouped(int aStoryIndex, int aItemIndex) {
    }

    public void onShapeUngrouped(int aStoryIndex, int aItemIndex) {
    }

    public void onChartInserted(int aStoryIndex, int aItemIndex) {
    }

    public void onChartCloned(int aStoryIndex, int aItemIndex) {
    }

    public boolean onMouseEvent(MotionEvent aEvent) {
        return false;
    }

    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent aEvent) {
        return freedrawHandler.onDoubleTap(aEvent);
    }

    public void onHyperlinkRemoved() {
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public void onDestroy() {
    }

    public void onDocumentModified() {
    }

    @Override
    public void onPasted() {
    }

    /** Initialize */
    private void init() {
        // Runs from the constructor, so a new handler starts with no page listeners and with the
        // hover icon not yet reset.
        pageChangeListenerList = new ArrayList();
        mIsInitPointer = false;
    }

    public void removePageChangeListener(IPageChangedListener aListener) {

        // Removing a listener that was never added leaves the list unchanged.
        pageChangeListenerList.remove(aListener);
    }

    public void addPageChangeListener(IPageChangedListener aListener) {

        // Duplicates are skipped, so a listener added twice is still called only once per page
        // change.
        int index = pageChangeListenerList.indexOf(aListener);

        if (index == -1) {
            pageChangeListenerList.add(aListener);
        }
    }
}
