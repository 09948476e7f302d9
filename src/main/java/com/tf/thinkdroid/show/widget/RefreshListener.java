package com.tf.thinkdroid.show.widget;

/**
 * Notified when a refresh is requested.
 */
public interface RefreshListener {
    public void onRefresh();
}
