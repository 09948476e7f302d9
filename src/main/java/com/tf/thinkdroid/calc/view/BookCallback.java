package com.tf.thinkdroid.calc.view;

import java.beans.PropertyChangeListener;

/**
 * What a book view hears from its book: the events of the book and its sheets.
 */
public interface BookCallback extends PropertyChangeListener {
}
