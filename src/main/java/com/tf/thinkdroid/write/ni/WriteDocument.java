package com.tf.thinkdroid.write.ni;

/**
 * A document open in the word engine, as the engine sees it: its ids, and the callbacks through
 * which the engine reports filtering, layout, paging, find, moves and edits.
 */
public interface WriteDocument {

	int getDocId();

	int getDocType();

	/** The engine's handle of this document. */
	int getNativeInstance();

	void setTotalPageCount(int count);

	void onFilterStarted(int docType, int docId, int viewId, int filterId);

	void onFilterEnded(int docType, int docId, int viewId, int filterId);

	void onLayoutStarted(int layoutMode);

	void onLayouting(int page, boolean changed);

	void onLayoutEnded(int totalPage, int layoutMode);

	void onPageChanged(int page);

	void onFindStarted(int totalPage);

	void onFindFinished(int docId, int count);

	void onMovedBy(float dx, float dy);

	void onZoomChanged();

	void onPositionSelected();

	void onReadyInternalClip(int internalClip, int length);

	void onShapeInserted(int storyIndex, int shapeIndex);

	void onUndoRedo(boolean undo, int count);

	void onActionErrorHappened(int actionID, int requestID);
}
