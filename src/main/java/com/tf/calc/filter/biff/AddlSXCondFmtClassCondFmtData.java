/*
 * Decodes one _SXDSXCondFmt record: parse skips a six-byte lead-in, then reads four whole values
 * in fixed order (scope, type, priority and rule count), and toString lists them under the
 * parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlSXCondFmtClassCondFmtData extends AddlClassData {
    private int sxcondfmtScope;
    private int sxcondfmtType;
    private int ipriority;
    private int csxrule;

    AddlSXCondFmtClassCondFmtData(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "_SXDSXCondFmt";
    }

    @Override
    public void parse(BiffReader in) {
        // None of the first six bytes is kept; unlike the flag-word records, no bits are decoded
        // from them.
        in.skip(6);
        sxcondfmtScope = in.readInt();
        sxcondfmtType = in.readInt();
        ipriority = in.readInt();
        csxrule = in.readInt();
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("sxcondfmtScope", sxcondfmtScope);
        map.put("sxcondfmtType", sxcondfmtType);
        map.put("ipriority", ipriority);
        map.put("csxrule", csxrule);
        return MapFormatter.format(map);
    }
}
