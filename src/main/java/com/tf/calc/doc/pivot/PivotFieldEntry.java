/*
 * Declares an entry that exposes a sheet range, carries a one-byte flag, and can be refreshed and
 * rendered against a CalcDocument.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.CalcDocument;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.Range2;

/**
 * Interface for a data range.
 * 
 */
public interface PivotFieldEntry {

	public abstract CVSheet getRenderedValue(CalcDocument doc);

	public abstract Range2 getRange();
	
	public abstract void setFlag(byte b);
	
	public abstract byte getFlag();

	public abstract void refresh(CalcDocument doc);
	
}
