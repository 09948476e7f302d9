/*
 * Reads an SXVIEWEX9 record from the reader and writes its grand-total flags, auto format index
 * and optional grand total name into the options of the given pivot table.
 */
package com.tf.calc.filter.biff;

import com.tf.calc.doc.pivot.PivotTable;
import com.tf.calc.doc.pivot.PivotTableOptions;
import com.tf.spreadsheet.filter.biff.BiffReader;
import com.tf.spreadsheet.filter.biff.BiffRecord;

/**
 * An extension of the SXVIEW record.
 */
public class SXVIEWEX9Record extends BiffRecord {
    PivotTable ptModel;

    /**
     * @param reader The biff reader.
     * @param ptModel Pivot table model instance.
     */
    public SXVIEWEX9Record(BiffReader reader, PivotTable ptModel) {
        super(reader);
        this.ptModel = ptModel;
    }

    @Override
    public void parse() {
        BiffReader reader = getReader();
        // Two 16-bit values and one 32-bit value at the start are skipped.
        reader.readShort();
        reader.readShort();
        reader.readInt();

        int atrFRwGrand = reader.readInt();
        short atrCHwGrand = (short) reader.readShort();

        PivotTableOptions options = ptModel.options;
        options.viewEx9Flags = atrFRwGrand;
        options.autoFormatIndex = atrCHwGrand;

        int cbMalName = reader.readShort();

        // A length of zero leaves grandTotalName unchanged.
        if (cbMalName != 0) {
            options.grandTotalName = reader.readUnicode(cbMalName);
        }
    }
}
