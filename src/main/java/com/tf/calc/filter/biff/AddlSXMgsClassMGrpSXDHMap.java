/*
 * Decodes one SXDMGrpSXDHMap record as a single key and value pair: parse skips six leading bytes
 * and reads iKey then iVal, and toString shows both under the parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlSXMgsClassMGrpSXDHMap extends AddlClassData {
    private int iKey;
    private int iVal;

    AddlSXMgsClassMGrpSXDHMap(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDMGrpSXDHMap";
    }

    @Override
    public void parse(BiffReader in) {
        // The six skipped bytes are not kept, so iKey is the first value stored.
        in.skip(6);
        iKey = in.readInt();
        iVal = in.readInt();
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("iKey", iKey);
        map.put("iVal", iVal);
        return MapFormatter.format(map);
    }
}
