/*
 * Decodes one SXDSXPIIvmb record: parse skips six leading bytes and reads isxpi then ivmb, and
 * toString lists both under the parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlViewClassPIIvmbData extends AddlClassData {
    private int isxpi;
    private int ivmb;

    AddlViewClassPIIvmbData(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDSXPIIvmb";
    }

    @Override
    public void parse(BiffReader in) {
        // Nothing in the six skipped bytes is decoded, so the first stored value is isxpi.
        in.skip(6);
        isxpi = in.readInt();
        ivmb = in.readInt();
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("isxpi", isxpi);
        map.put("ivmb", ivmb);
        return MapFormatter.format(map);
    }
}
