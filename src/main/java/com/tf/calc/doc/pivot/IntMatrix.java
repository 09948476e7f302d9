/*
 * Holds a rectangular int grid. Row and column counts read 0 until allocate runs, and set and get
 * need allocate first.
 */
package com.tf.calc.doc.pivot;

import java.lang.reflect.Array;
import java.util.Map;

public final class IntMatrix {
	Map map;
    private int[][] data;
	
	public final int getRowCount() {
		return data == null? 0: data.length;
	}
	
	public final void allocate(int i, int j) {
		// Creates a zero-filled i-by-j array, replacing any earlier contents.
		data = (int[][])Array.newInstance(int.class, new int[] {i, j});
	}
	
	public final void set(int i, int j, int val) {
		data[i][j] = val;
	}
	
	public final int getColumnCount() {
		return data != null? data[0].length: 0;
	}

    public final int get(int i, int j) {
        return data[i][j];
    }
}
