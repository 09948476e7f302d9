/*
 * Decodes one SXDCalcMember record. parse reads a flag word for five flags and skips two bytes. It
 * then reads five count-prefixed Unicode strings in fixed order (name, MDX formula, member name,
 * source hierarchy and parent unique) and a trailing solve order. toString reports all of them
 * under the parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlViewClassCalcMemberData extends AddlClassData {
    private boolean isParentUnique;
    private boolean isMemberName;
    private boolean isSourceHier;
    private boolean isLongFormula;
    private boolean isSet;
    private String name;
    private String mdxFormula;
    private String memberName;
    private String sourceHierarchy;
    private String parentUnique;
    private int solveOrder;

    AddlViewClassCalcMemberData(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDCalcMember";
    }

    @Override
    public void parse(BiffReader in) {
        int dw = in.readInt();

        // Bits 0 through 4 each set one flag; dw 0x0A makes isMemberName and isLongFormula true
        // and the other three false.
        isParentUnique = (dw & 0x00000001) >> 0 == 1;
        isMemberName = (dw & 0x00000002) >> 1 == 1;
        isSourceHier = (dw & 0x00000004) >> 2 == 1;
        isLongFormula = (dw & 0x00000008) >> 3 == 1;
        isSet = (dw & 0x00000010) >> 4 == 1;

        in.skip(2);

        // cch is reused for each string's own preceding count, so reading or dropping a string out
        // of order shifts every later field, including solveOrder.
        int cch = in.readShort();
        name = in.readUnicode(cch);

        cch = in.readShort();
        mdxFormula = in.readUnicode(cch);

        cch = in.readShort();
        memberName = in.readUnicode(cch);

        cch = in.readShort();
        sourceHierarchy = in.readUnicode(cch);

        cch = in.readShort();
        parentUnique = in.readUnicode(cch);

        // Read only after all five strings, so its position in the stream depends on their
        // lengths.
        solveOrder = in.readInt();
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("isParentUnique", isParentUnique);
        map.put("isMemberName", isMemberName);
        map.put("isSourceHier", isSourceHier);
        map.put("isLongFormula", isLongFormula);
        map.put("isSet", isSet);
        map.put("name", name);
        map.put("mdxFormula", mdxFormula);
        map.put("memberName", memberName);
        map.put("sourceHierarchy", sourceHierarchy);
        map.put("parentUnique", parentUnique);
        map.put("solveOrder", solveOrder);
        return MapFormatter.format(map);
    }
}
