/*
 * Shows a slide document for viewing and presenting, switching between a flow layout of slides and
 * a layout with a preview strip and navigation panes, with slideshow controls and a search field
 * in the action bar. initializeViews wires the flow scroller, the scroll view and two preview
 * strips to one gesture handler and to the shared slide selection state. showSlideViewAnimated
 * swaps the slide inside slide_container with a transition, then onAfterExit attaches shape and
 * comment selection tracks to the new slide. refreshControls recomputes which panes are visible
 * for the orientation and flow mode, then calls setSlideShowMode and onEndSlideshow to refresh the
 * bottom bar and action bar items. getAction creates action delegates on first request and caches
 * them, and the search menu callbacks drive the SearchAction through the searching flag in the
 * mode state.
 */
package com.tf.thinkdroid.show;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.show.doc.ShowComment;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.action.DropboxAction;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.common.app.FullScreenListener;
import com.tf.thinkdroid.common.app.StateUpdater;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.common.util.MenuItemUtils;
import com.tf.thinkdroid.common.util.samsung.SamsungUtils;
import com.tf.thinkdroid.common.widget.ActionBarListener;
import com.tf.thinkdroid.common.widget.ActionBarManager;
import com.tf.thinkdroid.common.widget.OptionsMenuController;
import com.tf.thinkdroid.common.widget.track.Track;
import com.tf.thinkdroid.common.widget.track.TrackSelectionListener;
import com.tf.thinkdroid.show.action.CopyAction;
import com.tf.thinkdroid.show.action.DelegateAction;
import com.tf.thinkdroid.show.action.DrmEditAction;
import com.tf.thinkdroid.show.action.ExportAction;
import com.tf.thinkdroid.show.action.GoToSlideDialogAction;
import com.tf.thinkdroid.show.action.NoteAction;
import com.tf.thinkdroid.show.action.NotePopupAction;
import com.tf.thinkdroid.show.action.NotepadToggleAction;
import com.tf.thinkdroid.show.action.PrintSlideAction;
import com.tf.thinkdroid.show.action.ResetSlideShowAction;
import com.tf.thinkdroid.show.action.SearchAction;
import com.tf.thinkdroid.show.action.SelectedSlidesExportAction;
import com.tf.thinkdroid.show.action.ShareAction;
import com.tf.thinkdroid.show.action.ShareFileAction;
import com.tf.thinkdroid.show.action.SlideShowAutoAction;
import com.tf.thinkdroid.show.action.SlideShowPauseAction;
import com.tf.thinkdroid.show.action.SlideShowResumeAction;
import com.tf.thinkdroid.show.action.SlideThumbnailAction;
import com.tf.thinkdroid.show.action.ToggleGrayscaleAction;
import com.tf.thinkdroid.show.action.ViewSwitchAction;
import com.tf.thinkdroid.show.action.ViewerExitAction;
import com.tf.thinkdroid.show.action.ZoomAction;
import com.tf.thinkdroid.show.comment.CommentController2;
import com.tf.thinkdroid.show.comment.CommentRenderer;
import com.tf.thinkdroid.show.comment.CommentStateListener;
import com.tf.thinkdroid.show.comment.CommentTrack;
import com.tf.thinkdroid.show.common.view.FlowViewScroller;
import com.tf.thinkdroid.show.common.view.PreviewSlideView;
import com.tf.thinkdroid.show.common.view.ZoomScrollView;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;
import com.tf.thinkdroid.show.doc.DocumentHolder;
import com.tf.thinkdroid.show.text.action.CopyTextAction;
import com.tf.thinkdroid.show.text.action.CutTextAction;
import com.tf.thinkdroid.show.text.action.PaintTextAction;
import com.tf.thinkdroid.show.text.action.PenTextAction;
import com.tf.thinkdroid.show.text.action.SelectAllTextAction;
import com.tf.thinkdroid.show.tracker.SlideBoundsTracker;
import com.tf.thinkdroid.show.tracker.SlideSelectionTracker;
import com.tf.thinkdroid.show.tracker.ViewerSelectionTracker;
import com.tf.thinkdroid.show.view.animation.SlideTransition;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import com.tf.thinkdroid.show.widget.SlideShowControls;
import com.tf.thinkdroid.show.widget.SlideView;
import com.tf.thinkdroid.show.widget.TrackChangeListener;
import com.tf.thinkdroid.show.widget.adapter.ShapeTrackAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Viewer activity built on ShowActivity; it registers itself as the action bar manager's listener
 * in setupActionBarItems, and it swaps the displayed SlideView through the slide_container frame.
 */
public class ShowViewerActivity extends ShowActivity implements ActionBarListener {
    
    /**
     * Assigned at the end of onCreateOptionsMenu and null until then; onPrepareOptionsMenu and
     * onSearchRequested check it before they look up and expand the search item.
     */
    public Menu optionsMenu = null;
    /**
     * Action view of the action_search item, set in onCreateOptionsMenu; clearFinderFocus uses it
     * directly, so that call assumes the options menu has already been created.
     */
    protected SearchView searchView;
    /**
     * Gates the pending search query: onCreate sets it to false when a searchKey is waiting, and
     * onSearchKeyLoaded sets it back to true 500 ms later so onPrepareOptionsMenu can run the
     * query once.
     */
    protected boolean searchReady = true;
    /**
     * Loaded in onCreate from push_up_in and push_up_out, both with the same
     * AnimationStateListener; setSlideShowMode plays them on the bottom controls bar when it is
     * not only refreshing.
     */
    private Animation showAnimation, hideAnimation;
    
    /**
     * Relays the navigation keys to the menu helper while key navigation is
     * enabled and no text is being edited.
     */
    private boolean handleNavigationKey (int keyCode, KeyEvent keyEvent) {
        // Navigation keys are forwarded only while key navigation is on and no text is being
        // edited, so arrow and page keys reach the text editor during editing.
        if (getMenuHelper() != null && getModeState().isKeyNavigationEnabled()
                && !getModeState().isTextEditing()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_PAGE_UP:
                case KeyEvent.KEYCODE_PAGE_DOWN:
                case KeyEvent.KEYCODE_MOVE_HOME:
                case KeyEvent.KEYCODE_MOVE_END:
                    // Both onKeyDown and onKeyUp call this method, so the helper receives the down
                    // and the up event of each key, always with a null view.
                    getMenuHelper().onKey(null, keyCode, keyEvent);
                    return true;
            }
        }
        // Any other key, or any state in which forwarding is off, returns false so that the caller
        // hands the event to the superclass.
        return false;
    }
    
    /**
     * Used by onSearchRequested, because expanding the search item's action view needs API level
     * 14 or later.
     */
    public static boolean isIceCreamSandwichOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
    
    /**
     * Releases the slide view currently shown in the effect container.
     */
    private void releaseCurrentSlide(){
        // Only child 0 is checked; showSlideViewAnimated removes the old child 0 after appending
        // the new slide, so the visible slide ends up at index 0.
        ViewGroup vgEffectContainer = (ViewGroup) findViewById(R.id.slide_container);
        if (vgEffectContainer != null) {
            View oldView = vgEffectContainer.getChildAt(0);
            if (oldView instanceof SlideView) {
                ((SlideView)oldView).release();
            }
        }
    }
    
    /**
     * Show or hide the navigation controls.
     * 
     * @param visibility
     *            The visibility. The lower part is only shown in portrait.
     */
    private void setNavigationVisibility(int visibility) {
        // The top pane always takes the requested visibility, but the bottom pane is forced to
        // GONE outside portrait; for example VISIBLE in landscape shows only the top pane.
        findViewById(R.id.tablet_flow_nav_top).setVisibility(visibility);
        
        if (!isPortrait) {
            visibility = View.GONE;
        }
        
        findViewById(R.id.tablet_flow_nav_bottom).setVisibility(visibility);
    }
    
    /**
     * Lets the search action prepare its data once slides are available; getAction creates and
     * caches the SearchAction if it does not exist yet, and refreshControls posts this call while
     * a search is active.
     */
    @Override
    public final void onSlidesReady() {
        ActionDelegateBase action = getAction(R.id.find_action);
        if (action instanceof SearchAction) {
            ((SearchAction)action).prepareSearch();
        }
    }
    
    @Override
    public void enterFullScreen(){
        // The action bar's show/hide animation is turned off by a reflective call to
        // setShowHideAnimationEnabled, looked up by name on the runtime class; if the lookup or
        // the call fails, the stack trace is printed and full screen is entered anyway.
        ActionBar actionBar = getActionBar();
        
        Class<? extends Object> actionBarClass = actionBar.getClass();
        try {
            Method setActionBarAnimatorEnabled = actionBarClass.getMethod("setShowHideAnimationEnabled", boolean.class);
            setActionBarAnimatorEnabled.invoke(actionBar, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Text editing is ended before the superclass switches mode, so no edit session stays open
        // behind the full-screen view.
        if(getModeState().isTextEditing()){
            getModeState().setTextEditing(false);
        }
        
        super.enterFullScreen();
        
        // The slideshow controls may not exist yet, so they are hidden only when present.
        SlideShowControls controls = getSlideShowControls();
        if (controls != null) {
            controls.hide();
        }
    }
    
    @Override
    final protected void setupControls() {
        // resetViewVisibility dereferences slideShowControls, so it has to run after the
        // superclass has set up the controls.
        super.setupControls();
        
        resetViewVisibility();
    }
    
    @Override
    final public void exitFullScreen(){
        // The action bar is shown while its animation is still turned off from enterFullScreen, so
        // it appears at once; the animation is turned back on only after the layout has been
        // refreshed.
        final ActionBar actionBar = getActionBar();
        actionBar.show();
        
        super.exitFullScreen();
        
        // Leaving full screen changes the available space, so the panes and bar visibility are
        // recomputed for the current orientation.
        refreshControls();
        
        
        Class<? extends Object> actionBarClass = actionBar.getClass();
        try {
            Method setActionBarAnimatorEnabled = actionBarClass.getMethod("setShowHideAnimationEnabled", boolean.class);
            setActionBarAnimatorEnabled.invoke(actionBar, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // In flow mode the flow view recomputes the positions of its slides for the new layout.
        if(getFlowMode().flowEnabled){
            ((FlowSlideView)findViewById(R.id.show_ui_flow)).setPositioning();
        }
        
        // The preview strip is redrawn only when it is visible.
        if(getPreviewView().getVisibility() == View.VISIBLE){
            getPreviewView().invalidate();
        }
    }
    
    /**
     * Builds the shape selection tracker for one slide view; touch tolerance is 5% of the screen
     * width, so a 1080 px wide screen gives 54 px, truncated by the int cast.
     */
    protected SlideSelectionTracker createTracker(SlideView view) {
        ShapeTrackAdapter adapter = new ShapeTrackAdapter(view);
        // touch tolerance relative to the display size
        int tolerance = (int) (DisplayConfig.screenWidth * 0.05f);
        return new SlideSelectionTracker(this, adapter, tolerance, view);
    }
    
    @Override
    protected void changeSlide(int posititon, int duration, boolean animate, boolean mode) {
        // Text editing is ended before the slide changes; afterwards onResumeSlides updates the
        // portrait title for the new slide.
        if(getModeState().isTextEditing()){
            getModeState().setTextEditing(false);
        }
        super.changeSlide(posititon, duration, animate, mode);
        
        onResumeSlides();
    }
    
    /**
     * Toggles the action bar between search state and normal state: previous/next are shown only
     * while searching, and the other items take the opposite visibility. action_pre and
     * action_next come from the pc_search menu that onCreateOptionsMenu always inflates, so they
     * are looked up without a null check.
     */
    protected void setMenuItemsVisible(Menu menu, boolean searching) {
        menu.findItem(R.id.action_pre).setVisible(searching);
        menu.findItem(R.id.action_next).setVisible(searching);
        // The dropbox and share-file items are touched only under the same condition that makes
        // onCreateOptionsMenu inflate the dropbox menu.
        if (dropboxEnabled && dropbox_Logged_In) {
            menu.findItem(R.id.action_dropbox).setVisible(!searching);
            menu.findItem(R.id.share_file_action).setVisible(!searching);
        }
        setMenuItemVisible(menu, R.id.share_action, !searching);
        setMenuItemVisible(menu, R.id.show_goto_page_action, !searching);
        setMenuItemVisible(menu, 2131492882, !searching);
        setMenuItemVisible(menu, 2131492883, !searching);
        // The view switch item is offered only in portrait, matching setupActionBarItems and
        // onEndSlideshow.
        if (isPortrait) {
            setMenuItemVisible(menu, R.id.slideshow_view_switch_action, !searching);
        }
        // The full-screen item exists only when immersive mode is supported, as registered in
        // setupActionBarItems.
        if (immersiveSupported) {
            setMenuItemVisible(menu, R.id.get_full_screen_action, !searching);
        }
        setMenuItemVisible(menu, R.id.slideshow_note_action, !searching);
        setMenuItemVisible(menu, R.id.viewer_drm_edit_action, !searching);
        setMenuItemVisible(menu, R.id.slideshow_option_action, !searching);
        setMenuItemVisible(menu, R.id.resume_slideshow_action, !searching);
        setMenuItemVisible(menu, R.id.get_slide_document_action, !searching);
    }
    
    /**
     * Ids with no item in this menu are ignored, so callers can pass items that were never added.
     */
    private static void setMenuItemVisible(Menu menu, int itemId, boolean visible) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(visible);
        }
    }
    
    @Override
    public final void showSlideView(View v, boolean forward) {
        // The old slide is released before the superclass shows the new one, and onAfterExit then
        // attaches selection and comment tracks to whatever slide is now at index 0.
        releaseCurrentSlide();
        super.showSlideView(v, forward);
        onAfterExit();
    }
    
    @Override
    protected final void showSlideViewAnimated(View newView, boolean currentSlide, boolean forward) {
        // Swaps slides inside slide_container with a transition effect. It returns without change
        // when the container is missing or the requested view is already the one shown.
        final FrameLayout showEffectView = (FrameLayout) findViewById(R.id.slide_container);
        if(showEffectView == null){
            return;
        }
        // Old slides removed while their exit animation runs stay as disappearing children;
        // clearing them first stops a previous transition from overlapping this one.
        showEffectView.clearDisappearingChildren();
        final View oldView = showEffectView.getChildAt(0);
        if(newView != null && newView.equals(oldView)){
            return;
        }
        
        // The outgoing slide is released and text editing ended before any new view is attached.
        releaseCurrentSlide();
        getModeState().setTextEditing(false);
        
        // The transition type comes from the user preferences and is used to build both the
        // incoming and the outgoing animation.
        final int EFFECT_TYPE = ShowPreferences.getTransitionEffect(this);
        // Size of the new view, used for the transition of the new slide.
        int newViewWidth = 0;
        int newViewHeight = 0;
        if (newView != null) {
            newViewWidth = newView.getWidth();
            newViewHeight = newView.getHeight();
        }
        
        // if one of the two is 0, don't do any animations.
        if (newViewWidth == 0 || newViewHeight == 0) {
            resumed = false;
        } else if (oldView == null) {
            resumed = false;
        }
        
        // add new slide
        // if oldView is null this is the first slide and no effect
        // must applied.
        if(newView != null){
            // A view can only have one parent, so the new slide is detached from any previous
            // parent, with its pending animation cleared, before addView; otherwise addView would
            // throw.
            ViewParent newParent = newView.getParent();
            if (newParent != null && newParent instanceof ViewGroup) {
                newView.setAnimation(null);
                ((ViewGroup)newParent).removeView(newView);
            }
            showEffectView.addView(newView);
            newView.setVisibility(View.VISIBLE);
            
            if (resumed) {
                Animation sa = null;
                
                // The transition holds eight animations: even indices animate the incoming slide
                // and odd ones the outgoing slide, with pairs 0/1 for currentSlide forward, 4/5
                // for currentSlide backward, 2/3 for other forward and 6/7 for other backward.
                SlideTransition anim = SlideTransition.create(this, EFFECT_TYPE, newViewWidth, newViewHeight);
                if (currentSlide) {
                    if (forward) {
                        sa = anim.animations[0];
                    } else {
                        sa = anim.animations[4];
                    }
                } else {
                    if (forward) {
                        sa = anim.animations[2];
                    } else {
                        sa = anim.animations[6];
                    }
                }
                if (sa != null) {
                    newView.startAnimation(sa);
                }
            } else {
                // oldView is 'null' or 0 for width/height
                // next time an animation must display.
                resumed = true;
            }
        }
        
        // remove old slide
        if (oldView != null) {
            // The outgoing animation runs only while the slide view controller is not suspended;
            // the view is still hidden and removed at once, and because its animation is running
            // the container keeps drawing it as a disappearing child until the animation ends.
            if(!getSlideViewController().isSuspended()){
                Animation sa = null;
                
                SlideTransition anim = SlideTransition.create(this, EFFECT_TYPE, oldView.getWidth(), oldView.getHeight());
                if (currentSlide) {
                    if (forward) {
                        sa = anim.animations[1];
                    } else {
                        sa = anim.animations[5];
                    }
                } else if (forward) {
                    sa = anim.animations[3];
                } else {
                    sa = anim.animations[7];
                }
                if (sa != null) {
                    // The listener gets the container so it can act on it when the exit animation
                    // ends.
                    sa.setAnimationListener(new ViewRemoveListener(showEffectView));
                    oldView.startAnimation(sa);
                }
            }
            oldView.setVisibility(View.GONE);
            showEffectView.removeView(oldView);
        }
        // After the swap the controller is updated and onAfterExit attaches tracks to the new
        // slide at index 0.
        getSlideViewController().update();
        onAfterExit();
    }
    
    @Override
    public void onResumeSlides() {
        // The title text view is filled only in portrait preview mode, the layout where
        // refreshControls calls this method; getSlideTitle never returns null.
        if(isPortrait && !flowMode.flowEnabled){
            final TextView title = (TextView) findViewById(R.id.show_title);
            title.setText(getSlideTitle());
        }
    }
    
    @Override
    protected void initializeViews() {
        super.initializeViews();
        
        DebugLog.debug(" ^^^^^^^^^^^ lazyInitUI ^^^^^^^^^^^^ start ");
        
        // setLayerType exists from API level 11, so the software layers for the top navigation
        // pane and the bottom bar are set only on those versions.
        if (Build.VERSION.SDK_INT >= 11) {
            final View navigationTop = findViewById(R.id.tablet_flow_nav_top);
            if (navigationTop != null) {
                navigationTop.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            final View bottomBar = findViewById(R.id.tfbottombar);
            if (bottomBar != null) {
                bottomBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        
        // One gesture handler instance, created on first use by getMenuHelper, receives touch, key
        // and generic motion events from the flow scroller and the scroll view.
        ShowGestureBase menuHelper = getMenuHelper();
        
        getSlideViewController();
        
        // 1. FlowModeView
        FlowViewScroller f = (FlowViewScroller) findViewById(R.id.fp_flow_scroller);
        f.setFastScrollEnabled(true);
        f.setOnTouchListener(menuHelper);
        f.setOnKeyListener(menuHelper);
        f.setOnGenericMotionListener(menuHelper);
        // flow dropTarget
        FlowSlideView fv = (FlowSlideView) findViewById(R.id.show_ui_flow);
        f.setScrollTarget(fv);
        f.addEventListener(fv);
        
        // The flow view's selection tracker finds slides by their bounds; when the newly selected
        // object is null (a touch outside every slide), the whole session selection is cleared.
        SlideBoundsTracker tracker = new SlideBoundsTracker(fv);
        fv.selectionTracker = new ViewerSelectionTracker(this, tracker);
        
        // Make the selection tracker deselect all slides when an outside of slide is touched
        fv.selectionTracker.selectionListener = new TrackSelectionListener() {
            
            @Override
            public void onTrackSelected(Object object, Object object2) {
                if (object2 == null) {
                    ShowViewerActivity.this.getSlideSession().clearSelection();
                }
            }
        };
        
        // Registering the flow preview with the session lets selection changes reach it; it is a
        // read-only strip with no editing or rearranging, at scale 1.
        SelectedSlideState sessionState = getSlideSession();
        
        // 2. FlowModePreview
        ZoomScrollView flowPreviewContainer = (ZoomScrollView) findViewById(R.id.show_flow_mode_preview_container);
        PreviewSlideView flowPreview = (PreviewSlideView) findViewById(R.id.show_flow_previewer);
        flowPreviewContainer.setScrollTarget(flowPreview);
        flowPreview.setSlidesEditable(false);
        flowPreview.setSupportArranging(false);
        flowPreview.setScale(1.0f);
        flowPreview.setOnLongClickListener(flowPreview);
        
        flowPreviewContainer.addEventListener(flowPreview);
        
        sessionState.addPreview(flowPreview);
        
        // 3. ScrollView
        ShowScrollView scrollView = (ShowScrollView) findViewById(R.id.show_ui_screen_scroller);
        if (scrollView != null) {
            scrollView.zoomEnabled = false;
            
            scrollView.setOnTouchListener(menuHelper);
            scrollView.setOnKeyListener(menuHelper);
            scrollView.setOnGenericMotionListener(menuHelper);
            
            scrollView.setOnSizeChangeListener(new ShowScrollView.OnSizeChangeListener() {
                
                @Override
                public void onSizeChanged(int w, int h, int oldw, int oldh) {
                    getSlideViewController().onSizeChanged(w, h, oldw, oldh);
                }
            });
        }
        
        // Layout and visibility are computed here, before the preview strip below is configured
        // and registered.
        refreshControls();
        
        SelectedSlideState state = getSlideSession();
        
        ZoomScrollView zoomScrollView = (ZoomScrollView) findViewById(R.id.show_preview_container);
        PreviewSlideView previewView = (PreviewSlideView) findViewById(R.id.preview_slide);
        // setSlideShowMode sets the orientation to 2 when it shows the landscape bottom bar.
        previewView.setOrientation(1);
        zoomScrollView.setScrollTarget(previewView);
        previewView.setSlidesEditable(false);
        previewView.setSupportArranging(false);
        previewView.setScale(1.0f);
        // The preview uses the page size from the shared PageLayout and is marked for use in full
        // screen.
        previewView.setPageSize(PageLayout.getInstance().getPageSize());
        previewView.setUseInFullScreen(true);
        zoomScrollView.addEventListener(previewView);
        
        state.addPreview(previewView);
        
        // The resume button exists only in some layouts; a click starts or stops the slideshow.
        ImageButton resumeSlides = (ImageButton) findViewById(R.id.show_horizontal_resume_button);
        if (resumeSlides != null) {
            resumeSlides.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    ShowViewerActivity.this.onStartStopSlideshow(v);
                }
            });
        }
        
        findViewById(R.id.show_title);
        
        // Action bar items are added last, after the views they act on have been wired.
        setupActionBarItems();
        
        DebugLog.debug(" ^^^^^^^^^^^ lazyInitUI ^^^^^^^^^^^^ end ");
    }
    
    @Override
    public final ShowGestureBase getMenuHelper(){
        if(menuHelper == null){
            menuHelper = new ShowGestureHandler(this, true);
        }
        return menuHelper;
    }
    
    @Override
    public final void clearFinderFocus() {
        searchView.clearFocus();
    }
    
    @Override
    final protected void onSearchKeyLoaded() {
        // After a 500 ms delay the pending search is allowed and the menu is invalidated, which
        // calls onPrepareOptionsMenu again so it can expand the search field and submit the stored
        // key.
        getHandler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                searchReady = true;
                invalidateOptionsMenu();
                
            }
        }, 500);
    }
    
    /**
     * Builds the comment track for one slide view: a renderer drawing on that view, driven by the
     * shared comment controller.
     */
    protected CommentTrack createCommentTracker(SlideView parent) {
        CommentRenderer render = new CommentRenderer(parent);
        CommentController2 commentController = getCommentManager();
        CommentTrack commentTrack = new CommentTrack(this, render);
        commentTrack.setController(commentController);
        return commentTrack;
    }
    
    @Override
    public void onEndSlideshow() {
        try {
            
            OptionsMenuController replaceCtrl = getReplaceController();
            ActionBarManager actionbarManager = getActionbarManager();
            if (replaceCtrl != null && actionbarManager != null) {
                // Outside portrait, or without flow support, the switch item is hidden and the
                // note item is always visible.
                if (getFlowMode().supported && isPortrait) {
                    boolean isFlow = getFlowMode().flowEnabled;
                    
                    replaceCtrl.setVisibility(R.id.slideshow_view_switch_action, View.VISIBLE);
                    String title = getResources().getString(isFlow ? R.string.show_SLID_MENU_PREVIEW
                                                                   : R.string.show_SLID_PREPOPUP_FLOWMODE);
                            
                    actionbarManager.setItemTitle(R.id.slideshow_view_switch_action, title);
                    int drawId = isFlow ? R.drawable.menu_scroll_preview
                                        : R.drawable.menu_scroll_flow;
                    ((WidgetListenerMap) replaceCtrl).setWidgetValue(R.id.slideshow_view_switch_action, drawId);
                    if (isFlow){
                        actionbarManager.setVisibility(R.id.slideshow_note_action, View.VISIBLE);
                    }
                    else{
                        actionbarManager.setVisibility(R.id.slideshow_note_action, View.GONE);
                    }
                } else {
                    replaceCtrl.setVisibility(R.id.slideshow_view_switch_action, View.GONE);
                    actionbarManager.setVisibility(R.id.slideshow_note_action, View.VISIBLE);
                }
                // Changes are applied to the action bar only through this refresh.
                actionbarManager.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public final void onAfterExit() {
        ViewGroup vgEffectContainer = (ViewGroup) findViewById(R.id.slide_container);
        if (vgEffectContainer != null && vgEffectContainer.getChildCount() > 0) {
            View currentView = vgEffectContainer.getChildAt(0);
            if (currentView instanceof SlideView) {
                SlideView slideView = ((SlideView)currentView);
                SlideSelectionTracker batchTracker = createTracker(slideView);
                batchTracker.selectionListener = new TrackSelectionListener() {
                    
                    @Override
                    public void onTrackSelected(Object oldObject, Object newObject) {
                        // The session receives a list with the new shape's id, or an empty list
                        // when the selection was cleared.
                        IShape oldShape = (IShape)oldObject;
                        IShape newShape = (IShape)newObject;
                        ArrayList<Long> idList = new ArrayList<Long>();
                        
                        if (newShape != null) {
                            idList.add(newShape.getShapeID());
                        }
                        slideSession.selectShapes(idList, false);
                        
                        // If the shape being edited loses the selection, its text editing ends.
                        if (getModeState().isTextEditing()) {
                            IShape shape = getModeState().getEditingShape();
                            if (oldShape != null && shape.equals(oldShape)) {
                                getModeState().endEditing();
                            }
                        }
                    }
                };
                
                CommentTrack commentTrack = createCommentTracker(slideView);
                commentTrack.selectionListener = new TrackSelectionListener() {
                    
                    @Override
                    public void onTrackSelected(Object oldObj, Object newObj) {
                        ShowComment newComment = (ShowComment)newObj;
                        
                        // An id of 0 is sent when no comment is selected.
                        long id = 0;
                        if (newComment != null) {
                            id = newComment.getId();
                        }
                        slideSession.selectComment(id, false);
                    }
                };
                
                slideView.setTrack(0, batchTracker);
                slideView.setTrack(1, commentTrack);
                
                /*
                 * If there are some shapes in the slide when the slide is changed, the first shape is selected.
                 */
                ShapeGroup drawingContents = getDrawingDocument();
                if (drawingContents.getShapeCount() > 0) {
                    IShape shape = drawingContents.getShape(0);
                    batchTracker.setSelection(shape);
                } else {
                    batchTracker.setSelection(null);
                }
                slideView.refreshTracks();
                slideView.trackChangeListener = new TrackChangeListener() {
                    
                    @Override
                    public void onTrackChanged(Track oldTrack, Track newTrack) {
                        // Leaving the comment track for any other track releases it and clears the
                        // comment selection.
                        if (oldTrack instanceof CommentTrack && !(newTrack instanceof CommentTrack)) {
                            oldTrack.release();
                            getCommentManager().clearSelection();
                        }
                    }
                };
            }
        }
    }
    
    
    /**
     * Registers the action bar entries: go-to-slide and share as action items, then the menu
     * items, and links each id to the action bar manager through the replace controller so that
     * visibility, title and icon changes reach the bar.
     */
    protected void setupActionBarItems() {
        final ActionBarManager actionbarManager = getActionbarManager();
        actionbarManager.setActionItemsEnabled(true);
        
        Resources resources = getResources();
        OptionsMenuController widgetListener = getReplaceController();
        actionbarManager.setListener(this);
        boolean flowSupported = getFlowMode().supported;
        
        if(actionbarManager != null){
            // gotoslide
            actionbarManager.addActionItem(Integer.valueOf(R.id.show_goto_page_action), resources.getString(R.string.goToSlide_1),resources.getDrawable(R.drawable.scroll_goto_normal), true);

            // share
            actionbarManager.addActionItem(Integer.valueOf(R.id.share_action), resources.getString(R.string.show_SLID_OP_SHARE),resources.getDrawable(R.drawable.ab_share), true);
            
            if (widgetListener instanceof WidgetListenerMap) {
                WidgetListenerMap actionListener = (WidgetListenerMap)widgetListener;
                
                // The view switch item and its listener exist only when flow mode is supported.
                if (flowSupported) {
                    actionListener.addListener(R.id.slideshow_view_switch_action, actionbarManager);
                }
                actionListener.addListener(R.id.show_goto_page_action, actionbarManager);
                actionListener.addListener(R.id.share_action, actionbarManager);
                actionListener.addListener(R.id.viewer_drm_edit_action, actionbarManager);
                actionListener.addListener(R.id.resume_slideshow_action, actionbarManager);
                actionListener.addListener(R.id.slideshow_option_action, actionbarManager);
                actionListener.addListener(R.id.get_slide_document_action, actionbarManager);
                
                // The full-screen item and its listener exist only when immersive mode is
                // supported.
                if (immersiveSupported) {
                    actionListener.addListener(R.id.get_full_screen_action, actionbarManager);
                }
                actionListener.addListener(R.id.find_action, actionbarManager);
            }
            
            if (flowSupported) {
                // The icon shows the mode to switch to: with flow on it is the preview icon.
                int drawId = (getFlowMode().flowEnabled) ? R.drawable.menu_scroll_preview : R.drawable.menu_scroll_flow;
                // view
                actionbarManager.addItem(R.id.slideshow_view_switch_action, resources.getString(R.string.show_SLID_MENU_PREVIEW), resources.getDrawable(drawId), true);
            }
            actionbarManager.addItem(R.id.viewer_drm_edit_action, resources.getString(2131165320), resources.getDrawable(2130837872), true);
            
            actionbarManager.addItem(R.id.slideshow_option_action, resources.getString(2131165325), null, true);
            
            actionbarManager.addItem(R.id.slideshow_note_action, resources.getString(2131165974), resources.getDrawable(2130837864), true);
            
            if (immersiveSupported) {
                actionbarManager.addItem(R.id.get_full_screen_action, resources.getString(2131165973), resources.getDrawable(2130837870), true);
            }
            
            actionbarManager.addItem(R.id.resume_slideshow_action, resources.getString(2131165328), resources.getDrawable(2130837869), true);
            
            actionbarManager.addItem(R.id.get_slide_document_action, resources.getString(2131165334), resources.getDrawable(2130837852), true);
            
            // Go-to, share and options are shown as action buttons; the view switch is also an
            // action button, but it is visible only in portrait.
            OptionsMenuController replaceCtrl = getReplaceController();
            replaceCtrl.setShowAsAction(R.id.show_goto_page_action, true);
            replaceCtrl.setShowAsAction(R.id.share_action, true);
            replaceCtrl.setShowAsAction(R.id.slideshow_option_action, true);
            
            if (flowMode.supported) {
                if (isPortrait) {
                    replaceCtrl.setVisibility(R.id.slideshow_view_switch_action, View.VISIBLE);
                } else{
                    replaceCtrl.setVisibility(R.id.slideshow_view_switch_action, View.GONE);
                }
                
                replaceCtrl.setShowAsAction(R.id.slideshow_view_switch_action, true);
            }
        }
    }
    
    /**
     * Sets the slideshow heading bar to resume, stop, pause and more buttons, hides rewind, back
     * and forward, and removes the touch listener from its background so it does not react to
     * touches.
     */
    protected void resetViewVisibility() {
        updateButtonStates();
        
        slideShowControls.getResumeButton().setVisibility(View.VISIBLE);
        slideShowControls.getStopButton().setVisibility(View.VISIBLE);
        
        slideShowControls.getPauseButton().setVisibility(View.VISIBLE);
        slideShowControls.getRewindButton().setVisibility(View.GONE);
        slideShowControls.getBackButton().setVisibility(View.GONE);
        slideShowControls.getForwardButton().setVisibility(View.GONE);
        
        // Show the more option button.
        slideShowControls.getMoreButton().setVisibility(View.VISIBLE);
        
        // Make the background in the heading bar non-interactive
        slideShowControls.getBackgroundView().setOnTouchListener(null);
    }
    
    /**
     * Returns the current slide's title, or an empty string when there is no slide or no title, so
     * callers never get null.
     */
    public final String getSlideTitle() {
        String title = "";
        if(getCurrentSlide() != null){
            Slide slide = getCurrentSlide();
            if (slide != null) {
                title = slide.getTitle();
                if (title == null) {
                    title = "";
                }
            }
        }
        return title;
    }
    
    
    @Override
    public final void setSlideShowMode(boolean refreshToggleMode) {
        // The bottom controls bar is used only in landscape while showBottomBar is set.
        // refreshToggleMode true means a refresh without animation, as from refreshControls; false
        // plays the show or hide animation.
        boolean newMode = (showBottomBar && !isPortrait);
        int visiblity = (newMode == true ? View.VISIBLE : View.GONE);
        
        final PreviewSlideView preview = this.previewView;
        final View controlsBar = findViewById(R.id.tfbottombar);
        // For example, in landscape with showBottomBar set and no refresh flag, the bar becomes
        // visible with push_up_in, and the preview strip switches to orientation 2, updates its
        // layout and becomes visible.
        if (newMode) {
            controlsBar.setVisibility(View.VISIBLE);
            if (!refreshToggleMode) {
                controlsBar.startAnimation(showAnimation);
            }
            preview.setOrientation(2);
            preview.updateLayout();
            preview.setVisibility(View.VISIBLE);
        } else {
            if (!refreshToggleMode) {
                controlsBar.startAnimation(hideAnimation);
            } else{
                // In a refresh in portrait with a visible preview, the bar is hidden immediately
                // instead of animated.
                if (isPortrait && preview.getVisibility() == View.VISIBLE) {
                    controlsBar.setVisibility(View.GONE);
                }
            }
        }
        if (visiblity == View.VISIBLE) {
            // Positioning, layout and scrolling to the current slide are posted to the UI thread
            // so they run after the visibility change; a suspended slide view controller is
            // updated there too.
            postOnUi(new Runnable() {
                
                @Override
                public void run() {
                    preview.setPositioning();
                    preview.requestLayout();
                    
                    preview.scrollToSlide(getSlideSession().currentIndex);
                    
                    if(getSlideViewController().isSuspended()){
                        getSlideViewController().update();
                    }
                }
            });
        }
    }
    
    @Override
    protected StateUpdater createStateUpdater() {
        return null;
    }
    
    @Override
    public void finish() {
        // The widget menu is toggled before the activity finishes.
        if (widgetManager != null) {
            widgetManager.toggleMenu();
        }
        super.finish();
    }
    
    @Override
    public ActionDelegateBase getAction(int actionId) {
        ActionDelegateBase action = super.getAction(actionId);
        if (action == null) {
            
            if (actionId == R.id.get_slide_document_action) {
                action = new ShareAction(this, R.id.get_slide_document_action);
            } else if (actionId == R.id.resume_slideshow_action) {
                action = new DrmEditAction(this, R.id.resume_slideshow_action);
            } else if (actionId == R.id.share_action) {
                action = new ExportAction(this, R.id.share_action);
            } else if (actionId == R.id.viewer_drm_edit_action) {
                action = new ShareFileAction(this, R.id.viewer_drm_edit_action);
            } else if (actionId == R.id.slideshow_note_action) {
                action = new NoteAction(this, R.id.slideshow_note_action);
            } else if (actionId == R.id.slideshow_view_switch_action) {
                action = new ViewerExitAction(this, R.id.slideshow_view_switch_action);
            } else if (actionId == R.id.get_full_screen_action) {
                // The full-screen id is served by a DelegateAction wrapping a PrintSlideAction
                // created for the same id.
                action = new DelegateAction(this, R.id.get_full_screen_action, new PrintSlideAction(this, R.id.get_full_screen_action));
            } else if (actionId == R.id.show_goto_page_action) {
                action = new GoToSlideDialogAction(this, R.id.show_goto_page_action);
            } else if (actionId == R.id.slideshow_cut_paste_string_action) {
                action = new CutTextAction(this, R.id.slideshow_cut_paste_string_action);
            } else if (actionId == R.id.slideshow_select_all_action) {
                action = new SelectAllTextAction(this, R.id.slideshow_select_all_action);
            } else if (actionId == R.id.slideshow_copy_string_action) {
                action = new CopyTextAction(this, R.id.slideshow_copy_string_action);
            } else if (actionId == 2131492910) {
                action = new SlideShowResumeAction(this, 2131492910);
            } else if (actionId == R.id.pause_slideshow_action) {
                action = new SlideShowPauseAction(this, R.id.pause_slideshow_action);
            } else if (actionId == R.id.stop_slideshow_action) {
                action = new ResetSlideShowAction(this, R.id.stop_slideshow_action);
            } else if (actionId == 2131492914) {
                action = new NotePopupAction(this, 2131492914);
            } else if (actionId == R.id.slideshow_auto_action) {
                action = new SlideShowAutoAction(this, R.id.slideshow_auto_action);
            } else if (actionId == R.id.slideshow_notepad_action) {
                action = new NotepadToggleAction(this, R.id.slideshow_notepad_action);
            } else if (actionId == R.id.get_date_action) {
                action = new ViewSwitchAction(this, R.id.get_date_action);
            } else if (actionId == R.id.slideshow_paint_action) {
                action = new PaintTextAction(this, R.id.slideshow_paint_action);
            } else if (actionId == R.id.slideshow_position_action) {
                action = new SlideThumbnailAction(this, R.id.slideshow_position_action);
            } else if (actionId == R.id.share_selected_slides_action) {
                action = new SelectedSlidesExportAction(this, R.id.share_selected_slides_action);
            } else if (actionId == R.id.share_copy_action) {
                action = new CopyAction(this, R.id.share_copy_action);
            } else if (actionId == R.id.pen_slideshow_action) {
                action = new PenTextAction(this, R.id.pen_slideshow_action);
            } else if (actionId == R.id.find_action) {
                action = new SearchAction(this, R.id.find_action);
            } else if (actionId == R.id.slideshow_option_action) {
                action = new ZoomAction(this, R.id.slideshow_option_action);
            } else if (actionId == R.id.grayscale_slideshow_action) {
                action = new ToggleGrayscaleAction(this, R.id.grayscale_slideshow_action);
            }
            if (action != null) {
                putAction(actionId, action);
            }
        }
        return action;
    }
    
    @Override
    public int getSPopupUIType() {
        return 209715;
    }
    
    public void setBottomBarVisibility2(int visibility){
    }
    
    @Override
    public void onBackPressed() {
        // In slideshow mode Back works in steps: it first stops a playing effect, then dismisses a
        // visible popup menu, and only then stops the slideshow; outside slideshow mode the
        // default handling applies.
        if (getModeState().isSlideShowMode()) {
            if (animationManager != null && animationManager.getEffectPlayer() != null && animationManager.getEffectPlayer().isPlaying()) {
                animationManager.getEffectPlayer().stop();
            } else if(popupMenu != null && popupMenu.getRootView().getVisibility() == View.VISIBLE){
                    popupMenu.dismiss();
            }
            else {
                getSlideShowControls().stopSlideShow();
            }
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // A context menu shown before the configuration change is hidden.
        if (widgetManager != null) {
            widgetManager.hideContextMenu();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The full-screen listener is replaced by one that does nothing on mode changes.
        isVerticalPageScrolling = true;
        fullScreener.modeChangeListener = new FullScreenListener() {
            
            @Override
            public void onModeChanged(boolean fullScreen) {
            }
        };
        
        // One AnimationStateListener receives the events of both bottom bar animations.
        AnimationStateListener listener = new AnimationStateListener(this);
        {
            showAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
            hideAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
            showAnimation.setAnimationListener(listener);
            hideAnimation.setAnimationListener(listener);
        }
        
        // A search key passed in holds back the search until onSearchKeyLoaded sets searchReady
        // again.
        if (searchKey != null) {
            searchReady = false;
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        
        MenuInflater menuInflater = getMenuInflater();
        
        // The search menu is always inflated; the search item is enabled only when the loaded
        // document has at least one slide, and its icon alpha is 255 when enabled and 64 when
        // disabled.
        menuInflater.inflate(R.menu.pc_search, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        
        boolean enabled = false;
        // The document holder can be null before loading, in which case search stays disabled.
        DocumentHolder documentHolder = slideSession.getDocumentRef().holder;
        if(documentHolder != null){
            enabled = documentHolder.getSlideCount() > 0 ? true : false;
        }
        item.setEnabled(enabled);
        item.getIcon().setAlpha(enabled ? 255 : 64);
        
        // Previous/next stay hidden until a search is expanded and text is entered.
        menu.findItem(R.id.action_pre).setVisible(false);
        menu.findItem(R.id.action_next).setVisible(false);
        
        
        if (item != null) {
            item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem arg0) {
                            // Collapsing the search restores the full-screen state kept by the
                            // mode state, brings back the normal items, clears the searching flag,
                            // ends editing, finishes the search and clears the shape selection.
                            fullScreener.setFullScreen(getModeState().isFullScreen());
                            setMenuItemsVisible(menu, false);
                            
                            getModeState().searching = false;
                            getModeState().endEditing();
                            
                            ActionDelegateBase action = getAction(R.id.find_action);
                            if (action instanceof SearchAction) {
                                ((SearchAction) action).finishSearch();
                            }
                            
                            if (slideSession != null) {
                                slideSession.selectShapes(null, true);
                            }
                            return true;
                        }

                        @Override
                        public boolean onMenuItemActionExpand(MenuItem arg0) {
                            // Expanding the search forces full screen, then brings the action bar
                            // back because the search field lives in it.
                            fullScreener.setFullScreen(true);
                            // the search view stays in the action bar that full screen hides
                            getActionBar().show();
                            setMenuItemsVisible(menu, true);
                            
                            getModeState().searching = true;
                            // The current slide is brought into view: in flow mode by scrolling to
                            // it if needed, otherwise by updating the slide view controller when
                            // it is not suspended.
                            if (getFlowMode().flowEnabled) {
                                if (!getFlowScroller().scrolledToCurrent) {
                                    getFlowScroller().scrollToCurrent();
                                }
                            } else {
                                if (!getSlideViewController().isSuspended()) {
                                    getSlideViewController().update();
                                }
                            }
                            return true;
                        }
                    });
            
            searchView = (SearchView) item.getActionView();
            
            // The search field is prepared by the shared menu helper before the hint and query
            // listener are set.
            MenuItemUtils.prepareSearchView(this, searchView);
            
            searchView.setQueryHint(getString(R.string.search));
            
            if (searchView != null) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // On submit the keyword is set, the next match is searched, and focus
                        // leaves the field.
                        ActionDelegateBase action = getAction(R.id.find_action);
                        if (action instanceof SearchAction) {
                            SearchAction searchAction = (SearchAction) action;
                            searchAction.onKeywordChange(query);
                            searchAction.onNext();
                            if (searchView != null) {
                                searchView.clearFocus();
                            }
                        }
                        return true;
                    }
                    
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        ActionDelegateBase action = getAction(R.id.find_action);
                        if (action instanceof SearchAction) {
                            ((SearchAction) action).onKeywordChange(newText);
                        }
                        
                        // Previous/next are shown only while the query has text; an empty or null
                        // query hides them.
                        if (newText != null && newText.length() != 0) {
                            MenuItemUtils.setItemShown(menu.findItem(R.id.action_pre), true);
                            MenuItemUtils.setItemShown(menu.findItem(R.id.action_next), true);
                        } else {
                            MenuItemUtils.setItemShown(menu.findItem(R.id.action_pre), false);
                            MenuItemUtils.setItemShown(menu.findItem(R.id.action_next), false);
                        }
                        return true;
                    }
                });
            }
        }
        
        // The dropbox menu exists only when dropbox is enabled and logged in; its item is hidden
        // for documents that already come from dropbox, and otherwise follows the search item's
        // enabled state and alpha.
        if(dropboxEnabled && dropbox_Logged_In) {
            menuInflater.inflate(R.menu.ab_dropbox, menu);
            final MenuItem dropboxMenuItem = menu.findItem(R.id.action_dropbox);
            
            boolean hideDropboxItem = false;
            if(slideSession != null && documentHolder != null){
                hideDropboxItem = documentHolder.isDropboxDocument();
            }
            
            if (hideDropboxItem) {
                dropboxMenuItem.setVisible(false);
            } else {
                dropboxMenuItem.setVisible(true);
                dropboxMenuItem.setEnabled(enabled);
                dropboxMenuItem.getIcon().setAlpha(enabled ? 255 : 64);
            }
        }
        // Kept so that onPrepareOptionsMenu and onSearchRequested can reach the search item later.
        optionsMenu = menu;
        
        return true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        
        // The Menu key is consumed during a slideshow, so no options menu opens over it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (getModeState().isSlideShowMode()) {
                return true;
            }
        }
        
        // Navigation keys forwarded to the gesture handler are consumed; every other key goes to
        // the superclass.
        if (!handleNavigationKey(keyCode, keyEvent)) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return true;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (!handleNavigationKey(keyCode, keyEvent)) {
            return super.onKeyUp(keyCode, keyEvent);
        }
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        
        int itemId = item.getItemId();
        // Previous and next step through matches of the search action and remove focus from the
        // search field; both report the item as handled even when no search action exists.
        if (itemId == R.id.action_pre) {
            ActionDelegateBase action = getAction(R.id.find_action);
            if (action instanceof SearchAction) {
                SearchAction searchAction = (SearchAction) action;
                searchAction.onPrevious();
                if (searchView != null) {
                    searchView.clearFocus();
                }
            }
            consumed = true;
        } else if (itemId == R.id.action_next) {
            ActionDelegateBase action = getAction(R.id.find_action);
            if (action instanceof SearchAction) {
                SearchAction searchAction = (SearchAction) action;
                searchAction.onNext();
                if (searchView != null) {
                    searchView.clearFocus();
                }
            }
            consumed = true;
        } else if (itemId == R.id.action_dropbox) {
            ActionDelegateBase action = getAction(R.id.share_file_action);
            if (action instanceof DropboxAction) {
                action.action(new ActionArgs());
            }
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        
        return consumed;
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState){
        super.onPostCreate(savedInstanceState);
        
        // Shared activity setup runs after the superclass has finished post-creation.
        ActivityUtils.setup(this);
    }
    
    @Override
    public boolean onPrepareOptionsMenu(ActionBarManager actionbar) {       
        // Item states are left unchanged while a search is active.
        if (actionbar != null && !getModeState().searching) {            
            
            if (immersiveSupported) {
                // The full-screen item is enabled only for a printable document with a current
                // slide.
                boolean imgExpEnabled = false;
                DocumentHolder docContainer = getSlideSession().getDocumentRef().holder;
                if (docContainer != null && docContainer.isPrintable()) {
                    imgExpEnabled = true;
                }
                if (getCurrentSlide() == null) {
                    imgExpEnabled = false;
                }
                // The item stays disabled in Knox mode.
                boolean lock_knox_menu = SamsungUtils.isKnoxMode(this);
                if (lock_knox_menu == false) {
                	actionbar.setEnabled(R.id.get_full_screen_action, imgExpEnabled);
                }else{
                	actionbar.setEnabled(R.id.get_full_screen_action, false);
                }
            }
            
            try {
                boolean readOnly;
                // If the read-only state cannot be read, the document is treated as writable, so
                // the four items below stay enabled.
                try {
                    DocumentHolder docContainer = getSlideSession().getDocumentRef().holder;
                    readOnly = docContainer.isReadOnly();
                } catch (Throwable th) {
                    th.printStackTrace();
                    readOnly = false;
                }
                actionbar.setEnabled(R.id.slideshow_note_action, !readOnly);
                actionbar.setEnabled(R.id.viewer_drm_edit_action, !readOnly);
                actionbar.setEnabled(R.id.resume_slideshow_action, !readOnly);
                actionbar.setEnabled(R.id.get_slide_document_action, !readOnly);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            
            // A pending search key is run once: the search item expands, the query is set with
            // submit true so onQueryTextSubmit finds the first match, the key is cleared, and the
            // progress dialog is hidden.
            if (searchReady && optionsMenu != null) {
                if (searchKey != null) {
                    final MenuItem item = optionsMenu.findItem(R.id.action_search);
                    item.expandActionView();
                    searchView.setQuery(searchKey, true);
                    searchKey = null;
                    searchProgressDialog.hide();
                }
            }
        }
        return true;
    }
    
    @Override
    public boolean onSearchRequested() {
        // On API 14 or later, once the menu exists, the search item is expanded; the request is
        // always reported as handled.
        super.onSearchRequested();
        if (isIceCreamSandwichOrLater() && optionsMenu != null) {
            final MenuItem item = optionsMenu.findItem(R.id.action_search);
            item.expandActionView();
        }
        return true;
    }
    
    @Override
    final protected int getLayoutResId() {
        return R.layout.ss_viewer;
    }
    
    @Override
    protected void initSlideState() {
        // Document, slide, selection and comment listeners are added after the superclass has set
        // up the session.
        super.initSlideState();
        slideSession.addDocumentListener(new DocumentStateListener(this));
        slideSession.addSlideListener(new SlideStateListener(this));
        slideSession.selectionListeners.add(new SlideSelectionListener(this));
        slideSession.addCommentListener(new CommentStateListener(this));
    }
    
    @Override
    protected final ShowRenderHelper createModeState() {
        return new ShowRenderHelper(this);
    }
    
    
    @Override
    public final void refreshControls() {
        super.refreshControls();
        
        final View flowContainer = findViewById(R.id.fp_flow_scroller);
        final View previewContainer = findViewById(R.id.show_ui_screen_scroller);
        final View toggler = findViewById(R.id.show_horizontal_resume_button);
        
        // The bottom bar's right-button size is used as the margin on all four sides of the top
        // pane.
        int buttonMargin = (int)getResources().getDimension(R.dimen.area_bottombar_rightbutton_size);
        
        float xWeight = 0f, yWeight = 0f;
        View newViewContainer = flowContainer;
        if (isPortrait) {
            toggler.setVisibility(View.GONE);
            setBottomBarVisibility2(View.GONE);
            if(flowMode.flowEnabled){
                setSlideViewVisible(View.VISIBLE);
                setNavigationVisibility(View.GONE);
                
            } else{ // preview, scroll mode
                setSlideViewVisible(View.GONE);
                setNavigationVisibility(View.VISIBLE);
                
                onResumeSlides();
                
                xWeight = 1f;
                yWeight = 2f;
                
                newViewContainer = previewContainer;
            }
        } else{ // horizontal
            if (pageNumberingEnabled) {
                toggler.setVisibility(View.VISIBLE);
            }
            setSlideViewVisible(View.GONE);
            setNavigationVisibility(View.VISIBLE);
            
            if(isTablet || !getModeState().isBottomBarHidden()){
                setBottomBarVisibility2(View.VISIBLE);
            } else{
                setBottomBarVisibility2(View.GONE);
            }
            
            newViewContainer = previewContainer;
        }
        
        // Full screen follows the mode state here; further down it is forced on again while a
        // search is active.
        fullScreener.setFullScreen(getModeState().isFullScreen());
        
        // The bottom bar is refreshed without animation.
        setSlideShowMode(true);
        
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, xWeight);
        p1.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, yWeight);
        View navigationContainer = findViewById(R.id.tablet_flow_nav_top);
        View bottomContainer = findViewById(R.id.tablet_flow_nav_bottom);
        navigationContainer.setLayoutParams(p1);
        bottomContainer.setLayoutParams(p2);
        
        setContainerView(newViewContainer);
        
        // While a search is active the normal items are hidden by setMenuItemsVisible, so they are
        // refreshed only outside search.
        if (!getModeState().searching) {
            onEndSlideshow();
        }
        
        // release the action mode while the flow mode or link navigation is active
        if (flowMode.flowEnabled || flowMode.linkNavigating) {
            if (actionMode != null) {
                SlideView slideView = getCurrentSlideView();
                if (slideView != null) {
                    Track track = slideView.getTrack(0);
                    if (track != null) {
                        track.setSelection(null);
                    }
                }
                actionMode.finish();
                actionMode = null;
            }
        }
        
        // During a search full screen is kept, and the search is prepared again after the layout
        // pass.
        if (getModeState().searching) {
            fullScreener.setFullScreen(true);
            postOnUi(new Runnable() {
                @Override
                public void run() {
                    onSlidesReady();
                }
            });
        }
    }
}
