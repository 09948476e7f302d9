package com.tf.calc.doc.edit;

import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.util.DefaultFormulaNames;

import java.util.StringTokenizer;

/**
 * A table of built-in and custom formula names and their comma-separated tokens.
 */
public final class FormulaNameTable {
	protected int defaultIndex = 1;
	
	private int precision = 3;
	private boolean enabled = false;
	private int maxDepth = 8;
	
	protected CalcSheet2 book = null;

	private Object cachedOwner = null;
	private Object cachedTarget = null;
	
	private boolean dirty = false;

	// the built-in formula names
	protected String[] functionNames = null;

	// the custom formula names
	protected String[] customNames = null;
	
	// the tokenized formula names
	public String[][] tokenizedNames = null;

	/**
	 * The constructor.
	 */
	public FormulaNameTable() {
		// Asked a second time when the first call returns null.
		functionNames = DefaultFormulaNames.getNames();
		// asked a second time if the first call returned nothing
		if(functionNames == null) {
			functionNames = DefaultFormulaNames.getNames();
		}
	}
	
	/**
	 * Tokenizes the input text.
	 * 
	 * @param	text	the text to tokenize.
	 * @return	the tokens in an array.
	 */
	private static String[] tokenize(String text) {
		// Splits on commas only. Tokens keep their spaces, and empty tokens are skipped: "A, B"
		// gives "A" and " B", and "A,,B" gives "A" and "B".
		StringTokenizer st = new StringTokenizer(text, ",");
        String[] result = text == null? null: 
            new String[st.countTokens()];
        if (text != null) {
        	text.toUpperCase();
        
            int count = 0;
            
            while(st.hasMoreTokens()) {
                result[count] = st.nextToken();
                ++count;
            }
        }
        
        return result;
	}
	
	/**
	 * Sets the custom formula names.
	 * 
	 * @param	customs	the custom formula names.
	 */
	public final void setCustomNames(String[] customs) {
		// Rebuilds the whole table: built-in names first, then custom names. Null custom names
		// leave only the built-ins. Any earlier tokens are discarded.
		customNames = customs;
		
		tokenizedNames = null;
		tokenizedNames = new String[(functionNames != null ? functionNames.length : 0) + (customNames != null ? customNames.length : 0)][];
		
		int i = 0, j = 0;
		for(i = 0; i < functionNames.length; ++i, ++j)
			tokenizedNames[j] = tokenize(functionNames[i]);

		if (customNames != null)
			for(i = 0; i < customNames.length; ++i, ++j)
				tokenizedNames[j] = tokenize(customNames[i]);
	}
}
