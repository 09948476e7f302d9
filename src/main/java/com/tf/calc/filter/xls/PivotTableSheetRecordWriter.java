/*
 * Writes one pivot table as a sequence of BIFF records through the shared XlsWriter, starting from
 * write(PivotTable). That method first emits the view record. It then recomputes every field's
 * axis flags, because writeSxvd reads those flags when it writes each field's SXVD, SXVI and
 * SXVDEX group. After the fields come the axis index lists, the data mapping, the page items and
 * the row and column line lists, then the extension records, ending with the SXADDL group. Most
 * records use the writer's writeHeader…writeAll pair, while writeSxli builds its body in a local
 * byte stream with its own little-endian writeShort and hands it off whole.
 */
package com.tf.calc.filter.xls;

import com.tf.base.TFLog;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.pivot.PivotIndexList;
import com.tf.calc.doc.pivot.PivotDataItem;
import com.tf.calc.doc.pivot.PivotMapItemList;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldList;
import com.tf.calc.doc.pivot.PivotFieldSettings;
import com.tf.calc.doc.pivot.PivotFieldItem;
import com.tf.calc.doc.pivot.PivotTable;
import com.tf.calc.doc.pivot.PivotTableOptions;
import com.tf.calc.doc.pivot.PivotRowFieldSet;
import com.tf.calc.doc.pivot.PivotFieldCopy;
import com.tf.calc.doc.pivot.PivotItem;
import com.tf.calc.doc.pivot.PivotTableInfo;
import com.tf.calc.doc.pivot.PivotData;
import com.tf.calc.doc.pivot.PivotLayout;
import com.tf.calc.filter.biff.ISXADDLContstant;
import com.tf.spreadsheet.doc.EncodedString;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.util.BitFlagUtils;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * The Pivot table writer.
 */
public class PivotTableSheetRecordWriter implements ISXADDLContstant {
    
    // XlsWriter
    private XlsWriter x;
    
    // constructor
    public PivotTableSheetRecordWriter(XlsWriter x) {
        // All records go to this writer; the class keeps no other state between calls.
        this.x = x;
    }
    
    /**
     * Maps an axis index to the state flag stored in the field settings.
     */
    private byte convertToState(byte stateType) {
        int result = 0;
        // Axis codes come from updatePivotFieldState: 0 (data) gives 4, 1 (row) gives 1, 2
        // (column) gives 2, 3 (page) gives 8; any other code yields 0.
        switch (stateType) {
            case 0:
                result = 4;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 8;
                break;
            default:
                break;
        }
        return (byte) result;
    }

    /**
     * Linear search of the book's pivot cache list using equals; returns the position, or -1 when
     * the cache is absent, which writeSxview writes as 0xFFFF after the short cast.
     */
    private int getCacheIndex(PivotField cache) {
        PivotFieldList fields = ((CalcDocument)x.getBook()).getPivotCaches();
        int result = -1;
        for (int i = 0; i < fields.size(); i++) {
            if (fields.getField(i).equals(cache)) {
                result = i;
                break;
            }
        }
        return result;
    }

    private void updatePivotFieldState(PivotTable pivotTable) {
        // Flags are cleared on every field first, so a field that is on no axis does not keep an
        // old state; the four updateState calls then set flags only for fields listed on an axis.
        for (int i = 0; i < pivotTable.getFieldCount(); i++) {
            PivotFieldSettings settings = pivotTable.getField(i);
            settings.flags = 0;
        }
        
        List dataAxisList = pivotTable.dataFields.getIndexes();
        updateState(dataAxisList, (byte) 0, pivotTable);

        List rowAxisList = pivotTable.rowFields.getIndexes();
        updateState(rowAxisList, (byte) 1, pivotTable);

        List colAxisList = pivotTable.columnFields.getIndexes();
        updateState(colAxisList, (byte) 2, pivotTable);

        // Page fields are read through getValueIndexes, unlike the other three axes, which use
        // getIndexes.
        List pageAxisList = pivotTable.pageFields.getValueIndexes();
        updateState(pageAxisList, (byte) 3, pivotTable);
    }

    /**
     * Sets the state of every field listed in the axis list; -2 entries are skipped.
     */
    private void updateState(List axisList, byte state, PivotTable pivotTable) {
        for (Iterator iter = axisList.iterator(); iter.hasNext();) {
            int index = ((Integer) iter.next()).intValue();
            // The index is a position in the table's field list, as passed to getField.
            if (index != -2) {
                PivotFieldSettings settings = pivotTable.getField(index);
                settings.setFlags(convertToState(state));
            }
        }
    }
    
    /**
     * Writes the DBQUERYEXT record.
     */
    private void writeDbqueryext(PivotData pivotData) {
        // Only cache sources whose kind is 2 are cast to PivotTableInfo and get this record; for
        // any other kind nothing is written.
        if (pivotData.getKind() == 2) {
            PivotTableInfo pivotTableInfo = (PivotTableInfo) pivotData;
            x.writeHeader((short) 2051);
            // The record type is repeated at the start of the body, as in the other extension
            // records written here.
            x.writeShort(2051);
            x.writeShort(0x0000);  
            // Only the low three bits of the info type are kept.
            x.writeShort((byte)(pivotTableInfo.type & 0x07));
            x.writeInt(0x00020000);  
            x.writeShort(0x0000);  
            x.writeByte((byte)0x02);  
            x.writeByte((byte)0x02);  
            x.writeByte((byte)0x00); 
            
            byte[] unused_CXursConnection = new byte[3];  
            x.write(unused_CXursConnection);
           
            x.writeShort((short)0);  
            x.writeShort((short)0);  
            x.writeShort((short)0);  
            x.writeShort((short)0);  
            x.writeShort((short)0);
            x.writeAll();
        }
    }

    /**
     * Writes the QSISXTAG record.
     */
    private void writeQsisxtag(PivotTable pivotTable) {
        // Like DBQUERYEXT, the record type is repeated at the start of the body.
        x.writeHeader((short) 2050);
        x.writeShort(2050);
        x.writeShort(0); 
        x.writeShort(1); 
        int fProtected = 0x0000;
        PivotField pivotField = pivotTable.cache;
        // Cache flag bit 32 sets 0x0001 and flag bit 2 sets 0x0002, so cache flags of 34 give
        // fProtected 0x0003.
        if (BitFlagUtils.get((short) pivotField.flags, (short) 32)) { 
            fProtected |= 0x0001;
        }
        
        if (BitFlagUtils.get((short) pivotField.flags, (short) 2)) { 
            fProtected |= 0x0002;
        }
        
        x.writeShort(fProtected);
        x.writeInt(0x0002);
        x.writeByte((byte)0x02);  
        x.writeByte((byte)0x00);  
        x.writeByte((byte)0x10);  
        x.writeByte((byte)0x00);  
        String tableName = pivotTable.name;
        int length = tableName.length();
        // The length counts characters (String.length), not encoded bytes, and is written before
        // the characters.
        x.writeShort(length);
        EncodedString namePsExpr = new EncodedString(tableName, null, -1, -1);
        x.writeUnicode(namePsExpr, x.getEncoding(), 0, false);
        
        int bflgChildPtgs = 0x0000;
        x.writeShort(bflgChildPtgs);
        x.writeAll();
    }
    
    /**
     * Writes an integer of 2 byte into the byte stream.
     * @param bos the byte stream for output.
     * @param data the value for output.
     */
    private void writeShort(ByteArrayOutputStream bos, int data) {
        // Little-endian: low byte first, then the high byte; bits above 16 are dropped, so 0x12345
        // writes 0x45 and then 0x23.
        int b1 = data & 0x000000FF;
        int b2 = data & 0x0000FF00;
        b2 = b2 >> 8;
        b2 = b2 & 0x000000FF;
        
        try {
            bos.write(b1);
            bos.write(b2);
        } catch (Exception e) {
             TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
        }
    }
    
    /**
     * Writes the SXADDL record.
     */
    private void writeSxaddl(PivotTable pivotTable) {
        // The three records share type 2148 and differ in the sxci byte (0, 2, 0xff); they are
        // written in the order Id, Ver10Info, End, with End closing the group.
        writeSxaddl_SxcView_SxdId(pivotTable);
        writeSxaddl_SxcView_SxdVer10Info(pivotTable);
        writeSxaddl_SxcView_SxdEnd(pivotTable);
    } 
    
    /**
     * Writes the SxcView.SxdEnd record.
     */
    private void writeSxaddl_SxcView_SxdEnd(PivotTable pivotTable) {
        x.writeHeader((short) 2148);
        // Here, unlike in QSISXTAG, DBQUERYEXT and SXVIEWEX9, the repeated record type is written
        // as a 4-byte int.
        x.writeInt(2148);
        byte ixsxvd = 0;
        x.writeByte(ixsxvd); 
        byte sxci = (byte) 0xff; 
        x.writeByte(sxci); 
        byte[] unused = new byte[6];  
        x.write(unused);
        x.writeAll();
    }
    

    /**
     * Writes the SxcView.SxdId record.
     */
    private void writeSxaddl_SxcView_SxdId(PivotTable pivotTable) {
        x.writeHeader((short) 2148);
        x.writeInt(2148);
        byte ixsxvd = 0; 
        x.writeByte(ixsxvd); 
        byte sxci = 0; 
        x.writeByte(sxci); 
        String tableName = pivotTable.name;  
        
        int sci_xstz_l_length = tableName.length(); 
        // The name length is written twice, first as an int and then as a short after the zero
        // start offset, before the characters themselves.
        x.writeInt(sci_xstz_l_length);
        int sci_xstz_Characters_BStart = 0;
        x.writeShort(sci_xstz_Characters_BStart);
        x.writeShort((short)sci_xstz_l_length);
        EncodedString sci_xstz_Characters_Bb = new EncodedString(tableName, null, -1, -1);
        x.writeUnicode(sci_xstz_Characters_Bb, x.getEncoding(), 0, false);
        x.writeAll();
    }
    
    /**
     * Writes the SxcView.SxdVer10Info record.
     */
    private void writeSxaddl_SxcView_SxdVer10Info(PivotTable pivotTable) {
        x.writeHeader((short) 2148);
        x.writeInt(2148);
        PivotTableOptions option = pivotTable.options;
        byte ixsxvd = 0;
        x.writeByte(ixsxvd);
        byte sxci = (byte) 0x02;
        x.writeByte(sxci);
        byte sxvViewType = option.kind;
        x.writeByte(sxvViewType); 
        // The options mask goes out whole as this short; the byte after it is always written as 0.
        short sxviewGrandTotalCaption_fColGrand = option.mask; 
        x.writeShort(sxviewGrandTotalCaption_fColGrand);
        byte sxviewGrandTotalCaption_fRwGrand = 0;
        x.writeByte(sxviewGrandTotalCaption_fRwGrand);
        short dimroCount = 0;
        x.writeShort(dimroCount);
        x.writeAll(); 
    }

    private void writeSxdi(PivotItem item) {
        x.writeHeader((short) 197);
        // Six shorts are copied straight from the page item, followed by its name.
        x.writeShort(item.index);  
        x.writeShort(item.type);  
        x.writeShort(item.state);  
        x.writeShort(item.sortOrder);
        x.writeShort(item.count);  
        x.writeShort(item.level);
        String name = item.name;
        // A null name writes length 0xFFFF and no characters; an empty name writes length 0 and no
        // characters.
        if (name == null) {
            x.writeShort(0xFFFF);
        } else {
            int length = name.length();
            x.writeShort(length);
            EncodedString items = new EncodedString(name, null, -1, -1);
            x.writeUnicode(items, x.getEncoding(), 0, false);
        }
        x.writeAll();
    }
    
    private void writeSxex(PivotTable pivotTable) {
        PivotTableOptions option = pivotTable.options;
        String subtitle = option.subtitle;
        // Each optional string gets a length of -1 when null, which is stored as 0xFFFF. Only the
        // non-null strings are appended, in the same order as their lengths: subtitle, format
        // code, header text, title, description, alt text.
        int sxvOLAPSubtitle_cch = (subtitle == null ) ? -1 : subtitle.length();
        String formatCode = option.formatCode;
        int sxvOLAPFormatCode_cch = (formatCode == null ) ? -1 : formatCode.length();
        String headerText = option.headerText;
        int sxvOLAPCaptionCell_cch = (headerText == null ) ? -1 : headerText.length();
        int reserved = 0;
        String title = option.title;

        String description = option.description;

        String altText = option.altText;
        x.writeHeader((short) 241);  
        x.writeShort(reserved);
        x.writeShort(sxvOLAPSubtitle_cch);  
        x.writeShort(sxvOLAPFormatCode_cch);
        x.writeShort(sxvOLAPCaptionCell_cch);
        x.writeShort(reserved);
        PivotLayout layout = pivotTable.layout;
        // Layout width and height go between the second reserved short and the flag shorts.
        x.writeShort(layout.getWidth());
        x.writeShort(layout.getHeight());
        int flags = option.bitFlags;

        x.writeShort(flags);
        int sizeFlags = option.sizeFlags;
        x.writeShort(sizeFlags); 
        int sxviewAltText_cchTitle = (title == null ) ? -1 : title.length(); 
        x.writeShort(sxviewAltText_cchTitle);
        int sxviewAltText_cchDescription = (description == null ) ? -1 : description.length();  
        x.writeShort(sxviewAltText_cchDescription);
        int sxviewAltText_cchAll = ( altText == null ) ? -1 : altText.length(); 
        x.writeShort(sxviewAltText_cchAll);
        
        if (subtitle != null) {
          x.writeUnicode(new EncodedString(subtitle, null, -1, -1), x.getEncoding(), 0, false);
        }
        
        if (formatCode != null) {
          x.writeUnicode(new EncodedString(formatCode, null, -1, -1), x.getEncoding(), 0, false);
        }
        
        if (headerText != null) {
          x.writeUnicode(new EncodedString(headerText, null, -1, -1), x.getEncoding(), 0, false);
        }
        
        if (title != null) {
          x.writeUnicode(new EncodedString(title, null, -1, -1), x.getEncoding(), 0, false);
        }

        if (description != null) {
          x.writeUnicode(new EncodedString(description, null, -1, -1), x.getEncoding(), 0, false);
        }

        if (altText != null) {
          x.writeUnicode(new EncodedString(altText, null, -1, -1), x.getEncoding(), 0, false);
        }
        x.writeAll();
    }
    
    private void writeSxivd(PivotIndexList indexList) {
        int numIndex = indexList.size();
        // An axis with no fields writes no record at all.
        if (numIndex == 0) {
            return;
        }

        x.writeHeader((short) 180);
        for (int i = 0; i < numIndex; i++) {
            int index = indexList.getIndex(i).intValue();
            // One short per field index on the axis, in list order.
            x.writeShort(index);
        }
        x.writeAll();
    }

    private void writeSxli(PivotIndexList indexList, List dataItemList) {
        // With no line items no record is written, even when the axis has fields.
        if (dataItemList.size() == 0) {
            return;
        }
        
        // There is one index slot per field on the axis. lastDataValue keeps each slot's most
        // recent value from data items so that later lines can repeat it.
        int maxArray = indexList.size();
        boolean lastItemSubtotalFlag = false;
        int[] lastDataValue = new int[maxArray];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
        for (Iterator iter = dataItemList.iterator();iter.hasNext();) {
            PivotDataItem item = (PivotDataItem) iter.next();
            byte itemType = item.itemType;
            short cceFmla = item.row;
            // The first subtotal line after a non-subtotal line is written with row 0;
            // lastItemSubtotalFlag holds the state of the previous item.
            if (lastItemSubtotalFlag == false && item.isSubtotalFlagSet() == true) {
                cceFmla = 0x0000;
            }
            
            int grbitSxivisi = 0;
            // The checks run in this order, so a data item wins over blank and grand total. A data
            // item gets the field count, a blank 0, a grand total 1, a non-data type 0xffff, and
            // the first subtotal of a run the field count; any other item gets row + 1, so row 2
            // gives 3.
            if (item.isDataItem()) {
                grbitSxivisi = maxArray;
            } else if (item.isBlank()) {
                grbitSxivisi = 0x0000;
            } else if (item.isGrandTotal()) {
                grbitSxivisi = 0x0001;
            } else if (!item.isDataType()) {
                grbitSxivisi = 0xffff;   
            } else if (lastItemSubtotalFlag == false && item.isSubtotalFlagSet() == true) {
                grbitSxivisi = (short) maxArray;
            } else {
                grbitSxivisi = cceFmla + 1;    
            }

            writeShort(bos, cceFmla);
            writeShort(bos, (short)itemType);
            writeShort(bos, (short)grbitSxivisi);
            
            int grbitSxiSubt = item.flags;
            writeShort(bos, (short)grbitSxiSubt);
            
            int dataValues[] = item.dataIndexes;
            // Example: a data item with 3 axis fields, row 1 and dataIndexes {5, 7}. Slot 0
            // repeats lastDataValue[0]; slots 1 and 2 become 5 and 7 and are saved for later
            // lines.
            for (int j=0; j<maxArray; j++) {
                int value = 0;
                if (item.isDataItem()) {
                    if (j >= cceFmla) {
                        value = dataValues[j - cceFmla];
                        lastDataValue[j] = value;
                    } else {
                        value = lastDataValue[j];
                    }
                } else if (item.isDataType()) {
                    // A data-type subtotal puts its single value in the last slot and 0x7FFF in
                    // every other slot.
                    if (item.isSubtotalFlagSet()) {
                        if (j == maxArray - 1) {
                            value = dataValues[0];
                        } else {
                            value = 0x7FFF;
                        }
                    } else if (j == cceFmla) {
                        value = dataValues[j - cceFmla];
                    } else {
                        value = lastDataValue[j];
                    }
                } else if (item.isGrandTotal() || item.isBlank()) {
                    value = 0;
                } else {
                    // other item kinds carry no index values
                    continue;
                }
                writeShort(bos, (short)value);
            }
            // This is stored after the item is written so that the next item can detect the first
            // subtotal in a run.
            lastItemSubtotalFlag = item.isSubtotalFlagSet();
        }
        byte[] data = bos.toByteArray();
        // The whole buffer goes out as record type 181 through writeBytesWithContinue rather than
        // the writeHeader/writeAll pair.
        x.writeBytesWithContinue((short) 181, data);
    }
    
    private void writeSxpi(PivotMapItemList mapitemList) {
        x.writeHeader((short) 182);  
        List list = mapitemList.cachedItems;
        // Three shorts per data field: its index, the mapping for that index, and the entry of
        // cachedItems at the same position i.
        for (int i=0; i<mapitemList.size(); i++) {
            int ipmi = mapitemList.getIndex(i);
            int isxvd = mapitemList.getMapping(ipmi);
            int isxvi = ((Integer) list.get(i)).intValue();
            x.writeShort(ipmi);
            x.writeShort(isxvd);
            x.writeShort(isxvi);
        }
        x.writeAll();
    }
    
    private void writeSxvd(PivotFieldSettings settings) {
        x.writeHeader((short) 177);
        int flags = settings.flags;
        x.writeShort(flags);
        // The subtotal count is the length of the enabled-subtotal array, masked to 16 bits.
        int cSub = settings.getEnabledSubtotals().length & 0xffff;
        x.writeShort(cSub);
        int grbit = settings.axisPosition;
        x.writeShort(grbit);
        int cItm = 0x0000;
        List items = settings.items;
        if (items != null) {
            cItm = items.size();
        }
        // A field with items counts one extra entry per enabled subtotal, matching write(), which
        // emits subtotal SXVI records after the items. For example, 3 items and 2 subtotals give
        // 5; an empty or null list gives 0.
        if (cItm != 0) {
            cItm += settings.getEnabledSubtotals().length;
        }
        cItm = cItm & 0xffff;
        x.writeShort(cItm); 
        /* field name */
        String name = settings.customName;
        // A null custom name writes 0xFFFF and no characters.
        if (name == null) {
            x.writeShort(0xFFFF);
        } else {
            x.writeShort(name.length()); 
            EncodedString namePsExpr = new EncodedString(name, null, -1, -1);
            x.writeUnicode(namePsExpr, x.getEncoding(), 0, false); 
        }       
        x.writeAll();
        
    }

    private void writeSxvdex(PivotFieldSettings settings) {
        x.writeHeader((short) 256);
        int flags = settings.bitFlags;
        x.writeShort(flags);
        byte outlineFlags = (byte)settings.outlineFlags;
        x.writeByte(outlineFlags);
        byte indent = (byte)settings.indent;
        x.writeByte(indent);
        int autoShowField = settings.autoShowField;
        x.writeShort(autoShowField);
        int sortField = settings.sortField;
        x.writeShort(sortField);
        int pageOrder = settings.pageOrder;
        x.writeShort(pageOrder);
        
        /* Caption */
        String caption = settings.caption;
        // The caption length comes before the eight zero bytes, and the characters come after
        // them; a null caption writes 0xFFFF and no characters.
        if (caption == null) {
            x.writeShort(0xFFFF);
        } else {
            x.writeShort(caption.length()); 
        }       
        int unused = 0x00000000;
        x.writeInt(unused);
        unused = 0x00000000;
        x.writeInt(unused);
        if (caption != null) {
            EncodedString captionPsExpr = new EncodedString(caption, null, -1, -1);
            x.writeUnicode(captionPsExpr, x.getEncoding(), 0, false); 
        }       
        x.writeAll();
    }
    
    /**
     * Overload for a subtotal entry: writes the subtotal type as a short, zero flags and two
     * 0xffff shorts, and has no name field.
     */
    private void writeSxvi(byte grbitSxvisxvd) {
        x.writeHeader((short) 178);
        x.writeShort(grbitSxvisxvd);
        int grbitSxviCxt = 0;
        x.writeShort(grbitSxviCxt);
        int isxis2Sxvi = 0xffff;        
        x.writeShort(isxis2Sxvi);
        int isxisSxvi = 0xffff;
        x.writeShort(isxisSxvi);
        x.writeAll();
    }

    private void writeSxvi(PivotFieldItem fItem) {
        x.writeHeader((short) 178);
        // Item kind, flags and cache index come first, then the caption. A null caption writes -1,
        // which gives the same 0xFFFF bytes as the other null-name cases.
        short itm = (short) fItem.kind;
        x.writeShort(itm);
        int mask = fItem.getFlags();
        x.writeShort(mask); 
        int iCache = fItem.index;
        x.writeShort(iCache);
        
        /* Item Name */
        String name = fItem.caption;
        if (name == null) {
            x.writeShort(-1);
        } else {
            int length = name.length();
            x.writeShort(length);  
            EncodedString itemNamePsExpr = new EncodedString(name, null, -1, -1);
            x.writeUnicode(itemNamePsExpr, x.getEncoding(), 0, false);
        }
        x.writeAll();
    }

    private void writeSxview(PivotTable table) {
        /* Header */
        x.writeHeader((short) 176);
        PivotLayout layout = table.layout;
        Range2 locationSubheading = layout.getRowHeaderRange();
        /* View's total bounds; the table's own range, as read, reaches further than the layout
           when the file left out the item lines that the layout counts */
        x.writeShort((short)locationSubheading.getFirstRow());
        x.writeShort((short)Math.max(locationSubheading.getLastRow(), table.range.getLastRow()));
        x.writeShort((short)locationSubheading.getFirstCol());
        x.writeShort((short)Math.max(locationSubheading.getLastCol(), table.range.getLastCol()));
        
        Range2 locationHeader = layout.getDataRange();
        /* Row field set bounds */
        PivotRowFieldSet rowField = table.rowFields;
        PivotFieldCopy columnField = table.columnFields;
        int rwFirst;
        if (columnField.size() != 0) {
            // With column fields, rwFirst is one row below the first row of the column header
            // range. Otherwise, with row fields, it is one below the first row of the row header
            // range; with neither, it is the first row of the data range. A column header starting
            // at row 4 gives 5.
            rwFirst = layout.getColumnHeaderRange().getFirstRow() + 1;
        } else if (rowField.size() != 0) {
            rwFirst = layout.getRowHeaderRange().getFirstRow() + 1;
        } else {
            rwFirst = locationHeader.getFirstRow();
        }
        
        x.writeShort((short)rwFirst);
        
        x.writeShort((short)locationHeader.getFirstRow());
        x.writeShort((short)locationHeader.getFirstCol());
        
        /* Cache used in this PivotTable */
        x.writeShort((short) getCacheIndex(table.cache));
        
        x.writeShort((short)0);
        x.writeShort((short)table.displayMode);
        
        int xdAnchor = 0xffff;
        x.writeShort((short)xdAnchor);
        
        /* Field axis information */
        x.writeShort((short)table.getFieldCount());
        x.writeShort((short)rowField.size());
        x.writeShort((short)columnField.size());
        x.writeShort((short)table.dataFields.size());
        
        // The page count is the number of page items, the same list that write() emits as SXDI
        // records.
        x.writeShort((short)table.pageFields.values.size());
        
        /* Row/Column field arrays */
        x.writeShort((short)rowField.getItems().size());
        x.writeShort((short)columnField.getItems().size());
        
        x.writeShort((short)table.options.styleFlags); 
        
        x.writeShort((short)0x0001);  
        
        /* Table name and caption */
        String name = table.name;
        String caption = table.getCaption();
        // Both lengths precede both strings; name and caption must be non-null here, since
        // length() is called on them.
        x.writeShort((short)name.length());
        x.writeShort((short)caption.length());
        x.writeUnicode(new EncodedString(name, null, -1, -1), x.getEncoding(), 0, false);
        x.writeUnicode(new EncodedString(caption, null, -1, -1), x.getEncoding(), 0, false);
        x.writeAll();
    }
    
    /**
     * WRITE Sxviewex9.
     */
    private void writeSxviewex9(PivotTable table) {
        x.writeHeader((short) 2064);
        x.writeShort(2064);
        x.writeShort(0x0000);
        x.writeInt(0);
        x.writeInt(table.options.viewEx9Flags);
        x.writeShort((short)0x0001);
        String caption = table.options.grandTotalName;
        // A null grand total name writes length 0 followed by a single zero byte instead of
        // characters.
        int numXs = (caption != null) ? caption.length() : 0;
        x.writeShort((short)numXs);
        if (caption != null) {
          x.writeUnicode(new EncodedString(caption, null, -1, -1), x.getEncoding(), 0, false);
        } else {
            x.writeByte(0);
        }
        x.writeAll();
    }

    public void write(PivotTable table) {
        // SXVIEW reads no field flags, so it can come before updatePivotFieldState; writeSxvd
        // below needs the refreshed flags.
        writeSxview(table);
        
        updatePivotFieldState(table);
        
        for (int i = 0; i < table.getFieldCount(); i++) {
            PivotFieldSettings settings = table.getField(i);
            writeSxvd(settings);
            
            // header.
            if (settings.getItemCount() > 0) {
                // item.
                for (int j = 0; j < settings.getItemCount(); j++) {
                    PivotFieldItem item = settings.getItem(j);
                    writeSxvi(item);
                }
                
                // sub.
                byte[] sub = settings.getEnabledSubtotals();
                for (int k = 0; k < sub.length; k++) {
                    writeSxvi(sub[k]);
                }
            }
            
            writeSxvdex(settings);
        }

        PivotRowFieldSet rowFieldSet = table.rowFields;
        PivotFieldCopy columnFieldCopy = table.columnFields;

        // SXIVD: view field index
        writeSxivd(rowFieldSet);
        writeSxivd(columnFieldCopy);
        
        // SXPI is written only when the table has data fields.
        if (table.dataFields.size() != 0) {
            writeSxpi(table.dataFields);
        }

        // SXDI
        List items = table.pageFields.values;
        for (Iterator i = items.iterator(); i.hasNext();) {
            PivotItem item = (PivotItem) i.next();
            writeSxdi(item);            
        }
        
        List rowAxisList = rowFieldSet.getItems();
        writeSxli(rowFieldSet, rowAxisList);

        List colAxisList = columnFieldCopy.getItems();
        writeSxli(columnFieldCopy, colAxisList);
        
        /* write Sxex */
        writeSxex(table);
        
        /* write Qsisxtag */
        writeQsisxtag(table);
        
        /* write Dbqueryext */
        writeDbqueryext(table.cache.source);
        
        /* write Sxviewex9 */
        writeSxviewex9(table);
        
        /* write Sxaddl */
        writeSxaddl(table);
    }
}
