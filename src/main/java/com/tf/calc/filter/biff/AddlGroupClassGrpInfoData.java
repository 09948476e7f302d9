/*
 * Decodes one SXDGrpInfo record for a parent AddlClass. parse reads a flag word, skips two bytes,
 * reads three length-prefixed Unicode strings and then a trailing group number, always in that
 * order. toString reports the values through MapFormatter, keyed by field and led by the parent's
 * name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlGroupClassGrpInfoData extends AddlClassData {
    private boolean hasNoParent;
    private String uniqueName;
    private String caption;
    private String parentUniqueName;
    private int groupNum;

    AddlGroupClassGrpInfoData(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDGrpInfo";
    }

    @Override
    public void parse(BiffReader in) {
        int dw = in.readInt();
        // Bit 3 of the flag word alone decides hasNoParent; for example dw 0x0C masks to 0x08 and
        // shifts to 1, giving true.
        hasNoParent = (dw & 0x08) >> 3 == 1;

        in.skip(2);

        // Each string is preceded by its own character count, so the three reads must stay in this
        // order or every later value shifts.
        int cch = in.readShort();
        uniqueName = in.readUnicode(cch);

        cch = in.readShort();
        caption = in.readUnicode(cch);

        cch = in.readShort();
        parentUniqueName = in.readUnicode(cch);

        groupNum = in.readInt();
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("hasNoParent", hasNoParent);
        map.put("uniqueName", uniqueName);
        map.put("caption", caption);
        map.put("parentUniqueName", parentUniqueName);
        map.put("groupNum", groupNum);
        return MapFormatter.format(map);
    }
}
