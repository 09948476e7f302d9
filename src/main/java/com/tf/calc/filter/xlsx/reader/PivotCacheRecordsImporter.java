/*
 * Imports a pivot cache records part into the PivotField held in pivotCache by sending each
 * element name to a TagAction. The actions share fieldIndex, itemIndex and tempMap on this object.
 * Each r element moves to the next record, and each value element moves to the next field. The
 * records element allocates the layout when it starts and resolves tempMap into field items when
 * it ends.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.PivotField;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.io.PartSource;
import com.seltatec.io.BinaryInput;

import java.util.Hashtable;

public class PivotCacheRecordsImporter extends XMLPartImporter {

    /**
     * Every tag action reads this cache and its layout, so it must hold the target cache before
     * parsing begins.
     */
    public PivotField pivotCache;

    /**
     * Position of the current value inside the current record; it is -1 before a record's first
     * child and again after each record ends.
     */
    int fieldIndex = -1;
    /**
     * Zero-based index of the current record; it starts at -1 and is never reset here.
     */
    int itemIndex = -1;
    /**
     * Maps a field index to the list of PivotValue objects collected for that field across all
     * records.
     */
    Hashtable tempMap = new Hashtable();

    public PivotCacheRecordsImporter(XMLPartImporter importer, PartSource partSource, String path, 
            BinaryInput binIn) {
        super(importer, partSource, path, binIn);
    }

    /**
     * Returns a new action on each call, and null for an unrecognized tag.
     */
    protected TagAction createTagAction(String tag) {
        if (tag.equals("pivotCacheRecords")) {
            return new PivotCacheRecordsImporter$PivotCacheRecords(this);
        } else if (tag.equals("extLst")) {
            return new PivotCacheRecordsImporter$ExtLst(this);
        } else if (tag.equals("r")) {
            return new PivotCacheRecordsImporter$R(this);
        } else if (tag.equals("x")) {
            return new PivotCacheRecordsImporter$X(this);
        } else if (tag.equals("d")) {
            return new PivotCacheRecordsImporter$D(this);
        } else if (tag.equals("b")) {
            return new PivotCacheRecordsImporter$B(this);
        } else if (tag.equals("e")) {
            return new PivotCacheRecordsImporter$E(this);
        } else if (tag.equals("m")) {
            return new PivotCacheRecordsImporter$M(this);
        } else if (tag.equals("n")) {
            return new PivotCacheRecordsImporter$N(this);
        } else if (tag.equals("s")) {
            return new PivotCacheRecordsImporter$S(this);
        }
        return null;
    }
    
    /**
     * Registers one shared instance per tag in actions, covering the same ten tags as
     * createTagAction.
     */
    protected void initTagActions() {
        actions.put("pivotCacheRecords", new PivotCacheRecordsImporter$PivotCacheRecords(this));
        actions.put("extLst", new PivotCacheRecordsImporter$ExtLst(this));
        actions.put("r", new PivotCacheRecordsImporter$R(this));
        actions.put("x", new PivotCacheRecordsImporter$X(this));
        actions.put("b", new PivotCacheRecordsImporter$B(this));
        actions.put("d", new PivotCacheRecordsImporter$D(this));
        actions.put("e", new PivotCacheRecordsImporter$E(this));
        actions.put("m", new PivotCacheRecordsImporter$M(this));
        actions.put("n", new PivotCacheRecordsImporter$N(this));
        actions.put("s", new PivotCacheRecordsImporter$S(this));
    }    
}
