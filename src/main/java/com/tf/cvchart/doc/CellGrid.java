/*
 * Keeps up to four planes of GridCell objects, chosen by a type index from 0 to 3, each a
 * row-by-column array that stays null until its first write. putValueWithType and putTextWithType
 * grow the shared bounds through ensureCapacity before writing, so every allocated plane is
 * resized together and a newly allocated plane takes the current size. getValues and getLabels
 * read one series back as a dense array, walking rows or columns depending on direction, and
 * getLabels always reads plane 2. clone copies each cell rather than only the arrays.
 */
package com.tf.cvchart.doc;

/**
 * In-memory grid holding the cell values of a chart, indexed by value type,
 * row and column.
 */
public final class CellGrid
{
	/**
	 * startRow and startCol are added to the positions written by putValues and are where
	 * getValues and getLabels start scanning; endRow and endCol only grow, through ensureCapacity,
	 * and a plane allocated at a given moment has endRow + 1 rows and endCol + 1 columns.
	 */
	public int startRow;
	public int startCol;
	public int endRow;
	public int endCol;

	/**
	 * Layout of the values; 1 places the values of one series along the rows.
	 */
	public byte direction = 1;

	/**
	 * In-memory cells by value type, row and column.
	 */
	public GridCell[][][] cells;
	
	/**
	 * Creates an empty grid.
	 */
	public CellGrid() {
		this(0, 0, 0, 0);		
	}
	
	/**
	 * Create CellGrid with given region.
	 */
	public CellGrid(int startRow, int startCol, int endRow, int endCol) {
		
		this.startRow = startRow;
		this.startCol = startCol;
		this.endRow = endRow;
		this.endCol = endCol;
		// One slot for each value type from 0 to 3; a slot stays null until a put method writes
		// into it, and getCell reports null for every position of such a slot.
		cells = new GridCell[4][][];
		
	}

	/**
	 * Returns in memory row count value.
	 */
	private int rowCount() {
		
		// endRow is treated as the last valid index, so with the default bounds of 0 the first
		// plane is allocated as 1 by 1.
		return endRow + 1;
		
	}

	/**
	 * Puts a numeric value with the default value type.
	 */
	private void putValue(int type, int rowIndex, int colIndex, double value) {
		
		// Only putValues calls this, and it writes every number with value type 0.
		this.putValueWithType(type, rowIndex, colIndex, value, (short) 0);
		
	}
	
	/**
	 * Returns in memory column count value.
	 */
	private int colCount() {
		
		return endCol + 1;
		
	}

	/**
	 * Ensure the capacity of grid.
	 */
	private void ensureCapacity(int rowIndex, int colIndex) {
		
		// The bound is set one past the requested index, so arrays get at least rowIndex + 2 rows;
		// for example endRow 0 and a write to row 5 give endRow 6 and 7 rows. The bounds never
		// shrink.
		endRow = Math.max(rowIndex + 1, endRow);
		endCol = Math.max(colIndex + 1, endCol);
		
		int rowCount = rowCount();
		int colCount = colCount();
		
		for (int type = 0; type < 4; type++) {
			
			GridCell[][] arr = cells[type];
			// A plane that was never written stays null and is sized from the new bounds on its
			// first write.
			if (arr == null) {
	    		
	    		continue;
	    		
	    	}	
	    	
			// create dimension array
			GridCell[][] newArr = new GridCell[rowCount][colCount];
	    	
	    	// Rows beyond the old length keep the empty rows made by the two-dimensional
	    	// allocation; old rows are copied into new, longer rows so existing cells keep their
	    	// positions and stay the same objects.
	    	for (int rowIndex_ = 0; rowIndex_ < arr.length; rowIndex_++) {
	    		
	    		GridCell[] rowArr = arr[rowIndex_];
	    		if (rowArr == null) {
	    			
	    			continue;
	    			
	    		}
	    		
	    		// create column arrays
	    		GridCell[] colArr = newArr[rowIndex_] = new GridCell[colCount];
	        	
	        	// arraycopy
	        	System.arraycopy(rowArr, 0, colArr, 0, rowArr.length);
	    		
	    	}
	    	
	    	// create new arrays
	    	cells[type] = newArr;
	    	
		}
		
	}
	
	/**
	 * Returns the value with the given coordinate.
	 */
	public final GridCell getCell(int type, int rowIndex, int colIndex) {
		
		// Returns null when the plane is missing or the index lies past the end of the plane or of
		// the row; negative indices are not checked and must not be passed.
		return ((cells[type] == null) || (rowIndex > cells[type].length - 1) || (colIndex > cells[type][rowIndex].length - 1)) ? null : cells[type][rowIndex][colIndex];
		
	}

	/**
	 * Puts a value with the given type
	 */
	public final void putValueWithType(int type, int rowIndex, int colIndex, double val, short valType) {
		
		// Growth starts once rowIndex reaches endRow, and afterwards the plane has room for the
		// index. When a cell already exists, the same GridCell object is reused, with its number
		// and value type overwritten.
		if (rowIndex >= endRow || colIndex >= endCol) {
			
			this.ensureCapacity(rowIndex, colIndex);
			
		}
		
		if (cells[type] == null) {
			
			cells[type] = new GridCell[rowCount()][colCount()];
			
		}
		
		if(cells[type][rowIndex][colIndex] == null) {
			
			cells[type][rowIndex][colIndex] = new GridCell(val, valType);
		
		} else {
			
			cells[type][rowIndex][colIndex].setNumber(val);
			cells[type][rowIndex][colIndex].valueType = valType;
	    	
		}
		
	}

	/**
	 * Puts a string value with the given coordinate.
	 */
	public final void putText(int type, int rowIndex, int colIndex, java.lang.String text) {
		
		this.putTextWithType(type, rowIndex, colIndex, text, (short) 0);
		
	}
	
	/**
	 * Puts a typed string value with the given coordinate.
	 */
	public final void putTextWithType(int type, int rowIndex, int colIndex, java.lang.String text, short valType) {
		
		// Growth is needed only past endRow or endCol, because each allocated plane already holds
		// endRow + 1 rows and endCol + 1 columns.
		if (rowIndex > endRow || colIndex > endCol) {
			
			this.ensureCapacity(rowIndex, colIndex);
			
		}
		
		if (cells[type] == null) {
			
			cells[type] = new GridCell[rowCount()][colCount()];
			
		}
		
		if(cells[type][rowIndex][colIndex] == null) {
			
			cells[type][rowIndex][colIndex] = new GridCell(text, valType);
		
		} else {
			
			cells[type][rowIndex][colIndex].text = text;
			cells[type][rowIndex][colIndex].valueType = valType;
	    	
		}
		
	}

	/**
	 * Registers the list of values.
	 */
	public final void putValues(int type, int rowOrCol, Double[] vals) {
		
		if (vals != null) {
			
			int valCount = vals.length;
			int seriValue = 1;
			// direction 1 sends entry i down the rows of column startCol + rowOrCol; any other
			// value sends it across the columns of row startRow + rowOrCol. Null entries are
			// skipped and leave existing cells alone. Example: startRow 1, startCol 0, direction
			// 1, rowOrCol 2 and vals {5, null, 7} write 5 at (1, 2) and 7 at (3, 2).
			boolean isSeriesInRows = direction == seriValue;
	        
	        for (int i = 0; i < valCount; i++) {
	        	
	        	if (vals[i] != null) {
	        		
	        		if (isSeriesInRows) {
	        			
	        			this.putValue(type, startRow + i, startCol + rowOrCol, vals[i].doubleValue());
	        			
	        		} else {
	        			
	        			this.putValue(type, startRow + rowOrCol, startCol + i, vals[i].doubleValue());
	        			
	        		}
	        		
	        	}
	        	
	        }
	        
		}
		
	}

	/**
	 * Returns the values of the given row or column.
	 */
	public Double[] getValues(int type, int rowOrCol) {
		
		Double[] vals = null;
		int seriValue = 1;
		
		// Here rowOrCol is used directly as the column or row index, without adding startCol or
		// startRow. The method returns null when the plane is missing or its first row is shorter
		// than rowOrCol.
		if (direction == seriValue) {
			
			if (cells[type] == null 
					|| (cells[type][0].length < rowOrCol)) {
				
				return null;
				
	        }
			
	        // The first pass finds the last row holding a cell so the result stops there, and the
	        // second pass fills in the numbers, leaving gaps null. For example, startRow 0 and
	        // cells only at rows 1 and 3 give {null, v1, null, v3}; with no cells the result is an
	        // empty array, not null.
	        int actualEndRow = -1;
	    	for (int rowIndex = startRow; rowIndex <= endRow; rowIndex++) {
	    		
	    		if (this.getCell(type, rowIndex, rowOrCol) != null) {
	    			
	    			actualEndRow = rowIndex;
	    			
	    		}
	    		
	    	}
	    	
	    	vals = new Double[Math.max(0, actualEndRow - startRow + 1)];
	    	
	    	for (int rowIndex = startRow; rowIndex <= actualEndRow; rowIndex++) {
	    		
	    		GridCell cell = this.getCell(type, rowIndex, rowOrCol);
				if (cell != null) {
					
					vals[rowIndex - startRow] = new Double(cell.getNumber());
		            
				}
				
	    	}
	    	
	    } else {
        	
        	// In this direction rowOrCol selects a row, so it is checked against the plane's row
        	// count.
        	if (cells[type] == null 
        			|| cells[type].length - 1 < rowOrCol) {
        		
	        	return null;
	        	    	
	        }
        	
        	int actualEndCol = -1;
        	for (int colIndex = startCol; colIndex <= endCol; colIndex++) {
        		
        		if (this.getCell(type, rowOrCol, colIndex) != null) {
        			
        			actualEndCol = colIndex;
        			
        		}
        		
        	}
        	
        	vals = new Double[Math.max(0, actualEndCol - startCol + 1)];
        	
        	for (int colIndex = startCol; colIndex <= endCol; colIndex++) {
        		
        		GridCell cell = this.getCell(type, rowOrCol, colIndex);
				if (cell != null) {
					
					vals[colIndex - startCol] = new Double(cell.getNumber());
		            
				}
				
        	}
        	
	     }
		
		return vals;
		
	}

	/**
	 * Returns the text labels of the given row or column.
	 */
	public final String[] getLabels(int rowOrCol) {
		
		String[] vals = null;
		
		// Returns null when there is no label plane or, with the series in columns, rowOrCol lies
		// past its last row.
		if (cells[2] == null 
				|| (direction != 1 && cells[2].length - 1 < rowOrCol)) {
        	
			return null;	
        	
        }
		
		int seriValue = 1;
		boolean isSeriesInRows = (direction == seriValue);
        
        if (isSeriesInRows) {
		
			if (cells[2] == null 
					|| (cells[2][0].length < rowOrCol)) {
				
				return null;
				
	        }
			
	        int actualEndRow= -1;
	    	for (int rowIndex = startRow; rowIndex <= endRow; rowIndex++) {
	    		
	    		if (this.getCell(2, rowIndex, rowOrCol) != null) {
	    			
	    			actualEndRow = rowIndex;
	    			
	    		}
	    		
	    	}
	    	
	    	// Length is the last labelled position minus startRow plus 1, and gaps become empty
	    	// strings instead of null, so every entry of the result is non-null.
	    	vals = new String[Math.max(0, actualEndRow - startRow + 1)];
	    	
	    	for (int rowIndex = startRow; rowIndex <= actualEndRow; rowIndex++) {
	    		
	    		GridCell cell = this.getCell(2, rowIndex, rowOrCol);
				if (cell != null) {
					
					vals[rowIndex - startRow] = cell.getText();
		            
				} else {
					
					vals[rowIndex - startRow] = "";
					
				}
				
	    	}
	    	
	    } else {
        	
        	int actualEndCol = -1;
        	for (int colIndex = startCol; colIndex <= endCol; colIndex++) {
        		
        		if (this.getCell(2, rowOrCol, colIndex) != null) {
        			
        			actualEndCol = colIndex;
        			
        		}
        		
        	}
        	
        	vals = new String[Math.max(0, actualEndCol - startCol + 1)];
        	
        	for (int colIndex = startCol; colIndex <= actualEndCol; colIndex++) {
        		
        		GridCell cell = this.getCell(2, rowOrCol, colIndex);
				if (cell != null) {
					
					vals[colIndex - startCol] = cell.getText();
		            
				} else {
					
					vals[colIndex - startCol] = "";
					
				}
				
        	}
        	
	    }
		
		return vals;
		
	}

	/**
	 * Returns the clone instance of this object.
	 */
	@Override
	public final java.lang.Object clone() {
		
		// The copy starts with the same bounds and direction. A plane is allocated in the copy
		// only when the source plane holds at least one cell, sized to the source's current
		// rowCount and colCount, and each cell is copied through its own clone.
		CellGrid newGrid = new CellGrid(startRow, startCol, endRow, endCol);
		
		for (int type = 0; type < cells.length; type++) {
			
			for (int rowIndex = 0; cells[type] != null && rowIndex < cells[type].length; rowIndex++) {
				
				for (int colIndex = 0; colIndex < cells[type][rowIndex].length; colIndex++) {
					
					if (cells[type][rowIndex][colIndex] != null) {
						
						if (newGrid.cells[type] == null) {
							
							newGrid.cells[type] = new GridCell[rowCount()][colCount()];
							
						}
						
						newGrid.cells[type][rowIndex][colIndex] = (GridCell) cells[type][rowIndex][colIndex].clone();
						
					}
					
				}
				
			}

		}
		
		newGrid.direction = direction;
		return newGrid;
		
	} 
	
}
