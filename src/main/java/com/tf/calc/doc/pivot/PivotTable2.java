/*
 * Holds a list of field entries plus label and index tables, acting as PivotData of kind 4.
 * addItem creates the list on first use, and refresh passes the document to each entry in list
 * order. Sizes come from the low bits of flags and from the first entry's range. It has no value
 * or label info.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.CalcDocument;
import com.tf.spreadsheet.doc.Range2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of PivotFieldEntry objects with label and index tables.
 */
public final class PivotTable2
    implements PivotData
{
    public List items;
    
    public int flags;
    
    public String[][] labels;    
    public int indices[][];
    
    /**
     * Constructor.
     */
    public PivotTable2() {
    }

    public final int getCount() {
        // The low 15 bits of flags hold the count and higher bits are ignored. For example, flags
        // 0x8005 gives 5.
        return flags & 0x7FFF;
    }
        
    /**
     * @see com.tf.calc.doc.pivot.PivotData#refresh(CalcDocument)
     */
    public final void refresh(CalcDocument doc) {
        // items stays null until addItem runs, so refresh needs at least one prior addItem.
        for (Iterator i = items.iterator(); i.hasNext(); ) {
            PivotFieldEntry e = (PivotFieldEntry) i.next();
            e.refresh(doc);
        }
    }    
    public final void addItem(PivotFieldEntry f) {
        if (items == null) {
            items = new ArrayList();
        }
        items.add(f);        
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotData#getKind()
     */
    public final int getKind() {
        return 4;
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotData#getSize()
     */
    public final int getSize() {
        // Three is added to the count, so a count of 5 gives a size of 8.
        return getCount() + 3; 
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotData#getValueInfo()
     */
    public final PivotValueInfo getValueInfo() {
        return null;
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotData#getLabelInfo()
     */
    public final PivotCaption getLabelInfo() {
        return null;
    }

	public final int getTotalSize() {
		// The first entry's range stands for every entry, so at least one item is needed. Spans
		// are last minus first with no +1. Example: rows 2 to 6 and columns 1 to 4 give 4*3=12,
		// and with 3 entries the result is 36.
		PivotFieldEntry f = (PivotFieldEntry)items.get(0);
		Range2 r = f.getRange();
		int s = r.getLastRow() - r.getFirstRow();
		s *= r.getLastCol() - r.getFirstCol();
		s *= items.size();
		return s;
	}

}
