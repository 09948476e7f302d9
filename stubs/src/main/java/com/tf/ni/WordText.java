package com.tf.ni;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Bookmark;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.IRunElement;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFComment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHyperlink;
import org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;

/**
 * Part of the stand-in for the native word engine: the text of a document with its character
 * styles, paragraph alignments, hyperlinks, bookmarks and comments. It reads txt directly, rtf
 * through the JDK's RTF kit, and doc and docx through POI. Paragraphs end with '\n', and a page
 * break is '\f'.
 */
public class WordText {
	/** File types, as DocumentSessionManager numbers them. */
	public static final int TXT = 0, RTF = 1, DOC = 2, DOCX = 3, DOC_ENCRYPTED = 5, DOCX_ENCRYPTED = 6,
			HTML = 13, UNKNOWN = 15, NOT_EXIST = 16;

	public static class Run {
		public int start, end;
		public boolean bold, italic, underline;
		public float size = 11;
		public int color = 0xFF000000;
		public String font;
	}

	public static class Link {
		public int start, end, type;
		public String data;
		public boolean visited;
	}

	public static class Note {
		public int start, end;
		public String author, initial, text;

		public Note copy() {
			Note n = new Note();
			n.start = start;
			n.end = end;
			n.author = author;
			n.initial = initial;
			n.text = text;
			return n;
		}
	}

	public final StringBuilder text = new StringBuilder();
	public final List<Run> runs = new ArrayList<Run>();
	/** Paragraph start offset to alignment: 0 left, 1 centre, 2 right. */
	public final TreeMap<Integer, Integer> aligns = new TreeMap<Integer, Integer>();
	public final List<Link> links = new ArrayList<Link>();
	public final Map<String, Integer> bookmarks = new HashMap<String, Integer>();
	public List<Note> notes = new ArrayList<Note>();
	public final TreeSet<String> fonts = new TreeSet<String>();
	public int pageWidth = 12240, pageHeight = 15840, margin = 1440;

	private Run style = new Run();
	private int paraStart;

	/** Appends text in the current style. */
	void append(String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		Run r = new Run();
		r.start = text.length();
		text.append(s);
		r.end = text.length();
		r.bold = style.bold;
		r.italic = style.italic;
		r.underline = style.underline;
		r.size = style.size;
		r.color = style.color;
		r.font = style.font;
		if (r.font != null) {
			fonts.add(r.font);
		}
		runs.add(r);
	}

	void style(boolean bold, boolean italic, boolean underline, float size, int color, String font) {
		style = new Run();
		style.bold = bold;
		style.italic = italic;
		style.underline = underline;
		style.size = size > 0 ? size : 11;
		style.color = color;
		style.font = font;
	}

	void endParagraph(int align) {
		if (align != 0) {
			aligns.put(paraStart, align);
		}
		append("\n");
		paraStart = text.length();
	}

	void link(int start, int type, String data) {
		if (data == null || start >= text.length()) {
			return;
		}
		Link l = new Link();
		l.start = start;
		l.end = text.length();
		l.type = type;
		l.data = data;
		links.add(l);
	}

	/** The type of the file at path, from its first bytes and, for OLE2, its streams. */
	public static int getFileType(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return NOT_EXIST;
		}
		byte[] head = new byte[8];
		int n;
		try (InputStream in = new FileInputStream(file)) {
			n = Math.max(0, in.read(head));
		} catch (IOException e) {
			return UNKNOWN;
		}
		String start = new String(head, 0, n, Charset.forName("ISO-8859-1"));
		if (start.startsWith("\u00d0\u00cf\u0011\u00e0")) {
			try (POIFSFileSystem fs = new POIFSFileSystem(file, true)) {
				if (fs.getRoot().hasEntry("EncryptionInfo")) {
					return DOCX_ENCRYPTED;
				}
				if (!fs.getRoot().hasEntry("WordDocument")) {
					return UNKNOWN;
				}
				byte[] fib = new byte[12];
				try (InputStream in = fs.createDocumentInputStream("WordDocument")) {
					in.read(fib);
				}
				// fEncrypted is bit 0 of the FIB flags byte at offset 11.
				return (fib[11] & 1) != 0 ? DOC_ENCRYPTED : DOC;
			} catch (IOException e) {
				return UNKNOWN;
			}
		}
		if (start.startsWith("PK")) {
			return DOCX;
		}
		if (start.startsWith("{\\rtf")) {
			return RTF;
		}
		String lower = start.trim().toLowerCase();
		if (lower.startsWith("<html") || lower.startsWith("<!doc")) {
			return HTML;
		}
		return TXT;
	}

	/** Whether password opens the encrypted file at path. */
	public static boolean checkPassword(String path, String password, int type) {
		try {
			read(path, password, type, null);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Reads the file at path; encoding is for text files, password for encrypted ones. */
	public static WordText read(String path, String password, int type, String encoding) throws IOException {
		WordText t = new WordText();
		File file = new File(path);
		switch (type) {
		case RTF:
			t.readRtf(file);
			break;
		case DOC:
		case DOC_ENCRYPTED:
			t.readDoc(file, password);
			break;
		case DOCX:
			try (InputStream in = new FileInputStream(file)) {
				t.readDocx(in);
			}
			break;
		case DOCX_ENCRYPTED:
			try (POIFSFileSystem fs = new POIFSFileSystem(file, true)) {
				Decryptor d = Decryptor.getInstance(new EncryptionInfo(fs));
				if (!d.verifyPassword(password == null ? "" : password)) {
					throw new IOException("wrong password");
				}
				t.readDocx(d.getDataStream(fs));
			} catch (java.security.GeneralSecurityException e) {
				throw new IOException(e);
			}
			break;
		default:
			byte[] bytes = Files.readAllBytes(file.toPath());
			String s = new String(bytes, encoding == null ? Charset.forName("UTF-8") : Charset.forName(encoding));
			if (s.startsWith("\ufeff")) {
				s = s.substring(1);
			}
			for (String line : s.split("\r\n|\r|\n")) {
				t.append(line);
				t.endParagraph(0);
			}
		}
		if (t.text.length() == 0) {
			t.endParagraph(0);
		}
		return t;
	}

	private void readRtf(File file) throws IOException {
		DefaultStyledDocument sd = new DefaultStyledDocument();
		List<Link> pending = new ArrayList<Link>();
		Charset latin = Charset.forName("ISO-8859-1");
		String rtf = rtfFields(new String(Files.readAllBytes(file.toPath()), latin), pending);
		try (InputStream in = new java.io.ByteArrayInputStream(rtf.getBytes(latin))) {
			new RTFEditorKit().read(in, sd, 0);
		} catch (javax.swing.text.BadLocationException e) {
			throw new IOException(e);
		}
		java.util.ArrayDeque<Link> open = new java.util.ArrayDeque<Link>();
		Element root = sd.getDefaultRootElement();
		try {
			for (int p = 0; p < root.getElementCount(); p++) {
				Element para = root.getElement(p);
				for (int i = 0; i < para.getElementCount(); i++) {
					Element leaf = para.getElement(i);
					AttributeSet a = leaf.getAttributes();
					java.awt.Color c = StyleConstants.getForeground(a);
					style(StyleConstants.isBold(a), StyleConstants.isItalic(a), StyleConstants.isUnderline(a),
							StyleConstants.getFontSize(a), c.getRGB(), StyleConstants.getFontFamily(a));
					String s = sd.getText(leaf.getStartOffset(), leaf.getEndOffset() - leaf.getStartOffset()).replace("\n", "");
					int from = 0;
					for (int k = 0; k < s.length(); k++) {
						if (s.charAt(k) == 1 || s.charAt(k) == 2) {
							append(s.substring(from, k));
							from = k + 1;
							if (s.charAt(k) == 1 && !pending.isEmpty()) {
								Link l = pending.remove(0);
								l.start = text.length();
								open.push(l);
							} else if (s.charAt(k) == 2 && !open.isEmpty()) {
								Link l = open.pop();
								link(l.start, l.type, l.data);
							}
						}
					}
					append(s.substring(from));
				}
				int align = StyleConstants.getAlignment(para.getAttributes());
				endParagraph(align == StyleConstants.ALIGN_CENTER ? 1 : align == StyleConstants.ALIGN_RIGHT ? 2 : 0);
			}
		} catch (javax.swing.text.BadLocationException e) {
			throw new IOException(e);
		}
	}

	private static final Pattern FIELD_LINK = Pattern.compile("HYPERLINK\\s+(\\\\l\\s+)?\"([^\"]*)\"");

	/**
	 * The RTF kit drops a field's group whole, so each field loses its \field word and keeps its
	 * result text; a HYPERLINK field's result is put between the marks 1 and 2, and its link added
	 * to links.
	 */
	private static String rtfFields(String rtf, List<Link> links) {
		StringBuilder out = new StringBuilder(rtf);
		for (int at = out.indexOf("{\\field"); at >= 0; at = out.indexOf("{\\field", at + 1)) {
			int end = at;
			for (int depth = 0; end < out.length(); end++) {
				char c = out.charAt(end);
				if (c == '\\') {
					end++;
				} else if (c == '{') {
					depth++;
				} else if (c == '}' && --depth == 0) {
					break;
				}
			}
			int result = out.indexOf("\\fldrslt", at);
			Matcher m = FIELD_LINK.matcher(out.substring(at, result < 0 || result > end ? end : result).replace("\\\\", "\\"));
			boolean link = m.find();
			if (link) {
				Link l = new Link();
				l.type = m.group(1) != null ? 2 : 1;
				l.data = m.group(2);
				links.add(l);
				out.insert(end, "\\'02");
			}
			out.replace(at, at + 7, link ? "{\\'01" : "{");
		}
		return out.toString();
	}

	private void readDoc(File file, String password) throws IOException {
		HWPFDocument doc;
		Biff8EncryptionKey.setCurrentUserPassword(password);
		try (InputStream in = new FileInputStream(file)) {
			doc = new HWPFDocument(in);
		} finally {
			Biff8EncryptionKey.setCurrentUserPassword(null);
		}
		TreeMap<Integer, Integer> offsets = new TreeMap<Integer, Integer>();
		org.apache.poi.hwpf.usermodel.Range range = doc.getRange();
		StringBuilder code = null;
		int fieldStart = -1;
		Matcher link = null;
		for (int p = 0; p < range.numParagraphs(); p++) {
			Paragraph para = range.getParagraph(p);
			for (int r = 0; r < para.numCharacterRuns(); r++) {
				CharacterRun cr = para.getCharacterRun(r);
				int ico = cr.getIco24();
				int color = ico == -1 ? 0xFF000000 : 0xFF000000 | (ico & 0xFF) << 16 | ico & 0xFF00 | (ico >> 16) & 0xFF;
				style(cr.isBold(), cr.isItalic(), cr.getUnderlineCode() != 0, cr.getFontSize() / 2f, color, cr.getFontName());
				offsets.put(cr.getStartOffset(), text.length());
				StringBuilder plain = new StringBuilder();
				for (char ch : cr.text().toCharArray()) {
					if (ch == 0x13) {
						append(plain.toString());
						plain.setLength(0);
						code = new StringBuilder();
					} else if (ch == 0x14 && code != null) {
						link = FIELD_LINK.matcher(code);
						link = link.find() ? link : null;
						code = null;
						fieldStart = text.length();
					} else if (ch == 0x15) {
						append(plain.toString());
						plain.setLength(0);
						if (link != null) {
							link(fieldStart, link.group(1) != null ? 2 : 1, link.group(2));
						}
						code = null;
						link = null;
					} else if (code != null) {
						code.append(ch);
					} else if (ch == '\f' || ch >= ' ' || ch == '\t') {
						plain.append(ch);
					} else if (ch == 0x0b) {
						plain.append(' ');
					}
				}
				append(plain.toString());
			}
			int j = para.getJustification();
			endParagraph(j == 1 || j == 2 ? j : 0);
		}
		for (int i = 0; i < doc.getBookmarks().getBookmarksCount(); i++) {
			Bookmark b = doc.getBookmarks().getBookmark(i);
			Map.Entry<Integer, Integer> at = offsets.floorEntry(b.getStart());
			bookmarks.put(b.getName(), at == null ? 0 : at.getValue());
		}
	}

	private void readDocx(InputStream in) throws IOException {
		try (XWPFDocument doc = new XWPFDocument(in)) {
			HashMap<BigInteger, Integer> commentStarts = new HashMap<BigInteger, Integer>();
			for (IBodyElement e : doc.getBodyElements()) {
				if (e instanceof XWPFParagraph) {
					readParagraph(doc, (XWPFParagraph) e, commentStarts);
				} else if (e instanceof XWPFTable) {
					for (XWPFTableRow row : ((XWPFTable) e).getRows()) {
						for (XWPFTableCell cell : row.getTableCells()) {
							for (XWPFParagraph p : cell.getParagraphs()) {
								readParagraph(doc, p, commentStarts);
							}
						}
					}
				}
			}
			for (XWPFComment c : doc.getComments() == null ? new XWPFComment[0] : doc.getComments()) {
				Integer at = commentStarts.get(new BigInteger(c.getId()));
				Note n = new Note();
				n.start = at == null ? 0 : at;
				n.end = Math.max(n.start, text.indexOf("\n", n.start));
				n.author = c.getAuthor();
				n.initial = c.getInitials() != null ? c.getInitials() : initials(c.getAuthor());
				n.text = c.getText();
				notes.add(n);
			}
		}
	}

	private void readParagraph(XWPFDocument doc, XWPFParagraph p, Map<BigInteger, Integer> commentStarts) {
		for (CTBookmark b : p.getCTP().getBookmarkStartList()) {
			bookmarks.put(b.getName(), text.length());
		}
		for (CTMarkupRange m : p.getCTP().getCommentRangeStartList()) {
			commentStarts.put(m.getId(), text.length());
		}
		for (IRunElement re : p.getIRuns()) {
			if (!(re instanceof XWPFRun)) {
				continue;
			}
			XWPFRun r = (XWPFRun) re;
			Double size = r.getFontSizeAsDouble();
			String color = r.getColor();
			int rgb = color == null || color.length() != 6 ? 0xFF000000 : 0xFF000000 | Integer.parseInt(color, 16);
			style(r.isBold(), r.isItalic(), r.getUnderline() != UnderlinePatterns.NONE, size == null ? 11 : size.floatValue(), rgb,
					r.getFontFamily());
			int start = text.length();
			append(r.text());
			if (r instanceof XWPFHyperlinkRun) {
				XWPFHyperlinkRun hr = (XWPFHyperlinkRun) r;
				XWPFHyperlink h = hr.getHyperlink(doc);
				if (h != null) {
					link(start, 1, h.getURL());
				} else if (hr.getAnchor() != null) {
					link(start, 2, hr.getAnchor());
				}
			}
		}
		ParagraphAlignment a = p.getAlignment();
		endParagraph(a == ParagraphAlignment.CENTER ? 1 : a == ParagraphAlignment.RIGHT ? 2 : 0);
	}

	/** The first letters of the words of name, e.g. "Ann Lee" gives "AL". */
	public static String initials(String name) {
		StringBuilder s = new StringBuilder();
		for (String w : (name == null ? "" : name).trim().split("\\s+")) {
			if (!w.isEmpty()) {
				s.append(Character.toUpperCase(w.charAt(0)));
			}
		}
		return s.toString();
	}
}
