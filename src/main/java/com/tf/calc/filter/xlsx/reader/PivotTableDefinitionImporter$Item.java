/*
 * Turns each item element inside a pivot field into a PivotFieldItem. start builds the item from t
 * or x and applies its flag attributes. end adds only kind-0 items to the field that
 * PivotField.start put in importer.pField, and marks that field hidden when an added item has h
 * set.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.PivotFieldItem;
import com.tf.cvcalc.filter.xlsx.reader.XlsxReadUtil;

import org.xml.sax.Attributes;

class PivotTableDefinitionImporter$Item extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;
    /**
     * Counts the items this instance created, from t and x alike, and nothing here resets it, so a
     * t item's index is the number of items created before it.
     */
    int fieldCount = 0;
    PivotFieldItem fieldItem;

    PivotTableDefinitionImporter$Item(PivotTableDefinitionImporter importer)
    {
        super();

        this.importer = importer;
    }

    public void end(String baseName)
    {
        // Items from t="default" or any other non-data type are dropped. For example, <item x="3"
        // h="1"/> gives kind 0, index 3 and flag bit 1, so it is added and the field becomes
        // hidden.
        if((short) fieldItem.kind == 0) {
            importer.pField.addItem(fieldItem);

            if(fieldItem.isFlagBit1() == true) {
                importer.pField.hidden = true;
            }
        }

    }

    public void start(String baseName, Attributes atts)
    {
        String s;

        // A t value outside the list below keeps this 1.
        int itemType = 1;

        s = atts.getValue("t");
        if(s != null) {
            if(s.equals("data") == true) {
                itemType = 0;
            } else if(s.equals("default") == true) {
                itemType = 1;
            } else if(s.equals("sum") == true) {
                itemType = 2;
            } else if(s.equals("countA") == true) {
                itemType = 3;
            } else if(s.equals("count") == true) {
                itemType = 8;
            } else if(s.equals("avg") == true) {
                itemType = 4;
            } else if(s.equals("max") == true) {
                itemType = 5;
            } else if(s.equals("min") == true) {
                itemType = 6;
            } else if(s.equals("product") == true) {
                itemType = 7;
            } else if(s.equals("stdDev") == true) {
                itemType = 9;
            } else if(s.equals("stdDevP") == true) {
                itemType = 10;
            } else if(s.equals("var") == true) {
                itemType = 11;
            } else if(s.equals("varP") == true) {
                itemType = 12;
            } else if(s.equals("grand") == true) {
                itemType = 13;
            } else if(s.equals("blank") == true) {
                itemType = 14;
            }
            fieldItem = new PivotFieldItem((byte)itemType, fieldCount);
            fieldCount ++;
        }

        // When both t and x are present, the x item replaces the t item and fieldCount advances
        // twice.
        s = atts.getValue("x");
        if(s != null) {
            fieldItem = new PivotFieldItem((byte) 0, Integer.parseInt(s));
            fieldCount ++;
        }

        // These setters act on the item built above, so the element needs t or x.
        s = atts.getValue("f");
        if(s != null) {
            fieldItem.setFlagBit8(XlsxReadUtil.isTrue(s));
        }

        s = atts.getValue("h");
        if(s != null) {
            fieldItem.setFlagBit1(XlsxReadUtil.isTrue(s));
        }

        s = atts.getValue("m");
        if(s != null) {
            fieldItem.setFlagBit16(XlsxReadUtil.isTrue(s));
        }

        s = atts.getValue("sd");
        if(s != null) {
            fieldItem.setFlagBit2(XlsxReadUtil.isTrue(s));
        }
    }
}
