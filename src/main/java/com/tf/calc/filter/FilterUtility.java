/*
 * Static helpers used by the spreadsheet filters: converting date-time text to serial numbers,
 * mapping shapes to object type codes, copying a file to an output target, and choosing image
 * extensions. They also decide whether to open only the first sheet and bring pivot tables into
 * line with their caches. syncWithModel links each pivot table field to its cache item, and
 * updateUsedCacheFieldItemCount reads an item's flag bit to record a used item count.
 */
package com.tf.calc.filter;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldBase;
import com.tf.calc.doc.pivot.PivotFieldItem;
import com.tf.calc.doc.pivot.PivotFieldList;
import com.tf.calc.doc.pivot.PivotFieldSettings;
import com.tf.calc.doc.pivot.PivotTable;
import com.tf.calc.doc.pivot.PivotField2;
import com.tf.calc.doc.pivot.PivotTableCollection;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ComboBoxControl;
import com.tf.cvcalc.doc.FilterColumn;
import com.tf.cvcalc.doc.NoteInfo;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.io.IOUtil;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.doc.format.DateSerialConverter;
import com.tf.spreadsheet.doc.format.NumberRounder;
import com.tf.spreadsheet.doc.util.NumberUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class FilterUtility {
    /**
     * <p>Converts a dateItem to a number. This dateItem not only indicate
     * a date, but also time information.</p>
     *  
     * @param book
     * @param dateItem a date-time string in the form yyyy-MM-ddTHH:mm:ss.
     * @return a date number according to the excel.
     * @exception NumberFormatException Exception throw if the dateItem has error numeric format.
     */
    public static double convertDateItemToDouble(CalcDocument book, String dateItem) {
        // Requires both the date part and the time part; input without a "T" or with missing
        // pieces throws ArrayIndexOutOfBoundsException, and non-numeric pieces throw
        // NumberFormatException.
        String[] split1 = dateItem.split("T");
        String[] date = split1[0].split("-");
        String[] time = split1[1].split(":");
        int year = Integer.parseInt(date[0]);;
        int month = Integer.parseInt(date[1]);;
        int day = Integer.parseInt(date[2]);;
        int hour = Integer.parseInt(time[0]);;
        int min = Integer.parseInt(time[1]);;
        int sec = Integer.parseInt(time[2]);;

        double days = DateSerialConverter.toSerial(year, month, day, book.getCalcState().getDateSystem());
        // Time of day as a fraction of a day: 12:30:00 gives 45000 / 86400, about 0.5208333.
        double times = (hour * 3600 + min * 60 + sec) / 86400.0;
        // Precision shrinks as the day count grows, so the sum stays within about 18 significant
        // digits: a 5-digit day count leaves 13 digits for the fraction.
        int precision = 18 - String.valueOf((int) days).length();
        NumberRounder nr = new NumberRounder(times, precision);
        double dateValue = days + nr.round();

        if (!Double.isNaN(dateValue)) {
            return NumberUtils.normalize(dateValue);
        } else {
            return dateValue;
        }
    }

    /**
     * Maps a shape to a byte object type code: groups come first, then shapes with note info, then
     * codes chosen by shape type.
     */
    public static byte convertToObjType(IShape sp) {
        byte ftcmoDrawObjType;

        if (sp instanceof GroupShape) {
            ftcmoDrawObjType = 0;
        } else {
            int st = sp.getShapeType();

            NoteInfo input = (NoteInfo) sp.get(IShape.NOTE_INFO);
            if (input != null) {
                ftcmoDrawObjType = 25;
            } else {
                Boolean systemFlag = (Boolean)sp.get(IShape.SYSTEM_FLAG);
                switch (st) {
                    case 1:
                    case 2:
                        ftcmoDrawObjType = 2;
                        break;
                    case 3:
                        ftcmoDrawObjType = 3;
                        break;
                    case 19:
                        ftcmoDrawObjType = 4;
                        break;
                    case 20:
                        ftcmoDrawObjType = 1;
                        break;
                    case 75:
                        ftcmoDrawObjType = 8;
                        break;
                    case 201:
                        // For hosted controls a combo box takes priority, then a shape with the
                        // system flag set, then a filter column; everything else gets 30.
                        if (sp instanceof CVHostControlShape) {
                            boolean isCombobox = (((CVHostControlShape)sp).getHostedObject() instanceof ComboBoxControl);
                            boolean isFilterColumn = (((CVHostControlShape)sp).getHostedObject() instanceof FilterColumn); 
                                                    
                            boolean isCommentBox = systemFlag != null ? ((Boolean) systemFlag).booleanValue() : false;

                            if (isCombobox) {
                                ftcmoDrawObjType = 5;
                            } else if (isCommentBox) {
                                ftcmoDrawObjType = 8;
                                
                            } else if (isFilterColumn) {
                            	ftcmoDrawObjType = 20; 
                                
                            } else {
                                ftcmoDrawObjType = 30;
                            }
                        } else {
                            ftcmoDrawObjType = 30;
                        }
                        break;
                    case 202:
                        ftcmoDrawObjType = 6;
                        break;
                    default:
                    ftcmoDrawObjType = 30;
                }
            }
        }

        return ftcmoDrawObjType;
    }
    
    /**
     * Copies the file in 4096-byte chunks and closes both streams in finally; any checked
     * exception escapes unchecked through rethrow.
     */
    public static final void copyFileTo(File file, OutputTarget out) {
		try {
			byte[] byteData = new byte[4096];
		
			BufferedInputStream inputStream = null;
			BufferedOutputStream outputStream = null;
		
			try {
			    inputStream = new BufferedInputStream(new FileInputStream(file));
			    outputStream = new BufferedOutputStream(IOUtil.openOutputStream(out));
		
			    while (true) {
					// Read file
					int readCount = inputStream.read(byteData);
					if (readCount == -1)
					    break;
			
					// Write output stream
					outputStream.write(byteData, 0, readCount);
			    }
			    outputStream.flush();
			} finally {
			    if (inputStream != null) {
			    	inputStream.close();
			    }
			    if (outputStream != null) {
			    	outputStream.close();
			    }
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
    }
    
    /**
     * Returns null for any format code not listed.
     */
    public static final String getImageExt(int formatCode) {

    	String ext = null;
    	
		switch (formatCode) {
			case 2: {
				ext = "wmf";
				break;
			}
			
			case 8:
			case 10: {
				ext = "pict";
				break;
			}
			
			case 1: {
				ext = "jpeg";
				break;
			}
			
			case 4: {
				ext = "png";
				break;
			}
			
			case 9: {
				ext = "tiff";
				break;
			}
			
			case 3: 
			case 6: {
				ext = "bmp";
				break;
			}
			
			case 0: {
				ext = "gif";
				break;
			}
			
			case 7: {
				ext = "emf";
				break;
			}
		}
		
		return ext;
    }
    
    /**
     * Get workbook scope: 1 to open only the first sheet, 0 for the whole workbook.
     */
    public static final int getScope(CVBook book) {
    	int preferredScope = 0;
    	if(book.getSheetCount() == 1){
    		preferredScope = 1;
    	}else if (book.getSheetCount() == 3 && book.getSheetAt(0).getSheetType() != 2){
    		// With three sheets, only a dirty first sheet and two clean others give scope 1; a
    		// first sheet of type 2 keeps the scope at 0.
    		if(isSheetDirty(book.getSheetAt(0),1)&&!isSheetDirty(book.getSheetAt(1),2)&&!isSheetDirty(book.getSheetAt(2),3)){
    			// Only the first sheet has content, so open the sheet1 only.
    			preferredScope = 1;
    		}
    	}
    	
    	return preferredScope;
    }
    /**
     * Check the sheet is dirty or not in order to set the preferred scope.
     * A sheet is dirty if it has cells, shapes or comments, or if its name
     * is not "Sheet" followed by its position.
     * @param sheet  The sheet to be check
     * @param index  the sheet 's index in sheet list
     * @return  Whether the sheet is dirty
     */
    private static boolean isSheetDirty(CVSheet sheet,int index){
    	// A last content row of -1 means the sheet has no cells; index is one-based, so the second
    	// sheet must be named "Sheet2".
    	if( sheet.getLastContentRow() >= 0 ||
    			sheet.getShapeGroup().getShapeCount() > 0 || sheet.getCommentModel().size() > 0 ||
    			!sheet.getSheetName().equals("Sheet"+index)){
    		return true;
    	}
		return false;
    }
    
    /**
     * Two passes: each pivot cache first takes its used item count from the first table that uses
     * it, then every table field is linked to the cache item at the same position.
     */
    public static void syncWithModel(CalcDocument book) {
        PivotFieldList cacheFields = book.getPivotCaches();

        for (int i = 0; i < cacheFields.size(); i++) {
            PivotField cacheField = cacheFields.getField(i);
            boolean find = false;
            // 1. Find a pivot table which uses this cache field as the first pivot table field.
            for (int s = 0; s < book.getSheetCount(); s++) {
                CalcSheet2 sheet = (CalcSheet2) book.getSheetAt(s);
                PivotTableCollection collection = sheet.getPivotTable();
                for (int t = 0; t < collection.size(); t++) {
                    PivotTable tables = collection.get(t);
                    if (tables.cache == cacheField && tables.getFieldCount() > 0) {
                        find = true;
                        // 2. Update the used item count of the source field.
                        PivotFieldSettings firstPivotTableField = tables.getField(0);
                        updateUsedCacheFieldItemCount(firstPivotTableField, tables.cache.getItem(0));
                        break;
                    }
                }
                // Stops at the first matching table, so only one table updates each cache.
                if(find) {
                	break;
                }
            }
        }
        
        for (int i = 0; i < book.getSheetCount(); i++) {
            CalcSheet2 sheet = (CalcSheet2) book.getSheetAt(i);
            PivotTableCollection collection = sheet.getPivotTable();

            for (int j = 0; j < collection.size(); j++) {
                PivotTable tables = collection.get(j);
                for (int f = 0; f < tables.getFieldCount(); f++) {
                    PivotFieldSettings field = tables.getField(f);
                    // Assumes the cache has at least as many items as the table has fields.
                    PivotFieldBase srcField = tables.cache.getItem(f);
                    field.setSource(srcField, true);
                    // The field's page order is copied into the source's sort key, narrowed to a
                    // short.
                    srcField.sortKey = (short) field.pageOrder;
                }
            }
        }
    }

    /**
     * Only sources of type 0 are handled; the first item with flag bit 16 sets the used count to
     * that item's index, and when no item has the flag the count is left unchanged.
     */
    public static void updateUsedCacheFieldItemCount(PivotFieldSettings f, PivotFieldBase src) {
        if (src.getType() == 0) {
            PivotField2 field = (PivotField2) src;

            List items = f.items;
            if (items != null && items.size() > 0) {
                for (int k = 0; k < items.size(); k++) {
                    PivotFieldItem item = (PivotFieldItem) items.get(k);
                    if (item.isFlagBit16()) {
                        field.items.usedItemCount = item.index;
                        break;
                    }
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the checked exception is thrown
        // without being declared; the method never returns, and its return type lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }
}
