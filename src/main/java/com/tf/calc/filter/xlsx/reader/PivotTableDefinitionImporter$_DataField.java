/*
 * Turns each dataField element into a PivotItem added to the table's pageFields set. start parses
 * the attributes into instance fields and maps the showDataAs and subtotal names to small codes.
 * end builds the item from those fields and adds it.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.PivotItem;
import com.tf.calc.doc.pivot.PivotValueSet;

import org.xml.sax.Attributes;

class PivotTableDefinitionImporter$_DataField extends com.tf.cvcalc.filter.xlsx.reader.TagAction
{
    PivotTableDefinitionImporter importer;

    /**
     * baseField, baseItem, fieldIndex, dataFieldName, displayFormat and dataConsolidateFunction
     * keep the value this instance last stored when their attribute is absent or unlisted. Only
     * numFmtId falls back to 0.
     */
    int dataConsolidateFunction = 0;
    int displayFormat = 0;
    int numFmtId = 0;
    int baseField = 0;
    int baseItem = 0;
    int fieldIndex;
    String dataFieldName = null;

    PivotTableDefinitionImporter$_DataField(PivotTableDefinitionImporter importer)
    {
        super();

        this.importer = importer;
    }

    public void end(String baseName)
    {
        PivotValueSet vfList;
        vfList = importer.ptModel.pageFields;
        // Each value lands in a PivotItem member: the function goes to the constructor's byte,
        // displayFormat to state, baseField to sortOrder, baseItem to count and numFmtId to level.
        // For example, fld="2" subtotal="average" showDataAs="percent" gives PivotItem(2, 2) with
        // state 2.
        PivotItem field = new PivotItem(fieldIndex,
                (byte)dataConsolidateFunction);
        field.state = (byte)displayFormat;
        field.sortOrder = baseField;
        field.count = baseItem;
        // The short cast keeps the low 16 bits, so numFmtId 40000 would become 40000 - 65536 =
        // -25536.
        field.level = (short)numFmtId;
        field.name = dataFieldName;
        vfList.addItem(field);
    }

    public void start(String baseName, Attributes atts)
    {
        String s;

        s = atts.getValue("baseField");
        if(s != null)
            baseField = Integer.parseInt(s);

        s = atts.getValue("baseItem");
        if(s != null)
            baseItem = Integer.parseInt(s);

        s = atts.getValue("fld");
        if(s != null)
            fieldIndex = Integer.parseInt(s);

        s = atts.getValue("name");
        if(s != null)
            dataFieldName = s;

        s = atts.getValue("numFmtId");
        if(s != null)
            numFmtId = Integer.parseInt(s);
        else
            numFmtId = 0;

        // showDataAs codes run 0 to 8 in the listed order, from normal to index.
        s = atts.getValue("showDataAs");
        if(s != null) {
            if(s.equals("normal") == true) {
                displayFormat = 0;
            } else if(s.equals("difference") == true) {
                displayFormat = 1;
            } else if(s.equals("percent") == true) {
                displayFormat = 2;
            } else if(s.equals("percentDiff") == true) {
                displayFormat = 3;
            } else if(s.equals("runTotal") == true) {
                displayFormat = 4;
            } else if(s.equals("percentOfRow") == true) {
                displayFormat = 5;
            } else if(s.equals("percentOfCol") == true) {
                displayFormat = 6;
            } else if(s.equals("percentOfTotal") == true) {
                displayFormat = 7;
            } else if(s.equals("index") == true) {
                displayFormat = 8;
            }
        }

        // subtotal codes run 0 to 10 in the listed order, from sum to varp. Names are matched with
        // case-sensitive equals, and an unlisted name keeps the previous code.
        s = atts.getValue("subtotal");
        if(s != null) {
            if(s.equals("sum") == true) {
                dataConsolidateFunction = 0;
            } else if(s.equals("count") == true) {
                dataConsolidateFunction = 1;
            } else if(s.equals("average") == true) {
                dataConsolidateFunction = 2;
            } else if(s.equals("max") == true) {
                dataConsolidateFunction = 3;
            } else if(s.equals("min") == true) {
                dataConsolidateFunction = 4;
            } else if(s.equals("product") == true) {
                dataConsolidateFunction = 5;
            } else if(s.equals("countNums") == true) {
                dataConsolidateFunction = 6;
            } else if(s.equals("stdDev") == true) {
                dataConsolidateFunction = 7;
            } else if(s.equals("stdDevp") == true) {
                dataConsolidateFunction = 8;
            } else if(s.equals("var") == true) {
                dataConsolidateFunction = 9;
            } else if(s.equals("varp") == true) {
                dataConsolidateFunction = 10;
            }
        }
    }
}
