/*
 * Decodes one SXDSXFilter record: parse skips six leading bytes, reads three values, skips four
 * more bytes, then reads two more values, and toString shows the five kept values under the
 * parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlSXFilter12SXFilterData extends AddlClassData {
    private int isxvd;
    private int isxvdMProp;
    private int sxft;
    private int isxdiMeasure;
    private int isxthMeasure;

    AddlSXFilter12SXFilterData(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDSXFilter";
    }

    @Override
    public void parse(BiffReader in) {
        in.skip(6);
        isxvd = in.readInt();
        isxvdMProp = in.readInt();
        sxft = in.readInt();
        // The four bytes between sxft and isxdiMeasure are passed over, so isxdiMeasure is read
        // only after three values and these skipped bytes.
        in.skip(4);
        isxdiMeasure = in.readInt();
        isxthMeasure = in.readInt();
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("isxvd", isxvd);
        map.put("isxvdMProp", isxvdMProp);
        map.put("sxft", sxft);
        map.put("isxdiMeasure", isxdiMeasure);
        map.put("isxthMeasure", isxthMeasure);
        return MapFormatter.format(map);
    }
}
