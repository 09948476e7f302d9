/*
 * Serializes one of the workbook's pivot caches as a SpreadsheetML pivotCacheDefinition part, held
 * as UTF-8 bytes in memory. doExport writes the header and then writePivotCacheDefinition, which
 * picks the cache by its 1-based id and decides from the layout matrix whether records are saved.
 * If records are saved, it exports and attaches a child records part and may register an
 * external-link relationship. It then writes the root element, the cacheSource and the cacheFields
 * through the writeX helpers. The isInternalReference flag set during that step is read later by
 * writeWorksheetSource, so the steps must run in that order, and rangeIndex carries over between
 * rangeSet elements.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.calc.doc.pivot.BooleanValue;
import com.tf.calc.doc.pivot.DoubleValue;
import com.tf.calc.doc.pivot.ErrorValue;
import com.tf.calc.doc.pivot.IntMatrix;
import com.tf.calc.doc.pivot.NumberPivotValue;
import com.tf.calc.doc.pivot.PivotCacheFileSource;
import com.tf.calc.doc.pivot.PivotCacheRangeSource;
import com.tf.calc.doc.pivot.PivotData;
import com.tf.calc.doc.pivot.PivotDataField;
import com.tf.calc.doc.pivot.PivotDataRange;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldBase;
import com.tf.calc.doc.pivot.PivotFieldEntry;
import com.tf.calc.doc.pivot.PivotFieldUtil;
import com.tf.calc.doc.pivot.PivotIntList;
import com.tf.calc.doc.pivot.PivotItemList;
import com.tf.calc.doc.pivot.PivotLabelData;
import com.tf.calc.doc.pivot.PivotNumericField;
import com.tf.calc.doc.pivot.PivotStringValue;
import com.tf.calc.doc.pivot.PivotTable2;
import com.tf.calc.doc.pivot.PivotValue;
import com.tf.common.openxml.types.Relationship;
import com.tf.spreadsheet.doc.EncodedString;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RefContext;
import com.tf.spreadsheet.doc.RefFormatter;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.format.DateSerialConverter;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.util.XmlUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Exports one pivotCacheDefinition part per instance; the id given at construction names the part
 * and selects the cache, and getContents is meaningful only after doExport has filled the byte
 * buffer.
 */
public class PivotCacheDefinitionExporter extends ParentPartExporter {
    /**
     * Zero-based position in the workbook's pivot cache list, recomputed as id - 1 on every
     * export, so id 1 selects cache 0.
     */
    int cacheIndex;
    /**
     * UTF-8 bytes built by doExport; null before a successful export and again after
     * clearContents, so getContents must be called between the two.
     */
    private byte[] contents;

    /**
     * Cursor into PivotTable2.indices, advanced once per rangeSet by writeRangeSet1; nothing in
     * this class resets it, so it keeps counting if the exporter writes consolidation ranges
     * again.
     */
    private int rangeIndex = 0;
    
    /**
     * Layout matrix of the cache being exported; its column count serves as the recordCount and
     * decides whether a records part is produced.
     */
    private IntMatrix record;
    
    /** Check if it is internal reference */
    boolean isInternalReference = false;

    /**
     * Document that supplies the pivot caches, the date system for date conversion and the sheets
     * for rendered source names.
     */
    private CalcDocument book;
    /**
     * One-based part number used for the part name, the records part name and the cache index.
     */
    private int id;
    
    /** Check if it need to export its content */
    public boolean exportContent;
    
    /**
     * Supplies the formula unparser for calculated fields; only the WorkbookExporter constructor
     * sets it, so with the other constructor a range-backed calculated field falls into
     * getStringFormula's catch and keeps "#REF!".
     */
    private IFormulaProvider formulaProvider;
    
    /**
     * The table exporter argument is not kept, and formulaProvider stays null with this
     * constructor.
     */
    public PivotCacheDefinitionExporter(String path, PivotTableDefinitionExporter tblExporer, CalcDocument book, int id) {
        super(path);
        this.book = book;
        this.id = id;
        exportContent = true;
    }

    /**
     * The workbook exporter doubles as the formula provider used for calculated cache fields.
     */
    public PivotCacheDefinitionExporter(String decodedPartUri, WorkbookExporter workbookExporter, CalcDocument book2, int cacheDefinitionIndex) {
        super(decodedPartUri);
        this.book = book2;
        this.id = cacheDefinitionIndex;
        this.formulaProvider = workbookExporter;
        exportContent = true;
    }

    /**
     * Converts from double value to date and time
     */
    private String convertDoubleToDateTime(double d){
        // Returns null when the serial cannot be converted; callers pass the result through
        // XmlUtil.normalizeData. For example, month 3, day 5, hour 9, minute 7 and second 0
        // produce "...-03-05T09:07:00", with the year in front.
        String dateTime = null;
        try{
            int[] a = DateSerialConverter.toDateArray(this.book.getCalcState().getDateSystem(), d);
            // The first three converted entries form the date part and the last three the time
            // part; a leading 0 is prepended to each array so the loop below can index both from 1
            // to 3.
            int[] date = {0, a[0], a[1], a[2]}, time = {0, a[3], a[4], a[5]};

            String[] dateStr = new String[3];
            String[] timeStr = new String[3];

            // Single-digit values get a leading zero; values of 10 or more, including the year,
            // are appended unchanged.
            for(int index = 1; index < 4; index++){
                dateStr[index-1] = date[index] < 10 ? "0" + date[index] : "" + date[index];
                timeStr[index-1] = time[index] < 10 ? "0" + time[index] : "" + time[index];
            }
            dateTime = dateStr[0] + "-" + dateStr[1] + "-" + dateStr[2] + "T" +
                        timeStr[0] + ":" + timeStr[1] + ":" + timeStr[2];

        } catch(SerialNumberConversionException e){
            // The stack trace is printed and null is returned instead of a partial string.
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Formats a date serial number as a date-time string
     */
    private String getDateTimeToString(double d) {
        String[] dateStr = new String[3];
        String[] timeStr = new String[3];
        // Same conversion as convertDoubleToDateTime but without a catch, so a
        // SerialNumberConversionException reaches the caller; writeDateValue and writeSharedItems
        // catch it there.
        int[] a = DateSerialConverter.toDateArray(this.book.getCalcState().getDateSystem(), d);
        int[] date = {0, a[0], a[1], a[2]}, time = {0, a[3], a[4], a[5]};

        for(int index = 1; index < 4; index++){
            dateStr[index-1] = date[index] < 10 ? "0" + date[index] : "" + date[index];
            timeStr[index-1] = time[index] < 10 ? "0" + time[index] : "" + time[index];
        }
        return dateStr[0] + "-" + dateStr[1] + "-" + dateStr[2] + "T" +
                                    timeStr[0] + ":" + timeStr[1] + ":" + timeStr[2];
    }
    
    /**
     * Builds the formula text of a calculated cache field from its parsed tokens.
     */
    private String getStringFormula(PivotField pivotField, byte[] data) {
        // Kept as the result when anything in the unparse step throws, including a missing formula
        // provider.
        String formula = "#REF!";
        
        try {
            PivotData pivotData = pivotField.source;
            // Only range-backed caches have a sheet to resolve references against; for any other
            // source the result is normalized from null.
            if(pivotData instanceof PivotDataRange){
                CalcSheet2 activeSheet =  (CalcSheet2) ((PivotDataRange)pivotData).getItem();
                
                // Tokens are unparsed relative to the sheet's active cell, and replaceFirst drops
                // the first "=", so "=A1*2" becomes "A1*2".
                SheetRecalc actCell = activeSheet.getSelection();
                formula = formulaProvider.getFormulaUnparser().unparse((byte) 100,
                    data, activeSheet.getSheetIndex(), actCell.getActiveRow(), actCell.getActiveColumn()).replaceFirst("=", "");
            } else {
                formula = null;
            }
        } catch (Exception e) {
            // Keeps #REF! when the formula cannot be built.
        }
        
        // Escaped here because the result goes straight into the formula attribute.
        return XmlUtil.normalizeData(formula);
    }
    
    /**
     * Get the external reference.
     * 
     * @param path The path to convert.
     * @return String of external reference
     */
    private String getTargetURIString(EncodedString path) {
        // Get absolute formula path
        String formulaPath;
        int idx = path.text.indexOf('@');
        if(path != null) {
            String thePath = path.text;
            // Encoding 2 turns each (char)3 separator into '/' and adds a leading slash, so "a",
            // sep, "b" becomes "/a/b".
            if(path.secondEncoding == 2) {
                formulaPath = "/" + thePath.replace((char)3, '/');
            } else if(path.secondEncoding == 1 && idx == -1) {
                formulaPath = "file:///" + thePath.substring(0, 1) + thePath.substring(1).replace((char)3, '\\');
            } else {
                formulaPath = thePath.replace((char)3, '/');
            }
        } else {
            formulaPath = "";
        }
        if(idx >= 0) {
            formulaPath = "file:///\\\\" + formulaPath.substring(1).replace('/', '\\');
        }
        // Spaces are percent-encoded so the later java.net.URI constructor accepts the path.
        if (formulaPath.indexOf(' ') >= 0) {
            formulaPath = formulaPath.replaceAll(" ", "%20");
        }
        
        // Removes the text after the last ']' and then the brackets: "C:\dir\[Book.xlsx]Sheet1"
        // becomes "C:\dir\Book.xlsx".
        if ( formulaPath.contains("]") ) {
            String pattern = formulaPath.substring(formulaPath.lastIndexOf(']') + 1, formulaPath.length());
            formulaPath = formulaPath.replace(pattern, "");
            formulaPath = formulaPath.replace("]", "");
            
            if ( formulaPath.contains("[") ) {
                formulaPath = formulaPath.replace("[", "");
            }
        }
        
        return formulaPath;
    }
    
    /**
     * Counts distinct kinds among number, date, string, error and boolean; integers are already
     * covered by the number flag and blanks are ignored. Number plus string gives 2, so the result
     * is true.
     */
    private boolean isContainsMixedTypes(boolean containsInteger, boolean containsNumber, boolean containsDate, boolean containsString, boolean containsBlank, boolean containsError, boolean containsBoolean) {
        int countTypes = 0;
        if (containsNumber) countTypes++;
        if (containsDate) countTypes++;
        if (containsString) countTypes++;
        if (containsError) countTypes++;
        if (containsBoolean) countTypes++;
        
        if (countTypes > 1) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Numbers, integers and dates count as one kind, so the result is true only when that kind is
     * combined with strings, errors or booleans, or when those three are combined with each other.
     */
    private boolean isContainsSemiMixedTypes(boolean containsInteger, boolean containsNumber, boolean containsDate, boolean containsString, boolean containsBlank, boolean containsError, boolean containsBoolean) {
        int countTypes = 0;
        if (containsNumber || containsInteger || containsDate) countTypes++;
        if (containsString) countTypes++;
        if (containsError) countTypes++;
        if (containsBoolean) countTypes++;
        
        if (countTypes > 1) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * True when no non-blank kind was seen; the blank flag itself is not consulted, so an empty
     * item list also yields true.
     */
    private boolean isOnlyBlank(boolean containsInteger, boolean containsNumber, boolean containsDate, boolean containsString, boolean containsBlank, boolean containsError, boolean containsBoolean) {
        int countTypes = 0;
        if (containsNumber || containsInteger) countTypes++;
        if (containsDate) countTypes++;
        if (containsString) countTypes++;
        if (containsError) countTypes++;
        if (containsBoolean) countTypes++;
        
        if (countTypes != 0) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * True when only dates and blanks were seen; it is also true for an empty or all-blank list.
     */
    private boolean isOnlyDate(boolean containsInteger, boolean containsNumber, boolean containsDate, boolean containsString, boolean containsBlank, boolean containsError, boolean containsBoolean) {
        int countTypes = 0;
        if (containsNumber || containsInteger) countTypes++;
        if (containsString) countTypes++;
        if (containsError) countTypes++;
        if (containsBoolean) countTypes++;
        
        if (countTypes != 0) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * True when only strings and blanks were seen, and also for an empty or all-blank list.
     */
    private boolean isOnlyString(boolean containsInteger, boolean containsNumber, boolean containsDate, boolean containsString, boolean containsBlank, boolean containsError, boolean containsBoolean) {
        int countTypes = 0;
        if (containsNumber || containsInteger) countTypes++;
        if (containsDate) countTypes++;
        if (containsError) countTypes++;
        if (containsBoolean) countTypes++;
        
        if (countTypes != 0) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Writes <b v="1"></b> for true and <b v="0"></b> for false.
     */
    private void writeBoolValue(OutputStreamWriter writer, boolean value) throws IOException {
        int realValue;
        if (value) {
            realValue = 1;
        } else {
            realValue = 0;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append("<b v=\"").append(realValue).append("\">"); //$NON-NLS-1$ //$NON-NLS-2$
        writer.write(buffer.toString());
        buffer.setLength(0);
        buffer.append("</b>"); //$NON-NLS-1$
        writer.write(buffer.toString());
    }
    
    /**
     * Emits one of three shapes: a data field carrying a formula attribute, taken from its stored
     * name or unparsed from its tokens; a grouped field, with sharedItems only for numeric groups
     * and then a fieldGroup; or a plain field with sharedItems. numFmtId keeps the low 16 bits of
     * sortKey, so 0x1000E gives 14.
     */
    private void writeCacheField(OutputStreamWriter writer, PivotField source, PivotFieldBase fieldBase) throws IOException {
        String tempName;
        if (fieldBase instanceof PivotDataField) {
            PivotDataField pivT = (PivotDataField) fieldBase;
            PivotLabelData pivL = pivT.field;
            if (pivL != null) {
                if(pivL.name != null) {
                    tempName = XmlUtil.normalizeData(pivL.name);
                    // tempName is already escaped, so it is inserted without a second
                    // normalizeData.
                    writer.write("<cacheField name=\"" + XmlUtil.normalizeData(fieldBase.name) + "\" numFmtId=\"" + (fieldBase.sortKey & 0xFFFF) + "\" formula=\"" + tempName + "\">");
                } else {
                    byte[] data = pivL.data;
                    tempName = getStringFormula(source, data);
                    writer.write("<cacheField name=\"" + XmlUtil.normalizeData(fieldBase.name) + "\" numFmtId=\"" + (fieldBase.sortKey & 0xFFFF) + "\" formula=\"" + tempName + "\">");
                }
            }
        } else if (fieldBase instanceof PivotIntList || fieldBase instanceof PivotNumericField) {
            writer.write("<cacheField name=\"" + XmlUtil.normalizeData(fieldBase.name) + "\" numFmtId=\"" + (fieldBase.sortKey & 0xFFFF) + "\">");
            // sharedItems has to precede fieldGroup inside cacheField, so the numeric group's
            // items are written first.
            if (fieldBase instanceof PivotNumericField) {
                writeSharedItems(writer, fieldBase);
            }   
            writeFieldGroup(writer, fieldBase);
        } else {
            writer.write("<cacheField name=\"" + XmlUtil.normalizeData(fieldBase.name) + "\" numFmtId=\"" + (fieldBase.sortKey & 0xFFFF) + "\">");
            writeSharedItems(writer, fieldBase);
        }
        writer.write("</cacheField>");
    }
    
    /**
     * The count attribute and the loop both use getItemCount, and fields are written in index
     * order.
     */
    private void writeCacheFields(OutputStreamWriter writer, PivotField source) throws IOException {
        int fieldCount;
        fieldCount = source.getItemCount();
        writer.write("<cacheFields count=\"" + fieldCount + "\">");
        for (int index = 0; index < source.getItemCount(); index++) {
            PivotFieldBase fieldBase = source.getItem(index);
            writeCacheField(writer, source, fieldBase);
        }
        writer.write("</cacheFields>");
    }
    private void writeCacheSource(OutputStreamWriter writer, PivotField source) throws IOException {
        String type;
        PivotData pivotData = source.source;
        // A cache without a source object is treated as kind 1 (worksheet).
        int kind = pivotData != null ? pivotData.getKind() : 1;
        // Kinds 2 (external) and 16 (scenario) get an empty cacheSource; kind 4 writes
        // consolidation data, and kind 1 writes worksheetSource. Any other kind writes no opening
        // element.
        switch (kind) {
            // a.	pivotCacheSource::type="worksheet"
            case 1:
                type = "worksheet";
                    writer.write("<cacheSource type=\"" + type + "\">");
                    writeWorksheetSource(writer, pivotData);
                break;
                
            case 2:
                type = "external";
                writer.write("<cacheSource type=\"" + type + "\">");
                break;
                
            case 4:
                type = "consolidation";
                writer.write("<cacheSource type=\"" + type + "\">");
                // For consolidation, the cache's source object is the PivotTable2 itself, which
                // holds the page labels, range indices and range entries.
                PivotTable2 pivTbl = (PivotTable2) pivotData;
                writeConsolidation(writer, pivTbl);
                break;
                
            case 16:
                type = "scenario";
                writer.write("<cacheSource type=\"" + type + "\">");
                break;
        }
        writer.write("</cacheSource>");
    }
    
    /**
     * pages precede rangeSets, the element order SpreadsheetML requires inside consolidation.
     */
    private void writeConsolidation(OutputStreamWriter writer, PivotTable2 pivTbl) throws IOException {
        writer.write("<consolidation>");
        writePages(writer, pivTbl);
        writeRangeSets(writer, pivTbl);
        writer.write("</consolidation>");
    }
    
    /**
     * When the date conversion throws, the stack trace is printed and nothing is written for this
     * item.
     */
    private void writeDateValue(OutputStreamWriter writer, double d) throws IOException {
        StringBuilder buffer = new StringBuilder();
        try {
            String dateTime = getDateTimeToString(d);
            buffer.append("<d v=\"").append(dateTime).append("\">");
            writer.write(buffer.toString());
            buffer.setLength(0);
            buffer.append("</d>");
            writer.write(buffer.toString());
        } catch (SerialNumberConversionException e) {
            e.printStackTrace();
        }
        buffer.setLength(0);
    }
    
    /**
     * Writes the count and then each list entry as an <x v="n"></x> index.
     */
    private void writeDiscretePr(OutputStreamWriter writer, PivotIntList list) throws IOException {
        StringBuilder buffer = new StringBuilder();
        int count = list.size();
        if (count != 0) {
            buffer.append("<discretePr count=\"").append(count).append("\">");
            writer.write(buffer.toString());
            for (int index = 0; index < count; index++) {
                int intVal = list.get(index);
                writeX(writer, intVal);
            }
        }
        buffer.setLength(0);
        buffer.append("</discretePr>");
        writer.write(buffer.toString());
    }
    
    /**
     * <m></m> marks a blank (missing) item.
     */
    private void writeEmptyValue(OutputStreamWriter writer) throws IOException {
        StringBuilder buffer = new StringBuilder();
        buffer.append("<m>");
        writer.write(buffer.toString());
        buffer.setLength(0);
        buffer.append("</m>");
        writer.write(buffer.toString());
    }
    
    /**
     * Maps the stored error byte to its display text (7 to "#DIV/0!", 42 to "#N/A"); an unmatched
     * code leaves errStr null before normalizeData.
     */
    private void writeErrValue(OutputStreamWriter writer, byte errValue) throws IOException {
        String errStr = null;
        switch (errValue) {
            case 0:
                errStr = "#NULL!";
                break;
            case 7:
                errStr = "#DIV/0!";
                break;
            case 15:
                errStr = "#VALUE!";
                break;
            case 23:
                errStr = "#REF!";
                break;
            case 29:
                errStr = "#NAME?";
                break;
            case 36:
                errStr = "#NUM!";
                break;
            case 42:
                errStr = "#N/A";
                break;
            default:
                break;
        }
        StringBuilder buffer = new StringBuilder();
        
        buffer.append("<e v=\"").append(XmlUtil.normalizeData(errStr)).append("\">");
        writer.write(buffer.toString());
        
        buffer.setLength(0);
        buffer.append("</e>");
        writer.write(buffer.toString());
    }
    
    /**
     * base comes from subtotal and par from sortOrder. Discrete groups write discretePr before
     * groupItems, and numeric groups write rangePr before groupItems.
     */
    private void writeFieldGroup(OutputStreamWriter writer, PivotFieldBase source) throws IOException {
        writer.write("<fieldGroup base=\"" + source.subtotal + "\"");
        writer.write(" par=\"" + source.sortOrder + "\">");
        if (source instanceof PivotIntList) {
            writeDiscretePr(writer, (PivotIntList)source);
            writeGroupItems(writer, (PivotIntList)source);
        } else if (source instanceof PivotNumericField) {
            writeRangePr(writer, (PivotNumericField)source);
            writeGroupItems(writer, (PivotNumericField)source);
        }
        writer.write("</fieldGroup>");
    }
    
    /**
     * Writes the group items of a discrete or numeric grouped field.
     * @param source
     */
    private void writeGroupItems(OutputStreamWriter writer, PivotFieldBase source) throws IOException {
        // Items of an integer list go through writeItemValue with the field's item list. Items of
        // a numeric field are cast to PivotStringValue, so each must be a string value.
        int count = 0;
        StringBuilder buffer = new StringBuilder();
        if (source instanceof PivotIntList) {
            count = ((PivotIntList)source).getItemCount();
            if (count != 0) {
                buffer.append("<groupItems count=\"").append(count).append("\">");
                writer.write(buffer.toString());
                for (int i = 0; i < count; i++) {
                    PivotValue singleData = ((PivotIntList)source).getItem(i);
                    writeItemValue(writer, singleData, PivotFieldUtil.getItemList(source));
                }
            }   
        } else if (source instanceof PivotNumericField) {
            count = ((PivotNumericField)source).getItemCount();
            if (count != 0) {
                buffer.append("<groupItems count=\"").append(count).append("\">");
                writer.write(buffer.toString());
                for (int i = 0; i < count; i++) {
                    PivotStringValue pivotStringValue = (PivotStringValue) ((PivotNumericField)source).getItem(i);
                    String value = pivotStringValue.getString();
                    value = XmlUtil.normalizeData(value);
                    writeStringValue(writer, value);
                }
            }   
        }
        buffer.setLength(0);
        buffer.append("</groupItems>");
        writer.write(buffer.toString());
    }
    
    /**
     * Type codes: 3 number, 4 string, 5 boolean, 6 error, 7 date and 8 blank; any other type
     * writes nothing.
     */
    private void writeItemValue(OutputStreamWriter writer, PivotValue value, PivotItemList list) throws IOException {
        switch (value.getType()) {
            case 3:
                NumberPivotValue numVal = (NumberPivotValue)value;
                double d = numVal.getDoubleValue();
                writeNumValue(writer, d, list);
                break;
            case 4:
                PivotStringValue strVal = (PivotStringValue)value;
                String value2 = strVal.getString();
                writeStringValue(writer, value2);
                break;
            case 5:
                BooleanValue boolVal = (BooleanValue)value;
                boolean value3 = boolVal.getBoolean();
                writeBoolValue(writer, value3);
                break;
            case 6:
                ErrorValue bErr = (ErrorValue)value;
                byte errValue = bErr.getValue4();
                writeErrValue(writer, errValue);
                break;
            case 7:
                DoubleValue dateVal = (DoubleValue)value;
                double dateValue = dateVal.getDoubleValue();
                writeDateValue(writer, dateValue);
                break;
            case 8:
                writeEmptyValue(writer);
                break;
        }
    }
    
    /**
     * Whole values lose the decimal point: 5.0 is written as "5" and 2.5 as "2.5". Since the int
     * cast saturates, 3e9 does not compare equal and is written as "3.0E9".
     */
    private void writeNumValue(OutputStreamWriter writer, double d,  PivotItemList list) throws IOException {
        StringBuilder buffer = new StringBuilder();
        if((int)d == d) {
            buffer.append("<n v=\"").append((int)d).append("\">");
        } else {
            buffer.append("<n v=\"").append(d).append("\">");
        }
        writer.write(buffer.toString());
        buffer.setLength(0);
        buffer.append("</n>");
        writer.write(buffer.toString());
    }
    
    /**
     * One page element per labels row, with the row length as its count; a null array writes
     * nothing.
     */
    private void writePage(OutputStreamWriter writer, String[][] labels) throws IOException {
        StringBuilder buffer = new StringBuilder();
        if (labels != null) {
	        for (int i = 0; i < labels.length; i++) {
	            buffer.setLength(0);
	            buffer.append("<page count=\"").append(labels[i].length).append("\">");
	            writer.write(buffer.toString());
	            writePageItem(writer, labels[i]);
	            writer.write("</page>");
	        }
        }
    }
    
    private void writePageItem(OutputStreamWriter writer, String[] str) throws IOException {
        for (int i = 0; i < str.length; i++) {
            writer.write("<pageItem name=\"" + XmlUtil.normalizeData(str[i]) + "\">");
            writer.write("</pageItem>");
        }
    }
    
    /**
     * labels.length is read before writePage checks for null, so a consolidation source must have
     * non-null labels.
     */
    private void writePages(OutputStreamWriter writer, PivotTable2 source) throws IOException {
        String[][] labels = source.labels;
        writer.write("<pages count=\"" + labels.length + "\">");
        writePage(writer, labels);
        writer.write("</pages>");
    }
    
    /**
     * Order matters here: the records part is exported and attached, and isInternalReference is
     * set, before the root element and the cacheSource that read them.
     */
    private void writePivotCacheDefinition(OutputStreamWriter writer) throws IOException {
        // The id is 1-based and the cache list is 0-based.
        cacheIndex = this.id - 1;
        PivotField source = this.book.getPivotCaches().getField(cacheIndex);
        this.record = source.layout;
        // A nonzero column count sets flag1, which is the switch read below for both the records
        // part and the saveData attribute; a zero count clears it.
        if(record.getColumnCount() != 0){
            source.setFlag2(false);
            source.setFlag32(true);
            source.setFlag1(true);
        } else {
            source.setFlag1(false);
        }
        // export pivotCacheRecords.xml
        if(source.isFlag1()) {
            // The records exporter is exported and attached as a child before the relationship
            // search further down looks for its part.
            PivotCacheRecordsExporter exporter = new PivotCacheRecordsExporter(path, id, book, this, source, record);
            exporter.doExport();
            addChild(exporter, getPath() + "/");
            PivotData pivotData = source.source;
            try {
                // Assumes a range-backed source whenever records are saved; only
                // URISyntaxException is caught around this block.
                PivotFieldEntry pivotEntry = ((PivotDataRange) pivotData).source;
                if(pivotEntry instanceof PivotCacheFileSource) {
                    EncodedString encodedstring = ((PivotCacheFileSource)pivotEntry).getReference();
                    if(encodedstring != null) {
                        // Stored in a field because writeWorksheetSource later uses it to decide
                        // whether to look up an r:id.
                        isInternalReference = ((PivotCacheFileSource)pivotEntry).isInternal();
                        if (!isInternalReference) {
                            String target = getTargetURIString(encodedstring);
                            // An empty target ends the method early, and nothing after this point,
                            // the root element included, is written.
                            if(target == null || target == "") {
                                return;
                            } else {
                                if(target.indexOf(":\\") >= 0) {
                                    target = "file:///" + target;
                                }
                                target = target.replace('\\', '/');
                                // Registers the external-link relationship; writeWorksheetSource
                                // rebuilds the same target string to find this relationship's id.
                                URI targetType = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath");
                                URI targetURISpare = new URI(target);
                                addRelForExternal(targetType, targetURISpare);
                            }
                        }
                    }
                }
            } catch (URISyntaxException e) { 
                // An invalid target is not linked.
            }
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append("<pivotCacheDefinition");
        // recordCount is the layout column count, refreshedDate takes the cache's threshold value
        // and refreshedBy its name.
        buffer.append(" recordCount=\"").append(record.getColumnCount()).append("\"");
        buffer.append(" refreshedDate=\"").append(source.threshold).append("\"");
        buffer.append(" refreshedBy=\"").append(XmlUtil.normalizeData(source.name)).append("\"");
        if(!source.isFlag1()){
            buffer.append(" saveData=\"0\"");
        } else {
            try {
                // Find the relationship id of pivotCacheRecord.xml 
                // and add the r:id="rId1" in pivotCacheDefinition part
                String recordsName = "pivotCacheRecords" + id + ".xml";
                URI recordsType = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords");
                Relationship[] relRels = this.rels.getRelationships(recordsType);
                for (int index = 0; index < relRels.length; index++) {
                    URI recordsUri = new URI(recordsName);
                    if (relRels[index].target.equals(recordsUri)) {
                        buffer.append(" r:id=\"").append(relRels[index].id).append("\"");
                    }
                }
            } catch (URISyntaxException e) {
                TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
        // The r prefix is declared because r:id may appear here and in worksheetSource.
        buffer.append(" xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"");
        buffer.append(" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");
        writer.write(buffer.toString());
        writeCacheSource(writer, source);
        writeCacheFields(writer, source);
        buffer.setLength(0);
        buffer.append("</pivotCacheDefinition>");
        writer.write(buffer.toString());
    }
    
    /**
     * A non-null formatText means date grouping: start and end become date-time strings and
     * formatText is written unescaped as groupBy. Otherwise start and end are written as Java
     * doubles ("0.0", "100.0"), and groupInterval only appears when sumValue is nonzero.
     */
    private void writeRangePr(OutputStreamWriter writer, PivotNumericField source) throws IOException {
        double sumValue;
        double min = source.minValue;
        double max = source.maxValue;
        sumValue = source.sumValue;
        String info = source.formatText;
        if (info != null) {
            String date = convertDoubleToDateTime(min);
            writer.write("<rangePr startDate=\"" + XmlUtil.normalizeData(date) + "\"");
            date = convertDoubleToDateTime(max);
            writer.write(" endDate=\"" + XmlUtil.normalizeData(date) + "\"");
            writer.write(" groupBy=\"" + info + "\">");
        } else {
            writer.write("<rangePr startNum=\"" + min + "\"");
            writer.write(" endNum=\"" + max + "\"");
            if(sumValue != 0){
                writer.write(" groupInterval=\"" + sumValue + "\">");
            } else {
                writer.write(">");
            }
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append("</rangePr>");
        writer.write(buffer.toString());
    }
    
    /**
     * Writes i1 from the first column of indices[rangeIndex]; once rangeIndex reaches
     * indices.length, no i1 attribute is added.
     */
    private void writeRangeSet1(OutputStreamWriter writer, PivotTable2 source) throws IOException {
        int i1 = 0;
        int[][] indices = source.indices;
        if (rangeIndex < indices.length) {
            i1 = indices[rangeIndex][0];
            writer.write(" i1=\"" + i1 + "\"");
            rangeIndex++;
        }
    }
    
    /**
     * Flag 0 writes ref and sheet from a file source, and flag 1 writes the name of a named range.
     * Either branch also closes the start tag with ">".
     */
    private void writeRangeSet2(OutputStreamWriter writer, PivotFieldEntry source) throws IOException {
        String r = "A1";
        String sheetName;
        StringBuilder buffer = new StringBuilder();
        switch (source.getFlag()) {
            case 0:
                try {
                    Range2 range = ((PivotCacheFileSource)source).getRange();
                    int iStartRow = range.getFirstRow();
                    int iEndRow = range.getLastRow();
                    int iStartCol = range.getFirstCol();
                    int iEndCol = range.getLastCol();
                    Range2 iRange2 = new Range2(iStartRow, iStartCol, iEndRow, iEndCol);
                    // No last row gives "A1". No last column keeps only the first cell of the
                    // formatted reference ("B2:D9" becomes "B2"). Otherwise the full reference is
                    // used.
                    if(range.getLastRow() == -1) {
                        r = "A1";
                    } else if(range.getLastCol() == -1) {
                        r = RefFormatter.format(RefContext.INSTANCE, iRange2, false, 0, 0);
                        int idx = r.indexOf(":");
                        if (idx != -1) {
                            r = r.substring(0, idx);
                        } else {
                            r = r.substring(0);
                        }
                    } else {
                        r = RefFormatter.format(RefContext.INSTANCE, iRange2, false, 0, 0);
                    }
                    buffer.append(" ref=\"").append(r).append("\"");
                    // The sheet name comes from the rendered source range in this document.
                    sheetName = ((PivotCacheFileSource)source).getRenderedValue(this.book).getSheetName();
                    r = XmlUtil.normalizeData(sheetName);
                    buffer.append(" sheet=\"").append(r).append("\">");
                } catch (PivotCacheException e) {
                    // On failure the stack trace is printed and no attributes are written for this
                    // entry.
                    e.printStackTrace();
                }
                break;
                
            case 1:
                String name = ((PivotCacheRangeSource)source).getName();
                name = XmlUtil.normalizeData(name);
                buffer.append(" name=\"").append(name).append("\">");
                break;
        }
        writer.write(buffer.toString());
    }
    /**
     * Each rangeSet start tag is built in pieces: "<rangeSet", then the optional i1, then ref and
     * sheet or name, whose writer also closes the tag.
     */
    private void writeRangeSets(OutputStreamWriter writer, PivotTable2 source) throws IOException {
        List<PivotFieldEntry> items = source.items;
        int count = items.size();
        writer.write("<rangeSets count=\"" + count + "\">");
        for (int j = 0; j < count; j++) {
            PivotFieldEntry pivotFieldEntry = (PivotFieldEntry) items.get(j);
            writer.write("<rangeSet");
            writeRangeSet1(writer, source);
            writeRangeSet2(writer, pivotFieldEntry);
            writer.write("</rangeSet>");
        }
        writer.write("</rangeSets>");
    }
    
    /**
     * Two passes over the item list: the first collects type flags and date bounds to choose
     * attributes, and the second writes the items. A null item list writes nothing.
     */
    private void writeSharedItems(OutputStreamWriter writer, PivotFieldBase source) throws IOException {
        PivotItemList itemList = PivotFieldUtil.getItemList(source);
        if (itemList != null) {
            int count = itemList.getItemCount();
            writer.write("<sharedItems count=\"" + count + "\"");
            // Attributes in sharedItems
            boolean containsDate = false;
            boolean containsNumber = false;
            boolean containsString = false;
            boolean containsInteger = false; 
            boolean containsBlank = false;
            boolean containsBoolean = false;
            boolean containsNonInteger = false;
            boolean containsError = false;
            // min and tempDateMax are only updated by date items and feed minDate and maxDate.
            double max = Double.MIN_VALUE;
            double min = Double.MAX_VALUE;
            double tempDateMax = Double.MIN_VALUE;
            for (int i = 0; i < count; i++) {
                PivotValue pivotValue = itemList.getItem(i);
                Object pivotData = pivotValue.getValue();
                switch (pivotValue.getType()) {
                    case 3:
                        // Uses the same integral test as writeNumValue; containsNumber is set for
                        // every numeric item whichever branch runs.
                        double doubleValue = ((Double)pivotData).doubleValue();
                        if ((int)doubleValue == doubleValue) {
                            containsInteger = true;
                        } else {
                            containsNonInteger = true;
                        }
                        if(max < doubleValue) {
                            max = doubleValue;
                            containsNumber = true;
                        } else {
                            containsNumber = true;
                        }
                        break;
                    case 7:
                        // Dates 10, 30 and 20 leave min at 10 and tempDateMax at 30.
                        double dateVal = ((Double)pivotData).doubleValue();
                        containsDate = true;
                        if (min > dateVal) {
                        min = dateVal;
                        }
                        if (tempDateMax < dateVal) {
                            containsDate = true;
                            tempDateMax = dateVal;
                        }
                        break;
                    case 4:
                        containsString = true;
                        break;
                    case 8:
                        containsBlank = true;
                        break;
                    case 6:
                        containsError = true;
                        break;
                    case 5:
                        containsBoolean = true;
                }
            }
            // Numbers plus strings produce containsMixedTypes="1", and the list is then
            // semi-mixed, so the containsString and containsSemiMixedTypes block below is skipped.
            if (isContainsMixedTypes(containsInteger, containsNumber, containsDate, containsString, containsBlank, containsError, containsBoolean)) {
                writer.write(" containsMixedTypes=\"1\"");
            }
            // containsNonDate="0" is written when the list holds only dates and blanks, or nothing
            // at all.
            if (isOnlyBlank(containsInteger, containsNumber, containsDate, containsString, containsBlank, containsError, containsBoolean) || isOnlyDate(containsInteger, containsNumber, containsDate, containsString, containsBlank, containsError, containsBoolean)) {
                writer.write(" containsNonDate=\"0\"");
            }
            // For a list that is not semi-mixed: all numbers writes both containsString="0" and
            // containsSemiMixedTypes="0", while all strings writes neither.
            if (!isContainsSemiMixedTypes(containsInteger, containsNumber, containsDate, containsString, containsBlank, containsError, containsBoolean)){
                if (!isOnlyString(containsInteger, containsNumber, containsDate, containsString, containsBlank, containsError, containsBoolean)) {
                    writer.write(" containsString=\"0\"");
                }
                if (!containsString) {
                    writer.write(" containsSemiMixedTypes=\"0\"");
                }
            }
            if (containsBlank) {
                writer.write(" containsBlank=\"1\"");
            }
            // When any date is present, the date attributes are written instead of containsNumber
            // and containsInteger.
            if (containsDate) {
                try {
                    writer.write(" minDate=\"" + getDateTimeToString(min) + "\"" + " maxDate=\"" + getDateTimeToString(tempDateMax) + "\"");
                } catch (SerialNumberConversionException e) {
                    e.printStackTrace();
                }
                writer.write(" containsDate=\"1\"");
            } else {
                if (containsNumber) {
                    writer.write(" containsNumber=\"1\"");
                    // containsInteger needs every number to be whole: {1, 2} qualifies, and {1,
                    // 2.5} does not.
                    if (containsInteger && !containsNonInteger) {
                        writer.write(" containsInteger=\"1\"");
                    }
                }
            }
            writer.write(">");
            for (int index = 0; index < count; index++) {
                // Items are written in stored order, matching the count written above.
                writeItemValue(writer, itemList.getItem(index), itemList);
            }
            writer.write("</sharedItems>");
        }   
    }
    
    private void writeStringValue(OutputStreamWriter writer, String strValue) throws IOException {
        // Escaped here, so callers pass raw text.
        String value = XmlUtil.normalizeData(strValue);
        StringBuilder buffer = new StringBuilder();
        buffer.append("<s v=\"").append(value).append("\">");
        writer.write(buffer.toString());
        buffer.setLength(0);
        buffer.append("</s>");
        writer.write(buffer.toString());
    }
    
    /**
     * The source must be a PivotDataRange. Flag 0 writes ref, an optional external r:id and sheet;
     * flag 1 writes a named range.
     */
    private void writeWorksheetSource(OutputStreamWriter writer, PivotData pivotData) throws IOException {
        String r = "A1";
        int idx;
        PivotFieldEntry pivotEntry = ((PivotDataRange)pivotData).source;
        writer.write("<worksheetSource");
        switch (pivotEntry.getFlag()) {
            case 0:
                String name = null;
                String sheetName = "";
                Range2 range = null;
                PivotFieldEntry fileSource = (PivotCacheFileSource)pivotEntry;
                try {
                    range = ((PivotCacheFileSource)fileSource).getRange();
                } catch (PivotCacheException e) {
                    e.printStackTrace();
                }
                if(range != null) {
                    int iStartRow = range.getFirstRow();
                    int iEndRow = range.getLastRow();
                    int iStartCol = range.getFirstCol();
                    int iEndCol = range.getLastCol();
                    Range2 iRange2 = new Range2(iStartRow, iStartCol, iEndRow, iEndCol);
                    // Same reference rule as writeRangeSet2: "A1", the first cell only, or the
                    // full reference.
                    if(range.getLastRow() == -1) {
                        r = "A1";
                    } else if(range.getLastCol() == -1) {
                        r = RefFormatter.format(RefContext.INSTANCE, iRange2, false, 0, 0);
                        int refIdx = r.indexOf(":");
                        if (refIdx != -1) {
                            r = r.substring(0, refIdx);
                        } else {
                            r = r.substring(0);
                        }
                    } else {
                        r = RefFormatter.format(RefContext.INSTANCE, iRange2, false, 0, 0);
                    }
                    writer.write(" ref=\"" + r + "\"");
                }
                // Reads the flag set by writePivotCacheDefinition; the target is rebuilt with the
                // same steps used there, so the URI compares equal to the registered relationship.
                if(!isInternalReference) {
                    try {
                        EncodedString encodedstring = ((PivotCacheFileSource)fileSource).getReference();
                        if(encodedstring != null) {
                            String target = getTargetURIString(encodedstring);
                            if(target.indexOf(":\\") >= 0) {
                                target = "file:///" + target;
                            }
                            target = target.replace('\\', '/');
                            URI targetType = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath");
                            Relationship[] relRels = rels.getRelationships(targetType);
                            if(relRels != null){
                                for (int index = 0; index < relRels.length; index++) {
                                    URI targetUri = new URI(target);
                                    if (relRels[index].target.equals(targetUri)) {
                                        writer.write(" r:id=\"" + relRels[index].id + "\"");
                                    }
                                }
                            }
                        }
                    } catch (URISyntaxException e) {
                        // An invalid target gets no relationship id.
                    }
                }
                try {
                    EncodedString actualName = ((PivotCacheFileSource)fileSource).getReference();
                    if(actualName != null){
                        name = actualName.text;
                        // With a stored reference, the sheet is the text after the first ']', so
                        // "[Book.xlsx]Sheet1" gives "Sheet1". Otherwise the rendered sheet name is
                        // used, minus everything up to its last ']'.
                        idx = name.indexOf(']');
                        if(idx != -1){
                            name = name.substring(idx+1);
                        }
                    } else {
                        name = ((PivotCacheFileSource)fileSource).getRenderedValue(this.book).getSheetName();
                        if (name != null && name.contains("]")) {
                            name = name.replace(name.substring(0, name.lastIndexOf(']') + 1), "");
                        }
                    }
                    sheetName = XmlUtil.normalizeData(name);
                    // This write also closes the start tag, which the ref and r:id writes above
                    // left open.
                    writer.write(" sheet=\"" + sheetName + "\">");
                } catch (PivotCacheException e) {
                    // The sheet attribute is skipped when the source sheet is unavailable.
                }
                break;
                
            case 1:
                // A named-range source writes only the escaped name and closes the start tag.
                String resource = ((PivotCacheRangeSource)pivotEntry).getName();
                resource = XmlUtil.normalizeData(resource);
                writer.write(" name=\"" + resource + "\">");
                break;
        }
        writer.write("</worksheetSource>");
    }
    
    private void writeX(OutputStreamWriter writer, int x) throws IOException {
        // Writes one shared-item index as <x v="n"></x>.
        writer.write("<x v=\"" + x + "\">");
        writer.write("</x>");
    }
    
    @Override
    public void clearContents() {
        // Drops the exported bytes; getContents needs another doExport afterwards.
        contents = null;
    }
    
    @Override
    public boolean doExport() {
        // Just make byte array first.
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        try {
            OutputStreamWriter writer;
            try {
                writer = new OutputStreamWriter(boas, "UTF-8");
                writeHeader(writer);
                writePivotCacheDefinition(writer);
                writer.close();
                contents = boas.toByteArray();
            } catch (IOException e) {
                // An IOException is logged and contents keeps its previous value, while the method
                // still returns true.
                TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
            }
        } finally {
            try {
                boas.close();
            } catch (IOException e) {}
        }

        // Reports success in every case, including after a logged IOException.
        return true;
    }
    
    @Override
    protected String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheDefinition+xml";
    }
    
    @Override
    public InputStream getContents() {
        // Reads straight from the stored array, so contents must be non-null.
        return new ByteArrayInputStream(contents);
    }
    
    @Override
    public String getName() {
        // id 4 gives "pivotCacheDefinition4.xml", the name the parent's relationship points to.
        return "pivotCacheDefinition"+id+".xml";
    }
    
    @Override
    public URI getType() {
        // Returns null, after logging, only if the constant URI fails to parse.
        URI relType = null;
        try {
            relType = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition");
        } catch (URISyntaxException e) {
            TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
        }
        return relType;
    }
    
    @Override
    public boolean isExportContent() {
        // Both constructors start this at true.
        return exportContent;
    }

    public void setExportContent(boolean exportContent) {
        this.exportContent = exportContent;
    }
    
}
