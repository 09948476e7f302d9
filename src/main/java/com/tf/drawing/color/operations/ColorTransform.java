package com.tf.drawing.color.operations;

import com.tf.base.TFLog;

public class ColorTransform
    implements IColorOperation
{

    private ColorMatrix matrix = null;

    private float lastInputValue = 0.0F;

    public ColorTransform()
    {
        matrix = new ColorMatrix();
        // The new matrix starts from its reset state before any setMatrixValue call.
        matrix.reset();
    }

    @Override
    public final IColorOperation copy()
    {
        Object o = null;
        try
        {
            // The clone gets its own ColorMatrix, so setMatrixValue on a copy leaves the original
            // alone. On failure the result is null.
            o = super.clone();
            ((ColorTransform)o).matrix = matrix.copy();
        }
        catch (CloneNotSupportedException ex)
        {
            TFLog.debug(TFLog.Category.DRAWING, ex.getMessage(), ex);
            o = null;
        }
        return (IColorOperation)o;
    }

    /**
     * Set value to ColorMatrix.
     * 
     * @param row
     *            row
     * @param col
     *            column
     * @param value
     *            value to be set.
     */
    public final void setMatrixValue(int row, int col, float value)
    {
        matrix.set(row, col, value);
        // Holds only the most recent value, whichever cell it went to.
        lastInputValue = value;
    }

    @Override
    public final void apply(ColorComponents color)
    {
        color.setValues(matrix.transform(color));
    }

    /**
     * Get the last value that was set to the matrix.
     */
    public final float getLastInputValue()
    {
        return lastInputValue;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ColorTransform))
            return false;
        return matrix.equals(((ColorTransform)obj).matrix);
    }

    @Override
    public int hashCode()
    {
        // Every instance has the same hash. This stays consistent with equals, which compares only
        // the matrix.
        return this.getClass().hashCode();
    }
}
