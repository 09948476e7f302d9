/*
 * Base for actions that run in one path: a click, a menu item or a direct call goes to action,
 * which calls the subclass's doIt and then notifies the optional ActionHost. The static helpers
 * store and read the extras in an ActionArgs under private keys, so callers and actions share one
 * set of key names. Getters accept null args and then return null. Setters other than
 * setExtraActionType write directly, so they need non-null args.
 */
package com.tf.thinkdroid.common.app;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

/**
 * An action of an ActionFrameWorkActivity, registered there under its id with putAction. It runs
 * from a menu item, a click, or an activity result that comes back with its id as request code.
 * The extras are ActionArgs entries under fixed keys.
 */
public abstract class ActionDelegateBase implements View.OnClickListener, MenuItem.OnMenuItemClickListener {

	private static final String EXTRA_INTENT = "thinkdroid.action.intent";
	private static final String EXTRA_RESULT_CODE = "thinkdroid.action.resultcode";
	private static final String EXTRA_SELECTED = "thinkdroid.action.selected";
	private static final String EXTRA_ACTION_TYPE = "thinkdroid.action.type";
	private static final String EXTRA_DATA = "thinkdroid.action.data";
	private static final String EXTRA_FILE_NAME = "thinkdroid.action.filename";

	private final ActionFrameWorkActivity activity;

	private final int actionID;

	private ActionHost actionListener;

	public ActionDelegateBase(ActionFrameWorkActivity activity, int actionID) {
		this.activity = activity;
		this.actionID = actionID;
	}

	public ActionFrameWorkActivity getActivity() {
		return activity;
	}

	public int getActionID() {
		return actionID;
	}

	public void setActionListener(ActionHost listener) {
		actionListener = listener;
	}

	/**
	 * Runs the action with args (which may be null), then tells the listener.
	 */
	public void action(ActionArgs args) {
		// The listener is told only after doIt returns normally; if doIt throws, no ActionEvent is
		// sent.
		doIt(args);
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, args));
	}

	protected abstract void doIt(ActionArgs args);

	public boolean isEnabled() {
		return true;
	}

	/**
	 * Brings the enabled state of this action's menu item up to date.
	 */
	public void updateActionState() {
	}

	/**
	 * Called for this action's item each time the options menu is prepared.
	 */
	public void onPrepareMenuItem(MenuItem item) {
		// Uses isEnabled, which is true unless a subclass overrides it, so a menu item follows the
		// action's own rule each time the menu is prepared.
		item.setEnabled(isEnabled());
	}

	@Override
	public void onClick(View view) {
		// Clicks and menu items pass a new empty ActionArgs, so inside doIt every extra getter
		// returns null.
		action(new ActionArgs());
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		action(new ActionArgs());
		// Returning true marks the menu click as handled.
		return true;
	}

	private static Object get(ActionArgs args, String key) {
		// A null args is treated as having no entries, which lets doIt read extras whether or not
		// args were given.
		return args == null ? null : args.get(key);
	}

	public static Intent getExtraIntent(ActionArgs args) {
		return (Intent) get(args, EXTRA_INTENT);
	}

	public static void setExtraIntent(ActionArgs args, Intent intent) {
		// Calls args.put directly, so a null args throws NullPointerException; the getters, by
		// contrast, tolerate null.
		args.put(EXTRA_INTENT, intent);
	}

	/**
	 * @return the activity result code, or null when the action was not started by a result.
	 */
	public static Integer getExtraResultCode(ActionArgs args) {
		return (Integer) get(args, EXTRA_RESULT_CODE);
	}

	public static void setExtraResultCode(ActionArgs args, int resultCode) {
		// The code is boxed so that getExtraResultCode can return null when no result was stored.
		args.put(EXTRA_RESULT_CODE, Integer.valueOf(resultCode));
	}

	public static Object getExtraSelected(ActionArgs args) {
		return get(args, EXTRA_SELECTED);
	}

	public static void setExtraSelected(ActionArgs args, Object selected) {
		args.put(EXTRA_SELECTED, selected);
	}

	public static void setExtraActionType(ActionArgs args, String type) {
		// This setter alone skips a null args instead of failing.
		if (args != null)
			args.put(EXTRA_ACTION_TYPE, type);
	}

	public static Object getExtraData(ActionArgs args) {
		return get(args, EXTRA_DATA);
	}

	public static void setExtraData(ActionArgs args, Object data) {
		args.put(EXTRA_DATA, data);
	}

	public static Object getExtraFileName(ActionArgs args) {
		return get(args, EXTRA_FILE_NAME);
	}

	public static void setExtraFileName(ActionArgs args, String fileName) {
		args.put(EXTRA_FILE_NAME, fileName);
	}
}
