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
    		I_()
    {
        super.I_();
    }

    @Override
    public final void
    		a()
    {
    	// f() runs before the inherited a(). Keep this order.
    	f();
    	super.a();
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
    		b()
    {
    	// j() runs before the inherited b(). Keep this order.
    	j();
        super.b();
    }
    
}
