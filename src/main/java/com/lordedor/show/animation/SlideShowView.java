/*
 * Runs the slide show on a View whose context must be a ShowActivity, which supplies the slide
 * session, the document, the slide pool that draws slides, and the notepad. The session's current
 * slide leads. onDraw, setPlaying and moveToNext call sync, which enters that slide when it
 * differs from shown. Entering records the leaving slide and the effect with its duration, and
 * restarts the advance timer. onDraw then blends the two slides by elapsed time and asks for
 * further frames until the transition ends.
 */
package com.lordedor.show.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideShowSettings;
import com.tf.show.doc.SlideTransition;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STTransitionSpeed;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.PageLayout;
import com.tf.thinkdroid.show.R;
import com.tf.thinkdroid.show.SelectedSlideState;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.animation.AnimationManager;

import java.awt.Dimension;

/**
 * The slide show: the current slide drawn to fit the view, on black. A slide whose transition has
 * an effect comes in with it (fade, else pushed in from the right) for the transition's duration;
 * a slide with an advance time moves on by itself while the show plays, when the document's show
 * settings use timings. After the last slide the show ends, or with the settings' loop on starts
 * again from the first. The notepad's ink and the laser pointer are drawn over the slide, and a
 * touch draws, erases or points; else a tap goes to the next slide.
 */
public class SlideShowView extends View {
    private boolean playing;
    private SurfaceView dualView;
    private int dualWidth, dualHeight;
    /** the slide drawn last, the one a transition leaves, and the transition's effect and timing */
    private int shown = -1, leaving = -1, duration;
    private long start;
    private String effect;
    /**
     * The laser dot's position; a negative laserX means no dot is drawn.
     */
    private float laserX = -1, laserY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Uses the next button's action rather than moveToNext, so a timed advance and a tap take the
     * same path.
     */
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            ((ShowActivity) getContext()).getAction(R.id.button_next).action(new ActionArgs());
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SelectedSlideState session() {
        return ((ShowActivity) getContext()).getSlideSession();
    }

    /** the rectangle the slide fills */
    private Rect slideRect() {
        Dimension size = PageLayout.getInstance().getSlideSize();
        // Fits the slide inside the view, keeping its aspect ratio, and centres it: a 960 × 540
        // slide in a 1000 × 1000 view scales by 1.0417 to 1000 × 563, leaving 218 pixels above and
        // below.
        float scale = Math.min((float) getWidth() / size.width, (float) getHeight() / size.height);
        int w = Math.round(size.width * scale), h = Math.round(size.height * scale);
        int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private SlideShowSettings settings() {
        return session().getDocumentRef().holder.document.getSlideShowSettingsOrCreate();
    }

    private SlideTransition transition(int index) {
        Slide slide = session().getDocumentRef().holder.getSlide(index);
        return slide == null ? null : slide.getTransition();
    }

    /** starts the transition into the slide, and times its advance */
    private void enter(int index) {
        SlideTransition t = transition(index);
        DocElement e = t == null ? null : t.getFirstEffect();
        // There is a slide to leave only when one was shown and the new transition has an effect;
        // otherwise the new slide appears at once.
        leaving = shown >= 0 && e != null ? shown : -1;
        effect = e == null ? null : e.getName();
        int ms = t == null ? -1 : t.getLordedorTransitionSpeed();
        STTransitionSpeed speed = t == null ? null : t.getTransitionSpeed();
        // An explicit time of zero or more wins; otherwise fast is 500 ms, slow is 1000 ms, and
        // any other speed, or none, is 750 ms.
        duration = ms >= 0 ? ms : speed == STTransitionSpeed.fast ? 500 : speed == STTransitionSpeed.slow ? 1000 : 750;
        start = SystemClock.uptimeMillis();
        shown = index;
        ((ShowActivity) getContext()).getAnimationManager().getNotepad().bindSlide(index);
        schedule();
    }

    /** enters the session's current slide when it is not the one shown */
    private void sync() {
        SelectedSlideState session = session();
        // Entering only on a change keeps repeated draws from restarting the transition; a
        // negative index means nothing is selected.
        if (session != null && session.currentIndex >= 0 && session.currentIndex != shown) {
            enter(session.currentIndex);
        }
    }

    private void schedule() {
        // Removing the pending advance first keeps at most one posted, so a slide change or a
        // pause drops the old timer.
        removeCallbacks(advance);
        SlideTransition t = shown < 0 ? null : transition(shown);
        Long after = t == null ? null : t.getAdvanceAfterTime();
        if (playing && after != null && settings().getUseTiming().booleanValue()) {
            // The advance time counts from the end of the transition: with a 750 ms transition and
            // an advance of 3000, the advance runs 3750 ms after enter.
            postDelayed(advance, (leaving >= 0 ? duration : 0) + after.longValue());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFF000000);
        ShowActivity activity = (ShowActivity) getContext();
        int index = activity.getSlideSession() == null ? -1 : activity.getSlideSession().currentIndex;
        if (index < 0) {
            return;
        }
        sync();
        Rect r = slideRect();
        // Clipping keeps a pushed slide from showing outside the slide rectangle.
        canvas.clipRect(r);
        // Progress of the transition from 0 to 1, complete at once when no slide is leaving. At
        // 375 ms into 750 ms p is 0.5: a fade draws the new slide at alpha 127, and a push shifts
        // it right by half the slide width.
        float p = leaving < 0 ? 1 : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
        if (p < 1) {
            // The leaving slide is drawn first, under the incoming one.
            activity.getSlideViewPool().drawSlide(canvas, r, leaving, true);
            canvas.save();
            if ("fade".equals(effect)) {
                canvas.saveLayerAlpha(r.left, r.top, r.right, r.bottom, (int) (p * 255));
            } else {
                canvas.translate((1 - p) * r.width(), 0);
            }
            activity.getSlideViewPool().drawSlide(canvas, r, index, true);
            canvas.restore();
            // Asks for the next frame while the transition runs; without this the animation would
            // freeze until something else invalidates the view.
            postInvalidateOnAnimation();
        } else {
            // Once the transition is finished the leaving slide is dropped, so later draws and
            // schedule treat the transition as over.
            leaving = -1;
            activity.getSlideViewPool().drawSlide(canvas, r, index, true);
        }
        AnimationManager manager = activity.getAnimationManager();
        // Ink and the laser dot are drawn after the slide so they stay on top.
        manager.getNotepad().draw(canvas, r, PageLayout.getInstance().getSlideSize().width);
        if (laserX >= 0) {
            paint.setColor(0xC0FF0000);
            canvas.drawCircle(laserX, laserY, 12, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ShowActivity activity = (ShowActivity) getContext();
        AnimationManager manager = activity.getAnimationManager();
        int action = event.getActionMasked();
        // In notepad mode 6 a touch only moves the laser dot, and an up or cancel event hides it.
        if (manager.getNotepadAnimator().modeState.getMode() == 6) {
            boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
            laserX = up ? -1 : event.getX();
            laserY = event.getY();
            invalidate();
            return true;
        }
        // The notepad gets the touch next; only a touch it does not take can advance the show.
        if (manager.getNotepad().onTouch(event, slideRect(), PageLayout.getInstance().getSlideSize().width)) {
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            advance.run();
        }
        // Returning true for every event keeps the whole gesture coming, so the up event that
        // advances arrives.
        return true;
    }

    public void redraw() {
        invalidate();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        sync();
        // sync may already have entered a slide and scheduled; this call makes sure a pause
        // cancels the pending advance and a resume posts it.
        schedule();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void resume() {
        setPlaying(true);
        invalidate();
    }

    /** the next slide shown in the show; after the last the first with loop on, else the show ends */
    public void moveToNext() {
        SelectedSlideState session = session();
        // A found index at or past the slide count means no visible slide follows.
        int next = session.findVisibleSlide(session.currentIndex + 1, true);
        if (next >= session.getDocumentRef().holder.getSlideCount() && settings().getLoop().booleanValue()) {
            next = session.findVisibleSlide(0, true);
        }
        if (next >= session.getDocumentRef().holder.getSlideCount()) {
            stopSlideShow();
            return;
        }
        session.selectSlide(next, false, false, false, true);
        // Entering here starts the transition and its timer at the moment of selection rather than
        // at the next draw.
        sync();
        invalidate();
    }

    /** ends the show */
    public void stopSlideShow() {
        setPlaying(false);
        ((ShowActivity) getContext()).exitSlideShow();
    }

    public void stop() {
        setPlaying(false);
        // Forgetting the shown slide makes the next sync enter the current slide afresh, with no
        // slide to leave.
        shown = -1;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ShowActivity activity = (ShowActivity) getContext();
        if (visibility == VISIBLE) {
            // the show is ready once it draws
            activity.dismissProgressDialog();
            activity.onViewReady();
        } else {
            // Hiding the view stops the show, which also cancels any pending advance.
            stop();
        }
    }

    public void setDualView(SurfaceView view) {
        dualView = view;
    }

    public void setDualViewWidth(int width) {
        dualWidth = width;
    }

    public void setDualViewHeight(int height) {
        dualHeight = height;
    }
}
