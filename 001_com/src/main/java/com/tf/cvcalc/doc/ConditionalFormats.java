package com.tf.cvcalc.doc;

import java.util.ArrayList;

/** The conditional formats of a sheet, as read. */
public class ConditionalFormats extends ArrayList<Object> {
}
