package com.tf.thinkdroid.calc.edit.undo;

/**
 * <description>
 * This class provides undoManager for Undo/Redo process
 * </description>
 */
public class CalcUndoManager extends
		javax.swing.undo.UndoManager implements UndoController
{

	/**
     * @see javax.swing.undo.UndoManager#UndoManager()
     */
	public
	        CalcUndoManager()
	{
		super();
        
        // Holds at most 30 edits. UndoManager drops the oldest ones once the limit is reached.
        setLimit(30);
	}

    @Override
    public final synchronized void
    		discardAllEdits()
    {
        super.discardAllEdits();
    }

    @Override
    public final void
    		undo()
    {
    	// editToBeUndone() runs before the inherited undo(). Keep this order.
    	editToBeUndone();
    	super.undo();
    }

    /**
     * @see javax.swing.undo.UndoManager#undoableEditHappened(UndoableEditEvent)
     */
    @Override
    public final void
    		undoableEditHappened(javax.swing.event.UndoableEditEvent anUndoableEditEvent)
    {
    	super.undoableEditHappened(anUndoableEditEvent);
    }

    @Override
    public final void
    		redo()
    {
    	// editToBeRedone() runs before the inherited redo(). Keep this order.
    	editToBeRedone();
        super.redo();
    }
    
}
