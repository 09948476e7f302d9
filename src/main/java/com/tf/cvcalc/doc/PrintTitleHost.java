package com.tf.cvcalc.doc;

/** The print titles of a sheet. */
public interface PrintTitleHost {
}
