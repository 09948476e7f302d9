/*
 * Empty interface that declares no methods or constants at all.
 */
package com.tf.thinkdroid.calc.edit.view;

public interface SelectionListener {

}
