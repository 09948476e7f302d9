/*
 * Decodes one SXDReconnCond record: parse keeps the leading word whole as recDBQuery and then
 * skips two bytes, and toString shows that value under the parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlQueryClassReconnCondData extends AddlClassData {
    private int recDBQuery;

    AddlQueryClassReconnCondData(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDReconnCond";
    }

    @Override
    public void parse(BiffReader in) {
        recDBQuery = in.readInt();
        // Consumes the two bytes after the value so that the next read starts beyond them.
        in.skip(2);
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("recDBQuery", recDBQuery);
        return MapFormatter.format(map);
    }
}
