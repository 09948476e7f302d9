/*
 * Base type for SXAddl record parsers. Each subclass turns a data type code into a matching
 * AddlClassData, which then reads the record body.
 */
package com.tf.calc.filter.biff;

import com.tf.calc.doc.pivot.PivotTable;
import com.tf.spreadsheet.filter.biff.BiffReader;

/**
 *  ClassData를 담고 있는 Parser클래스.
 *  parse()안에 data를 생성하는 createData() 메소드 호출.
 */
public abstract class AddlClass {
	protected PivotTable model;

    /**
     * Stays null when createData gives nothing for the code; getName then fails on it, while
     * toString returns an empty string.
     */
    protected AddlClassData data;

    protected abstract String getClassName();

    protected abstract AddlClassData createData(short classDataType);

    public String getName() {
    	// Joins the fixed prefix, the subclass's class name and the data's own name.
    	return "SXAddl_" + getClassName() + data.getClassDataName();
    }

    public void parse(short classDataType, BiffReader reader) {
    	// data is assigned before it parses, so the data object can already reach getName through
    	// its parent.
    	data = createData(classDataType);
    	if (data != null) {
    		data.parse(reader);
    	}
    }

    public String toString() {
    	return data != null ? data.toString() : "";
    }
};
