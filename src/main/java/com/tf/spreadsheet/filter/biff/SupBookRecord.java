/*
 * Parses a SUPBOOK record into an ExternalBook and registers it in the workbook's bindings. After
 * the sheet count, the short at the current position is compared against two markers: either
 * marker means internal references or add-in functions and nothing more is read, otherwise an
 * encoded virtual path and one name per sheet follow. A path beginning with "Analysis" sets the
 * book's bondWorkbook flag. toString dumps the parsed fields.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.EncodedString;
import com.tf.spreadsheet.doc.ExternalBook;

/**
 * A SUPBOOK record.
 */
public final class SupBookRecord extends BiffRecord {

    private int ctabCount = 0;
    private boolean internalRefs;
    private boolean addInFunctions;
    private EncodedString virtualPath;
    private String[] sheetNames;
    
    public ExternalBook supBook;

    /**
     * @param reader The reader that has the record.
     */
    public SupBookRecord(BiffReader reader) {
        super(reader);
    }

    /**
     * Parses a SUPBOOK record.
     */
    @Override
    public final void parse() {
    	boolean isBondWorkbook = false;
    	int filterType = 0;
        BiffReader reader = getReader();
        ctabCount = reader.readShort(); // ctab
        
        supBook = new ExternalBook(reader.getBook(), ctabCount);
        // The short is read at an explicit position, and the branches below decide from it which
        // layout follows.
        filterType = reader.readShort(reader.getPos());
        
        internalRefs = filterType == 0x0401; // reference internal
        addInFunctions = filterType == 0x3A01; // reference add-in
        
        if (!internalRefs && !addInFunctions) { // not internal
        	int stLen = reader.readShort(); // stLen
        	int stFlags = reader.readByte(); // stFlags
	        virtualPath = reader.readEncodedUnicode(stLen, stFlags); 
            
	        // The array has exactly ctabCount entries, one name read per sheet in record order.
	        sheetNames = new String[ctabCount];
	        for (int i = 0; i < ctabCount; i++) {        
	        	int sheetNameLength = reader.readShort(); // cch
	        	// a sheet name longer than 31 characters is rejected
	        	if(sheetNameLength > 31) {
	        		// Throwing here ends parse before addSupBook, so the book is never registered.
	        		throw new RuntimeException();
	        	}
	            sheetNames[i] = reader.readUnicode(sheetNameLength);
	        }
	        
	        String pathStr = virtualPath.text;
	        // The path must be longer than 8 chars, so a path exactly equal to "Analysis" does not
	        // set the flag, while "AnalysisX" does.
	        if(pathStr != null && pathStr.length() > 8) {
	        	
	            String anaStr = pathStr.substring(0, 8);
	            if(anaStr.equals("Analysis")) {
	            	isBondWorkbook = true;
	            }
	        }
        }
        
        supBook.internalRefs = internalRefs;
        supBook.addInFunctions = addInFunctions;
        supBook.bondWorkbook = isBondWorkbook;
        // Internal and add-in books receive no sheet names or path, leaving those fields of
        // supBook as they were.
        if(!internalRefs && !addInFunctions) {
        	supBook.setSheetNames(sheetNames);
        	supBook.virtualPath = virtualPath;
        }
        
    	// Registration happens once per parsed record, so parsing the same record twice adds two
    	// books.
    	reader.getBook().bindings.addSupBook(supBook);
    	}

    /**
     * Returns a text dump of the record.
     *
     * @return The record's contents, framed by [SUPBOOK] tags.
     */
    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[SUPBOOK]\n");
        if (internalRefs) {
            sb.append("    Internal references\n");
        }
        if (addInFunctions) {
            sb.append("    Add-in functions\n");
        }
        if (!internalRefs && !addInFunctions) {
            sb.append("    Ctabs = ").append(ctabCount).append('\n');
            if (virtualPath != null) {
                sb.append("    StVirtPath = ").append(virtualPath.toString()).append('\n');
            }
            if (sheetNames != null) {
                for (int i = 0; i < sheetNames.length; i++) {
                    sb.append("    ").append(sheetNames[i]).append('\n');
                }
            }
        }
        sb.append("[/SUPBOOK]\n");
        return sb.toString();
    }
}
