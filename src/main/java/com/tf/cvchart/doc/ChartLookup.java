package com.tf.cvchart.doc;

import com.tf.spreadsheet.doc.FormatEntry;
import com.tf.spreadsheet.doc.FormatRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the formatting lookups of the chart types, keyed by chart type.
 */
public final class ChartLookup
{
	/**
	 * Maps keyed by the boxed chart type. putBo and putFormat replace any earlier entry for that
	 * type, and getFormat returns null when there is none.
	 */
	private Map reserved;
	private Map boMap;
	private Map extraMap;
	private Map formatMap;
	
	public ChartLookup() {
		
		reserved = new HashMap();
		
		boMap = new HashMap();
		extraMap = new HashMap();
		formatMap = new HashMap();
		
	}
	
	/**
	 * Returns the format.
	 */
	public final FormatEntry getFormat(int chartType) {
    	
		return (FormatEntry) formatMap.get(chartType);
		
    }

	/**
	 * Returns the map of format records.
	 */
    public final Map getBoMap() {
    	
    	return boMap;
    	
    }
    
    /**
	 * Puts a format.
	 */
	public final void putFormat(int chartType, FormatEntry format) {
		
		((Map) formatMap).put(chartType, format);
		
	}

	/**
	 * Puts a format record.
	 */
	public final void putBo(int chartType, FormatRecord _bo) {
		
		((Map) boMap).put(chartType, _bo);
		
	}
	
}
