/*
 * Describes one label entry, identified either by a name or by a raw byte array depending on the
 * constructor.
 */
package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representing a LabelByLabel element.
 * @exclude
 */
public final class PivotLabelData {

    public byte[] data;

    public String name;
    
    public List groups;

    public PivotLabelData(String name) {
        super();

        this.name = name;
    }

    public PivotLabelData(byte[] data) {
        super();
        
        this.data = data;
    }

    public final void addGroup(PivotGroup group) {
        // The groups list is created lazily, so it stays null until the first addGroup call.
        if (groups == null) {
            groups = new ArrayList();
        }
        groups.add(group);
    }
}
