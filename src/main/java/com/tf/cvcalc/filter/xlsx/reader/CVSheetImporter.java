/*
 * Imports one worksheet part and holds the state its nested tag actions read: the target
 * SheetData, theme, index, name and hidden flags. initTagActions registers shared handlers for
 * sheetViews and drawing. createTagAction builds new brk, pageMargins, pageSetup and sheetView
 * handlers on request. The sheet must be set before any action is created or run, because the
 * actions dereference it and PageSetup reads its PrintInfo in its constructor.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.framework.context.UnsupportedFeatureList;
import com.tf.cvcalc.doc.ChartDoc;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.SheetData;
import com.seltatec.io.BinaryInput;

public class CVSheetImporter extends XMLPartImporter {
    /**
     * Equals the sheet type value 2 that the drawing handler treats as a chart sheet.
     */
    public static final byte CHART = 2;
    protected boolean isHidden;
    protected SheetData sheet;
    protected int sheetIndex;
    protected String sheetName;
    /**
     * Copied onto the drawing part importer just before it runs, and stays null unless setTheme is
     * called.
     */
    protected Theme theme;
    protected boolean veryHidden;

    public CVSheetImporter() {
    }

    public CVSheetImporter(XMLPartImporter parent, PartSource packages, String id, BinaryInput partInput) throws PartNotFoundException {
        super(parent, packages, id, partInput);
    }

    /**
     * Size is taken once, so this covers only the shapes in the group at the time of the call.
     */
    protected void addListenerToShapes() {
        ShapeGroup shapes = this.sheet.getShapeGroup();
        
        for (int i = 0, size = shapes.getShapeCount(); i < size; i++) {
            IShape shape = shapes.getShape(i);
            this.sheet.addShapeListeners(shape);
        }
    }

    protected ChartDoc createChartDoc(SheetData sheet) {
        return new ChartDoc(sheet);
    }

    /**
     * Matching on the string argument is case-sensitive, and each call returns a new handler bound
     * to this importer. Any other name yields null.
     */
    protected TagAction createTagAction(String attributes) {
        if (attributes.equals("brk")) {
            return new CVSheetImporter$Break(this);
        } else if (attributes.equals("pageMargins")) {
            return new CVSheetImporter$PageMargins(this);
        } else if (attributes.equals("pageSetup")) {
            return new CVSheetImporter$PageSetup(this);
        } else if (attributes.equals("sheetView")) {
            return new CVSheetImporter$SheetView(this);
        }
        
        return null;
    }

    public void fillUnsupportedList(UnsupportedFeatureList featureList) {
        // Adds nothing of its own and only forwards to the parent importer.
        this.parent.fillUnsupportedList(featureList);
    }

    protected int getSheetIndex() {
        return this.sheetIndex;
    }

    protected String getSheetName() {
        return this.sheetName;
    }

    protected void initTagActions() {
        // These two handlers are created once here and reused for every matching element.
        this.actions.put("sheetViews", new CVSheetImporter$SheetViews(this));
        this.actions.put("drawing", new CVSheetImporter$Drawing(this));
    }

    protected boolean isHidden() {
        return this.isHidden;
    }

    public boolean isVeryHidden() {
        return this.veryHidden;
    }

    protected void setHidden(boolean isHiddenSet) {
        this.isHidden = isHiddenSet;
    }

    protected void setSheet(SheetData sheet) {
        this.sheet = sheet;
    }

    protected void setSheetIndex(int sheetIndex) {
        this.sheetIndex = sheetIndex;
    }

    protected void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public void setVeryHidden(boolean b) {
        this.veryHidden = b;
    }
}
