/*
 * A single static, untyped list shared by every document in the process.
 */
package com.tf.calc.doc;

import java.util.ArrayList;

/** Chart series read before the chart that takes them; a chart's grid includes them. */
public final class SeriesRegistry {
	public static final ArrayList pending = new ArrayList();
}
