/*
 * Collects shape, rule and shape-list changes into one CompoundEdit per editing session. attach
 * registers with the group and solver container and calls beginEdit, which listens to the selected
 * shapes, their group children and linked connectors and starts a fresh compound. Each undoable
 * event then becomes an edit in that compound. detach records the selection change, drops all
 * listeners and ends the compound, and commitEdits hands it to the subclass's addEdit only if a
 * counted edit was recorded. Subclasses supply the undo context and decide where finished edits
 * go.
 */
package com.tf.drawing.undo;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingModelEvent;
import com.tf.drawing.Format;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ModelListener;
import com.tf.drawing.Rule;
import com.tf.drawing.RuleListener;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeListChangeEvent;
import com.tf.drawing.ShapeListListener;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.FixedPoint;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

public abstract class DrawingUndoManager implements ModelListener, RuleListener, ShapeListListener {

    protected CompoundEdit compoundEdit; 
    protected ShapeRange selection;
    protected Set listenedShapes;
    protected int editCount = 0;
    public abstract DrawingContext getUndoContext();
    
    public abstract void addEdit(UndoableEdit edit);
    
    /**
     * A COMPOUND key carries a HashMap of keys to old values, which becomes one nested
     * CompoundEdit with a child edit per entry; format keys get a FormatEdit and all other keys a
     * PropertyEdit.
     */
    private UndoableEdit createEdit(IShape shape, IShape.Key key, Object oldValue){	
        AbstractUndoableEdit edit = null;	
        if(key == IShape.COMPOUND){
            HashMap map = ((HashMap)oldValue);	
            CompoundEdit compound = new CompoundEdit();
            
            for(Object keyName : map.keySet()) {
                compound.addEdit(createEdit(shape, (IShape.Key)keyName, map.get(keyName)));	
            }
            compound.end();	
            edit = compound;	
        }else if(DrawingUtil.isFormatKey(key)){	
            Format format = (Format) oldValue;	
            edit = new DrawingUndoManager$FormatEdit(shape, key, format);	
        }else{	
            edit = new DrawingUndoManager$PropertyEdit(shape, key, oldValue);	
        }	
        return edit;	
    }
    
    /**
     * Registers as model listener at most once per shape, tracked in listenedShapes. A null shape
     * is skipped, and group children are visited even when the group was already being listened
     * to.
     */
    private void listenShape(IShape shape) {
        if (shape != null && !listenedShapes.contains(shape)) {
            shape.addModelListener(this);
            listenedShapes.add(shape);
        }
        
        if (shape instanceof GroupShape) {
            listenRange(((GroupShape) shape).getChildren());
        }
    }
    
    private void listenRange(ShapeRange range) {
        DrawingContext dContext = getUndoContext();
        if (listenedShapes == null) {
            listenedShapes = new HashSet();
        }
        
        int length = range.getShapeCount();
        for (int i = 0; i < length; i++) {
            IShape shape = range.getShape(i);
            listenShape(shape);
            // When isNonConnector is false for the shape's type, the shapes named by its connector
            // rules are listened to as well; findShape results go through listenShape, which skips
            // null.
            if (!DrawingUtil.isNonConnector(shape.getShapeType())) {
                Rule.ConnectorRule[] rules = FixedPoint.getConnectorRules(shape);
                for (int j = 0; j < rules.length; j++) {
                    listenShape(dContext.findShape(rules[j].connectorID));
                }
            }
        }
    }
    
    /**
     * Edits are kept only while a compound is open and in progress, so events after detach ends it
     * are dropped, and only these kept edits raise editCount.
     */
    private void recordEdit(UndoableEdit edit) {
        if (compoundEdit != null) {
            if (compoundEdit.isInProgress()) {
                compoundEdit.addEdit(edit);
                editCount++;
            }
        }
    }
    
    
    @Override
    public final void modelChanged(DrawingModelEvent event) {
        
        if (event.key == IShape.TEXT_FORMAT) {
            TextFormat textFormat = event.oldValue != null ? (TextFormat) event.oldValue : null;
            onTextFormatChanged(textFormat);
        }
        
        if (DrawingUtil.isUndoableKey(event.key)) {
            if (compoundEdit != null) {
                UndoableEdit edit = createEdit((IShape) event.getSource(), event.key, event.oldValue);	            recordEdit(edit);
            }
        } else if (event.key == IShape.SELECTED) {
            recordSelection();
        }
    }
    
    
    @Override
    public final void ruleChanged(Rule oldRule, Rule newRule) {
        if (compoundEdit != null) {
            recordEdit(new DrawingUndoManager$RuleEdit(oldRule, newRule, getUndoContext().getSolverContainer()));
        }
    }
    
    
    @Override
    public void shapeListChanged(ShapeListChangeEvent event) {
        if (compoundEdit != null)
            recordEdit(createShapeListEdit(event));
    }
    
    
    /**
     * Listeners from earlier sessions stay until clearListeners runs in detach, and editCount
     * restarts at zero with the new compound.
     */
    public final void beginEdit(ShapeRange selection) {
        this.selection = selection;
        listenRange(selection);
        
        editCount = 0;
        compoundEdit = new CompoundEdit();
    }
    
    protected UndoableEdit createShapeListEdit(ShapeListChangeEvent event) {
        UndoableEdit undoableEdit = new DrawingUndoManager$ShapeListEdit(event);	
        return undoableEdit;
    }
    
    
    public void attachCurrent() {
        attach(getUndoContext());
    }
    
    public void detachCurrent() {
        detach(getUndoContext());
    }
    
    public void attach(DrawingContext undoContext) {
        if (undoContext != null) {
            SolverContainer solverContainer = undoContext.getSolverContainer();
            ShapeGroup group = undoContext.getShapeGroup();
            
            group.addListener(this);
            solverContainer.addListener(this);
            
            beginEdit(group.getSelection());
        }
    }
    
    
    public void onTextFormatChanged(TextFormat oldTextFormat) {
    }
    /**
     * recordSelection runs first, while selection still holds the range from beginEdit, so the
     * recorded edit spans the whole session. Both that call and the final end call need
     * compoundEdit to be set.
     */
    public final void detach(DrawingContext undoContext){
        recordSelection();
        clearListeners();
        
        ShapeGroup group = undoContext.getShapeGroup();
        SolverContainer solverContainer = undoContext.getSolverContainer();
        
        group.removeListener(this);
        solverContainer.removeListener(this);
        
        selection = null;
        compoundEdit.end();
    }
    
    /**
     * Adds straight to the compound and bypasses recordEdit, so selection edits do not raise
     * editCount, and a session with only selection changes is not committed.
     */
    protected void recordSelection() {
        
        ShapeGroup group = getUndoContext().getShapeGroup();
        compoundEdit.addEdit(new DrawingUndoManager$SelectEdit(this, selection, group.getSelection()));
    }
    
    /**
     * Needs listenedShapes to exist, which listenRange creates on first use.
     */
    protected final void clearListeners() {
        
        for (Iterator i = listenedShapes.iterator(); i.hasNext();) {
            
            IShape shape = (IShape) i.next();
            shape.removeModelListener(this);
        }
        listenedShapes.clear();
    }
    
    
    /**
     * Discards the compound when no counted edit was recorded, then clears it for the next
     * beginEdit.
     */
    public final void commitEdits() {
        
        if (editCount != 0) {
            addEdit(compoundEdit);
        }
        compoundEdit = null;
        editCount = 0;
    }
    public final CompoundEdit getCompoundEdit() {
        return compoundEdit;
    }
    
}
