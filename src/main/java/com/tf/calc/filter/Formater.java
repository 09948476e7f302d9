/*
 * Translates the editor's formatting values into spreadsheet indexes and units. Most methods scan
 * a FormaterBase array and return the matching position as a short, or 0 when nothing matches.
 * Colours go through the local COLOR_MAP table instead, and the border, fill and pattern colour
 * methods all share that table.
 */
package com.tf.calc.filter;

import com.tf.spreadsheet.filter.FormaterBase;

public class Formater extends FormaterBase {

    String convertFontName(String fontName) {
        return fontName;
    }

    int convertFontSize(int fontSize) {
        // Scales the size by 20, so a size of 10 becomes 200.
        return fontSize * 20;
    }

    /**
     * Codes 2 and 5 both map to 2; every other code maps to 9.
     */
    short getExceImageType(int tfImageType) {
        switch (tfImageType) {
        case 2:
            return 2;

        case 5:
            return 2;

        default:
            return 9;
        }
    }

    short getExcelCol(int index) {
        // Negative indexes are raised to 0 and anything past 255 is held at 255 before the
        // narrowing cast.
        if (index < 0)
            index = 0;
        if (index > 255) {
            index = 255;
        }

        return (short) index;
    }

    short getExcelRow(int index) {
        if (index < 0)
            index = 0;
        if (index > 65535) {
            index = 65535;
        }

        return (short) index;
    }

    short getIndexHAlignment(int align) {
        // Returns the first position whose entry equals align; a value absent from HORZ_ALIGN also
        // yields 0, the same answer as a match at position 0.
        for (int i = 0; i < HORZ_ALIGN.length; i++)
            if (align == HORZ_ALIGN[i])
                return (short) i;

        return 0;
    }

    short getIndexPattern(int pattern) {
        for (int i = 0; i < PATTERN_TYPE.length; i++)
            if (pattern == PATTERN_TYPE[i])
                return (short) i;

        return 0;
    }

    short getIndexVAlignment(int align) {
        for (int i = 0; i < VERT_ALIGN.length; i++)
            if (align == VERT_ALIGN[i])
                return (short) i;

        return 0;
    }

    short getLineStyle(int lineStyle) {
        for (int i = 0; i < LINE_STYLE.length; i++)
            if (lineStyle == LINE_STYLE[i])
                return (short) i;

        return 0;
    }

    short getLineWeight(int lineWeight) {
        for (int i = 0; i < LINE_WIDTH.length; i++)
            if (lineWeight == LINE_WIDTH[i])
                return (short) i;

        return 0;
    }

    short getLineWidth(int lineWidth) {
        // A width of 0 returns -1 before any search; otherwise the match position is shifted down
        // by one, so a match at position 3 returns 2, and no match returns -1.
        if (lineWidth == 0)
            return -1;

        for (int i = 0; i < LINE_WIDTH.length; i++)
            if (lineWidth == LINE_WIDTH[i])
                return (short) (i - 1);

        return -1;
    }

    short getPaletteIndex(int color) {
        // Indexes COLOR_MAP with no range check, so color must lie between 0 and 57; for example 0
        // gives 8 and 1 gives 60.
        return (short) COLOR_MAP[color];
    }

    private final static int[] COLOR_MAP = { 8, 60, 59, 58, 56, 18, 62, 63, 16, 53, 19, 17, 21, 12, 54, 23, 10, 52,
            50, 57, 49, 48, 20, 55, 14, 51, 13, 11, 15, 40, 61, 22, 45, 47, 43, 42, 41, 44, 46, 9, 24, 25, 26, 27, 28,
            29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 64, 65 };

    short getBorderIndex(int line) {
        // map these line types onto the border types they are written as
        if (line == 57 || line == 49)
            line = 25;
        if (line == 58 || line == 66 || line == 50
                || line == 42)
            line = 33;

        // The search runs on the remapped value, so 57 and 49 return the position of 25 in
        // BORDER_TYPE.
        for (int i = 0; i < BORDER_TYPE.length; i++)
            if (line == BORDER_TYPE[i])
                return (short) i;

        return 0;
    }

    short getBorderClrIndex(int borderClr) {
        return getPaletteIndex(borderClr);
    }

    short getFillClrIndex(int fillClr) {
        return getPaletteIndex(fillClr);
    }

    short getPatternClrIndex(int pattern) {
        return getPaletteIndex(pattern);
    }

    short getRotation(short rotation) {
        return rotation;
    }

    short getXf(short order) {
        // Order 0 is fixed to 15; any other order is offset by 20, so order 3 gives 23.
        if (order == 0) {
            return 15;
        }
        return (short) (order + 4 + 16);
    }
}
