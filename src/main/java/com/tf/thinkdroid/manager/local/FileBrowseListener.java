package com.tf.thinkdroid.manager.local;

/**
 * Has no methods; an instance is stored through setBrowseListener.
 */
public abstract interface FileBrowseListener {

}
