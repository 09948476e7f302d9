package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.formula.PtgType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a book's formula bytes into BIFF8 formula bytes (a 2-byte length, then the tokens). The
 * book keeps references as 4-byte indexes with bit 31 set when relative, names as 2-byte
 * indexes and texts as UTF-16 with a byte count; BIFF8 has 2-byte rows, 2-byte columns carrying
 * the relative flags, 4-byte names and texts with a character count. The jumps of IF, CHOOSE
 * and the skip tokens are moved to the new token positions. Returns null for tokens BIFF can't
 * take from the book (array constants, memory areas).
 */
public class FormulaExporter {
	protected final boolean biff7;
	protected final Workbook book;

	public FormulaExporter(boolean biff7, Workbook book) {
		this.biff7 = biff7;
		this.book = book;
	}

	public byte[] export(byte[] formula) {
		if (formula == null || formula.length < 2)
			return null;
		int end = Math.min(formula.length, 2 + ((formula[0] & 0xFF) | (formula[1] & 0xFF) << 8));
		Out out = new Out();
		Map<Integer, Integer> positions = new HashMap<Integer, Integer>();
		// jump fixes: position of the offset in out, model target, out base, adjustment
		List<int[]> jumps = new ArrayList<int[]>();
		int p = 2;
		while (p < end) {
			positions.put(p, out.size());
			byte c = formula[p++];
			int base = PtgType.base(c);
			if (c >= 3 && c <= 22) {
				out.write(c);
			} else if (c == PtgType.STR) {
				int n = u16(formula, p) / 2;
				out.write(c);
				out.write(n);
				out.write(1);
				out.write(formula, p + 2, n * 2);
				p += 2 + n * 2;
			} else if (c == PtgType.ATTR) {
				int kind = formula[p] & 0xFF;
				out.write(c);
				out.write(kind);
				if (kind == 4) {
					int count = u16(formula, p + 1);
					out.write16(count);
					int table = p + 3, outTable = out.size();
					for (int i = 0; i <= count; i++) {
						jumps.add(new int[] { out.size(), table + u16(formula, table + 2 * i), outTable, 0 });
						out.write16(0);
					}
					p = table + 2 * (count + 1);
				} else if (kind == 2 || kind == 8) {
					int skip = kind == 8 ? 1 : 0;
					jumps.add(new int[] { out.size(), p + 3 + u16(formula, p + 1) + skip, out.size() + 2, skip });
					out.write16(0);
					p += 3;
				} else {
					out.write(formula, p + 1, 2);
					p += 3;
				}
			} else if (c == PtgType.ERR || c == PtgType.BOOL) {
				out.write(formula, p - 1, 2);
				p++;
			} else if (c == PtgType.INT) {
				out.write(formula, p - 1, 3);
				p += 2;
			} else if (c == PtgType.NUM) {
				out.write(formula, p - 1, 9);
				p += 8;
			} else if (base == PtgType.FUNC) {
				out.write(formula, p - 1, 3);
				p += 2;
			} else if (base == PtgType.FUNCVAR) {
				out.write(formula, p - 1, 4);
				p += 3;
			} else if (base == PtgType.NAME) {
				out.write(formula, p - 1, 3);
				out.write16(0);
				p += 2;
			} else if (base == PtgType.NAME_X) {
				out.write(formula, p - 1, 5);
				out.write16(0);
				p += 4;
			} else if (base == PtgType.REF || base == PtgType.REF_N || base == PtgType.REF_ERR) {
				out.write(c);
				p = cell(formula, p, out, base == PtgType.REF_ERR);
			} else if (base == PtgType.AREA || base == PtgType.AREA_N || base == PtgType.AREA_ERR) {
				out.write(c);
				p = area(formula, p, out, base == PtgType.AREA_ERR);
			} else if (base == PtgType.REF_3D || base == PtgType.REF_ERR_3D) {
				externSheet(u16(formula, p));
				out.write(formula, p - 1, 3);
				p = cell(formula, p + 2, out, base == PtgType.REF_ERR_3D);
			} else if (base == PtgType.AREA_3D || base == PtgType.AREA_ERR_3D) {
				externSheet(u16(formula, p));
				out.write(formula, p - 1, 3);
				p = area(formula, p + 2, out, base == PtgType.AREA_ERR_3D);
			} else {
				return null;
			}
		}
		positions.put(end, out.size());
		byte[] b = out.toByteArray();
		for (int[] j : jumps) {
			Integer target = positions.get(j[1]);
			int off = target == null ? 0 : target - j[2] - j[3];
			b[j[0]] = (byte) off;
			b[j[0] + 1] = (byte) (off >> 8);
		}
		byte[] result = new byte[b.length + 2];
		result[0] = (byte) b.length;
		result[1] = (byte) (b.length >> 8);
		System.arraycopy(b, 0, result, 2, b.length);
		return result;
	}

	/** Called with the extern sheet index of each 3-D reference, as it is exported. */
	protected void externSheet(int ixti) {
	}

	private static int u16(byte[] b, int p) {
		return (b[p] & 0xFF) | (b[p + 1] & 0xFF) << 8;
	}

	private static int i32(byte[] b, int p) {
		return u16(b, p) | u16(b, p + 2) << 16;
	}

	private static int row(int v) {
		return Math.min(v & 0x7FFFFFFF, 0xFFFF);
	}

	/** The BIFF8 column field: the column, bit 14 for a relative column, bit 15 for a relative row. */
	private static int col(int c, int r) {
		return Math.min(c & 0x7FFFFFFF, 0x3FFF) | (c < 0 ? 0x4000 : 0) | (r < 0 ? 0x8000 : 0);
	}

	private static int cell(byte[] f, int p, Out out, boolean deleted) {
		int r = i32(f, p), c = i32(f, p + 4);
		out.write16(deleted ? 0 : row(r));
		out.write16(deleted ? 0 : col(c, r));
		return p + 8;
	}

	private static int area(byte[] f, int p, Out out, boolean deleted) {
		int r1 = i32(f, p), r2 = i32(f, p + 4), c1 = i32(f, p + 8), c2 = i32(f, p + 12);
		out.write16(deleted ? 0 : row(r1));
		out.write16(deleted ? 0 : row(r2));
		out.write16(deleted ? 0 : col(c1, r1));
		out.write16(deleted ? 0 : col(c2, r2));
		return p + 16;
	}

	private static final class Out extends ByteArrayOutputStream {
		void write16(int v) {
			write(v);
			write(v >> 8);
		}
	}
}
