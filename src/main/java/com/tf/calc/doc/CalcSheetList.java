package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.NameTable;
import com.tf.spreadsheet.doc.DatabaseName;
import com.tf.spreadsheet.doc.Workbook;

import java.util.List;

/**
 * A list of sheets in a workbook.
 * 
 * @see	   com.tf.calc.doc.CalcDocument
 */

public final class CalcSheetList extends NameTable {
    /**
     * Creates a new sheet list.
     * 
     * @param doc  the document that owns the sheets
     */
    public CalcSheetList(CVBook doc) {
        super(doc);
    }

    /**
     * Creates a sheet name from the specified bytes.
     * 
     * @param book     the document to which the name belongs
     * @param name     the name
     * @param data     the raw bytes of the name
     * @param index    the index of the name
     * @param type     the type of the name
     * @param isHidden whether the name is hidden
     * @return the new sheet name
     */	
    @Override
	protected final DatabaseName createName(Workbook book, String name, byte[] data, int index,
                                 short type, boolean isHidden) {
        return new CalcSheet(book, name, data, index, type, isHidden);
    }

    /**
     * Every name gets its position, but only sheet-type names go into the underlying table; the
     * sheet tracker is told of every name, whatever its type.
     */
    @Override
	protected final void addName(int index, DatabaseName n) {
        ((CalcSheet)n).index = index;
        if (isSheetType(n.getNameType()))
            super.addName(index, n);
        ((CalcDocument)book).getCalcChain().sheetAdded((CalcSheet)n);
    }

    /**
     * Mirrors addName: only sheet-type names leave the table, while the tracker is told of every
     * removal.
     */
    @Override
	protected final void removeName(DatabaseName n) {
        if (isSheetType(n.getNameType()))
            super.removeName(n);
        ((CalcDocument)book).getCalcChain().sheetRemoved((CalcSheet)n);
    }

    @Override
	public final void setNames(List newList) {
        // The given list becomes the table itself and every element must be a CalcSheet. Detached
        // names and names whose sheet index finds no sheet are not attached. Each name's index is
        // reset to its list position.
        names = newList;
		for (int i = 0; i < newList.size(); i++) {
			CalcSheet n = (CalcSheet)newList.get(i);
			if (!n.detached) {
				CVSheet s = (CVSheet) book.getSheet(n.getSheetIndex());
				if (s != null)
					s.setBuiltInName(n, null);
			}
			n.index = i;
			if (!n.isHidden())
				showName(n);
		}
    }
}
