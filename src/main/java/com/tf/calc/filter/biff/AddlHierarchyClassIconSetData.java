/*
 * Decodes one SXDIconset record: parse keeps the leading word whole as dwIconset and then skips
 * two more bytes, and toString shows that value under the parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlHierarchyClassIconSetData extends AddlClassData {
    private int dwIconset;

    AddlHierarchyClassIconSetData(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDIconset";
    }

    @Override
    public void parse(BiffReader in) {
        dwIconset = in.readInt();
        in.skip(2);
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("dwIconset", dwIconset);
        return MapFormatter.format(map);
    }
}
