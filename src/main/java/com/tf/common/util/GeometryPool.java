/*
 * Lends GeneralPath objects from a shared ObjectPool so outlines can be built without new
 * allocations, and takes them back.
 */
package com.tf.common.util;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

/**
 * Reusable paths for geometry worked out on the fly.
 */
public final class GeometryPool {
	private static final ObjectPool pool = new ObjectPool();

	private GeometryPool() {
	}

	/**
	 * A path holding the outline of the shape; give it back with {@link #release}.
	 */
	public static GeneralPath obtain(Shape shape) {
		GeneralPath path = (GeneralPath) pool.obtain();
		if (path == null) {
			path = new GeneralPath();
		}
		// A recycled path still holds its last outline, so it is cleared before the shape is
		// appended unconnected.
		path.reset();
		path.append(shape, false);
		return path;
	}

	public static void release(GeneralPath path) {
		pool.recycle(path);
	}
}
