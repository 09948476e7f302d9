/*
 * Models one spreadsheet sheet of a calc document. It turns typed input into formulas, numbers,
 * dates, booleans, errors or text, applies formats to the selection, sorts, searches and refreshes
 * ranges, and keeps the book's calc chain in step. Input enters through enterText or enterTextAt,
 * where parseFormulaInput decides whether the text is a formula. Formulas go to setFormulaAt,
 * which converts the user's separators, parses the text to bytecode, takes the old formula out of
 * the calc chain and recalculates the new one; other text goes through applyInput, applyInputAt
 * and applyToRange, which try each value kind in turn and fall back to setCellText. Format methods
 * build a StyleUtil for the selection, apply it, compact the affected cell blocks with findNextRow
 * and fire a "cellData" event, while refreshRange invalidates a region, re-applies row patterns,
 * drops its array formulas and recalculates it. The input methods share numberParser and
 * parseResult, and each parse overwrites them.
 */
package com.tf.calc.doc;

import com.tf.base.TFLog;
import com.tf.calc.doc.event.SheetEventSource;
import com.tf.calc.doc.formula.calculation.CalcChain;
import com.tf.calc.doc.formula.calculation.CalcEngine;
import com.tf.calc.doc.pivot.PivotTable;
import com.tf.calc.doc.pivot.PivotTableCollection;
import com.tf.cvcalc.doc.CVFlagArray;
import com.tf.calc.doc.util.SortOperation;
import com.tf.common.font.FontInfo;
import com.tf.common.font.FontManager;
import com.tf.cvcalc.doc.ArrayFormula;
import com.tf.cvcalc.doc.ArrayFormulaList;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVBookAdapter;
import com.tf.cvcalc.doc.CVCellFactory;
import com.tf.cvcalc.doc.CVCellRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVSheetView;
import com.tf.cvcalc.doc.FilterModel;
import com.tf.cvcalc.doc.ViewSettings;
import com.tf.cvcalc.doc.exception.CircularRefException;
import com.tf.cvcalc.doc.exception.NonSortableException;
import com.tf.cvcalc.doc.util.SortKey;
import com.tf.cvcalc.doc.util.StyleUtil;
import com.tf.cvchart.doc.ChartModel;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeListChangeEvent;
import com.tf.spreadsheet.doc.CellFactory;
import com.tf.spreadsheet.doc.CellRow;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.Messages;
import com.tf.spreadsheet.doc.ObjectRef;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.TableDefinition;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.DecimalFormatSymbols;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FormatHandler;
import com.tf.spreadsheet.doc.format.NumberFormat;
import com.tf.spreadsheet.doc.format.ValueFormatter;
import com.tf.spreadsheet.doc.format.ParsedNumber;
import com.tf.spreadsheet.doc.formula.BooleanText;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaErrorCodes;
import com.tf.spreadsheet.doc.formula.FormulaException;
import com.tf.spreadsheet.doc.text.FontRun;
import com.tf.spreadsheet.doc.util.CharUtil;
import com.tf.spreadsheet.doc.util.ColumnSpan;
import com.tf.spreadsheet.doc.util.NumberParser;
import com.tf.spreadsheet.doc.util.NumberUtils;
import com.tf.spreadsheet.doc.util.Separators;
import com.tf.spreadsheet.doc.util.SheetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A CVSheet whose rows, cell factories, selection view, filter manager, book adapters and drawing
 * model are calc subclasses, created through the factory overrides below. Every cast of getBook()
 * to CalcDocument assumes the sheet belongs to a CalcDocument; with any other book those calls
 * throw ClassCastException.
 */
public final class CalcSheet2 extends CVSheet {

    /**
     * Built in both constructors by createRowHelper and handed out as is by getRowHelper.
     */
    private RowHelper rowHelper;

    /**
     * One pivot table collection per sheet, created in both constructors and returned by
     * getPivotTable.
     */
    private PivotTableCollection pivotTable;
    /** The sheet's code name in the book's VBA project. */
    public String codeName;

    /**
     * getTableDefinitions returns this list itself, so entries added through the getter are held
     * here.
     */
    private final List<TableDefinition> tableDefinitions = new ArrayList<TableDefinition>();

    /**
     * Reused by storeNumericInput; each parse replaces the value and type that are read right
     * after it.
     */
    private NumberParser numberParser = new NumberParser();

    private SheetEventSource eventSource = null;

    public int rowOffset = 0;

    public int columnOffset2 = 0;

    /**
     * Result holder for the date and format parsing in applyInput and applyInputAt; each parse
     * into it overwrites the value and type left by the previous one.
     */
    private ParsedNumber parseResult = new ParsedNumber();

    public CalcMarker activeTable = null;

    /**
     * Set by onSheetName; getSheetName2 fills it with the document's default name while it is
     * still null, and isSheetName compares against it.
     */
    private String sheetName2;

    /**
     * Field initializers run after the CVSheet constructor returns, so this engine is still null
     * while that constructor runs.
     */
    private CalcEngine calcEngine =
            new CalcEngine(this);

    /**
     * 생성자.
     * 
     * @param p_Book the book instance
     * @param p_SheetIdx the index of the sheet
     */
    public CalcSheet2(CVBook p_Book, int p_SheetIdx) {
        // Must come first; the field initializers then run before createRowHelper and
        // createPivotTables, which both pass this sheet along.
        super(p_Book, p_SheetIdx);

        createRowHelper();

        createPivotTables();
    }

    /**
     * 생성자.
     * 
     * @param p_Book the book instance
     * @param p_SheetIdx the index of the sheet
     * @param p_Identifier the identifier of the sheet
     */
    public CalcSheet2(CVBook p_Book, int p_SheetIdx, String p_Identifier) {
        // Same order as the two-argument constructor; the identifier goes only to CVSheet.
        super(p_Book, p_SheetIdx, p_Identifier);

        createRowHelper();

        createPivotTables();

    }

    /**
     * Returns the number format style of the cell.
     */
    private NumberFormat getStyleAt(int p_nRow, int p_nCell) {
        // Two lookups: the cell's CellFormat gives numberFormatIndex, which indexes the book's
        // number format table. Callers read the pattern to pick a format type.
        return (NumberFormat) getBook().numberFormats.getFormat(getCellFormat(p_nRow, p_nCell).numberFormatIndex);
    } // getStyleAt ()

    private void refreshRowRange(int sRow, int eRow) {
        // Clamps to the rows the sheet holds: with first row 5 and getRowCount2 returning 40, a
        // call for rows 0 to 1000 visits rows 5 to 40.
        sRow = Math.max(sRow, getFirstRow());
        eRow = Math.min(eRow, getRowCount2());

        final int startCol = getCellData().getFirstColumn();
        final int lastCol = getCellData().getLastColumn();

        // The TrimmedRange spans every column of the cell data, so each existing cell of a row is
        // re-patterned; rows that come back null are skipped.
        TrimmedRange trimmedRange = new TrimmedRange(getCellData(), startCol, lastCol);
        for (int i = sRow; i <= eRow; i++) {
            CalcCellRow row = (CalcCellRow) getRowData(i);

            if (row != null)
                row.applyPattern(getBook(), trimmedRange);
        }

        // Compacts the cell blocks of the same rows once their patterns have changed.
        findNextRow(sRow, eRow);
    }

    /**
     * Stores the input as a number and returns the detected data type.
     */
    private int storeNumericInput(int p_nRow, int p_nCell, final String p_strValue) {

        // The parser works on a char array copy of the input.
        char[] buf = p_strValue.toCharArray();

        // With custom separators on, the view settings' list and decimal separators are handed to
        // the parser; otherwise the two-argument parse is used.
        if (DecimalFormatSymbols.useCustomSeparators()) {
            ViewSettings viewSetting = ((CalcDocument) getBook()).getViewSettings();
            numberParser.parse(getBook().numberFormats, buf, viewSetting.listSeparator,
                    viewSetting.decimalSeparator);
        } else {
            numberParser.parse(getBook().numberFormats, buf);
        }
        // Callers catch a NumberFormatException from this method and then try date parsing.
        double value = numberParser.getValue();
        CellFormat format = getCellFormat(p_nRow, p_nCell);
        NumberFormat numStyle = (NumberFormat) getBook().numberFormats.getFormat(format.numberFormatIndex);
        // isPercent comes from the cell's number format pattern, not from the input text.
        boolean isPercent = getBook().formatHandler.isPercentPattern(numStyle.pattern);

        int dataType = 0;

        // A non-zero parsed type is stored as the cell's data type and returned, except when it is
        // 9 or 10 (isRate) and the cell has a percent pattern; a type of 0 records nothing.
        short refNumType = numberParser.getType();
        boolean isRate = refNumType == 9 || refNumType == 10;
        // Value example: with a percent pattern and a parsed type of 0, input parsed as 50 is
        // stored as 0.5; with type 9 or 10 the parsed value is stored unchanged and 0 is returned.
        if (refNumType != 0
                && (!isRate || !isPercent)) {
            dataType = refNumType;

            ((CalcDocument) getBook()).setDataType(getSheetIndex(), p_nRow, p_nCell, refNumType);
        }

        // isPercent && isRate.. UpLevel파서에서 변환된 데이터 값을 그대로 사용한다.
        setCellDouble(p_nRow, p_nCell, isPercent && !isRate ? value * 0.01 : value, (short) (getFormatIndex(p_nRow, p_nCell)));

        // 0 when no data type was recorded.
        return dataType;
    } // storeNumericInput ()

    /**
     * 셀에 값을 입력한다.
     */
    private int applyInput(SheetRecalc _SheetRecalc, int p_nRow, int p_nCell,
                           final String p_strCell, String p_formulaText) {

        // Order of tests: empty, leading apostrophe, text format, TRUE/FALSE text, specific
        // numeric format, general number parse, date parse, and last text or error value through
        // setCellText. The first test that succeeds writes the cell.
        int dataType = 0;

        // null and "" clear the cell through the base class.
        if (p_strCell != null && !p_strCell.equals("")) {
            // The format type is read once from the cell's number format and reused by the
            // branches below.
            int numType = getBook().formatHandler.getFormatType(getStyleAt(p_nRow, p_nCell).pattern);

            if (p_strCell.length() > 0 && p_strCell.charAt(0) == '\'') {
                // The cell's format is cloned so the registered original stays as it is; the copy
                // with the quote prefix is registered and its index stored with the string.
                CellFormat numStyle = (CellFormat) getCellFormat(p_nRow, p_nCell).clone();
                numStyle.setQuotePrefix(true);
                short idx = (short) getBook().cellFormats.register(numStyle);

                // A lone apostrophe stores an empty shared string; otherwise the text after the
                // apostrophe is stored, so "'123" is kept as the string "123".
                if (p_strCell.length() == 1) {
                    setCellString(p_nRow, p_nCell, getBook().addSharedString(""), (short) (idx));
                } else {
                    setCellString(p_nRow, p_nCell,
                            getBook().addSharedString(p_strCell.substring(1)), (short) (idx));
                }
            }
            // 문자열 포멧이면...
            else if (FormatHandler.isText(numType)) {
                // A text number format keeps the input exactly as typed, untrimmed, as a shared
                // string.
                setCellString(p_nRow, p_nCell, getBook().addSharedString(p_strCell), (short) (getFormatIndex(p_nRow, p_nCell)));
            } else if (p_strCell.substring(0, p_strCell.length()).trim().toUpperCase(Locale.US)
                    .equals(BooleanText.getTrueText()))
                setCellBoolean(p_nRow, p_nCell, true, (short) (getFormatIndex(p_nRow, p_nCell)));
            else if (p_strCell.substring(0, p_strCell.length()).trim().toUpperCase(Locale.US)
                    .equals(BooleanText.getFalseText())) {
                setCellBoolean(p_nRow, p_nCell, false, (short) (getFormatIndex(p_nRow, p_nCell)));
            } else {
                try {
                    // Specific numeric formats try the static NumberParser first; a
                    // NumberFormatException is swallowed so the general number parse below still
                    // gets its turn.
                    if (FormatHandler.isNumeric(numType)
                            && FormatHandler.isSpecific(numType)) {
                        setCellDouble(p_nRow, p_nCell, NumberParser.parse(p_strCell
                                .toCharArray()), (short) (getFormatIndex(p_nRow, p_nCell)));
                        // This path returns 0: no data type is recorded for it.
                        return dataType;
                    }
                } catch (NumberFormatException e1) {
                }
                try {
                    // storeNumericInput writes the cell and returns the data type it recorded.
                    dataType = storeNumericInput(p_nRow, p_nCell, p_strCell);
                } catch (NumberFormatException e1) {
                    try {
                        // Date parsing fills parseResult using the view's format locale.
                        getBook().dateParser.parseInto(getBook().numberFormats, parseResult, p_strCell,
                                getBook().getViewSettings().getFormatLocale());

                        dataType = parseResult.type;

                        // The data type is recorded only for non-general formats, at the region
                        // index of the recalc selection; the value is written either way.
                        if (!FormatHandler.isGeneral(numType)) {
                            ((CalcDocument) getBook()).setDataType(_SheetRecalc.getRegionIndex(getBook()), p_nRow,
                                    p_nCell,
                                    parseResult.type);
                        }
                        setCellDouble(p_nRow, p_nCell, parseResult.value, (short) (getFormatIndex(p_nRow, p_nCell)));
                    } catch (Exception err) {

                        // 아닌 경우에는 문자열로 처리한다.
                        setCellText(p_nRow, p_nCell, p_strCell, p_formulaText);
                    }
                }
            }
        } else {
            // Removes the value through the base class.
            super.setCellValue(p_nRow, p_nCell, null);
        }

        return dataType;
    } // applyInput ()

    /**
     * Stores the input in the given cell, using the active cell's format for new values.
     */
    private int applyInputAt(SheetRecalc _SheetRecalc, String p_inputText, int p_Row, int p_Col,
                             String p_formulaText) {
        // Unlike applyInput, new values here take the format index of the active cell named by
        // _SheetRecalc, not of the target cell, and a leading "=" routes back to enterTextAt. The
        // return value is the detected data type, which applyToRange uses to set number formats.
        int ret = 0;
        // Blank input: the empty string clears the cell, while text made only of spaces is stored
        // as a shared string as typed.
        if (p_inputText.trim().equals("")) {
            if (p_inputText.length() == 0) {
                // Only a cell that holds something is cleared; its row is refilled by
                // fillFromSheet over the one-column span with the default style index.
                if (!getCell(p_Row, p_Col).isEmpty()) { // clear cell content.
                    CalcCellRow row = (CalcCellRow) getRowData(p_Row);
                    setRowData(p_Row, row.fillFromSheet(this, 1, getDefaultStyleIndex(),
                            new ColumnSpan(p_Col, p_Col)));
                }
            } else {
                setCellString(p_Row, p_Col, getBook().addSharedString(p_inputText), (short) (getFormatIndex(p_Row, p_Col)));
            }

        } else {
            final String inputData = p_inputText;

            int numType = getBook().formatHandler.getFormatType(getStyleAt(p_Row, p_Col).pattern);

            // Apostrophe: the quote prefix, plus wrap text when the input holds a newline, are set
            // on a registered copy of the cell's format before the string is written.
            if (inputData.length() > 0 && inputData.charAt(0) == '\'') {
               
                final CellFormat numFormat = (CellFormat) getCellFormat(p_Row, p_Col).clone();
                numFormat.setQuotePrefix(true);
                if (inputData.indexOf('\n') != -1 && !numFormat.isWrapText())
                    numFormat.setWrapText(true);
                
                setCellStyleIndex(p_Row, p_Col,
                        (short) getBook().cellFormats.register(numFormat));

                // As in applyInput, a lone apostrophe stores an empty string and longer input
                // drops the apostrophe.
                if (inputData.length() == 1)
                    setCellString(p_Row, p_Col,
                            getBook().addSharedString(""), (short) (getFormatIndex(_SheetRecalc.getActiveRow(),
                                                             _SheetRecalc.getActiveColumn())));
                else
                    setCellString(p_Row, p_Col, getBook().addSharedString(
                            inputData.substring(1)), (short) (getFormatIndex(
                            _SheetRecalc.getActiveRow(), _SheetRecalc.getActiveColumn())));

                CalcMarker avtivePage = this.activeTable;
            } else if (inputData.length() > 1 && inputData.charAt(0) == '=') {// formula
                // Goes back through enterTextAt with copying off, so formula parsing and its
                // fallbacks apply.
                enterTextAt(_SheetRecalc, p_Row, p_Col, p_inputText, false,
                        p_formulaText);
            }
            // 문자열 포멧이면...
            else if (FormatHandler.isText(numType)) {
                setCellText(p_Row, p_Col, p_inputText, p_formulaText);
            } else if (p_inputText.substring(0, p_inputText.length()).trim().toUpperCase(Locale.US)
                    .equals(BooleanText.getTrueText()))
                setCellBoolean(p_Row, p_Col, true, (short) (getFormatIndex(_SheetRecalc.getActiveRow(),
                                                                 _SheetRecalc.getActiveColumn())));
            else if (p_inputText.substring(0, p_inputText.length()).trim().toUpperCase(Locale.US)
                    .equals(BooleanText.getFalseText())) {
                setCellBoolean(p_Row, p_Col, false, (short) (getFormatIndex(_SheetRecalc.getActiveRow(),
                                                                 _SheetRecalc.getActiveColumn())));
            } else {
                try {
                    // Any numeric format type, specific or not, gets a direct parse here; a
                    // percent type scales the value, so 25 is stored as 0.25.
                    if (FormatHandler.isNumeric(numType)) {
                        double value = NumberParser.parse(p_inputText
                                .toCharArray());

                        setCellDouble(p_Row, p_Col, FormatHandler.isPercent(numType) ? value * 0.01
                                : value, (short) (getFormatIndex(_SheetRecalc.getActiveRow(),
                                                                      _SheetRecalc.getActiveColumn())));
                        ret = parseResult.type;
                        return ret;
                    }
                } catch (NumberFormatException e1) {
                }
                try {
                    // General parse through storeNumericInput, which also records the data type.
                    ret = storeNumericInput(p_Row, p_Col, p_inputText);
                } catch (NumberFormatException e1) {
                    try {

                        // Date attempt; only a NumberFormatException from here leads on to the
                        // third attempt, and other exceptions leave the method.
                        getBook().dateParser.parseInto(getBook().numberFormats, parseResult, p_inputText,
                                getBook().getViewSettings().getFormatLocale());

                        setCellDouble(p_Row, p_Col, parseResult.value, (short) (getFormatIndex(_SheetRecalc.getActiveRow(),
                                                                         _SheetRecalc.getActiveColumn())));
                        ret = parseResult.type;

                        // The date type is recorded only for non-general formats.
                        if (!FormatHandler.isGeneral(numType)) {
                            ((CalcDocument) getBook()).setDataType(
                                    _SheetRecalc.getRegionIndex(getBook()), p_Row,
                                    p_Col, parseResult.type);
                        }
                    } catch (NumberFormatException err) {
                        try { // 아닌 경우에는 문자열로 처리한다.

                            // Third attempt through the book's format handler before the input is
                            // stored as text.
                            getBook().formatHandler.parse(getBook().numberFormats, p_inputText, parseResult);

                            setCellDouble(p_Row, p_Col, parseResult.value, (short) (getFormatIndex(_SheetRecalc.getActiveRow(),
                                                                             _SheetRecalc.getActiveColumn())));
                            ret = parseResult.type;

                            // Here the type is recorded only when the format type is not specific.
                            if (!FormatHandler.isSpecific(numType)) {
                                ((CalcDocument) getBook()).setDataType(
                                        _SheetRecalc.getRegionIndex(getBook()), p_Row,
                                        p_Col, parseResult.type);
                            }
                        } catch (Exception e) {
                            // Any failure of the third attempt stores the input as text or as an
                            // error value.
                            setCellText(p_Row, p_Col, p_inputText, p_formulaText);
                        }

                    }
                }
            }
        }

        // 0 when no parse recorded a type.
        return ret;
    } // applyInputAt ()

    /**
     * Returns the text of the cell, either as displayed or as formula.
     */
    private String formatCellText(CellValue p_cell, int p_nRow, int p_nCol, boolean p_bShowFormula) {
        // null for an empty cell, the display text when formulas are not shown, and otherwise the
        // formula text or the value as editable text.
        String result = null;
        if (p_cell.isEmpty()) {
            result = null;
        } else if (!p_bShowFormula) {
            result = getDisplayText(p_nRow, p_nCol, false);
        } else // show formula
        {
            if (p_cell instanceof FormulaCell) {
                FormulaCell fc = (FormulaCell) p_cell;
                // A formula cell with bytecode is unparsed for this sheet and cell; a null
                // bytecode or a null result falls through to the value branches below.
                byte[] bytecode = fc.getBytes();

                if (bytecode != null) {
                    result = ((CalcDocument) getBook()).getFormulaEngine().getUnparser()
                            .unparse(
                                    (byte) 100,
                                    bytecode,
                                    getSheetIndex(),
                                    p_nRow,
                                    p_nCol);

                    if (result != null) {
                        return result;
                    }
                }
            }

            // Numbers under a general format: values strictly between -1 and 1, zero included, use
            // formatSmall; whole values such as 3.0 use formatInteger; others such as 2.5 use
            // formatDecimal, each with the view's format locale.
            if (NumberUtils.isNumberType(p_cell.getTypeCode())) {
                FormatHandler fh = getBook().formatHandler;
                double value = p_cell.getNumber();
                short ifmt = getCellFormat(p_nRow, p_nCol).numberFormatIndex;
                int nFmt = fh.getFormatType(((NumberFormat) getBook().numberFormats.getFormat(ifmt)).pattern);

                if (FormatHandler.isGeneral(nFmt)) {
                    if (value < 1 && value > -1) {
                        result = fh.formatSmall(value,
                                getBook().getViewSettings().getFormatLocale());
                    } else {
                        if (value == (long) value)
                            result = fh.formatInteger(value,
                                    getBook().getViewSettings().getFormatLocale());
                        else {
                            result = fh.formatDecimal(value,
                                    getBook().getViewSettings().getFormatLocale());

                        }
                    }
                } else {
                    // Other formats: a percent type shows the value times 100 followed by "%", so
                    // 0.125 becomes the general text of 12.5 plus "%"; any other type gives the
                    // general text of the value.
                    if (FormatHandler.isPercent(nFmt)) {
                        result = ValueFormatter.general(value * 100) + "%";
                    } else {
                        result = ValueFormatter.general(value);
                    }
                }
            } else if (p_cell.getTypeCode() == 4) {
                // Type code 4 is written as the error's characters, 2 as the shared string at the
                // cell's index and 3 as the boolean texts; any other code gives "".
                result = new String(FormulaErrorCodes.getErrorChars(p_cell
                        .getErrorCode()));
            } else if (p_cell.getTypeCode() == 2) {
                result = getBook().getSharedString(p_cell.getInt());
            } else if (p_cell.getTypeCode() == 3) {
                if (p_cell.getBooleanValue())
                    result = BooleanText.getTrueText();
                else
                    result = BooleanText.getFalseText();
            } else {
                result = "";
            }
        }
        return result;
    } // formatCellText ()

    /**
     * Stores the text as an error value if it names one, otherwise as a string.
     */
    private void setCellText(int p_nRow, int p_nCol, String p_strText, String p_formulaText) {
        // The text must not be empty, since charAt(0) is read first. A leading '#' that
        // ErrorValue.fromText recognizes stores the error code and returns, so no wrap or font
        // change follows.
        if (p_strText.charAt(0) == '#') {
            ErrorValue err = ErrorValue
                    .fromText(p_strText);
            if (err != null) {
                setCellByte(p_nRow, p_nCol, err.getCode(), (short) (getFormatIndex(p_nRow, p_nCol)));
                return;
            }
        }

        // Everything else is stored as a shared string with the cell's current format.
        setCellString(p_nRow, p_nCol, getBook().addSharedString(p_strText), (short) (getFormatIndex(p_nRow, p_nCol)));

        CalcMarker avtivePage = this.activeTable;
        // A newline turns on wrap text through a registered copy of the format; a format that
        // already wraps is left alone.
        if (p_strText.indexOf('\n') != -1) {
            final CellFormat numFormat = getCellFormat(p_nRow, p_nCol);
            if (!numFormat.isWrapText()) {
                final CellFormat nstyle = (CellFormat) numFormat.clone();
                nstyle.setWrapText(true);
                setCellStyleIndex(p_nRow, p_nCol, (short) getBook().cellFormats
                        .register(nstyle));
            }
        }
        // applyFont returns at once when p_formulaText is null.
        applyFont(p_nRow, p_nCol, p_formulaText);
    }

    /**
     * Applies the input to the active cell and, if requested, copies the result to every cell of
     * the selection.
     */
    private void applyToRange(SheetRecalc _SheetRecalc, String p_strString, boolean _encrytion,
                              String p_formulaText) {

        // The active cell is always written; the selection is filled only when _encrytion is true,
        // and each range is then walked from its last row and column back to its first.
        int dataType = applyInputAt(_SheetRecalc, p_strString,
                _SheetRecalc.getActiveRow(),
                _SheetRecalc.getActiveColumn(), p_formulaText);

        if (_encrytion) {
            int i;
            int nRow = _SheetRecalc.getActiveRow();
            int nCol = _SheetRecalc.getActiveColumn();
            Range2 rngLocked = _SheetRecalc
                    .getBounds();
            // resetRange covers the rows of the selection's bounds before anything is copied.
            resetRange(rngLocked.getFirstRow(), rngLocked.getLastRow());

            // Targets take the kind of value now stored in the active cell, not the raw input.
            CellValue firstDt = getCell(nRow, nCol); // get first cell value

            if (firstDt.isText()) {
                // Text: each target points at the same shared string index; when the active cell
                // has font runs, each target then gets a new shared string built from its own text
                // and those runs.
                FontRun[] formatRun = getTextRuns(nRow, nCol);
                final CellFormat numFormat = getCellFormat(nRow, nCol);
                for (i = _SheetRecalc.getRangeCount() - 1; i >= 0; i--) {

                    Range2 currentRange = _SheetRecalc
                            .getRange(i);
                    int y, x;
                    for (y = currentRange.getLastRow(); y >= currentRange.getFirstRow(); y--) {
                        for (x = currentRange.getLastCol(); x >= currentRange.getFirstCol(); x--) {

                            // When the active cell wraps and the target does not, the target's
                            // format gets wrap text and is registered before the string is stored.
                            if (numFormat.isWrapText() && !getCellFormat(y, x).isWrapText()) {
                                final CellFormat numFormat2 = getCellFormat(y, x);
                                numFormat2.setWrapText(true);
                                setCellString(y, x, firstDt.getInt(), (short) getBook().cellFormats
                                        .register(numFormat2));
                            } else
                                setCellString(y, x, firstDt.getInt(), (short) (getFormatIndex(y, x)));

                            if (formatRun != null) {
                                String cellTxt;
                                boolean hasText = true;
                                // For a quote-prefixed text cell the first character is dropped; a
                                // single-character text gets no run string.
                                if (getCell(y, x).isText() && getCellFormat(y, x).isQuotePrefixed()) {
                                    cellTxt = getCellValue(y, x);

                                    if (cellTxt.length() > 1)
                                        cellTxt = cellTxt.substring(1);
                                    else
                                        hasText = false;
                                } else {
                                    cellTxt = getCellValue(y, x);
                                }

                                if (hasText) {
                                    ObjectRef objRef = new ObjectRef(cellTxt, formatRun);
                                    setCellString(y, x,
                                            getBook().sharedStrings
                                                    .add(objRef), (short) (getFormatIndex(y, x)));
                                }

                            }

                            applyFont(y, x, p_formulaText);
                        }
                    }
                }
            } else {
                if (firstDt.isNumber()) {
                    // A non-zero data type from the input sets the number format of targets whose
                    // number format is 0: with 5, such a target gets a registered copy with index
                    // 5, while targets with any other number format keep theirs.
                    if (dataType != 0) {
                        for (i = _SheetRecalc.getRangeCount() - 1; i >= 0; i--) {

                            Range2 currentRange = _SheetRecalc
                                    .getRange(i);
                            int y, x;
                            for (y = currentRange.getLastRow(); y >= currentRange.getFirstRow(); y--) {
                                for (x = currentRange.getLastCol(); x >= currentRange.getFirstCol(); x--) {
                                    int formatId = getFormatIndex(y, x);
                                    CellFormat oStyle = getFormatByIndex(formatId);

                                    if (oStyle.numberFormatIndex == 0) {
                                        final CellFormat numFormat = (CellFormat) oStyle.clone();
                                        numFormat.numberFormatIndex = (short) dataType;
                                        formatId = getBook().cellFormats
                                                .register(numFormat);
                                    }

                                    setCellDouble(y, x, firstDt.getNumber(), (short) formatId);
                                }
                            }
                        }
                    } else {
                        // Data type 0: the number is copied with each target's own format.
                        for (i = _SheetRecalc.getRangeCount() - 1; i >= 0; i--) {

                            Range2 currentRange = _SheetRecalc
                                    .getRange(i);
                            int y, x;
                            for (y = currentRange.getLastRow(); y >= currentRange.getFirstRow(); y--) {
                                for (x = currentRange.getLastCol(); x >= currentRange.getFirstCol(); x--) {
                                    setCellDouble(y, x, firstDt.getNumber(), (short) (getFormatIndex(y, x)));
                                }
                            }
                        }
                    }
                } else if (firstDt.isBoolean()) {
                    // Booleans and error codes are copied with each target's own format.
                    for (i = _SheetRecalc.getRangeCount() - 1; i >= 0; i--) {

                        Range2 currentRange = _SheetRecalc
                                .getRange(i);
                        int y, x;
                        for (y = currentRange.getLastRow(); y >= currentRange.getFirstRow(); y--) {
                            for (x = currentRange.getLastCol(); x >= currentRange.getFirstCol(); x--) {
                                setCellBoolean(y, x, firstDt.getBooleanValue(), (short) (getFormatIndex(y, x)));
                            }
                        }
                    }
                } else if (firstDt.isErrorCode()) {
                    for (i = _SheetRecalc.getRangeCount() - 1; i >= 0; i--) {

                        Range2 currentRange = _SheetRecalc
                                .getRange(i);
                        int y, x;
                        for (y = currentRange.getLastRow(); y >= currentRange.getFirstRow(); y--) {
                            for (x = currentRange.getLastCol(); x >= currentRange.getFirstCol(); x--) {
                                setCellByte(y, x, firstDt.getErrorCode(), (short) (getFormatIndex(y, x)));
                            }
                        }
                    }
                } else {

                    // Empty active cell: each target's format index is read before its value is
                    // cleared and written back after, so the cell keeps its format.
                    for (i = _SheetRecalc.getRangeCount() - 1; i >= 0; i--) {

                        Range2 currentRange = _SheetRecalc
                                .getRange(i);
                        int y, x;
                        for (y = currentRange.getLastRow(); y >= currentRange.getFirstRow(); y--) {
                            for (x = currentRange.getLastCol(); x >= currentRange.getFirstCol(); x--) {
                                int nFormatId = getFormatIndex(y, x);
                                setCellValue(y, x, (CellValue) null);
                                setCellStyleIndex(y, x, (short) nFormatId);
                            }
                        }
                    }

                }
            }
        }
    } // applyToRange ()

    private void createPivotTables() {
        this.pivotTable = new PivotTableCollection(
                this);
    }

    private void createRowHelper() {
        this.rowHelper = new RowHelper(this);
    }

    /**
     * p_formulaText is used as a font name. The cell's font changes only when FontManager reports
     * different charsets for the current font and the named one; font and cell format are cloned
     * and registered, so the originals stay as they are.
     */
    private void applyFont(int nRow, int nCol, String p_formulaText) {

        if (p_formulaText == null)
            return;

        CellFormat numStyle = getCellFormat(nRow, nCol);
        FontFormat font = getFormatSheet(numStyle);

        FontInfo oldFontInfo = FontManager.getFontInfo(font.getName());
        FontInfo newFontInfo = FontManager.getFontInfo(p_formulaText);

        if (oldFontInfo.charsets != newFontInfo.charsets) {
            FontFormat newFont = (FontFormat) font.clone();
            newFont.setName(p_formulaText);
            int idx = getBook().fontTable.register(newFont);

            CellFormat newnumStyle = (CellFormat) numStyle
                    .clone();
            newnumStyle.fontIndex = (short) idx;

            setCellStyleIndex(nRow, nCol, (short) getBook().cellFormats
                    .register(newnumStyle));
        }
    }

    /**
     * Creates a cell row.
     */
    private static CalcCellRow newCellObject(short i, short maxCol, boolean isSharedSheet) {
        return new CalcCellRow(i, maxCol, isSharedSheet);
    }

    /**
     * @throws FormulaException
     */
    private void setFormulaAt(int p_nRow, int p_nCol, String p_text)
            throws FormulaException {
        // Read before parsing; if it holds a formula, that formula is taken out of the calc chain
        // once the new text has parsed.
        CellValue oldVal = getCell(p_nRow, p_nCol);
        ViewSettings vinfo = getBook().getViewSettings();

        // Convert the user's separators to the internal ones.
        char buf[] = p_text.toCharArray();
        String data;
        // A list separator equal to the decimal separator is ambiguous: for each non-digit
        // character with at least four characters after it, digitSep is true when the next three
        // are digits. Then every decimal separator in the text becomes the internal one; otherwise
        // every list separator becomes the internal list separator.
        if (vinfo.listSeparator == vinfo.decimalSeparator) {
            data = p_text;
            for (int i = 0; i < buf.length; i++) {
                if (!CharUtil.isDigit(buf[i])) {
                    boolean digitSep = false;
                    if ((buf.length - 1) >= i + 4) {
                        digitSep = true;
                        for (int x = i + 1; x < i + 1 + 3; x++) {
                            if (!CharUtil.isDigit(buf[x])) {
                                digitSep = false;
                                break;
                            }
                        }
                    }

                    if (digitSep) {
                        data = data.replace(vinfo.decimalSeparator, Separators.getInstance().getDecimalSeparator());
                    } else {
                        data = data.replace(vinfo.listSeparator, Separators.getInstance().getListSeparator());
                    }
                }
            }

        } else {
            // Distinct separators are mapped character by character. When the list separator is
            // ',', ';' becomes the array row separator: with list ',' and decimal '.',
            // "={1,2;3,4}" gets the internal list and array row separators.
            boolean hasSemi = vinfo.listSeparator == ',';
            for (int i = 0; i < buf.length; i++) {
                if (buf[i] == vinfo.listSeparator) {
                    buf[i] = Separators.getInstance().getListSeparator();
                } else if (buf[i] == vinfo.decimalSeparator) {
                    buf[i] = Separators.getInstance().getDecimalSeparator();
                } else if (hasSemi && buf[i] == ';') {
                    buf[i] = Separators.getInstance().getArrayRowSeparator();
                }
            }
            data = new String(buf);
        }

        // If parsing throws, the array formula list, the calc chain and the cell are as they were
        // before the call.
        byte[] token = ((CalcDocument) getBook()).getFormulaEngine().getParser().parse(data, getSheetIndex(), true);

        SheetRecalc _SheetRecalc = getSelection();
        ArrayFormulaList oldarrayTable =
                getAnnotations().find(_SheetRecalc);

        // Exactly one array formula in the selection that covers more than one cell makes the edit
        // fail; any other array formulas found are removed before the new formula is stored.
        int aoldsize = oldarrayTable.size();
        if (aoldsize > 0) {
            if (aoldsize == 1 && !oldarrayTable.get(0).range.isSingleCell()) {
                String msg = Messages.getString("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY");
                throw new FormulaException(msg, -1, -1, null);
            }

            // unregister
            getAnnotations().remove(oldarrayTable);
        }

        // The replaced formula is taken out of the calc chain once the new text is parsed and
        // can be set.
        if (oldVal instanceof FormulaCell) {
            FormulaCell oldFormula = (FormulaCell) oldVal;

            // Old formula에 의존하는 곳들 정리
            ((CalcDocument) getBook()).getCalcChain().remove(oldFormula);
        }

        // Read right after the parse above, since the type comes from the parser's last parse.
        short fid = ((CalcDocument) getBook()).getFormulaEngine().getParser()
                .getLastFormulaType();

        // Stores the bytecode with a formula context built from the sheet, the cell and the
        // formula type.
        setCellText(p_nRow, p_nCol, token, null, (byte) 0, ((CalcDocument) getBook())
                .getFormulaContext(getSheetIndex(), p_nRow, p_nCol, fid));

        // The new formula is registered in the calc chain and computed at once.
        FormulaCell cell = (FormulaCell) getCell(p_nRow, p_nCol);
        setChartListener(cell);
        cell.recalc(getBook());
    }

    /**
     * 입력값이 formula이면 formula 문자열을, 아니면 null을 리턴
     * 
     * @param p_Buf
     * @return the formula text, or null if it is not a formula
     */
    private String parseFormulaInput(String p_Buf) {
        // Classified by the active cell's number format: a text pattern makes any input a value.
        String formulaText = null;

        int row = getSelection().getActiveRow();
        int col = getSelection().getActiveColumn();

        NumberFormat style = getStyleAt(row, col);
        if (getBook().formatHandler.isTextPattern(style.pattern)) {
            return null;
        }

        // A single character, even "=", is never a formula.
        if (p_Buf.length() > 1) {
            char c = p_Buf.charAt(0);

            // '=' and '@' start a formula and are kept as typed.
            if (CharUtil.isChar(c, '=')
                    || CharUtil.isChar(c, '@')) {
                formulaText = p_Buf;
            } else if (CharUtil.isChar(c, '-')
                    || CharUtil.isChar(c, '+')) {
                // '+' or '-' starts a formula only if neither the value parser nor the date parser
                // accepts the text: "-5" stays a value, while "-A1" becomes "=-A1". Only a
                // NumberFormatException from the date parser leads there; other exceptions leave
                // this method.
                try {
                    getBook().valueParser.parse(getBook().numberFormats,
                            p_Buf.toCharArray());
                } catch (Exception err) {

                    try {
                        getBook().dateParser.parse(p_Buf, getBook().getViewSettings()
                                .getFormatLocale());
                    } catch (NumberFormatException err1) {
                        formulaText = "=" + p_Buf;
                    }
                }
            }
        }

        return formulaText;
    }

    /**
     * Creates the selection manager.
     */
    @Override
    protected final CVSheetView createSelection() {
        return new CalcSheetView(this);
    }

    /**
     * Creates a cell row.
     */
    @Override
    protected final CVCellRow createCell(short firstRow, short maxCol,
                                     boolean isSharedSheet) {
        // refreshRange and refreshRowRange cast each row of this sheet to CalcCellRow, which this
        // factory supplies.
        return newCellObject(firstRow, maxCol,
                isSharedSheet);
    }

    /**
     * 필터링을 수행할 자동 필터 관리자를 생성합니다.
     * 
     * @param p_Range 필터링을 적용할 범위
     * @return 자동 필터 관리자
     */
    public final FilterModel createAutoFilterManager(Range2 p_Range) {
        // Replaces any earlier filter model; refreshRange consults whichever one is current.
        this.filterModel = new CalcAutoFilterManager(this, p_Range, false);

        return this.filterModel;
    }

    /**
     * @param p_nNumberFormat
     */
    public final void applyNumberFormat(byte p_nNumberFormat) {
        // Only format 57 passes true as the fifth argument of setNumberFormat; all other formats
        // pass false.
        StyleUtil styleutil = new StyleUtil(this);

        if (p_nNumberFormat == 57) {
            styleutil.setNumberFormat(true, p_nNumberFormat, false, (byte) 0, true,
                    (byte) 0);
        } else {
            styleutil.setNumberFormat(true, p_nNumberFormat, false, (byte) 0, false,
                    (byte) 0);
        }

        styleutil.apply();

        // Compacts the rows from the top to the bottom of the selection, then tells listeners the
        // cell data changed.
        findNextRow(getSelection().getTopRow(this), getSelection().getBottomRow());

        super.fireSheetEvent("cellData", null, null);
    }

    /**
     * 현재 선택영역의 셀을 정렬한다.
     */
    @Override
    public final void sortRange(int p_nKey1, boolean p_isASortKey1, int p_nKey2, boolean p_isASortKey2,
                                int p_nKey3, boolean p_isASortKey3, boolean p_isTopDown,
                                boolean p_isHeader, String[] p_Custom, Range2 p_RNG)
            throws NonSortableException {

        // Automatic mode only when no merged range lies within the sort range.
        boolean isAuto = (getMergedRanges().getRangesWithin(p_RNG).length <= 0);

        SortOperation op =
                new SortOperation(this, null, true, false, isAuto);

        // A key of -1 is skipped; the remaining keys are added in the order key1, key2, key3.
        if (p_nKey1 != -1) {
            op.addKey(new SortKey(p_nKey1, p_isASortKey1));
        }
        if (p_nKey2 != -1) {
            op.addKey(new SortKey(p_nKey2, p_isASortKey2));
        }
        if (p_nKey3 != -1) {
            op.addKey(new SortKey(p_nKey3, p_isASortKey3));
        }

        op.sort(p_RNG);

        // Listeners get the sheet reference together with the sorted range.
        int at = NumberUtils.getSheetRef(this);

        super.fireSheetEvent("cellContent", null, new SheetRecalc(at, p_RNG));
    }

    public final void sortBySingleKey(int key, boolean key1, boolean key2,
                                  boolean key3, String[] p_Custom, Range2 _RNG)
            throws NonSortableException {

        // Same merged-range test as sortRange; this SortOperation gets an extra true flag and at
        // most one key.
        boolean isAuto = (getMergedRanges().getRangesWithin(_RNG).length <= 0);

        SortOperation op =
                new SortOperation(this, null, true, false, isAuto,
                        true);

        if (key != -1) {
            op.addKey(new SortKey(key, key1));
        }

        op.sort(_RNG);
        int at = NumberUtils.getSheetRef(this);

        super.fireSheetEvent("cellContent", null, new SheetRecalc(at, _RNG));

    }

    /**
     * Registers the formula cell in the calc chain.
     */
    public final void setChartListener(FormulaCell _fp) {
        ((CalcDocument) getBook()).getCalcChain().add(_fp);
    }

    /**
     * The flags of the cells of the row by column (1 where a cell holds a value); null for a row
     * above the sheet.
     */
    public final CVFlagArray getRowFlags(int row) {
        // A new flag array on each call; a negative row gives null.
        return row < 0 ? null : new CVFlagArray(this, row);
    }

    /**
     * sheetPage에 pivottable의 변화를 알린다.
     */
    public final void pivotTableAdded(PivotTable p_PivotTable) {
        super.fireSheetEvent("pivotTableAdded", null,
                p_PivotTable);

    }

    public final void registerChartSeries(ChartModel event) {
        // Only CalcChartSeries models may be passed; any other ChartModel throws
        // ClassCastException at the cast. The series goes into the book's calc chain.
        CalcChartSeries series = (CalcChartSeries) event;
        getCalcEngineFormula().addSeries(series);
    }

    /**
     * shape가 추가되거나 삭제했 때 또는 속성이 변경되었을 때 이를 관리해 주기 위한 처리 각 shape에 EventListener를 등록 및 삭제.event
     * broadcasting.
     */
    @Override
    public final void shapeListChanged(ShapeListChangeEvent e) {
        // For events of type 1 the old shape's model listeners are removed before the base class
        // handles the event; that shape must be a DefaultShape.
        if (e.type == 1)
            ((DefaultShape) e.oldShape).removeAllModelListener();

        super.shapeListChanged(e);
    }

    /**
     * Auto Filter에 의해 숨겨진 Row 영역을 제외한다.
     * 
     * @param _SheetRecalc 값이 세팅된 SheetRecalc
     */
    public final void refreshRange(SheetRecalc _SheetRecalc) {

    	// With an active filter each range is split so hidden rows are left out. Example: rows 2
    	// to 10 with rows 5 and 6 hidden give the pieces 2 to 4 and 7 to 10.
    	if(filterModel != null && filterModel.hasActiveFilter()) {
    		SheetRecalc newrng = new SheetRecalc();

            for (int rc = 0; rc < _SheetRecalc.getRangeCount(); rc++) {
                Range2 rng = _SheetRecalc.getRange(rc);
                final int sCol = rng.getFirstCol();
                final int eCol = rng.getLastCol();

                int startRow = rng.getFirstRow();
                int row = Math.max(rng.getFirstRow(), getFirstRow());
                int eRow = Math.min(rng.getLastRow(), getLastRow());

                boolean needsRegion = false;
                for (; row <= eRow; row++) {
                    // A hidden row after visible ones closes the piece before it; further hidden
                    // rows only move startRow, and the next visible row starts a new piece.
                    if (isRowHidden(row)) {
                        if (needsRegion == false) {
                            newrng.addRange(startRow, sCol, row - 1, eCol);
                            needsRegion = true;
                        }
                        startRow = row;
                    } else if (needsRegion) {
                        needsRegion = false;
                        startRow = row;
                    }
                }
                if (needsRegion)
                	startRow += 1;
                newrng.addRange(startRow, sCol, rng.getLastRow(), eCol);
            }

            // The split region keeps the caller's sheet index.
            newrng.sheetIndex = _SheetRecalc.sheetIndex;
    		_SheetRecalc = newrng;
    	}

        // Invalidated in the calc chain before any pattern or value work.
        getCalcEngineFormula().invalidate(_SheetRecalc);

        // Whole sheet: all rows up to the workbook's max row are re-patterned. Whole rows use the
        // same helper, whole columns re-pattern only those columns in each existing row, and other
        // ranges re-pattern their own cells clamped to the sheet's rows.
        if (_SheetRecalc.isWholeSheet(getBook())) {
            refreshRowRange(0, getWorkbook().getMaxRow());
        } else {
            for (int i = 0, cnt = _SheetRecalc.getRangeCount(); i < cnt; i++) {
                Range2 rng = _SheetRecalc.getRange(i);
                if (rng.isEntireRows(getBook()))
                    refreshRowRange(rng.getFirstRow(), rng.getLastRow());
                else if (rng.isEntireColumns(getBook())) {
                    int startCol = rng.getFirstCol();
                    int lastCol = rng.getLastCol();

                    int sRow = getFirstRow();
                    int eRow = getRowCount2();

                    TrimmedRange trimmedRange = new TrimmedRange(getCellData(), startCol,
                            lastCol);

                    for (int j = sRow; j <= eRow; j++)
                        if (getRowData(j) != null)
                            ((CalcCellRow) getRowData(j)).applyPatternRange(getBook(), trimmedRange, startCol,
                                    lastCol);

                    findNextRow(getFirstRow(), getRowCount2());
                } else {

                    int startCol = rng.getFirstCol();
                    int lastCol = rng.getLastCol();

                    int sRow = Math.max(rng.getFirstRow(), getFirstRow());
                    int eRow = Math.min(rng.getLastRow(), getLastRow());

                    TrimmedRange trimmedRange = new TrimmedRange(getCellData(), startCol, lastCol);

                    for (int j = sRow; j <= eRow; j++) {
                        CalcCellRow row = (CalcCellRow) getRowData(j);
                        if (row != null)
                            row.applyPatternRange(getBook(), trimmedRange, startCol, lastCol);
                    }

                    findNextRow(sRow, eRow);
                }
            }
        }

        // Array formulas inside the region are removed before recalculation.
        ArrayFormulaList oldarrayTable =
                getAnnotations().find((RangeRegion) _SheetRecalc);

        getAnnotations().remove(oldarrayTable);

        // The region is recalculated as belonging to this sheet.
        _SheetRecalc.sheetIndex = getSheetIndex();

        try {
            getCalcEngineFormula().recalculate(_SheetRecalc);
        } catch (CircularRefException rs) {
            // A circular reference is logged as a warning and not passed on; the changes made
            // above stay.
            TFLog.warn(TFLog.Category.CALC, rs.getMessage(), rs);
        }
    } // refreshRange ()

    /**
     * Stores the input as a formula when it parses as one, otherwise as a value.
     */
    public final void enterTextAt(SheetRecalc _SheetRecalc, int p_nRow, int p_nCol, String p_strString,
                              boolean _encrytion,
                              String p_formulaText) {

        // Three outcomes: an exception while classifying stores the raw input as a value, a
        // formula that setFormulaAt accepts ends the call, and anything else is stored as a value
        // by applyInput.
        String inputString;
        try {
            inputString = parseFormulaInput(p_strString);
        } catch (Exception err) {
            inputString = p_strString;
            applyInput(_SheetRecalc, p_nRow, p_nCol, inputString,
                    p_formulaText);
            return;
        }

        if (inputString != null) {
            // If setFormulaAt throws, the error is dropped and the formula text, with any "="
            // added by parseFormulaInput, is stored as a value instead.
            try {
                setFormulaAt(p_nRow, p_nCol, inputString);
                return;
            } catch (Exception err) {

            }
        } else {
            inputString = p_strString;
        }

        applyInput(_SheetRecalc, p_nRow, p_nCol, inputString, p_formulaText);

    }

    /**
     * Applies the input to the selection; editing only part of an array formula is rejected.
     */
    public final void enterText(SheetRecalc _SheetRecalc, String p_strString, boolean _isInput,
                              boolean _encrytion, boolean _check,
                              String p_formulaText)
            throws FormulaException {
        // The active cell decides whether an array formula is involved.
        int nRow = _SheetRecalc.getActiveRow();
        int nCol = _SheetRecalc.getActiveColumn();

        CalcChain formula = ((CalcDocument) getBook()).getCalcChain();

        ArrayFormula arrayTable =
                getAnnotations().getAt(nRow, nCol);

        // When the active cell lies in an array formula, the edit goes on only if the selection
        // equals or contains that array's range and the array is a single cell; every other case
        // throws.
        if (arrayTable != null) {
            Range2 rngNew = _SheetRecalc.getActiveRange();
            if (rngNew.equals(arrayTable.range) || rngNew.containsRange(arrayTable.range)) {
                if (!arrayTable.range.isSingleCell())
                    throw new FormulaException(Messages
                            .getString("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY"),
                            -1, -1, null);
            } else {
                if (arrayTable.range.containsRange(rngNew)) {
                    String msg = Messages.getString("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY");
                    throw new FormulaException(msg, -1, -1, null);
                } else {
                    String msg = Messages.getString("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY");
                    throw new FormulaException(msg, -1, -1, null);
                }
            }
        }

        // Formula text is stored in the active cell only; other input goes through applyToRange
        // with copying off, so only the active cell is written there as well.
        String formulaText = parseFormulaInput(p_strString);

        if (formulaText != null) {

            // Sheet names starting with a digit are collected so references to them can be quoted.
            String[] sheetNames = getBook().getSheetNames();

            ArrayList formatedSheet = null;

            for (int i = 0; i < sheetNames.length; i++) {
                char[] s = sheetNames[i].toCharArray();
                if (s[0] >= '0' && s[0] <= '9') {
                    if (formatedSheet == null) {
                        formatedSheet = new ArrayList();
                    }
                    formatedSheet.add(sheetNames[i]);
                }
            }

            // Quote sheet names that start with a digit.
            if (formulaText.indexOf('!') >= 0 && formatedSheet != null) {
                // For each such name every '!' is visited from last to first; the word before it,
                // back to a space, tab, newline, '+', '-', '*', '/', '!' or '=', is compared
                // ignoring case. Example with a sheet "1Q": "=1Q!A1+B1" becomes "='1Q'!A1+B1".
                StringBuffer sb = new StringBuffer(formulaText);
                for (int i = 0; i < formatedSheet.size(); i++) {
                    String sheetName = (String) formatedSheet.get(i);

                    for (int next = sb.lastIndexOf("!"); next >= 0; next--, next =
                            sb.lastIndexOf("!", next)) {
                        String str = sb.substring(0, next);
                        int index = 0;
                        for (int j = str.length() - 1; j >= 0; j--) {
                            char ch = str.charAt(j);
                            if (ch == ' ' || ch == '\t' || ch == '\n' || ch == '+' || ch == '-'
                                    || ch == '*' || ch == '/' || ch == '!' || ch == '=') {
                                break;
                            }
                            index = j;
                        }

                        String keyword = str.substring(index);
                        if (keyword.equalsIgnoreCase(sheetName)) {
                            int at = next - sheetName.length();
                            sb.delete(at, sheetName.length() + at);
                            sb.insert(at, "'" + sheetName + "'");
                            // The two inserted quotes move this '!' two places right; the loop
                            // then steps back one and searches for the previous '!'.
                            next += 2;
                        }
                    }
                }
                formulaText = sb.toString();
            }

            setFormulaAt(nRow, nCol, formulaText);
        } else {
            // The selection is invalidated in the calc chain before the value is written.
            formula.invalidate(_SheetRecalc);

            applyToRange(_SheetRecalc, p_strString, false, null);
        }

        // Fired only after a successful edit; a FormulaException skips both events.
        super.fireSheetEvent("cellContent", null, _SheetRecalc);
        super.fireSheetEvent("cellData", null, null);
    } // enterText ()

    public final void applyTextFormat(String format) {
        StyleUtil styleutil = new StyleUtil(this);

        // Only the third argument is true, enabling the format string after it. applyShortFormat,
        // applyBooleanFormat, applyByteFormat, applyFlagFormat, applyStyleByte and applyStyleFlag
        // follow the same pattern with another argument turned on, then each applies the style,
        // compacts the selection's rows and fires "cellData".
        styleutil.set(false, (byte) 0, true, format, false, 0, false,
                (byte) 0, false, false, false, false, false, false,
                false, false, false);
        styleutil.apply();

        findNextRow(getSelection().getTopRow(this), getSelection().getBottomRow());

        super.fireSheetEvent("cellData", null, null);
    }

    /**
     * GUIContext에서 cell contents와 cell data가 변경되었음을 알리기 위함.
     * 
     * @param event
     * @param oldValue
     * @param newValue
     */
    public final void firePropertyChange(String event, Object oldValue, Object newValue) {
        super.fireSheetEvent(event, oldValue, newValue);
    }

    public final void applyShortFormat(short p_Num) {
        StyleUtil styleutil = new StyleUtil(this);

        // The fifth argument enables the short value after it.
        styleutil.set(false, (byte) 0, false, null, true, p_Num, false,
                (byte) 0, false, false, false, false, false, false,
                false, false, false);
        styleutil.apply();

        findNextRow(getSelection().getTopRow(this), getSelection().getBottomRow());

        super.fireSheetEvent("cellData", null, null);
    }

    public final void applyBooleanFormat(boolean p_Boolean) {

        StyleUtil styleutil = new StyleUtil(this);

        // The ninth argument enables the boolean after it.
        styleutil.set(false, (byte) 0, false, null, false, 0, false,
                (byte) 0, true, p_Boolean, false, false, false,
                false, false, false, false);
        styleutil.apply();

        findNextRow(getSelection().getTopRow(this), getSelection().getBottomRow());

        super.fireSheetEvent("cellData", null, null);
    }

    @Override
    public final boolean isCellLocked2(int _nRow, int _nCol) {
        // True exactly when the cell's number format is of general type; no protection setting is
        // read here.
        short ifmt = getCellFormat(_nRow, _nCol).numberFormatIndex;
        int pstrType = getBook().formatHandler.getFormatType(((NumberFormat) getBook().numberFormats.getFormat(ifmt))
                .pattern);

        return FormatHandler.isGeneral(pstrType);
    }

    /**
     * findText () 메소드.
     */
    @Override
    public final boolean matchCell(int _nRow, int _nCol, byte p_nFindArea, boolean p_bWholeCell, boolean p_bContainsCase,
                                   String p_strPattern) {
        CellValue cell = getCell(_nRow, _nCol);
        boolean matched = false;

        // An empty pattern matches only empty cells; an empty cell never matches a non-empty
        // pattern.
        if (p_strPattern.length() == 0) {
            matched = cell.isEmpty();
        } else if (cell.isEmpty()) {
            matched = false;
        } else {
            String target = null;
            boolean showFormula = false;
            // Area 0 searches the formula text, area 1 the displayed text; any other area finds
            // nothing.
            switch (p_nFindArea) {
                case 0:
                    showFormula = true;
                    // falls through
                case 1:
                    target = formatCellText(cell, _nRow, _nCol, showFormula);
                    break;

                case 2:
                    return false;

                default:
                    return false;
            }

            String pattern = new String(p_strPattern);

            // Without case matching both sides are upper-cased in the default locale.
            if (!p_bContainsCase) {
                pattern = p_strPattern.toUpperCase();
                target = (target == null) ? "" : target.toUpperCase();
            }

            // Newlines become spaces, so a pattern can match across line breaks of a wrapped cell.
            if (target.indexOf('\n') >= 0) {
                target = target.replace('\n', ' ');
            }

            // A whole-cell search needs an exact match; otherwise the pattern is wrapped in '*' so
            // it can match anywhere in the text.
            if (p_bWholeCell) {
                if (!target.equals(pattern))
                    return false;
            } else {
                pattern = "*" + pattern + "*";

                if (!SheetUtil
                        .matchesWildcard(target, pattern, true)) {
                    return false;
                }
            }

            // 현재 위치 검사
            CVCellRow r = (CVCellRow) getRowData(_nRow);
            // Cells in hidden rows or effectively hidden columns are never found.
            if (r != null && r.isHidden())
                return false;

            OutlineRange c = getCellData().getOutlineRange(_nCol);
            if (c != null && c.isEffectivelyHidden())
                return false;

            // 병합셀 아니거나, 병합셀의 좌측 상단이면.
            Range2 range = getMergedRange(_nRow, _nCol);
            // Within a merged range only the top-left cell counts: with B2:C3 merged, a match at
            // C3 is rejected and one at B2 accepted.
            if (_nRow == range.getFirstRow() && _nCol == range.getFirstCol()) {
                matched = true;
            } else {
                matched = false;
            }
        }

        return matched;

    } // findText ()

    @Override
    protected final void onShapeSelectionChanged(IShape block2) {
        // A hidden shape shown because it was selected is marked with SHOWN_ON_SELECT; on
        // deselection only a marked shape is hidden again and loses the mark, so shapes shown by
        // other means stay visible.
        if (block2.isSelected()) {
            if (block2.isHidden()) {
                block2.setHidden(false);

                block2.put(IShape.SHOWN_ON_SELECT, Boolean.TRUE);
            }
        } else {
            Boolean value = (Boolean) block2
                    .get(IShape.SHOWN_ON_SELECT);

            if (value != null) {
                if (value.booleanValue()) {
                    block2.remove(IShape.SHOWN_ON_SELECT);
                    block2.setHidden(true);
                }
            }
        }
    }

    protected final CellRow createRow(short p_nRow, short p_nCol, boolean p_bForceInit) {
        return newCellObject(p_nRow, (short) 0, p_bForceInit);
    }

    /**
     * number format을 적용한다.
     * 
     * @param _num byte
     */
    public final void applyByteFormat(byte _num) {
        StyleUtil styleutil = new StyleUtil(this);
        // The first argument enables _num as the number format.
        styleutil.set(true, _num, false, null, false, 0, false,
                (byte) 0, false, false, false, false, false, false,
                false, false, false);

        styleutil.apply();

        findNextRow(getSelection().getTopRow(this), getSelection().getBottomRow());

        super.fireSheetEvent("cellData", null, null);
    }

    /**
     * Compacts the cell blocks covering the given rows.
     * 
     * @param _Start int
     * @param _End int
     */
    public final void findNextRow(int _Start, int _End) {
        // Rows map to blocks of 128, so rows 200 to 700 cover blocks 1 to 5. Indexes are clamped
        // to the last block and to blockOffset, because blocks[] starts at blockOffset.
        // Blocks left empty after compacting are dropped before the block range is updated.
        short maxBlock = getLastBlockIndex();

        if (maxBlock != -1) {
            // Integer division, then a cast to short: row 127 falls in block 0 and row 128 in
            // block 1.
            int min = Math.min((short) (_Start / 128), maxBlock);
            int max = Math.min((short) (_End / 128), maxBlock);

            for (int i = Math.max(min, blockOffset); i <= max; i++) {
                if (blocks[i - blockOffset] != null) {
                    ((CalcCellFactory) blocks[i - blockOffset]).compact();
                    if (blocks[i - blockOffset].isEmpty()) {
                        blocks[i - blockOffset] = null;
                    }
                }
            }

            trimEmptyBlocks();
        }
    }

    /**
     * @param fp FormulaCell
     */
    public final void unregisterFormula(FormulaCell fp) {
        // Formulas without bytecode are not taken out of the calc chain.
        if (fp.getBytes() != null) {
            getCalcEngineFormula().remove(fp);
        }
    }

    /**
     * sheet name을 저장한다.
     * 
     * @param name String
     */
    @Override
    public final void onSheetName(String name) {
        // Overwrites any name, including a default that getSheetName2 may have filled in.
        this.sheetName2 = name;
    }

    public final void applyFlagFormat(boolean p_nFlag) {
        StyleUtil styleutil = new StyleUtil(this);

        // The eleventh argument enables the flag after it.
        styleutil.set(false, (byte) 0, false, null, false, 0, false,
                (byte) 0, false, false, true, p_nFlag, false, false,
                false, false, false);
        styleutil.apply();

        findNextRow(getSelection().getTopRow(this), getSelection().getBottomRow());

        super.fireSheetEvent("cellData", null, null);
    }

    /**
     * @param _num byte
     */
    public final void applyStyleByte(byte _num) {
        StyleUtil styleutil = new StyleUtil(this);
        // The seventh argument enables the byte after it.
        styleutil.set(false, (byte) 0, false, null, false, 0, true,
                _num, false, false, false, false, false, false,
                false, false, false);

        styleutil.apply();

        findNextRow(getSelection().getTopRow(this), getSelection().getBottomRow());

        super.fireSheetEvent("cellData", null, null);
    }

    public final void applyStyleFlag(boolean p_nFlag) {

        StyleUtil styleutil = new StyleUtil(this);

        // The thirteenth argument enables the flag after it.
        styleutil.set(false, (byte) 0, false, null, false, 0, false,
                (byte) 0, false, false, false, false, true, p_nFlag,
                false, false, false);
        styleutil.apply();

        findNextRow(getSelection().getTopRow(this), getSelection().getBottomRow());

        super.fireSheetEvent("cellData", null, null);
    }

    protected final boolean isSheetName(String name) {
        // Compares against the stored field, ignoring case, so before onSheetName or getSheetName2
        // has set it only null matches.
        if (name == null)
            return this.sheetName2 == null;
        return name.equalsIgnoreCase(this.sheetName2);
    }

    @Override
    public final CVBookAdapter getBookAdapter() {
        // Built once on first use; getCellData() is called first and its result is not kept.
        if (bookAdapter == null) {
            getCellData();
            this.bookAdapter = new CalcBookAdapter(this);
        }
        return bookAdapter;
    }

    @Override
    public final CVBookAdapter getSecondaryBookAdapter() {
        // Built once, with the byte argument 0.
        if (secondaryBookAdapter == null) {
            secondaryBookAdapter = new CalcBookAdapter(this, (byte) 0);
        }
        return secondaryBookAdapter;
    }

    @Override
    protected final CVCellFactory createCellFactory() {
        // The plain factory; createEmptyCellFactory uses the same kind, while the shared and
        // initial factories pass true.
        return new CalcCellFactory();
    }

    @Override
    protected final CVCellFactory createSharedCellFactory() {
        return new CalcCellFactory(true);
    }

    /**
     * getRowHelper ()
     */
    public final RowHelper getRowHelper() {
        return this.rowHelper;
    }

    public final int getRowCount2() {
        int rowCount;
        try {
            // If the base class throws, every block is compacted, blocks left empty are dropped
            // and trimmed, and the call is made once more; a second failure is not caught.
            rowCount = super.getLastRow();
        } catch (Exception err) {
            int nBlockSize = getLastBlockIndex();
            if (nBlockSize != -1) {
                for (int i = 0; i < blocks.length; i++)
                    if (blocks[i] != null) {
                        ((CalcCellFactory) blocks[i]).compact();
                        if (blocks[i].isEmpty()) {
                            blocks[i] = null;
                        }
                    }

                trimEmptyBlocks();
            }
            rowCount = super.getLastRow();
        }
        return rowCount;
    }

    /**
     * @return com.tf.calc.doc.pivot.PivotTableCollection
     */
    public final PivotTableCollection getPivotTable() {
        return this.pivotTable;
    }

    /** The sheet's data tables, as read. */
    public final List<TableDefinition> getTableDefinitions() {
        return tableDefinitions;
    }

    public final CalcChain getCalcEngineFormula() {

        // The chain comes from the document, not from this sheet's calcEngine field.
        return ((CalcDocument) getBook()).getCalcChain();
    }

    /**
     * sheet를 초기화 합니다.
     */
    @Override
    protected final void initDrawingModel() {
        // Replaces the drawing model with the calc chart shape model for this sheet.
        this.shapes2 = new CalcChartShape(this);
    }

    public final CalcEngine getCalcEngine() {
        return calcEngine;
    }
    
    public final String getSheetName2() {
    	// Filled from the document's default on first need and kept, so later calls return that
    	// name until onSheetName sets another.
    	if (sheetName2 == null) {
			sheetName2 = ((CalcDocument) getBook()).getDefaultSheetName();
		}
		return sheetName2;
    }

    @Override
    protected final CellFactory createInitialCellFactory() {
        // Initial cells use the shared factory.
        return createSharedCellFactory();
    }

    @Override
    protected final CellFactory createEmptyCellFactory() {
        return new CalcCellFactory();
    }


    /** The range a selection drag is extending, while it lasts. */
    private SheetRecalc adjustingRange;
    /** The sheet that was active before another was shown for a while, or -1. */
    public int lastSheetIndex = -1;

    public final void setAdjustingRange(SheetRecalc range) {
        adjustingRange = range;
    }

    public final SheetRecalc getAdjustingRange() {
        return adjustingRange;
    }

    public final boolean hasLastSheetIndex() {
        // -1 marks no remembered sheet; 0 and above count as set.
        return lastSheetIndex >= 0;
    }

    public final int getLastSheetIndex() {
        return lastSheetIndex;
    }
}
