package com.tf.cvcalc.doc;

import java.util.ArrayList;

/** The comments of a sheet. */
public class CommentModel extends ArrayList<Object> {
}
