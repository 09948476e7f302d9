/*
 * Turns each i element inside rowItems or colItems into a PivotDataItem appended to importer.list.
 * start decodes the r repeat count and the t type, and allocates importer.itemIndexes with one
 * slot per axis field not repeated. end wraps that array, holding whatever it contains by then, in
 * the new item.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.PivotDataItem;

import org.xml.sax.Attributes;

class PivotTableDefinitionImporter$SubtotalItem extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    PivotTableDefinitionImporter$SubtotalItem(PivotTableDefinitionImporter importer)
    {
        super();

        this.importer = importer;
    }

    byte itemType;
    int repeatCount;

    public void end(String baseName)
    {
        // repeatCount is narrowed to short after start has checked that it lies between 0 and the
        // axis size.
        importer.item = new PivotDataItem((short) repeatCount, itemType);
        importer.item.dataIndexes = importer.itemIndexes;
        importer.list.add(importer.item);
    }

    public void start(String baseName, Attributes atts)
    {
        // This is reset for each element, so a missing or unlisted t yields 0, the same code as
        // "data".
        itemType = 0;

        String s = atts.getValue("i");
        s = atts.getValue("r");
        if(s != null) {
            repeatCount = Integer.parseInt(s);
        } else {
            repeatCount = 0;
        }
        // These codes belong to PivotDataItem. avg, count, max, min and product map to different
        // numbers here than in the Item handler.
        s = atts.getValue("t");
        if(s != null && s.equals("avg") == true) {
            itemType = 5;
        }
        else if(s != null && s.equals("blank") == true) {
            itemType = 14;
        }
        else if(s != null && s.equals("count") == true) {
            itemType = 4;
        }
        else if(s != null && s.equals("countA") == true) {
            itemType = 3;
        }
        else if(s != null && s.equals("data") == true) {
            itemType = 0;
        }
        else if(s != null && s.equals("default") == true) {
            itemType = 1;
        }
        else if(s != null && s.equals("grand") == true) {
            itemType = 13;
        }
        else if(s != null && s.equals("max") == true) {
            itemType = 6;
        }
        else if(s != null && s.equals("min") == true) {
            itemType = 7;
        }
        else if(s != null && s.equals("product") == true) {
            itemType = 8;
        }
        else if(s != null && s.equals("stdDev") == true) {
            itemType = 9;
        }
        else if(s != null && s.equals("stdDevP") == true) {
            itemType = 10;
        }
        else if(s != null && s.equals("sum") == true) {
            itemType = 2;
        }
        else if(s != null && s.equals("var") == true) {
            itemType = 11;
        }
        else if(s != null && s.equals("varP") == true) {
            itemType = 12;
        }

        if(itemType > 0) {
            byte axisType = itemType;
        }

        // This needs importer.axis from the enclosing rowItems or colItems. With 3 fields on the
        // axis, r="1" allocates 2 slots and r="3" allocates none, while r="4" or a negative r
        // throws IllegalArgumentException.
        int indexCount = importer.axis.size();
        if(repeatCount < 0 || repeatCount > indexCount) {
            throw new IllegalArgumentException("r: " + repeatCount);
        }
        importer.itemIndexes = new int[indexCount - repeatCount];
        importer.index = 0;
    }
}
