/*
 * Static helpers that write and read numbered properties of an MsofbtOPT record. Most setters
 * compare the incoming value with that option's default and, unless option 769 is present, remove
 * the property instead of storing the default. Doubles are first converted with
 * FixedPoint.toFixed, and the default test is made on the converted value. Flag setters go through
 * setBitField, which reads the current flags word, changes one bit and writes it back. Getters
 * return the raw getProperty result cast to int, so an absent option comes back as -1. All state
 * lives in the record passed in.
 */
package com.tf.drawing;

import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.util.BitUtil;
import com.tf.drawing.util.FixedPoint;

public final class ShapeOptionSetter implements OptionWriter
{
    public static final void setDoubleOption4(MsofbtOPT opt, double value)
    {
        // The zero test below uses the fixed-point result, so any double that converts to 0 counts
        // as the default. With option 769 absent, setDoubleOption4(opt, 0.0) deletes option 4, and
        // a later read sees it as missing.
        long nativeValue = FixedPoint.toFixed(value);
        if (nativeValue == 0 && !hasOption769(opt)) opt.remove(4);
        else opt.setProperty(4, nativeValue);
    }

    public static final void setColorOption384(MsofbtOPT opt, int argbValue)
    {
        // 0 is the default for option 384 here; any other colour, or any value while option 769 is
        // present, is stored.
        if (argbValue == 0 && !hasOption769(opt)) opt.remove(384);
        else opt.setProperty(384, argbValue);
    }

    public static final void setIndexedOption(MsofbtOPT opt, int index, int value)
    {
        // Maps a zero-based index onto a run of option ids starting at 327, e.g. index 2 writes
        // option 329. There is no range check and no default removal, so every call stores.
        opt.setProperty(327 + index, value);
    }

    /**
     * Sets or clears one bit of the given option; a missing option counts as 0.
     */
    public static final void setBitField(MsofbtOPT opt, int id, int bit, boolean set)
    {
        // getProperty returns -1 for a missing option, which is read as 0. A stored value whose int form
        // is -1 cannot be told apart from a missing one and also starts from 0.
        int current = (int)opt.getProperty((long)id);
        // Read-modify-write: calling setFlag447Bit0 and then setFlag447Bit4 keeps both bits,
        // because the second call starts from the word the first one stored.
        opt.setProperty(id, BitUtil.setBit(current == -1 ? 0 : current, bit, set));
    }

    public static final void setLongOption767(MsofbtOPT opt, long nativeValue)
    {
        // Stored unconditionally, unlike the default-checking setters, so 0 is kept as a value.
        opt.setProperty(767, nativeValue);
    }

    public static final void setFlagOption127(MsofbtOPT opt, boolean set)
    {
        setBitField(opt, 127, 0, set);
    }

    /**
     * Whether option 769 is present; while it is, default values are written instead of removed.
     */
    public static final boolean hasOption769(MsofbtOPT opt)
    {
        // -1 is the "absent" result of getProperty. The getters below pass it through unchanged as their
        // int result.
        return opt.getProperty(769L) != -1;
    }

    public static final int getFlags447(MsofbtOPT opt)
    {
        return (int)opt.getProperty(447L);
    }

    public static final void setDoubleOption397(MsofbtOPT opt, double value)
    {
        long nativeValue = FixedPoint.toFixed(value);
        if (nativeValue == 0 && !hasOption769(opt)) opt.remove(397);
        else opt.setProperty(397, nativeValue);
    }

    public static final void setColorOption385(MsofbtOPT opt, int argbValue)
    {
        // The default compared here is DEFAULT_VALUE_385 rather than 0, so a zero colour is stored
        // while the default colour is removed.
        if (argbValue == DEFAULT_VALUE_385 && !hasOption769(opt)) opt.remove(385);
        else opt.setProperty(385, argbValue);
    }

    public static final void setFlag447Bit0(MsofbtOPT opt, boolean set)
    {
        setBitField(opt, 447, 0, set);
    }

    public static final int getValue319(MsofbtOPT opt)
    {
        return (int)opt.getProperty(319L);
    }

    public static final void setDoubleOption398(MsofbtOPT opt, double value)
    {
        long nativeValue = FixedPoint.toFixed(value);
        if (nativeValue == 0 && !hasOption769(opt)) opt.remove(398);
        else opt.setProperty(398, nativeValue);
    }

    public static final void setColorOption387(MsofbtOPT opt, int argbValue)
    {
        if (argbValue == DEFAULT_VALUE_387 && !hasOption769(opt)) opt.remove(387);
        else opt.setProperty(387, argbValue);
    }

    public static final void setFlag447Bit4(MsofbtOPT opt, boolean set)
    {
        setBitField(opt, 447, 4, set);
    }

    public static final int getValue191(MsofbtOPT opt)
    {
        return (int)opt.getProperty(191L);
    }

    public static final void setDoubleOption399(MsofbtOPT opt, double value)
    {
        long nativeValue = FixedPoint.toFixed(value);
        if (nativeValue == 0 && !hasOption769(opt)) opt.remove(399);
        else opt.setProperty(399, nativeValue);
    }

    public static final void setClampedOption390(MsofbtOPT opt, int value)
    {
        // Negative values are clamped before writing, e.g. -5 is stored as 0. The value goes
        // through setWithFlags instead of setProperty.
        opt.setWithFlags(390, value < 0 ? 0 : value, false, true);
    }

    public static final void setFlag511Bit0(MsofbtOPT opt, boolean set)
    {
        setBitField(opt, 511, 0, set);
    }

    public static final int getValue255(MsofbtOPT opt)
    {
        return (int)opt.getProperty(255L);
    }

    public static final void setDoubleOption400(MsofbtOPT opt, double value)
    {
        long nativeValue = FixedPoint.toFixed(value);
        if (nativeValue == 0 && !hasOption769(opt)) opt.remove(400);
        else opt.setProperty(400, nativeValue);
    }

    public static final void setColorOption396(MsofbtOPT opt, int argbValue)
    {
        if (argbValue == 0 && !hasOption769(opt)) opt.remove(396);
        else opt.setProperty(396, argbValue);
    }

    public static final void setFlag511Bit3(MsofbtOPT opt, boolean set)
    {
        setBitField(opt, 511, 3, set);
    }

    public static final int getFlags127(MsofbtOPT opt)
    {
        return (int)opt.getProperty(127L);
    }

    public static final void setColorOption448(MsofbtOPT opt, int argbValue)
    {
        if (argbValue == DEFAULT_VALUE_448 && !hasOption769(opt)) opt.remove(448);
        else opt.setProperty(448, argbValue);
    }

    public static final void setFlag575Bit0(MsofbtOPT opt, boolean set)
    {
        setBitField(opt, 575, 0, set);
    }

    public static final int getValue959(MsofbtOPT opt)
    {
        return (int)opt.getProperty(959L);
    }

    public static final void setColorOption450(MsofbtOPT opt, int argbValue)
    {
        if (argbValue == DEFAULT_VALUE_450 && !hasOption769(opt)) opt.remove(450);
        else opt.setProperty(450, argbValue);
    }

    public static final int getFlagBits(MsofbtOPT opt)
    {
        // Reads bit 7 of option 127 from the raw getter, without the missing-as-0 mapping that
        // setBitField applies.
        return BitUtil.getBit(getFlags127(opt), 7);
    }

    public static final void setValue452(MsofbtOPT opt, int value)
    {
        if (value == 0 && !hasOption769(opt)) opt.remove(452);
        else opt.setProperty(452, value);
    }

    public static final void setClampedOption260(MsofbtOPT opt, int value)
    {
        opt.setWithFlags(260, value < 0 ? 0 : value, false, true);
    }

    public static final void setColorOption513(MsofbtOPT opt, int argbValue)
    {
        // The default for option 513 is the literal in the comparison, not a named constant;
        // option 514 below follows the same pattern with its own literal.
        if (argbValue == 8421504 && !hasOption769(opt)) opt.remove(513);
        else opt.setProperty(513, argbValue);
    }

    public static final void setColorOption514(MsofbtOPT opt, int argbValue)
    {
        if (argbValue == 13355979 && !hasOption769(opt)) opt.remove(514);
        else opt.setProperty(514, argbValue);
    }

    /**
     * Sets the amount of the picture's brightness effect (option 265); 0 removes the option.
     */
    public static final void setEffectAmount(MsofbtOPT opt, double value)
    {
        long nativeValue = FixedPoint.toFixed(value);
        // Same fixed-point default test as the other double setters: a value that converts to 0
        // removes option 265 unless option 769 is present.
        if (nativeValue == 0 && !hasOption769(opt)) opt.remove(265);
        else opt.setProperty(265, nativeValue);
    }

    /**
     * Sets the colour the picture's colour effect acts on (option 263); DEFAULT_VALUE_263 removes
     * the option.
     */
    public static final void setEffectColor(MsofbtOPT opt, int argbValue)
    {
        if (argbValue == DEFAULT_VALUE_263 && !hasOption769(opt)) opt.remove(263);
        else opt.setProperty(263, argbValue);
    }
}
