package com.tf.drawing.color.operations;

import com.tf.base.TFLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a list of color operation which can be applied to ColorComponents.
 * 
 */
public class GroupColorOperation
    implements IColorOperation, java.io.Serializable
{

    private static final long serialVersionUID = 3480653813233981161L;

    /**
     * color operation list.
     */
    private ArrayList operations = new ArrayList();

    /**
     * color operation type.
     */
    private ColorOperationConstants operationType;

    /**
     * Constructs a new GroupColorOperation.
     */
    public GroupColorOperation()
    {
        this(ColorOperationConstants.None);
    }

    /**
     * Constructs a new GroupColorOperation in the given ColorOperationConstants.
     * 
     * @param colorOpType
     *            color operation type.
     */
    public GroupColorOperation(ColorOperationConstants colorOpType)
    {
        operationType = colorOpType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see IColorOperation#copy()
     */
    @Override
    public final IColorOperation copy()
    {
        // Deep copy: each contained operation is copied as well.
        return deepCopy();
    }

    /**
     * Add an IColorOperation on this GroupColorOperation.
     */
    public final void addOperation(IColorOperation iColorOperation)
    {
        operations.add(iColorOperation);
    }

    /*
     * (non-Javadoc)
     * 
     * @see IColorOperation#apply(ColorComponents)
     */
    @Override
    public final void apply(ColorComponents color)
    {
        // Operations run in insertion order, and each sees the components left by the one before.
        for (Iterator iter = operations.iterator(); iter.hasNext();)
        {
            ((IColorOperation) iter.next()).apply(color);
        }
    }

    /**
     * Returns the operation list.
     */
    public final List getOperations()
    {
        // Returns the live list; changes to it change this group.
        return operations;
    }

    public final ColorOperationConstants getOperationType()
    {
        return operationType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone()
    {
        return deepCopy();
    }

    /**
     * Returns last transform value which is set to ColorMatrix or 0.
     */
    public final float getTransformValue()
    {
        // The result is 0 when the type is None or when no ColorTransform is in the list.
        // Otherwise it is the last value of the first ColorTransform only.
        if (operationType != ColorOperationConstants.None)
        {
            for (Iterator iter = operations.iterator(); iter.hasNext();)
            {
                IColorOperation colorOp = (IColorOperation) iter.next();
                if (colorOp instanceof ColorTransform)
                {
                    return ((ColorTransform) colorOp).getLastInputValue();
                }
            }
        }
        return 0.0F;
    }

    /**
     * Implementation of a Deep-Copying Method.
     */
    public final GroupColorOperation deepCopy()
    {
        GroupColorOperation gco = null;
        try
        {
            // super.clone leaves the copy sharing this list.
            gco = (GroupColorOperation)super.clone();
            // Replacing the list before adding copies keeps them out of the original's list.
            gco.operations = new ArrayList();
            for (Iterator iter = operations.iterator(); iter.hasNext();)
            {
                IColorOperation colorOp = (IColorOperation) iter.next();
                // An element whose copy fails contributes null here.
                gco.addOperation(colorOp.copy());
            }
        }
        catch (CloneNotSupportedException ex)
        {
            TFLog.debug(TFLog.Category.DRAWING, ex.getMessage(), ex);
            // Any clone failure returns null instead of a partial copy.
            gco = null;
        }
        return gco;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof GroupColorOperation))
        {
            return false;
        }
        GroupColorOperation target = (GroupColorOperation) object;
        if (operationType != target.operationType)
        {
            return false;
        }
        if (operations.size() != target.operations.size())
        {
            return false;
        }
        for (int i = 0; i < operations.size(); i++)
        {
            // Order matters: the same operations in a different order are not equal.
            if (!((IColorOperation)operations.get(i)).equals(target.operations.get(i)))
                return false;
        }
        return true;
    }
}           // End of GroupColorOperation.java
