/*
 * Decodes one SXDGrpLevelInfo record: parse takes two flag bits from the leading word, skips two
 * bytes and hands the rest to the superclass, whose inherited string field toString reports as
 * levelName.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlGrpLevelClassInfoData extends AddlClassStringData {
    private int isGroupLevel;
    private boolean isCustomRollUp;

    AddlGrpLevelClassInfoData(AddlClass parent) {
        super(parent, "SXDGrpLevelInfo");
    }

    @Override
    public String getClassDataName() {
        return "SXDGrpLevelInfo";
    }

    @Override
    public void parse(BiffReader in) {
        int dw = in.readInt();
        // Kept as the raw bit, 0 or 1, rather than as a boolean.
        this.isGroupLevel = dw & 0x0001;
        this.isCustomRollUp = (dw & 0x0004) >> 2 == 1;

        in.skip(2);

        // Must run last, after this class has consumed the flag word and the two skipped bytes.
        super.parse(in);
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("isGroupLevel", isGroupLevel);
        map.put("isCustomRollUp", isCustomRollUp);
        map.put("levelName", string);
        return MapFormatter.format(map);
    }
}
