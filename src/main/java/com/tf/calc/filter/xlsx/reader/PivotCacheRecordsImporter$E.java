/*
 * Handles an error element inside a cache record. Like the other value handlers, it advances the
 * shared field counter. When v is present and the field has items, it maps the error text to a
 * code, wraps FormulaErrorCodes.fromCode of that code in an ErrorValue and appends it to the
 * field's list in tempMap.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.ErrorValue;
import com.tf.calc.doc.pivot.PivotFieldBase;
import com.tf.calc.doc.pivot.PivotFieldUtil;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;
import com.tf.spreadsheet.doc.formula.FormulaErrorCodes;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

class PivotCacheRecordsImporter$E extends TagAction {
    final PivotCacheRecordsImporter importer;

    PivotCacheRecordsImporter$E(PivotCacheRecordsImporter paramPivotCacheRecordsImporter) {
        this.importer = paramPivotCacheRecordsImporter;
    }

    public void end(String tag) {}

    public void start(String tag, Attributes attr) {
        // Stays 0 for #NULL! and for any text not matched below; for example, "#REF!" sets it to
        // 23 and "#NULL!" leaves it at 0.
        byte error = 0;
        this.importer.fieldIndex += 1;

        String val = attr.getValue("v");
        PivotFieldBase field = this.importer.pivotCache.getItem(this.importer.fieldIndex);

        if ((val != null) && (PivotFieldUtil.hasItems(field))) {
            List valuesList = (List) this.importer.tempMap.get(Integer.valueOf(this.importer.fieldIndex));

	    if (valuesList == null) {
	        valuesList = new ArrayList();
	        this.importer.tempMap.put(Integer.valueOf(this.importer.fieldIndex), valuesList);
	    }

	    // Comparisons are exact and case-sensitive, so "#n/a" matches nothing and keeps code 0.
	    if (val.equals("#DIV/0!")) { //$NON-NLS-1$
	        error = 7;
	    } else if (val.equals("#N/A")) { //$NON-NLS-1$
	        error = 42;
	    } else if (val.equals("#NAME?")) { //$NON-NLS-1$
	        error = 29;
	    } else if (!val.equals("#NULL!")) { //$NON-NLS-1$
	        if (val.equals("#NUM!")) { //$NON-NLS-1$
	            error = 36;
	        } else if (val.equals("#REF!")) { //$NON-NLS-1$
	            error = 23;
	        } else if (val.equals("#VALUE!")) { //$NON-NLS-1$
	            error = 15;
	        }
	    }

            valuesList.add(new ErrorValue(FormulaErrorCodes.fromCode(error)));
        }
    }
}
