/*
 * A dialog for viewing, adding, editing, deleting and stepping through document comments through
 * the native write interface. show(int) sets the action id before display. Action 2 opens an empty
 * editor for a new comment. Action 1 starts at the comment that getCommentIndex reports when
 * isComment is true; other cases start at comment 0. Edits are written to the native document on
 * OK and before moving with prev/next, and each change clears redo history and pushes an undo
 * entry. dismiss is disabled, so only superDismiss closes the dialog, which also restores the
 * caret handle.
 */
package com.tf.thinkdroid.write.ni.viewer.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.tf.thinkdroid.common.util.DensityUtil;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.ui.CommentInfo;
import com.tf.thinkdroid.write.ni.util.CommentInputLengthFilter;
import com.tf.thinkdroid.write.ni.viewer.DocumentSessionManager;
import com.tf.thinkdroid.write.ni.viewer.WriteViewPlusActivity;

public class MemoDialog extends AlertDialog implements View.OnClickListener {
	
    EditText memoEditText;
    private boolean canceled;
    /**
     * Text last loaded from the native side, compared with the editor on navigation to detect
     * unsaved edits.
     */
    private String mCurrentComment = "";
    private ImageButton prevButton;
    private ImageButton nextButton;
    WriteInterface mNativeInterface;
    WriteViewPlusActivity activity;
    /**
     * Set by show(int); 2 means adding, 1 and other values show existing comments.
     */
    int mActionId;
    private Resources res;
    /**
     * Zero-based index of the displayed comment, passed to every native comment call and wrapped
     * by navigation.
     */
    int curIndex;
    
	public MemoDialog(Context context, WriteInterface nativeInterface, WriteViewPlusActivity mainActivity) {
		super(context);
		this.mNativeInterface = nativeInterface;
		this.activity = mainActivity;
		init();
	}
	
	/**
	 * AlertDialog buttons call dismiss after their click handler, so this empty override keeps the
	 * dialog open after Delete and routes real closing through superDismiss.
	 */
	@Override
	public void dismiss() {
		// the dialog is closed only through superDismiss()
	}
	
	/**
	 * Closes the window, shows the caret handle again, and refreshes the action mode and action
	 * bar menus only when the session manager reports the document as modified.
	 */
	public void superDismiss(){
		super.dismiss();
		activity.getWriteView().setCaretHandlerVisible(true);
		DocumentSessionManager dsm = activity.getDocumentSessionManager();
		if(dsm != null && dsm.isModified()) {
			activity.transitionActionModeMenu();
			activity.transitionActionbarMenu(true);
		}
	}
	
	private void init(){
		res = activity.getResources();
		Context context = getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.write_note_dialog, null);
		setView(view);
		setTitle(res.getString(R.string.tf_write_ni_dialog_memo));
		
		memoEditText = (EditText) view.findViewById(R.id.commentEditText);
		prevButton = (ImageButton)view.findViewById(R.id.commentPrevButton);
		nextButton = (ImageButton)view.findViewById(R.id.commentNextButton);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
        
		if(memoEditText != null) {
			InputFilter[] filters = new InputFilter[1];
			filters[0] = new CommentInputLengthFilter(activity);
			memoEditText.setFilters(filters);
		}
		
		// Close discards any unsaved text in the editor.
		setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.tf_write_ni_close), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				superDismiss();
			}	
		});
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.tf_write_ni_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				String str = memoEditText.getText().toString();
				if(mActionId == 2){	// add
					// The same user name is passed as both the author id and the initial of the
					// new comment.
					String commentId = DensityUtil.getUserName(context);
					mNativeInterface.insertComment(activity.getDocId(), commentId, commentId, str, false);
					activity.clearRedoableHistories();
					activity.pushUndoableHistory(-1);
				}else{	// edit
					// Editing rereads the stored text and writes only when it differs, so OK on an
					// unchanged comment leaves the undo history alone.
					CommentInfo info = new CommentInfo();
					mNativeInterface.getCommentInfo(activity.getDocId(), curIndex, info);
					
					if(!str.equals(info.data)) {
						mNativeInterface.modifyComment(activity.getDocId(), curIndex, str);
						activity.clearRedoableHistories();
						activity.pushUndoableHistory(-1);
					}
				}
				superDismiss();
			}
		});
		// Delete does not close the dialog; clearInput shows the next remaining comment and closes
		// only when none is left.
		setButton(DialogInterface.BUTTON_NEGATIVE, res.getString(R.string.tf_write_ni_delete), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				clearInput();
				
				activity.clearRedoableHistories();
				activity.pushUndoableHistory(-1);
			}
		});
	}
	
	/**
	 * Deletes the comment at curIndex, then shows whatever now sits at that index, falling back to
	 * index 0, and closes when neither lookup succeeds. With three comments and curIndex 2,
	 * deletion leaves two, the lookup at 2 fails, and comment 0 is shown.
	 */
	public void clearInput(){
		mNativeInterface.deleteComment(activity.getDocId(), curIndex);
		this.setTitle(res.getString(R.string.tf_write_ni_dialog_memo));
		memoEditText.setText("");
		mCurrentComment = "";
		
		CommentInfo info = new CommentInfo();
		if(!mNativeInterface.getCommentInfo(activity.getDocId(), curIndex, info)) {
			curIndex = 0;
			if(!mNativeInterface.getCommentInfo(activity.getDocId(), curIndex, info)) {
				superDismiss();
				return;
			}
		}
		// With one comment or none left, both arrows are disabled; nothing here enables them
		// again.
		if(info.total <= 1){
			prevButton.setEnabled(false);
			nextButton.setEnabled(false);
		}
		// Moves the document position with the same arguments the next button uses.
		mNativeInterface.goToWhatNumber(activity.getDocType(), activity.getDocId(), 5, 1, 1);
		memoEditText.setText(info.data);
		mCurrentComment = info.data;
		// Title suffix is the initial followed by the one-based index, so initial "AB" at index 0
		// gives " [AB1]".
		String indexStr = " [" + info.initial + (info.index + 1) + "]";
		
		// A null initial is treated as no comment, so title suffix and text are cleared.
		if(info.initial == null){
			indexStr = "";
			memoEditText.setText("");
			mCurrentComment = "";
		}
		setTitle(res.getString(R.string.tf_write_ni_dialog_memo) + indexStr);
	}
	
	/**
	 * On Tab, the hover state follows focus between the arrows so only the focused one looks
	 * hovered, and focus elsewhere clears both. The event always continues to the default
	 * dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		if(event.getKeyCode() == KeyEvent.KEYCODE_TAB){
			View focusView = getCurrentFocus();
			if(focusView != null){
				if(focusView.equals(prevButton)){
					prevButton.requestFocus();
					prevButton.setHovered(true);
					nextButton.setHovered(false);
				}else if(focusView.equals(nextButton)){
					nextButton.requestFocus();
					nextButton.setHovered(true);
					prevButton.setHovered(false);
				}else{
					nextButton.setHovered(false);
					prevButton.setHovered(false);
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * The default back handling cancels, and cancel ends in the no-op dismiss, so superDismiss
	 * does the actual closing.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		superDismiss();
	}

	/**
	 * A pending edit of the displayed comment is saved before moving, with the undo entry pushed
	 * before the native change.
	 */
	public void onClick(View v) {
		String currentComment = memoEditText.getText().toString();
		if (!mCurrentComment.equals(currentComment)) {
			activity.clearRedoableHistories();
			activity.pushUndoableHistory(-1);
			mNativeInterface.modifyComment(activity.getDocId(), curIndex, currentComment);
		}
		CommentInfo info = new CommentInfo();
		if(v.getId() == R.id.commentNextButton ){
			mNativeInterface.goToWhatNumber(activity.getDocType(), activity.getDocId(), 5, 1, 1);		
			// Next wraps: with three comments, index 2 becomes 3, the lookup fails, and index 0 is
			// loaded.
			curIndex ++;
			if(!mNativeInterface.getCommentInfo(activity.getDocId(), curIndex, info)){
				curIndex = 0;
				mNativeInterface.getCommentInfo(activity.getDocId(), curIndex, info);
			}
			// The view updates only when curIndex is below the reported total.
			if(info.total > curIndex){
				this.setTitle(res.getString(R.string.tf_write_ni_dialog_memo) + " ["+ info.initial + (info.index + 1) + "]");
				memoEditText.setText(info.data);
				memoEditText.setSelection(info.data.length());
				mCurrentComment = info.data;
			}
			prevButton.setHovered(false);
		}else if(v.getId() == R.id.commentPrevButton ){
			mNativeInterface.goToWhatNumber(activity.getDocType(), activity.getDocId(), 5, 1, 2);
			// Previous wraps the other way. With three comments, index 0 becomes -1, and the info
			// read at 0 supplies total 3. If the lookup at -1 failed, curIndex becomes 2 and that
			// comment is loaded.
			curIndex --;
			boolean isSuc = mNativeInterface.getCommentInfo(activity.getDocId(), curIndex, info);
			if(curIndex == -1){
				mNativeInterface.getCommentInfo(activity.getDocId(), 0, info);
			}
			if(!isSuc){
				curIndex = info.total - 1;
				mNativeInterface.getCommentInfo(activity.getDocId(), curIndex, info);
			}

			// A negative index, as when the total is 0, leaves the view unchanged.
			if(curIndex >= 0){
				this.setTitle(res.getString(R.string.tf_write_ni_dialog_memo) + " ["+ info.initial + (info.index + 1) + "]");
				memoEditText.setText(info.data);
				memoEditText.setSelection(info.data.length());
				mCurrentComment = info.data;
			}
			nextButton.setHovered(false);
		}
	}

	/**
	 * Callers cannot attach cancel or dismiss callbacks; closing side effects live in superDismiss
	 * instead.
	 */
	@Override
	public void setOnCancelListener(OnCancelListener listener) {
		// ignored
	}

	@Override
	public void setOnDismissListener(OnDismissListener listener) {
		// ignored
	}

	@Override
	public void show() {
		// Picks the starting comment or empty editor according to mActionId before the window
		// appears.
		CommentInfo info = new CommentInfo();
		boolean isComment = mNativeInterface.isComment(activity.getDocId());
		if(isComment && mActionId == 1) {
			curIndex = mNativeInterface.getCommentIndex(activity.getDocId());
			mNativeInterface.getCommentInfo(activity.getDocId(), curIndex, info);
			memoEditText.setText(info.data);
			mCurrentComment = info.data;
			this.setTitle(res.getString(R.string.tf_write_ni_dialog_memo) + " ["+ info.initial + (info.index + 1) + "]");
			mNativeInterface.goToWhatNumber(activity.getDocType(), activity.getDocId(), 5, curIndex, 0);
		} else if(mActionId == 2) {
			memoEditText.setText(null);
			this.setTitle(res.getString(R.string.tf_write_ni_dialog_memo));
		} else {
			curIndex = 0;
			mNativeInterface.getCommentInfo(activity.getDocId(), curIndex, info);
			memoEditText.setText(info.data);
			this.setTitle(res.getString(R.string.tf_write_ni_dialog_memo) + " ["+ info.initial + (info.index + 1) + "]");
			mNativeInterface.goToWhatNumber(activity.getDocType(), activity.getDocId(), 5, curIndex, 0);
		}
		// Puts the caret at the end of the loaded text.
		memoEditText.setSelection(memoEditText.length());
		
		// The total is read at index 0, independent of which comment is shown.
		mNativeInterface.getCommentInfo(activity.getDocId(), 0, info);
		int totalComments = info.total;
		// Add mode hides the arrows. Otherwise they are visible but enabled only for action 1 with
		// more than one comment.
		if(mActionId == 2){
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		} else {
			if(prevButton.getVisibility() != View.VISIBLE) {
				prevButton.setVisibility(View.VISIBLE);
			}
			if(nextButton.getVisibility() != View.VISIBLE) {
				nextButton.setVisibility(View.VISIBLE);
			}
			prevButton.setEnabled(mActionId == 1 && totalComments > 1);
			nextButton.setEnabled(mActionId == 1 && totalComments > 1);
		}
		// Requests the soft keyboard for the editor 200 ms after the dialog appears, posted
		// through the activity's handler.
		setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	            activity.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						imm.showSoftInput(memoEditText, 0);
					}
				}, 200);
			}
		});
		// getButton only returns the buttons after show has created them, so the Delete button is
		// adjusted afterwards.
		super.show();
		// Delete is usable only for action 1 and is hidden entirely when adding.
		getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled((mActionId == 1));
		Button delBt = getButton(DialogInterface.BUTTON_NEGATIVE);
		if(mActionId == 2){
			delBt.setVisibility(View.GONE);
		} else {
			delBt.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Calling show() directly instead reuses the last action id, which starts at 0.
	 */
	public void show(int actionId){
		mActionId = actionId;
		show();
	}
    
}
