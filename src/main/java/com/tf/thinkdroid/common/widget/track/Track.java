/*
 * Keeps the tracked target apart from the selected object within it; update sets the first and
 * setSelection the second.
 */
package com.tf.thinkdroid.common.widget.track;

/**
 * What a view tracks on its content: a target (e.g. a group of shapes) and the object of it that
 * is selected.
 */
public interface Track {
	Object getTarget();

	/** takes the new target; null keeps the present one and refreshes the selection */
	void update(Object target);

	void setSelection(Object object);

	void clearSelection();

	void release();
}
