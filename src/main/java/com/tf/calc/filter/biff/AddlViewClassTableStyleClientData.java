/*
 * Decodes one SXDTableStyleClient record: parse skips six leading bytes, reads one short of style
 * flags and then a count-prefixed name, and toString lists the six flags and the name under the
 * parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlViewClassTableStyleClientData extends AddlClassData {
    private boolean isLastColumn;
    private boolean isRowStrips;
    private boolean isColumnStrips;
    private boolean isRowHeaders;
    private boolean isColumnHeaders;
    private boolean isDefaultStyle;
    private String name;

    AddlViewClassTableStyleClientData(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDTableStyleClient";
    }

    @Override
    public void parse(BiffReader in) {
        in.skip(6);
        // The flags come from a short after the six skipped bytes, not from a leading word as in
        // sibling records; bits 1 through 6 each set one flag, so dw 0x0012 makes isLastColumn and
        // isRowHeaders true.
        int dw = in.readShort();
        isLastColumn = (dw & 0x0002) >> 1 == 1;
        isRowStrips = (dw & 0x0004) >> 2 == 1;
        isColumnStrips = (dw & 0x0008) >> 3 == 1;
        isRowHeaders = (dw & 0x0010) >> 4 == 1;
        isColumnHeaders = (dw & 0x0020) >> 5 == 1;
        isDefaultStyle = (dw & 0x0040) >> 6 == 1;

        int cch = in.readShort();
        // Unlike the sibling records, the name goes through the two-argument readUnicode overload,
        // with 1 as its second argument.
        name = in.readUnicode(cch, 1);
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("isLastColumn", isLastColumn);
        map.put("isRowStrips", isRowStrips);
        map.put("isColumnStrips", isColumnStrips);
        map.put("isRowHeaders", isRowHeaders);
        map.put("isColumnHeaders", isColumnHeaders);
        map.put("isDefaultStyle", isDefaultStyle);
        map.put("name", name);
        return MapFormatter.format(map);
    }
}
