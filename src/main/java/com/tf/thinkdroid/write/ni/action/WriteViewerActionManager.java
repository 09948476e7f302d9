/*
 * Each inner Action registers itself with the activity as it is built, so building one is enough
 * to make its id work. performAction later finds the delegate by id through the activity. The
 * constructor must run with the action bar ready, because it adds the items there. FREE_DRAW
 * reuses the activity's own action instead of an Action from this class.
 */
package com.tf.thinkdroid.write.ni.action;

import android.net.Uri;
import android.os.AsyncTask;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.util.ShareFileTask;
import com.tf.thinkdroid.common.widget.ActionBarManager;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.viewer.WriteViewerActivity;
import com.tf.thinkdroid.write.ni.viewer.WriteViewerShareHandler;
import com.tf.thinkdroid.write.ni.viewer.dialog.MemoDialog;
import com.tf.write.R;

/**
 * Registers the viewer's actions with the activity, and its action bar items: memo, free draw,
 * export as PDF and the text encoding. It also runs the actions of the send dialog: the original
 * file, and the pages as separate images (0) or as one zip (1).
 */
public class WriteViewerActionManager implements IWriteActionManager {
	/**
	 * SHARE_IMAGES and SHARE_IMAGES_ZIP are 0 and 1, not in the 9999xxx range the other ids use.
	 */
	public static final int SHARE_IMAGES = 0, SHARE_IMAGES_ZIP = 1, FIND = 9999005, SHARE_FILE = 9999019, MEMO = 9999024,
			FREE_DRAW = 9999027, FIND_VIEW = 9999053, CLEAR_SELECTION = 9999058, CLEAR_SHAPE_SELECTION = 9999059,
			EXPORT_PDF = 9999066, TEXT_ENCODING = 9999070;

	private final WriteViewerActivity activity;
	private final WriteInterface writeInterface;
	private final FindContext findContext;
	private final TtsHelper ttsHelper = new TtsHelper();
	/**
	 * Built on the first MEMO action and reused by every later one.
	 */
	private MemoDialog memoDialog;

	private class Action extends ActionDelegateBase {
		Action(int id) {
			super(activity, id);
			activity.putAction(id, this);
		}

		@Override
		protected void doIt(ActionArgs args) {
			int docId = activity.getDocId();
			switch (getActionID()) {
			case MEMO:
				if (memoDialog == null) {
					memoDialog = new MemoDialog(activity, writeInterface, activity);
				}
				// Shows mode 1 when the engine reports a comment for this document, otherwise mode
				// 2.
				memoDialog.show(writeInterface.isComment(docId) ? 1 : 2);
				break;
			case EXPORT_PDF:
				new WriteViewerShareHandler(activity).exportPDF();
				break;
			case SHARE_IMAGES:
			case SHARE_IMAGES_ZIP:
				// True only for SHARE_IMAGES, which gives separate images. The zip case passes
				// false, and the second argument is false in both cases.
				new WriteViewerShareHandler(activity).exportImage(getActionID() == SHARE_IMAGES, false);
				break;
			case TEXT_ENCODING:
				activity.showTextEncodingDialog(activity.getDocumentSessionManager().getFilePath(),
						activity.getDocumentSessionManager().getUri(), null);
				break;
			case SHARE_FILE:
				// The extra data is shared only if it is a Uri; otherwise the activity's own
				// intent data is shared. A null name stays null rather than becoming "null".
				Object data = getExtraData(args);
				Object name = getExtraFileName(args);
				// Runs on the thread pool, so the share does not wait behind other serial
				// AsyncTasks.
				new ShareFileTask(activity, 2, name == null ? null : name.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						data instanceof Uri ? (Uri) data : activity.getIntent().getData());
				break;
			// The only registered ids with no case of their own are CLEAR_SELECTION and
			// CLEAR_SHAPE_SELECTION. For both, the range collapses to 0,0 and the view redraws
			// without a selection.
			default:
				writeInterface.setRange(docId, 0, 0);
				activity.getWriteView().invalidate();
			}
		}
	}

	public WriteViewerActionManager(WriteViewerActivity activity, WriteInterface writeInterface) {
		this.activity = activity;
		this.writeInterface = writeInterface;
		findContext = new FindContext(activity);
		// EXPORT_PDF gets its Action here, so below only its menu item is added.
		for (int id : new int[] { SHARE_IMAGES, SHARE_IMAGES_ZIP, SHARE_FILE, EXPORT_PDF, CLEAR_SELECTION, CLEAR_SHAPE_SELECTION }) {
			new Action(id);
		}
		ActionBarManager bar = activity.getActionbarManager();
		bar.addActionItem(MEMO, activity.getString(R.string.tf_write_ni_dialog_memo), null, true);
		new Action(MEMO);
		bar.addActionItem(FREE_DRAW, activity.getString(R.string.tf_write_ni_free_draw), null, true);
		// The activity supplies the free-draw action, so no Action is built for FREE_DRAW.
		activity.putAction(FREE_DRAW, activity.getInsertFreeDrawAction());
		bar.addItem(EXPORT_PDF, activity.getString(R.string.tf_write_ni_export_pdf), null, true);
		bar.addItem(TEXT_ENCODING, activity.getString(R.string.tf_write_ni_text_encoding), null, true);
		new Action(TEXT_ENCODING);
	}

	@Override
	public FindContext getFindContext() {
		return findContext;
	}

	@Override
	public Object getFinderViewAction(int id) {
		return findContext.getFinderViewAction(id);
	}

	@Override
	public void performAction(int id) {
		performAction(id, new ActionArgs());
	}

	@Override
	public void performAction(int id, ActionArgs args) {
		ActionDelegateBase action = activity.getAction(id);
		// Ids with no registered action, for example FIND here, are ignored without error.
		if (action != null) {
			action.action(args);
		}
	}

	@Override
	public TtsHelper getTtsHelper() {
		return ttsHelper;
	}
}
