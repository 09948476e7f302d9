/*
 * Reads one SXDVer10Info record and, unlike its siblings, writes into the document model. parse
 * takes the sheet from the reader and finds its most recently added pivot table. It then stores
 * the record's kind byte and mask short into that table's options.
 */
package com.tf.calc.filter.biff;

import com.tf.calc.doc.pivot.PivotTableCollection;
import com.tf.calc.doc.pivot.PivotTableOptions;
import com.tf.calc.doc.CalcSheet2;
import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlViewClassVer10InfoData extends AddlClassData {
    private int verSxMacro;
    private boolean isDisplayImmediateItems;
    private boolean isEnableDataEd;
    private boolean isDisableFList;
    private boolean isReenterOnLoadOnce;
    private boolean isNotViewCalculatedMembers;
    private boolean isNotVisualTotals;
    private boolean isPageMultipleItemLabel;
    private boolean isTensorFillCv;
    private boolean isHideDDData;

    AddlViewClassVer10InfoData(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDVer10Info";
    }

    @Override
    public void parse(BiffReader in) {
        // Requires the reader's sheet to be a CalcSheet2 holding at least one pivot table, since
        // tc.size() - 1 must be a valid index; only the last table's options are updated.
        final PivotTableCollection tc = ((CalcSheet2) in.getSheet()).getPivotTable();
        final PivotTableOptions options = tc.get(tc.size() - 1).options;
        byte kind = (byte) in.readByte();
        short mask = (short) in.readShort();

        // This byte and the two skipped bytes are consumed only to move the reader past them;
        // their values are not kept.
        in.readByte();
        in.skip(2);

        options.kind = kind;
        options.mask = mask;
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("verSxMacro", verSxMacro);
        map.put("isDisplayImmediateItems", isDisplayImmediateItems);
        map.put("isEnableDataEd", isEnableDataEd);
        map.put("isDisableFList", isDisableFList);
        map.put("isReenterOnLoadOnce", isReenterOnLoadOnce);
        map.put("isNotViewCalculatedMembers", isNotViewCalculatedMembers);
        map.put("isNotVisualTotals", isNotVisualTotals);
        map.put("isPageMultipleTiemLabel", isPageMultipleItemLabel);
        map.put("isTensorFillCv", isTensorFillCv);
        map.put("isHideDDData", isHideDDData);
        return MapFormatter.format(map);
    }
}
