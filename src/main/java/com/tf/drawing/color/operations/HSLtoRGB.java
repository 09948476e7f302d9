/*
 * Converts a colour held in ColorComponents from HSL to RGB in place, passing the arithmetic to
 * ColorSpaceUtil.hslToRgb.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;
import com.tf.common.awt.ColorSpaceUtil;

/**
 * RGBとHSLの変換．
 * 
 */
public class HSLtoRGB
    implements IColorOperation
{

    @Override
    public final IColorOperation copy()
    {
        Object o = null;
        try
        {
            // The class has no fields, so the shallow clone is a full copy; if cloning fails, the
            // error is logged and null is returned.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            TFLog.debug(TFLog.Category.DRAWING, ex.getMessage(), ex);
            o = null;
        }
        return (IColorOperation)o;
    }

    @Override
    public final void apply(ColorComponents color)
    {
        // Only first, second and third are replaced; alpha keeps its value.
        float[] rgbValue = ColorSpaceUtil.hslToRgb(color.first, color.second, color.third);
        color.first = rgbValue[0];
        color.second = rgbValue[1];
        color.third = rgbValue[2];
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof HSLtoRGB))
            return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        return this.getClass().hashCode();
    }
}
