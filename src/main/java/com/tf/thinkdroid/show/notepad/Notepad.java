/*
 * Holds ink strokes per slide and turns touch events into them. onTouch maps a touch from view
 * pixels to slide units, then starts, extends or erases a stroke on the bound slide's page, and
 * draw scales the page back into the view. The mode and pen come from setMode and the pen arrays.
 * Every change calls reload, which invalidates the slide view so draw runs again. bindSlide must
 * be called before touches take effect.
 */
package com.tf.thinkdroid.show.notepad;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.SlideShowControls;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The ink drawn over a slide show. Its mode: 0 draws with the current pen, 1 to 3 pick the pen,
 * sign pen or highlighter and draw with it, 4 is off, 5 erases strokes. Strokes are kept per slide
 * in the slide's units (the pen widths too), so they scale with the show.
 */
public class Notepad {

    /** the notepad's mode, the one before it, and a colour for each mode */
    public static final class State {
        /**
         * Both start at 4, which is off.
         */
        private int mode = 4, lastMode = 4;
        private final HashMap colors = new HashMap();

        public int getMode() {
            return mode;
        }

        public int getLastMode() {
            return lastMode;
        }

        /**
         * Each call moves the current mode into lastMode, so calling it twice with one mode makes
         * both equal.
         */
        void set(int mode) {
            lastMode = this.mode;
            this.mode = mode;
        }

        public void setColor(int mode, int color) {
            colors.put(Integer.valueOf(mode), Integer.valueOf(color));
        }
    }

    /** the colour and width of the pen that draws */
    public static final class Pen {
        public int color;
        public float width;
    }

    /** a stroke and the pen it was drawn with */
    static final class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            // The paint is copied, so later changes to the shared paint leave this stroke's look
            // alone.
            this.paint = new Paint(paint);
        }
    }

    protected final ShowActivity activity;
    public final State state = new State();
    /** the number of the page of strokes */
    public int index;
    /** the pen, sign pen and highlighter: colours and widths; penIndex is the one in use */
    public final int[] penColors = { 0xFF000000, 0xFFCC0000, 0xFFFFBB33 };
    public final float[] penWidths = { 5.0f, 7.25f, 30f };
    public int penIndex;
    public final Pen currentPen = new Pen();
    /** the paint of the next stroke */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Maps a slide index, as an Integer, to its ArrayList of Stroke in drawing order.
     */
    private final HashMap strokes = new HashMap();
    /**
     * Stays -1 until bindSlide is called; onTouch ignores touches until then.
     */
    private int slideIndex = -1;
    /**
     * The stroke the current gesture extends; null between gestures.
     */
    private Stroke drawing;

    public Notepad(ShowActivity activity) {
        this.activity = activity;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        currentPen.color = penColors[0];
        currentPen.width = penWidths[0];
    }

    public void setMode(int mode) {
        // Modes 1 to 3 load that pen's colour and width into currentPen. Other modes keep the pen,
        // so mode 0 draws with the last pen picked.
        if (mode >= 1 && mode <= 3) {
            penIndex = mode - 1;
            currentPen.color = penColors[penIndex];
            currentPen.width = penWidths[penIndex];
        }
        state.set(mode);
    }

    /** whether a touch draws (modes 0 to 3) or erases (5) */
    public final boolean isInking() {
        int mode = state.getMode();
        // Mode 4 (off) and any mode above 5 take no ink.
        return mode <= 3 || mode == 5;
    }

    public void setPenColor(int color) {
        currentPen.color = color;
        // The colour is stored in the pen's slot too, so picking the same pen later keeps it.
        penColors[penIndex] = color;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** the strokes drawn from now belong to the slide */
    public void bindSlide(int slideIndex) {
        this.slideIndex = slideIndex;
    }

    public final int getSlideIndex() {
        return slideIndex;
    }

    private ArrayList page(int slide) {
        ArrayList list = (ArrayList) strokes.get(Integer.valueOf(slide));
        // Pages are made on first use, so asking about any slide never returns null.
        if (list == null) {
            strokes.put(Integer.valueOf(slide), list = new ArrayList());
        }
        return list;
    }

    /** the number of strokes on the slide */
    public final int getStrokeCount(int slide) {
        return page(slide).size();
    }

    /** forgets the strokes of every slide */
    public void clear() {
        strokes.clear();
        reload();
    }

    /**
     * Draws or erases with a touch on the slide drawn in bounds, whose slide is width units wide.
     * Returns false when the mode takes no ink.
     */
    public boolean onTouch(MotionEvent event, Rect bounds, int width) {
        if (!isInking() || slideIndex < 0) {
            return false;
        }
        // The scale maps view pixels to slide units. For example, a slide 2000 units wide drawn
        // 500 pixels wide gives 4, so a touch 100 pixels right of bounds.left lands at x 400.
        float scale = (float) width / bounds.width();
        float x = (event.getX() - bounds.left) * scale, y = (event.getY() - bounds.top) * scale;
        ArrayList page = page(slideIndex);
        if (state.getMode() == 5) {
            RectF hit = new RectF();
            // Going back from the end keeps indices valid while strokes are removed; every stroke
            // near the touch is removed, not just the top one.
            for (int i = page.size() - 1; i >= 0; i--) {
                Stroke s = (Stroke) page.get(i);
                s.path.computeBounds(hit, true);
                // The hit box grows by half the stroke width plus 10 units on each side; for
                // example, the box of a highlighter stroke of width 30 grows by 25.
                hit.inset(-s.paint.getStrokeWidth() / 2 - 10, -s.paint.getStrokeWidth() / 2 - 10);
                if (hit.contains(x, y)) {
                    page.remove(i);
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // For the highlighter, the mask keeps the colour and only the top bit of alpha, so an
            // opaque colour is drawn half transparent.
            paint.setColor(state.getMode() == 3 ? currentPen.color & 0x80FFFFFF : currentPen.color);
            paint.setStrokeWidth(currentPen.width);
            drawing = new Stroke(paint);
            drawing.path.moveTo(x, y);
            // The lineTo to the same point makes a tap leave a dot.
            drawing.path.lineTo(x, y);
            page.add(drawing);
        } else if (drawing != null) {
            drawing.path.lineTo(x, y);
            if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
                drawing = null;
            }
        }
        reload();
        return true;
    }

    /** draws the strokes of the bound slide into bounds, for a slide width units wide */
    public void draw(Canvas canvas, Rect bounds, int width) {
        ArrayList page = page(slideIndex);
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // Scales by the inverse of onTouch's scale, so stored slide units come back as pixels.
        canvas.scale((float) bounds.width() / width, (float) bounds.width() / width);
        for (int i = 0; i < page.size(); i++) {
            Stroke s = (Stroke) page.get(i);
            canvas.drawPath(s.path, s.paint);
        }
        canvas.restore();
    }

    public void reload() {
        View view = activity.findViewById(com.tf.thinkdroid.show.R.id.show_drawable_native_slide_view);
        if (view != null) {
            view.invalidate();
        }
    }

    public void setControlsVisibility(int visibility) {
        SlideShowControls controls = activity.getSlideShowControls();
        if (controls != null) {
            controls.setVisibility(visibility);
        }
    }
}
