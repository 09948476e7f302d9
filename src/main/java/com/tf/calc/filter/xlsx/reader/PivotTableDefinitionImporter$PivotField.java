/*
 * Reads one pivotField element into a new PivotFieldSettings held in importer.pField, which the
 * item handler fills while the element is open. start maps each attribute onto a flag bit or
 * member. Some absent attributes fall back to a default, while others leave their bit alone. start
 * also sets or clears the field-level bits of the shared layoutType. end chooses outline flags
 * from the combined table and field bits, then adds the field to the table.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.PivotFieldSettings;
import com.tf.cvcalc.filter.xlsx.reader.XlsxReadUtil;
import com.tf.spreadsheet.doc.util.BitFlagUtils;

import org.xml.sax.Attributes;

class PivotTableDefinitionImporter$PivotField extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$PivotField(PivotTableDefinitionImporter importer)
    {
        super();

        this.importer = importer;
    }

    /**
     * layoutType holds the table bits from the pivotTableDefinition start, which are only ever
     * set, plus this field's bits 0x10 and 0x20, which every field start rewrites. With every
     * attribute absent the total is 0x0C + 0x30 = 60, which matches no case, so neither setter is
     * called. Table outline and outlineData true with field defaults gives 63. Table outline and
     * outlineData true, compact and compactData false, field compact false and outline true or
     * absent gives 0x03 + 0x10 = 19.
     */
    public void end(String baseName)
    {
        switch(importer.layoutType) {
            case 0x00:
                importer.pField.setOutlineFlag20(false);
                importer.pField.setOutlineFlags(false);
                break;
            case 19: // OUTLINE | OUTLINE_DATA | OUTLINE2
                importer.pField.setOutlineFlag20(true);
                importer.pField.setOutlineFlags(false);
                break;
            case 63: // all compact and outline flags
                importer.pField.setOutlineFlag20(true);
                importer.pField.setOutlineFlags(true);
                break;
        }
        importer.ptModel.addField(importer.pField);
    }

    public void start(String baseName, Attributes atts)
    {
        // A fresh settings object is made for each element, and the item handler adds to whichever
        // object is here, so items must be nested inside their own pivotField.
        importer.pField = new PivotFieldSettings();

        String s;
        // field-level layout flags: COMPACT2 (0x20) and OUTLINE2 (0x10)
        if (atts.getValue("compact") == null || XlsxReadUtil.isTrue(atts.getValue("compact"))) {
            // An absent or true attribute sets the bit, and a false one leaves it clear.
            importer.layoutType = BitFlagUtils.set(importer.layoutType, 32, true);
        } else {
            importer.layoutType = BitFlagUtils.set(importer.layoutType, 32, false);
        }

        if (atts.getValue("outline") == null || XlsxReadUtil.isTrue(atts.getValue("outline"))) {
            importer.layoutType = BitFlagUtils.set(importer.layoutType, 16, true);
        } else {
            importer.layoutType = BitFlagUtils.set(importer.layoutType, 16, false);
        }

        // insertBlankRow touches only bit 0x40 of outlineFlags and leaves that bit untouched when
        // the attribute is absent.
        s = atts.getValue("insertBlankRow");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            if(b == true) {
                importer.pField.outlineFlags |= 0x40;
            } else {
                importer.pField.outlineFlags &= ~0x40;
            }
        }

        // When subtotalTop, showAll, dragToRow, dragToCol, dragToPage or topAutoShow is absent,
        // its setter gets isTrue("true"), the same value an explicit "true" gives.
        s = atts.getValue("subtotalTop");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.setOutlineFlag80(b);
        } else {
            importer.pField.setOutlineFlag80(XlsxReadUtil.isTrue("true"));
        }

        s = atts.getValue("showAll");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.setFlagBit1(b);
        } else {
            importer.pField.setFlagBit1(XlsxReadUtil.isTrue("true"));
        }

        s = atts.getValue("dragToRow");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.setFlagBit2(b);
        } else {
            importer.pField.setFlagBit2(XlsxReadUtil.isTrue("true"));
        }

        s = atts.getValue("dragToCol");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.setFlagBit4(b);
        } else {
            importer.pField.setFlagBit4(XlsxReadUtil.isTrue("true"));
        }

        s = atts.getValue("dragToPage");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.setFlagBit8(b);
        } else {
            importer.pField.setFlagBit8(XlsxReadUtil.isTrue("true"));
        }

        // autoShow, insertPageBreak, hideNewItems, serverField and the subtotal attributes change
        // their bit only when present. When absent, the bit keeps the value the new settings
        // object had.
        s = atts.getValue("autoShow");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.bitFlags = BitFlagUtils.set(importer.pField.bitFlags, 2048, b);
        }

        s = atts.getValue("insertPageBreak");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.bitFlags = BitFlagUtils.set(importer.pField.bitFlags, 16384, b);
        }

        s = atts.getValue("hideNewItems");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            if(b == true) {
                // As an int, -32768 is 0xFFFF8000, so true sets bit 15 and every higher bit. false
                // masks with 0x7FFF, which clears bit 15 and every higher bit and keeps bits 0 to
                // 14.
                importer.pField.bitFlags |= -32768;
            } else {
                importer.pField.bitFlags &= 0x7fff;
            }
        }

        s = atts.getValue("topAutoShow");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.setFlagBit4096(b);
        } else {
            importer.pField.setFlagBit4096(XlsxReadUtil.isTrue("true"));
        }

        // Any sortType sets bit 512. Bit 1024 is set for ascending, cleared for descending and
        // left untouched for any other value.
        s = atts.getValue("sortType");
        if(s != null) {
            importer.pField.setFlagBit512(true);
            if(s.equals("ascending") == true) {
                importer.pField.setFlagBit1024(true);
            } else if(s.equals("descending") == true) {
                importer.pField.setFlagBit1024(false);
            }
        } else {
            importer.pField.setFlagBit512(false);
        }

        // Each subtotal attribute owns one bit of axisPosition, doubling in order from sumSubtotal
        // at 0x0002 to varPSubtotal at 0x0800. For example, sumSubtotal="1" with avgSubtotal="1"
        // sets 0x0002 | 0x0008 = 0x000A.
        s = atts.getValue("sumSubtotal");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.axisPosition = BitFlagUtils.set(importer.pField.axisPosition, (short)0x0002, b);
        }

        s = atts.getValue("countASubtotal");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.axisPosition = BitFlagUtils.set(importer.pField.axisPosition, (short)0x0004, b);
        }

        s = atts.getValue("avgSubtotal");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.axisPosition = BitFlagUtils.set(importer.pField.axisPosition, (short)0x0008, b);
        }

        s = atts.getValue("maxSubtotal");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.axisPosition = BitFlagUtils.set(importer.pField.axisPosition, (short)0x0010, b);
        }

        s = atts.getValue("minSubtotal");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.axisPosition = BitFlagUtils.set(importer.pField.axisPosition, (short)0x0020, b);
        }
        s = atts.getValue("productSubtotal");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.axisPosition = BitFlagUtils.set(importer.pField.axisPosition, (short)0x0040, b);
        }

        s = atts.getValue("countSubtotal");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.axisPosition = BitFlagUtils.set(importer.pField.axisPosition, (short)0x0080, b);
        }
        s = atts.getValue("stdDevSubtotal");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.axisPosition = BitFlagUtils.set(importer.pField.axisPosition, (short)0x0100, b);
        }

        s = atts.getValue("stdDevPSubtotal");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.axisPosition = BitFlagUtils.set(importer.pField.axisPosition, (short)0x0200, b);
        }
        s = atts.getValue("varSubtotal");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.axisPosition = BitFlagUtils.set(importer.pField.axisPosition, (short)0x0400, b);
        }
        s = atts.getValue("varPSubtotal");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.axisPosition = BitFlagUtils.set(importer.pField.axisPosition, (short)0x0800, b);
        }

        // itemPageCount goes into indent, which is 10 when the attribute is absent.
        // Short.parseShort throws NumberFormatException for text or for values beyond 32767.
        s = atts.getValue("itemPageCount");
        if(s != null) {
            importer.pField.indent = Short.parseShort(s);
        } else {
            importer.pField.indent = 10;
        }

        s = atts.getValue("serverField");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.bitFlags = BitFlagUtils.set(importer.pField.bitFlags, 0x0080, b);
        }

        // dataField and axis both write flags, and axis runs second, so it wins when both are
        // present. For example, dataField="1" with axis="axisRow" leaves 1, and an unlisted axis
        // value gives 0.
        s = atts.getValue("dataField");
        if(s != null) {
            boolean b = XlsxReadUtil.isTrue(s);
            importer.pField.flags = 8;
        }

        s = atts.getValue("axis");
        if(s != null) {
            if(s.equals("axisRow") == true) {
                importer.pField.flags = 1;
            } else if(s.equals("axisCol") == true) {
                importer.pField.flags = 2;
            } else if(s.equals("axisPage") == true) {
                importer.pField.flags = 4;
            } else {
                importer.pField.flags = 0;
            }
        }

        s = atts.getValue("name");
        if(s != null) {
            importer.pField.customName = s;
        }

        // numFmtId reaches pageOrder through an int parse and a short cast, so 70000 would become
        // 70000 - 65536 = 4464.
        s = atts.getValue("numFmtId");
        if(s != null) {
            importer.pField.pageOrder = (short) Integer.parseInt(s);
        }

        s = atts.getValue("rankBy");
        if(s != null) {
            importer.pField.sortField = Short.parseShort(s);
        }
    }
}
