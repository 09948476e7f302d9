/*
 * Runs the presentation screen for a show document. onCreate builds the selected-slide session and
 * the subclass's mode state, picks a layout from the flow mode and hands loading to a
 * DocumentImporter; after that, pooled slide views are swapped into a frame container, or the flow
 * of slides is shown instead. A slide show runs through startSlideShow and enterFullScreen into
 * the AnimationManager, exitSlideShow reverses those steps, and the controls, notepad and an
 * optional MediaRouter Presentation hang off that path. Most helpers are created lazily on first
 * call and share slideSession, whose document holder and current index most methods read.
 * onDestroy cancels the holder's tasks, disposes the document and saves the vertical-scrolling
 * preference.
 */
package com.tf.thinkdroid.show;

import android.app.Presentation;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaRouter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordedor.show.animation.SlideShowView;
import com.tf.base.TFLog;
import com.tf.common.api.IDocument;
import com.tf.common.framework.context.ContextLocator;
import com.tf.common.framework.documentloader.DocumentLoadResult;
import com.tf.common.framework.documentloader.DocumentLoadHandler;
import com.tf.common.i18n.LocaleManager;
import com.tf.drawing.ShapeGroup;
import com.tf.show.common.StorageHandlerFactory;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.extra.simple.SimpleShow;
import com.tf.show.extra.simple.SimpleSlide;
import com.tf.show.filter.ShowFileExtension;
import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.ShowFormat;
import com.tf.show.filter.event.FilterEvent;
import com.tf.show.util.IMemoryController;
import com.tf.show.util.ShowMemoryManager;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.FullScreenUtils;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.text.TextSuggestions;
import com.tf.thinkdroid.common.util.BeamSupport;
import com.tf.thinkdroid.common.util.DensityUtil;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.common.util.SystemUiCompat;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.common.util.samsung.SamsungUtils;
import com.tf.thinkdroid.common.widget.ActionBarManager;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.common.widget.OnCloseListener;
import com.tf.thinkdroid.common.widget.OnEditTextFocusListener;
import com.tf.thinkdroid.common.widget.OnKeywordChangeListener;
import com.tf.thinkdroid.common.widget.OnNextListener;
import com.tf.thinkdroid.common.widget.OnOptionsListener;
import com.tf.thinkdroid.common.widget.OnPreviousListener;
import com.tf.thinkdroid.common.widget.OnReplaceListener;
import com.tf.thinkdroid.common.widget.OptionsMenuController;
import com.tf.thinkdroid.common.widget.track.Track;
import com.tf.thinkdroid.scribblepad.ScribbleShape;
import com.tf.thinkdroid.show.action.DualScreenAction;
import com.tf.thinkdroid.show.action.PrintAction;
import com.tf.thinkdroid.show.animation.AnimationListener;
import com.tf.thinkdroid.show.animation.AnimationManager;
import com.tf.thinkdroid.show.animation.SlideShowState;
import com.tf.thinkdroid.show.comment.CommentController;
import com.tf.thinkdroid.show.comment.CommentManager;
import com.tf.thinkdroid.show.comment.CommentStyles;
import com.tf.thinkdroid.show.common.view.FlowViewScroller;
import com.tf.thinkdroid.show.common.view.PreviewSlideView;
import com.tf.thinkdroid.show.common.view.flow.FlowMode;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideAdapter;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;
import com.tf.thinkdroid.show.doc.DocumentHolder;
import com.tf.thinkdroid.show.doc.SlideLoadTask;
import com.tf.thinkdroid.show.doc.SlideRenderTask;
import com.tf.thinkdroid.show.findreplace.FindReplaceController;
import com.tf.thinkdroid.show.findreplace.FindReplaceManager;
import com.tf.thinkdroid.show.findreplace.FindReplaceOptions;
import com.tf.thinkdroid.show.graphics.DrawingTool;
import com.tf.thinkdroid.show.notepad.NotepadController;
import com.tf.thinkdroid.show.notepad.NotepadPanel;
import com.tf.thinkdroid.show.text.TextLayoutCache;
import com.tf.thinkdroid.show.text.TextSelection;
import com.tf.thinkdroid.show.undo.UndoManager;
import com.tf.thinkdroid.show.view.PageViewer;
import com.tf.thinkdroid.show.view.ScribbleSlideView;
import com.tf.thinkdroid.show.view.SlideRenderer;
import com.tf.thinkdroid.show.widget.ContextMenuHelper;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import com.tf.thinkdroid.show.widget.SlideShowControls;
import com.tf.thinkdroid.show.widget.SlideToolbar;
import com.tf.thinkdroid.show.widget.SlideView;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Activity class for TFShow
 */
public abstract class ShowActivity extends TFActivity {
    /**
     * Read from the "sharedPreferences" file in onCreate (default true) and written back to the
     * same key in onDestroy, so the choice survives across screens.
     */
    public boolean isVerticalPageScrolling = true;
    /** portrait or landscape */
    protected boolean isPortrait;
    /**
     * When true, hiding the controls for a slide show also hides the view with id
     * bottom_bar_include.
     */
    public boolean showBottomBar = false;

    /**
     * Holds the auto-rotation preference as last applied; loadPreferences compares the stored
     * preference against it and reloads the slide view pool only when they differ.
     */
    protected boolean useAutoRotation = true;
    /**
     * Set once in onCreate from DensityUtil; it gates the title-bar toggling and the margins that
     * setupControls and setSlideNumberVisible apply.
     */
    protected boolean isTablet;

    protected boolean slideShowActive = false;
    /**
     * One runnable created by scheduleAutoHide and then reused, so that removeCallbacks can find
     * and cancel a pending hide before a new one is posted.
     */
    private Runnable hideControlsTask;
    /**
     * Follows whether the selected live-video route has a presentation display; the MediaRouter
     * callback updates it, and it sets the enabled state of the dual-screen button.
     */
    protected boolean buttonsEnabled = false;
    /**
     * Set through setDualScreenMode. It picks which buttons updateButtonStates updates, and it
     * gates whether showDualPresentation shows anything.
     */
    protected boolean dualScreenMode = false;
    /**
     * Stays null until setupControls finds or inflates the controls on the first slide show;
     * several callers dereference it without a check, so they need a show to have started.
     */
    protected SlideShowControls slideShowControls = null;
    /**
     * Created lazily by getPopupMenu; updateButtonStates reads it directly, so it must already
     * exist by then.
     */
    protected SlideToolbar popupMenu = null;
    protected NotepadPanel notePad = null;
    /**
     * Created on first call to getAnimationManager; onPause, onResume and onDestroy check it for
     * null, because they can run before any show.
     */
    protected AnimationManager animationManager;

    /**
     * Created in onCreate before getLayoutResId reads it. flowEnabled chooses between the flow of
     * slides and the single-slide container throughout this class.
     */
    protected FlowMode flowMode;

    /** flow view */
    protected FlowSlideView flowSlideView;

    /** flow view scroller */
    protected FlowViewScroller flowScroller;

    protected View contentView;
    protected View bottomBar;

    /** slide view pool */
    protected PageViewer slideViewPool;

    /** holder for the current slide view */
    protected FrameLayout slideContainer;
    protected ContextMenuHelper widgetManager;
    protected SlideViewController slideViewController;
    /** to find and replace */
    protected FindReplaceManager findReplaceManager;
    protected ProgressDialog progressDialog;
    private NotepadHelper notepadHelper;
    private CommentManager commentManager;
    private CommentController commentPanel;
    protected UndoManager undoManager;
    /**
     * Holds the data of a print result that came back with result code 1; getResultIntent exposes
     * it.
     */
    private Intent resultIntent;
    /**
     * Reset to false on every onResume.
     */
    protected boolean resumed = false;
    /**
     * True from KitKat on; earlier versions get SystemUiCompat.init instead.
     */
    protected boolean immersiveSupported = false;
    /**
     * Reported by isDualScreenBlocked and set through setSlideTextHidden.
     */
    private boolean slideTextHidden = false;
    /**
     * Gates showPageNumber: no page toast is shown while this is false.
     */
    protected boolean pageNumberingEnabled = false;
    /**
     * Shared buffer for the page-number and zoom toasts; each use clears it first, so text from an
     * earlier toast never carries over.
     */
    private StringBuilder textBuilder = new StringBuilder();
    /**
     * Set from RtlUtils in onCreate; it mirrors the page-number text, the tooltip position and the
     * tablet margins.
     */
    public boolean rightToLeft = false;
    /**
     * Taken from the intent extra "search-key". When present, onCreate shows a non-cancelable
     * spinner, and startBackgroundTask calls onSearchKeyLoaded after the find/replace manager is
     * built.
     */
    public String searchKey = null;
    public HashMap actions = new HashMap();
    public ShowAndroidMemoryManager memoryManager = null;
    /**
     * Created in createSession and cleared to null at the end of onDestroy; most accessors read
     * its document holder and current index.
     */
    protected SelectedSlideState slideSession;
    /**
     * Built by the subclass's createModeState; it answers which mode the screen is in and owns the
     * text selection.
     */
    protected ShowRenderHelper modeState;
    protected PreviewSlideView previewView;
    /**
     * Page requested through the intent extra "extra_page", or -1 when the extra is absent.
     */
    protected int sideSyncPage = 0;
    public boolean sideSyncEnabled = false;
    protected ProgressDialog searchProgressDialog;
    private int textSizeSmall = 16;
    private int textSizeLarge = 32;
    /**
     * Created by showDualPresentation on the selected route's presentation display and kept while
     * shown; turning it off dismisses it and sets this to null, so the next show builds a new one.
     */
    Presentation dualPresentation = null;
    /**
     * Registered in onCreate on Jelly Bean MR1 and later, and removed again in onDestroy so the
     * router holds no reference to this activity after it is destroyed.
     */
    private MediaRouter.SimpleCallback routeCallback;
    /**
     * Assigned only by setupFinderView; clearFinderFocus and the layout listener in onCreate check
     * it for null first.
     */
    protected FinderView finderView;
    /**
     * Finished and cleared by dismissActionMode; setMenuItemVisible looks up the replace item in
     * its menu.
     */
    public ActionMode actionMode;
    /**
     * Filled once by loadSuggestionWords, with the user's words followed by the default words.
     */
    private ArrayList suggestionWords;
    /** temporary file path, the file is deleted on resume */
    public String tempFilePath;

    /**
     * Maps the file's extension to a numeric type that handleFilterError passes into
     * DocumentLoadResult. Binary files give 302 for POT, 303 for PPS and 301 for anything else;
     * OOXML files give 305 for POTX, 306 for PPSX and 304 otherwise; every other format gives -1.
     * For example, "deck.pps" yields 303 and "deck.pptx" yields 304.
     */
    protected static int getDocumentTypeCode(String filePath) {
        ShowFileExtension fileExt = ShowFileExtension.fromPath(filePath);
        ShowFormat docType = fileExt.getFormat();

        return docType == ShowFormat.BINARY ?
                (ShowFileExtension.POT.equals(fileExt) ? 302 :
                    (ShowFileExtension.PPS.equals(fileExt) ? 303 : 301)) :
                        (docType == ShowFormat.OOXML ?
                                (ShowFileExtension.POTX.equals(fileExt) ? 305 :
                                    (ShowFileExtension.PPSX.equals(fileExt) ? 306 : 304)) :
                                        -1);
    }

    /**
     * Only tablets are affected. The method toggles the parent of android.R.id.title rather than
     * the title text, so the whole title container appears or disappears; nothing happens when the
     * title view or a View parent is missing.
     */
    private void setTitleVisible(ShowActivity ctx, boolean visible) {
        if (isTablet) {
            int vo = visible ? View.VISIBLE : View.GONE;
            View title = null;
            View v = ctx.findViewById(android.R.id.title);
            if (v != null) {
                ViewParent parent = v.getParent();
                if (parent instanceof View) {
                    title = (View) parent;
                }
            }

            if (title != null) {
                title.setVisibility(vo);
            }
        }
    }

    public static void flushStatics() {
    }

    public static void clearStatics() {
    }

    /**
     * Get The ApplicationName. This function can use for Help and About
     *
     * @return the application name
     */
    @Override
    public String getApplicationName(){
        return getString(R.string.ts_common_product_name);
    }

    /**
     * Applies the stored show preferences to the current session.
     */
    @Override
    protected final void loadPreferences() {
        // Does nothing until a document holder exists. The hidden-slides setting is always copied;
        // the slide layout and auto-rotation settings trigger work only when they differ from the
        // session's values.
        Context context = getApplicationContext();
        if (slideSession != null && slideSession.getDocumentRef().holder != null) {
            Boolean showHidden = ShowPreferences.isShowHiddenSlides(context);
            slideSession.showHiddenSlides = showHidden;

            boolean slideLayout = ShowPreferences.isSlideLayoutEnabled(context);
            // A change of the layout setting updates track 1 of the current slide view and
            // refreshes the comments, so they follow the new layout.
            if (slideSession.slideLayoutEnabled != slideLayout) {
                slideSession.slideLayoutEnabled = slideLayout;
                Track t = getCurrentSlideView().getTrack(1);

                if (t != null) {
                    t.update(null);
                }
                getCommentManager().refresh();
            }
            // -1 is the platform's unspecified orientation, so any fixed orientation requested
            // earlier is dropped here.
            if (-1 != getRequestedOrientation()) {
                setRequestedOrientation(-1);
            }

            Boolean autoRotation = ShowPreferences.isAutoRotation(context);

            // The pool reloads its views for the new rotation setting, and in single-slide mode
            // track 0 is updated as well. useAutoRotation changes only after the reload succeeds,
            // so a failing reload keeps the old value and is tried again on the next call.
            if(autoRotation.booleanValue() != useAutoRotation){
                try{
                    getSlideViewPool().reload();
                    if(!flowMode.flowEnabled){
                        Track t = getCurrentSlideView().getTrack(0);

                        if (t != null) {
                            t.update(null);
                        }
                    }
                    useAutoRotation = autoRotation;
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected final void onResumeDocument() {}

    @Override
    protected final boolean isDrmProtected() {
        // Reads the holder's "drm_file" property, defaulting to false, and falls back to the base
        // class only when no holder is loaded yet; slideSession itself must already exist.
        DocumentHolder docHolder = slideSession.getDocumentRef().holder;
        return docHolder != null ? docHolder.getBooleanProperty("drm_file", false) : super.isDrmProtected();
    }

    protected final void resetSlideViews() {
        // Resets the flow view, the preview view and every pooled slide view. Both views are
        // looked up by id and used at once, so the layout holding them must already be set.
        FlowSlideView flowView = (FlowSlideView) findViewById(R.id.show_ui_flow);
        flowView.reset();
        PreviewSlideView previewView = (PreviewSlideView) findViewById(R.id.preview_slide);
        previewView.reset();
        PageViewer slideViewPool = getSlideViewPool();
        slideViewPool.resetViews();
    }

    /**
     * Refreshes the zoom state and the orientation flag.
     */
    public void refreshControls() {
        // Refreshes the zoom state from the controller, then recomputes isPortrait; 1 is the
        // platform's portrait orientation value.
        SlideViewController vc = getSlideViewController();
        vc.zoomState.refresh();
        isPortrait = getResources().getConfiguration().orientation == 1;
    }

    public void onResumeSlides() {}

    @Override
    public final ContextLocator getDocumentInfo() {
        // With no holder loaded, the locator is asked for null.
        return ContextLocator.getLocator(slideSession.getDocumentRef().holder != null
                ? slideSession.getDocumentRef().holder.document : null);
    }

    public final AnimationManager getAnimationManager() {

        // Created on first use and then reused; the same instance drives every slide show and
        // gives access to the notepad controller.
        if (null == animationManager) {
            animationManager = new AnimationManager(this);
        }

        return animationManager;
    }

    public final SlideShowView getSlideShowView() {
        return getAnimationManager().getSlideShowView();
    }

    public final ImageButton getMenuButton() {
        return (ImageButton) findViewById(R.id.slideshow_menu_button);
    }

    /** made on first use: the editing screen colours its pen icon before any show */
    public final SlideToolbar getPopupMenu() {
        // Builds the toolbar once and binds its four buttons to the preview, next, toolbar-2 and
        // toolbar-3 actions; getAction caches each action, so these listeners are the same
        // instances the keys and controls use. The toolbar starts hidden.
        if (popupMenu == null) {
            popupMenu = new SlideToolbar(this);
            popupMenu.setFirstClickListener(getAction(R.id.button_preview));
            popupMenu.setSecondClickListener(getAction(R.id.button_next));
            popupMenu.setThirdClickListener(getAction(R.id.slide_toolbar_button_2));
            popupMenu.setFourthClickListener(getAction(R.id.slide_toolbar_button_3));
            popupMenu.getRootView().setVisibility(View.GONE);
        }
        return popupMenu;
    }

    public final NotepadPanel getNotePad() {
        return notePad;
    }

    public final boolean isTablet() {
        return isTablet;
    }

    protected void initializeViews() {
        // Caches the main views by id. It must run after the content layout is set; any id missing
        // from the layout leaves its field null.
        DebugLog.log("[ShowActivity] initializeView");

        flowSlideView = (FlowSlideView) findViewById(R.id.show_ui_flow);
        previewView = (PreviewSlideView) findViewById(R.id.preview_slide);
        slideContainer = (FrameLayout) findViewById(R.id.slide_container);
        flowScroller = (FlowViewScroller) findViewById(R.id.fp_flow_scroller);
        contentView = findViewById(R.id.content);
        bottomBar = findViewById(R.id.bottom_bar);
    }

    protected ShowGestureBase menuHelper;
    /* ShowGestureBase is related with option menu */
    public ShowGestureBase getMenuHelper() {
        // Created on first use with the flag true and reused afterwards.
        if (menuHelper == null){
            menuHelper = new ShowGestureHandler(this, true);
        }
        return menuHelper;
    }

    /* DocumentImporter is the real document entry */
    @Override
    public final DocumentLoadHandler createDocumentImporter() {
        DebugLog.log("createDocumentImporter");
        // Supplies the base activity's document loader; a new importer bound to this activity is
        // made on each call.
        DocumentImporter ret = new DocumentImporter(this);
        return ret;
    }

    public FlowSlideAdapter createFlowSlideAdapter(FlowSlideView view) {
        return new FlowSlideAdapter(this, view);
    }

    /* FindReplaceController searchs the keywords */
    protected static FindReplaceController createFindReplaceController(SimpleShow simpleShow, ShowDoc doc) {
        // Builds a controller over both the simple show model and the document, so searches can
        // map back to document slides.
        return new FindReplaceController(simpleShow, doc);
    }

    public static void initStatics() {
    }

    public static boolean isCacheReady() {
        // Asks the shared thumbnail cache singleton whether it is ready.
        ThumbnailCache cache = ThumbnailCache.getInstance();
        return cache.isReady();
    }

    public static boolean isLegacyMode() {
        return false;
    }

    /** a short message at the bottom, longer when asked */
    public final void showStatus(String message, boolean longer) {
        // The toast is shown at the bottom for 3500 ms when longer is true and 2000 ms otherwise.
        showToast(message, longer ? 3500 : 2000, Gravity.BOTTOM);
    }

    /** no binary presentation writer is part of this build, so ExportFilter.instance stays unset */
    protected final void loadExportFilter() {
    }

    public UndoManager getUndoManager() {
        // Created on first call and then reused; requestDrmEdit also goes through this accessor to
        // refresh the undo state.
        if (undoManager == null) undoManager = new UndoManager(this);
        return undoManager;
    }

    public final FinderView setupFinderView(final ActionDelegateBase handler) {
        // On the first call the ViewStub is still in the layout and gets inflated; a ViewStub
        // removes itself once inflated, so later calls find the inflated FinderView by its own id.
        View finderViewStub = findViewById(R.id.finder_view_stub);
        FinderView finder;

        if (finderViewStub == null) {
            finder = (FinderView) findViewById(R.id.finderView);
        } else {
            finder = (FinderView) ((ViewStub) finderViewStub).inflate();
        }

        if (finder == null) {
            finder = null;
        } else {
            // Closing the finder needs no extra work here, so the close listener is left empty.
            finder.setOnCloseListener(new OnCloseListener() {

                @Override
                public void onClose() {
                }

            });
            finder.setOnEditTextFocusListener(new OnEditTextFocusListener() {

                @Override
                public void onFocusChanged(boolean hasFocus) {
                    // Hide the action mode if the EditText in FindView is focused.
                    if (hasFocus && modeState.hasSelection()) {
                        // The selection is looked up only when the mode state has a root view; a
                        // selection that is being edited is kept, so only a plain selection is
                        // cleared when the search field takes focus.
                        TextSelection selection = modeState.getRootView() == null ? null : modeState.getRootView().getTextController().getSelection();
                        if (selection != null && !selection.isEditing()) {
                            modeState.clearSelection();
                        }
                    }
                }
            });
            // Tab 0 is labelled with the find string and tab 1 with the replace string.
            finder.setTabText(0, getResources().getString(R.string.find));
            finder.setTabText(1, getResources().getString(R.string.replace));

            // The handler must implement the keyword, options, previous and next listener
            // interfaces, or these casts throw ClassCastException; replace support is optional and
            // is cleared when the handler lacks it.
            finder.setOnKeywordChangeListener((OnKeywordChangeListener) handler);
            if (handler instanceof OnReplaceListener) {
                finder.setOnReplaceListener((OnReplaceListener) handler);
            } else {
                finder.setOnReplaceListener(null);
            }
            finder.setOnOptionsListener((OnOptionsListener) handler);
            finder.setOnPreviousListener((OnPreviousListener) handler);
            finder.setOnNextListener((OnNextListener) handler);

            this.finderView = finder;
            // Toggles the replace row. Closing it resets the replace field first, and opening it
            // moves focus to the replace keyword.
            this.finderView.getReplaceToggle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isVisibleToGone = finderView.getReplaceLayout().getVisibility() == View.GONE;
                    if (!isVisibleToGone) {
                        finderView.resetReplace();
                    }

                    finderView.toggleReplace();
                    if (isVisibleToGone) {
                        finderView.setReplaceKeyWordFocus();
                    }
                    int finderViewLeftMargin = (int) getResources().getDimension(R.dimen.finder_view_left_margin);
                    // On a phone in portrait with the replace row shown, the top margin grows to 2
                    // × left margin + (4 × height-with-replace + 2 × height-without-options); for
                    // example, 8, 40 and 30 px give 16 + 160 + 60 = 236 px. Otherwise it is just
                    // the left margin.
                    int finderViewTopMargin = !isTablet && isPortrait && finderView.isReplaceVisible()
                            ? finderViewLeftMargin * 2 + (int) (4.0F * getResources().getDimension(R.dimen.finder_view_height_with_replace)
                                    + 2.0F * getResources().getDimension(R.dimen.finder_view_height_without_options))
                            : finderViewLeftMargin;
                    setTopMargin(0, finderViewTopMargin, 0, 0);
                }
            });
        }
        return finder;
    }

    @Override
    public final boolean isSearchEnabled() {
        return false;
    }

    protected final void checkAnimations() {

        // Runs on the thread made by startBackgroundTask. It reads the simple show model, builds
        // the find/replace manager from it (so find/replace exists only after this), then scans
        // the slides and stops at the first one with an animation. It needs a loaded document
        // holder.
        SimpleShowReader showReader = new SimpleShowReader();
        SimpleShow simpleShow = showReader.read(this);

        createFindReplaceManager(simpleShow, slideSession.getDocumentRef().holder.document);

        AnimationManager animationManager = getAnimationManager();
        boolean hasAnimations = false;

        Iterator iterator = simpleShow.slides.iterator();
        while (iterator.hasNext()) {
            if (((SimpleSlide) iterator.next()).animation != null) {
                hasAnimations = true;
                break;
            }
        }
        // The flag stays false for a show with no slides or with no animated slide.
        animationManager.hasAnimations = hasAnimations;
    }

    public final boolean isPortrait() {
        return isPortrait;
    }

    public final boolean isDualScreenBlocked() {
        return slideTextHidden;
    }

    public final boolean areButtonsEnabled() {
        return buttonsEnabled;
    }

    public final boolean isDualScreen() {
        return dualScreenMode;
    }

    public final PreviewSlideView getPreviewView() {
        return previewView;
    }

    public final FlowSlideView getFlowSlideView() {
        return flowSlideView;
    }

    public final FlowViewScroller getFlowScroller() {
        return flowScroller;
    }

    public final ShowRenderHelper getModeState() {
        return modeState;
    }

    /**
     * With updateAll, every scribble shape is removed from the direct-draw panel; otherwise only
     * the selected shape is removed, onSlideSelected is called with the current slide's id, and
     * the panel is invalidated to redraw.
     */
    public final void refreshScribbles(boolean updateAll) {
        ScribbleSlideView scribbleView = (ScribbleSlideView) findViewById(R.id.show_ui_directdraw_panel);

        if (updateAll) {
            ScribbleShape[] shapes = scribbleView.getShapes();
            if (shapes != null && shapes.length != 0) {
                for (ScribbleShape shape : shapes) {
                    scribbleView.removeShape(shape);
                }
            }
        } else {
            scribbleView.removeShape(scribbleView.getSelectedShape());
            onSlideSelected(getCurrentSlide().slideId);
            scribbleView.invalidate();
        }
    }

    protected FindReplaceManager createFindReplaceManager(SimpleShow simpleShow, ShowDoc doc) {

        // Replaces any earlier manager and starts it with default options; getFindReplaceManager
        // returns null until this has run.
        findReplaceManager = new FindReplaceManager(createFindReplaceController(simpleShow, doc),
                new FindReplaceOptions());

        Log.d("find/replace", "create find replace text manager");
        return findReplaceManager;
    }

    public final FindReplaceManager getFindReplaceManager() {
        return findReplaceManager;
    }

    public final Slide getCurrentSlide() {
    	// Returns null while no session exists, for example after onDestroy.
    	return slideSession == null ? null : slideSession.getCurrentSlide();
    }

    public final DrawingTool getGraphicsHelper() {
        // A new drawing tool is made on every call; renderSlideBitmap asks for one for each
        // render.
        return new DrawingTool(this);
    }

    public final Intent getResultIntent() {
        return resultIntent;
    }

    @Override
    public final IDocument getDocument() {
        // Null when either the session or its document holder is missing.
        return (slideSession != null && slideSession.getDocumentRef().holder != null)
                ? slideSession.getDocumentRef().holder.document : null;
    }

    public final ShapeGroup getDrawingDocument() {
    	return slideSession == null ? null : slideSession.getDrawing();
    }

    protected final void showProgressDialog() {
        // The progressDialog field doubles as the guard: while one dialog is held no other is
        // created, and dismissProgressDialog clears the field so the next call can show again.
        // startSlideShow checks the same field.
        if (progressDialog == null) {

            String title = getString(R.string.ts_common_message_information);
            String message = getString(R.string.ts_common_loading);

            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void showFirstSlide() {

        // Swaps the pool's view for the first page into the container as a forward move. The
        // runnable is posted, so the flow view is laid out and drawn (or the scroll view takes
        // focus) only after the current UI pass.
        DebugLog.log("[ShowActivity] changeFirstSlideView");

        PageViewer slideViewPool = getSlideViewPool();
        final SlideView firstView = slideViewPool.getView(9999);

        showSlideView(firstView, true);
        postOnUi(new Runnable() {
            public void run() {
                DebugLog.log(" [ShowActivity] changeFirstSlideView :: drawSurfaceviewImmediately ");
                if (getFlowMode().flowEnabled) {
                    getFlowSlideView().requestLayout();
                    getFlowSlideView().drawImmediately();
                } else {
                    SlideViewController vc = getSlideViewController();
                    ShowScrollView sv = vc.getScrollView();
                    sv.requestFocus();
                }
            }
        });

    }

    public final boolean removeOverlayView(View view) {
        // Overlays live in content_container; false means that view is missing or is not a
        // ViewGroup, and nothing was removed.
        View parent = findViewById(R.id.content_container);
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
            return true;
        } else {
            return false;
        }
    }

    public final boolean addOverlayView(View view) {
        // Returns false when content_container is missing or is not a ViewGroup, in which case
        // nothing is added.
        View parent = findViewById(R.id.content_container);
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).addView(view);
            return true;
        } else {
            return false;
        }
    }

    public final void startBackgroundTask() {
        // checkAnimations and the search callback run on a new minimum-priority thread, not on the
        // UI thread; onSearchKeyLoaded comes after checkAnimations, so the find/replace manager
        // already exists when it runs.
        Thread findThread = new Thread(new Runnable() {
            public void run() {

                checkAnimations();
                if (searchKey != null) {
                    onSearchKeyLoaded();
                }
            }
        });
        findThread.setPriority(Thread.MIN_PRIORITY);
        findThread.start();
    }

    protected void onSearchKeyLoaded() {
    }

    @Override
    public MenuItem.OnMenuItemClickListener getMenuClickListener(final int itemId) {
        // The action is looked up by the clicked item's own id; the click is always reported as
        // handled, even when no action exists for it.
        return new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ActionDelegateBase action = getAction(item.getItemId());
                if(action != null){
                    action.action(new ActionArgs());
                }
                return true;
            }
        };
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getSideSyncFocusedPage() {
        // The side-sync focused page is the session's current slide index.
        return slideSession.currentIndex;
    }

    @Override
    public Bitmap getThumbnail(int requestWidth, int requestHeight) {
        // Renders slide 0 at the requested size; any Throwable, including an OutOfMemoryError, is
        // printed and turns into a null result.
        Bitmap bitmap = null;
        try {
            bitmap = renderSlideBitmap(0, requestWidth, requestHeight);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public final Bitmap renderSlideBitmap(int index, Integer width, Integer height)
    {
        // Returns null for DRM-marked documents, for documents without slides and on any failure.
        // A slide still marked empty is loaded first. When either width or height is null, both
        // are replaced with the page size from PageLayout: for example, width 200 with a null
        // height renders at the full page size.
        Bitmap bitmap = null;
        if (!slideSession.getDocumentRef().holder.getBooleanProperty("drm_file", false)) {
            try {
                DocumentHolder docHolder = slideSession.getDocumentRef().holder;

                Slide slide = null;
                if (docHolder.getSlideCount() > 0) {
                    slide = docHolder.getSlide(index);
                }
                if (slide != null) {
                    if (slide.empty) {
                        slide.load();
                    }
                    if (width == null || height == null) {
                        Dimension pageSize = PageLayout.getInstance().getPageSize();
                        width = pageSize.width;
                        height = pageSize.height;
                    }
                    bitmap = SlideRenderer.render(getGraphicsHelper(), slide, width.intValue(), height.intValue(), PageLayout.renderContext);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public final void startThumbnailTask(final int position) {
        // isThumbnailEnabled always returns true here, so each call starts a new thread that asks
        // the thumbnail cache for the page at position; exceptions are printed and otherwise
        // dropped.
        if (isThumbnailEnabled()) {
            Thread thread = new Thread() {
                public void run() {
                    try {
                        ThumbnailCache.getInstance().createPageThumbnail(ShowActivity.this, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }
    public final void startExportThread() {
        // Like startThumbnailTask, but the cache builds the document's thumbnail rather than one
        // page's.
        if (isThumbnailEnabled()) {
            Thread thread = new Thread() {
                public void run() {
                    try {
                        ThumbnailCache.getInstance().createThumbnail(ShowActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    public final SlideView getSlideView(int slideId) {
    	// The holder maps the slide id to a view index, and the pool returns the view for that
    	// index.
    	DocumentHolder docHolder = slideSession.getDocumentRef().holder;
        int viewIndex = docHolder.getViewIndex(slideId);
        return getSlideViewPool().getView(viewIndex);
    }

    public final void setPageNumbering(boolean enable) {
        pageNumberingEnabled = true;
    }

    public final void showTooltip(String msg, View srcView, boolean top) {

        // The toast goes at the source view's screen x, and its y is two view heights above the
        // view's top: a 40 px view at y 500 shows it at 420. In right-to-left layouts x is
        // measured from the right screen edge instead, for example 1080 − 100 − 60 = 920 with
        // right gravity.
        int[] location = new int[2];
        srcView.getLocationOnScreen(location);
        int gravity = Gravity.LEFT | Gravity.TOP;
        int x = location[0];
        srcView.getHeight();
        if (rightToLeft) {
            int[] screen = DensityUtil.getScreenSize(this);
            gravity = Gravity.RIGHT | Gravity.TOP;
            x = screen[0] - location[0] - srcView.getWidth();
        }
        super.showToast(msg, 1000, gravity, x, location[1] - srcView.getHeight() * 2);
    }

    public final boolean isFullScreen() {
        // Full screen counts as true when either the shared utility or this activity's full-screen
        // helper reports it.
        return FullScreenUtils.isFullScreen(this) || fullScreener.isFullScreen();
    }

    public final void updateTitle() {
        // Puts the current slide's notes into the slideshow title view, with null notes shown as
        // an empty string; nothing changes when there is no current slide or no title view.
        Slide slide = getCurrentSlide();
        if (slide != null) {
            String notes = slide.getNoteText();
            String text = notes != null && !notes.equals("") ? notes : "";
            TextView titleView = (TextView) findViewById(R.id.slideshow_title);
            if (titleView != null) {
                titleView.setText(text);
            }
        }
    }

    public final void showPageNumber(int slideIndex) {
        // Shows "current/total" at the top right for 1000 ms: index 2 of 10 slides reads "3/10".
        // In right-to-left layouts the order flips to "10/3" at the top left. A negative index or
        // disabled numbering shows nothing.
        if (pageNumberingEnabled && slideIndex >= 0) {
            DocumentHolder doc = slideSession.getDocumentRef().holder;
            final int slideNum = slideIndex + 1;
            final int slideCount = doc.getSlideCount();

            if (doc != null) {
                textBuilder.delete(0, textBuilder.length());

                int gravity;

                if (rightToLeft) {
                    textBuilder.append(slideCount);
                    textBuilder.append("/");
                    textBuilder.append(slideNum);
                    gravity = Gravity.LEFT | Gravity.TOP;
                } else {
                    textBuilder.append(slideNum);
                    textBuilder.append("/");
                    textBuilder.append(slideCount);
                    gravity = Gravity.RIGHT | Gravity.TOP;
                }
                super.showToast(textBuilder.toString(), 1000, gravity);
            }
        }
    }

    public final void showZoomPercent(float zoomSlider, float maxSlider) {
        // The percentage is rounded from the slider ratio: 0.75 of 1.5 gives 50, shown as "50%" at
        // the top right. For Arabic the sign comes first, as "%50", at the top left.
        textBuilder.delete(0, textBuilder.length());

        int zoomPercent = Math.round(zoomSlider / maxSlider * 100.0F);

        int gravity;

        if (LocaleManager.getLocale().getLanguage().equals("ar")) {
            textBuilder.append("%");
            textBuilder.append(zoomPercent);
            gravity = Gravity.LEFT | Gravity.TOP;
        } else {
            textBuilder.append(zoomPercent);
            textBuilder.append("%");
            gravity = Gravity.RIGHT | Gravity.TOP;
        }

        super.showToast(textBuilder.toString(), 1000, gravity);
    }

    public static boolean supportsAnimation() {
        return true;
    }

    public final void dismissActionMode() {
        // Besides finishing the action mode, this runs the end-of-show hook and stops any text
        // editing in the slide view.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
        onEndSlideshow();

        SlideViewController vc = getSlideViewController();
        if (vc.isEditing()) {
            vc.stopEditing();
        }
    }

    public final void setTopMargin(int left, int top, int right, int bottom) {
        // Only the top argument is applied; left, right and bottom are forced to 0. The layout
        // params are changed in place, so the change takes effect on the container's next layout
        // pass.
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.content_container);
        FrameLayout.LayoutParams mainLayoutParams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        mainLayoutParams.leftMargin = 0;
        mainLayoutParams.topMargin = top;
        mainLayoutParams.rightMargin = 0;
        mainLayoutParams.bottomMargin = 0;
    }

    /** handle slide change */
    protected void changeSlide(int fromSlideId, int toSlideId, boolean animate, boolean useAnimation) {
    	// Any selection belongs to the slide being left, so it is cleared first.
    	if (modeState.hasSelection()) {
    		modeState.clearSelection();
    	}

    	// -1 means there is no previous slide; otherwise the old view drops its before-pictures so
    	// they do not linger in the pool.
    	if (fromSlideId != -1) {
			SlideView sv = getSlideView(fromSlideId);
			sv.setBeforePicture(null);
        	sv.setBeforeSlidesPicture(null);
		}

        DocumentHolder docHolder = slideSession.getDocumentRef().holder;
		int viewIndex = docHolder.getViewIndex(toSlideId);
		SlideView sv = null;
        // A target without a view index gives a null view, and showSlideView then only removes the
        // old view; a known index is loaded into the pool first when it is not loaded yet.
        if (viewIndex != -1) {
        	sv = getSlideView(toSlideId);
        	PageViewer slideViewPool = getSlideViewPool();
        	if (!slideViewPool.isLoaded(viewIndex)) {
        		slideViewPool.load(viewIndex, false);
        	}
        }

        // The direction is forward when the target id is larger than the source id, for example 3
        // → 5; it decides where the new slide's scroll position starts.
        if (animate) {
            showSlideViewAnimated(sv, toSlideId > fromSlideId, useAnimation);
        } else {
    		showSlideView(sv, toSlideId > fromSlideId);
        }
    }

    public void handleEvent(int command, Object arg) {}

    /**
     * refreshScribbles calls this with the current slide's id after removing a shape; the body
     * here is empty.
     */
    public void onSlideSelected(int prevSlideId) {}

    public void onSlideFocusChanged(boolean isFocused) {}

    public void onFullScreenChanged(boolean fullScreen) {}

    public void onSlideChanged() {}
    public void onViewReady() {}
    public void onViewStopped() {}

    public void onSlidesReady(){}

    /** whether the landscape slide panel is shown */
    public boolean slideShown;

    /** how the screen first shows the document */
    public static final class ViewOptions {
        /** whether the flow of slides scrolls to the current slide once laid out */
        public boolean firstPositioning = true;
    }

    /**
     * Shared options object; it is final, so callers change its fields rather than replace it.
     */
    public final ViewOptions viewOptions = new ViewOptions();

    /** shows or hides the landscape bottom bar of slide previews */
    public void setSlideShowMode(boolean refreshToggleMode) {}

    /** switches between the flow of slides and the single slide */
    public void exitViewer() {
        // Toggles the flow mode, then runs the end-of-show hook.
        toggleFlowMode();
        onEndSlideshow();
    }

    /** makes the view the one that shows the document */
    public void setContainerView(View view) {
        // A null view is ignored; otherwise it is made visible and given focus so keys reach it.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.requestFocus();
        }
    }

    /** starts the slide show, or stops the one running */
    public void onStartStopSlideshow(View view) {
        // Which way to go is chosen by the mode state's slide-show flag, not by the view that was
        // clicked.
        if (modeState.isSlideShowMode()) {
            exitSlideShow();
        } else {
            startSlideShow();
        }
    }

    public void onStartSlideshow() {}

    public void onViewStarted() {}

    /** hides the slide show's controls */
    public final void hideControls() {
        // The slide number is hidden together with the controls.
        if (slideShowControls != null) {
            slideShowControls.setVisibility(View.GONE);
        }
        setSlideNumberVisible(View.GONE);
    }

    /** whether a second screen can follow the slide show */
    public final boolean isSyncAvailable() {
        // Mirrors buttonsEnabled, which the media route callback keeps in step with the
        // presentation display.
        return buttonsEnabled;
    }

    /** asks to edit the protected document: it is edited where the DRM allows */
    public void requestDrmEdit() {
        // The "drm_edit_permission" property defaults to true when it is absent. When it allows
        // editing, the holder enters editing, the layout-mode hook runs with refresh true, and the
        // undo state and menus are refreshed; with no holder nothing happens.
        DocumentHolder holder = slideSession.getDocumentRef().holder;
        if (holder != null && holder.getBooleanProperty("drm_edit_permission", true)) {
            holder.setEditing(true);
            onLayoutModeChanged(true);
            getUndoManager().updateState();
            refreshMenus();
        }
    }

    /** whether slide views show thumbnails while their pictures are drawn */
    public static boolean isThumbnailEnabled() {
        return true;
    }

    /** forgets the state of an earlier slide show */
    public static void initSlideShow() {
        // Clears the shared running flag, so a new show does not see an earlier one as still
        // running.
        SlideShowState.setRunning(false);
    }

    /**
     * Shows the slide view in the slide container.
     *
     * @param slideView slide view
     * @param isForward  go to forward/backward page
     */
    public void showSlideView(View slideView, boolean isForward) {
        // When the requested view is already the container's first child, nothing is swapped and
        // the scroll position is kept.
        boolean initView = false;
        FrameLayout slideContainer = this.slideContainer;
        if (slideContainer != null) {
            View oldView = slideContainer.getChildAt(0);
            if (oldView != null) {
                initView = slideView != null && slideView.equals(oldView);

                // Any other old view is removed and hidden, so the container holds at most the one
                // view added here.
                if (!initView) {
                    slideContainer.removeView(oldView);
                    oldView.setVisibility(View.GONE);
                }
            }
            if (slideView != null && !initView) {
                // A view can have only one parent, and addView would throw if it still had one, so
                // the view is first detached from its old parent with its animation cleared.
                ViewParent oldParent = slideView.getParent();
                if (oldParent instanceof ViewGroup) {
                    slideView.setAnimation(null);
                    ((ViewGroup) oldParent).removeView(slideView);
                }
                slideContainer.addView(slideView);
                slideView.setVisibility(View.VISIBLE);
            }
        }

        if (!initView) {
            SlideViewController vc = getSlideViewController();
            // While text is being edited, editing is stopped in a posted runnable instead, and the
            // scale and scroll are left alone.
            if( vc.isEditing()){
                postOnUi(new Runnable() {

                    @Override
                    public void run() {
                        SlideViewController vc = getSlideViewController();
                        vc.stopEditing();

                    }
                });
            }
            else {
                // The current zoom is applied to the new view, then a forward move starts at the
                // top and a backward move at the bottom of the slide; the scroll view must already
                // have a child.
                getSlideViewController().setScale(getSlideViewController().zoomState.scale);
                ShowScrollView svScroll = getSlideViewController().getScrollView();
                if (isForward) {
                    svScroll.setScrollY(0);
                } else {
                    View child = svScroll.getChildAt(0);
                    svScroll.setScrollY(child.getHeight());
                }
            }
        }
    }

    /**
     * Show a slide view with animation.
     *
     * @param slideView
     * @param isForward
     * @param useAnimation
     */
    protected abstract void showSlideViewAnimated(View slideView, boolean isForward, boolean useAnimation);

    /** brings the controls up to the mode, when enabled */
    public void updateMode(boolean enabled) {
        // Passing false leaves the controls as they are.
        if (enabled) {
            refreshControls();
        }
    }

    /** When the slide show end, this is called automatically */
    public void onEndSlideshow() {}

    /** shows the menu's items that the edit and flow modes offer, and hides the others */
    public void onLayoutModeChanged(boolean refresh) {}

    public void updateEditTextItem() {}

    public void onAfterExit() {}

    public void hideSystemUI(View decorView) {
    }

    public void clearFinderFocus() {
        // Focus is cleared only while the finder is visible.
        if (finderView != null && finderView.getVisibility() == View.VISIBLE) {
            finderView.clearFocus();
        }
    }

    private void setControlsVisible(boolean isVisible) {
    	// Hiding also sets the bottom bars to GONE (the included one only when showBottomBar is
    	// set); showing makes only the action bar visible again and leaves the bottom bars alone.
    	final int VISIBLE = isVisible ? View.VISIBLE : View.GONE;

        if (!isVisible) {
            if (showBottomBar) {
                View bottomBarInclude = findViewById(R.id.bottom_bar_include);
                if (bottomBarInclude != null){
                    bottomBarInclude.setVisibility(VISIBLE);
                }
            }
            if (bottomBar != null){
                setBottomBarVisibility(VISIBLE);
            }
        }

        View actionBar = findViewById(R.id.action_bar);
        if(actionBar != null) {
            actionBar.setVisibility(VISIBLE);
        }
    }

    public final void setSlideNumberVisible(int visibility) {
        // On tablets the container is also inset by the thumbnail padding on its leading side (the
        // right side in right-to-left layouts) and at the bottom; the params are changed in place.
        View slideNumberContainer = findViewById(R.id.slide_number_container);
        if (slideNumberContainer != null) {
            slideNumberContainer.setVisibility(visibility);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) slideNumberContainer.getLayoutParams();

            if (isTablet) {
                Resources r = getResources();
                int pixels = (int) r.getDimension(R.dimen.padding_thumbnail_slidenumber_container);
                if (rightToLeft) {
                    layoutParams.rightMargin = pixels;
                } else {
                    layoutParams.leftMargin = pixels;
                }
                layoutParams.bottomMargin = pixels;
            }
        }
    }

    protected final void setSlideViewVisible(int visibility) {
        // Nothing happens when the flow container is missing from the layout.
        View flowViewContainer = findViewById(R.id.fp_flow_container);
        if (flowViewContainer != null) {
            final FlowSlideView flowView = (FlowSlideView) findViewById(R.id.show_ui_flow);

            if (flowView != null) {
                // When a visible flow is hidden, its position is saved into the session first, so
                // it can be shown again at the same place.
                if (flowViewContainer.getVisibility() == View.VISIBLE && visibility == View.GONE
                        && slideSession != null) {
                    slideSession.setFlowPosition(flowView.getFlowPosition());
                }
                flowViewContainer.setVisibility(visibility);
                flowView.setVisibility(visibility);

                if (flowScroller != null) {
                    // When shown and the scroller needs layout, it is laid out and scrolled to the
                    // current slide; the redraw is posted and runs only if flow mode is still on
                    // by then. Hiding puts the scroller into fit mode.
                    if (visibility == View.VISIBLE) {
                        if (flowScroller.needsLayout()) {
                            flowScroller.requestLayout();
                            flowScroller.scrollToCurrent();
                            postOnUi(new Runnable() {
                                public void run() {
                                    if (getFlowMode().flowEnabled) {
                                        flowView.requestLayout();
                                        flowView.drawImmediately();
                                    }
                                }
                            });
                        }
                    } else {
                        flowScroller.setFitMode(true);
                    }
                }
            }
        }
    }
    public AnimationListener createAnimationListener() {
        // The notepad controller serves as the animation listener; a new one is made for each
        // call.
        return new NotepadController(this);
    }

    public final void startSlideShow() {
        // The "get ready" spinner appears only when no other progress dialog is held.
        if(progressDialog == null)
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.c_getReady));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        // On phones that support beam, beaming is turned off for the duration of the show;
        // exitSlideShow turns it back on.
        if(BeamSupport.isSupported() && !isTablet) {
            beamController.setEnabled(false, this);
        }

        enterFullScreen();

        // The render helper is activated only after the full-screen setup has run.
        ShowRenderHelper.activate();
    }

    public void enterFullScreen() {
        // Sets the mode state to 3 and attaches it to the window's decor view before anything
        // else, hiding the flow view; exitSlideShow sets the mode back to 0.
        modeState.setMode(3);

        FlowSlideView flowView = (FlowSlideView) findViewById(R.id.show_ui_flow);
        flowView.setVisibility(View.GONE);

        modeState.attach(getWindow().getDecorView());

        // skip hidden slides when starting the show
        if (!slideSession.showHiddenSlides) {
	    	// findVisibleSlide is first asked with true from the current index. If that result
	    	// lies past the last slide, it is asked again from the previous index with false, and
	    	// a negative answer keeps the current index; for example, with current slide 4 the
	    	// second call starts at 3.
	    	int slideId = slideSession.currentIndex;
	    	int nextSlideId = slideSession.findVisibleSlide(slideId, true);
	    	if (nextSlideId >= slideSession.getDocumentRef().holder.getSlideCount()) {
	    		nextSlideId = slideSession.findVisibleSlide(slideId - 1, false);

	    		if (nextSlideId < 0) {
	    			nextSlideId = slideId;
	    		}
	    	}

	    	// The session is moved only when a different slide was found.
	    	if (slideId != nextSlideId) {
	    		slideSession.selectSlide(nextSlideId, false, false, false, true);
	    	}
    	}

    	// The action bar and the bars handled by setControlsVisible are hidden, and comments are
    	// refreshed to match the show.
    	getActionBar().hide();
        setControlsVisible(false);

        getCommentManager().refresh();

        // setupControls must come before the show starts, because it fills slideShowControls,
        // which later show code dereferences directly.
        setupControls();

        View pausedLayer = findViewById(R.id.paused_layer);
        if (pausedLayer != null) {
            pausedLayer.setVisibility(View.VISIBLE);
        }

        updateTitle();
        getAnimationManager().start();

        // Immersive system UI hiding is offered from KitKat on; the base hideSystemUI here is
        // empty.
        if(Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            hideSystemUI(getWindow().getDecorView());
        }

        // Posted so that focus goes to the native show view only after it has been laid out.
        postOnUi(new Runnable() {
            @Override
            public void run() {
                SlideShowView ssView = (SlideShowView) findViewById(R.id.show_drawable_native_slide_view);
                ssView.requestFocus();
            }
        });

    }

    public void exitSlideShow() {
        // Restores the title (tablets only) and the controls that enterFullScreen hid.
        setTitleVisible(this, true);
        setControlsVisible(true);
        // enterFullScreen hid the bar; it comes back unless the screen is full screen itself
        if (!fullScreener.isFullScreen()) {
            getActionBar().show();
        }

        View pausedLayer = findViewById(R.id.paused_layer);
        if (pausedLayer != null) {
            pausedLayer.setVisibility(View.GONE);
        }

        // In single-slide mode the current slide's view goes back into the container as a forward
        // move; in flow mode the flow view is only invalidated, and only while the flow mode is
        // attached.
        if (!flowMode.flowEnabled) {
            showSlideView(getSlideView(slideSession.currentIndex), true);
        } else {
            FlowMode mode = flowMode;
            if (mode.attached) {
                FlowSlideView flowView = (FlowSlideView) mode.activity.findViewById(R.id.show_ui_flow);
                if (flowView != null) {
                    flowView.invalidate();
                }
            }
        }

        SlideShowControls controls = slideShowControls;
        if (controls != null && controls.getVisibility() == View.VISIBLE) {
            controls.setVisibility(View.GONE);
        }

        // A failure while stopping the animation is printed, so the rest of the restore below
        // still runs.
        try {
            getAnimationManager().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSlideNumberVisible(View.GONE);

        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            getWindow().getDecorView();
        }

        // Mode 0 is written back, undoing the 3 that enterFullScreen set.
        modeState.setMode(0);

        if (BeamSupport.isSupported() && !isTablet) {
            beamController.setEnabled(true, this);
        }
    }

    protected void setupControls() {
        // The controls are inflated from their ViewStub on the first show and then found by id on
        // later shows.
        SlideShowControls controls = (SlideShowControls) findViewById(R.id.slideshow_controls);

        if (controls == null) {
            final ViewStub stub = (ViewStub) findViewById(R.id.slideshow_controls_view_stub);
            stub.inflate();
            controls = (SlideShowControls) findViewById(R.id.slideshow_controls);
        }

        if (controls != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) controls.getLayoutParams();

            // On tablets the controls get the same leading-side and bottom insets as the slide
            // number container.
            if (isTablet) {
                Resources r = getResources();
                int pixels = (int) r.getDimension(R.dimen.padding_thumbnail_slidenumber_container);
                if (rightToLeft) {
                    layoutParams.rightMargin = pixels;
                } else {
                    layoutParams.leftMargin = pixels;
                }
                layoutParams.bottomMargin = pixels;
            }

            ImageButton b = getMenuButton();
            if (b != null) {
                // The menu button opens the view switch action, and a long press shows the menu
                // tooltip.
                b.setOnClickListener(getAction(R.id.button_menu));

                View.OnLongClickListener menuLongClickListener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showTooltip(getResources()
                                .getString(R.string.menu),
                                v, true);
                        return true;
                    }
                };
                b.setOnLongClickListener(menuLongClickListener);
            }

            // Every control is wired through getAction, so each button shares its cached action
            // with the keys and the popup toolbar.
            controls.setOnMenuBackClickListener(getAction(R.id.button_menu_back));
            controls.setOnPreviewClickListener(getAction(R.id.button_preview));
            controls.setOnNextClickListener(getAction(R.id.button_next));
            controls.setOnExitClickListener(getAction(R.id.button_exit));
            controls.setOnNoteClickListener(getAction(R.id.button_note));
            controls.setOnPenClickListener(getAction(R.id.button_pen));
            controls.setOnRazerClickListener(getAction(R.id.button_razer));
            controls.setOnPresenterClickListener(getAction(R.id.button_dual_screen));
            controls.setOnLaserToolbarClickListener(getAction(R.id.button_laser_toolbar));

            this.slideShowControls = controls;
        }
        // The popup toolbar and the notepad panel start hidden; the notepad is made only once.
        getPopupMenu().getRootView().setVisibility(View.GONE);

        if (notePad == null) {
            notePad = new NotepadPanel(this);
        }
        notePad.getPanelView().setVisibility(View.GONE);

        // The dual-screen button starts in the state last reported by the media route.
        if (slideShowControls.getDualScreenButton() != null) {
            SlideShowControls.setButtonEnabled(
                    slideShowControls.getDualScreenButton(), buttonsEnabled);
        }
    }

    /** refresh whole page */
    public final void showCurrentSlideView() {
    	// Nothing happens when no view exists for the current slide.
    	SlideView currentSlideView = getCurrentSlideView();
        if (currentSlideView != null) {
            showSlideView(currentSlideView, true);
        }
    }

    public final void showNoteMode() {

        // Shows the controls, hides the notepad toolbar and sets note mode 4, then starts the
        // 30-second auto-hide.
        slideShowControls.setVisibility(View.VISIBLE);
        NotepadController nm = getAnimationManager().getNotepadController();

        nm.setToolbarVisibility(View.GONE);
        nm.setNoteMode(4);
        scheduleAutoHide();
    }

    public final void scheduleAutoHide(){
        // Before posting, any pending hide is removed, so repeated calls restart the 30-second
        // timer rather than stacking hides.
        if (hideControlsTask == null) {
            hideControlsTask = new Runnable() {

                @Override
                public void run() {
                    SlideShowControls controls = getSlideShowControls();
                    if (controls != null) {
                        // While the controls have focus the hide is postponed by another full
                        // delay. Otherwise they are hidden only when a notepad controller exists,
                        // its panel is not showing and a menu button exists; in that case the
                        // slide number is shown in their place.
                        if (controls.hasFocus()) {
                            scheduleAutoHide();
                        } else if (animationManager.getNotepadController() != null) {
                            // This reads the animationManager field directly, so the manager must
                            // already have been created by a show.
                            NotepadPanel notepadView = animationManager.getNotepadController().getPanel();

                            if (notepadView != null && !notepadView.isShowing() && getMenuButton() != null) {
                                setSlideNumberVisible(View.VISIBLE);
                                onStaticHide();
                                controls.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            };
        }

        Handler handler = getHandler();
        handler.removeCallbacks(hideControlsTask);

        // 30 seconds
        final long DELAY = 30000L;
        handler.postDelayed(hideControlsTask, DELAY);
    }

    public final void cancelAutoHide() {
        // Cancels a pending hide, leaving the controls as they are.
        getHandler().removeCallbacks(hideControlsTask);
    }

    protected static void onStaticHide() {}

    /** hides the title bar on tablets */
    public final void hideTitle() {
        setTitleVisible(this, false);
    }

    public void onStandby() {}

    public final void toggleControls() {
        // Showing the controls hides the slide number, restarts auto-hide and updates the button
        // states; hiding sets both the controls and the slide number to GONE.
        SlideShowControls controls = slideShowControls;
        if (controls.getVisibility() != View.VISIBLE) {

            setSlideNumberVisible(View.GONE);
            controls.setVisibility(View.VISIBLE);
            scheduleAutoHide();
            updateButtonStates();
        } else {
            if (controls.getVisibility() == View.VISIBLE) {
                setSlideNumberVisible(View.GONE);
                controls.setVisibility(View.GONE);
            }
            controls.setVisibility(View.GONE);
        }
    }

    /**************************************************/
    /** NOTEPAD HANDLING                              */
    /**************************************************/
    public final void setNoteMode() {
        // Puts the notepad controller back into note mode 0.
        NotepadController notepad = getAnimationManager().getNotepadController();
        notepad.setNoteMode(0);
    }

    public void setNotePenMode(int arg1, Object arg2) {
        NotepadController nm = getAnimationManager().getNotepadController();
        // Only values 1, 2 and 3 are forwarded as note modes; any other value changes nothing.
        switch (arg1) {
        case 1:
            nm.setNoteMode(1);
            break;
        case 2:
            nm.setNoteMode(2);
            break;
        case 3:
            nm.setNoteMode(3);
            break;
        default:
            break;
        }
    }

    public final void clearNotes() {
        // Clears the notes, then refreshes the notepad so the cleared state is drawn.
        NotepadController notepad = getAnimationManager().getNotepadController();
        notepad.clear();
        notepad.refresh();
    }

    public final SlideShowControls getSlideShowControls() {
        return slideShowControls;
    }

    public final NotepadHelper getNotepadHelper() {
        // Created on first use and reused; the comment manager and comment panel below follow the
        // same rule.
        if (notepadHelper == null) {
            notepadHelper = new NotepadHelper(this);
        }
        return notepadHelper;
    }

    public final CommentManager getCommentManager() {
        if (commentManager == null){
            commentManager = new CommentManager(this);
        }
        return commentManager;
    }

    public final CommentController getCommentPanel() {
        if (commentPanel == null) commentPanel = new CommentController(this);
        return commentPanel;
    }

    public final void enableAutoRotation(boolean autoRotation) {
        useAutoRotation = true;
    }

    public final boolean isSlideLayoutEnabled() {
        // With no session yet, the slide layout counts as enabled.
        return slideSession != null ? slideSession.slideLayoutEnabled : true;
    }
    public void setMenuItemVisible(boolean visible) {
        // Nothing happens without an action mode or when its menu lacks the replace item.
        if (actionMode != null) {
            MenuItem replaceMenu = actionMode.getMenu().findItem(R.id.menu_show_replace);
            if(null != replaceMenu)
                replaceMenu.setVisible(visible);
        }
    }

    public final boolean isMenuItemVisible(boolean isVisible) {
        // True means the replace item's visibility differs from the argument and so needs
        // changing: a visible item with false returns true. It needs an action mode whose menu
        // holds that item.
        if (actionMode.getMenu().findItem(R.id.menu_show_replace).isVisible() != isVisible) {
            return true;
        } else {
            return false;
        }
    }
    public final void setDualScreenMode(boolean start) {
        this.dualScreenMode = start;
    }
    public final void setSlideTextHidden(boolean outOfDualScreenTap) {
        this.slideTextHidden = outOfDualScreenTap;
    }

    public final void updateButtonStates() {
        // In dual-screen mode only the dual previous and next buttons change: previous needs index
        // > 0, and next needs index < count − 1, so index 4 of 5 slides disables next.
        final int index = slideSession.currentIndex;
        if (dualScreenMode) {
            ImageButton prev = (ImageButton) findViewById(R.id.button_dual_previous);
            if (prev != null) {
                prev.setEnabled(index > 0);
            }
            ImageButton next = (ImageButton) findViewById(R.id.button_dual_next);
            if (next != null) {
                next.setEnabled(index < slideSession.getDocumentRef().holder.document.getSlideCount() - 1);
            }
        } else {
            final int maxNum = slideSession.getDocumentRef().holder.document.getSlideCount();
            SelectedSlideState session = slideSession;
            DocumentHolder docHolder = session.getDocumentRef().holder;

            // first slide that is shown in the slide show
            int firstVisible = 0;
            // Hidden slides are skipped unless the session shows them: with slides 0 and 1 hidden,
            // the first visible is 2, so standing on slide 2 disables previous.
            if (!session.showHiddenSlides) {
                for (int i = 0; i < docHolder.getSlideCount(); i++) {
                    if (docHolder.getSlide(i).isVisible()) {
                        firstVisible = i;
                        break;
                    }
                }
            }
            final boolean hasPrevious = firstVisible != session.currentIndex;

            // last slide that is shown in the slide show
            int lastVisible = docHolder.getSlideCount() - 1;
            // The same search runs from the end to find the last visible slide, which decides
            // whether next is enabled.
            if (!session.showHiddenSlides) {
                for (int i = docHolder.getSlideCount() - 1; i >= 0; i--) {
                    Slide slide = docHolder.getSlide(i);
                    if (slide != null && slide.isVisible()) {
                        lastVisible = i;
                        break;
                    }
                }
            }
            final boolean hasNext = lastVisible != session.currentIndex;

            final SlideShowControls ssc = slideShowControls;
            SlideShowControls.setButtonEnabled(ssc.getPreviousButton(), index > 0 && hasPrevious);

            ImageButton note = ssc.getNoteButton();
            Slide slide = slideSession.getDocumentRef().holder.getSlide(index);

            // The note button is enabled, with its enabled icon, only when the current slide has
            // non-empty notes.
            boolean hasComment = false;
            if (slide != null) {
            	String currTitle = slide.getNoteText();

            	if(currTitle == null)
            	    currTitle = "";

            	hasComment = !currTitle.equals("");
            }

            if (hasComment) {
                SlideShowControls.setButtonEnabled(note, true);
                note.setImageResource(R.drawable.show_note_enabled);
            } else {
                SlideShowControls.setButtonEnabled(note, false);
                note.setImageResource(R.drawable.show_note_disabled);
            }

            // The popup toolbar's buttons follow the same rules as the controls, so getPopupMenu
            // must have created it already.
            SlideShowControls.setButtonEnabled(popupMenu.getPreviousButton(), index > 0 && hasPrevious);
            SlideShowControls.setButtonEnabled(popupMenu.getNextButton(), index < maxNum - 1 && hasNext);
        }
    }
    private void setButtonsEnabled(boolean enable) {
        // Called from the media route callback; the button is updated only once the controls
        // exist, and setupControls applies the stored value later otherwise.
        buttonsEnabled = enable;
        if (slideShowControls != null){
            SlideShowControls.setButtonEnabled(slideShowControls.getDualScreenButton(), enable);
        }
    }
	public final void setBottomBarVisibility(int visibility) {
		// bottomBar comes from initializeViews and must be set before this is called.
		bottomBar.setVisibility(visibility);
	}

    public final void toggleFlowMode() {

      // The old value is kept so that onConfigurationChanged can bring back the flow setting after
      // a trip through landscape.
      flowMode.previousFlowEnabled = flowMode.flowEnabled;
      flowMode.flowEnabled = !flowMode.flowEnabled;

      refreshControls();
    }

    protected final void setActionbarVisible(boolean visible) {
        // Shows or hides the action bar through the manager.
        ActionBarManager actionbarManager = getActionbarManager();
        int mode = actionbarMode;
        actionbarManager.setVisible(visible);
    }

    public final void showDualPresentation(boolean show) {
        // Works only during a slide show. The presentation is built once on the selected
        // live-video route's display, with the show view sized to that display and a full-size
        // SurfaceView as its content; with no display nothing is shown. Turning it off dismisses
        // it and drops it.
        Display display = null;
        if (modeState.isSlideShowMode()) {
            if (show && dualScreenMode) {
                if (dualPresentation == null) {
                    MediaRouter.RouteInfo selectedRoute = ((MediaRouter) getSystemService(Context.MEDIA_ROUTER_SERVICE))
                            .getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
                    if (selectedRoute != null) {
                        display = selectedRoute.getPresentationDisplay();
                    }
                    if (display != null) {
                        Point size = new Point();
                        display.getSize(size);
                        SlideShowView ssView = (SlideShowView) findViewById(R.id.show_drawable_native_slide_view);
                        ssView.setDualViewWidth(size.x);
                        ssView.setDualViewHeight(size.y);
                        // -1 by -1 is MATCH_PARENT in both directions, so the surface fills the
                        // second display.
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1);
                        SurfaceView dualView = new SurfaceView(this);
                        ssView.setDualView(dualView);
                        dualPresentation = new Presentation(this, display);
                        dualPresentation.addContentView(dualView, params);
                    }
                }
                if (dualPresentation != null) {
                    dualPresentation.show();
                }
            } else if (dualPresentation != null) {
                dualPresentation.dismiss();
                dualPresentation = null;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    protected int getLayoutResId() {
        // The flow mode picks between two layouts, so flowMode must exist before onCreate calls
        // this.
        return flowMode.flowEnabled ? R.layout.show_main : R.layout.show_for_tablet;
    }

    public final synchronized void runSynchronized(Runnable runnable) {
        // Runs on the caller's thread while holding this activity's monitor, so runnables passed
        // here never overlap one another.
        runnable.run();
    }

    public final void postOnUi(Runnable runnable) {
        // Queued on the activity's handler instead of run now, so it runs after the current pass
        // through the queue.
        getHandler().post(runnable);
    }

    public final void showLoadError(DocumentLoadResult error) {
        String message;
        // Known codes map to specific messages, and 1007 also formats the document's file name
        // into the message; any other code, including 1006, shows the unknown-error message.
        switch (error.errorCode) {
            case 1002:
                message = getString(R.string.error_out_of_memory);
                break;
            case 1003:
                message = getString(R.string.error_corrupted_file);
                break;
            case 1004:
                message = getString(R.string.error_invalid_format);
                break;
            case 1007: {
                String name = ContextLocator.getLocator(error.document).getFileName();
                message = String.format(getString(R.string.error_unsupported_version), name);
                break;
            }
            case 1012:
                message = getString(R.string.error_cannot_open);
                break;
            default:
                message = getString(R.string.error_unknown);
                break;
        }
        showErrorDialog(error, null, message);
    }

    public final void handleFilterError(FilterEvent event) {
        // The filter reports its error code through ShowFilterException; other exceptions become 1006.
        Throwable exception = event.exception;
        int errorCode;
        // Known codes pass through unchanged, 1104 is folded into 1004 (invalid format), other
        // positive codes stay as they are, and zero or negative codes become 1006; for example,
        // 1104 ends up showing the invalid-format message.
        if(exception instanceof ShowFilterException) {
        	errorCode = ((ShowFilterException)exception).errorCode;
            switch(errorCode) {
            case 1002:
                errorCode = 1002;
                break;
            case 1003:
                errorCode = 1003;
                break;
            case 1004:
            case 1104:
                errorCode = 1004;
                break;
            case 1006:
                errorCode = 1006;
                break;
            default:
                if(errorCode > 0) {
                	break;
                }
                errorCode = 1006;
                break;
            }

            // What gets reported is the filter exception's cause, the underlying failure, rather
            // than the wrapper.
            exception = exception.getCause();
        } else {
            errorCode = 1006;
        }

        // The file type is worked out from the session's file path with getDocumentTypeCode, and
        // the holder's document must still be set.
        ShowDoc doc = slideSession.getDocumentRef().holder.document;
        int fileType = getDocumentTypeCode(slideSession.getFilePath());
        showLoadError(new DocumentLoadResult(false, doc, fileType, errorCode, exception));
    }

    // Dual screen methods
    public final void startDualScreen(Object input) {
        Log.i("ShowActivity", "startDualScreen:" + null);
        SurfaceView dualView = (SurfaceView) findViewById(R.id.dual_screen_mode_view);
        // The local dual-screen surface is shown only while no "DUAL" entry is registered with
        // DualScreenAction.
        if (DualScreenAction.lookup("DUAL") == null) {
            dualView.setVisibility(View.VISIBLE);
        } else {
            dualView.setVisibility(View.GONE);
        }
        // The screen-cast helper is reached through reflection, and any failure there is printed
        // and ignored.
        if (screenCastHelper != null) {
            try {
                screenCastHelper.getClass().getDeclaredMethod("setMode").invoke(screenCastHelper, new Object[]{null});
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ActionDelegateBase getAction(int id) {
        // The base class's cache is checked first. Otherwise a delegate is made for each known id
        // and stored with putAction, so every id keeps one instance; unknown ids return null. The
        // exit and stop buttons both get a stop action.
        ActionDelegateBase delegate = super.getAction(id);
        if(delegate == null){
            if(id == R.id.button_menu){
                delegate = new com.tf.thinkdroid.show.action.ViewSwitchAction(this, R.id.button_menu);
            } else if (id == R.id.button_note) {
                delegate = new com.tf.thinkdroid.show.action.NotePopupAction(this, R.id.button_note);
            } else if (id == R.id.button_dual_screen) {
                delegate = new com.tf.thinkdroid.show.action.DualScreenAction(this, R.id.button_dual_screen);
            } else if (id == R.id.button_razer) {
                delegate = new com.tf.thinkdroid.show.action.NotepadToggleAction(this, R.id.button_razer);
            } else if (id == R.id.menu_tool_box) {
                delegate = new com.tf.thinkdroid.show.action.ShowToolAction(this, R.id.menu_tool_box);
            } else if (id == R.id.slide_toolbar_button_2) {
                delegate = new com.tf.thinkdroid.show.action.StartAction(this, R.id.slide_toolbar_button_2);
            } else if (id == R.id.slide_toolbar_button_3) {
                delegate = new com.tf.thinkdroid.show.action.ToolbarAction(this, id);
            } else if (id == R.id.slide_toolbar_button_1) {
                delegate = new com.tf.thinkdroid.show.action.ItemSelectAction(this, R.id.slide_toolbar_button_1);
            } else if (id == R.id.button_menu_back) {
                delegate = new com.tf.thinkdroid.show.action.SlideShowHideControlsAction(this, R.id.button_menu_back);
            } else if (id == R.id.menu_zoom) {
                delegate = new com.tf.thinkdroid.show.action.ZoomAction(this, R.id.menu_zoom);
            } else if (id == R.id.presenter_toolbar_button_0) {
                delegate = new com.tf.thinkdroid.show.action.ShowPresenterAction(this, R.id.presenter_toolbar_button_0);
            } else if (id == R.id.button_next) {
                delegate = new com.tf.thinkdroid.show.action.SlideShowNextPageAction(this, R.id.button_next);
            } else if (id == R.id.menu_print) {
                delegate = new com.tf.thinkdroid.show.action.PrintAction(this, R.id.menu_print);
            } else if (id == R.id.button_pen) {
                delegate = new com.tf.thinkdroid.show.text.action.PenTextAction(this, R.id.button_pen);
            } else if (id == R.id.button_laser_toolbar) {
                delegate = new com.tf.thinkdroid.show.action.ToggleGrayscaleAction(this, R.id.button_laser_toolbar);
            } else if (id == R.id.button_exit) {
                delegate = new com.tf.thinkdroid.show.action.SlideShowStopAction(this, R.id.button_exit);
            } else if (id == R.id.button_preview) {
                delegate = new com.tf.thinkdroid.show.action.SlideShowResumeAction(this, R.id.button_preview);
            } else if (id == R.id.sa$find_replace) {
                delegate = new com.tf.thinkdroid.show.findreplace.FindReplaceAction(this, id);
            } else if (id == R.id.button_stop) {
                delegate = new com.tf.thinkdroid.show.action.SlideShowStopAction(this, R.id.button_stop);
            }
            if(delegate != null){
                putAction(id, delegate);
            }
        }

        return delegate;
    }

    protected OptionsMenuController replaceController;
    public final OptionsMenuController getReplaceController() {
        // Created on first use as a WidgetListenerMap and then reused.
        if (replaceController == null) replaceController = new WidgetListenerMap();
        return replaceController;
    }

    public final FinderView getFinderView() {
        return finderView;
    }

    public final SelectedSlideState getSlideSession() {
        return slideSession;
    }

    public final SlideViewController getSlideViewController() {
        // The slide view controller, the widget manager and the slide view pool below are each
        // made on first use and reused; onDestroy releases the pool and sets it to null.
        if (slideViewController == null) {
            slideViewController = new SlideViewController(this);
        }
        return slideViewController;
    }

    public final ContextMenuHelper getWidgetManager() {
        if (widgetManager == null) {
            widgetManager = new ContextMenuHelper(this);
        }
        return widgetManager;
    }

    public final PageViewer getSlideViewPool() {
        if (slideViewPool == null) {
            slideViewPool = new PageViewer(this);
        }
        return slideViewPool;
    }

    public final FlowMode getFlowMode() {
        return flowMode;
    }

    public final PageLayout getPageLayout() {
        // Returns the shared page layout singleton rather than a per-activity copy.
        return PageLayout.getInstance();
    }

    public final SlideView getCurrentSlideView() {
        // Passes the session's current index to getSlideView, which maps it through the holder's
        // view index.
        return getSlideView(slideSession.currentIndex);
    }

    protected final void loadSuggestionWords() {
        // Filled once: the user's words first, then the default words; duplicates between the two
        // lists are kept.
        if (suggestionWords == null) {
            suggestionWords = new ArrayList();
            Set userWords = TextSuggestions.getUserWords(this);
            suggestionWords.addAll(userWords);
            for (String word : TextSuggestions.getDefaultWords()) {
                suggestionWords.add(word);
            }
        }
    }

    protected void createSession() {
        // The session must exist before the mode state is built, because the subclass's
        // createModeState may read it.
        slideSession = new SelectedSlideState();
        modeState = createModeState();
    }

    protected abstract ShowRenderHelper createModeState();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 for this request stores the data and hands it to the print action; any
        // other result for it is dropped without calling super.
        if (requestCode == 6516850) {
            if (resultCode == 1) {
                this.resultIntent = data;
                ((PrintAction) getAction(R.id.menu_print)).onPrintResult(data);
            }
        } else if (requestCode == 12289) {
            // After the base handling, the shared slide-show running flag is cleared.
            super.onActivityResult(requestCode, resultCode, data);
            SlideShowState.setRunning(false);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Taken before super handles the change. isPortrait is then recomputed, because the flow
        // decision below reads it through the flow mode's activity.
        boolean orientationChanged = isOrientationChanged(configuration);
        super.onConfigurationChanged(configuration);
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (orientationChanged) {
            ShowRenderHelper.deactivate();
            FlowMode mode = flowMode;
            // the flow view is only kept in portrait
            if (mode.activity.isPortrait) {
                ShowRenderHelper.activate();
                mode.flowEnabled = mode.previousFlowEnabled;
            } else {
                mode.previousFlowEnabled = mode.flowEnabled;
                mode.flowEnabled = false;
            }
        }
        // During a show only the animation manager hears about the new orientation; otherwise an
        // orientation change refreshes the controls and, in document mode, refreshes the session
        // and clears any selection.
        if (modeState.isSlideShowMode()) {
            if (animationManager != null) {
                isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                animationManager.onOrientationChanged(configuration.orientation);
            }
        } else if (orientationChanged) {
            refreshControls();
            if (modeState.isDocumentMode()) {
                if (slideSession != null) {
                    slideSession.refresh(null, true);
                }
                if (modeState.hasSelection()) {
                    modeState.clearSelection();
                }
            }
        }
        // A balloon that was showing is dismissed and shown again after the change, with its last
        // flag set to true.
        if (dropboxBalloon != null && dropboxBalloon.isShowing()) {
            final int orientation = configuration.orientation;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    isSearchEnabled();
                    dropboxBalloon.dismiss();
                    SamsungUtils.showDropboxBalloon(ShowActivity.this, isDropBoxLogin(), 5, fullScreener, true);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        DebugLog.init();
        // Sets up memory management, raises the calling thread's priority, then creates the
        // session and mode state before any code that reads them.
        memoryManager = new ShowAndroidMemoryManager(this);
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        ShowMemoryManager.setInstance(new ShowAndroidMemoryManager(this));
        createSession();
        // The stored auto-rotation value is read and written straight back.
        useAutoRotation = ShowPreferences.isAutoRotation(this);
        ShowPreferences.setAutoRotation(this, useAutoRotation);
        isTablet = DensityUtil.isTablet((Context) this);
        rightToLeft = RtlUtils.isRtl(this);
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // flowMode must be created before initDocument, because getLayoutResId reads it to choose
        // the layout.
        flowMode = new FlowMode(this);
        initDocument(bundle, getLayoutResId(), true, true);
        StorageHandlerFactory.setEnabled(true);
        // Under memory pressure the pool drops its views; they are built again when needed.
        ShowMemoryManager.getInstance().addMemoryController(new IMemoryController() {
            @Override
            public void releaseMemory() {
                getSlideViewPool().resetViews();
            }
        });
        ActionBarManager actionbarManager = getActionbarManager();
        if (actionbarManager != null) {
            Intent intent = getIntent();
            actionbarManager.setDocumentName(ActivityUtils.getFileName(getContentResolver(), intent));
        }
        isVerticalPageScrolling = getSharedPreferences("sharedPreferences", 0).getBoolean("isVerticalPageScrolling", true);
        boolean immersive;
        // Before KitKat the compatibility system-UI helper is initialized and immersive mode is
        // off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            SystemUiCompat.init(this);
            immersive = false;
        } else {
            immersive = true;
        }
        immersiveSupported = immersive;
        // From Jelly Bean MR1 on, the dual-screen buttons follow whether the selected live-video
        // route has a presentation display, both now and on every later change.
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
            MediaRouter mediaRouter = (MediaRouter) getSystemService(Context.MEDIA_ROUTER_SERVICE);
            routeCallback = new MediaRouter.SimpleCallback() {
                @Override
                public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo info) {
                    setButtonsEnabled(info.getPresentationDisplay() != null);
                }
            };
            mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, routeCallback);
            MediaRouter.RouteInfo selectedRoute = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
            if (selectedRoute != null && selectedRoute.getPresentationDisplay() != null) {
                setButtonsEnabled(true);
            } else {
                setButtonsEnabled(false);
            }
        }
        // Comment styles read resources through this static field, so it is set before any comment
        // is drawn.
        CommentStyles.resources = getResources();
        Intent intent = getIntent();
        if (intent != null) {
            searchKey = intent.getStringExtra("search-key");
            // A search request shows a spinner that cannot be cancelled or dismissed by touch.
            if (searchKey != null) {
                searchProgressDialog = new ProgressDialog(this);
                searchProgressDialog.setCanceledOnTouchOutside(false);
                searchProgressDialog.setIndeterminate(true);
                searchProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                searchProgressDialog.setCancelable(false);
                searchProgressDialog.setMessage(getResources().getString(R.string.searching));
                searchProgressDialog.show();
            }
            sideSyncPage = intent.getIntExtra("extra_page", -1);
            Log.i("SHOW-SIDESYNC", "sideSyncFocusedPage:" + sideSyncPage);
        }
        // After any window layout change, a showing finder popup is re-anchored 100 ms later, so
        // it follows its anchor view.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                final FinderView finder = getFinderView();
                if (finder != null && finder.getPopup() != null && finder.getPopup().isShowing()
                        && finder.getAnchorView() != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finder.getPopup().update(finder.getAnchorView(), -1, -1);
                        }
                    }, 100L);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The route callback is removed first, so no router event reaches the activity while it is
        // being torn down.
        if (routeCallback != null) {
            ((MediaRouter) getSystemService(Context.MEDIA_ROUTER_SERVICE)).removeCallback(routeCallback);
            routeCallback = null;
        }
        PageLayout pageLayout = PageLayout.getInstance();
        if (pageLayout != null) {
            pageLayout.release();
        }
        if (slideViewPool != null) {
            slideViewPool.release();
            slideViewPool = null;
        }
        // The screen-cast listener is cleared through reflection; any failure is printed.
        if (screenCastHelper != null) {
            try {
                screenCastHelper.getClass().getMethod("setScreenCastEventListener").invoke(screenCastHelper, new Object[]{null});
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
        // The session's state maps are cleared and any pending load and render tasks on the holder
        // are cancelled before the document is released.
        if (this.slideSession != null) {
            SelectedSlideState session = this.slideSession;
            session.slideStates.clear();
            session.viewStates.clear();
            if (session.getDocumentRef().holder != null) {
                DocumentHolder docHolder = session.getDocumentRef().holder;
                SlideLoadTask loadTask = docHolder.loadTask;
                if (loadTask != null) {
                    loadTask.cancel(true);
                    docHolder.loadTask = null;
                }
                SlideRenderTask renderTask = docHolder.renderTask;
                if (renderTask != null) {
                    renderTask.cancel(true);
                    docHolder.renderTask = null;
                }
                // The locator entry is removed before the document is disposed. A failing dispose
                // is only logged, and the finally block drops the reference in either case.
                docHolder.slideMap.clear();
                if (docHolder.document != null) {
                    ContextLocator.remove(docHolder.document);
                    try {
                        docHolder.document.dispose();
                    } catch (Throwable e) {
                        TFLog.debug(TFLog.Category.SHOW, e.getMessage(), e);
                    } finally {
                        docHolder.document = null;
                    }
                }
                session.getDocumentRef().holder = null;
            }
            this.slideSession = null;
        }
        if (animationManager != null) {
            animationManager.release();
        }
        // The vertical-scrolling choice is written synchronously with commit.
        SharedPreferences.Editor editor = getSharedPreferences("sharedPreferences", 0).edit();
        editor.putBoolean("isVerticalPageScrolling", this.isVerticalPageScrolling);
        editor.commit();
        TextLayoutCache.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only normal mode gets these shortcuts. Each zoom key press moves the scale by 0.1, so
        // 1.0 becomes 1.1; Alt+A sends focus to the action bar after clearing any selection.
        boolean handled = true;
        if (modeState.isNormalMode()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ZOOM_IN: {
                    SlideViewController vc = getSlideViewController();
                    vc.setScale(vc.zoomState.scale + 0.1F);
                    return handled;
                }
                case KeyEvent.KEYCODE_ZOOM_OUT: {
                    SlideViewController vc = getSlideViewController();
                    vc.setScale(vc.zoomState.scale - 0.1F);
                    return handled;
                }
                default:
                    if (event.isAltPressed() && keyCode == KeyEvent.KEYCODE_A) {
                        View view = mActionbarManager.getFocusView();
                        if (view != null) {
                            if (modeState.hasSelection()) {
                                modeState.clearSelection();
                            }
                            view.requestFocus();
                            return handled;
                        }
                    }
                    // Tab moves focus to the next view and makes it focusable first; the key
                    // counts as handled even when no next view exists.
                    if (keyCode == KeyEvent.KEYCODE_TAB) {
                        View focused = getCurrentFocus();
                        View view = focused != null ? focused.focusSearch(View.FOCUS_FORWARD) : null;
                        if (view != null) {
                            view.setFocusable(true);
                            view.setFocusableInTouchMode(true);
                            view.requestFocus();
                        }
                        return handled;
                    }
                    if (event.isShiftPressed() && keyCode == KeyEvent.KEYCODE_F5) {
                        startSlideShow();
                        return handled;
                    }
                    // Ctrl shortcuts need Honeycomb, where KeyEvent.isCtrlPressed first appeared.
                    // Ctrl+P prints only without Shift, and Ctrl+W closes the screen.
                    if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT && event.isCtrlPressed()) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_P:
                                if (!event.isShiftPressed()) {
                                    getAction(R.id.menu_print).action(new ActionArgs());
                                }
                                return handled;
                            case KeyEvent.KEYCODE_W:
                                finish();
                                return handled;
                            default:
                                break;
                        }
                    }
                    break;
            }
        } else if (modeState.isSlideShowMode() && event.isAltPressed() && keyCode == KeyEvent.KEYCODE_A
                && slideShowControls.getVisibility() == View.GONE) {
            getMenuButton().requestFocus();
        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // During a show, up, left, P, Delete and Page Up run the button_preview action; down,
        // right, N and Page Down run the next-page action; and Escape ends the show. These keys
        // are consumed, and all others go to super.
        boolean handled = true;
        if (modeState.isSlideShowMode()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_P:
                case KeyEvent.KEYCODE_DEL:
                case KeyEvent.KEYCODE_PAGE_UP:
                    getAction(R.id.button_preview).action(new ActionArgs());
                    return handled;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_N:
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    getAction(R.id.button_next).action(new ActionArgs());
                    return handled;
                case KeyEvent.KEYCODE_ESCAPE:
                    exitSlideShow();
                    return handled;
                default:
                    break;
            }
        }
        handled = super.onKeyUp(keyCode, event);
        return handled;
    }

    @Override
    protected void onPause() {
        // Only a running show is paused; onResume resumes it.
        super.onPause();
        if (modeState.isSlideShowMode() && animationManager != null) {
            animationManager.pause();
        }
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        // For a new file or a template, the balloon is shown once the screen is set up, with its
        // last flag set to false.
        super.onPostCreate(bundle);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("newfile", false) || intent.getBooleanExtra("templatefile", false)) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    isSearchEnabled();
                    SamsungUtils.showDropboxBalloon(ShowActivity.this, isDropBoxLogin(), 5, fullScreener, false);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // A running show is resumed, a showing balloon is replaced 200 ms later, and the temporary
        // file is deleted if it still exists.
        super.onResume();
        resumed = false;
        if (modeState.isSlideShowMode() && animationManager != null) {
            animationManager.resume();
        }
        if (dropboxBalloon != null && dropboxBalloon.isShowing()) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dropboxBalloon.dismiss();
                    isSearchEnabled();
                    SamsungUtils.showDropboxBalloon(ShowActivity.this, isDropBoxLogin(), 4, fullScreener, true);
                }
            }, 200L);
        }
        if (tempFilePath != null) {
            File file = new File(tempFilePath);
            if (file.exists() && file.delete()) {
                tempFilePath = null;
            }
        }
    }

    /**
     * Shared by every instance of this activity; startDualScreen and onDestroy reach it through
     * reflection and skip it when null.
     */
    private static Object screenCastHelper;

    public static void resetStatics() {
    }
}
