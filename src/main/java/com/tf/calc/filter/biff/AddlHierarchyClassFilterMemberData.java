/*
 * Decodes one SXDFilterMember record: parse reads a flag word, skips two bytes, reads an item
 * count and a length-prefixed Unicode string, and toString reports them after the parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlHierarchyClassFilterMemberData extends AddlClassData {
    private boolean multiFiltHavePlex;
    private int cItems;
    private String rgStPageItems;

    AddlHierarchyClassFilterMemberData(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDFilterMember";
    }

    @Override
    public void parse(BiffReader in) {
        int dw = in.readInt();
        // Bit 1 alone sets multiFiltHavePlex; dw 0x0006 masks to 0x0002 and shifts to 1, giving
        // true.
        this.multiFiltHavePlex = (dw & 0x0002) >> 1 == 1;

        in.skip(2);

        cItems = in.readShort();

        // The string's length comes from this separate count, not from cItems.
        int cch = in.readShort();
        rgStPageItems = in.readUnicode(cch);
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("multiFiltHavePlex", multiFiltHavePlex);
        map.put("cItems", cItems);
        map.put("rgStPageItems", rgStPageItems);
        return MapFormatter.format(map);
    }
}
