package com.tf.thinkdroid.write.ni.action;

import android.widget.SearchView;

import com.tf.thinkdroid.write.ni.viewer.AbstractWriteActivity;

/**
 * The find of the write screen: a query from the search view finds its first hit from the current
 * page, and the previous and next buttons step through the hits.
 */
public class FindContext implements SearchView.OnQueryTextListener {
	private final AbstractWriteActivity activity;
	private String key = "";
	private int hits;

	public FindContext(AbstractWriteActivity activity) {
		this.activity = activity;
	}

	/** The listener of the find view's queries. */
	public Object getFinderViewAction(int id) {
		return this;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		key = query == null ? "" : query;
		find(3);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String text) {
		key = text == null ? "" : text;
		return false;
	}

	/** Finds the previous hit, or else the next one; false without a key or hits. */
	public boolean onFindButtonPressed(boolean previous) {
		if (key.isEmpty() || hits == 0) {
			return false;
		}
		find(previous ? 2 : 1);
		return true;
	}

	private void find(int command) {
		if (!key.isEmpty()) {
			activity.getWriteInterface().find(activity.getDocId(), key, false, false, command);
			activity.getWriteView().invalidate();
		}
	}

	public void onStarted() {
		hits = 0;
	}

	public void onFinished(int totalCount, int hitCount) {
		hits = hitCount;
	}

	public void onClose() {
		key = "";
		hits = 0;
	}
}
