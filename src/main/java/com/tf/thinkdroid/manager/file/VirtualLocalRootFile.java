/*
 * LocalFileRoots builds one per volume; getKind tells the device's storage from a removable one,
 * which the path alone does not.
 */
package com.tf.thinkdroid.manager.file;

/**
 * The top folder of a storage volume, listed as a child of the storage roots. Its kind is
 * "internal" for the device's own storage and "extra" for a removable one.
 */
public class VirtualLocalRootFile extends LocalFile {
	private final String kind;

	public VirtualLocalRootFile(String path, String kind) {
		super(path);
		this.kind = kind;
	}

	public String getKind() {
		return kind;
	}
}
