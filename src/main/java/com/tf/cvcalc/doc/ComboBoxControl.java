package com.tf.cvcalc.doc;

/** A combo box form control a sheet shape hosts; files keep it, the sheet shows it as a shape. */
public class ComboBoxControl {
}
