/*
 * Converts the RGB values in first, second and third of a ColorComponents into hue, saturation and
 * lightness, written back into the same three fields; alpha is untouched. Hue is returned as a
 * fraction of a full turn.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;

public class RGBtoHSL implements IColorOperation
{
    @Override
    public final IColorOperation copy()
    {
        Object o = null;
        try
        {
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
        float r = color.first;
        float g = color.second;
        float b = color.third;
        float[] hsl = new float[3];
        
        //Max
        float max = 0;
        max = (g > b)? g: b;
        max = (r > max)? r: max;
        
        //Min
        float min = 0;
        min = (g < b)? g: b;
        min = (r < min)? r: min;
        
        hsl[2] = (max + min) / 2;
        // Equal max and min means a grey, so hue and saturation are set to 0 and the divisions by
        // max - min below are never reached.
        if(max == min)
        {
            hsl[1] = 0;
            hsl[0] = 0;
        }
        else
        {
            //Saturation
            if(hsl[2] < 0.5f)
                hsl[1] = (max - min)/(max + min);
            else
                hsl[1] = (max - min)/(2 - max - min);
            
            //Hue
            if(max == r)
                hsl[0] = (g - b)/(max - min);
            else if(max == g)
                hsl[0] = 2 + (b - r)/(max - min);
            else
                hsl[0] = 4 + (r - g)/(max - min);
            
            // Only the red branch can go negative, when g < b; adding 6 wraps it, and dividing by
            // 6 scales it. E.g. r=1, g=0.5, b=0 gives L=0.5, S=1 and hue 0.5/6 ≈ 0.083.
            if(hsl[0] < 0)
                hsl[0] += 6;
            hsl[0] /= 6;
        }
        
        color.first = hsl[0];
        color.second = hsl[1];
        color.third = hsl[2];
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof RGBtoHSL))
            return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        return this.getClass().hashCode();
    }
}
