/*
 * Decodes one SXDMember record: parse reads a flag word, skips two bytes, then reads a
 * count-prefixed Unicode name, and toString lists these after the parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlGroupClassMemberData extends AddlClassData {
    private boolean isGroup;
    private String unique;

    AddlGroupClassMemberData(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDMember";
    }

    @Override
    public void parse(BiffReader in) {
        int dw = in.readInt();
        // Only bit 1 matters; dw 0x0003 masks to 0x0002 and shifts to 1, so isGroup is true.
        isGroup = (dw & 0x0002) >> 1 == 1;

        in.skip(2);

        int cch = in.readShort();
        this.unique = in.readUnicode(cch);
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("isGroup", isGroup);
        map.put("Unique", unique);
        return MapFormatter.format(map);
    }
}
