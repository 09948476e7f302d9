/*
 * Edits a slide's selected text through a dialog: doIt sets mode 4, copies the selection when it
 * lies within one paragraph, and opens a TextEditDialog with this object as listener. onTextEdited
 * later deletes or replaces the same selection inside one undo group, refreshes find-replace
 * results and the slide, and returns to mode 0. If there is no selection by then, the edit is
 * dropped.
 */
package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.app.FragmentManager;

import com.tf.show.doc.Slide;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.DocumentUtils;
import com.tf.show.doc.text.TextDocument;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.dialog.OnTextEditedListener;
import com.tf.thinkdroid.common.dialog.TextEditDialog;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowRenderHelper;
import com.tf.thinkdroid.show.ShowViewPlusActivity;
import com.tf.thinkdroid.show.findreplace.FindReplaceManager;
import com.tf.thinkdroid.show.findreplace.SlideFindReplaceManager;
import com.tf.thinkdroid.show.text.SelectableRootView;
import com.tf.thinkdroid.show.text.TextSelection;
import com.tf.thinkdroid.show.undo.UndoManager;

public final class TextEditAction extends ShowAction implements OnTextEditedListener {

	/**
	 * @param activity
	 *            the showPlusActivity
	 * @param labelResId
	 *            the action id
	 */
	public TextEditAction(final ShowViewPlusActivity activity, final int labelResId) {
		super(activity, 2131493026);
	}

	@Override
	protected final void doIt(ActionArgs args) {
		getShowActivity().getModeState().setMode(4);
		
		final ShowActivity activity = getShowActivity();
		final ShowRenderHelper modeState = getShowActivity().getModeState();
		String text = null;
		
		if (modeState.hasTextSelection()) {
			final SelectableRootView root = modeState.getRootView();
			final TextSelection range = root.getTextController().getSelection();
			final int start = range.getStart();
			final int end = range.getEnd();
			final DefaultStyledDocument doc = root.getDocument();
			
			// A selection spanning two paragraphs leaves text null, so the dialog opens without
			// preset text.
			if (doc.getParagraphElement(start).equals(doc.getParagraphElement(end))) {
				text = DocumentUtils.getText((TextDocument) doc, start, end - start);
			}
		}
		
		final ShowActivity cactivity = activity;
		final FragmentManager fm = ((Activity)cactivity).getFragmentManager();

		final TextEditDialog tfBaseDialogFragmnet = new TextEditDialog(cactivity, text, this);
		final String FragmentName = "TEXT_EDIT"; 

		tfBaseDialogFragmnet.show(fm, FragmentName);
		
		// super.doIt finds no result code and runs execute, whose perform returns false, so no
		// slide notice is sent from here.
		super.doIt(args);
	}
	
	@Override
	public final void onTextEdited(String text) {
		final ShowActivity activity = getShowActivity();
		final ShowRenderHelper modeState = activity.getModeState();

		if (modeState.hasTextSelection()) {
			final SelectableRootView root = modeState.getRootView();
			
			// for undo/redo
			final UndoManager undoManager = activity.getUndoManager();
			// The undo manager listens from before the edit until after it, so the removal or
			// replacement is recorded as one undoable step.
			undoManager.begin();
			root.getDocument().addUndoableEditListener(undoManager);

			final TextSelection range = root.getTextController().getSelection();

			final int start = range.getStart();
			final int end = range.getEnd();

			final DefaultStyledDocument doc = root.getDocument();
			final Slide slide = activity.getCurrentSlide();
			final FindReplaceManager findReplaceManager = 
				activity.getFindReplaceManager();

			final int remove = 0;
			// Empty text deletes the selection: start 4 and end 9 remove 5 characters at offset 4.
			if (text.length() == remove) {
				// delete
				
				final int length = end - start;
				DocumentUtils.removeText(doc, start, length);
				
				// for undo/redo
				root.getDocument().removeUndoableEditListener(undoManager);

				undoManager.end();
				undoManager.updateState();

				if (findReplaceManager != null && findReplaceManager instanceof SlideFindReplaceManager) {
					((SlideFindReplaceManager) findReplaceManager).refreshSlide(slide.getSlideId());
				}

				activity.getSlideSession().fireSlideUpdated(slide);

				modeState.setMode(0);
			} else {
				// change
				final int length = end - start;

				try {
					// Non-empty text replaces the range using the attributes of the character at
					// start; e.g. "abc" over start 4, end 9 swaps 5 characters for 3.
					doc.replace(start, length, text, doc.getCharacterElement(start).attributes);
				} catch (BadLocationException e) {
					// On a bad location the error is only printed; the refresh and the closing of
					// the undo group below still run.
					e.printStackTrace();
				}

				modeState.updateText();
				
				if (findReplaceManager != null && findReplaceManager instanceof SlideFindReplaceManager) {
					((SlideFindReplaceManager) findReplaceManager).refreshSlide(slide.getSlideId());
				}
				
				// In this branch the slide is refreshed while the undo listener is still attached,
				// unlike in the delete branch.
				activity.getSlideSession().fireSlideUpdated(slide);

				// for undo/redo
				root.getDocument().removeUndoableEditListener(undoManager);

				undoManager.end();
				undoManager.updateState();

				modeState.setMode(0);
			}
		}
	}
}
