/*
 * Builds the browsing root from the app's external files folders, one per mounted volume, and
 * keeps the removable volumes' paths in a static list that each getRootFile call replaces.
 */
package com.tf.thinkdroid.manager;

import android.content.Context;

import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.manager.file.DirectoryFile;
import com.tf.thinkdroid.manager.file.LocalFile;
import com.tf.thinkdroid.manager.file.ManagedFile;
import com.tf.thinkdroid.manager.file.VirtualLocalRootFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage volumes that the file manager browses. With only the device's own storage, its
 * folder is the root; with removable volumes too, the root is a folder listing each volume.
 */
public final class LocalFileRoots {
	/**
	 * Null until getRootFile has run once.
	 */
	private static List<String> extraRoots;

	private LocalFileRoots() {
	}

	/** Reads the mounted volumes again and returns the root to browse from. */
	public static ManagedFile getRootFile(Context context) {
		List<String> extra = new ArrayList<String>();
		File[] dirs = context.getExternalFilesDirs(null);
		// The first is on the device's own storage; the volume's top folder is above "Android".
		for (int i = 1; i < dirs.length; i++) {
			// An entry is null for a volume that is not available now, and it is skipped.
			if (dirs[i] != null) {
				String path = dirs[i].getPath();
				int app = path.indexOf("/Android/");
				// For example, /storage/card/Android/data/app/files becomes /storage/card; a path
				// without /Android/ after its start is kept whole.
				extra.add(app > 0 ? path.substring(0, app) : path);
			}
		}
		extraRoots = extra;
		String internal = FileExtensionUtils.getStoragePath();
		if (extra.isEmpty()) {
			return new LocalFile(internal);
		}
		File[] volumes = new File[extra.size() + 1];
		// The device's own storage is always listed first, followed by the removable volumes in
		// the order found.
		volumes[0] = new VirtualLocalRootFile(internal, "internal");
		for (int i = 0; i < extra.size(); i++) {
			volumes[i + 1] = new VirtualLocalRootFile(extra.get(i), "extra");
		}
		return new DirectoryFile("/", volumes);
	}

	/** @return the paths of the removable volumes found by the last getRootFile */
	public static List<String> getExtraRoots() {
		return extraRoots;
	}
}
