/*
 * Keeps an order array that maps each shown position to a position in the wrapped adapter, and
 * every getter goes through it. setDragState marks which shown position is being dragged, and
 * moveDragItem shifts entries as the finger passes rows. commitDrag writes the order back into an
 * ArrayAdapter, and that adapter's change notice then resets the order to identity.
 */
package com.tf.thinkdroid.common.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Shows the rows of another adapter in an order that a drag changes: the dragged row, left blank
 * while dragged, moves to the position under the finger. Committing puts the items of a wrapped
 * ArrayAdapter in that order.
 */
public class DraggableListAdapter extends BaseAdapter {
	private final ListAdapter adapter;
	/**
	 * order[shown] is the wrapped position; resetOrder makes it the identity.
	 */
	private int[] order;
	private int dragPosition = -1;

	public DraggableListAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		resetOrder();
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// Any change to the wrapped data drops an order that has not been committed.
				resetOrder();
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	void resetOrder() {
		order = new int[adapter.getCount()];
		for (int i = 0; i < order.length; i++)
			order[i] = i;
	}

	/** Starts dragging the row at position, or with false, ends the drag. */
	public void setDragState(boolean dragging, int position) {
		dragPosition = dragging ? position : -1;
		notifyDataSetChanged();
	}

	/** Moves the dragged row to position. */
	public void moveDragItem(int position) {
		// Example: with order [0,1,2,3], dragging 0 to 2 shifts 1 and 2 up one place, giving
		// [1,2,0,3]; dragging 3 to 1 instead gives [0,3,1,2].
		if (dragPosition < 0 || position == dragPosition)
			return;
		int moved = order[dragPosition];
		int step = position > dragPosition ? 1 : -1;
		for (int i = dragPosition; i != position; i += step)
			order[i] = order[i + step];
		order[position] = moved;
		dragPosition = position;
		notifyDataSetChanged();
	}

	/** Shows the dragged row again. */
	public void resetDrag() {
		dragPosition = -1;
	}

	/** Puts the items of a wrapped ArrayAdapter in the dragged order. */
	@SuppressWarnings("unchecked")
	public void commitDrag() {
		if (adapter instanceof ArrayAdapter) {
			ArrayAdapter items = (ArrayAdapter) adapter;
			Object[] sorted = new Object[order.length];
			for (int i = 0; i < sorted.length; i++)
				sorted[i] = items.getItem(order[i]);
			// Notices are held off during clear and add, then sent once; that notice reaches
			// onChanged above and resets the order to identity, which matches the new item order.
			items.setNotifyOnChange(false);
			items.clear();
			for (Object item : sorted)
				items.add(item);
			items.notifyDataSetChanged();
		}
	}

	public int getCount() {
		return order.length;
	}

	public Object getItem(int position) {
		return adapter.getItem(order[position]);
	}

	public long getItemId(int position) {
		return adapter.getItemId(order[position]);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = adapter.getView(order[position], convertView, parent);
		// Visibility is set either way because a recycled convertView may still be hidden from an
		// earlier drag.
		view.setVisibility(position == dragPosition ? View.INVISIBLE : View.VISIBLE);
		return view;
	}
}
