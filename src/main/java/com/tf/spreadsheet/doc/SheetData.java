package com.tf.spreadsheet.doc;

import com.tf.base.DebugFlags;
import com.tf.base.TFLog;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CellAccessor;
import com.tf.cvcalc.doc.ChartHost;
import com.tf.cvcalc.doc.CommentModel;
import com.tf.cvcalc.doc.ConditionalFormats;
import com.tf.cvcalc.doc.FilterHost;
import com.tf.cvcalc.doc.FilterModel;
import com.tf.cvcalc.doc.PrintInfo;
import com.tf.cvcalc.doc.PrintSettings;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvcalc.doc.SlicerHost;
import com.tf.cvcalc.doc.TableModel;
import com.tf.cvcalc.doc.filter.AutoFilter;
import com.tf.cvchart.doc.ChartModel;
import com.tf.drawing.Anchor;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingHost;
import com.tf.drawing.DrawingModelEvent;
import com.tf.drawing.Format;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeEventListener;
import com.tf.drawing.ShapeFinder;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeListChangeEvent;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellStyleTable;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.NumberFormat;
import com.tf.spreadsheet.doc.format.ValueFormatter;
import com.tf.spreadsheet.doc.formula.FormulaErrorCodes;
import com.tf.spreadsheet.doc.util.NumberUtils;
import com.tf.spreadsheet.doc.util.PixelUtils;
import com.tf.spreadsheet.filter.XfIndexMapper;

import java.awt.Color;
import java.awt.Rectangle;

public class SheetData extends SheetBase implements DrawingHost, ShapeFinder, ShapeEventListener, Bounds2
{
    public static final String       defaultSheetName = Messages.getString("ID_OBJECT_SHEET_NAME"); //$NON-NLS-1$
    public String                    sheetName        = "";                          //$NON-NLS-1$

    protected short                  baseRowHeight    = defaultRowHeight;

    protected int                    rowCount;

    public MergedRangeList           mergedRanges;
    public int                       lastColumn;
    protected ShapeGroup             shapes;
    public ConditionalFormats        conditionalFormats;
    public boolean                   selected;
    private SheetSelection           selection;

    private CommentModel             commentModel;
    private PrintSettings            printSettings;

    protected byte                   sheetFlags;

    public String                    sheetTitle;

    /**
     * Option bit flags; 0x0100 is right-to-left, 0x0400 is formula view.
     */
    public short                     options               = 668;
    private ViewSettings             viewSettings          = new ViewSettings();
    public float                     zoomScale             = 1.0f;

    protected Workbook               workbook;
    private SolverContainer          solverContainer       = new SolverContainer();
    public int                       activeRow             = -1;
    protected FormatCache            formatTable;
    public CellAccessor              cellAccessor          = new CellAccessor();

    protected short                  defaultStyleIndex; // default style for
                                                        // sheet

    public boolean                   gridlinesVisible      = true;
    public boolean                   defaultFlag;
    protected int                    columnOffset;
    public static short              defaultRowHeight      = 270;

    public SheetData(Workbook workbook, int index)
    {
        init(workbook, index);
        // index is zero-based, so index 2 gives the default name followed by "3".
        this.sheetName = defaultSheetName + (index + 1);
    }

    public SheetData(Workbook workbook, int index, String sheetName)
    {
        init(workbook, index);
        this.sheetName = sheetName;
    }

    /**
     * Returns the existing row, or stores a new one at the base row height. The row is then
     * re-read so the caller gets the instance that storage holds.
     */
    public final RowData getOrCreateRow(int row)
    {
        RowData block = getRowData(row);
        if (block == null)
        {
            setRowData(row, newBlock(baseRowHeight, (short) 0, defaultFlag)); 
            block = getRowData(row);
        }
        return block;
    }
    
    /**
	 * Apply the style to the given cell
	 * 
	 * @param block
	 *            the block that contains the cell ( maybe null )
	 * @param row
	 *            the row position of the cell.
	 * @param col
	 * 			  the col position of the cell.
	 * @param newStyleIndex
	 *            the style to apply.
	 */
    private void applyStyle(RowData block, int row, int col, short newStyleIndex)
    {
        // A row that carries its own style, or a cell that already exists, takes the style
        // directly. This avoids allocating a cell only to hold a style.
        if (block != null && block.hasRowFormat())
        {
            block.applyStyle(getWorkbook(), col, newStyleIndex);
            return;
        }
        else if (block != null && !block.getCell(col).isEmpty())
        { // for avoid creating cell; check cell's emptiness
            block.applyStyle(getWorkbook(), col, newStyleIndex);
            return;
        }

        // curStyle represents current cell format
        // When applying new style, if we use curStyle as reference,
        // if original cell has conditional style overriding than
        // we may encounter error since cells which has the same style with
        // the modifying cell could also be processed together

        OutlineRange columnOutline = formatTable.getOutlineRange(col);
        // When the column has an outline range, nothing is written if the new style matches the
        // column's style, because the column already supplies it.
        if (columnOutline != null)
        {
            if (columnOutline.getEnd() != newStyleIndex)
            {
                // blockForRow creates the row block if it is missing, so the row always exists
                // from here on.
                RowData rd = blockForRow(row);
                // The row's own style equals the requested index, so a copy of the format is
                // added through add and the index it returns is applied instead.
                if (rd.getFormatIndex() == newStyleIndex)
                { // use block's style
                    CellStyleTable styleSet = getWorkbook().styleSet;
                    newStyleIndex = (short) styleSet.add(
                            (CellFormat) styleSet
                                    .get(newStyleIndex).clone());
                }
                rd.applyStyle(getWorkbook(), col, newStyleIndex);
            }
        }
        else if (getCellStyleAt(row, col) != newStyleIndex
                || defaultStyleIndex != newStyleIndex)
        {
            getOrCreateRow(row).applyStyle(getWorkbook(), col, newStyleIndex);
        }
    }

    /**
     * Returns true if the shape is not a filter button or is not hidden
     * 
     * @param shape -
     *            the shape to check
     */
    public static boolean isShapeVisible(IShape shape)
    {
        // Shapes that are not filter buttons always count as visible, even when hidden. Only
        // filter buttons are tested for hidden.
        boolean isFilterButton = (shape.get(IShape.FILTER_BUTTON) != null);
        return !isFilterButton || (isFilterButton && !shape.isHidden());
    }
    
    /**
     * Checks the current cell is Empty or not.
     * 
     * @param cell the cell to check
     * @return true if the cell is empty
     */
    public static boolean isEmptyCell(CellRecord cell)
    {
        // Null-safe. A record of type 0 also counts as empty.
        return cell == null || cell.isEmpty()
                    || cell.getTypeCode() == 0;
    }

    /**
     * checks the current cell is locked or not.
     * 
     * @return true if the cell is locked
     * 
     */
    public final boolean isCellLocked(int row, int col)
    {
        return getCell(row, col).isLocked();
    }

    /**
     * checks the current cell is blank or not.
     * 
     * @return true if the cell is blank
     * 
     */
    public final boolean isBlankCell(int row, int col)
    {
        return getCell(row, col).isEmpty();
    }

    /**
     * Finds the first index where a cell exists in the given range.
     * 
     * @param index -
     *            the first argument passed to findCellIndex
     * @param target -
     *            the second argument passed to findCellIndex
     * @return the index found by findCellIndex
     */
    public final int findFirstIndex(int index, int target)
    {
        return findCellIndex(index, target, true);
    }

    /**
     * Finds the minimum width for a given range of rows
     * 
     * @param start
     *            the starting index
     * @param end
     *            the ending index
     * @return minimum width
     */
    public final short getMinWidth(int start, int end)
    {
        // The search starts from the maximum column and is clamped to the rows that exist. Missing
        // rows do not lower the result.
        short width = workbook.getMaxColumn();
        start = Math.max(start, getFirstRow());
        end = Math.min(end, getLastRow());
        for (int i = start; i <= end; i++)
        {
            RowData rowData = getRowData(i);
            
            if (rowData != null)
            {
                short currentWidth = (short) rowData.getFirstColumn();
                if (width > currentWidth)
                {
                    width = currentWidth;
                }
            }
        }

        width = (short) Math.min(width, Math.max(width, getFormatCache().getFirstColumn())); 
        
        return width;
    }

    @Override
    public final short getMaxColumn()
    {
        return getWorkbook().getMaxColumn();
    }

    /**
     * Returns the largest extent of the rows in the given range.
     * 
     * @param col0 the start index
     * @param col1 the end index
     * @return the largest extent of the rows in the given range
     */
    public final short getMaxExtent(int col0, int col1)
    {
        // The search starts from the format cache's extent and only grows. The short cast
        // truncates any value above 32767.
        int maxWidth = getFormatCache().getLastColumn();
        RowIterator cellIterator = getRowIterator(col0, 0, col1,
                (int) workbook.getMaxColumn());
        while (cellIterator.advance())
        {
            RowData block = cellIterator.row;
            if (block.getLastColumn() > maxWidth)
            {
                maxWidth = block.getLastColumn();
            }
        }
        return (short) maxWidth;
    }
    
    @Override
    public final int getMaxRow()
    {
        return getWorkbook().getMaxRow();
    }
    
    
    /**
     * gets the merged range for given cell address
     * 
     * @param rowIndex -
     *            the row of the cell to check
     * @param colIndex -
     *            the column of the cell to check
     * @return the Merged Range, if exists, otherwise the cell
     *         range for the provided address
     */
    public final CellRange getMergedRange(int rowIndex, int colIndex)
    {

        CellRange mergedRange = null;
        // The size check skips the format lookup when the sheet has no merges.
        if (mergedRanges.size() > 0 && getCellFormat(rowIndex, colIndex).isMerged())
        {
            mergedRange = mergedRanges.getMergedRange(rowIndex, colIndex);
        }

        if (mergedRange == null)
        {
            // An unmerged cell is returned as a one-cell range.
            mergedRange = new CellRange(rowIndex, colIndex, rowIndex,
                    colIndex);
        }
        else
        {
            // The list's range is copied so callers may change the result without altering the
            // merged-range list.
            mergedRange = mergedRange.copy();
        }
        return mergedRange;
    }



    /**
     * resets the row blocks and the row offsets
     * 
     * @param rowStartIndex -
     *            the first row of the range
     * @param rowEndIndex -
     *            the last row of the range, or -1 to drop all blocks
     * 
     */
    public final void resetBlocks(int rowStartIndex, int rowEndIndex)
    {
        // After resizing, every slot is replaced with an empty row block. With rowEndIndex -1,
        // blocks is null and nothing is filled.
        resetRange(rowStartIndex, rowEndIndex);
        if (blocks != null)
        {
            for (int i = 0; i < blocks.length; i++)
            {
                blocks[i] = newEmptyRowBlock();
            }
        }
    }

    /**
     * resets the row range
     * 
     * @param rowStart -
     *            the first row of the range
     * @param rowEnd -
     *            the last row of the range, or -1 to drop all blocks
     * 
     */
    public final void resetRange(int rowStart, int rowEnd)
    {
        if (rowEnd == -1)
        {
            blocks = null;
            blockOffset = 0;
        }
        else
        {
            // 128 rows per block. For example, rows 200..300 map to blocks 1..2.
            short block0 = (short) (rowStart / 128);
            short block1 = (short) (rowEnd / 128);
            ensureBlockRange(block0, block1);
        }
    }

    /**
     * returns the format index at the given cell location.
     * 
     * @param rowIndex -
     *            the row at which the format index is needed
     * @param colIndex -
     *            the column at which the format index is needed
     * @return the format index at the given cell location.
     * 
     */
    public final int getFormatIndex(int rowIndex, int colIndex)
    {
        return getFormatCache().getFormatIndex(rowIndex, colIndex);
    }

    /**
     * Get the zoom scale of this sheet.
     * 
     * @return the zoom scale represented as a float ( i.e. 1. for 100% 0.5 for
     *         50%. )
     */
    public float getZoomScale()
    {
        return zoomScale;
    }

    public final int getColumnPixels(int col, float zoom)
    {
        return getColumnPixelWidth(col, zoom, false);
    }

    /**
     * Returns the number of pixels for a given column index and zoom factor.
     * 
     * @param column the column index for which the width is required
     * @param zoom the zoom factor
     * @param ifZeroIsHidden not used
     * @return the number of pixels for a given column index and zoom factor.
     * 
     */
    public final int getColumnPixelWidth(int column, float zoom,
            boolean ifZeroIsHidden)
    {
        // Adding 0.5 before truncating rounds non-negative widths to the nearest pixel. For
        // example, 12.5 becomes 13 and 12.4 becomes 12.
        return (int)( getColumnWidthPoints(column, zoom) + 0.5);
    }

    /**
     * Sums the pixel widths of the columns between fromCol and toCol
     * 
     * @param fromCol
     *            the starting column index ( inclusive )
     * @param toCol
     *            the ending column index ( exclusive )
     * @param zoomScale
     *            the zoom scale for the computed width
     * @param ifZeroIsHidden
     *            passed on to getColumnPixelWidth
     * @return the number of pixels of the sum of the widths of the columns
     *         between fromCol and toCol
     */
    public final int sumPixelWidths(int fromCol, int toCol, float zoomScale,
            boolean ifZeroIsHidden)
    {
        int width = 0;
        // toCol is exclusive, so fromCol >= toCol gives 0. Each column is rounded separately, so
        // the total can differ from rounding the summed widths.
        for (int col = fromCol; col < toCol; ++col)
        {
            width += getColumnPixelWidth(col, zoomScale, ifZeroIsHidden);
        }
        return width;
    }

    /**
     * Finds the last index in the row blocks, searching from the last block
     * down to the block containing the start position.
     * 
     * @param pixel
     *            the position from which to search
     * @return the index found, or -1 if none
     */
    public final int findIndex(int pixel, int start, int end,
            boolean ifEmptyLinesAreHidden)
    {
        // -1 from getLastRow means the sheet has no rows, and it is returned unchanged.
        int rowPointPos = getLastRow();
        if (rowPointPos != -1)
        {
            pixel = Math.min(getFirstRow(), pixel);
            // A search covering column 0 through the workbook's maximum column is treated as
            // vertical scrolling. Any narrower column span scans the blocks.
            if (start == 0 && end == workbook.getMaxColumn())
            { // Vertical scrolling
                if (pixel > rowPointPos)
                    rowPointPos = -1;
            }
            else
            { // Horizontal scrolling
                // get the block that contains the start row/col to search
                short blockPos = (short) (pixel / 128);

                // iterate from the last block to the first block
                for (int i = blocks.length - 1; i >= 0; i--)
                {
                    // Blocks lying wholly before the start block are skipped. Because the scan
                    // runs from the highest block down, the first non-negative hit is the last
                    // matching index.
                    if (blockOffset + i >= blockPos)
                    {
                        if (blocks[i] != null)
                        {
                            // (blockOffset + i) * 128 is the absolute first row of slot i. For
                            // example, offset 2 and slot 1 give row 384.
                            rowPointPos = blocks[i].findLastIndex((blockOffset + i) * 128,
                                    start, end, true);
                            if (rowPointPos >= 0)
                            {
                                return rowPointPos;
                            }
                        }
                    }
                }
                return -1;
            }
        }
        return rowPointPos;
    }

    /**
     * Gets the filter model for the given range.
     * 
     * @param range   a range
     * @return   always null in this class
     */    
    public FilterModel getRangeHost(CellRange range)
    {
        return null;
    }

    @Override
    public final IShape createShape(int type, boolean sure, boolean initProps)
    {
        IShape shape;
        // Type 201 gets a host-control shape. Every other type gets an auto shape.
        if( type == 201 )
        {
            shape = new CVHostControlShape();
        }
        else
        {
            shape = new CVAutoShape();
        }
        shape.setShapeType(type);
        shape.setContainer(this);
        // nextShapeID must run before getLastShapeID, because the latter reads the id the former
        // just reserved for this sheet.
        if (sure)
        {
            nextShapeID(); 
            shape.setShapeID(getLastShapeID()); 
        }
        if (initProps)
        {
            // The shape receives the properties of a copy of the workbook default format, not the
            // default instance itself.
            shape.putAllFrom( (Format) getWorkbook().getDefaultShape().copyFormat() );
        }
        // Type 202 shapes are created with rotation turned off.
        if (type == 202)
        {
            ((DefaultShape) shape).setRotateOK(false);
        }
        return shape;
    }
    
    @Override
    public final IShape findShape(long id)
    {
        // Only top-level shapes are iterated. Those that are ShapeFinders, such as groups, are
        // searched through their own findShape, and their own id is matched only if that method
        // matches it.
        for (int i = 0, count = shapes.getShapeCount(); i < count; i++)
        {
            IShape ash = shapes.getShape(i);
            if (ash instanceof ShapeFinder)
            {
                ash = ((ShapeFinder) ash).findShape(id);
                if (ash != null)
                    return ash;
            }
            else if (ash.getShapeID() == id)
            {
                return ash;
            }
        }
        return null;
    }

    public final Anchor createAnchor(int top, int extraTop, int left,
            int extraLeft, int width, int height)
    {
        // top over the limit or not exist
        if (extraLeft < 0)
        {
            extraLeft = 0;
        }
        if (extraTop < 0)
        {
            extraTop = 0;
        }
        // extraLeft is measured in 1/1024 of the column width and extraTop in 1/256 of the row
        // height. For example, extraLeft 512 on an 80-pixel column gives 40 pixels.
        int extraLeftPixels = (int) (getFormatCache().getColumnWidth(left, getZoomScale()) * (extraLeft / 1024.0));
        int extraTopPixels = BoundsRect.rowToPixel(top, top, extraTop, this, getZoomScale());
        // Width and height are forced to at least 1 so the anchor never collapses to zero size.
        width = (int) PixelUtils.scaleExact(width);
        if (!(width > 0))
        {
            width = 1;
        }
        height = (int) PixelUtils.scaleExact(height);
        if (!(height > 0))
        {
            height = 1;
        }

        int[] tmp = new int[2];
        
        // make bg pos
        BoundsRect.toRowPosition(this, 1 , 
            top, extraTopPixels + height, tmp);
        // tmp receives the row and the offset within that row where the shape's bottom edge falls.
        int x_up = tmp[0];
        int y_up = tmp[1];
        
        // whether it goes under max
        if (x_up > 65535)
        {
            x_up = 65535;
            y_up = 255;

            // get lowest offset of row opened
            int lowest_pixel = BoundsRect.rowToPixel(0, 65535, 255, this, 1);            
            BoundsRect.toRowPosition(this, 1 , 0, lowest_pixel - height, tmp);
            top = tmp[0];
            extraTop = tmp[1];
        }
        
        // make en pos
        BoundsRect.toColumnPosition(this, 1 , 
            left, extraLeftPixels + width, tmp);        
        int x_en = tmp[0];
        int y_en = tmp[1]; 
        
        // whether it goes under max
        if (x_en > getWorkbook().getMaxColumn())
        {
            x_en = getWorkbook().getMaxColumn();
            y_en = 1023;
            
            // get lowest offset of col opened
            int lowestPixel = BoundsRect.columnToPixel(0, x_en, 1023, this, 1);             
            BoundsRect.toColumnPosition(this, 1 , 0, lowestPixel - width, tmp);
            left = tmp[0];
            extraLeft = tmp[1];
        }        
        
        return new BoundsRect(new ShapeBounds(top, extraTop, left, extraLeft, x_up, y_up, x_en, y_en));
    }

    /**
     * Create Shape Anchor from user's Drag
     *  
     * @param rect user defined Shape area 
     */
    @Override
    public final Anchor createAnchor(Rectangle rect)
    {
        // The clamp writes into the caller's Rectangle, so a negative x or y is changed to 0 in
        // the passed object.
        if (rect.x < 0)
        {
            rect.x = 0;
        }
        if (rect.y < 0)
        {
            rect.y = 0;
        }
        int left = PixelUtils.scale(rect.x);
        int top = (int) PixelUtils.scaleExact(rect.y);
        int width = PixelUtils.scale(rect.width);
        // Width and height are forced to at least 1 so the anchor never collapses to zero size.
        if (!(width > 0))
        {
            width = 1;
        }
        int height = (int) PixelUtils.scaleExact(rect.height);
        if (!(height > 0))
        {
           height = 1;
        }

        int[] tmp = new int[2];
        
        // make bg pos
        BoundsRect.toRowPosition(this, 1 , 
                0, top, tmp);
        int x_up = tmp[0];
        int y_up = tmp[1];
        BoundsRect.toRowPosition(this, 1 , 
                0, top + height, tmp);        
        int x_un = tmp[0];
        int y_un = tmp[1];
        
        // whether it goes under max
        if (x_un > 65535)
        {
            x_un = 65535;
            y_un = 255;

            // get lowest offset of row opened
            int lowest_pixel = BoundsRect.rowToPixel(0, 65535, 255, this, 1);            
            BoundsRect.toRowPosition(this, 1 , 0, lowest_pixel - height, tmp);
            x_up = tmp[0];
            y_up = tmp[1];
        }
        
        // make en pos
        BoundsRect.toColumnPosition(this, 1 , 
                0, left, tmp);        
        int x_lp = tmp[0];
        int y_lp = tmp[1];
        BoundsRect.toColumnPosition(this, 1 , 
                0, left + width, tmp);        
        int x_ln = tmp[0];
        int y_ln = tmp[1];
        
        // whether it goes under max
        if (x_ln > getWorkbook().getMaxColumn())
        {
            x_ln = getWorkbook().getMaxColumn();
            y_ln = 1023;
            
            // get lowest offset of col opened
            int lowestPixel = BoundsRect.columnToPixel(0, x_ln, 1023, this, 1);             
            BoundsRect.toColumnPosition(this, 1 , 0, lowestPixel - width, tmp);
            x_lp = tmp[0];
            y_lp = tmp[1];
        }         
        
        return new BoundsRect(new ShapeBounds(x_up, y_up, x_lp, y_lp, x_un, y_un, x_ln, y_ln));
    }    
    

    /**
     * Gets the font of the given cell format from the workbook.
     * 
     * @param defaultFormatSheet the cell format
     * @return the font of the cell format
     */
    public final FontFormat getFormatSheet(
            CellFormat defaultFormatSheet)
    {
        return workbook.fontTable.get(defaultFormatSheet.fontIndex);
    }

    /**
     * Gets the index of the current format set for the cell.
     * 
     * @param rowIndex -
     *            the row of the cell
     * @param index -
     *            the column of the cell
     * @param rd -
     *            the row data that contains the cell ( maybe null )
     * @param cell -
     *            the cell currently being considered
     * @return the index of the current format set for the cell.
     */
    public final short getStyleIndex(int rowIndex, int index, RowData rd, CellRecord cell)
    {
        OutlineRange or = getFormatCache().getOutlineRange(index);
        return resolveStyle(rd, or, cell);
    }

    /**
     * Get the height of the RowData, or the base row height if it is null
     * @param rd     a row data
     * @return       the height of the row
     */
    public final short getRowHeight(RowData rd)
    {
        // A missing row falls back to the sheet's base row height.
        return rd == null ? baseRowHeight : rd.getRowHeight();
    }
    
    /**
     * Resolve the correct style that afffect the cell.
     *  
     * @param rd       a row data that contains the cell
     * @param or       the outline range of the cell's column
     * @param cell     a cell
     * @return         the style that affects the cell
     */    
    public final short resolveStyle(RowData rd, OutlineRange or, CellRecord cell)
    {
        // if cell is blank, rd style first, if it's blank, outlinerange
        if (cell.isEmpty())
        {
            // For an empty cell the row's style wins if the row has one, then the column outline
            // style, then the sheet default. A non-empty cell uses its own style index. cell must
            // not be null.
            return rd != null && rd.hasRowFormat() ? rd == null ? defaultStyleIndex
                    : rd.getFormatIndex() : getOutlineStyle(or);
        }
        else
        {
            return getStyleOf(cell);
        }
    }

    /**
     * Get style from outlinerange.
     * @param or    outlinerange
     * @return      the style of outline.
     */
    public final short getOutlineStyle(OutlineRange or)
    {
        return or == null ? defaultStyleIndex : or.getEnd();
    }

    public final void setCellByte(int rowIndex, int columnIndex, byte val,
            short defaultFormatSet)
    {
        RowData block = getOrCreateRow(rowIndex);
        applyByte(block, columnIndex, val, defaultFormatSet);
    }

    public final void setCellDouble(int rowIndex, int columnIndex, double val,
            short defaultFormatSet)
    {
        RowData block = getOrCreateRow(rowIndex);
        applyDouble(block, columnIndex, val, defaultFormatSet);
    }

    public final void setCellNumber(int rowIndex, int columnIndex, double val,
            short defaultFormatSet, boolean clearContent)
    {
        RowData block = getOrCreateRow(rowIndex);
        block.setNumber(getWorkbook(), columnIndex, val, defaultFormatSet,
                false);
    }

    public final void setCellString(int rowIndex, int columnIndex, int stringIndex,
            short defaultFormatSet)
    {
        getOrCreateRow(rowIndex).setString(getWorkbook(), columnIndex, stringIndex, defaultFormatSet);
    }

    public final void setCellInt(int rowIndex, int columnIndex, int val,
            short defaultFormatSet)
    {
        RowData block = getOrCreateRow(rowIndex);
        applyInt(block, columnIndex, val, defaultFormatSet);
    }

    public final void setCellObject(int rowIndex, int columnIndex, Formula formula,
            short defaultFormatSet)
    {
        RowData block = getOrCreateRow(rowIndex);
        block.setFormula(getWorkbook(), columnIndex, formula,
                (short) 0);
    }

    public final void setCellValue(int rowIndex, int columnIndex,
            CellValue clonedBiffRec)
    {
        RowData block = getOrCreateRow(rowIndex);
        block.setCell(columnIndex, clonedBiffRec);
    }

    /*
     * Sets the given style to cell at (rowIndex, columnIndex). If
     * previously there is a conditional styling on the cell, the style will be
     * applied correctly
     */
    public final void setCellStyleIndex(int rowIndex, int columnIndex, short formatIndex)
    {
        // The row may be null here; applyStyle creates it only when the style has to be stored.
        RowData block = getRowData(rowIndex);
        applyStyle( block, rowIndex, columnIndex, formatIndex);
    }

    public final void setCellStyle(int rowIndex, int columnIndex, short newStyle,
            boolean cellExistence)
    {
        // The true flag always sends this through the direct path, which creates a missing row.
        RowData block = getRowData(rowIndex);
        applyStyleToBlock(block, rowIndex, columnIndex, newStyle, true);
    }

    public final void setCellBoolean(int rowIndex, int columnIndex, boolean val,
            short defaultFormatSet)
    {
        RowData block = getOrCreateRow(rowIndex);
        applyBoolean(block, columnIndex, val, defaultFormatSet);
    }

    public final void setCellData(int rowIndex, int columnIndex, byte[] data,
            long offset, byte compile, short defaultFormatSet)
    {
        RowData block = getOrCreateRow(rowIndex);
        block.setData(getWorkbook(), getSheetIndex(), rowIndex, columnIndex,
                data, offset, compile, defaultFormatSet);
    }

    public final void setCellText(int rowIndex, int columnIndex, byte[] data,
            String text, byte compile, short defaultFormatSet)
    {
        RowData block = getOrCreateRow(rowIndex);
        block.setText(getWorkbook(), getSheetIndex(), rowIndex, columnIndex,
                data, text, compile, defaultFormatSet);
    }

    public void onChartDetached(ChartModel chart)
    {

    }

    @Override
    public final void shapeModelChanged(DrawingModelEvent event)
    {
        IShape.Key key = event.key;

        // For a selection change, a deselected shape is reported as the old value with a null new
        // value. A selected shape is reported as the new value with a null old value.
        if (key == IShape.SELECTION)
        {
            IShape oldSelection = null;
            IShape source = (IShape) event.getSource();
            // The subclass hook runs before listeners receive the sheet event.
            onShapeSelectionChanged(source);

            if (!source.isSelected()) 
            {
                oldSelection = source;
                source = null;
            }
            if(DebugFlags.isDebugEnabled())
            {
                TFLog.debug(TFLog.Category.CALC, "Calc Shape asheet propertyChanged SHEET_SHAPE_SELECTION_CHANGED");
            }
            fireSheetEvent("shapeSelection", oldSelection, source);
        }
        else if (key == IShape.BOUNDS)
        {
            // shape moved
            fireSheetEvent("shapeBounds", null, event.getSource());
        }
        else if( key == IShape.FILL || key == IShape.LINE || key == IShape.TEXT ||
                 key == IShape.FONT || key == IShape.PARAGRAPH ||
                 key == IShape.TEXT_BODY  || key == IShape.HYPERLINK || key == IShape.PICTURE  ||
                 key == IShape.SHADOW  || key == IShape.THREE_D ||   key == IShape.EFFECT ||
                 key == IShape.VISIBILITY ||
                 key == IShape.NAME)
        {
            fireSheetEvent("shapeProperties", null, event.getSource());
        }
        else if (key == IShape.ROTATION)
        {
            // shape rotated
            fireSheetEvent("shapeRotation", null, event.getSource());
        }
        else if (key == IShape.FLIP_H || key == IShape.FLIP_V)
        {
            // shape flip
            fireSheetEvent("shapeFlipChanged", null, event.getSource());
        }
        else
        {
            // Any key this sheet listens to but that is not handled above ends here. The keys in
            // addShapeListeners and in this method must match.
            throw new IllegalArgumentException("Unknown event key : " + key);
        }
    }

    protected void onShapeSelectionChanged(IShape ash)
    {
    }

    @Override
    public final void shapePictureChanged(IShape ash)
    {
    }

    @Override
    public void shapeListChanged(ShapeListChangeEvent event)
    {
        IShape oldShape = event.oldShape;
        IShape newShape = null;

        switch (event.type)
        {

            // For type 0 the event's oldShape field carries the added shape, and listeners are
            // attached to it.
            case 0:
                addShapeListeners(oldShape);
                break;

            // Type 1 detaches exactly the keys that addShapeListeners attaches. The detached shape
            // is then reported in the newShape position.
            case 1:
                oldShape.removeModelListener(IShape.SELECTION, this);
                oldShape.removeModelListener(IShape.BOUNDS, this);
                oldShape.removeModelListener(IShape.ROTATION, this);

                oldShape.removeModelListener(IShape.FILL, this);
                oldShape.removeModelListener(IShape.LINE, this);
                oldShape.removeModelListener(IShape.TEXT, this);
                oldShape.removeModelListener(IShape.FLIP_H, this);
                oldShape.removeModelListener(IShape.FLIP_V, this);

                oldShape.removeModelListener(IShape.FONT, this);
                oldShape.removeModelListener(IShape.PARAGRAPH, this);
                oldShape.removeModelListener(IShape.TEXT_BODY, this);
                oldShape.removeModelListener(IShape.HYPERLINK, this);
                oldShape.removeModelListener(IShape.PICTURE, this);

                oldShape.removeModelListener(IShape.SHADOW, this);
                oldShape.removeModelListener(IShape.THREE_D, this);
                oldShape.removeModelListener(IShape.EFFECT, this);
                oldShape.removeModelListener(IShape.VISIBILITY, this);
                oldShape.removeModelListener(IShape.NAME, this);
                newShape = oldShape;
                oldShape = null;
                break;

            // Type 2 leaves listeners unchanged and only reports the shape.
            case 2:
                newShape = oldShape;
                break;

            // Unknown types still fire the event, with both shapes null.
            default:
                oldShape = newShape = null;
        }

        getWorkbook().fireSheetEvent(this, "shapeListChanged", newShape, oldShape);
    }

    /**
     * create a {@link FormatCache}
     * 
     * @param workbook
     *            the book
     */
    protected void initFormatCache(Workbook workbook)
    {
        // Font 0 of the workbook serves as the default font.
        formatTable = new FormatCache(workbook, this,
                workbook.fontTable.get(0));

    }

    /**
     * initialize the {@link SheetData}
     * 
     * @param workbook
     *            the book
     * @param pageId
     *            id of the page
     */
    public void init(Workbook workbook, int pageId)
    {
        // This runs from both constructors before sheetName is assigned. The workbook must be set
        // before initFormatCache, which reads its colorTable.
        this.workbook = workbook;
        initFormatCache(workbook);
        this.mergedRanges = new MergedRangeList();
        this.shapes = new ShapeRange();
        // The shape range reports back to this sheet as its host.
        shapes.setHost(this);
        this.conditionalFormats = new ConditionalFormats();
        this.commentModel = new CommentModel();
        this.printSettings = new PrintSettings();
    }
    
    
    /**
     * On selection changed, it fires the event.
     * 
     * @param oldSelection   old selection value
     * @param newSelection   new selection value
     */
    public final void onSelectionChanged(SheetSelection oldSelection,
            SheetSelection newSelection)
    {
        // Listeners match on this exact event name string.
        fireSheetEvent("selction", oldSelection, newSelection);
    }

    /**
     * Applies the specified byte to the given row block
     */
    public final void applyByte(RowData block, int index, byte aByte, short format)
    {
        block.setByte(getWorkbook(), index, aByte, format);
    }

    /**
     * Applies the specified double to the given row block
     */
    public final void applyDouble(RowData block, int index, double aDouble, short format)
    {
        block.setDouble(getWorkbook(), index, aDouble, format);
    }

    /**
     * Applies the specified int to the given row block
     */
    public final void applyInt(RowData block, int index, int anInt, short format)
    {
        block.setInt(getWorkbook(), index, anInt, format);
    }

    /**
     * Applies the style to the given row block
     */
    public final void applyStyleToBlock(RowData block, int row, int column,
            short newStyle, boolean isCellExists)
    {
        // When the cell is known to exist, the style is written directly and a missing row is
        // created. Otherwise applyStyle decides whether a row or cell needs creating at all.
        if (isCellExists)
        {
            if (block != null)
            {
                block.applyStyle(workbook, column, newStyle);
            }
            else
            {
                // /or create row block
                getOrCreateRow(row).applyStyle(workbook, column, newStyle);
            }
        }
        else
        {
             applyStyle( block, row, column, newStyle );            
        }
    }

    /**
     * Applies the given boolean to the given row block
     */
    public final void applyBoolean(RowData block, int index, boolean isTrue, short format)
    {
        block.setBoolean(getWorkbook(), index, isTrue, format);
    }


    /**
     * fires the given event
     * @param eventName - the name of the event to fire
     * @param oldValue - the old value associated with the event
     * @param newValue - the new value associated with the event
     */
    public void fireSheetEvent(String eventName, Object oldValue, Object newValue)
    {
        getWorkbook().fireSheetEvent(this, eventName, oldValue, newValue);
    }

    /**
     * ensures that the row block list contains a row block that can accomodate
     * the given start and end rows.
     * 
     * @param rowStart the first block index
     * @param rowEnd the last block index
     */
    public void ensureBlockRange(short rowStart, short rowEnd)
    {
        // Both arguments are block indexes, not row numbers; callers divide rows by 128 first. An
        // empty list (last block index -1) is allocated to hold exactly rowStart..rowEnd, and
        // blockOffset is set to rowStart.
        short oldHighestBlock = getLastBlockIndex();
        if (oldHighestBlock == -1)
        {

            blocks = new RowBlock[rowEnd - rowStart + 1];
            blockOffset = rowStart;

        }
        else
        {
            // The list is regrown when rowStart falls before blockOffset or rowEnd past the
            // current highest block.
            if (rowStart < blockOffset || rowEnd > oldHighestBlock)
            {

                // if highest row block has changed ... or the
                // start row block has changed
                int newMinBlock = Math.min(rowStart, blockOffset);
                // The new array runs from the lower of rowStart and blockOffset to the higher of
                // the two ends. For example, with offset 2, highest block 4 and a request for
                // blocks 0..1, the new length is 4 - 0 + 1 = 5 and the old blocks land at index 2.
                RowBlock newBlocks[] = new RowBlock[Math.max(
                        oldHighestBlock, rowEnd)
                        - newMinBlock + 1];

                // copy the old blocks
                System.arraycopy(blocks, 0, newBlocks, blockOffset
                        - newMinBlock, blocks.length);

                // assign and modify
                blocks = newBlocks;
                blockOffset = (short) newMinBlock;
            }
        }

    }

  
    /**
     * Get the formatted characters of a cell value
     * 
     * @param biffRec -
     *            a record containing the cell's value
     * @param cellStyleIndex -
     *            the style index used to format the value
     * @return a array of char. Return null, if the cell is null or empty.
     */
    public final char[] getCellChars(CellRecord biffRec, short cellStyleIndex)
    {
        char[] formattedText = null;
        // A null or empty record yields null. Unknown non-empty types yield an empty array
        // instead, so callers can tell the two apart.
        if (biffRec == null || biffRec.isEmpty() )
        {
            formattedText = null;
        }
        else
        {
            // In default style mode every value is formatted with style 0, whatever index is
            // passed.
            if (isDefaultStyleMode())
                cellStyleIndex = 0;
            
            ValueFormatter styleTable = getWorkbook().formatTable;
            // For type 2 the text comes from the cell itself when it has inline text, and
            // otherwise from the workbook shared-string table.
            if (biffRec.getTypeCode() == 2)
            {
                NumberFormat styleRecord = getWorkbook().numberFormats
                        .getFormat(getFormatByIndex(cellStyleIndex).numberFormatIndex);
                
                String formula;
                if(biffRec.hasInlineText()){
                    formula = biffRec.getText(getWorkbook());
                }else{
                    formula = getWorkbook().getSharedString(biffRec.getInt());
                }
                
                // Masking depends on the protection of the cell's own style index, not on
                // cellStyleIndex.
                if (CellFormat.isFormulaHidden(getFormatByIndex(biffRec.getFormatIndex()).getProtection()))
                {
                    formula = NumberUtils.mask(formula);
                }
                
                formattedText = styleTable.format(styleRecord.pattern, formula);
            }
            else if (NumberUtils.isNumberType(biffRec.getTypeCode()))
            {
                NumberFormat styleRecord = getWorkbook().numberFormats
                        .getFormat(getFormatByIndex(cellStyleIndex).numberFormatIndex);

                // Numbers are formatted with the workbook's date system.
                formattedText = styleTable.format(styleRecord.pattern,
                        biffRec.getNumber(),
                        getWorkbook().getCalcState().getDateSystem());
            }
            else if (biffRec.getTypeCode() == 3)
            {
                NumberFormat styleRecord = getWorkbook().numberFormats
                        .getFormat(getFormatByIndex(cellStyleIndex).numberFormatIndex);
                formattedText = styleTable.format(styleRecord.pattern, biffRec.getBooleanValue());
            }
            else if (biffRec.getTypeCode() == 4)
            {
                // Error cells bypass the style pattern entirely.
                formattedText = FormulaErrorCodes.getErrorChars(biffRec.getErrorCode());
            }
            else
            {
                formattedText = new char[0];
            }
        }

        return formattedText;
    }



    /**
     * @return the first column shown at the left of the sheet's window
     */
    public final int getLeftColumn()
    {
        return columnOffset;
    }

    /**
     * @return whether option flag 0x0010 is set
     */
    public final boolean isOutlineOn()
    {
        return (options & 0x0010) == 0x0010;
    }

    /**
     * @return whether option flag 0x0020 is set
     */
    public final boolean isRecalcOnLoad()
    {
        return (options & 0x0020) == 0x0020;
    }

    /**
     * @return the view settings of the sheet
     */
    public final ViewSettings getViewSettings()
    {
        return viewSettings;
    }
    /**
     * @return the merged ranges.
     */
    public final MergedRangeList getMergedRanges()
    {
        return mergedRanges;
    }

    /**
     * Gets the flags of visibility.
     * 
     * @return - the sheet visibility flags
     */
    public final byte getVisibilityFlags()
    {
        // Visibility occupies bits 0x0030 of sheetFlags.
        return (byte) (sheetFlags & 0x0030);
    }

    /**
     * Gets the sheet selection, creating it if it is null
     * 
     * @return the sheet selection
     */
    public final SheetSelection getSelection()
    {
        // The selection is created on first use at (0, 0) and bound to this sheet's reference.
        if (selection == null)
        {
            selection = new SheetSelection(0, 0);
            selection.sheetIndex = NumberUtils.getSheetRef(this);
        }
        return selection;
    }

    /**
     * collapses out all blocks/lists in the array whose contents are empty
     */
    public final void collapseEmptyBlocks()
    {
        if (blocks != null)
        {
            for (int i = 0; i < blocks.length; i++)
            {
                if (blocks[i] != null)
                {
                    // Compacting first lets a block whose remaining entries are removable become
                    // empty and be dropped.
                    blocks[i].compact();
                    if (blocks[i].isEmpty())
                    {
                        blocks[i] = null;
                    }
                }
            }

            trimEmptyBlocks();
        }
    }

    /**
     * Removes empty row blocks from the beginning and end of the list.
     */
    public final void trimEmptyBlocks()
    {
        // Nulls out empty blocks at both ends and shrinks the array to the span between them.
        // Empty or null blocks in the middle are kept, so indexes stay aligned with blockOffset.
        int i;

        if (getLastBlockIndex() != -1)
        { // if( !isEmpty() )

            int len = blocks.length;

            // remove beginning blanks ...
            i = 0;
            // Walks forward over null or empty leading slots, nulling the empty ones, and stops at
            // the first block with content.
            while (i < len)
            {

                if (blocks[i] != null)
                {

                    if (blocks[i].isEmpty())
                    {
                        blocks[i] = null;
                        i++;
                    }
                    else
                        break;
                }
                else
                    i++;
            }

            // list is totally empty, replace list with null
            if (i == blocks.length)
            {
                blockOffset = 0;
                blocks = null;
                return;
            }

            int first = i;
            int last = -1;
            // remove ending blanks ...
            for (i = blocks.length - 1; i >= 0; i--)
            {
                if (blocks[i] != null)
                {
                    if (blocks[i].isEmpty())
                    {
                        blocks[i] = null;
                    }
                    else
                        break;
                }
            }
            last = i;

            // don't rebuild blocks if not necessary
            if (first <= 0 && last >= blocks.length - 1)
                return;

            // The offset advances by the number of leading slots dropped, so the absolute block
            // numbers of the kept blocks stay the same. For example, offset 3 and slots [null, A,
            // null, B, null] give first 1, last 3, new offset 4 and a new array [A, null, B].
            blockOffset = (short) (blockOffset + first);
            int amount = (i - first) + 1;

            int newLength = (last - first) + 1;

            RowBlock newArray[] = new RowBlock[newLength];

            // shift the range from the beginning
            System.arraycopy(blocks, first, newArray, 0, amount);

            int newLen = 0 + amount;

            if (newLen != newArray.length && (first + amount) != blocks.length)
            {

                // shift the range from the end
                System.arraycopy(blocks, last, newArray, newArray.length
                        - (blocks.length - last), blocks.length - last);
            }

            blocks = newArray;
        }
    }

    /**
     * When set, cells are formatted with style index 0.
     * 
     * @return whether option flag 0x0002 is set
     */
    public final boolean isDefaultStyleMode()
    {
        return (options & 0x02) == 0x02;
    }

    /**
     * @return - whether the visibility flags are 0x0020 or 0x0030
     */
    public final boolean isSheetHidden()
    {
        byte flags = getVisibilityFlags();
        // 0x0020 and 0x0030 both count as hidden, while 0x0010 alone does not.
        return flags == (byte) 0x0020 || flags == (byte) 0x0030;
    }

    /**
     * @return the conditional formats list.
     */
    public final ConditionalFormats getConditionalFormats()
    {
        return conditionalFormats;
    }

    /**
     * @return the comment model
     */
    public final CommentModel getCommentModel()
    {
        return commentModel;
    }

    /**
     * @return a boolean indicating whether the sheet is displayed as Right to
     *         Left
     */
    public final boolean isRightToLeft()
    {
        return (options & 0x0100) == 0x0100;
    }

    /** The page setup that a file's print settings set, or null when the sheet has none. */
    public PrintInfo getPrintInfo()
    {
        return null;
    }

    /**
     * @return the print settings of the sheet
     */
    public final PrintSettings getPrintSettings()
    {
        return printSettings;
    }

    @Override
    public final Color getColor(int index)
    {
        Workbook book = getWorkbook();
        
        // Indexes 0..15 are resolved through the theme's color scheme at full alpha (255). Higher
        // indexes, or theme entries that are missing, fall back to the workbook palette.
        if (book.theme != null && index <= 15)
        {
            MSOColor msoColor = book.theme.getColorScheme().getColor(index);
            if (msoColor != null)
            {
                return msoColor.toColor( this , 255);  
            }            
        }

        // Higher indexes, or theme colors that are missing, are mapped into the palette through
        // XfIndexMapper.
        byte colorIndex = XfIndexMapper.toColorIndex(index);

        return book.colorTable.getColor(colorIndex);
    }

    /**
     * Get the {@link FilterModel} of the sheet.
     * 
     * @return  a {@link FilterModel}
     */
    public FilterModel getFilterModel()
    {
        // always return null in this class.
        // override it if needed in subclass. 
        
        return null;
    }
    
    /**
     * Get the {@link FilterHost} that manages {@link FilterModel}s.
     * 
     * @return a {@link FilterHost}
     */
    public FilterHost getFilterHost()
    {
        // always return null in this class. Override this method in subclass. 
        return null;
    }
    /**
     * Get the table model
     * @return a TableModel
     */
    public TableModel getTableModel() {
        return null;
    }
    
    /**
     * Get the table model
     * @return a TableModel
     */
    public TableModel getPivotTableModel() {
        return null;
    }
    /**
     * Get the chart host.
     * 
     * @return a {@link ChartHost}
     */
    public ChartHost getChartHost()
    {
        // always return null in this class. Override this method in subclass. 
        return null;
    }
    /**
     * Get the slicer host.
     * @return a {@link SlicerHost}
     */
	public SlicerHost getSlicerHost()
	{
		// always return null for this class.
		return null;
	}
    
    /**
     * Gets the format table.
     * 
     * @return the FormatCache
     */
    public FormatCache getFormatCache()
    {
        return formatTable;
    }

    /**
     * @return the Book this sheet belongs to
     */
    public Workbook getWorkbook()
    {
        return workbook;
    }

    /**
     * Gets the name of the sheet.
     * 
     * @return a {@link String} representing the name of the sheet.
     */
    public final String getSheetName()
    {
        return sheetName;
    }

    /**
     * Gets the flags of sheet type.
     * 
     * @return - the sheet type flags
     */
    public final byte getSheetType()
    {
        return (byte) (sheetFlags & 0x000F);
    }

    /**
     * Gets the default format set index of the sheet
     * 
     * @return - the default format set index of the sheet
     */
    public final short getDefaultStyleIndex()
    {
        return defaultStyleIndex;
    }

    /**
     * Get this sheet's workbooks's sheet index
     * 
     * @return the index or -1 if the sheet isn't attached to a workbook
     */
    public final int getSheetIndex()
    {
        int workbookSheetCount = workbook.getSheetCount();

        // The sheet is matched by identity, not by name. A sheet absent from its workbook gives
        // -1.
        for (int i = workbookSheetCount - 1; i >= 0; --i)
        {
            if (workbook.getSheet(i) == this)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gets the cell iterator for all cells in this sheet
     * 
     * @return the cell iterator
     */
    public final CellIterator getCellIterator()
    {
        CellIterator it = createCellIterator((byte) 0x7E);
        initIterator(it, (byte) 0x7E, getFirstRow(), 0, getLastRow(), getMaxColumn());
        return it;
    }

    /**
     * @return the base row height
     */
    public final short getBaseRowHeight()
    {
        return baseRowHeight;
    }

    /**
     * @return the minimum width over all rows of the workbook
     */
    public final short getSheetMinWidth()
    {
        return getMinWidth(0, workbook.getMaxRow());
    }

    /**
     * @return the maximum extent over all rows of the workbook
     */
    public final short getSheetMaxExtent()
    {
        return getMaxExtent(0, workbook.getMaxRow());
    }

    /**
     * @return - the index of the last filled row, including visible shapes
     */
    public final int getLastFilledRow()
    {
        // The search starts at 0, so an empty sheet returns 0, which is the same result as content
        // only in row 0.
        int lastFilledRow = 0;

        // get the row point from the cells
        if (blocks != null)
        {
            for (int i = 0; i < blocks.length; i++)
            {
                // get the last row in the block; the block's first row is (blockOffset + i) * 128
                if (blocks[i] != null)
                {
                    int lastRowIndex = (blockOffset + i) * 128 + blocks[i].getLastRow();
                    if (lastRowIndex > lastFilledRow)
                    {
                        lastFilledRow = lastRowIndex;
                    }
                }
            }
        }

        // get the row point from the shapes
        ShapeGroup shapery = shapes;
        for (int i = 0, len = shapery.getShapeCount(); i < len; i++)
        {
            // Every shape's bounds are cast to BoundsRect before the visibility test, so a shape
            // with another anchor type throws here.
            BoundsRect rect = (BoundsRect) shapery.getShape(i).getBounds();
            // Hidden filter buttons do not extend the filled area. All other shapes count, whether
            // hidden or not.
            if (isShapeVisible(shapery.getShape(i)) && rect != null)
            {
                int rowPoint = rect.getShapeBounds().row2;
                if (lastFilledRow < rowPoint)
                    lastFilledRow = rowPoint;
            }
        }

        return lastFilledRow;
    }

    /**
     * @return the first row shown at the top of the sheet's window
     */
    public final int getTopRow()
    {    
        return rowCount;
    }

    /**
     * Returns the zoomed width of the given column, or 0 if it is hidden
     * 
     * @param col
     *            the column index which we want the width of
     * @param zoom
     *            the zoom scale for the computed width
     * @return the width of the given column
     */
    public final double getColumnWidthPoints(int col, float zoom)
    {
        // The column's information gives its width, 0 when hidden.
        return getFormatCache().getColumnWidth(col, zoom);
    }
    

    /**
     * Sums the widths of the columns between fromCol and toCol
     * 
     * @param fromCol
     *            the starting column index ( inclusive )
     * @param toCol
     *            the ending column index ( exclusive )
     * 
     * @param zoomScale
     *            the zoom scale for the computed width
     * 
     * @return the sum of the widths of the columns between fromCol and toCol
     */
    public final int sumWidths(int fromCol, int toCol, float zoomScale)
    {
        int width = 0;
        // toCol is exclusive, so fromCol >= toCol gives 0.
        for (int col = fromCol; col < toCol; ++col)
        {
            width += getFormatCache().getColumnWidth(col, zoomScale);
        }
        return width;
    }

    /**
     * Get the AutoFilter by auto filter's cell type
     * @param autoFilterCellType AutoFilter cell's type
     * @return always null in this class
     */
    public AutoFilter getAutoFilter(byte autoFilterCellType, boolean insertText)
    {    
        return null;
    }
    
	@Override
	public final ShapeContainer getShapeContainer() 
	{
		return getWorkbook();
	}
	/**
     * Gets the row block that contains the given row
     */
    public RowData getOrCreateBlockAt(int row, int column, int format)
    {
        // Negative rows are clamped to row 0 rather than rejected.
        if (row < 0)
        {
            row = 0;
        }
        // 128 rows per block. For example, row 300 falls in block 2 at local row 300 - 256 = 44.
        short blockIdx = (short) (row / 128);
        if (blocks != null)
        {
            // The row lies before the first block. The list is extended downward, and the offset
            // is then moved to this block.
            if (blockIdx - blockOffset < 0)
            {
                // the given row is before the first row block in the list
                ensureBlock(blockIdx);
                blockOffset = blockIdx;
            }
            else if (blockIdx - blockOffset >= blocks.length)
            {

                // the given row is after the last row block in the list
                // and the list is empty ....
                if (blockOffset == 0 && blocks.length == 0)
                {
                    // change the block index to the first in the list
                    blockOffset = blockIdx;
                }

                // ensure the minimum range that contains the given rows
                ensureBlock(blockIdx);
            }
        }
        else
        {
            // ensure the minimum range that contains the given rows
            ensureBlock(blockIdx);
        }

        // Slots are filled lazily. A slot in range may still be null after ensureBlock.
        if (blocks[blockIdx - blockOffset] == null)
        {
            blocks[blockIdx - blockOffset] = newRowBlock();
        }

        int rowOfBlock = blockIdx * 128;
        return blocks[blockIdx - blockOffset].getRow(row - rowOfBlock, baseRowHeight, defaultFlag, column, format);
    }

    protected RowData newBlock(short rowHeight, short defaultRowHeight,
        boolean defaultFlag)
    {
        // This is the factory for new rows. Subclasses can override it to supply their own
        // RowData.
        return new RowData2(rowHeight, (short) 0, defaultFlag);
    }

    /**
     * called when a chart is attached to the sheet.
     * 
     * @param model
     *            - the ChartModel being attached
     */
    public void onChartAttached(ChartModel model)
    {
    }
    
    /**
     * sets the value of the selection ...
     * 
     * @param selection -
     *            the new selection
     */
    public final void setSelection(SheetSelection selection)
    {
        SheetSelection oldSelection = null;
        // lazy initialization of selection
        if(selection != null){
            if (this.selection == null)
            {
                this.selection = new SheetSelection(0, 0);
                this.selection.sheetIndex = NumberUtils.getSheetRef(this);
            }
            // The old value is a copy, so listeners still see the previous state after the live
            // selection is replaced.
            oldSelection = this.selection.copy();
        }
        this.selection = selection;
        // The sheet reference is written into the passed object, so the caller's selection is
        // modified.
        this.selection.sheetIndex = NumberUtils.getSheetRef(this);
        onSelectionChanged(oldSelection, selection);
    }

    /**
     * called when the default format set is changed
     * 
     * @param newIndex -
     *            the new index in the format table
     */
    public void onDefaultStyleChanged(short newIndex)
    {
    }
    
    /**
     * Get the {@link ShapeGroup} which contains {@link IShape}s.
     * 
     * @return a {@link ShapeGroup}
     */
    @Override
    public final ShapeGroup getShapeGroup() 
	{
		return shapes;
	}
    
    /**
     * Returns the display text of a cell.
     */
	public final String getDisplayText(int rowIdx, int colIdx, boolean onlyContents)
	{
		return getCell(rowIdx, colIdx).getDisplayText(workbook, true);
	}
    
	//////////////////////////////////////////////////////////////////////
	// Cell value methods
	//////////////////////////////////////////////////////////////////////
	
	public final short getStyleOf(CellRecord cellValue)
	{
		// Null or empty cells report the sheet default style.
		return cellValue == null || cellValue.isEmpty() ? defaultStyleIndex : cellValue.getFormatIndex(); 
	}

    public void setZoomScale(float zoom)
    {
        zoomScale = zoom;
    }
    
    public final void addShapeListeners(IShape ash)
    {
        // This key list must match the removals in shapeListChanged and the keys handled in
        // shapeModelChanged. An unhandled key makes shapeModelChanged throw.
        ash.addModelListener(IShape.SELECTION, this);
        ash.addModelListener(IShape.BOUNDS, this);
        ash.addModelListener(IShape.ROTATION, this);

        ash.addModelListener(IShape.FILL, this);
        ash.addModelListener(IShape.LINE, this);
        ash.addModelListener(IShape.TEXT, this);
        ash.addModelListener(IShape.FLIP_H, this);
        ash.addModelListener(IShape.FLIP_V, this);

        ash.addModelListener(IShape.FONT, this);
        ash.addModelListener(IShape.PARAGRAPH, this);
        ash.addModelListener(IShape.TEXT_BODY, this);
        ash.addModelListener(IShape.HYPERLINK, this);
        ash.addModelListener(IShape.PICTURE, this);

        ash.addModelListener(IShape.SHADOW, this);
        ash.addModelListener(IShape.THREE_D, this);
        ash.addModelListener(IShape.EFFECT, this);
        ash.addModelListener(IShape.VISIBILITY, this);
        ash.addModelListener(IShape.NAME, this);
    }
    
    /**
     * Finds the index of the first cell found in the row blocks for the given
     * arguments
     * 
     * @param columnIndex
     *            the first search argument
     * @param startRow
     *            the second search argument
     * 
     * @return The index of the first cell found, otherwise 0
     */
    public final int findCellIndex(int columnIndex, int startRow, boolean ignoreEmptyColumns)
    {
        // Returns 0 when nothing is found, which cannot be told apart from a hit at index 0.
        int first = 0;

        if (getLastBlockIndex() != -1)
        {

            for (int i = 0; i < blocks.length; i++)
            {
                if (blocks[i] == null)
                    continue;

                // (blockOffset + i) * 128 gives the absolute first row of slot i.
                int result = blocks[i].findFirstIndex((blockOffset + i) * 128, columnIndex,
                        startRow, true);
                if (result >= 0)
                {
                    return result;
                }
            }
        }

        return first;
    }

    /**
     * called when the sheet type has changed.
     * 
     * @param oldFlag
     *            - the old sheet type flag
     */
    public void onSheetTypeChanged(byte oldFlag)
    {
    }
    
    /**
     * @param _name
     *            this sheet's new name
     */
    public final void setSheetName(String _name)
    {
        sheetName = _name;
        // The event carries null values, so listeners read the new name from the sheet.
        fireSheetEvent("sheetName", null, null);
    }

    /**
     * Setter for the base row height
     * 
     * @param height
     *            the new base row height
     */
    public final void setBaseRowHeight(short height)
    {
        baseRowHeight = height;
    }

    /**
     * Gets an iterator that iterates through all of the cells of the given type
     * 
     * @param type
     *            the type of cells we want
     */
    public final RowIterator createRowIterator(byte type)
    {
        return new RowIterator(this, type, getFirstRow(),
                (short) 0, getLastRow(), workbook.getMaxColumn());
    }

    @Override
    public final SolverContainer getSolverContainer()
    {
        return solverContainer;
    }

    /**
     * Sets the sheet type flags to 2
     */
    public final void setTypeFlag(byte type)
    {
        sheetFlags = (byte) ((sheetFlags & 0xfffffff0) | 0x0002); 
    }

    @Override
    public final long nextShapeID()
    {
        return getWorkbook().drawingIds.nextId(this);
    }
    /**
     * sets the visibility flags of the sheet
     */
    public final void setVisibility(byte thisSheetVisibility)
    {
        // Bits 0x0030 are cleared and the argument is OR-ed in, so bits outside 0x0030 in the
        // argument also become set. For example, flags 0x32 with argument 0x20 become 0x22.
        sheetFlags = (byte) ((sheetFlags & 0xffffffcf) | thisSheetVisibility);
        fireSheetEvent("sheetVisibility", null, null);
    }

    @Override
    public final Theme getTheme()
    {
        return getWorkbook().theme;
    }

    /**
     * called when the row height changes.
     * 
     * @param oldRowHeight -
     *            the old row height
     */
    public void onRowHeightChanged(int oldRowHeight)
    {
    }

    /**
     * called whenever the grid flag changes
     * 
     * @param oldFlag -
     *            the old gridline flag
     */
    public void onGridChanged(boolean oldFlag)
    {
    }

    /**
     * called when the entire row is added/removed ...
     * 
     * @param insertingRows -
     *            true if starting, false if ending
     */
    public void onRowsChanged(boolean insertingRows)
    {
    }

    /**
     * Returns the inline-text flag of the cell
     */
    public final boolean isCellShrunk(int rowIdx, int cellIdx)
    {
        return getCell(rowIdx, cellIdx).hasInlineText();
    }

    /**
     * called when there is a change in the layout direction
     * 
     * @param oldRTLFlag -
     *            the previous right-to-left flag
     */
    public void onLayoutChanged(boolean oldRTLFlag)
    {
    }

    /**
     * called when the column width changes
     * 
     * @param col -
     *            the column index of the column being considered
     */
    public void onColumnChanged(int col)
    {
    }

    /**
     * Checks if the cell is rotated
     * 
     * @return true if the cell is rotated
     */
    public final boolean isCellRotated(int rowIdx, int cellIdx)
    {
        return getCell(rowIdx, cellIdx).isRotated();
    }

    /**
     * called when the user decides to freeze/unfreeze the panes
     * 
     * @param isFrozen -
     *            the new frozen flag
     */
    public void onFreezeChanged(boolean isFrozen)
    {
    }

    /**
     * Checks if the cell has border
     * 
     * @return true if the cell has border
     */
    public final boolean isCellBordered(int rowIdx, int cellIdx)
    {
        return getCell(rowIdx, cellIdx).hasBorder();
    }

    /**
     * called when the printing flag changes
     * 
     * @param newFlag -
     *            the new printing flag
     */
    public void onPrintChanged(boolean newFlag)
    {
    }

    /**
     * check whether there is no cell in a certain position
     * 
     * @param rowIdx
     * @param cellIdx
     * @return true if the cell is empty
     */
    public final boolean isEmptyAt(int rowIdx, int cellIdx)
    {
        CellRecord value = getCellAt(rowIdx, cellIdx);
        return isEmptyCell(value);
    }

    /**
     * get the cell at the row and column index
     * 
     * @param rowIdx
     * @param cellIdx
     * @return the cell
     */
    public final CellRecord getCellAt(int rowIdx, int cellIdx)
    {
        RowData row = getRowData(rowIdx);
        return row == null ? RowData.EMPTY_CELL : row.getCell(cellIdx);
    }

    /**
     * called when the "hidden" attribute of a range of cells changes
     * 
     * @param hidden -
     *            true if something got hidden
     */
    public void onHiddenChanged(boolean hidden)
    {
    }

    /**
     * called when a row is removed
     * 
     * @param row
     *            the row index which has been eliminated
     */
    public void onRowRemoved(int row)
    {
    }

    /**
     * return the string in the cell, with special control sequences removed
     * 
     * @param rowIndex
     * @param columnIndex
     * @return the string in cell
     */
    public final String getCellValue(int rowIndex, int columnIndex)
    {
        char[] cv = getCellChars(rowIndex, columnIndex);
        // getCellChars(int, int) returns an empty array when the row is missing, so this branch
        // covers only a null result from the row's getChars.
        if (cv == null)
            return "";//$NON-NLS-1$

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cv.length; i++)
        {
            // 0xFFFF marks a control sequence. After '_' or '*' the following char is skipped, and
            // after 'c' the next two are skipped. For example, [A, 0xFFFF, '_', x, B] yields "AB".
            if (cv[i] == 0xFFFF)
            {
                // special code
                switch (cv[++i])
                {
                    case '_':
                        i++;
                        break; // ignore
                    case 'c':
                        i += 2;
                        break; // skip two chars
                    case '*':
                        i++;
                        break;
                    default:
                        break;
                }
            }
            else
            {
                sb.append(cv[i]);
            }
        }

        return sb.toString();
    }

    /**
     * called when a column is removed
     * 
     * @param index
     */
    public void onColumnRemoved(int index)
    {
    }

    @Override
    public final int getLastShapeID()
    {
        return getWorkbook().drawingIds.lastId(this);
    }

    /**
     * called whenever the gridlines are turned off/on
     * 
     * @param oldFlag
     */
    public void onGridlineChanged(boolean oldFlag)
    {
    }

    /**
     * return the chars in the cell
     * 
     * @param rowIndex - row index
     * @param index - column index
     * @return the chars in cell
     */
    public final char[] getCellChars(int rowIndex, int index)
    {
        // A missing row yields an empty array, not null, unlike the CellRecord overload.
        return getRowData(rowIndex) == null
                ? new char[0]
                : getRowData(rowIndex).getChars(getWorkbook(), index);
    }

    @Override
    public final IShape getEditShape()
    {
        return null;
    }

    // Cell style methods

    /**
     * Gets the format of the cell at the specified indexes.
     * 
     * @param rowIndex -
     *            the row of the cell
     * @param columnIndex -
     *            the column of the cell
     * @return the cell's {@link CellFormat}
     */
    public final CellFormat getCellFormat(int rowIndex, int columnIndex)
    {
        return getFormatByIndex(getCellStyleAt(rowIndex, columnIndex));
    }

    /**
     * called when a new row is inserted
     * 
     * @param newIndex
     */
    public void onRowInserted(int newIndex)
    {
    }

    /**
     * Returns the format index of the current cell
     * 
     * @param rowIndex -
     *            the row of the cell to check
     * @param colIndex -
     *            the column of the cell to check
     * @return the format index of the current cell
     */
    public final short getCellStyleAt(int rowIndex, int colIndex)
    {
        RowData block = getRowData(rowIndex);
        // With no row, the column outline style is used, or 0 when there is no outline. This
        // fallback is not defaultStyleIndex.
        if (block == null)
        {
            OutlineRange or = getFormatCache().getOutlineRange(colIndex);

            // With no row, the column outline style is used, or 0 when there is no outline. This
            // fallback is not defaultStyleIndex.
            return or == null ? (short) 0 : getOutlineStyle(or);
        }

        CellRecord value = block.getCell(colIndex);

        return getStyleIndex(rowIndex, colIndex, block, value);
    }

    /**
     * called when a new column is inserted
     * 
     * @param newIndex
     */
    public void onColumnInserted(int newIndex)
    {
    }

    public final void setFormulaView(boolean viewFormula)
    {
        // Only bit 0x0400 changes, and no sheet event is fired, unlike setRightToLeft.
        if (viewFormula)
        {
            options |= 0x0400;
        }
        else
        {
            options &= ~0x0400;
        }
    }

    /**
     * Gets the object value of the specified cell's content.
     * 
     * @param rowIndex -
     *            the cell's row
     * @param columnIndex -
     *            the cell's column
     * @return the object value of the cell
     */
    public final Object getCellValueObject(int rowIndex, int columnIndex)
    {
        return getCell(rowIndex, columnIndex).getValue(getWorkbook());
    }

    public final void setRightToLeft(boolean isRightToLeft)
    {
        boolean old = isRightToLeft();
        if (isRightToLeft)
        {
            options |= 0x0100;
        }
        else
        {
            options &= ~0x0100;
        }
        // The event carries the old and new right-to-left flags as Boolean values.
        fireSheetEvent("viewCurrentSheetRightToLeft",
                Boolean.valueOf(old), Boolean.valueOf(isRightToLeft));
    }

    /**
     * Gets the format index of the current cell
     * 
     * @param rowIndex -
     *            the row of the cell to check
     * @param index -
     *            the column of the cell to check
     * @return the style index of the current cell if the block is not null.
     *         zero ( default style index ) if the block is null
     */
    public final short getCellFormatIndex(int rowIndex, int index)
    {
        RowData block = getRowData(rowIndex);
        // A missing row reports style index 0.
        if (block != null)
        {
            return block.getStyleIndex(index);
        }
        else return 0;
    }
    
    /**
     * Gets the number of the specified cell
     * 
     * @param rowIndex -
     *            the row of the cell to check
     * @param colIndex -
     *            the column of the cell to check
     * @return the number of the cell, or 0 if the cell is empty
     */
    public final double getCellNumber(int rowIndex, int colIndex)
    {
        // An empty cell returns 0 without reading its number.
        if (isEmptyAt(rowIndex, colIndex)) { return 0; }
        return getCell(rowIndex, colIndex).getNumber();
    }
    
    /**
     * Gets the row block that contains the given row
     */
    public RowData blockForRow(int row)
    {
        // Negative rows are clamped to row 0 rather than rejected.
        if (row < 0)
        {
            row = 0;
        }
        short blockIdx = (short) (row / 128);
        if (blocks != null)
        {
            // This follows the same block lookup as getOrCreateBlockAt. It differs only in asking
            // the block for the row without a column and format.
            if (blockIdx - blockOffset < 0)
            {
                // the given row is before the first row block in the list
                ensureBlock(blockIdx);
                blockOffset = blockIdx;
            }
            else if (blockIdx - blockOffset >= blocks.length)
            {

                // the given row is after the last row block in the list
                // and the list is empty ....
                if (blockOffset == 0 && blocks.length == 0)
                {
                    // change the block index to the first in the list
                    blockOffset = blockIdx;
                }

                // ensure the minimum range that contains the given rows
                ensureBlock(blockIdx);
            }
        }
        else
        {
            // ensure the minimum range that contains the given rows
            ensureBlock(blockIdx);
        }

        if (blocks[blockIdx - blockOffset] == null)
        {
            blocks[blockIdx - blockOffset] = newRowBlock();
        }

        int rowOfBlock = blockIdx * 128;
        return blocks[blockIdx - blockOffset].getRow(row - rowOfBlock, baseRowHeight, defaultFlag);
    }

    /**
     * Checks if the cell is quoted
     * 
     * @return true if the cell is quoted
     */
    public final boolean isCellQuoted(int rowIdx, int cellIdx)
    {
        return getCell(rowIdx, cellIdx).isQuoted();
    }

    /**
     * Get formatted string in the cell
     * @param rowIdx
     * @param cellIdx
     * @return the formatted string in cell
     */
    public final String getCellFormattedText(int rowIdx, int cellIdx)
    {
        return getCell(rowIdx, cellIdx).getText(workbook);
    }


    /**
     * Gets the CellFormat at the given index.
     * 
     * @param index
     *            - the index in the style set
     * @return the CellFormat at the given index
     */
    public final CellFormat getFormatByIndex(int index)
    {
        return (CellFormat) getWorkbook().styleSet.get(index);
    }

    /**
     * Checks if the cell is overflow
     * 
     * @return true if the cell is overflow
     */
    public final boolean isCellOverflow(int rowIdx, int cellIdx)
    {
        return getCell(rowIdx, cellIdx).isOverflow();
    }
    /**
     * Returns the error code of the cell, or -1 if the cell is empty
     */
    public final byte getCellAlignment(int rowIdx, int cellIdx)
    {
        // An empty cell gives (byte) 0xFF, which is -1 as a signed byte.
        return isEmptyAt(rowIdx, cellIdx) ? (byte) 0xFF : getCell(rowIdx, cellIdx).getErrorCode();
    }
    /**
     * Whether the column is hidden
     * 
     * @param index
     *            the column index to be tested
     * @return true if the column is hidden
     */
    public final boolean isColumnHidden(int index)
    {
        OutlineRange or = getFormatCache().getOutlineRange(index);
        return (or == null ? false : or.isEffectivelyHidden());
    }

    /**
     * Whether the block is hidden
     * 
     * @return true if the block is hidden
     */
    public final boolean isRowHidden(int rowIndex)
    {
        RowData block = getRowData(rowIndex);
        return block == null ? false : block.isHidden();
    }
    
    /**
     * Returns the boolean value of the cell, or false if the cell is empty
     */
    public final boolean isCellWrapText(int rowIdx, int cellIdx)
    {
        return isEmptyAt(rowIdx, cellIdx) ? false : getCell(rowIdx, cellIdx).getBooleanValue();
    }
    
    /**
     * Gets the cell formula of given row and column parameters.
     * 
     * @param row
     *            a row index
     * @param col
     *            a column index
     * @return a formula string.
     */
    public final String getCellFormula(int row, int col)
    {
        RowData rd = getRowData(row);
        // A missing row yields an empty formula string.
        return rd == null ? "" : rd.getFormula(this, col);		 //$NON-NLS-1$
    }    
    
}
