/*
 * Lets the user reorder rows of a list by dragging a row's drag handle. A touch down on the handle
 * of an ArrangeableItemView starts a drag. The row is then copied into a bitmap and shown in a
 * floating window that follows the finger. Each move tells the adapter which position the dragged
 * item now occupies, and touches in the top or bottom fifth of the list scroll it. On release the
 * move is committed and the listener is notified; on cancel it is dropped. The dragging flag,
 * dragY and dragView hold the shared state, and setAdapter wraps every adapter in a
 * DraggableListAdapter so the casts in the drag code hold.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * This class implements reordering list items by dragging. 
 */
public class ArrangeableListView extends ListView {

    public ArrangeableListView(Context context) {
        super(context);
    }

    public ArrangeableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrangeableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // shared object to reduce object creation
    private final Rect hitRect = new Rect();
    /**
     * Filled by getLocationOnScreen and shared by setDragY and toScreenY, so each caller reads it
     * before the next call overwrites it.
     */
    private final int[] locationBuffer = new int[2];

    /**
     * Returns the list item position at the specified coordinates.
     */
    private int findPositionAt(int x, int y) {
        Rect hitRect = this.hitRect;
        // Scans children from last to first and turns a child index into an adapter position by
        // adding the first visible position: first visible 10 and child index 3 give position 13.
        int index = getChildCount() - 1;
        // A negative x selects the Y-only search, which setDragY uses by passing -1, so a row
        // matches whatever its horizontal extent.
        if (x >= 0) {
            // find by coordinates
            for (; index >= 0; --index) {
                getChildAt(index).getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    return getFirstVisiblePosition() + index;
                }
            }
        } else {
            // find by Y only
            for (; index >= 0; --index) {
                View child = getChildAt(index);
                child.getHitRect(hitRect);
                int top = hitRect.top;
                int bottom = hitRect.bottom;
                // The top < bottom test skips zero-height children, and the half-open range keeps
                // a shared edge from matching two rows.
                if (top < bottom && y >= top && y < bottom) {
                    return getFirstVisiblePosition() + index;
                }
            }
        }
        // Reached when no child covers the point, such as a point below the last row.
        return ListView.INVALID_POSITION;
    }

    /**
     * View for drag-and-drop.
     */
    private ImageView dragView;

    private WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * dragY of last touch event, or -1 if not dragging
     */
    private int dragY = -1;

    /**
     * Set the y coordinate of the dragging position.
     */
    private void setDragY(int dragY) {
        // The old and new signs pick the case. A negative value ends the drag, a change from
        // negative to non-negative starts it, and two non-negative values move the image. Setting
        // the same value again does nothing.
        if (dragY != this.dragY) {
            int oldDragY = this.dragY;
            this.dragY = dragY;
            if (dragY < 0) {
                // finish drag-and-drop
                if (oldDragY >= 0) {
                    ImageView dragView = this.dragView;
                    if (dragView != null) {
                        // Only a view that is shown is removed from the window manager.
                        if (dragView.isShown()) {
                            getWindowManager().removeView(dragView);
                        }
                        // The snapshot bitmap belongs to this image alone, so it is recycled once
                        // the image is dropped.
                        Drawable d = dragView.getDrawable(); 
                        if (d instanceof BitmapDrawable) {
                            Bitmap b = ((BitmapDrawable) d).getBitmap();
                            if (b != null) {
                                b.recycle();
                            }
                        }
                        this.dragView = null;
                    }
                }
            } else if (oldDragY < 0) {
                // start drag-and-drop
                int[] buffer = locationBuffer;
                getLocationOnScreen(buffer);
                // Turns the screen Y into list coordinates: with the list top at screen y 200 and
                // dragY 450, the search uses y 250.
                int pos = findPositionAt(-1, dragY - buffer[1]);
                if (pos >= 0) {
                    ImageView dragView = new ImageView(getContext());
                    // use drawing cache to satisfy requirement of createBitmap()
                    View child = getChildAt(pos - getFirstVisiblePosition());
                    // The child's cache flag and background color are saved and then restored, so
                    // the row keeps its own settings; the bitmap is created before they are
                    // restored.
                    boolean cache = child.isDrawingCacheEnabled();
                    int backgroundColor = child.getDrawingCacheBackgroundColor();
                    child.setDrawingCacheEnabled(true);
                    // The row is drawn over draftBackgroundColor in the snapshot.
                    child.setDrawingCacheBackgroundColor(draftBackgroundColor);
                    Bitmap b = Bitmap.createBitmap(child.getDrawingCache());
                    child.setDrawingCacheBackgroundColor(backgroundColor);
                    child.setDrawingCacheEnabled(cache);
                    dragView.setImageBitmap(b);

                    // set dragging position
                    child.getLocationOnScreen(buffer);
                    WindowManager.LayoutParams lp = getDragLayoutParams();
                    lp.x = buffer[0];
                    lp.y = buffer[1];
                    getWindowManager().addView(dragView, lp);
                    this.dragView = dragView;
                }
            } else {
                // update drag position
                ImageView dragView = this.dragView;
                if (dragView != null) {
                    WindowManager.LayoutParams lp = getDragLayoutParams();
                    // Centers the image on the finger: dragY 600 and an image 80 high give y 560.
                    lp.y = this.dragY - dragView.getHeight() / 2;
                    getWindowManager().updateViewLayout(dragView, lp);
                }
            }
        }
    }

    /**
     * Converts a list view y coordinates to screen y coordinates. 
     */
    private int toScreenY(int yInList) {
        int[] buffer = locationBuffer;
        getLocationOnScreen(buffer);
        return buffer[1] + yInList;
    }

    /**
     * Created once and reused for addView and every updateViewLayout, so fields set at the start
     * of a drag carry into later updates.
     */
    private WindowManager.LayoutParams dragLayoutParams;

    private WindowManager.LayoutParams getDragLayoutParams() {
        WindowManager.LayoutParams lp = dragLayoutParams;
        if (lp == null) {
            // dragLayoutParams was not initialized
            lp = new WindowManager.LayoutParams();
            // Not focusable and not touchable, so touches keep reaching the list under the
            // translucent image.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    ;
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.format = PixelFormat.TRANSLUCENT;
            lp.alpha = 0.8f;
            dragLayoutParams = lp;
        }
        return lp;
    }

    // true when dragging items
    private boolean dragging;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;

        // When not dragging, only ACTION_DOWN is checked for a handle; every other event gets
        // normal ListView handling.
        if (!dragging) {
            // Start dragging when user touches drag handle
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                int pos = findPositionAt((int) x, (int) event.getY());
                if (pos >= 0) {
                    // The cast assumes each row view is an ArrangeableItemView.
                    ArrangeableItemView child
                            = (ArrangeableItemView) getChildAt(pos - getFirstVisiblePosition());
                    View dragHandle = child.getDragHandle();
                    Rect hitRect = this.hitRect;
                    dragHandle.getHitRect(hitRect);
                    // The handle's hit rect is relative to its row, so it is shifted by the row's
                    // left edge. Only x is compared, so y is left alone, and the strict tests
                    // leave out the handle's edges.
                    hitRect.offset(child.getLeft(), 0); // convert to list coordinates
                    if (x > hitRect.left && x < hitRect.right) {
                        startDrag(pos);
                        // The down event is consumed here and never reaches super, so the list
                        // does not start its own scroll or selection.
                        return true;
                    }
                }
                break;
            }

            result = super.onTouchEvent(event);
        } else { // dragging
            switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                int height = getHeight();
                // Below the 80% line the speed is the distance past it: height 1000 and y 900 give
                // speed 100. Above the 20% line it is negative: y 50 gives -150. Between the lines
                // scrolling stops.
                float deltaY = y - height * 0.8f;
                if (deltaY > 0) {
                    autoScroller.scrollSpeed = (int) deltaY;
                    autoScroller.start(100);
                } else {
                    deltaY = y - height * 0.2f;
                    if (deltaY < 0) {
                        autoScroller.scrollSpeed = (int) deltaY;
                        autoScroller.start(100);
                    } else {
                        autoScroller.stop();
                    }
                }
                int pos = findPositionAt((int) x, (int) y);
                if (pos >= 0) {
                    // getRawY is a screen coordinate. If it is negative, the center of the target
                    // row, converted to screen coordinates, is used instead.
                    int rawY = (int) event.getRawY();
                    if (dragging) {
                        // while dragging
                        DraggableListAdapter adapter = (DraggableListAdapter) getAdapter();
                        int count = adapter.getCount();
                        if (pos < 0 || pos >= count) {
                            // invalid index - do nothing
                        } else {
                            // Tells the adapter that the dragged item now sits at pos.
                            adapter.moveDragItem(pos);
                            if (rawY < 0) {
                                View child = getChildAt(pos - getFirstVisiblePosition());
                                rawY = toScreenY((child.getTop() + child.getBottom()) / 2);
                            }
                            setDragY(rawY);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    cancelDrag();
                }
                autoScroller.stop();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    finishDrag();
                }
                autoScroller.stop();
                break;
            }
            // While dragging, every event is consumed and kept from super, so the list never
            // handles the gesture itself.
            result = true;
        }
        return result;
    }

    private void startDrag(int pos) {
        if (!dragging) {
            DraggableListAdapter adapter = (DraggableListAdapter) getAdapter();
            int count = adapter.getCount();
            if (pos < 0 || pos >= count) {
                // invalid index - do nothing
            } else {
                // The initial dragY is the row center on screen while dragY is still -1, so
                // setDragY takes its start branch and finds this same row by Y.
                dragging = true;
                adapter.registerDataSetObserver(adapterObserver);

                adapter.setDragState(true, pos);
                View child = getChildAt(pos - getFirstVisiblePosition());
                setDragY(toScreenY((child.getTop() + child.getBottom()) / 2));
            }
        }
    }

    private void finishDrag() {
        if (dragging) {
            dragging = false;
            // Clearing dragging before anything else stops re-entry. The image is removed before
            // the adapter is reset and committed.
            setDragY(-1);
            DraggableListAdapter adapter = (DraggableListAdapter) getAdapter();
            adapter.resetDrag();
            adapter.commitDrag();
            
            // The listener runs before the drag state is cleared and the observer is unregistered.
            OnArrangeFinishListener l = arrangeFinishListener; 
            if (l != null)
                l.onArrangeFinish(this);
            
            adapter.setDragState(false, -1);
            adapter.unregisterDataSetObserver(adapterObserver);
        }
    }

    private void cancelDrag() {
        if (dragging) {
            dragging = false;
            // Unlike finishDrag, no resetDrag, commitDrag or listener call is made here.
            setDragY(-1);
            DraggableListAdapter adapter = (DraggableListAdapter) getAdapter();
            adapter.setDragState(false, -1);
            adapter.unregisterDataSetObserver(adapterObserver);
        }
    }

    /**
     * Scrolls this list.
     */
    private final AutoScroller autoScroller = new AutoScroller(this);

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (dragging) {
            // The drag state and the observer belong to the current adapter, so swapping it
            // mid-drag is rejected.
            throw new IllegalStateException();
        }
        if (!(adapter instanceof DraggableListAdapter)) {
            // Wraps plain adapters so that the DraggableListAdapter casts in the drag code
            // succeed.
            adapter = new DraggableListAdapter(adapter);
        }
        super.setAdapter(adapter);
    }

    /**
     * An ARGB value with full alpha, so the snapshot background is opaque.
     */
    private int draftBackgroundColor = 0xff339900;

    public void setDraftViewBackgroundColor(int color) {
        this.draftBackgroundColor = color;
    }

    /**
     * Tracks change on the list adapter during dragging.
     */
    private final DataSetObserver adapterObserver = new AdapterChangeObserver(this);

    /**
     * Called only from finishDrag, never when a drag is cancelled.
     */
    private OnArrangeFinishListener arrangeFinishListener;

    public void setOnArrangeFinishListener(OnArrangeFinishListener l) {
        arrangeFinishListener = l;
    }
}
