/*
 * Evaluates built-in functions for FormulaEvaluator: call switches on the index, sends aggregates
 * and SUMIF to helpers, and computes logic, text and constants inline. Numeric functions break to
 * a second switch once every argument is a double, the first failing conversion being returned.
 * Indices with no computation throw LabelFormulaException, so the cell keeps its value. Ranges
 * arrive whole; ev.flatten expands them and fills a parallel flag list that decides whether text
 * is counted.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.format.DateSerialConverter;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaError;
import com.tf.spreadsheet.doc.formula.FormulaErrorCodes;
import com.tf.spreadsheet.doc.formula.FormulaEvaluator;
import com.tf.spreadsheet.doc.formula.LabelFormulaException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The computations of the built-in functions, by file-format index. Arguments arrive as the
 * evaluator pushed them: values, ranges, or FormulaEvaluator.MISSING.
 */
public class FunctionLibrary {
	private static Object err(byte code) {
		return FormulaErrorCodes.getErrorValue(code);
	}

	public Object call(int index, Object[] args, FormulaEvaluator ev) throws LabelFormulaException {
		switch (index) {
		case 0: // COUNT
		case 169: // COUNTA
		case 4: // SUM
		case 5: // AVERAGE
		case 6: // MIN
		case 7: // MAX
		case 12: // STDEV
		case 183: // PRODUCT
			return aggregate(index, args, ev);
		case 1: { // IF
			// Condition errors propagate; the chosen branch is returned as passed, and a missing
			// one gives 0. With no third argument a false condition gives FALSE.
			Object c = FormulaEvaluator.truth(ev.value(args[0]));
			if (c instanceof ErrorValue)
				return c;
			if ((Boolean) c)
				return args[1] == FormulaEvaluator.MISSING ? Double.valueOf(0) : args[1];
			return args.length < 3 ? Boolean.FALSE : args[2] == FormulaEvaluator.MISSING ? Double.valueOf(0) : args[2];
		}
		case 36: // AND
		case 37: { // OR
			List<Boolean> direct = new ArrayList<Boolean>();
			List<Object> vs = ev.flatten(args, direct);
			// result starts true for AND and false for OR; text flagged as not direct is skipped,
			// and with nothing left the VALUE error results.
			boolean and = index == 36, any = false, result = and;
			for (int i = 0; i < vs.size(); i++) {
				Object v = vs.get(i);
				if (v instanceof String && !direct.get(i))
					continue;
				Object t = FormulaEvaluator.truth(v);
				// No early stop: AND(FALSE, error) still returns the error.
				if (t instanceof ErrorValue)
					return t;
				any = true;
				result = and ? result && (Boolean) t : result || (Boolean) t;
			}
			return any ? Boolean.valueOf(result) : err(FormulaError.VALUE);
		}
		case 38: { // NOT
			Object t = FormulaEvaluator.truth(ev.value(args[0]));
			return t instanceof Boolean ? Boolean.valueOf(!(Boolean) t) : t;
		}
		case 34:
			return Boolean.TRUE;
		case 35:
			return Boolean.FALSE;
		case 336: { // CONCATENATE
			StringBuilder sb = new StringBuilder();
			for (Object a : args) {
				Object v = ev.value(a);
				if (v instanceof ErrorValue)
					return v;
				sb.append(FormulaEvaluator.text(v));
			}
			return sb.toString();
		}
		case 100: { // CHOOSE
			Object n = FormulaEvaluator.number(ev.value(args[0]));
			if (n instanceof ErrorValue)
				return n;
			// Truncated toward zero: CHOOSE(2.9,"a","b") picks args[2], "b"; below 1 or past the
			// last choice gives VALUE.
			int i = (int) (double) (Double) n;
			return i < 1 || i >= args.length ? err(FormulaError.VALUE) : args[i];
		}
		case 345: // SUMIF
			return sumIf(args, ev);
		case 19:
			return Math.PI;
		case 221: // TODAY
		case 74: { // NOW
			Calendar c = Calendar.getInstance();
			double d = DateSerialConverter.toSerial(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
					c.get(Calendar.DAY_OF_MONTH), false);
			// NOW adds the time as a day fraction: 18:00 adds 64800 / 86400 = 0.75.
			return index == 221 ? d : d + (c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60
					+ c.get(Calendar.SECOND)) / 86400.0;
		}
		case 15: // SIN
		case 20: // SQRT
		case 24: // ABS
		case 25: // INT
		case 27: // ROUND
		case 39: // MOD
		case 59: // PMT
		case 65: // DATE
		case 337: // POWER
			break; // computed from numbers, below
		default: // not computed here (the text functions among them): the cell keeps its value
			throw new LabelFormulaException("function " + index);
		}
		// All arguments convert before any computing, so an error in any argument wins.
		double[] n = new double[args.length];
		for (int i = 0; i < args.length; i++) {
			Object v = FormulaEvaluator.number(ev.value(args[i]));
			if (v instanceof ErrorValue)
				return v;
			n[i] = (Double) v;
		}
		switch (index) {
		case 15:
			return Math.sin(n[0]);
		case 24:
			return Math.abs(n[0]);
		case 25:
			return Math.floor(n[0]);
		case 27: {
			double f = Math.pow(10, n[1]);
			// Half rounds away from zero: ROUND(-2.5,0) is -1 * floor(3) = -3; ROUND(1234,-2) uses
			// f = 0.01, floor(12.84) / 0.01 = 1200.
			return Math.signum(n[0]) * Math.floor(Math.abs(n[0]) * f + 0.5) / f;
		}
		case 39:
			// Takes the divisor's sign: MOD(-7,3) is -7 - 3 * floor(-2.33) = 2.
			return n[1] == 0 ? err(FormulaError.DIV0) : (Object) (n[0] - n[1] * Math.floor(n[0] / n[1]));
		case 20:
			return n[0] < 0 ? err(FormulaError.NUM) : (Object) Math.sqrt(n[0]);
		case 337:
			return Math.pow(n[0], n[1]);
		case 65: // DATE
			return DateSerialConverter.toSerial((int) n[0], (int) n[1], (int) n[2], false);
		case 59: { // PMT(rate, nper, pv, [fv], [type])
			// Missing fv counts as 0 and type as end of period.
			double rate = n[0], nper = n[1], pv = n[2], fv = n.length > 3 ? n[3] : 0;
			boolean begin = n.length > 4 && n[4] != 0;
			if (rate == 0)
				return nper == 0 ? err(FormulaError.NUM) : (Object) (-(pv + fv) / nper);
			double f = Math.pow(1 + rate, nper);
			// f = (1+rate)^nper; start-of-period payments divide by another 1+rate.
			// PMT(0.1,2,100): f = 1.21, -121 * 0.1 / 0.21 ≈ -57.62.
			return -(pv * f + fv) * rate / ((begin ? 1 + rate : 1) * (f - 1));
		}
		}
		throw new LabelFormulaException("function " + index);
	}

	private Object aggregate(int index, Object[] args, FormulaEvaluator ev) {
		List<Boolean> direct = new ArrayList<Boolean>();
		List<Object> vs = ev.flatten(args, direct);
		List<Double> nums = new ArrayList<Double>();
		// Counts every flattened value, errors and text included, for COUNTA.
		int counta = 0;
		for (int i = 0; i < vs.size(); i++) {
			Object v = vs.get(i);
			counta++;
			if (v instanceof ErrorValue) {
				// COUNT and COUNTA skip errors; the others return the first one.
				if (index == 0 || index == 169)
					continue;
				return v;
			}
			if (v instanceof Double)
				nums.add((Double) v);
			else if (direct.get(i)) {
				Object n = FormulaEvaluator.number(v);
				if (n instanceof ErrorValue) {
					if (index == 0 || index == 169)
						continue;
					return n;
				}
				nums.add((Double) n);
			}
		}
		// Start values are replaced by the first number; with no numbers MIN, MAX and PRODUCT
		// return 0.
		double sum = 0, prod = 1, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		for (double d : nums) {
			sum += d;
			prod *= d;
			min = Math.min(min, d);
			max = Math.max(max, d);
		}
		int n = nums.size();
		switch (index) {
		case 0:
			return Double.valueOf(n);
		case 169:
			return Double.valueOf(counta);
		case 4:
			return sum;
		case 183:
			return n == 0 ? 0.0 : prod;
		case 5:
			return n == 0 ? err(FormulaError.DIV0) : (Object) (sum / n);
		case 6:
			return n == 0 ? 0.0 : min;
		case 7:
			return n == 0 ? 0.0 : max;
		default: { // STDEV
			// Sample deviation over n - 1: 2, 4, 6 have mean 4, squares 8, giving sqrt(8 / 2) = 2.
			if (n < 2)
				return err(FormulaError.DIV0);
			double mean = sum / n, sq = 0;
			for (double d : nums)
				sq += (d - mean) * (d - mean);
			return Math.sqrt(sq / (n - 1));
		}
		}
	}

	/** SUMIF(range, criterion, [sumRange]): the sum range is laid over the range's top-left cell. */
	private Object sumIf(Object[] args, FormulaEvaluator ev) {
		if (!(args[0] instanceof Range2))
			return err(FormulaError.VALUE);
		Range2 r = (Range2) args[0];
		// Without a third range the criterion range is summed itself.
		Range2 sr = args.length > 2 && args[2] instanceof Range2 ? (Range2) args[2] : r;
		Object criterion = ev.value(args[1]);
		int sheet = r instanceof com.tf.spreadsheet.doc.SheetRange ? ((com.tf.spreadsheet.doc.SheetRange) r).fromSheet : -1;
		// For a SheetRange on an existing sheet, rows past the sheet's last row are not scanned,
		// bounding whole columns.
		int last = sheet < 0 || ev.book.getSheet(sheet) == null ? r.lastRow
				: Math.min(r.lastRow, ev.book.getSheet(sheet).getLastRow());
		double sum = 0;
		for (int i = r.firstRow; i <= last; i++)
			for (int j = r.firstCol; j <= r.lastCol; j++) {
				Range2 c = r.copy();
				c.setBounds(i, j, i, j);
				if (FormulaEvaluator.matches(ev.value(c), criterion)) {
					Range2 t = sr.copy();
					// The sum cell sits at the same offset from the sum range's top-left:
					// criterion B3 in B2:B10 with sum range D5 adds D6.
					t.setBounds(sr.firstRow + i - r.firstRow, sr.firstCol + j - r.firstCol,
							sr.firstRow + i - r.firstRow, sr.firstCol + j - r.firstCol);
					Object v = ev.value(t);
					// Only numbers are added; text and errors there are skipped.
					if (v instanceof Double)
						sum += (Double) v;
				}
			}
		return sum;
	}
}
