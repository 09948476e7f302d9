/*
 * Snapshots a rectangular range of a sheet before and after an edit and restores either snapshot
 * on undo or redo. captureUndoState must run before the change and captureRedoState after it. Each
 * one records the cells of the range, the formats of the cells bordering it on all four sides, the
 * merged ranges inside it and the annotations it covers. undo and redo apply the matching set in
 * the same sequence: annotations, cell values, bordering formats, then row bookkeeping and merged
 * ranges.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.edit.SheetBlockIndex;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.util.RangeUtils;

import javax.swing.undo.AbstractUndoableEdit;

import lombok.SneakyThrows;

/**
 * An edit that changes the contents and display formatting of all the cells in
 * the specified range.
 */
class RangeEdit extends AbstractUndoableEdit implements Redoable {

  
    private CalcSheet2 m_sheet;
    /** The range for this edit. */
    private Range2 m_range;

    /**
     * Cell snapshots of the range before and after the edit; undo() and redo() compare them position by
     * position.
     */
    private SheetBlockIndex preCells = null;
    private SheetBlockIndex postCells = null;

    /**
     * Formats of the column just left and just right of the range, across its rows. Each is null
     * when the range touches column 0 or the sheet's max column, where no such neighbour exists.
     */
    private ColumnFormats preLeftFormats;
    private ColumnFormats preRightFormats;
    private ColumnFormats postLeftFormats;
    private ColumnFormats postRightFormats;
    /**
     * Merged ranges lying within the range, taken from the sheet's merged range list at each
     * capture.
     */
    private Range2[] m_preMergedRanges = null;
    private Range2[] m_postMergedRanges = null;

    /** The shared formula info before the edit. */
    private com.tf.cvcalc.doc.ArrayFormulaList m_preAfm = null;

    /** The shared formula info after the edit. */
    private com.tf.cvcalc.doc.ArrayFormulaList m_postAfm = null;

    // Formats of the cells directly above and below the range, before the edit.
    private short[] m_preAdjTopFormats = null;
    /**
     * Each array holds one entry per column of the range, indexed by col minus the first column.
     * It stays null when the range starts at row 0 or ends at the sheet's max row.
     */
    private short[] m_preAdjBottomFormats = null;

    // Formats of the cells directly above and below the range, after the edit.
    private short[] m_postAdjTopFormats = null;
    private short[] m_postAdjBottomFormats = null;
    
    RangeEdit(CalcSheet2 sheet, Range2 r) {
        super();

        m_sheet = sheet;
        m_range = r.copy();
    }

    @Override
    public final void captureRedoState() {
        // endRow holds the range's first row here; the top neighbour row and the left and right
        // column snapshots are measured from it.
        int endRow = m_range.getFirstRow();
        int bottomRow = m_range.getLastRow();
        int startCol = m_range.getFirstCol();
        int endCol = m_range.getLastCol();

        // The SheetBlockIndex is built over m_range from the sheet as it is now, after the edit.
        postCells = new SheetBlockIndex(m_sheet, m_range);

        // The top array exists only when a row lies above the range; it is filled further down.
        if (endRow != 0) {
            m_postAdjTopFormats = new short[m_range.getColCount()];
        }
        if (startCol != 0) {
            postLeftFormats = new ColumnFormats(m_sheet, endRow, bottomRow, startCol - 1);
        }

        int maxRow = m_sheet.getMaxRow();
        short maxCol = m_sheet.getMaxColumn();

        // Example: rows 5 to 9 and columns 2 to 4, on a sheet with a larger max row, get a
        // three-entry bottom array for row 10. They also get right formats for column 5, unless 4
        // is the max column.
        if (bottomRow != maxRow) {
            m_postAdjBottomFormats = new short[m_range.getColCount()];
        }
        if (endCol != maxCol) {
            postRightFormats = new ColumnFormats(m_sheet, endRow, bottomRow, endCol + 1);
        }

        if (m_postAdjTopFormats != null) {
            int row = endRow - 1;
            for (int col = startCol; col <= endCol; col++) {
                CellValue cell = m_sheet.getCell(row, col);

                // An empty neighbour records the sheet's style at that cell, and a filled one
                // records its own format index.
                if (cell.isEmpty()) {
                    m_postAdjTopFormats[col - startCol] = m_sheet.getCellStyleAt(row, col);
                } else {
                    m_postAdjTopFormats[col - startCol] = cell.getFormatIndex();
                }
            }
        }

        // row is bottomRow + 1, the row just below the range; the index col - startCol runs from 0
        // to the column count minus 1.
        if (m_postAdjBottomFormats != null) {
            int row = bottomRow + 1;
            for (int col = startCol; col <= endCol; col++) {
                CellValue cell = m_sheet.getCell(row, col);

                if (cell.isEmpty()) {
                    m_postAdjBottomFormats[col - startCol] = m_sheet.getCellStyleAt(row, col);
                } else {
                    m_postAdjBottomFormats[col - startCol] = cell.getFormatIndex();
                }
            }
        }

        // The post merged ranges are the set that redo installs after clearing the range.
        m_postMergedRanges = m_sheet.getMergedRanges().getRangesWithin(m_range);

		// get the formulas in case they change...
        m_postAfm = m_sheet.getAnnotations().collect(m_range);
    }

    /**
     * Captures the state of the range and its bordering cells before the edit.
     */
    public final void captureUndoState() {
        // Must run before the sheet changes. captureRedoState records the same items afterwards,
        // so undo() and redo() each have a set to apply.
        int endRow = m_range.getFirstRow();
        int bottomRow = m_range.getLastRow();
        int startCol = m_range.getFirstCol();
        int endCol = m_range.getLastCol();

        // Mirrors captureRedoState step for step but fills the pre fields, so the two snapshots
        // line up position by position.
        preCells = new SheetBlockIndex(m_sheet, m_range);

        if (endRow != 0) {
            m_preAdjTopFormats = new short[m_range.getColCount()];
        }
        if (startCol != 0) {
            preLeftFormats = new ColumnFormats(m_sheet, endRow, bottomRow, startCol - 1);
        }

        int maxRow = m_sheet.getMaxRow();
        short maxCol = m_sheet.getMaxColumn();

        if (bottomRow != maxRow) {
            m_preAdjBottomFormats = new short[m_range.getColCount()];
        }
        if (endCol != maxCol) {
            preRightFormats = new ColumnFormats(m_sheet, endRow, bottomRow, endCol + 1);
        }

        if (m_preAdjTopFormats != null) {
            int row = endRow - 1;
            for (int col = startCol; col <= endCol; col++) {
                CellValue cell = m_sheet.getCell(row, col);

                if (cell.isEmpty()) {
                    m_preAdjTopFormats[col - startCol] = m_sheet.getCellStyleAt(row, col);
                } else {
                    m_preAdjTopFormats[col - startCol] = cell.getFormatIndex();
                }
            }
        }

        if (m_preAdjBottomFormats != null) {
            int row = bottomRow + 1;
            for (int col = startCol; col <= endCol; col++) {
                CellValue cell = m_sheet.getCell(row, col);

                if (cell.isEmpty()) {
                    m_preAdjBottomFormats[col - startCol] = m_sheet.getCellStyleAt(row, col);
                } else {
                    m_preAdjBottomFormats[col - startCol] = cell.getFormatIndex();
                }
            }
        }

        m_preMergedRanges = m_sheet.getMergedRanges().getRangesWithin(m_range);

		// get the formulas in case they change...
        m_preAfm = m_sheet.getAnnotations().collect(m_range);
    }

    @Override
    @SneakyThrows
    public final void undo() {
        // super.undo() throws CannotUndoException when the edit cannot be undone, before anything
        // on the sheet is touched.
        super.undo();

        int startRow = m_range.getFirstRow();
        int bottomRow = m_range.getLastRow();
        int startCol = m_range.getFirstCol();
        int endCol = m_range.getLastCol();

        // Manually undo the change to the Annotations in the sheet.
        m_sheet.getAnnotations().removeAll(m_postAfm);
        // Removing the post set first and adding the pre set second leaves the range's annotations
        // as they were captured before the edit.
        m_sheet.getAnnotations().addAll(m_preAfm);

        // Step through the current range and put these back.
        for (int row = startRow; row <= bottomRow; row++) {
            for (int col = startCol; col <= endCol; col++) {
                CellValue preCell = preCells.getCell(row, col);
                CellValue postCell = postCells.getCell(row, col);

                // Snapshot entries are compared by reference, and only positions where they differ
                // are written. Each write uses a clone of the saved cell, or null, so the snapshot
                // object itself is not placed into the sheet.
                if (preCell != postCell) {
                    m_sheet.setCellValue(row, col, ((preCell != null) ? (CellValue)preCell.clone()
                        : null));
                }
            }
        }

        // Bordering formats are written back only to non-empty cells. startRow - 1 and bottomRow +
        // 1 lie in the sheet because the arrays exist only when those rows do.
        if ((m_preAdjTopFormats != null) || (m_preAdjBottomFormats != null)) {

            for (int col = startCol; col <= endCol; col++) {
                if (m_preAdjTopFormats != null) {
                    short preTopFmt = m_preAdjTopFormats[col - startCol];

                    CellValue adjCell = m_sheet.getCell(startRow - 1, col);
                    if (!adjCell.isEmpty()) {
                        m_sheet.markModified();
                        adjCell.setIndex(preTopFmt);
                    }
                }

                if (m_preAdjBottomFormats != null) {
                    short preBottomFmt = m_preAdjBottomFormats[col - startCol];

                    CellValue adjCell = m_sheet.getCell(bottomRow + 1, col);

                    if (!adjCell.isEmpty()) {
                        m_sheet.markModified();
                        adjCell.setIndex(preBottomFmt);
                    }
                }
            }
        }

        // The left and right formats are read by absolute row number through
        // ColumnFormats.getFormat.
        if ((preLeftFormats != null) || (preRightFormats != null)) {
            for (int row = startRow; row <= bottomRow; row++) {

                if (preLeftFormats != null) {
                    // startCol - 1 is valid here because preLeftFormats is null when the range
                    // starts at column 0.
                    CellValue leftCell = m_sheet.getCell(row, startCol - 1);
                    short leftFmt = preLeftFormats.getFormat(row);
                    if (!leftCell.isEmpty()) {
                        m_sheet.markModified();
                        leftCell.setIndex(leftFmt);
                    }
                }

                if (preRightFormats != null) {
                    CellValue rightCell = m_sheet.getCell(row, endCol + 1);
                    short rightFmt = preRightFormats.getFormat(row);
                    if (!rightCell.isEmpty()) {
                        m_sheet.markModified();
                        rightCell.setIndex(rightFmt);
                    }
                }
            }
        }

        m_sheet.findNextRow(startRow, bottomRow);

        // Remove any Merged Ranges in the range
        m_sheet.getMergedRanges().removeRangesWithin(m_range);

        // Restore saved Merged Ranges, if any
        m_sheet.getMergedRanges().addRanges(RangeUtils.toList(m_preMergedRanges));

    }

    @Override
    @SneakyThrows
    public final void redo() {
        super.redo();

        // Step through the current range and put these back.
        int startRow = m_range.getFirstRow();
        int bottomRow = m_range.getLastRow();
        int startCol = m_range.getFirstCol();
        int endCol = m_range.getLastCol();

        // Reverse order of undo(): the pre set goes out before the post set comes in. postCells and
        // the post formats come from captureRedoState, which must have run.
        m_sheet.getAnnotations().removeAll(m_preAfm);
        m_sheet.getAnnotations().addAll(m_postAfm);

        // Same reference comparison as undo, with the post snapshot supplying the value that is
        // written.
        for (int row = startRow; row <= bottomRow; row++) {
            for (int col = startCol; col <= endCol; col++) {
                CellValue postCell = postCells.getCell(row, col);
                CellValue preCell = preCells.getCell(row, col);

                if (postCell != preCell) {
                    m_sheet.setCellValue(row, col, ((postCell != null) ? (CellValue)postCell
                        .clone() : null));
                }
            }
        }

        // Applies the post-edit bordering formats from captureRedoState; these arrays are null
        // under the same edge conditions as the pre arrays.
        if ((m_postAdjTopFormats != null) || (m_postAdjBottomFormats != null)) {

            for (int col = startCol; col <= endCol; col++) {
                if (m_postAdjTopFormats != null) {
                    short postTopFmt = m_postAdjTopFormats[col - startCol];

                    CellValue adjCell = m_sheet.getCell(startRow - 1, col);
                    if (!adjCell.isEmpty()) {
                        m_sheet.markModified();
                        adjCell.setIndex(postTopFmt);
                    }
                }

                if (m_postAdjBottomFormats != null) {
                    short postBottomFmt = m_postAdjBottomFormats[col - startCol];

                    CellValue adjCell = m_sheet.getCell(bottomRow + 1, col);

                    if (!adjCell.isEmpty()) {
                        m_sheet.markModified();
                        adjCell.setIndex(postBottomFmt);
                    }
                }
            }
        }

        if ((postLeftFormats != null) || (postRightFormats != null)) {
            for (int row = startRow; row <= bottomRow; row++) {

                if (postLeftFormats != null) {
                    CellValue leftCell = m_sheet.getCell(row, startCol - 1);
                    short leftFmt = postLeftFormats.getFormat(row);
                    if (!leftCell.isEmpty()) {
                        m_sheet.markModified();
                        leftCell.setIndex(leftFmt);
                    }
                }

                if (postRightFormats != null) {
                    CellValue rightCell = m_sheet.getCell(row, endCol + 1);
                    short rightFmt = postRightFormats.getFormat(row);
                    if (!rightCell.isEmpty()) {
                        m_sheet.markModified();
                        rightCell.setIndex(rightFmt);
                    }
                }
            }
        }

        // As in undo, row bookkeeping and merged ranges are handled last, once every cell in the
        // range holds its post-edit value.
        m_sheet.findNextRow(startRow, bottomRow);

        // Remove any Merged Ranges in the range
        m_sheet.getMergedRanges().removeRangesWithin(m_range);

        // Restore saved Merged Ranges, if any
        m_sheet.getMergedRanges().addRanges(RangeUtils.toList(m_postMergedRanges));
    }
}
