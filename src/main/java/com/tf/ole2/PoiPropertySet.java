/*
 * Wraps one HPSF property set behind the library's PropertySet API. Type tests and the OS version
 * go straight to the set, and property reads and writes by index go to its first section.
 */
package com.tf.ole2;

import com.seltatec.io.RoBinary;
import com.seltatec.ole.PropertySet;

import java.io.ByteArrayOutputStream;

import lombok.SneakyThrows;

/**
 * A property set over POI's HPSF; the properties are those of its first section.
 */
class PoiPropertySet extends PropertySet {
	private final org.apache.poi.hpsf.PropertySet set;

	PoiPropertySet(org.apache.poi.hpsf.PropertySet set) {
		this.set = set;
	}

	@Override
	public boolean isSummaryInformation() {
		return set.isSummaryInformation();
	}

	@Override
	public boolean isDocumentSummaryInformation() {
		return set.isDocumentSummaryInformation();
	}

	@Override
	public int getOSVersion() {
		return set.getOSVersion();
	}

	@Override
	public void setOSVersion(int osVersion) {
		set.setOSVersion(osVersion);
	}

	/**
	 * Indexes are looked up only in the first section; later sections are never reached through
	 * this class.
	 */
	@Override
	public Object getProperty(int idx) {
		return set.getFirstSection().getProperty(idx);
	}

	@Override
	public void removeProperty(int idx) {
		set.getFirstSection().removeProperty(idx);
	}

	@Override
	public void setProperty(int idx, Object val) {
		set.getFirstSection().setProperty(idx, val);
	}

	@Override
	@SneakyThrows
	public RoBinary createRoBinary() {
		// Serializes the set as it stands, so the binary is a snapshot and later property changes
		// need another call.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		set.write(out);
		return RoBinary.fromBytes(out.toByteArray());
	}
}
