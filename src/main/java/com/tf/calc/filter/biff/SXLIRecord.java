/*
 * Walks a byte buffer of SXLI data and turns each line entry into a PivotDataItem appended to the
 * caller's list. The constructor points a BiffRecordReader at the buffer at offset 0, and parse
 * reads a four-value header followed by fieldCount item indexes for each line.
 */
package com.tf.calc.filter.biff;

import com.tf.calc.doc.pivot.PivotDataItem;
import com.tf.spreadsheet.filter.biff.BiffRecordReader;

import java.util.List;

/**
 * Parses the line items stored in SXLI records.
 */
public class SXLIRecord {
    protected BiffRecordReader reader = new BiffRecordReader();

    protected int fieldCount;

    protected List list;

    protected int lineCount;

    public SXLIRecord(byte[] bytes, List target, int fieldCount, int lineCount) {
        this.reader.m_bBuf = bytes;
        this.reader.m_nOffset = 0;
        this.fieldCount = fieldCount;
        this.list = target;
        this.lineCount = lineCount;

    }

    /**
     * Types 1 to 12 count as subtotal lines; types 0 and 13 are handled separately in parse.
     */
    protected boolean isSubtotalType(int type) {
        return type > 0 && 12 >= type;
    }

    /**
     * Reads line items from the buffer until the list holds lineCount items.
     */
    public void parse() {
        int i;
        // The loop always runs at least once and stops when lineCount items are collected or the
        // buffer is used up.
        do { // Index of the first item in the rgItem field.
            int ia = reader.readShort();
            // Type
            int bytType = reader.readShort();
            reader.readShort(); // flags
            // Number of items.
            int cItem = reader.readShort();
            boolean isElementSubTotal = isSubtotalType(bytType);
            // Subtotal lines keep one index, other lines keep fieldCount minus ia and never fewer
            // than zero; e.g. fieldCount 3 and ia 1 give two slots.
            int[] rgbItem = new int[isElementSubTotal ? 1 : Math.max(0, fieldCount - ia)];
            int index = 0;
            // Index to the item.
            for (i = 0; i < fieldCount; i++) {
                int rgItem = reader.readShort();

                if (isElementSubTotal && i == ia) {
                    rgbItem[0] = rgItem;
                } else if (bytType == 0 && i >= ia && index < rgbItem.length) {
                    rgbItem[index++] = rgItem;
                } else if (bytType == 13 && index < rgbItem.length) {
                    rgbItem[index++] = rgItem;
                }
            }

            PivotDataItem item = new PivotDataItem((short) ia, (byte) bytType);
            item.flags = (short) cItem;
            item.dataIndexes = rgbItem;
            list.add(item);
        } while (list.size() < lineCount && reader.m_bBuf != null && reader.m_nOffset < reader.m_bBuf.length);
    }

}
