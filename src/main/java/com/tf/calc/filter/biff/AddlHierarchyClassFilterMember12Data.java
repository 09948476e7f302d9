/*
 * Decodes one SXDFilterMember12 record: parse reads an index, skips two bytes, reads an item count
 * and then a count-prefixed Unicode string, and toString lists them in that order under the
 * parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlHierarchyClassFilterMember12Data extends AddlClassData {
    private int isxtl;
    private int cItems;
    private String rgStMembers;

    AddlHierarchyClassFilterMember12Data(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDFilterMember12";
    }

    @Override
    public void parse(BiffReader in) {
        isxtl = in.readInt();

        in.skip(2);

        cItems = in.readShort();

        int cch = in.readShort();
        // cItems is only stored; this single string read uses its own preceding character count,
        // not cItems.
        rgStMembers = in.readUnicode(cch);
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("isxtl", isxtl);
        map.put("cItems", cItems);
        map.put("rgStMembers", rgStMembers);
        return MapFormatter.format(map);
    }
}
