/*
 * Wraps one channel of a ColorComponents back into range by dropping its integer part when it
 * exceeds 1. The target picks the channel: RED or HUE act on first, GREEN or SATURATION on second,
 * BLUE or LUMINANCE on third, and ALPHA on alpha.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;

public class PickComponentRemainder
    implements IColorOperation, Cloneable
{

    private Target target = null;

    /**
     * Constructor.
     * 
     * @param target
     *            target component.
     */
    public PickComponentRemainder(Target target)
    {
        this.target = target;
    }

    @Override
    public final IColorOperation copy()
    {
        Object o = null;
        try
        {
            // The copy shares the same target reference, which is all the state this class has.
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
        // A null target, or any value not named in these branches, leaves the colour unchanged.
        if (target == Target.RED || target == Target.HUE)
        {
            float value = color.first;
            if (value > 1.0)
            {
                // Dividing by 1.0 and casting truncates toward zero, so 2.3 becomes 2.3 - 2 = 0.3
                // and 3.0 becomes 0.0. Exactly 1.0 fails the test above and stays 1.0, and
                // negative values are not changed.
                int round = (int) (value / 1.0);
                value = value - round;
            }
            color.first = value;
        } 
        else if (target == Target.GREEN || target == Target.SATURATION)
        {
            float value = color.second;
            if (value > 1.0)
            {
                int round = (int) (value / 1.0);
                value = value - round;
            }
            color.second = value;
        }
        else if (target == Target.BLUE || target == Target.LUMINANCE)
        {
            float value = color.third;
            if (value > 1.0)
            {
                int round = (int) (value / 1.0);
                value = value - round;
            }
            color.third = value;
        }
        else if (target == Target.ALPHA)
        {
            float value = color.alpha;
            if (value > 1.0)
            {
                int round = (int) (value / 1.0);
                value = value - round;
            }
            color.alpha = value;
        }
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof PickComponentRemainder))
            return false;
        return target == ((PickComponentRemainder)obj).target;
    }
}
