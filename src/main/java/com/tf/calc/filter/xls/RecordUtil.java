/*
 * Static helpers write color, conditional-format value, extension-color and future-record header
 * fields directly into an XlsWriter stream, each in a fixed field order. writeCFColor and
 * writeXFPropGradientStop reorder the value bytes with argb2abgr when the color type is 2.
 * writeXFPropColor packs a flag word and, for type 1, looks the color up in the book's color
 * table.
 */
package com.tf.calc.filter.xls;

import com.tf.cvcalc.doc.CFValueObject;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.format.GradientStop;
import com.tf.spreadsheet.doc.util.ColorValue;
import com.tf.spreadsheet.filter.biff.BiffColorUtils;

/**
 * Helpers for writing colors and other shared parts of BIFF records.
 */
public class RecordUtil {
    
    /**
     * Swaps the R sample with the B sample.
     * @param value the ARGB value.
     * @return the ABGR value.
     */
    private static final int argb2abgr(int value) {
        // Byte 0 goes into the r slot and byte 2 into the b slot, swapping them; for example
        // 0xFF112233 becomes 0xFF332211.
        int a = (value >> 24) & 255 & 255;
        int r = value & 255 & 255;
        int g = (value >> 8) & 255 & 255;
        int b = (value >> 16) & 255 & 255;
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static final void writeCFColor(XlsWriter xlsWriter, ColorValue colorValue) {

        xlsWriter.write((int) colorValue.type);
        int value = colorValue.value;
        // Only type-2 colors are reordered; other types are written as stored.
        if(colorValue.type == 2)
            value = argb2abgr(value);
        xlsWriter.write(value);
        xlsWriter.write(colorValue.tint);
    }

    public static final void writeCFValueObject(XlsWriter xlsWriter, CFValueObject cfValueObject) {

        int type = cfValueObject.type;
        // Types 8 and 9 are written as 2 and 3 and then handled by those cases.
        if(type == 8)
            type = 2;
        else if(type == 9)
            type = 3;
        else
            type = cfValueObject.type;
        xlsWriter.write((byte)type);

        byte formulaBytes[] = xlsWriter.convertCfFormaula(cfValueObject.formula);
        int formulaLength = formulaBytes == null ? 0 : formulaBytes.length;
        xlsWriter.write((short)formulaLength);
        // Case 1 writes the value only when there is no formula, and cases 4 and 5 write both the
        // formula and the value. Type 7 requires a formula and throws IllegalStateException
        // without one. Any other type writes only the type and the length.
        switch(type) {
        case 1:
            if(formulaLength == 0)
                xlsWriter.write(cfValueObject.value);
            else
                xlsWriter.write(formulaBytes);
            break;
        case 2:
        case 3:
            if(formulaLength > 0)
                xlsWriter.write(formulaBytes);
            break;
        case 4:
        case 5:
            if(formulaLength > 0)
                xlsWriter.write(formulaBytes);
            xlsWriter.write(cfValueObject.value);
            break;
        case 7:
            if(formulaLength == 0)
                throw new IllegalStateException();
            xlsWriter.write(formulaBytes);
            break;
        }
    }

    public static final void writeFullColorExt(XlsWriter xlsWriter, ColorValue colorValue) {

        xlsWriter.write((short)colorValue.type);
        xlsWriter.write((short)colorValue.tint);
        xlsWriter.write(colorValue.value);
        xlsWriter.skip(8, 0);
    }

    public static final void writeFutureRecord(XlsWriter xlsWriter, int sid, int option, Range2 range) {

        xlsWriter.write((short)sid);
        xlsWriter.write((short)option);
        // A null range fills the 8 range bytes through skip(8, 0).
        if(range == null) {
            xlsWriter.skip(8, 0);
        } else {
            xlsWriter.write((short)range.getFirstRow());
            xlsWriter.write((short)range.getLastRow());
            xlsWriter.write((short)range.getFirstCol());
            xlsWriter.write((short)range.getLastCol());
        }
    }

    public static final void writeXFPropColor(XlsWriter xlsWriter, ColorValue colorValue) {

        // Bit 0 is always set, the type goes in bits 1–7, the palette index in bits 8–15 for type
        // 1, and the tint's low 16 bits in bits 16–31; type 2 with tint 0 gives 0x5.
        int dataFlags = 1;
        dataFlags |= (colorValue.type & 127) << 1;
        if(colorValue.type == 1) {
            xlsWriter.getFormatMgr();
            int colorIndex  = BiffColorUtils.toIndex(colorValue.value);
            dataFlags |= (colorIndex & 255) << 8;
        }
        int tint = (int) colorValue.tint & 65535;
        dataFlags |= tint << 16;
        xlsWriter.write(dataFlags);
        int color = colorValue.value;
        // Type 1 stores a palette index, so the value written is that entry's RGB from the book's
        // color table.
        if(colorValue.type == 1)
            color = xlsWriter.getBook().getColorTable().getColor((byte)colorValue.value).getRGB();
        xlsWriter.write(color);
    }

    public static final void writeXFPropGradientStop(XlsWriter xlsWriter, GradientStop gradientStop) {

        ColorValue colorValue = gradientStop.color;
        xlsWriter.write((short)colorValue.type);
        int value = colorValue.value;
        if(colorValue.type == 2)
            value = argb2abgr(value);
        xlsWriter.write(value);
        xlsWriter.write(gradientStop.position);
        xlsWriter.write(colorValue.tint);
    }
}
