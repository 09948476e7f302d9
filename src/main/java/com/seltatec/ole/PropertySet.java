/*
 * Abstract base for a property set keyed by int index. It holds OS version codes and the two OLE
 * stream names it may be stored under. Subclasses supply raw get, set and remove, plus
 * serialization to a RoBinary. The typed getters here convert the raw value and return null when
 * it is absent.
 */
package com.seltatec.ole;

import com.seltatec.io.RoBinary;

import java.util.Date;

public abstract class PropertySet {
	// OS version
	public static final int OS_WINDOWS_98 = 0x00020004;
	public static final int OS_WINDOWS_NT = 0x00020005;
	public static final int OS_WINDOWS_VISTA = 0x00020006;
	public static final int OS_WINDOWS_XP = 0x00020105;
	public static final int OS_WINDOWS_7 = 0x00020106;
	public static final int OS_DEFAULT = 0x00020A04;

	// OLE stream names
	public static final String STREAM_NAME_DOCUMENT_SUMMARY = "\005DocumentSummaryInformation";
	public static final String STREAM_NAME_SUMMARY_INFORMATION = "\005SummaryInformation";
	
	public abstract boolean isSummaryInformation();
	public abstract boolean isDocumentSummaryInformation();	
	public abstract int getOSVersion();
	public abstract void setOSVersion(int osVersion);
	public abstract Object getProperty(int idx);
	public abstract void removeProperty(int idx);
	public abstract void setProperty(int idx, Object val);
	public abstract RoBinary createRoBinary();

	public String getPropertyString(int idx) {
		Object prop = getProperty(idx);
		return prop == null ? null : prop.toString();
	}
	
	public Integer getPropertyInt(int idx) {
		Object prop = getProperty(idx);
		// A String is parsed as a decimal int, so "42" gives 42, and a non-numeric String throws
		// NumberFormatException. An Integer is returned as is, and any other type gives null.
		if (prop == null) 
			return null;
		else if (prop instanceof String)
			return Integer.valueOf(Integer.parseInt(prop.toString()));
		else if (prop instanceof Integer)
			return (Integer)prop;
		else 
			return null;
	}
	
	public Date getPropertyDate(int idx) {
		Object prop = getProperty(idx);
		return prop == null ? null : (Date)prop;	
	}
	
	public Boolean getPropertyBoolean(int idx) {
		Object prop = getProperty(idx);
		return prop == null ? null : (Boolean)prop;	
	}
}
