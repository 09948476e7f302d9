/*
 * Creates empty property sets through the shared OleFileSystemFactory, one set for each standard
 * stream name; the private constructor prevents instances.
 */
package com.tf.thinkdroid.common.dex.ole2;

import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.PropertySet;

/** New summary and document summary property sets. */
public final class PropSets {
	public static PropertySet createSummaryInformation() {
		return OleFileSystemFactory.getShared().createPropertySet(PropertySet.STREAM_NAME_SUMMARY_INFORMATION);
	}

	public static PropertySet createDocumentSummaryInformation() {
		return OleFileSystemFactory.getShared().createPropertySet(PropertySet.STREAM_NAME_DOCUMENT_SUMMARY);
	}

	private PropSets() {
	}
}
