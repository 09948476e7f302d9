/*
 * Parses a fixed table of built-in functions once, in the static block, into maps keyed by index
 * and by name. The evaluator and the unparser look functions up by the index stored in formula
 * bytes, and find looks up typed names. An instance only ties the registry to a workbook for
 * getSerializer.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.func.FunctionInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The table of built-in functions of a workbook's formulas, by index and by name. */
public class FunctionRegistry {
	// index name minArgs maxArgs returnClass paramClasses
	private static final String TABLE = "0 COUNT 0 30 2 1;1 IF 2 3 2 211;2 ISNA 1 1 2 2;3 ISERROR 1 1 2 2;"
			+ "4 SUM 0 30 2 1;5 AVERAGE 1 30 2 1;6 MIN 1 30 2 1;7 MAX 1 30 2 1;8 ROW 0 1 2 1;9 COLUMN 0 1 2 1;"
			+ "10 NA 0 0 2 2;12 STDEV 1 30 2 1;15 SIN 1 1 2 2;16 COS 1 1 2 2;17 TAN 1 1 2 2;19 PI 0 0 2 2;"
			+ "20 SQRT 1 1 2 2;21 EXP 1 1 2 2;22 LN 1 1 2 2;23 LOG10 1 1 2 2;24 ABS 1 1 2 2;25 INT 1 1 2 2;"
			+ "26 SIGN 1 1 2 2;27 ROUND 2 2 2 2;29 INDEX 2 4 1 122;31 MID 3 3 2 2;32 LEN 1 1 2 2;"
			+ "33 VALUE 1 1 2 2;34 TRUE 0 0 2 2;35 FALSE 0 0 2 2;36 AND 1 30 2 1;37 OR 1 30 2 1;38 NOT 1 1 2 2;"
			+ "39 MOD 2 2 2 2;48 TEXT 2 2 2 2;59 PMT 3 5 2 2;63 RAND 0 0 2 2;64 MATCH 2 3 2 212;65 DATE 3 3 2 2;"
			+ "66 TIME 3 3 2 2;67 DAY 1 1 2 2;68 MONTH 1 1 2 2;69 YEAR 1 1 2 2;74 NOW 0 0 2 2;76 ROWS 1 1 2 1;"
			+ "77 COLUMNS 1 1 2 1;78 OFFSET 3 5 1 12;100 CHOOSE 2 30 1 21;101 HLOOKUP 3 4 2 212;"
			+ "102 VLOOKUP 3 4 2 212;112 LOWER 1 1 2 2;113 UPPER 1 1 2 2;115 LEFT 1 2 2 2;116 RIGHT 1 2 2 2;"
			+ "118 TRIM 1 1 2 2;124 FIND 2 3 2 2;127 ISTEXT 1 1 2 2;128 ISNUMBER 1 1 2 2;129 ISBLANK 1 1 2 2;"
			+ "148 INDIRECT 1 2 1 2;169 COUNTA 0 30 2 1;183 PRODUCT 0 30 2 1;197 TRUNC 1 2 2 2;"
			+ "212 ROUNDUP 2 2 2 2;213 ROUNDDOWN 2 2 2 2;221 TODAY 0 0 2 2;227 MEDIAN 1 30 2 1;"
			+ "228 SUMPRODUCT 1 30 2 3;336 CONCATENATE 0 30 2 2;337 POWER 2 2 2 2;344 SUBTOTAL 2 30 2 21;"
			+ "345 SUMIF 2 3 2 121;346 COUNTIF 2 2 2 12";
	/**
	 * Gaps in the table's indexes, such as 11 or 13, have no entry, so get returns null for them.
	 */
	private static final Map<Integer, FunctionInfo> BY_INDEX = new HashMap<Integer, FunctionInfo>();
	private static final Map<String, FunctionInfo> BY_NAME = new HashMap<String, FunctionInfo>();
	static {
		// Entries are split on ';' and fields on single spaces, so each entry needs six fields
		// with no doubled spaces. For example, "1 IF 2 3 2 211" gives index 1, name IF, 2 to 3
		// arguments, return class 2 and parameter classes "211".
		for (String row : TABLE.split(";")) {
			String[] f = row.split(" ");
			FunctionInfo fi = new FunctionInfo(Integer.parseInt(f[0]), f[1], Integer.parseInt(f[2]),
					Integer.parseInt(f[3]), Integer.parseInt(f[4]), f[5]);
			BY_INDEX.put(fi.index, fi);
			BY_NAME.put(fi.getName(), fi);
		}
	}

	private final Workbook book;

	public FunctionRegistry(Workbook book) {
		this.book = book;
	}

	public static FunctionInfo get(int index) {
		return BY_INDEX.get(index);
	}

	public static FunctionInfo find(String name) {
		// Upper-casing with Locale.US keeps lookups the same under any default locale, so
		// "vlookup" finds VLOOKUP even where the default locale upper-cases 'i' differently.
		return BY_NAME.get(name.toUpperCase(Locale.US));
	}

	public static boolean isKnownFunction(Workbook book, String name) {
		return find(name) != null;
	}

	/** Functions newer than the binary file format keep a "_xlfn." prefix; none of these are. */
	public static boolean isFutureFunction(String name) {
		// Only the prefix is tested, with case ignored, so "_xlfn.CONCAT" gives true.
		return name.toUpperCase(Locale.US).startsWith("_XLFN.");
	}

	/** Writes ranges as formula tokens. */
	public SimpleFormulaParser getSerializer() {
		// The engine's parser is fetched again on every call.
		return book.getFormulaEngine().getParser();
	}
}
