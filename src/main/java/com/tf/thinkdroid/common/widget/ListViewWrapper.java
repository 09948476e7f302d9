/*
 * The constructor sets exactly one of listView and reflectedListView. Each method uses listView
 * when it is present; otherwise it looks up the same public method by name on
 * reflectedListViewClass and invokes it.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Holds a plain ListView, or a list view of another class made by name through reflection, and
 * reaches either one the same way.
 */
public class ListViewWrapper {

	public ListView listView;

	public View reflectedListView;

	public Class<?> reflectedListViewClass;

	/**
	 * @param className the list view class to make, with a (Context) constructor, or null for a
	 *        plain ListView
	 */
	public ListViewWrapper(Context context, String className) {
		if (className == null) {
			listView = new ListView(context);
			return;
		}
		try {
			reflectedListViewClass = Class.forName(className);
			// Any failure becomes an IllegalArgumentException naming the class: a missing class,
			// no public (Context) constructor, a constructor that throws, or a class that is not a
			// View.
			reflectedListView = (View) reflectedListViewClass.getConstructor(Context.class).newInstance(context);
		} catch (Exception e) {
			throw new IllegalArgumentException(className, e);
		}
	}

	public View getView() {
		return listView != null ? listView : reflectedListView;
	}

	private Object call(String name, Class<?> type, Object arg) {
		try {
			// getMethod finds public methods, inherited ones included, whose parameter type is
			// exactly the one given; a null type means a method with no parameters.
			return type == null ? reflectedListViewClass.getMethod(name).invoke(reflectedListView)
					: reflectedListViewClass.getMethod(name, type).invoke(reflectedListView, arg);
		} catch (Exception e) {
			// A failed lookup or invocation becomes an IllegalStateException naming the method.
			throw new IllegalStateException(name, e);
		}
	}

	/**
	 * @return the position of the first visible item.
	 */
	public int getScrollPosition() {
		// The reflected call returns a boxed Integer, which the cast unboxes.
		return listView != null ? listView.getFirstVisiblePosition() : (Integer) call("getFirstVisiblePosition", null, null);
	}

	public void setAdapter(ListAdapter adapter) {
		if (listView != null)
			listView.setAdapter(adapter);
		else
			call("setAdapter", ListAdapter.class, adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (listView != null)
			listView.setOnItemClickListener(listener);
		else
			call("setOnItemClickListener", AdapterView.OnItemClickListener.class, listener);
	}
}
