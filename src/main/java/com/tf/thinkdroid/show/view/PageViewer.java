/*
 * Keeps two sparse maps keyed by slide index. views holds SlideViews, created on first request and
 * kept until resetViews. pictures holds recorded Picture objects of slides. The window starts one
 * slide before the session's current index and is clamped so that three slides fit in the
 * document, and each render drops pictures outside it. Rendering runs on the calling thread or on
 * a SlideRenderTask, which then posts an invalidate of the slide's view to the UI thread. Map
 * access takes this object's lock, but recording into a Picture happens outside it.
 */
package com.tf.thinkdroid.show.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.util.SparseArray;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.PageLayout;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ThumbnailCache;
import com.tf.thinkdroid.show.doc.DocumentHolder;
import com.tf.thinkdroid.show.doc.SlideRenderTask;
import com.tf.thinkdroid.show.graphics.DrawingTool;
import com.tf.thinkdroid.show.widget.SlideView;

import java.awt.Dimension;

/**
 * The pool of slide views, one per slide index, and the pictures of the slides around the
 * current one: a window of three, the current slide with the one before and the one after.
 */
public final class PageViewer {
    /**
     * One tool for the whole process, made again whenever a different activity asks for it.
     */
    private static DrawingTool sharedTool;
    private final ShowActivity activity;
    private final SparseArray views = new SparseArray();
    private final SparseArray pictures = new SparseArray();

    public PageViewer(ShowActivity activity) {
        this.activity = activity;
    }

    /** the drawing tool that the activity's slide views share */
    public static synchronized DrawingTool getDrawingTool(ShowActivity activity) {
        // Compares by identity, so a new activity instance gets a new tool and the old tool is
        // dropped.
        if (sharedTool == null || sharedTool.getActivity() != activity) {
            sharedTool = new DrawingTool(activity);
        }
        return sharedTool;
    }

    private DocumentHolder holder() {
        return activity.getSlideSession().getDocumentRef().holder;
    }

    /** the first slide index of the window */
    public int getFirstIndex() {
        int count = holder() == null ? 0 : holder().getSlideCount();
        // With 10 slides, current 5 gives min(4, 7) = 4, current 9 gives min(8, 7) = 7 for a
        // window of 7 to 9, and current 0 gives 0. With 2 slides, count - 3 is -1 and the outer
        // max brings the result back to 0.
        return Math.max(0, Math.min(activity.getSlideSession().currentIndex - 1, count - 3));
    }

    /** the position of the slide in the window, 0 to 2, or -1 outside it */
    public int indexOf(int slideIndex) {
        int p = slideIndex - getFirstIndex();
        // With first index 4, slide 6 gives 2 and slide 7 gives -1.
        return p >= 0 && p < 3 ? p : -1;
    }

    public int toModelPage(int viewIndex) {
        // Views and model pages share one numbering here.
        return viewIndex;
    }

    /** the view of the slide index, made on first use */
    public synchronized SlideView getView(int slideIndex) {
        SlideView view = (SlideView) views.get(slideIndex);
        if (view == null) {
            // Created only for indexes that are asked for, so the pool grows with each new index
            // until resetViews.
            view = new SlideView(activity, slideIndex, this);
            views.put(slideIndex, view);
        }
        return view;
    }

    public synchronized boolean isLoaded(int slideIndex) {
        return pictures.get(slideIndex) != null;
    }

    /** records the picture of the slide, now or in the background */
    public void load(final int slideIndex, boolean async) {
        // A synchronous load renders on the caller's thread and does not invalidate the view.
        if (!async) {
            render(slideIndex);
            return;
        }
        SlideRenderTask task = new SlideRenderTask(new Runnable() {
            @Override
            public void run() {
                render(slideIndex);
                // The view is invalidated on the UI thread once the picture exists, because views
                // must be touched there.
                activity.postOnUi(new Runnable() {
                    @Override
                    public void run() {
                        getView(slideIndex).invalidate();
                    }
                });
            }
        });
        DocumentHolder h = holder();
        if (h != null) {
            // The holder keeps a reference to the latest task only, and each background load
            // overwrites it.
            h.renderTask = task;
        }
        task.start();
    }

    /** makes the view of the slide and records the pictures of the window around it */
    public void prepare(int slideIndex) {
        getView(slideIndex);
        // Count 2 covers this slide, drawn synchronously, and the next one in the background.
        requestDraw(slideIndex, true, 2);
    }

    /** records the picture of the slide now, and of the count - 1 slides after it in the background */
    public void requestDraw(int slideIndex, boolean now, int count) {
        int n = holder() == null ? 0 : holder().getSlideCount();
        // Out-of-range indexes do nothing, and so does any call when no document is held.
        if (slideIndex < 0 || slideIndex >= n) {
            return;
        }
        if (!isLoaded(slideIndex)) {
            // When now is true the slide renders here; when it is false this slide also goes to
            // the background.
            load(slideIndex, !now);
        }
        // With slideIndex 4, count 3 and 10 slides, this loads slides 5 and 6. The upper bound
        // stops at the last slide.
        for (int i = slideIndex + 1; i < Math.min(n, slideIndex + count); i++) {
            if (!isLoaded(i)) {
                load(i, true);
            }
        }
    }

    private void render(int slideIndex) {
        DocumentHolder h = holder();
        Slide slide = h == null ? null : h.getSlide(slideIndex);
        if (slide == null) {
            return;
        }
        Dimension size = PageLayout.getInstance().getCacheSize();
        Picture picture = new Picture();
        // Records at the cache size, with the base scale applied so that slide coordinates map
        // onto it.
        Canvas canvas = picture.beginRecording(size.width, size.height);
        float scale = PageLayout.getInstance().getBaseScale();
        canvas.scale(scale, scale);
        getDrawingTool(activity).draw(canvas, slide);
        picture.endRecording();
        // Only the map update takes the lock. The recording above runs unlocked, so two threads
        // may render the same slide, and the later put wins.
        synchronized (this) {
            pictures.put(slideIndex, new SlidePicture(slideIndex, picture));
            // Walks backwards so that removals do not shift positions still to be visited. The new
            // picture is kept even when the window has moved past it.
            for (int i = pictures.size() - 1; i >= 0; i--) {
                int key = pictures.keyAt(i);
                if (key != slideIndex && indexOf(key) < 0) {
                    pictures.remove(key);
                }
            }
        }
    }

    /** the picture of the slide, or null while it is not recorded */
    public synchronized SlidePicture getPicture(int slideIndex, boolean wait) {
        SlidePicture p = (SlidePicture) pictures.get(slideIndex);
        // With wait set, renders on the calling thread while holding this lock, which blocks other
        // map access until the render is done.
        if (p == null && wait) {
            render(slideIndex);
            p = (SlidePicture) pictures.get(slideIndex);
        }
        return p;
    }

    /** the thumbnail of the slide with the id, while a pool position holds one, or null */
    public Bitmap getThumbnail(int slideKey) {
        DocumentHolder h = holder();
        // Searches the slide positions for the key and returns the thumbnail cache's bitmap for
        // the first match. An empty or missing document gives null.
        for (int i = 0; h != null && i < h.getSlideCount(); i++) {
            if (h.getSlideKey(i) == slideKey) {
                return ThumbnailCache.getInstance().getSlideBitmap(i);
            }
        }
        return null;
    }

    public synchronized boolean contains(SlidePicture picture) {
        // Compares by identity, so a picture replaced by a newer render of the same slide is
        // reported as absent.
        return picture != null && pictures.get(picture.slideIndex) == picture;
    }

    public void releasePicture(SlidePicture picture) {
        // Only clears the picture's drawing, and any map entry for it stays.
        picture.release();
    }

    /** draws the slide straight into the rectangle of the canvas */
    public void drawSlide(Canvas canvas, Rect bounds, int slideIndex, boolean background) {
        DocumentHolder h = holder();
        // Index 9999 draws slide 0.
        Slide slide = h == null ? null : h.getSlide(slideIndex == 9999 ? 0 : slideIndex);
        if (slide != null) {
            Dimension size = PageLayout.getInstance().getSlideSize();
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            // Scales slide-size coordinates so the whole slide fills the rectangle. For example, a
            // slide size of 720 by 540 drawn into a 360 by 270 rectangle gives 0.5 on each axis.
            // save and restore leave the caller's transform as it was.
            canvas.scale((float) bounds.width() / size.width, (float) bounds.height() / size.height);
            getDrawingTool(activity).draw(canvas, slide);
            canvas.restore();
        }
    }

    /** records the slide's picture again and draws its view */
    public void refreshSlide(int slideIndex) {
        synchronized (this) {
            // The old picture is dropped first so that the render below stores a fresh one.
            pictures.remove(slideIndex);
        }
        render(slideIndex);
        SlideView view = (SlideView) views.get(slideIndex);
        if (view != null) {
            view.invalidate();
        }
    }

    /** records the pictures of the window again */
    public void reload() {
        synchronized (this) {
            // Clears every picture, then renders the window's first slide now and the other two in
            // the background.
            pictures.clear();
        }
        int first = getFirstIndex();
        requestDraw(first, true, 3);
        // Invalidates every pooled view, not just those in the window.
        for (int i = 0; i < views.size(); i++) {
            ((SlideView) views.valueAt(i)).invalidate();
        }
    }

    public synchronized void resetViews() {
        // Releases each view before both maps are emptied, so later getView calls create new
        // views.
        for (int i = 0; i < views.size(); i++) {
            ((SlideView) views.valueAt(i)).release();
        }
        views.clear();
        pictures.clear();
    }

    public void release() {
        resetViews();
    }
}
