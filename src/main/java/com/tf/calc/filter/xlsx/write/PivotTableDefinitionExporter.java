/*
 * Turns one pivot table of a sheet into an in-memory SpreadsheetML pivotTableDefinition part. The
 * constructor finds the table's cache position and sets each field's flags from the model lists
 * that name it. doExport then registers a cache-definition child when the document has any pivot
 * caches, and writes the header and the definition XML into a UTF-8 byte buffer that getContents
 * serves. writePivotTableDefinition runs the private writers in element order, and first sets
 * rowAxis and colAxis, which writeLocation and the row and column writers read. Checked write
 * errors pass through rethrow unchecked and reach doExport's catch.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.pivot.PivotDataItem;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldCopy;
import com.tf.calc.doc.pivot.PivotFieldItem;
import com.tf.calc.doc.pivot.PivotFieldList;
import com.tf.calc.doc.pivot.PivotFieldSettings;
import com.tf.calc.doc.pivot.PivotIndexList;
import com.tf.calc.doc.pivot.PivotItem;
import com.tf.calc.doc.pivot.PivotLayout;
import com.tf.calc.doc.pivot.PivotMapItemList;
import com.tf.calc.doc.pivot.PivotRowFieldSet;
import com.tf.calc.doc.pivot.PivotTable;
import com.tf.calc.doc.pivot.PivotTableOptions;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RefContext;
import com.tf.spreadsheet.doc.RefFormatter;
import com.tf.spreadsheet.doc.util.BitFlagUtils;
import com.tf.spreadsheet.doc.util.XmlUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;

public class PivotTableDefinitionExporter extends ParentPartExporter {

    /**
     * Used only to reach the owning CalcDocument, through a cast of getBook(), and from it the
     * document's pivot cache list.
     */
    private CalcSheet2 sheet;
    private PivotTable model;
    /**
     * Scratch reference that writePivotTableDefinition reassigns in its loops; after export it
     * holds the last field visited.
     */
    private PivotFieldSettings pivotField;
    /**
     * rowAxis and colAxis stay null until writePivotTableDefinition copies them from the model.
     * writeLocation and writeRowFields call size() on them, so they must run after that
     * assignment.
     */
    private PivotRowFieldSet rowAxis;
    private PivotFieldCopy colAxis;
    /**
     * One more than the position of the table's cache in the document's cache list, so 0 when the
     * cache is not found; doExport passes it to the cache-definition child.
     */
    private int pivotCacheId;
    /**
     * Serialized part bytes: null until a successful doExport, and null again after clearContents.
     */
    private byte[] contents;
    private int pivotTableId;

    /**
     * The constructor for the class.
     * 
     * @param origPath
     *            The original path.
     */
    public PivotTableDefinitionExporter(String origPath, CalcSheet2 sheet, PivotTable pivotModel,
            int pivotTableId) {
        super(origPath);
        this.sheet = sheet;
        this.model = pivotModel;
        this.pivotTableId = pivotTableId;
        // Both steps run at construction, before any export. updatePivotFieldState rewrites the
        // flags of the model's own fields, and writePivotField later turns those flags into the
        // axis and dataField attributes.
        this.pivotCacheId = getPivotCacheIndex(pivotModel);
        this.updatePivotFieldState(pivotModel);
    }

    /**
     * Maps the list codes passed by updatePivotFieldState to the flag values that writePivotField
     * reads. 0 becomes 4 (axisPage), 1 stays 1 (axisRow), 2 stays 2 (axisCol) and 3 becomes 8
     * (dataField="1"); any other code gives 0, which writes no axis.
     */
    private byte convertToState(byte aByte) {
        int state = 0;
        switch (aByte) {

        case 0:
            state = 4;
            break;
        case 1:
            state = 1;
            break;
        case 2:
            state = 2;
            break;
        case 3:
            state = 8;
            break;
        }
        return (byte) state;
    }

    /**
     * Returns the subtotal attribute value for codes 0 to 10, or null for any other code.
     * writeDataField omits the attribute for null as well as for "sum", so an unknown code and
     * code 0 give the same output.
     */
    private String getAggregationFunctionToString(byte aByte) {
        String fnct = null;
        switch (aByte) {

        case 0:
            fnct = "sum";
            break;
        case 1:
            fnct = "count";
            break;
        case 2:
            fnct = "average";
            break;
        case 3:
            fnct = "max";
            break;
        case 4:
            fnct = "min";
            break;
        case 5:
            fnct = "product";
            break;
        case 6:
            fnct = "countNums";
            break;
        case 7:
            fnct = "stdDev";
            break;
        case 8:
            fnct = "stdDevp";
            break;
        case 9:
            fnct = "var";
            break;
        case 10:
            fnct = "varp";
            break;

        }
        return fnct;
    }

    /**
     * Searches the document's pivot caches in order with equals and returns the first matching
     * position, or -1 when the list is empty or holds no equal field. A single export calls it
     * once at construction and twice in writePivotTableDefinition, and each call rescans the list.
     */
    private int getCacheIndex(PivotField field) {
        
        CalcDocument doc = (CalcDocument) sheet.getBook();
        PivotFieldList pivotCaches = doc.getPivotCaches();
        int index = -1;
        for (int i = 0; i < pivotCaches.size(); i++) {
            PivotField field2 = pivotCaches.getField(i);

            if (field2.equals(field)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Maps codes 0 to 14 to the t attribute of row and column items. Any other code falls back to
     * "default" rather than null, so writeIndexItems always has a t value for subtotal-type items.
     */
    private String getItemTypeString(byte aByte) {
        String value;
        switch (aByte) {
        case 0:
            value = "data";
            break;
        case 1:
            value = "default";
            break;
        case 2:
            value = "sum";
            break;
        case 3:
            value = "countA";
            break;
        case 4:
            value = "count";
            break;
        case 5:
            value = "avg";
            break;
        case 6:
            value = "max";
            break;
        case 7:
            value = "min";
            break;
        case 8:
            value = "product";
            break;
        case 9:
            value = "stdDev";
            break;
        case 10:
            value = "stdDevP";
            break;
        case 11:
            value = "var";
            break;
        case 12:
            value = "varP";
            break;
        case 13:
            value = "grand";
            break;
        case 14:
            value = "blank";
            break;
        default:
            value = "default";
        break;
        }
        return value;
    }

    

    /**
     * Shifts the zero-based position by one: a cache at position 0 gives 1, and a missing cache
     * (-1) gives 0.
     */
    private int getPivotCacheIndex(PivotTable pivotTable) {
        
        return getCacheIndex(pivotTable.cache) + 1;
    }

    /**
     * Clears every field's flags first, so a field named in no list ends with 0 and writes no axis
     * attribute. The four lists are then applied in a fixed order and setFlags overwrites, so a
     * field index found in several lists keeps the state of the last one. For example, a field in
     * both rowFields and pageFields' value indexes ends with 8, not 1.
     */
    private void updatePivotFieldState(PivotTable pivotTable) {
        
        for (int i = 0; i < pivotTable.getFieldCount(); i++) {
            pivotTable.getField(i).flags = 0;
        }

        List<Integer> intValues = pivotTable.dataFields.getIndexes();
        updateState(intValues, (byte) 0, pivotTable);

        // for rowFields
        intValues = pivotTable.rowFields.getIndexes();
        updateState(intValues, (byte) 1, pivotTable);

        // for columnFields
        intValues = pivotTable.columnFields.getIndexes();
        updateState(intValues, (byte) 2, pivotTable);

        // for pageFields

        List pageFields = pivotTable.pageFields.getValueIndexes();
        updateState(pageFields, (byte) 3, pivotTable);
    }

    /**
     * Entries equal to -2 are skipped and never reach getField; every other entry must be a valid
     * field index. The raw List must hold Integers, because each element is cast when it is read
     * from the iterator.
     */
    private void updateState(List indexes, byte state, PivotTable pivotTable) {
        Integer intVal;
        for (Iterator<Integer> iterator = indexes.iterator(); iterator.hasNext();) {
            intVal = iterator.next();
            if (intVal.intValue() != -2) {
                pivotTable.getField(intVal.intValue()).setFlags(convertToState(state));
            }
        }
    }

    /**
     * Writes nothing when the model has no column fields. Otherwise the count attribute equals the
     * number of field elements that writeField emits.
     */
    private void writeColFields(OutputStreamWriter streamWriter) {
        try {
            
            PivotFieldCopy fields = model.columnFields;

            if (fields.size() != 0) {
                streamWriter.write("<colFields count=\"" + fields.size() + "\">");
                writeField(streamWriter, fields);
                streamWriter.write("</colFields>");
            }
        } catch (Throwable cause) {
            throw rethrow(cause);
        } 
    }

    /**
     * Emits one dataField element per entry of model.pageFields.values, in list order. Attributes
     * come from the PivotItem members as they stand: baseField from sortOrder, baseItem from count
     * and fld from index. The name is escaped with XmlUtil.normalizeData and omitted when null.
     */
    private void writeDataField(OutputStreamWriter osw) throws IOException {
        PivotItem pivotItem;
        
        for (Iterator<PivotItem> iterator = ((model.pageFields.values)).iterator(); iterator
                .hasNext();) {
            pivotItem = iterator.next();
            osw.write("<dataField");
            if (pivotItem.name != null) {
                osw.write(" name=\"" + XmlUtil.normalizeData(pivotItem.name) + "\"");
            }
            osw.write(" baseField=\"" + pivotItem.sortOrder + "\"");
            osw.write(" baseItem=\"" + pivotItem.count + "\"");

            String function = getAggregationFunctionToString(pivotItem.type);
            if (function != null && !function.equals("sum")) {
                osw.write(" subtotal=\"" + function + "\"");
            }
            osw.write(" fld=\"" + pivotItem.index + "\"");

            osw.write("/>");
        }
    }

    private void writeDataFields(OutputStreamWriter streamWriter) throws IOException {
        // The count and the loop in writeDataField both use model.pageFields.values, so they
        // always agree.
        streamWriter.write("<dataFields count=\"" + model.pageFields.values.size() + "\">");
        writeDataField(streamWriter);
        streamWriter.write("</dataFields>");
    }

    /**
     * Writes one empty field element per index, in list order, with x set to the stored index
     * value as is, without any lookup.
     */
    private void writeField(OutputStreamWriter streamWriter, PivotIndexList list) {
        try {
            
            int count = list.size();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    streamWriter.write("<field x=\"" + String.valueOf(list.getIndex(i)) + "\">");
                    streamWriter.write("</field>");
                }
            }
        } catch (Throwable cause) {
            throw rethrow(cause);
        } 
    }

    /**
     * Writes one i element per PivotDataItem of the axis. The r attribute gives how many leading
     * positions repeat the previous item, so only the positions after them are written as x
     * children.
     */
    private void writeIndexItems(OutputStreamWriter streamWriter, PivotIndexList list) {
        try {

            List<PivotDataItem> items = list.getItems();
            if (items.size() == 0) {
                return;
            }
            int[] lastIndices;
            // axisSize is the number of fields on the axis; it bounds how many x values a single
            // item can carry.
            int axisSize = list.size();
            lastIndices = new int[axisSize];

            // whether the previous item had the subtotal flag set
            boolean lastSubtotal = false;

            for (PivotDataItem item : items) {
                short itemRepeat = item.row;

                // The repeat is cleared only for a subtotal item that directly follows a
                // non-subtotal item; later items in a run of subtotal items keep their counts. The
                // first item counts as following a non-subtotal item, because lastSubtotal starts
                // false.
                if (lastSubtotal || !item.isSubtotalFlagSet()) {
                    // keep the item's repeat count
                } else {
                    // the first subtotal item after a non-subtotal item is written
                    // without a repeat count
                    itemRepeat = 0;
                }

                int[] indices = item.dataIndexes;

                // For a data item with repeat r, positions r to axisSize-1 are filled from the
                // start of dataIndexes. With axisSize 3, r 1 and dataIndexes {5, 7}, the output is
                // <i r="1"> with x v="5" and x v="7". dataIndexes must hold at least axisSize - r
                // values, or the array read fails.
                if (item.isDataItem()) {
                    if (itemRepeat == 0) {
                        streamWriter.write("<i" + ">");
                    } else {
                        streamWriter.write("<i" + " r=\"" + itemRepeat + "\">");
                    }

                    for (int i = 0; i < axisSize; i++) {
                        if (i >= itemRepeat) {

                            writeIndexValue(streamWriter, indices[i - itemRepeat]);
                            lastIndices[i] = indices[i - itemRepeat];
                        }
                    }
                    streamWriter.write("</i>");
                } else if (item.isDataType()) {
                    String itemTypeString = getItemTypeString(item.itemType);
                    if (itemRepeat == 0) {
                        streamWriter.write("<i t=\"" + itemTypeString + "\">");
                    } else {

                        streamWriter.write("<i t=\"" + itemTypeString + "\" r=\"" + itemRepeat
                        + "\">");
                    }

                    for (int i = 0; i < axisSize; i++) {
                        if (i == itemRepeat) {
                            writeIndexValue(streamWriter, indices[i - itemRepeat]);
                        }
                    }
                    streamWriter.write("</i>");
                } else if (item.isGrandTotal() || item.isBlank()) {
                    streamWriter.write("<i t=\"grand\">");
                    writeIndexValue(streamWriter, 0);
                    streamWriter.write("</i>");
                }

                // Set after every item, whichever branch ran, so the repeat rule for the next item
                // looks at its direct predecessor.
                lastSubtotal = item.isSubtotalFlagSet();

            }

        } catch (Throwable cause) {
            throw rethrow(cause);
        } 
    }

    /**
     * Maps enabled subtotal codes 1 to 14 to item t values. Code 0 or any other value matches no
     * case, leaves type null and writes nothing. The code order differs from getItemTypeString
     * (here 4 is avg and 8 is count), so the two tables cannot be swapped.
     */
    private void writeItem(OutputStreamWriter out, byte val) {
        try {
            
            String type = null;
            switch (val) {
            case 1:
                type = "default";
                break;
            case 2:
                type = "sum";
                break;
            case 3:
                type = "countA";
                break;
            case 4:
                type = "avg";
                break;
            case 5:
                type = "max";
                break;
            case 6:
                type = "min";
                break;
            case 7:
                type = "product";
                break;
            case 8:
                type = "count";
                break;
            case 9:
                type = "stdDev";
                break;
            case 10:
                type = "stdDevP";
                break;
            case 11:
                type = "var";
                break;
            case 12:
                type = "varP";
                break;
            case 13:
                type = "grand";
                break;
            case 14:
                type = "blank";
                break;

            }

            if (type != null) {
                out.write("<item t=\"" + XmlUtil.normalizeData(type) + "\">");
                out.write("</item>");
            }
        } catch (Throwable cause) {
            throw rethrow(cause);
        } 
    }

    /**
     * Writes a field item by index only, with x taken from PivotFieldItem.index.
     */
    private void writeItem(OutputStreamWriter streamWriter, PivotFieldItem item) throws IOException {
        streamWriter.write("<item x=\"" + item.index + "\">");
        streamWriter.write("</item>");
    }

    /**
     * Builds the location element. The ref normally starts at the row header range's first cell
     * and ends at the larger of that range's and the model range's last row and column; the first
     * data and header offsets are measured from the same first cell.
     */
    private void writeLocation(OutputStreamWriter streamWriter) {
        try {
            
            PivotLayout layout = model.layout;

            Range2 range = layout.getRowHeaderRange();
            int fRow = range.getFirstRow();
            // The layout counts the item lines, which a file may leave out: the table's own
            // range, as read, then reaches further.
            int dlRow = Math.max(range.getLastRow(), model.range.getLastRow());
            int fCol = range.getFirstCol();
            int dlCol = Math.max(range.getLastCol(), model.range.getLastCol());
            range = new Range2(fRow, fCol, dlRow, dlCol);

            String ref;
            // There are three ref forms. A last row of -1 gives the fixed "A1". A last column of
            // -1 keeps only the text before the colon of the formatted range, or the whole text
            // when there is no colon. Otherwise the full formatted range is written.
            if (dlRow == -1) {
                ref = "A1";
            } else if (dlCol == -1) {
                ref = RefFormatter.format(RefContext.INSTANCE, range, false, 0, 0);
                int colIndex = ref.indexOf(":");
                if (colIndex != -1) {
                    ref = ref.substring(0, colIndex);
                } else {
                    ref = ref.substring(0);
                }
            } else {
                ref = RefFormatter.format(RefContext.INSTANCE, range, false, 0, 0);
            }

            Range2 headerRange = layout.getColumnHeaderRange();
            int startRow;

            // The header row depends on which axes hold fields. Column fields put it one row below
            // the data range's first row. Row fields alone put it one row below the header range's
            // first row. With neither, it is the column header range's first row.
            if (colAxis.size() != 0) {
                startRow = layout.getDataRange().getFirstRow() + 1;
            } else if (rowAxis.size() != 0) {
                startRow = layout.getHeaderRange().getFirstRow() + 1;
            } else {
                startRow = layout.getColumnHeaderRange().getFirstRow();
            }

            // convert range -> index
            int firstHeaderRow = startRow - fRow;
            // Example: with fRow 2 and fCol 0, and a column header range starting at row 4, column
            // 3, firstDataRow is 2 and firstDataCol is 3.
            int firstDataRow = headerRange.getFirstRow() - fRow;
            int firstDataCol = headerRange.getFirstCol() - fCol;

            streamWriter.write("<location ");
            streamWriter.write(" firstDataCol=\"" + firstDataCol + "\"");
            streamWriter.write(" firstDataRow=\"" + firstDataRow + "\"");
            streamWriter.write(" firstHeaderRow=\"" + firstHeaderRow + "\"");

            // colPageCount comes from the layout height and rowPageCount from its width; each is
            // left out when zero.
            if (layout.getHeight() != 0) {
                streamWriter.write(" colPageCount=\"" + layout.getHeight() + "\"");
            }
            if (layout.getWidth() != 0) {
                streamWriter.write(" rowPageCount=\"" + layout.getWidth() + "\"");
            }
            streamWriter.write(" ref=\"" + ref + "\">");
            streamWriter.write("</location>");
        } catch (Throwable cause) {
            throw rethrow(cause);
        }
    }

    /**
     * For position i, the page field index is getIndex(i), but the selected item comes from
     * getMapping keyed by that field index, not by i. Each pair becomes one pageField element.
     */
    private void writePageField(OutputStreamWriter streamWriter, PivotMapItemList mapItemsList) {

        try {
            
            for (int i = 0; i < mapItemsList.size(); i++) {
                int pageIndex = mapItemsList.getIndex(i);
                int itemIndex = mapItemsList.getMapping(pageIndex);
                streamWriter.write("<pageField ");
                streamWriter.write(" fld=\"" + pageIndex + "\"");
                streamWriter.write(" item=\"" + itemIndex + "\">");
                streamWriter.write("</pageField>");

            }
        } catch (Throwable cause) {
            throw rethrow(cause);
        } 
    }

    /**
     * Reads model.dataFields as the page field list. The count attribute and writePageField's loop
     * both use its size(), so they match. The empty check is repeated here, so an empty list
     * writes nothing either way.
     */
    private void writePageFields(OutputStreamWriter streamWriter) {
        try {

            if (model.dataFields.size() != 0) {
                streamWriter.write("<pageFields count=\"" + model.dataFields.size() + "\">");
                writePageField(streamWriter, model.dataFields);
                streamWriter.write("</pageFields>");
            }
        } catch (Throwable cause) {
            throw rethrow(cause);
        } 
    }

    /**
     * Writes one pivotField element from four flag words. flags, set by updatePivotFieldState,
     * gives axis and dataField; outlineFlags and bitFlags give layout and sort options;
     * axisPosition gives the subtotal set. Many attributes appear in only one state, e.g.
     * showAll="0" only when bitFlags bit 1 is clear.
     */
    private void writePivotField(OutputStreamWriter streamWriter, PivotFieldSettings field) {

        try {
            
            String attrValue = null;
            // The data-field state 8 has no case here, so such a field gets no axis attribute and
            // is marked with dataField="1" further down.
            switch (field.flags) {
            case 1:
                attrValue = "axisRow";
                break;
            case 2:
                attrValue = "axisCol";
                break;
            case 4:
                attrValue = "axisPage";
                break;
            }
            streamWriter.write("<pivotField ");

            if (field.getDisplayName() != null) {
                streamWriter.write(" name=\""
                        + XmlUtil.normalizeData(field.getDisplayName()) + "\"");
            }

            if (attrValue != null) {
                streamWriter.write(" axis=\"" + XmlUtil.normalizeData(attrValue) + "\"");
            }

            if (!field.isOutlineFlagSet()) {
                streamWriter.write(" outline=\"0\"");
            }

            // outlineFlags bit 0x40 set adds insertBlankRow="1"; bit 0x80 clear adds
            // subtotalTop="0".
            boolean flagBit64 = (field.outlineFlags & 0x40) == 64;
            if (flagBit64) {
                streamWriter.write(" insertBlankRow=\"1\"");
            }
            boolean flagBit128 = (field.outlineFlags & 0x80) == 128;
            if (!flagBit128) {
                streamWriter.write(" subtotalTop=\"0\"");
            }
            // read flag1
            if (!BitFlagUtils.get(field.bitFlags, 1)) {
                streamWriter.write(" showAll=\"0\"");
            }
            // read flag2
            if (!BitFlagUtils.get(field.bitFlags, 2)) {
                streamWriter.write(" dragToRow=\"0\"");
            }
            // read flag4
            if (!BitFlagUtils.get(field.bitFlags, 4)) {
                streamWriter.write(" dragToCol=\"0\"");
            }
            // read flag8
            if (!BitFlagUtils.get(field.bitFlags, 8)) {
                streamWriter.write(" dragToPage=\"0\"");
            }
            // read flag2048
            if (BitFlagUtils.get(field.bitFlags, 2048)) {
                streamWriter.write(" autoShow=\"1\"");
            }
            // read flag16384
            if (BitFlagUtils.get(field.bitFlags, 16384)) {
                streamWriter.write(" insertPageBreak=\"1\"");
            }
            boolean flag32768 = (field.bitFlags & 0x8000) == 32768;
            if (flag32768) {
                streamWriter.write(" hideNewItems=\"1\"");
            }
            // read flag4096
            if (!BitFlagUtils.get(field.bitFlags, 4096)) {
                streamWriter.write(" topAutoShow=\"0\"");
            }
            // read flag512, flag1024
            if (field.isFlagBit512()) {
                if (field.isFlagBit1024()) {
                    streamWriter.write(" sortType=\"ascending\"");
                } else {
                    streamWriter.write(" sortType=\"descending\"");
                }
            }

 
            // defaultSubtotal is kept only when axisPosition is exactly 1; any other value, 0
            // included, writes defaultSubtotal="0". For example, axisPosition 3 (1 | 2) writes
            // defaultSubtotal="0" and sumSubtotal="1".
            boolean nSubTotalFlagNotSet = (field.axisPosition == 1);
            if (!nSubTotalFlagNotSet) {
                streamWriter.write(" defaultSubtotal=\"0\"");
            }
            boolean flag2 = (field.axisPosition & 2) == 2;
            if (flag2) {
                streamWriter.write(" sumSubtotal=\"1\"");
            }
            boolean flag4 = (field.axisPosition & 4) == 4;
            if (flag4) {
                streamWriter.write(" countASubtotal=\"1\"");
            }
            boolean flag8 = (field.axisPosition & 8) == 8;
            if (flag8) {
                streamWriter.write(" avgSubtotal=\"1\"");
            }
            boolean flag16 = (field.axisPosition & 0x10) == 16;
            if (flag16) {
                streamWriter.write(" maxSubtotal=\"1\"");
            }
            boolean flag32 = (field.axisPosition & 0x20) == 32;
            if (flag32) {
                streamWriter.write(" minSubtotal=\"1\"");
            }
            boolean flag64 = (field.axisPosition & 0x40) == 64;
            if (flag64) {
                streamWriter.write(" productSubtotal=\"1\"");
            }
            boolean flag128 = (field.axisPosition & 0x80) == 128;
            if (flag128) {
                streamWriter.write(" countSubtotal=\"1\"");
            }
            boolean flag256 = (field.axisPosition & 0x100) == 256;
            if (flag256) {
                streamWriter.write(" stdDevSubtotal=\"1\"");
            }
            boolean flag512 = (field.axisPosition & 0x200) == 512;
            if (flag512) {
                streamWriter.write(" stdDevPSubtotal=\"1\"");
            }
            boolean flag1024 = (field.axisPosition & 0x400) == 1024;
            if (flag1024) {
                streamWriter.write(" varSubtotal=\"1\"");
            }
            boolean flag2048 = (field.axisPosition & 0x800) == 2048;
            if (flag2048) {
                streamWriter.write(" varPSubtotal=\"1\"");
            }
           
            // itemPageCount is omitted when indent is 10; any other value, 0 included, is written
            // as an int.
            if (field.indent != 10) {
                streamWriter.write(" itemPageCount=\"" + (int) field.indent + "\"");
            }

            if (BitFlagUtils.get(field.bitFlags, 128)) {
                streamWriter.write(" serverField=\"1\"");
            }

            if (field.flags == 8) {
                streamWriter.write(" dataField=\"1\"");
            }

            // numFmtId comes from pageOrder and is omitted when that is zero.
            if (field.pageOrder != 0) {
                streamWriter.write(" numFmtId=\"" + (int) field.pageOrder + "\"");
            }
            // fixed attribute values
            streamWriter.write(" includeNewItemsInFilter=\"1\"");
            streamWriter.write(" compact=\"0\"");

            streamWriter.write(">");

            // The items block is written only when the field has items, so enabled subtotals alone
            // produce no items element. When it is written, the count is items plus enabled
            // subtotals; 3 items and 2 subtotals give count="5".
            if (field.getItemCount() > 0) {
                byte[] enabledSubTotals = field.getEnabledSubtotals();
                streamWriter.write("<items count=\""
                        + (field.getItemCount() + enabledSubTotals.length) + "\">");
                for (int i = 0; i < field.getItemCount(); i++) {
                    writeItem(streamWriter, field.getItem(i));
                }

                if (enabledSubTotals.length != 0) {
                    int enSubTotalLength = enabledSubTotals.length;
                    for (int j = 0; j < enSubTotalLength; j++) {
                        writeItem(streamWriter, enabledSubTotals[j]);
                    }

                }
                streamWriter.write("</items>");
            }
            streamWriter.write("</pivotField>");
        } catch (Throwable cause) {
            throw rethrow(cause);
        } 
    }

    /**
     * The methods writes the pivotTableDefinition.
     * 
     * @param streamWriter
     *            The output stream writer.
     */
    private void writePivotTableDefinition(OutputStreamWriter streamWriter) {

        try {
            
            // These assignments must come before writeLocation and writeRowFields, which read both
            // fields.
            rowAxis = model.rowFields;
            colAxis = model.columnFields;
            PivotTableOptions pivotTableOptions = model.options;
            streamWriter.write("<pivotTableDefinition");

            if (model.name != null) {
                streamWriter.write(" name=\"" + XmlUtil.normalizeData(model.name) + "\"");
            }

            // cacheId is the zero-based cache position, taken from a second getCacheIndex call,
            // and is omitted when the cache is not in the document's list.
            if (getCacheIndex(model.cache) != -1) {
                streamWriter.write(" cacheId=\"" + getCacheIndex(model.cache) + "\"");
            }

            if (model.getCaption() != null) {
                streamWriter.write(" dataCaption=\""
                        + XmlUtil.normalizeData(model.getCaption()) + "\"");
            }

            // read flag 512
            boolean flag2 = BitFlagUtils.get(pivotTableOptions.styleFlags, (short) 512);

            // Style bits 512, 64, 256, 32, 16 and 128 each always write their attribute, as 1 when
            // set and 0 when clear. Bit 8 below writes useAutoFormatting only when set.
            if (flag2) {
                streamWriter.write(" applyWidthHeightFormats=\"1\"");
            } else {
                streamWriter.write(" applyWidthHeightFormats=\"0\"");
            }

            // read flag 64
            boolean flag64 = BitFlagUtils.get(pivotTableOptions.styleFlags, (short) 64);

            if (flag64) {
                streamWriter.write(" applyAlignmentFormats=\"1\"");
            } else {
                streamWriter.write(" applyAlignmentFormats=\"0\"");
            }

            // read flag 256
            boolean flag256 = BitFlagUtils.get(pivotTableOptions.styleFlags, (short) 256);
            if (flag256) {
                streamWriter.write(" applyPatternFormats=\"1\"");
            } else {
                streamWriter.write(" applyPatternFormats=\"0\"");
            }

            // read flag 32
            boolean flag32 = BitFlagUtils.get(pivotTableOptions.styleFlags, (short) 32);
            if (flag32) {
                streamWriter.write(" applyFontFormats=\"1\"");
            } else {
                streamWriter.write(" applyFontFormats=\"0\"");
            }

            // read flag 16
            boolean flag16 = BitFlagUtils.get(pivotTableOptions.styleFlags, (short) 16);
            if (flag16) {
                streamWriter.write(" applyNumberFormats=\"1\"");
            } else {
                streamWriter.write(" applyNumberFormats=\"0\"");
            }

            // read flag 128
            boolean flag128 = BitFlagUtils.get(pivotTableOptions.styleFlags, (short) 128);
            if (flag128) {
                streamWriter.write(" applyBorderFormats=\"1\"");
            } else {
                streamWriter.write(" applyBorderFormats=\"0\"");
            }

            // read flag 8
            boolean flag8 = BitFlagUtils.get(pivotTableOptions.styleFlags, (short) 8);
            if (flag8) {
                streamWriter.write(" useAutoFormatting=\"1\"");
            }

            if (pivotTableOptions.isShowHeaders()) {
                streamWriter.write(" subtotalHiddenItems=\"1\"");
            }

            // get flag200
            boolean flag200 = BitFlagUtils.get(pivotTableOptions.bitFlags, 512);
            flag200 = flag200
                    && BitFlagUtils.get(pivotTableOptions.sizeFlags, 8);
            // preserveFormatting="0" is written unless bitFlags bit 512 and sizeFlags bit 8 are
            // both set.
            if (!flag200) {
                streamWriter.write(" preserveFormatting=\"0\"");
            }

            // isEnabled drives rowGrandTotals and isCompact drives colGrandTotals; each attribute
            // appears only as "0", when its option is false.
            boolean flag4 = pivotTableOptions.isEnabled();
            if (!flag4) {
                streamWriter.write(" rowGrandTotals=\"0\"");
            }

            boolean flag2nd = pivotTableOptions.isCompact();
            if (!flag2nd) {
                streamWriter.write(" colGrandTotals=\"0\"");
            }

            // checks for flag 20
            boolean flag20 = BitFlagUtils.get(pivotTableOptions.sizeFlags, 32);
            // errorCaption is written only together with showError, from subtitle when that is not
            // null.
            if (flag20) {
                streamWriter.write(" showError=\"1\"");
                if (pivotTableOptions.subtitle != null) {
                    streamWriter.write(" errorCaption=\""
                            + XmlUtil.normalizeData(pivotTableOptions.subtitle) + "\"");
                }
            }
            // checks for flag 40
            boolean flag40 = BitFlagUtils.get(pivotTableOptions.sizeFlags, 64);
            // With sizeFlags bit 64 set, missingCaption comes from formatCode when present; with
            // the bit clear, showMissing="0" is written instead.
            if (flag40) {
                if (pivotTableOptions.formatCode != null) {
                    streamWriter.write(" missingCaption=\""
                            + XmlUtil.normalizeData(pivotTableOptions.formatCode) + "\"");
                }
            } else {
                streamWriter.write(" showMissing=\"0\"");
            }
            streamWriter.write(" compactData=\"0\"");
            streamWriter.write(" compact=\"0\"");
            streamWriter.write(" gridDropZones=\"1\"");

            // outlineData and outline are written only when every field has its outline flag set.
            // A table with no fields also qualifies, because a count of 0 equals a field count of
            // 0.
            int outlineCount = 0;
           
            for (int i = 0; i < model.getFieldCount(); i++) {
                pivotField = model.getField(i);

                if (pivotField.isOutlineFlagSet()) {
                    outlineCount++;
                }
            }

            if (outlineCount == model.getFieldCount()) {
                streamWriter.write(" outlineData=\"1\"");
                streamWriter.write(" outline=\"1\"");
            }

            if (model.displayMode == 1) {
                streamWriter.write(" dataOnRows=\"1\"");
            }

            streamWriter.write(" xmlns=\"http://schemas.openxmlformats.org/" + "spreadsheetml/2006/main\">");

            // Write location information
            writeLocation(streamWriter);

            // Children follow the sequence of the SpreadsheetML pivotTableDefinition element:
            // location, pivotFields, rowFields and rowItems, colFields and colItems, pageFields,
            // dataFields.
            if (model.getFieldCount() != 0) {
                streamWriter.write("<pivotFields count=\"" + model.getFieldCount() + "\">");
                for (int i = 0; i < model.getFieldCount(); i++) {
                    pivotField = model.getField(i);
                    writePivotField(streamWriter, pivotField);
                }
                streamWriter.write("</pivotFields>");
            }

            if (rowAxis != null) {
                writeRowFields(streamWriter);
                writeRowColItems(streamWriter, rowAxis);
            }
            if (colAxis != null) {
                writeColFields(streamWriter);
                writeRowColItems(streamWriter, colAxis);
            }
            // The page field block is driven by model.dataFields and the data field block by
            // model.pageFields.values; each is written only when non-empty.
            if (model.dataFields.size() != 0) {
                writePageFields(streamWriter);
            }
            if (model.pageFields.values.size() != 0) {
                writeDataFields(streamWriter);
            }

            streamWriter.write("</pivotTableDefinition>");
        } catch (Throwable cause) {
            throw rethrow(cause);
        } 
    }

    /**
     * Picks the element name by the list's runtime type: PivotFieldCopy writes colItems,
     * PivotRowFieldSet writes rowItems, and any other list type writes nothing. The count
     * attribute is the list's item count, taken before writeIndexItems runs.
     */
    private void writeRowColItems(OutputStreamWriter streamWriter, PivotIndexList pivotFieldItems) {
        try {
            
            if (pivotFieldItems instanceof PivotFieldCopy) {
                if (pivotFieldItems.getItems().size() != 0) {
                    streamWriter.write("<colItems count=\"" + pivotFieldItems.getItems().size()
                    + "\">");
                    writeIndexItems(streamWriter, pivotFieldItems);
                    streamWriter.write("</colItems>");
                }
            } else if (pivotFieldItems instanceof PivotRowFieldSet) {
                if (pivotFieldItems.getItems().size() != 0) {
                    streamWriter.write("<rowItems count=\"" + pivotFieldItems.getItems().size()
                    + "\">");
                    writeIndexItems(streamWriter, pivotFieldItems);
                    streamWriter.write("</rowItems>");
                }
            }

        } catch (Throwable cause) {
            throw rethrow(cause);
        }
    }

    /**
     * Needs rowAxis to be set; an empty row axis writes no rowFields element.
     */
    private void writeRowFields(OutputStreamWriter out) {
        try {
            
            if (rowAxis.size() != 0) {
                out.write("<rowFields count=\"" + rowAxis.size() + "\">");
                writeField(out, rowAxis);
                out.write("</rowFields>");
            }
        } catch (Throwable cause) {
            throw rethrow(cause);
        } 
    }

    /**
     * A value of 0 is written as a bare x element, relying on the schema default for v, so this
     * method never writes x v="0". Every other value, negatives included, gets an explicit v.
     */
    private void writeIndexValue(OutputStreamWriter string, int indexes) throws IOException {
        if (indexes == 0) {
            string.write("<x>");
            string.write("</x>");
        } else {
            string.write("<x" + " v=\"" + indexes + "\">");
            string.write("</x>");

        }
    }

    /**
     * The method clears the exported contents.
     */
    @Override
    public void clearContents() {

        // After this, getContents would pass null to ByteArrayInputStream, which throws; doExport
        // must run again before the next read.
        contents = null;
    }

    @Override
    public boolean doExport() {
        
        // The cache-definition child is registered only when the document holds at least one pivot
        // cache, and it receives the one-based pivotCacheId.
        if (((CalcDocument) sheet.getBook()).getPivotCaches().size() > 0){
          PivotCacheDefinitionExporter pivotCacheDef = new PivotCacheDefinitionExporter("xl/pivotTables", this,
                (CalcDocument) sheet.getBook(), pivotCacheId);
          pivotCacheDef.setExportContent(false);
          addChild(pivotCacheDef, "xl/pivotTables", "../pivotCache");
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            OutputStreamWriter streamWriter = new OutputStreamWriter(outputStream, "UTF-8");
            writeHeader(streamWriter);
            writePivotTableDefinition(streamWriter);
            // Closing flushes the writer's character buffer into outputStream; reading the bytes
            // before this would lose the end of the XML.
            streamWriter.close();
            contents = outputStream.toByteArray();
        } catch (IOException e) {
            TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
        } finally {
            try {
                outputStream.close();
            } catch (IOException ioexception) {
            }
        }
        return true;
    }

    /**
     * The method returns the content type for the pivot table part.
     * 
     * @return The content type.
     */
    @Override
    protected String getContentType() {

        return "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotTable+xml";
    }

    @Override
    public InputStream getContents() {
        return new ByteArrayInputStream(contents);
    }

    @Override
    public String getName() {
        // With pivotTableId 3 the part name is pivotTable3.xml; the id is appended as is, with no
        // range check.
        StringBuffer nameBuffer = new StringBuffer("pivotTable");
        nameBuffer.append(pivotTableId);
        nameBuffer.append(".xml");
        return nameBuffer.toString(); 
    }

    /**
     * The method returns the relationship type.
     * 
     * @return The relTypeURI Object.
     */
    @Override
    public URI getType() {
        URI relTypeURI = null;
        try {
            relTypeURI = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable");
        } catch (URISyntaxException e) {
            TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
        }
        return relTypeURI;
    }

    /**
     * Returns whether the contents are exported.
     * 
     * @return boolean true if contents needs to be exported. false otherwise.
     */
    @Override
    public boolean isExportContent() {
        return true;
    }

    // rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at each call site, so the compiler asks for no throws clause. The
        // RuntimeException return type lets callers write throw rethrow(cause), which satisfies
        // flow analysis even though this method never returns normally.
        throw (T) thrown;
    }

}
