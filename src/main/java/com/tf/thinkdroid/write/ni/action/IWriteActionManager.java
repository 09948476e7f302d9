package com.tf.thinkdroid.write.ni.action;

import com.tf.thinkdroid.common.app.ActionArgs;

/**
 * The actions of a write screen, by id.
 */
public interface IWriteActionManager {

	FindContext getFindContext();

	Object getFinderViewAction(int id);

	void performAction(int id);

	void performAction(int id, ActionArgs args);

	TtsHelper getTtsHelper();
}
