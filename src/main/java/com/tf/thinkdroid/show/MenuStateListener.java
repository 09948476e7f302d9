/*
 * Updates menu state when a StateChangeEvent carries new state code 5, and ignores every other
 * code. It enables the change-log item according to the slide count, then passes the holder's
 * document to the document preferences' update.
 */
package com.tf.thinkdroid.show;

import com.tf.thinkdroid.common.widget.OptionsMenuController;
import com.tf.thinkdroid.show.doc.DocumentHolder;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

/**
 * Listens to the event related to the state of menu.
 */


final class MenuStateListener implements StateChangeListener {

	private final ShowActivity activity;
	
	MenuStateListener(ShowActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void stateChanged(StateChangeEvent event) {
        int afterStateCode = (Integer) event.getNewValue();
        
        switch (afterStateCode) {

        case 5: {
            boolean isHasContent = activity.slideSession.getDocumentRef().holder.document.getSlideCount() > 0;
            final OptionsMenuController replaceController = activity.getReplaceController();
            // Enabled only when the document has a slide. When isDropBoxFile and isDropBoxLogin
            // are both true, it is enabled even with zero slides.
            replaceController.setEnabled(R.id.ppt_option_menu_changelog, isHasContent);
            if (activity.isDropBoxFile()) {
                if (activity.isDropBoxLogin()) {
                    replaceController.setEnabled(R.id.ppt_option_menu_changelog, true);
                }
            }

            DocumentHolder exportedHolder = activity.slideSession.getDocumentRef().holder;
            activity.getDocumentPref().update(exportedHolder.document);
            break;
        }
        
        default:
            break;
        }
    
	}

}
