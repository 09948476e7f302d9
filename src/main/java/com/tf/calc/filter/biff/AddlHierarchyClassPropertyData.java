/*
 * Decodes one SXDProperty record. parse reads a flag word for three display flags and skips two
 * bytes. It then reads a length-prefixed Unicode property string and four short values. toString
 * reports every field in read order under the parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlHierarchyClassPropertyData extends AddlClassData {
    private boolean isDisplayInReport;
    private boolean isDisplayInTip;
    private boolean isDisplayInCaption;
    private int cchProperty;
    private String stProperty;
    private int cchLevelUnq;
    private int ichPropName;
    private int cchPropName;
    private int isxtl;

    AddlHierarchyClassPropertyData(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDProperty";
    }

    @Override
    public void parse(BiffReader in) {
        int dw = in.readInt();
        // Bits 0, 1 and 2 each map to one flag; dw 0x05 makes isDisplayInReport and
        // isDisplayInCaption true and isDisplayInTip false.
        this.isDisplayInReport = (dw & 0x00000001) >> 0 == 1;
        this.isDisplayInTip = (dw & 0x00000002) >> 1 == 1;
        this.isDisplayInCaption = (dw & 0x00000004) >> 2 == 1;

        in.skip(2);

        // cchProperty is kept as a field and is also the character count used to read stProperty.
        cchProperty = in.readShort();
        this.stProperty = in.readUnicode(cchProperty);

        // These four values are stored as read; none of them is used to read further text here.
        cchLevelUnq = in.readShort();
        ichPropName = in.readShort();
        cchPropName = in.readShort();
        isxtl = in.readShort();
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("isDisplayInReport", isDisplayInReport);
        map.put("isDisplayInTip", isDisplayInTip);
        map.put("isDisplayInCaption", isDisplayInCaption);
        map.put("cchProperty", cchProperty);
        map.put("stProperty", stProperty);
        map.put("cchLevelUnq", cchLevelUnq);
        map.put("ichPropName", ichPropName);
        map.put("cchPropName", cchPropName);
        map.put("isxtl", isxtl);
        return MapFormatter.format(map);
    }
}
