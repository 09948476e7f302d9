package com.tf.thinkdroid.write.ni.ui;

import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.viewer.WriteViewerActivity;

/**
 * Has the viewer's options menu prepared again when the document's state changes, so that items
 * such as undo and redo follow it.
 */
public class WriteViewerStatusManager implements IWriteStatusManager {
	private final WriteViewerActivity activity;
	private final WriteInterface writeInterface;
	private boolean canUndo, canRedo;

	public WriteViewerStatusManager(WriteViewerActivity activity, WriteInterface writeInterface) {
		this.activity = activity;
		this.writeInterface = writeInterface;
	}

	@Override
	public void updateUIStatus(int what, boolean force) {
		int docId = activity.getDocId();
		boolean undo = writeInterface.canUndo(docId), redo = writeInterface.canRedo(docId);
		if (force || undo != canUndo || redo != canRedo) {
			canUndo = undo;
			canRedo = redo;
			activity.invalidateOptionsMenu();
		}
	}
}
