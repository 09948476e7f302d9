/*
 * Parses a pivot table definition part by handing each XML element to a TagAction handler chosen
 * by element name, and every handler writes into package-private fields of this importer. The
 * pivotTableDefinition start reads the cache, name and layout attributes, and location then
 * creates ptModel. pivotField and item build field settings, while rowItems, colItems and i build
 * line items against the current axis, and dataField adds data items. The pivotTableDefinition end
 * applies the options and registers the table on the sheet.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.pivot.PivotDataItem;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldList;
import com.tf.calc.doc.pivot.PivotFieldSettings;
import com.tf.calc.doc.pivot.PivotIndexList;
import com.tf.calc.doc.pivot.PivotTable;
import com.tf.calc.doc.pivot.PivotTableOptions;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.SheetData;
import com.seltatec.io.BinaryInput;

import java.util.List;

/**
 * importer of pivottable definition.
 * 
 */
public class PivotTableDefinitionImporter extends com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter
{
    
    public static final String DEFAULT_PIVOT_TABLE_STYLE_INFO = "PivotStyleLight16";
    
    /**
     * These are the named bits of layoutType, which the handlers use as literals: table bits 0x01
     * to 0x08 and field bits 0x10 and 0x20.
     */
    private static final byte OUTLINE = 0x01;
    private static final byte OUTLINE_DATA = 0x02;
    private static final byte COMPACT = 0x04;
    private static final byte COMPACT_DATA = 0x08;
    private static final byte OUTLINE2 = 0x10;
    private static final byte COMPACT2 = 0x20;
    
    /**
     * This is the current axis, set by rowItems or colItems. SubtotalItem sizes its index array
     * from it, and the end handlers store list into it.
     */
    PivotIndexList axis = null;
    PivotDataItem item;
    List list;
    byte axisOnData;
    /**
     * This accumulates the table bits, which are only set, and the current field's bits, which are
     * rewritten for each field. The PivotField end reads the total.
     */
    int layoutType = 0;
    String dataCaption;
    int colFieldCount;
    int rowFieldCount;
    int colLineCount;
    int rowLineCount;
    String pivotTableName;
    int index;
    int itemIndexes[];
    int sharedItemsIndex;
    String tableStyleName;
    
    protected CalcSheet2 sheet;
    protected PivotTable ptModel;
    protected PivotFieldSettings pField;
    PivotTableOptions pivotTableOption;
    PivotField cache;
    PivotFieldList pivotCacheMgr;

    WorkbookImporter workbookImporter;
    
    /**
     * sheet must be a CalcSheet2, or the cast throws ClassCastException. Location.start replaces
     * the options created here with the table's own.
     */
    public PivotTableDefinitionImporter(
            com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter parent,
            PartSource entry, String rel, BinaryInput input,
            SheetData sheet) {
        super(parent, entry, rel, input);
        this.sheet = (CalcSheet2) sheet;
        pivotTableOption = new PivotTableOptions();
    }

    /**
     * Returns a new handler on each call, or null for an unrecognised name. The 18 names here
     * match initTagActions, so a new tag must be added to both.
     */
    protected com.tf.cvcalc.filter.xlsx.reader.TagAction createTagAction(String name) {
        return name.equals("pivotTableDefinition") ? new PivotTableDefinitionImporter$PivotTableDefinition(this):
            name.equals("location") ? new PivotTableDefinitionImporter$Location(this):
            name.equals("pivotFields") ? new PivotTableDefinitionImporter$PivotFields(this):
            name.equals("pivotField") ? new PivotTableDefinitionImporter$PivotField(this):
            name.equals("items") ? new PivotTableDefinitionImporter$Items(this):
            name.equals("item") ? new PivotTableDefinitionImporter$Item(this):
            name.equals("rowFields") ? new PivotTableDefinitionImporter$RowFields(this):
            name.equals("colFields") ? new PivotTableDefinitionImporter$ColFields(this):
            name.equals("field") ? new PivotTableDefinitionImporter$Field(this):
            name.equals("rowItems") ? new PivotTableDefinitionImporter$RowItems(this):
            name.equals("colItems") ? new PivotTableDefinitionImporter$ColItems(this):
            name.equals("i") ? new PivotTableDefinitionImporter$SubtotalItem(this):
            name.equals("x") ? new PivotTableDefinitionImporter$X(this):
            name.equals("pageFields") ? new PivotTableDefinitionImporter$PageFields(this):
            name.equals("pageField") ? new PivotTableDefinitionImporter$PageField(this):
            name.equals("dataFields") ? new PivotTableDefinitionImporter$DataFields(this):
            name.equals("dataField") ? new PivotTableDefinitionImporter$_DataField(this):
            name.equals("pivotTableStyleInfo") ? new PivotTableDefinitionImporter$PivotTableStyleInfo(this):
            null;
    }
    
    /**
     * Registers one instance per name in actions, using the same 18 name and handler pairs as
     * createTagAction.
     */
    protected void initTagActions() {
        actions.put("pivotTableDefinition", new PivotTableDefinitionImporter$PivotTableDefinition(this));
        actions.put("location", new PivotTableDefinitionImporter$Location(this));
        actions.put("pivotFields", new PivotTableDefinitionImporter$PivotFields(this));
        actions.put("pivotField", new PivotTableDefinitionImporter$PivotField(this));
        actions.put("items", new PivotTableDefinitionImporter$Items(this));
        actions.put("item", new PivotTableDefinitionImporter$Item(this));
        actions.put("rowFields", new PivotTableDefinitionImporter$RowFields(this));
        actions.put("colFields", new PivotTableDefinitionImporter$ColFields(this));
        actions.put("field", new PivotTableDefinitionImporter$Field(this));
        actions.put("rowItems", new PivotTableDefinitionImporter$RowItems(this));
        actions.put("colItems", new PivotTableDefinitionImporter$ColItems(this));
        actions.put("i", new PivotTableDefinitionImporter$SubtotalItem(this));
        actions.put("x", new PivotTableDefinitionImporter$X(this));
        actions.put("pageFields", new PivotTableDefinitionImporter$PageFields(this));
        actions.put("pageField", new PivotTableDefinitionImporter$PageField(this));
        actions.put("dataFields", new PivotTableDefinitionImporter$DataFields(this));
        actions.put("dataField", new PivotTableDefinitionImporter$_DataField(this));
        actions.put("pivotTableStyleInfo", new PivotTableDefinitionImporter$PivotTableStyleInfo(this));
    }
    
    /**
     * Turns the option off when an axis has fields but no item lines.
     */
    protected void processDisplayImmediateItemsOption() {
        // For example, rowFieldCount 2 with rowLineCount 0 resets the mark even when the column
        // axis is complete, since either axis alone is enough. Field counts still at 0 never
        // trigger it.
        if((rowFieldCount != 0 && rowLineCount == 0) ||
                (colFieldCount != 0 && colLineCount == 0)) {
            ptModel.options.resetMark(false);
        }
    }
    
    /**
     * This must be called before parsing, because the pivotTableDefinition start looks up the
     * cache through this importer.
     */
    public void setWorkbookImporter(WorkbookImporter workbookImporter) {
        this.workbookImporter = workbookImporter;
    }
}
