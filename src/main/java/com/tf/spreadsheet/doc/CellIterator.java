package com.tf.spreadsheet.doc;

/**    
 * Walks the cells of a row, or of the rows of a sheet, stopping at those whose kind matches the requested flag bits.
 */

public final class CellIterator
{
	private byte flags;
	private short start, end;
	int position;
	private RowData2 rowData;
	private SheetBase sheet;
	private RowIterator rows;
	private short firstCol, lastCol;

	CellIterator( RowData2 rd, byte flag, short start_, short end_)
	{
		reset( rd, flag, start_, end_);
	}

	/** An iterator over the rows of a sheet, placed by init. */
	CellIterator( SheetBase sheet, byte flag)
	{
		this.sheet = sheet;
		flags = flag;
		end = -1;
	}

	final void init( byte flag, int sr, int sc, int er, int ec)
	{
		flags = flag;
		rows = sheet.getRowIterator( sr, sc, er, ec);
		firstCol = (short) sc;
		lastCol = (short) Math.min( ec, Short.MAX_VALUE);
		rowData = null;
		end = -1;
		position = 0;
	}

	/** The row of the current cell, when walking a sheet. */
	public final int getRow()
	{
		return rows.getRowIndex();
	}

	public final short getColumn()
	{
		return (short) position;
	}
	
  /**
   * Bits: 1 includes empty cells, 2 blank, 4 number, 8 text, 0x10 boolean, 0x20 error, 0x40
   * formula. A negative flag starts past the end of the span.
   */
  final void reset( RowData2 rd, byte flag, short start_, short end_)
	{
		flags = flag;
		rowData = rd;
		
		// with bit 1 set the requested span is kept, else it is clamped to the row's used columns
		if ( (flag & 1) == 1)
		{
			start = start_;
			end = end_;
		}
		else
		{
			start = (short) Math.max( rd.getFirstColumn(), start_);
			
			end = (short)  Math.min( rd.getLastColumn(), end_);
		}
		
		if ( flag < 0)
		{
			position = end+1;
		}
		else
		{
			position = start-1;
		}

	}
	
	
	/**
	 * Each call moves position forward, so call it once before each next().
	 */
	public final boolean hasNext()
	{
		for ( ;;)
		{
		while( ++position <= end )
		{
			if ( (flags & ALL_TYPES) == ALL_TYPES )
			{
				return true;				
			}
			
			if ( flags == 0)
			{
				return false;				
			}
			
			// With no row data, every position counts as a match, but only when empty cells are
			// requested.
			if ( rowData == null)
			{
				if ( (flags & 1) != 1)
				{
					throw new IllegalStateException();
				}
				
				return true;
			}
			
			CellValue cv = rowData.getCell( position);
	   
			if ( cv.isEmpty()) 
			{
				if ( (flags & 1) == 1)
				{
					return true;				
				}
				
				continue;
			}

			// 0x7e accepts every kind except empty, so any non-empty cell matches.
			if ( (flags & 0x7e) == 0x7e)
			{
				return true;
			}
			
			if ( cv.isBlank())
			{
				if ( (flags & 2) == 2)
				{
					return true;				
				}
				
				continue;
			}
			
			// 0x7c accepts every kind except empty and blank.
			if ( (flags & 0x7c) == 0x7c) 
			{
				return true;				
			}
			else if ( ((flags & 4) == 4) && cv.isNumber())
			{
					return true;				
			}	
			
			else if ( ((flags & 0x10) == 0x10) && cv.isBoolean())
			{
					return true;				
			}	
			
			else if ( ((flags & 0x20) == 0x20) && cv.isErrorCode())
			{
					return true;				
			}
			
			else if ( ((flags & 8) == 8) && cv.isText())
			{
					return true;				
			}
			
			else if ( ((flags & 0x40) == 0x40) && cv.isFormula())
			{
					return true;				
			}
		}

		// Walking a sheet, the next row with cells takes over.
		if ( rows != null && rows.advance())
		{
			reset( rows.row, flags, firstCol, lastCol);
			continue;
		}
		return false;
		}
	}
	
	public final CellValue next()
	{
		return rowData != null ? rowData.getCell( position) : RowData2.EMPTY_CELL;
	}
	
	// all possible flags OR-ed
	public static final byte ALL_TYPES = 127;
}
