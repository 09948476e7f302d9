/*
 * Decodes one SXDInfo12 record into five flags: parse reads one word, tests its low five bits,
 * then skips two bytes, and toString reports each flag after the parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlHierarchyClassInfo12Data extends AddlClassData {
    private boolean isUnbalancedRealKnown;
    private boolean isUnbalancedReal;
    private boolean isUnbalancedGroupKnown;
    private boolean isUnbalancedGroup;
    private boolean isHidden;

    AddlHierarchyClassInfo12Data(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDInfo12";
    }

    @Override
    public void parse(BiffReader in) {
        int dw = in.readInt();

        // Each flag masks a single bit and shifts it down to compare with 1; for example dw 0x15
        // sets isUnbalancedRealKnown, isUnbalancedGroupKnown and isHidden and clears the other
        // two.
        this.isUnbalancedRealKnown = (dw & 0x00000001) >> 0 == 1;
        this.isUnbalancedReal = (dw & 0x00000002) >> 1 == 1;
        this.isUnbalancedGroupKnown = (dw & 0x00000004) >> 2 == 1;
        this.isUnbalancedGroup = (dw & 0x00000008) >> 3 == 1;
        this.isHidden = (dw & 0x00000010) >> 4 == 1;

        // Consumes the two bytes that follow the flag word.
        in.skip(2);
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("isUnbalancedRealKnown", isUnbalancedRealKnown);
        map.put("isUnbalancedReal", isUnbalancedReal);
        map.put("isUnbalancedGroupKnown", isUnbalancedGroupKnown);
        map.put("isUnbalancedGroup", isUnbalancedGroup);
        map.put("isHidden", isHidden);
        return MapFormatter.format(map);
    }
}
