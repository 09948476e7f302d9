/*
 * Drives the save and save-as menu actions on top of the common SaveAction. The constructor picks,
 * by action ID, which provider controls gate the action and listens to them; updateActionState
 * enables the item only when all are satisfied, while onPrepareMenuItem adds modification and DRM
 * checks. doIt marks save-as requests and fires "beforeSave" before delegating, and
 * notifySavedThumbnails announces the saved thumbnail for ordinary documents.
 */
package com.tf.thinkdroid.calc.edit;

import android.util.Log;
import android.view.MenuItem;

import com.tf.common.api.DocumentContext;
import com.tf.common.framework.context.ContextLocator;
import com.tf.cvcalc.doc.CVBook;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;
import com.tf.thinkdroid.calc.ctrl.ControlListener;
import com.tf.thinkdroid.calc.ctrl.ControlProvider;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.BeamSupport;

/** 저장 / 다른 이름으로 저장 동작 */
public final class CalcSaveAction
        extends com.tf.common.framework.commonaction.SaveAction implements ControlListener {

    private CalcControl[] actions;

    /**
     * 생성자.
     */
    public CalcSaveAction(TFActivity activity, int actionID, ControlProvider provider) {
        super(activity, actionID);

        // The ID tested here is the one doIt treats as save-as; it and the two IDs below each get
        // four controls, and any other ID leaves actions null so updateActionState always enables
        // the item.
        if (getActionID() == 2131493059) {
            actions = new CalcControl[]{
                    provider.getControl(0),
                    provider.getControl(1),
                    provider.getControl(7),
                    provider.getControl(38)
            };

            for (int i = 0; i < actions.length; i++) {
                actions[i].addListener(this);
            }
        } else if (getActionID() == 2131493498
                || getActionID() == 2131493064) {
            actions = new CalcControl[]{
                    provider.getControl(13),
                    provider.getControl(0),
                    provider.getControl(1),
                    provider.getControl(7)
            };

            for (int i = 0; i < actions.length; i++) {
                actions[i].addListener(this);
            }
        }
    }

	@Override
	public final void updateActionState() {
        CalcViewPlusActivity activity = (CalcViewPlusActivity) getActivity();
        if (actions != null) {
            for (int i = 0; i < actions.length; i++) {
                if (!actions[i].isSatisfied()) {
                	activity.setMenuItemEnabled(getActionID(), false);
                    return;
                }
            }
        }
    	activity.setMenuItemEnabled(getActionID(), true);
	}

    @Override
    protected final void notifySavedThumbnails(DocumentContext context) {
        ContextLocator locator = ContextLocator.getLocator(context.getDocument());
        // Embedded, view-only, new, temporary, linked and cache-file documents get no event;
        // otherwise the event's new value is the locator's document key.
        if (!locator.isEmbedded() && !locator.isViewOnly() && !locator.isNewDocument()
                && !locator.isTemporary() && locator.getLinkedSource() == null
                && !((TFActivity) context).getIntent().getBooleanExtra(
                        "is_cache_file", false)) {
            CVMutableEvent event = CVMutableEvent.obtain(
            		getActivity(), "savedThumbnails", null, locator.getDocumentKey());
            ((CalcViewPlusActivity) getActivity()).propertyChange(event);
            event.recycle();
        }
    }

    @Override
    protected final void doIt(ActionArgs args) {
		if (getActionID() == 2131493059) {
			// The save-as flag is only ever set to true here; for other IDs the args pass through
			// unchanged.
			args.put("action.save.saveas", Boolean.valueOf(true));
		}

        // notify listeners before saving.
		CVMutableEvent event = CVMutableEvent.obtain(
				this.getActivity(), "beforeSave", null, null);
		((CalcViewPlusActivity) getActivity()).propertyChange(event);
		event.recycle();

        Log.d("Calcdroid", "save starting...");
        super.doIt(args);
        Log.d("Calcdroid", "save finished");
    }

	@Override
	public final void onPrepareMenuItem(MenuItem menu) {

        CalcViewPlusActivity activity = ((CalcViewPlusActivity) getActivity());
		CVBook book = activity.getBook();
        ContextLocator locator = ContextLocator.getLocator(book);
        boolean available;

        // Save-as depends only on DRM write permission, while plain save needs a new or modified
        // document, or Beam support with pen mode on.
        if (getActionID() == 2131493059) {
            available = locator.getBoolean("drm_write_permission", true);
        } else {
            available = locator.isNewDocument() || locator.isModified();
            if (BeamSupport.isSupported() && activity.penMode) {
	            available = true;
            }
        }

        // check DRM
        ContextLocator contextLocator = ContextLocator.getLocator(book);
        // The DRM check runs after both branches, so pen mode cannot enable saving when write
        // permission is false; a missing key counts as permitted.
        if (available && !contextLocator.getBoolean("drm_write_permission", true)) {
        	available = false;
        }
		menu.setEnabled(available);
	}

}
