package com.tf.spreadsheet.doc;

/** Listens to model property changes. */
public interface ModelListener extends java.beans.PropertyChangeListener {
}
