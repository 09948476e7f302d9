/*
 * A scrollable grid of slide thumbnails. Layout rests on getColumns, which fits columns of 160 dp
 * times zoom into the width, and on getSlideRect, which turns an index into a cell. onMeasure,
 * indexAt, onDraw and the scroll helpers all call them, so changing the layout means changing
 * those two alone. onMeasure records the width in flowWidth so that rectangles are right before
 * layout. A tap picks the cell under it and makes that slide current through the adapter, which is
 * created lazily from the activity. Attaching and detaching update FlowMode.attached, and
 * positioning requests scroll the parent ScrollView once layout is done.
 */
package com.tf.thinkdroid.show.common.view.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.tf.thinkdroid.show.PageLayout;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowRenderHelper;
import com.tf.thinkdroid.show.tracker.ViewerSelectionTracker;

import java.awt.Dimension;
import java.util.ArrayList;

/**
 * The flow of the presentation's slides: a thumbnail of each, with its number, in as many
 * columns as fit, the current slide framed. A tap makes a slide current.
 */
public class FlowSlideView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Turns raw touches into taps for onTouchEvent.
     */
    private final GestureDetector detector;
    private FlowSlideAdapter adapter;
    public ViewerSelectionTracker selectionTracker;
    /** the indexes of the slides chosen in the flow */
    public final ArrayList selectedIndices = new ArrayList();
    /**
     * Set by showEmpty and cleared by reset; while set, getCount is 0 whatever the adapter
     * reports.
     */
    private boolean empty;
    /**
     * A one-time request, carried out and cleared by onLayout.
     */
    private boolean firstPositioning;
    /**
     * Divides the column width: at 0.5 the columns are half as wide, so twice as many fit.
     */
    protected float zoom = 1f;
    /** the width the flow was last measured at */
    protected int flowWidth;

    public FlowSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector receive the rest of the gesture,
                // without which onSingleTapUp never fires.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = indexAt(e.getX(), e.getY());
                if (index >= 0) {
                    // A tap replaces whatever was chosen before with that single slide.
                    selectedIndices.clear();
                    selectedIndices.add(Integer.valueOf(index));
                    getAdapter().select(index);
                    invalidate();
                }
                return index >= 0;
            }
        });
    }

    protected final FlowSlideAdapter getAdapter() {
        if (adapter == null) {
            // Created on first use and again after reset clears it.
            adapter = ((ShowActivity) getContext()).createFlowSlideAdapter(this);
        }
        return adapter;
    }

    protected int getColumns() {
        float density = getResources().getDisplayMetrics().density;
        // At width 1080, density 3 and zoom 1 this gives 1080 / 480 = 2.25, so 2 columns; at zoom
        // 0.5 it gives 4.5, so 4. It is never below 1.
        return Math.max(1, (int) (width() / (160 * density * zoom)));
    }

    private int width() {
        // Before the first layout getWidth is 0, so the width given in onMeasure is used whenever
        // there is one.
        return flowWidth > 0 ? flowWidth : getWidth();
    }

    protected int gap() {
        // 8 dp rounded: 12 px at density 1.5.
        return Math.round(8 * getResources().getDisplayMetrics().density);
    }

    /** the thumbnail rectangle of the slide of the index */
    public final void getSlideRect(int index, Rect out) {
        int columns = getColumns(), gap = gap();
        Dimension size = PageLayout.getInstance().getSlideSize();
        // With width 1080, 2 columns and a 24 px gap, w = (1080 - 72) / 2 = 504, and for a 960 by
        // 720 slide h = 378. Index 3 is then row 1, column 1: left 24 + 528 = 552, top 24 + 426 =
        // 450. Rows sit h plus two gaps apart, which leaves room for the number under each
        // thumbnail.
        int w = Math.max(1, (width() - gap * (columns + 1)) / columns);
        int h = Math.round((float) w * size.height / size.width);
        int row = index / columns, col = index % columns;
        int left = gap + col * (w + gap), top = gap + row * (h + 2 * gap);
        out.set(left, top, left + w, top + h);
    }

    /** the slide under the point, or -1 */
    public final int indexAt(float x, float y) {
        Rect r = new Rect();
        // A linear scan; a point in a gap, or past the last slide, gives -1.
        for (int i = 0; i < getCount(); i++) {
            getSlideRect(i, r);
            if (r.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    public final int getCount() {
        return empty ? 0 : getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Stored first so that getSlideRect below works at the width now being measured.
        flowWidth = width;
        int count = getCount();
        Rect r = new Rect();
        if (count > 0) {
            getSlideRect(count - 1, r);
        }
        // The height is the last thumbnail's bottom plus two gaps for its number (828 + 48 = 876
        // in the example above), but never less than an exact height given by the parent.
        setMeasuredDimension(width, Math.max(count > 0 ? r.bottom + 2 * gap() : 0,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // Draws nothing while ShowRenderHelper is not active or there are no slides.
        if (!ShowRenderHelper.isActive() || count == 0) {
            return;
        }
        int current = getAdapter().getCurrentIndex();
        Rect r = new Rect();
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            getSlideRect(i, r);
            // The test area reaches two gaps below the thumbnail so that a slide whose number
            // alone is in sight still gets drawn.
            if (!canvas.quickReject(r.left, r.top, r.right, r.bottom + 2 * gap(), Canvas.EdgeType.AA)) {
                canvas.save();
                // The clip keeps the adapter's drawing inside the cell; restoring it before the
                // frame is drawn keeps the frame's stroke from being cut in half at the cell edge.
                canvas.clipRect(r);
                getAdapter().draw(canvas, i, r);
                canvas.restore();
                paint.setStyle(Paint.Style.STROKE);
                // The current slide gets a 3 dp frame in its own colour; the others get a 1 px
                // grey one.
                paint.setStrokeWidth(i == current ? 3 * getResources().getDisplayMetrics().density : 1);
                paint.setColor(i == current ? 0xFFE07000 : 0xFF808080);
                canvas.drawRect(r, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFF202020);
                // Numbers start at 1, with the baseline one text size below the thumbnail.
                canvas.drawText(String.valueOf(i + 1), r.left, r.bottom + paint.getTextSize(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, and the view's own handling runs only when the
        // detector does not consume the event.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        // The flag goes up after the super call on attach, and on detach it is cleared before the
        // super call.
        super.onAttachedToWindow();
        ((ShowActivity) getContext()).getFlowMode().attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        ((ShowActivity) getContext()).getFlowMode().attached = false;
        super.onDetachedFromWindow();
    }

    /** the index of the first slide in sight */
    public int getFlowPosition() {
        ViewParent p = getParent();
        // Without a ScrollView parent the top of the view counts as the scroll position.
        int y = p instanceof ScrollView ? ((ScrollView) p).getScrollY() : 0;
        Rect r = new Rect();
        for (int i = 0; i < getCount(); i++) {
            getSlideRect(i, r);
            // The first slide whose bottom lies below the scroll top, even by one pixel; 0 when
            // none does.
            if (r.bottom > y) {
                return i;
            }
        }
        return 0;
    }

    /** the slide chosen in the flow, else the current one */
    public int getFocusedIndex() {
        // Only exactly one chosen slide counts; none, or several, fall back to the current slide.
        return selectedIndices.size() == 1 ? ((Integer) selectedIndices.get(0)).intValue() : getAdapter().getCurrentIndex();
    }

    /** scrolls the current slide into sight once the flow is laid out */
    public void setFirstPositioning() {
        firstPositioning = true;
        // Requesting layout is what makes onLayout run and carry out the scroll.
        requestLayout();
    }

    public void setPositioning() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The flag is cleared only when the scroll is set up, so a layout without a ScrollView
        // parent or a current slide leaves it waiting for a later layout.
        if (firstPositioning && getParent() instanceof ScrollView && getAdapter().getCurrentIndex() >= 0) {
            firstPositioning = false;
            final Rect r = new Rect();
            getSlideRect(getAdapter().getCurrentIndex(), r);
            final ScrollView sv = (ScrollView) getParent();
            // Posted so that the scroll runs after this layout pass, once the scroll view knows
            // the new content height; ScrollView.scrollTo keeps the offset within the content.
            sv.post(new Runnable() {
                @Override
                public void run() {
                    sv.scrollTo(0, Math.max(0, r.top - gap()));
                }
            });
        }
    }

    /** shows no slides: the document has none */
    public void showEmpty() {
        empty = true;
        requestLayout();
        invalidate();
    }

    public void reset() {
        // Dropping the adapter makes getAdapter build a new one from the activity on next use.
        empty = false;
        selectedIndices.clear();
        adapter = null;
        requestLayout();
        invalidate();
    }

    public void drawImmediately() {
        invalidate();
    }

    public final float getBaseZoom() {
        return 1f;
    }

    public final float getCurrentZoom() {
        return zoom;
    }

    /** lays the flow out again at the zoom of its scroller */
    public void updateZoom() {
        ViewParent p = getParent();
        if (p instanceof com.tf.thinkdroid.show.common.view.FlowViewScroller) {
            // Only a FlowViewScroller parent supplies a zoom, and it reports 1 in fit mode; under
            // any other parent the zoom stays as it was.
            zoom = ((com.tf.thinkdroid.show.common.view.FlowViewScroller) p).getZoom();
        }
        // Columns depend on zoom, so the flow is measured and drawn again.
        setPositioning();
    }
}
