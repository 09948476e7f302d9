/*
 * Stand-in for the device's DRM agent, which protected saved documents. This device has none, so
 * getInstance answers null and files are saved without DRM.
 */
package com.tf.thinkdroid.common.drm;

import java.io.File;

public abstract class DrmManager {

	/**
	 * @return the device's DRM manager, or null when it has none.
	 */
	public static DrmManager getInstance() {
		return null;
	}

	/**
	 * Protects file with the DRM of source.
	 */
	public abstract void applyDrm(File file, File source);
}
