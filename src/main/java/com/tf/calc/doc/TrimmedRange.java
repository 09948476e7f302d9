/*
 * Copies a column span of short values from a TempFileFactory, then drops leading and trailing
 * zeros and moves start to the first kept column. An all-zero span leaves start at -1 and values
 * null.
 */
package com.tf.calc.doc;

import com.tf.cvcalc.doc.TempFileFactory;

/**
 * A range that is compacted. It will only record
 * elements from the first non-0 element to the last non-0 element. The rest
 * will be dropped.
 */
public final class TrimmedRange
{
    /**
     * -1 means no non-zero value was kept.
     */
    short start = -1;
    short[] values;


    TrimmedRange(){
    }

    /**
     * 생성자
     */
    TrimmedRange(final TempFileFactory from, final int startCol, final int endCol) {
        start = (short)startCol;
        // endCol must not be below startCol by more than one; endCol one less than startCol gives
        // an empty array, which takes the all-zero path.
        values = new short[endCol - startCol + 1];
        for(int j=startCol;j <= endCol; j++){
            values[j - startCol] = from.valueAt(j);
        }

        int firstNZ = firstNonZero();
        if (firstNZ == values.length) {
            start = -1;
            values = null;
            return;
        }

        int lastNZ = lastNonZero();
        // Example: startCol 10 with [0,0,5,0,7,0] gives firstNZ 2 and lastNZ 4, so start becomes
        // 12 and values becomes [5,0,7]; zeros inside the span stay.
        if (firstNZ > 0 || lastNZ < values.length - 1) {
            start += firstNZ;
            int copied = lastNZ - firstNZ + 1;
            short[] compactValues = new short[lastNZ - firstNZ + 1];
            System.arraycopy(values, firstNZ, compactValues, 0, copied);
            if (copied != compactValues.length && firstNZ + copied != values.length) {
                System.arraycopy(values, lastNZ, compactValues, compactValues.length - (values.length - lastNZ),
                                 values.length - lastNZ);
            }
            values = compactValues;
        }
    }

    private int firstNonZero() {
        final int c = values.length;
        for(int i=0;i<c;i++){
            if (values[i] != 0) {
                return i;
            }
        }
        // Returning the length signals that every value is zero.
        return c;
    }

    private int lastNonZero() {
        for(int i=values.length - 1;i>=0;i--){
            if (values[i] != 0) {
                return i;
            }
        }

        return -1;
    }
}
