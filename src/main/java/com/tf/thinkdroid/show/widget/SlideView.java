/*
 * Custom view that renders one slide of the show document at the current zoom, with its comments
 * and the trackers from MultiTrackerView. Its measured size is the slide size times zoomScale. The
 * slide picture is drawn from cache-sized bounds scaled by zoomScale over the layout's base scale.
 * onDraw prefers the page viewer's picture, then the last picture it kept, then a cached thumbnail
 * or a direct slide draw. A kept picture goes back to the activity's pool when it is replaced and
 * the viewer no longer holds it.
 */
package com.tf.thinkdroid.show.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.tf.drawing.ShapeGroup;
import com.tf.show.doc.ShowComment;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.widget.track.ShapeTrack;
import com.tf.thinkdroid.common.widget.track.Track;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.show.PageLayout;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowRenderHelper;
import com.tf.thinkdroid.show.ThumbnailCache;
import com.tf.thinkdroid.show.comment.CommentBounds;
import com.tf.thinkdroid.show.comment.CommentRenderer;
import com.tf.thinkdroid.show.doc.DocumentHolder;
import com.tf.thinkdroid.show.graphics.DrawingTool;
import com.tf.thinkdroid.show.text.SelectableRootView;
import com.tf.thinkdroid.show.view.PageViewer;
import com.tf.thinkdroid.show.view.SlidePicture;

import java.awt.Dimension;
import java.util.List;

public class SlideView
        extends MultiTrackerView {

    /**
     * Static, so once trackDocument succeeds no later SlideView in the process tracks usage again.
     */
    private static boolean sentStats = false;
    // Android View objects
    private PageViewer pictureManager;
    private ShowScrollView scrollView;
    // Show Model Objects
    private int slideIndex;
    private DocumentHolder documentHolder;
    protected CommentRenderer commentRenderer;
    // variables for zoom
    private float baseScale;
    private float displayScale;
    /**
     * -1 means not yet set. onMeasure then takes the controller's zoom, or the zoom policy's
     * default.
     */
    private float zoomScale = -1f;
    // Drawing Tools
    private DrawingTool drawingTool = null;
    private DrawingTool secondaryDrawingTool;
    // Editing variables
    private boolean editingText;
    private BitmapDrawable editingBackground;
    private BitmapDrawable normalBackground;
    /**
     * The last picture obtained from the page viewer, drawn when the viewer has none for this
     * slide.
     */
    private SlidePicture beforePicture;
    private SlidePicture beforeSlidesPicture;
    /**
     * Source rectangle sized to the page layout's cache size, reset on each onMeasure.
     */
    private Rect pictureBounds;

    private final boolean drawComments(Canvas canvas) {

        try {

            // Returns false with nothing drawn while slide layout is off. Any exception is printed
            // and also yields false, and onDraw ignores the result.
            if (!((ShowActivity) getContext()).isSlideLayoutEnabled()) {
                return false;
            }

            final CommentRenderer renderer = this.getCommentRenderer();
            final Slide slide = this.getSlide();
            final float scale = this.zoomScale;
            if (slide != null) {
                @SuppressWarnings("unchecked")
                final List<ShowComment> comments = slide.getComments();
                final RectF bounds = new RectF();
                for (int i = 0, size = comments.size(); i < size; i++) {
                    final ShowComment c = comments.get(i);
                    // One RectF is reused for every comment, and computeBounds refills it at the
                    // zoom scale before each draw.
                    CommentBounds.computeBounds(c, bounds, scale);
                    renderer.draw(canvas, c, bounds);
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Release procedure.
     */
    private void releaseBeforePicture() {
        if (beforePicture != null) {
            SlidePicture pps = beforePicture;
            // The picture goes back to the pool only when the page viewer no longer holds it.
            if (!pictureManager.contains(this.beforePicture)) {
                ((ShowActivity) getContext()).getSlideViewPool().releasePicture(
                        this.beforePicture);
            }
        }
    }

    public SlideView(ShowActivity activity, int slideIndex,
            PageViewer pictureManager) {
        super(activity);
        secondaryDrawingTool = null;
        editingText = false;
        editingBackground = null;
        normalBackground = null;
        beforePicture = null;
        beforeSlidesPicture = null;
        pictureBounds = new Rect();
        documentHolder = activity.getSlideSession().getDocumentRef().holder;
        this.slideIndex = slideIndex;
        this.pictureManager = pictureManager;
        drawingTool = PageViewer.getDrawingTool(activity);
        scrollView = (ShowScrollView) activity.findViewById(R.id.show_ui_screen_scroller);
    }

    @Override
    protected final void onTrackSelected(Tracker tracker) {
        // Switching to a different tracker clears the mode state's selectionRetained flag, while
        // reselecting the same tracker keeps it.
        if (currentTracker != tracker) {
            ((ShowActivity) getContext()).getModeState().selectionRetained = false;
        }
        super.onTrackSelected(tracker);
    }

    public final SlidePicture getBeforeSlidesPicture() {
        return beforeSlidesPicture;
    }

    /**
     * Gets a shared DrawingTool for this Activity.
     *
     * @return a shared DrawingTool.
     */
    public final DrawingTool getDrawingTool() {
        return drawingTool;
    }

    public final void releaseBeforeSlidesPicture() {
        if (beforeSlidesPicture != null) {
            SlidePicture sps = beforeSlidesPicture;
            if (!pictureManager.contains(this.beforeSlidesPicture)) {
                ((ShowActivity) getContext()).getSlideViewPool().releasePicture(
                        this.beforeSlidesPicture);
            }
        }
    }

    public final SlidePicture getBeforePicture() {
        return beforePicture;
    }

    public final void refreshSelectedTrack() {
        Track track = getTrack(0);
        if (track != null) {
            Object content = track.getTarget();
            // A track whose target is a ShapeGroup is expected to be a ShapeTrack, or the cast
            // fails.
            if (content instanceof ShapeGroup) {
                final ShapeTrack shapeTrack = (ShapeTrack) track;
                final ShapeGroup group = (ShapeGroup) content;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The target is checked again when the task runs, since the track may
                        // point elsewhere by then. In that case the update is skipped.
                        if (shapeTrack.getTarget() instanceof ShapeGroup
                                && ((ShapeGroup) shapeTrack.getTarget()).equals(group)) {
                            shapeTrack.update(group);
                        }
                    }
                });
            }
        }
    }

    public final float getScale() {
        return zoomScale;
    }

    public final Slide getSlide() {
        if ((slideIndex != -1)
                && (slideIndex != 9999)) {
            ShowDoc doc = documentHolder.document;
            if (doc != null) {
                return doc.getSlide(slideIndex);
            }
        }
        return null;
    }

    public final int getSlideIndex() {
        return slideIndex;
    }

    public final CommentRenderer getCommentRenderer() {
        if (commentRenderer == null) {
            getContext();
            commentRenderer = new CommentRenderer();
        }
        return commentRenderer;
    }

    public final boolean isEditingText() {
        return editingText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ShowActivity activity = (ShowActivity) getContext();
        // Nothing is drawn, trackers included, while dual screen is blocked or page drawing is
        // disabled.
        if (!activity.isDualScreenBlocked() && PageLayout.drawingEnabled) {
            SlidePicture picture = null;
            if (slideIndex != 9999) {
                ((ShowActivity) getContext()).getModeState();
                ShowRenderHelper.prepare();
                // A picture from the viewer becomes the kept one, which may release the old one to
                // the pool. If the viewer has none yet, the last kept picture is drawn instead.
                picture = pictureManager.getPicture(slideIndex, false);
                if (picture == null) {
                    picture = beforePicture;
                } else {
                    setBeforePicture(picture);
                }
            }
            if (picture != null) {
                Picture picture_instance = picture.getPicture();
                if (picture_instance != null) {
                    if (picture_instance != null) {
                        canvas.save();
                        // The canvas scale maps cache space to view pixels. At zoomScale 1.5 and
                        // base scale 0.5, displayScale is 3, so a 100-unit cache width covers 300
                        // pixels.
                        canvas.scale(displayScale, displayScale);
                        canvas.drawPicture(picture_instance, pictureBounds);
                        canvas.restore();
                        drawComments(canvas);
                        try {
                            if (!sentStats) {
                                TFActivity tfActivity = (TFActivity) getContext();
                                tfActivity.getUsageTracker().trackDocument(documentHolder.document);
                                sentStats = true;
                            }
                        } catch (Throwable t) {
                            t.printStackTrace(System.err);
                        }
                    }
                    // The superclass's trackers are drawn only on this path, when a rendered
                    // picture exists.
                    super.onDraw(canvas);
                }
            } else {
                boolean tryDrawThumbnail = ShowActivity.isThumbnailEnabled();

                if (tryDrawThumbnail) {
                    boolean drawn = false;
                    int screenIndex = ((ShowActivity) getContext())
                            .getSlideViewPool().indexOf(slideIndex);
                    // Only pool positions 0 to 2 are looked up in the thumbnail cache. Other
                    // positions, or a missing bitmap, fall through to a direct slide draw.
                    if ((screenIndex != -1) && (screenIndex < 3)) {
                        Bitmap bitmap = ThumbnailCache.getInstance().getBitmap(screenIndex);
                        if (bitmap != null) {
                            if (bitmap != null && ThumbnailCache.getInstance() != null) {
                                canvas.save();
                                canvas.scale(displayScale, displayScale);
                                canvas.drawBitmap(bitmap, pictureBounds,
                                        pictureBounds, null);
                                canvas.restore();
                            }
                            drawn = true;
                        }
                    }

                    if (!drawn) {
                        canvas.save();
                        canvas.scale(displayScale, displayScale);
                        pictureManager.drawSlide(canvas, pictureBounds, slideIndex, true);
                        canvas.restore();
                    }
                } else {
                    canvas.save();
                    canvas.scale(displayScale, displayScale);
                    pictureManager.drawSlide(canvas, pictureBounds, slideIndex, true);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        if (!gainFocus) {
            releaseBeforePicture();
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (((ShowActivity) getContext()).getSlideViewController().centerPending) {
            // A pending centre request is used once. A 1000-pixel-wide view in a 600-pixel
            // scroller scrolls to x 200, and clearing the flag stops later layouts from undoing
            // the user's scrolling.
            scrollView.scrollTo(
                    (getWidth() - scrollView.getWidth()) / 2,
                    (getHeight() - scrollView.getHeight()) / 2);
            ((ShowActivity) getContext()).getSlideViewController().centerPending = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PageLayout manager = ((ShowActivity) getContext()).getPageLayout();
        Dimension slideSize = manager.getSlideSize();
        // The zoom is fixed on the first measure, falling back to the policy default if the
        // controller also reports -1.
        if (zoomScale == -1) {
            zoomScale = ((ShowActivity) getContext()).getSlideViewController()
                    .getZoom();
            if (zoomScale == -1)
                zoomScale = ((ShowActivity) getContext()).getSlideViewController().zoomPolicy
                        .getDefaultScale();
        }
        // The measured size is the slide size times zoom, so a 720 by 540 slide at zoom 0.5
        // measures 360 by 270.
        int desired_width = Math.round(((float) slideSize.width) * zoomScale);
        int desired_height = Math.round((float) slideSize.height * zoomScale);

        int w;
        int h;
        Dimension cache_dim = manager.getCacheSize();
        w = cache_dim.width;
        h = cache_dim.height;
        pictureBounds.set(0, 0, w, h);
        setMeasuredDimension(desired_width, desired_height);
        baseScale = manager.getBaseScale();
        // onDraw scales the canvas by this ratio of zoom to the layout's base scale.
        displayScale = zoomScale / baseScale;
    }

    public void setBeforePicture(SlidePicture sp) {
        // Setting the same picture does nothing. A different one first releases the old one to the
        // pool if the viewer no longer holds it.
        if (this.beforePicture != sp) {
            if (this.beforePicture != null) {
                releaseBeforePicture();
            }
            this.beforePicture = sp;
        }
    }

    public void setBeforeSlidesPicture(SlidePicture sps) {
        if (this.beforeSlidesPicture != sps) {
            if (this.beforeSlidesPicture != null) {
                releaseBeforeSlidesPicture();
            }
            this.beforeSlidesPicture = sps;
        }
    }

    public void setEditingText(boolean editingText) {
        // Leaving edit mode resets editingBackground to normalBackground, while entering it leaves
        // both fields alone.
        if (!editingText) {
            editingBackground = normalBackground;
        }
        this.editingText = editingText;
    }

    public void setScale(float scale) {
        // Negative scales clamp to 0 and an unchanged scale does nothing. Otherwise requestLayout
        // makes onMeasure recompute the size and displayScale.
        scale = Math.max(0, scale);
        if (scale != zoomScale) {
            zoomScale = scale;
            requestLayout();
            // During text editing, the editor's zoom factor follows the new scale and its text
            // controller is updated.
            if (((ShowActivity) getContext()).getModeState().isTextEditing()) {
                SelectableRootView textEditor = ((ShowActivity) getContext())
                        .getModeState().getRootView();
                if (textEditor != null) {
                    textEditor.setZoomFactor(scale);
                    ((ShowActivity) getContext()).getModeState().getRootView().getTextController()
                            .update();
                }
            }
        }
    }
}
