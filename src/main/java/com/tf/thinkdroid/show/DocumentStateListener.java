/*
 * Reacts to document state changes by driving ShowActivity. It reads the integer new and old state
 * codes from each StateChangeEvent and runs two switches on the new code: the first sets up slide
 * views, and the second handles the progress dialog, load errors and menu enabling. Code 5 matches
 * both switches, so its view work runs before its menu work. Some work is posted through postOnUi,
 * and the rest calls the activity directly on the calling thread. Every event ends with
 * setActionbarVisible, whose argument can be true only for codes 1 and 10.
 */
package com.tf.thinkdroid.show;

import android.view.View;

import com.tf.common.drm.DRMException;
import com.tf.common.framework.documentloader.DocumentLoadResult;
import com.tf.show.doc.ShowDoc;
import com.tf.thinkdroid.common.widget.ActionBarManager;
import com.tf.thinkdroid.common.widget.OptionsMenuController;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

import java.io.FileNotFoundException;

final class DocumentStateListener implements StateChangeListener {
    /**
     * Set after the first code-4 event, so that event's end-of-slideshow and action bar work is
     * posted only once per listener instance.
     */
    private boolean initialized = false;
    
    final ShowActivity activity;

    DocumentStateListener(ShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts progress dialog dismissal to the UI thread; codes -2, -1 and 5 use it.
     */
    private void scheduleUpdate() {
        activity.postOnUi(new Runnable() {
            @Override
            public final void run() {
                activity.dismissProgressDialog();
            }
        });
    }
    
    @Override
    public final void stateChanged(StateChangeEvent event) {
        int afterStateCode = (Integer) event.getNewValue();
        int beforeStateCode = (Integer) event.getOldValue();
        
        // Stays false unless the second switch sets it, so every code other than 1 and 10 passes
        // false to setActionbarVisible.
        boolean isActionbarVisible = false;
        
        switch (afterStateCode) {

            case 2:
                activity.getPageLayout().refresh();
                activity.resetSlideViews();

                break;
                
            case 3:
                activity.startExportThread();

                // A count of zero both hides slide text and shows the empty view instead of
                // preparing a slide.
                int numSlides = activity.getSlideSession().getDocumentRef().holder.getSlideCount();
                
                activity.setSlideTextHidden(numSlides == 0);

                try {
                    // A sideSyncPage of -1 falls back to index 0; any other value is used as the
                    // slide index.
                    int slideIdx = activity.sideSyncPage != -1 ? activity.sideSyncPage : 0;
                    if (numSlides > 0) {
                        activity.getSlideViewPool().prepare(slideIdx);
                    } else {
                        activity.getFlowSlideView().showEmpty();
                    }
                    activity.setPageNumbering(true);
                    activity.setBottomBarVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after the preparation above, and reads sideSyncPage again when it runs, so
                // it uses the value at that time rather than at the event.
                activity.postOnUi(new Runnable() {
                    @Override
                    public final void run() {
                        DebugLog.debug(" STATE_DOCUMENT_READY : call FlowSlideView requestLayout ");
                        activity.getFlowSlideView().requestLayout();
                        int slideIdx = activity.sideSyncPage != -1 ? activity.sideSyncPage : 0;
                        activity.getSlideSession().setSelectedSlide(slideIdx);
                        if (activity.viewOptions.firstPositioning) {
                            activity.getFlowSlideView().setFirstPositioning();
                        }
                    }
                });

                break;
                
            case 4:
                // Once initialized is true, later code-4 events do nothing.
                if (!initialized) {
                    activity.postOnUi(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                activity.onEndSlideshow();
                                activity.getActionbarManager().show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Set on the calling thread right after posting, before the posted task has
                    // run.
                    initialized = true;
                }

                break;
                
            case 5: {
                // Uses the same page choice as code 3: sideSyncPage, or slide 0 when it is -1.
                int pageIndex = activity.sideSyncPage != -1 ? activity.sideSyncPage : 0;
                activity.getSlideViewPool().requestDraw(pageIndex, true, 4);

                // The manager may be null here, so it is checked before show is called.
                final ActionBarManager actionbarManager = activity.getActionbarManager();
                if (actionbarManager != null && !actionbarManager.isShowing()) {
                    actionbarManager.show();
                }
                
                activity.loadPreferences();
                activity.invalidateOptionsMenu();
                activity.loadSuggestionWords();
                activity.startBackgroundTask();
                break;
            }
        }
        
        switch (afterStateCode) {
            case -2:
                scheduleUpdate();
                break;
                
            // Picks the error report by the type of error stored on the document holder: an
            // OutOfMemoryError gets a plain message, a DRMException gets an error dialog with its
            // message, and anything else gets a DocumentLoadResult.
            case -1:
                scheduleUpdate();
                
                Throwable t = activity.slideSession.getDocumentRef().holder.error;
                if (t instanceof OutOfMemoryError) {
                    String oomMessage = activity.getString(2131165535);
                    activity.showMessage(oomMessage);
                } else if (t instanceof DRMException) {
                    activity.showError(activity.getString(2131165964), t.getMessage(), t, activity);
                } else {
                    int errorCode;
                    
                    // Example: a FileNotFoundException gives code 1007; any other error, including
                    // a null one, gives 1006.
                    if (t instanceof FileNotFoundException) {
                        errorCode = 1007;
                    } else {
                        errorCode = 1006;
                    }
                    
                    ShowDoc showDoc = activity.slideSession.getDocumentRef().holder.document;
                    int docbaseType = ShowActivity.getDocumentTypeCode(activity.slideSession.getFilePath());
                    
                    DocumentLoadResult loadError = new DocumentLoadResult(false, showDoc, docbaseType, errorCode, t);
                    activity.showLoadError(loadError);
                }

                break;
                
            // The action bar is made visible unless the launching intent carries the boolean extra
            // "newfile" set to true.
            case 1: {
                if (!activity.getIntent().getBooleanExtra("newfile", false)) {
                    isActionbarVisible = true;
                }
                
                break;
            }  
            
            case 5: {
                scheduleUpdate();

                // Document preferences are loaded unless the previous state code was 6; any
                // Throwable from loading is swallowed so the menu updates below still run.
                if (beforeStateCode != 6) {
                    try {
                        activity.getDocumentPref().load(activity.slideSession.getDocumentRef().holder.document);
                        
                    } catch (Throwable e) {
                        // do nothing.
                    }
                }

                // The note-view and replace menu items are enabled only when the document has at
                // least one slide.
                boolean isHasContent = activity.slideSession.getDocumentRef().holder.document.getSlideCount() > 0;
                final OptionsMenuController replaceController = activity.getReplaceController();
                replaceController.setEnabled(R.id.ppt_menu_view_note, isHasContent);
                replaceController.setEnabled(R.id.ppt_menu_replace, isHasContent);

                break;
            }
            
            // Shows the progress dialog on the UI thread; codes -2, -1 and 5 later dismiss it
            // through scheduleUpdate.
            case 10: {
                activity.postOnUi(new Runnable() {
                    @Override
                    public final void run() {
                        activity.showProgressDialog();
                    }
                });

                isActionbarVisible = true;
                
                break;
            }
        }
        
        activity.setActionbarVisible(isActionbarVisible);
    }    
}
