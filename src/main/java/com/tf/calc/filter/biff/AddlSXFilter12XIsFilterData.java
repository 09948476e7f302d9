/*
 * Decodes one SXDXlsFilter record whose layout depends on cft. parse skips six bytes and reads cft
 * and ccriteria, then takes one of two field layouts. toString prints only the fields of the
 * layout cft selected, so both methods must keep the same test.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlSXFilter12XIsFilterData extends AddlClassData {
    private int cft;
    private int ccriteria;
    private int top10ft;
    private boolean isTop;
    private double numTopN;
    private int vts1;
    private int grbitSign1;
    private double vtValue1;
    private int vts2;
    private int grbitSign2;
    private double vtValue2;
    private int djoin1;

    AddlSXFilter12XIsFilterData(AddlClass parent) {
        super(parent);
    }

    @Override
    public String getClassDataName() {
        return "SXDXlsFilter";
    }

    @Override
    public void parse(BiffReader in) {
        in.skip(6);
        cft = in.readInt();
        ccriteria = in.readInt();

        // cft 3 selects the top-N layout: a value, a short whose bit 0 sets isTop, a double, then
        // 14 skipped bytes; any other cft, such as 1, reads two criteria instead.
        if (cft == 3) {
            top10ft = in.readInt();
            isTop = (in.readShort() & 0x0001) == 1;
            numTopN = in.readDouble();
            in.skip(14);
        } else {
            // Each criterion is a byte type, a byte sign and a double value, read in that order
            // twice before djoin1.
            vts1 = in.readByte();
            grbitSign1 = in.readByte();
            vtValue1 = in.readDouble();
            vts2 = in.readByte();
            grbitSign2 = in.readByte();
            vtValue2 = in.readDouble();
            djoin1 = in.readInt();
            in.skip(4);
        }
    }

    public String toString() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("description", this.parent.getName());
        map.put("cft", cft);
        map.put("ccriteria", ccriteria);
        if (cft == 3) {
            map.put("top10ft", top10ft);
            map.put("isTop", isTop);
            map.put("numTopN", numTopN);
        } else {
            map.put("vts1", vts1);
            map.put("grbitSign1", grbitSign1);
            map.put("vtValue1", vtValue1);
            map.put("vts2", vts2);
            map.put("grbitSign2", grbitSign2);
            map.put("vtValue2", vtValue2);
            // A fixed legend entry, not read from the record, printed just before djoin1.
            map.put("join option", "0 : none, 1 : and, 2 : or");
            map.put("djoin1", djoin1);
        }
        return MapFormatter.format(map);
    }
}
