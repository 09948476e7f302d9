/*
 * Runs the free-draw scribble mode over a slide. doIt shows the scribble view over the slide,
 * hides the bottom bar and records the mode; endAction brings the bar back and hides the view.
 * Every handler works on the same ScribbleSlideView, looked up by one fixed id, and on the shared
 * slide session, and keeps toolbar items in step through setEnable and the change…Icon calls. The
 * pen, move and eraser handlers each leave the other drawing or select mode before switching on
 * their own. Shape detection starts from the stored preference.
 */
package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.tf.thinkdroid.common.freedraw.FreeDrawDelegate;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.scribblepad.ScribblePad2;
import com.tf.thinkdroid.show.SelectedSlideState;
import com.tf.thinkdroid.show.ShowPreferences;
import com.tf.thinkdroid.show.ShowViewPlusActivity;
import com.tf.thinkdroid.show.comment.CommentController2;
import com.tf.thinkdroid.show.undo.UndoManager;
import com.tf.thinkdroid.show.view.ScribbleSlideView;

/**
 * Scribble mode of the Show application.
 */
public final class ScribbleModeAction extends FreeDrawDelegate {
    
    public ScribbleModeAction(ShowViewPlusActivity activity, int actionID) {
        super(activity, actionID);
    }

    /**
     * Updates the slide navigation and eraser buttons for the given slide index.
     */
    public final void updateSlideState(int slideIndex) {
        boolean hasStrokes = true;
        SelectedSlideState slideState = ((ShowViewPlusActivity)getActivity()).getSlideSession();
        // slideCount holds the last valid index (count minus 1). With 5 slides it is 4, so index 0
        // disables item 7 and enables item 8, and index 4 does the reverse.
        int slideCount = slideState.getDocumentRef().holder.document.getSlideCount()-1;
        
        setEnable(7, slideIndex > 0);
        setEnable(8, slideIndex < slideCount);
        
        ScribbleSlideView scribbleSlideView = (ScribbleSlideView)getActivity().findViewById(2131492949);
        // A result of zero or less from loadStrokes counts as no strokes. That disables items 4
        // and 5 and resets the eraser icon.
        if (scribbleSlideView.loadStrokes(slideState.getCurrentSlide().slideId) <= 0) {
            hasStrokes = false;
        }
        if (hasStrokes) {
            changeEraserIcon(scribbleSlideView.isSelectMode());
        } else {
            changeEraserIcon(false);
        }
        setEnable(4, hasStrokes);
        setEnable(5, hasStrokes);
    }

    @Override
    protected final ScribblePad2 createScribblePad() {
        Activity activity = getActivity();

        ScribbleSlideView scribbleSlideView = (ScribbleSlideView)activity.findViewById(2131492949);

        return scribbleSlideView;
    }

    /**
     * Starts the scribble mode.
     */
    @Override
    public final void doIt(ActionArgs param) {
        ShowViewPlusActivity showActivity = (ShowViewPlusActivity)getActivity();
        CommentController2 commentController = showActivity.getCommentManager();

        // An active comment controller is deactivated before the scribble view is shown over the
        // slide.
        if(commentController.isActive) {
            commentController.deactivate();
        }

        ScribbleSlideView scribbleSlideview = (ScribbleSlideView)getActivity().findViewById(2131492949);
        
        scribbleSlideview.show();
        
        // The background is fully transparent, so the slide stays visible under the strokes.
        scribbleSlideview.setBackgroundColor(Color.argb(0, 0, 0, 0));
        scribbleSlideview.setVisibility(View.VISIBLE);
        
        showActivity.setBottomBarVisibility(View.GONE);
        
        showActivity.getModeState().setMode(1);
        
        String title = showActivity.getResources().getString(R.string.m_scribble_version_detection);
        showActivity.setTitle(title);

        showActivity.getModeState().actionId = getActionID();

        super.doIt(param);

        // These are set after super.doIt, so items 4 and 5 end disabled whatever the base call
        // set.
        setEnable(4, false);
        setEnable(5, false);
    }

    /**
     * Ends the scribble mode.
     */
    @Override
    public final void endAction() {
        // Only visibility is undone here; the mode state set by doIt is left as it is.
        ShowViewPlusActivity showActivity = (ShowViewPlusActivity)getActivity();
        
        showActivity.setBottomBarVisibility(View.VISIBLE);
        
        ScribbleSlideView scribbleSlideView = (ScribbleSlideView)showActivity.findViewById(2131492949);
        scribbleSlideView.hide();
        scribbleSlideView.setVisibility(View.GONE);
    }
    
    @Override
    public final void eraserAction() {
        ShowViewPlusActivity showActivity = (ShowViewPlusActivity)getActivity();

        ScribbleSlideView scribbleSlideView = (ScribbleSlideView)showActivity.findViewById(2131492949);
        // Leaving drawing mode first switches the icons to move and disables item 6. The eraser
        // icon then follows the new value returned by the select-mode toggle.
        if(scribbleSlideView.isDrawingMode()) {
            changePenIcon(false);
            changeMoveIcon(true);
            scribbleSlideView.setDrawingMode(false);
            setEnable(6, false);
        }
        changeEraserIcon(scribbleSlideView.toggleSelectMode());
    }
    
    @Override
    public final void eraserAllAction() {
        ShowViewPlusActivity showActivity = (ShowViewPlusActivity)getActivity();
        UndoManager editUndoManager = showActivity.getUndoManager();
        // The whole clear runs between begin and end on the compound edit and is committed as one
        // unit.
        editUndoManager.compoundEdit.begin();
        showActivity.refreshScribbles(true);
        editUndoManager.compoundEdit.end();
        editUndoManager.compoundEdit.commit();
    }
    
    @Override
    public final void eraserAllPostExecuteAction() {
        ShowViewPlusActivity showActivity = (ShowViewPlusActivity)getActivity();
        ScribbleSlideView scribbleSlideview = (ScribbleSlideView)(showActivity.findViewById(2131492949));
        
        // Reloads the strokes for the view's own slide ID after the clear, then repaints both the
        // slide and the overlay.
        scribbleSlideview.loadStrokes(scribbleSlideview.getSlideId());
        
        // redraw.
        showActivity.getSlideSession().invalidate(showActivity.getCurrentSlide());
        scribbleSlideview.invalidate();
    }

    @Override
    public final void initAcitonModeStatus() {
        ShowViewPlusActivity showActivity = (ShowViewPlusActivity)getActivity();
        SelectedSlideState slideState = showActivity.getSlideSession();
        
        // recover detect shapes
        boolean toggleDetectMode = ShowPreferences.isShapeDetectEnabled(showActivity);
        int currentSlideIndex = slideState.currentIndex;
        int totalSlideCount = slideState.getDocumentRef().holder.document.getSlideCount()-1;
        
        changeDetectShapeIcon(toggleDetectMode);
        changeDetectShapeOptionMenuString(toggleDetectMode);
        setEnable(2, true);
        setEnable(3, true);
        setEnable(6, true);
        // Items 7 and 8 follow the same index rule as in updateSlideState.
        setEnable(7, currentSlideIndex > 0);
        setEnable(8, currentSlideIndex < totalSlideCount);
        
        changePenIcon(true);
        changeMoveIcon(false);
    }
    
    @Override
    public final void moveAction() {
        // After the base move handling, drawing is turned off and select mode is left if it was
        // on, so only move stays active.
        super.moveAction();
        
        ShowViewPlusActivity showActivity = (ShowViewPlusActivity)getActivity();
        ScribbleSlideView scribbleSlideView = (ScribbleSlideView)showActivity.findViewById(2131492949);
        
        scribbleSlideView.setDrawingMode(false);
        
        changePenIcon(false);
        changeMoveIcon(true);
        setEnable(6, false);
        if(scribbleSlideView.isSelectMode()) {
            scribbleSlideView.toggleSelectMode();
            changeEraserIcon(false);
        }
    }
    
    @Override
    public final void redoAction() {
    }
    
    @Override
    public final void undoAction() {
    }
    
    /**
     * Moves to the next slide.
     */
    @Override
    public final void nextAction() {
        SelectedSlideState slideState = ((ShowViewPlusActivity)getActivity()).getSlideSession();
        
        int currentSlideIndex = slideState.currentIndex;
        int slideCount = slideState.getDocumentRef().holder.document.getSlideCount()-1;
        // There is no bound check: the index goes up by one and items 7 and 8 are recomputed from
        // it. For example, moving from index 3 of 5 slides (last index 4) to 4 disables item 8.
        int nextSlideIndex = currentSlideIndex+1;
        
        slideState.setSelectedSlide(nextSlideIndex);
        
        setEnable(7, nextSlideIndex > 0);
        setEnable(8, nextSlideIndex < slideCount);
    }
    
    @Override
    public final void penAction() {
        ShowViewPlusActivity showActivity = (ShowViewPlusActivity)getActivity();
        
        ScribbleSlideView scribbleSlideView = (ScribbleSlideView)showActivity.findViewById(2131492949);
        
        // A press while already drawing is passed to the base penAction. Otherwise drawing mode is
        // entered and select mode is left.
        if(scribbleSlideView.isDrawingMode()) {
            super.penAction();
        } else {
            scribbleSlideView.setDrawingMode(true);
            changePenIcon(true);
            changeMoveIcon(false);
            setEnable(6, true);
            
            if(scribbleSlideView.isSelectMode()) {
                scribbleSlideView.toggleSelectMode();
                changeEraserIcon(false);
            }
        }
    }
    
    /**
     * Moves to the previous slide.
     */
    @Override
    public final void prevAction() {
        SelectedSlideState slideState = ((ShowViewPlusActivity)getActivity()).getSlideSession();
        
        int currentSlideIndex = slideState.currentIndex;
        int slideCount = slideState.getDocumentRef().holder.document.getSlideCount()-1;
        // Mirrors nextAction: moving from index 1 to 0 disables item 7.
        int prevSlideIndex = currentSlideIndex-1;
        
        slideState.setSelectedSlide(prevSlideIndex);
        
        setEnable(7, prevSlideIndex > 0);
        setEnable(8, prevSlideIndex < slideCount);
    }
    
    /**
     * Toggles the shape detection mode.
     */
    @Override
    public final void detectShapeAction() {
        Activity activity = getActivity();

        ScribbleSlideView scribbleSlideview = (ScribbleSlideView)(activity.findViewById(2131492949));
        // The new mode is the inverse of the stored preference. It goes to the icon, the menu text
        // and the view, with no write back to the preference.
        boolean toggleDetectMode = !ShowPreferences.isShapeDetectEnabled(activity);
        
        changeDetectShapeIcon(toggleDetectMode);
        changeDetectShapeOptionMenuString(toggleDetectMode);
        
        scribbleSlideview.setToggleDetectMode(toggleDetectMode);
    }

}
