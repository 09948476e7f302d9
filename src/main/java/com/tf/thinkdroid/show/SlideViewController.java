/*
 * Keeps the zoom of the slide being read and pushes it to the current slide view. ZoomPolicy works
 * out the fitting scale from the scroll view and the page layout's slide size. ZoomState holds the
 * current scale and the fit flag. update() applies the scale only while a slide view is attached.
 * Size changes are posted to the UI thread and end in relayout(), which fits the scale again if
 * fit is set and asks the scroll view for a new layout.
 */
package com.tf.thinkdroid.show;

import com.tf.thinkdroid.show.widget.ShowScrollView;
import com.tf.thinkdroid.show.widget.SlideView;

import java.awt.Dimension;

/**
 * The zoom and scrolling of the slide being read. At its default scale a slide fits its scroll
 * view; each slide view takes the current scale.
 */
public final class SlideViewController {

    /** the current scale, -1 until the first slide is laid out, and whether it fits the window */
    public final class ZoomState {
        public float scale = -1f;
        public boolean fit = true;

        /** takes the fitting scale again while the slide fits the window */
        public void refresh() {
            if (fit) {
                float s = zoomPolicy.getDefaultScale();
                // A non-positive fitting scale is ignored, so the last good scale stays.
                if (s > 0) {
                    scale = s;
                }
            }
        }

        /** the scale as a share of the fitting scale */
        public float getProgress() {
            float d = zoomPolicy.getDefaultScale();
            // Example: a fitting scale of 0.5 and a scale of 1.0 give a progress of 2. Before any
            // scale is set the progress is 1.
            return d > 0 && scale > 0 ? scale / d : 1f;
        }
    }

    /** the scales a slide may take */
    public final class ZoomPolicy {
        public final float minScale = 0.1f, maxScale = 4f;

        /** the scale at which the slide fits the scroll view; the screen's width before that is laid out */
        public float getDefaultScale() {
            ShowScrollView sv = getScrollView();
            Dimension size = PageLayout.getInstance().getSlideSize();
            if (sv == null || sv.getWidth() == 0 || sv.getHeight() == 0) {
                // Before layout the scroll view has no size, so only the width is fitted, using
                // the display's width in pixels.
                return (float) activity.getResources().getDisplayMetrics().widthPixels / size.width;
            }
            // The smaller ratio wins so the whole slide shows: a 1000x500 view and a 2000x1500
            // slide give min(0.5, 0.333) = 0.333.
            return Math.min((float) sv.getWidth() / size.width, (float) sv.getHeight() / size.height);
        }
    }

    private final ShowActivity activity;
    public final ZoomState zoomState = new ZoomState();
    public final ZoomPolicy zoomPolicy = new ZoomPolicy();
    /** the slide view last given a scale */
    public SlideView slideView;
    /** set to centre the slide in the scroll view after its next layout */
    public boolean centerPending;
    public boolean zoomChanged;

    SlideViewController(ShowActivity activity) {
        this.activity = activity;
    }

    public ShowScrollView getScrollView() {
        return (ShowScrollView) activity.findViewById(R.id.show_ui_screen_scroller);
    }

    public float getZoom() {
        return zoomState.scale;
    }

    /** gives the current slide view the scale, kept between the policy's limits */
    public void setScale(float scale) {
        // A non-positive argument means "take the fitting scale again". If none is known yet,
        // nothing changes.
        if (scale <= 0) {
            zoomState.refresh();
            if (zoomState.scale <= 0) {
                return;
            }
            scale = zoomState.scale;
        } else {
            float d = zoomPolicy.getDefaultScale();
            // zoomChanged compares against the request before clamping. fit is set when the
            // request lies within 0.001 of the fitting scale, so later refreshes keep following
            // the window size.
            zoomChanged = zoomState.scale != scale;
            zoomState.fit = d > 0 && Math.abs(scale - d) < 0.001f;
        }
        // Clamped to 0.1..4: a request of 6 becomes 4, and 0.05 becomes 0.1.
        zoomState.scale = Math.max(zoomPolicy.minScale, Math.min(zoomPolicy.maxScale, scale));
        update();
    }

    /** back to the fitting scale; centred when asked */
    public void fitToWindow(boolean center) {
        zoomState.fit = true;
        zoomState.refresh();
        centerPending = center;
        update();
    }

    /** whether no slide view is shown, so that scale changes wait */
    public boolean isSuspended() {
        // The checks run in this order, so the session is tested for null before its index is
        // read, and the slide view is asked for only once the index is zero or more.
        return activity.getSlideSession() == null || activity.getSlideSession().currentIndex < 0
                || activity.getCurrentSlideView().getParent() == null;
    }

    /** gives the current slide view the current scale, and its tracks the bounds at that scale */
    public void update() {
        if (!isSuspended() && zoomState.scale > 0) {
            // slideView is reassigned on every update, so it always names the view that was scaled
            // last.
            slideView = activity.getCurrentSlideView();
            slideView.setScale(zoomState.scale);
            slideView.refreshTracks();
        }
    }

    public void relayout() {
        // The refresh comes before update so the view gets the new fitting scale before the scroll
        // view lays out again.
        zoomState.refresh();
        update();
        ShowScrollView sv = getScrollView();
        if (sv != null) {
            sv.requestLayout();
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a real change of width or height triggers work. It is posted to the UI thread
        // instead of running inside the size callback.
        if (w != oldw || h != oldh) {
            activity.postOnUi(new Runnable() {
                @Override
                public void run() {
                    relayout();
                }
            });
        }
    }

    public boolean isEditing() {
        return activity.getModeState() != null && activity.getModeState().isTextEditing();
    }

    public void stopEditing() {
        activity.getModeState().setTextEditing(false);
    }
}
