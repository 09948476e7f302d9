package com.tf.thinkdroid.write.ni;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.SparseArray;

import com.tf.ni.Bounds;
import com.tf.ni.HyperlinkInfo;
import com.tf.ni.NativeInterface;
import com.tf.ni.Position;
import com.tf.ni.Range;
import com.tf.ni.WordText;
import com.tf.thinkdroid.write.ni.ui.CommentInfo;
import com.tf.thinkdroid.write.ni.ui.ShapeInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native word engine (library TfoWrite, which can't be had). It reads a document
 * (WordText), lays its text out into pages, draws the visible part of the pages into the view's
 * bitmaps, and keeps the view's zoom and scroll position, the selection, find hits, comments,
 * hyperlinks and scribble shapes with undo. Layout is in twips; the scroll position is in pixels
 * at the current zoom. Events go back through the WriteDocument.
 */
public class WriteInterface extends NativeInterface {
	/** Space around pages, in twips. */
	static final int GAP = 360;

	static class Line {
		int start, end, page;
		float y, h, base, x0;
		float[] xs;
	}

	static class Shape {
		int id;
		Path path = new Path();
		int color;
		float width;
		Paint.Cap cap = Paint.Cap.ROUND;
		boolean closed;
		final RectF bounds = new RectF();
	}

	static class Doc {
		WriteDocument owner;
		Context context;
		WordText text = new WordText();
		final List<Line> lines = new ArrayList<Line>();
		Paint[] paints = new Paint[0];
		int pages = 1;
		float zoom = 1, posX, posY, viewW, viewH;
		int selStart, selEnd, shapeSel = -1, currentPage, mode, background = -2039069;
		boolean showSelection, showCaret, showComment;
		float pointX, pointY;
		boolean pointWord;
		final List<Integer> hits = new ArrayList<Integer>();
		List<Shape> shapes = new ArrayList<Shape>();
		int nextShape = 1, currentNote;
		final ArrayDeque<Object[]> undo = new ArrayDeque<Object[]>(), redo = new ArrayDeque<Object[]>();
	}

	private final SparseArray<Doc> docs = new SparseArray<Doc>();
	private int lastId;

	/** Starts a document and returns its id. */
	public synchronized int createDocument(WriteDocument owner) {
		Doc d = new Doc();
		d.owner = owner;
		d.context = owner instanceof Context ? (Context) owner : null;
		docs.put(++lastId, d);
		return lastId;
	}

	public void closeDocument(int docId) {
		docs.remove(docId);
	}

	private Doc doc(int docId) {
		Doc d = docs.get(docId);
		if (d == null) {
			throw new IllegalArgumentException("no document " + docId);
		}
		return d;
	}

	private Doc doc(WriteDocument document) {
		return doc(document.getDocId());
	}

	/** Pixels per twip at zoom 1: the screen's dots per inch over 1440. */
	static float ppt() {
		return android.content.res.Resources.getSystem().getDisplayMetrics().densityDpi / 1440f;
	}

	// ---- opening and layout

	public int getFileType(WriteDocument document, String path) {
		return WordText.getFileType(path);
	}

	public boolean checkPassword(int docId, String path, String password, int type) {
		return WordText.checkPassword(path, password, type);
	}

	/** Reads the file, reporting the filter's start and end (filter 0) to the document. */
	public void open(WriteDocument document, String path, String password, int type, String encoding, String baseDir, boolean notify) {
		// baseDir and notify are ignored here. A file that fails to read leaves an empty document
		// with a single paragraph mark, and the error is reported to the document.
		Doc d = doc(document);
		document.onFilterStarted(0, d.owner.getDocId(), 0, 0);
		try {
			d.text = WordText.read(path, password, type, encoding);
		} catch (Exception e) {
			d.text = new WordText();
			d.text.text.append('\n');
			document.onActionErrorHappened(0, type);
		}
		document.onFilterEnded(0, document.getDocId(), 0, 0);
	}

	public void setMode(int docType, int docId, int mode) {
		doc(docId).mode = mode;
	}

	public void layout(WriteDocument document, boolean notify, int from) {
		// notify and from are ignored in this stub: each call lays out the whole text again and
		// reports it as one finished pass.
		Doc d = doc(document);
		document.onLayoutStarted(1);
		layout(d);
		document.setTotalPageCount(d.pages);
		document.onLayouting(d.pages, true);
		document.onLayoutEnded(d.pages, 1);
	}

	private static void layout(Doc d) {
		WordText t = d.text;
		String s = t.text.toString();
		int n = s.length();
		float[] adv = new float[n], size = new float[n];
		d.paints = new Paint[t.runs.size()];
		for (int r = 0; r < t.runs.size(); r++) {
			WordText.Run run = t.runs.get(r);
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setTypeface(Typeface.create(run.font, (run.bold ? Typeface.BOLD : 0) | (run.italic ? Typeface.ITALIC : 0)));
			p.setTextSize(run.size * 20);
			p.setUnderlineText(run.underline);
			p.setColor(run.color);
			d.paints[r] = p;
			float[] w = new float[run.end - run.start];
			p.getTextWidths(s, run.start, run.end, w);
			System.arraycopy(w, 0, adv, run.start, w.length);
			java.util.Arrays.fill(size, run.start, run.end, run.size * 20);
		}
		float maxW = t.pageWidth - 2 * t.margin, maxH = t.pageHeight - 2 * t.margin, y = 0;
		int page = 0;
		d.lines.clear();
		for (int i = 0; i < n;) {
			int pe = s.indexOf('\n', i);
			pe = pe < 0 ? n : pe;
			Integer align = t.aligns.get(i);
			int ls = i;
			do {
				float w = 0;
				int j = ls, brk = -1;
				float[] xs = new float[pe - ls + 1];
				for (; j < pe && s.charAt(j) != '\f'; j++) {
					float a = s.charAt(j) == '\t' ? 720 - w % 720 : adv[j];
					if (w + a > maxW && j > ls) {
						break;
					}
					w += a;
					xs[j - ls + 1] = w;
					if (s.charAt(j) == ' ' || s.charAt(j) == '\t') {
						brk = j + 1;
					}
				}
				int le = j < pe && s.charAt(j) != '\f' && brk > ls ? brk : j;
				float h = 0;
				for (int k = ls; k <= le && k < n; k++) {
					h = Math.max(h, size[k]);
				}
				h = h == 0 ? 220 : h;
				if (y + h * 1.2f > maxH && y > 0) {
					page++;
					y = 0;
				}
				Line l = new Line();
				l.start = ls;
				l.end = le;
				l.page = page;
				l.y = y;
				l.h = h * 1.2f;
				l.base = y + h;
				l.xs = java.util.Arrays.copyOf(xs, le - ls + 1);
				float width = l.xs[le - ls];
				for (int k = le - 1; k >= ls && s.charAt(k) == ' '; k--) {
					width = l.xs[k - ls];
				}
				l.x0 = align == null ? 0 : align == 1 ? (maxW - width) / 2 : maxW - width;
				d.lines.add(l);
				y += l.h;
				ls = le;
				if (ls < pe && s.charAt(ls) == '\f') {
					ls++;
					page++;
					y = 0;
				}
			} while (ls < pe);
			i = pe + 1;
		}
		d.pages = page + 1;
		clamp(d);
	}

	// ---- geometry

	private static float pageTop(Doc d, int page) {
		return GAP + page * (float) (d.text.pageHeight + GAP);
	}

	private static float factor(Doc d) {
		return d.zoom * ppt();
	}

	/** The left offset, in pixels, that centres pages narrower than the view. */
	private static float centre(Doc d) {
		return Math.max(0, (d.viewW - (d.text.pageWidth + 2 * GAP) * factor(d)) / 2);
	}

	private static void clamp(Doc d) {
		float f = factor(d);
		float w = (d.text.pageWidth + 2 * GAP) * f, h = (pageTop(d, d.pages)) * f;
		d.posX = Math.max(0, Math.min(d.posX, w - d.viewW));
		d.posY = Math.max(0, Math.min(d.posY, h - d.viewH));
	}

	/** The line that holds offset, or the last line. */
	private static Line lineAt(Doc d, int offset) {
		for (Line l : d.lines) {
			if (offset >= l.start && offset <= l.end) {
				return l;
			}
		}
		return d.lines.isEmpty() ? null : d.lines.get(d.lines.size() - 1);
	}

	/** The screen rectangle of the caret before offset. */
	private static void caretBounds(Doc d, int offset, Bounds out) {
		Line l = lineAt(d, offset);
		if (l == null) {
			out.set(0, 0, 0, 0);
			return;
		}
		float f = factor(d), m = d.text.margin;
		float x = (GAP + m + l.x0 + l.xs[Math.max(0, Math.min(offset, l.end) - l.start)]) * f - d.posX + centre(d);
		float y = (pageTop(d, l.page) + m + l.y) * f - d.posY;
		out.set(x, y, x + 1, y + l.h * f);
	}

	/** The text offset at a screen point. */
	private static int hit(Doc d, float sx, float sy) {
		if (d.lines.isEmpty()) {
			return 0;
		}
		float f = factor(d), m = d.text.margin;
		float tx = (sx + d.posX - centre(d)) / f - GAP - m, ty = (sy + d.posY) / f;
		Line best = d.lines.get(0);
		for (Line l : d.lines) {
			if (pageTop(d, l.page) + m + l.y <= ty) {
				best = l;
			}
		}
		float x = tx - best.x0;
		for (int i = best.start; i < best.end; i++) {
			if (x < (best.xs[i - best.start] + best.xs[i - best.start + 1]) / 2) {
				return i;
			}
		}
		return best.end;
	}

	// ---- view state

	public void onSizeChanged(int docType, int docId, int width, int height) {
		Doc d = doc(docId);
		d.viewW = width;
		d.viewH = height;
		clamp(d);
	}

	public float getZoom(WriteDocument document) {
		return doc(document).zoom;
	}

	public void changeZoom(WriteDocument document, float zoom) {
		Doc d = doc(document);
		d.zoom = Math.max(0.1f, Math.min(zoom, 8));
		clamp(d);
		document.onZoomChanged();
	}

	/** The zoom at which a page with its gaps fills the view's width. */
	public float getFittedZoomAtScreen(int docId) {
		Doc d = doc(docId);
		return d.viewW <= 0 ? d.zoom : d.viewW / ((d.text.pageWidth + 2 * GAP) * ppt());
	}

	public Position getPosition(WriteDocument document) {
		Doc d = doc(document);
		return new Position(d.posX, d.posY);
	}

	public void getPosition(WriteDocument document, Position out) {
		Doc d = doc(document);
		out.x = d.posX;
		out.y = d.posY;
	}

	public void moveTo(WriteDocument document, Position p) {
		Doc d = doc(document);
		float x = d.posX, y = d.posY;
		d.posX = p.x;
		d.posY = p.y;
		moved(d, x, y);
	}

	/** Scrolls by a distance in pixels; false if the document could not move. */
	public boolean moveBy(WriteDocument document, float dx, float dy) {
		Doc d = doc(document);
		float x = d.posX, y = d.posY;
		d.posX += dx;
		d.posY += dy;
		return moved(d, x, y);
	}

	private boolean moved(Doc d, float x, float y) {
		clamp(d);
		if (d.posX == x && d.posY == y) {
			return false;
		}
		d.owner.onMovedBy(d.posX - x, d.posY - y);
		int page = pageAtView(d);
		if (page != d.currentPage) {
			d.currentPage = page;
			d.owner.onPageChanged(page);
		}
		return true;
	}

	private static int pageAtView(Doc d) {
		float centre = (d.posY + d.viewH / 2) / factor(d);
		int page = (int) ((centre - GAP / 2f) / (d.text.pageHeight + GAP));
		return Math.max(0, Math.min(page, d.pages - 1));
	}

	public int getCurrentPage(int docId) {
		return doc(docId).currentPage;
	}

	public int getTotalPageCount(int docId) {
		return doc(docId).pages;
	}

	public void changePage(int docId, int page) {
		Doc d = doc(docId);
		page = Math.max(0, Math.min(page, d.pages - 1));
		float x = d.posX, y = d.posY;
		d.posY = (pageTop(d, page) - GAP / 2f) * factor(d);
		if (!moved(d, x, y) && page != d.currentPage) {
			d.currentPage = page;
			d.owner.onPageChanged(page);
		}
	}

	public boolean isTopFirstLine(int docId) {
		return doc(docId).posY <= 0;
	}

	public boolean isTopLastLine(int docId) {
		Doc d = doc(docId);
		float y = d.posY;
		d.posY = Float.MAX_VALUE;
		clamp(d);
		boolean last = y >= d.posY;
		d.posY = y;
		return last;
	}

	/** The bounds of a page in twips, the gap around pages included in left. */
	public void getPageBounds(int docId, int page, Bounds out) {
		Doc d = doc(docId);
		float top = pageTop(d, page);
		out.set(GAP, top, GAP + d.text.pageWidth, top + d.text.pageHeight);
	}

	/** The bounds of the laid out content in twips; left is the margin that centres it. */
	public void getContentLayoutBounds(int docId, Bounds out) {
		Doc d = doc(docId);
		float left = centre(d) / factor(d);
		out.set(left, 0, left + d.text.pageWidth + 2 * GAP, pageTop(d, d.pages));
	}

	/**
	 * Pausing and resuming do nothing in this stub, which does all its work on the calling thread.
	 */
	public void pauseBackgroundJob(WriteDocument document) {
	}

	public void resumeBackgroundJob(WriteDocument document) {
	}

	public void setDocumentViewBackgroundColor(int docId, int viewId, int color) {
		doc(docId).background = color;
	}

	public void setDisplaySelection(int docType, int docId, boolean show) {
		doc(docId).showSelection = show;
	}

	public void setDisplayCaret(int docType, int docId, boolean show) {
		doc(docId).showCaret = show;
	}

	public void setDisplayComment(int docType, int docId, boolean show) {
		doc(docId).showComment = show;
	}

	/**
	 * This stub never enters header or footer mode.
	 */
	public boolean isHeaderFooterMode(int docId) {
		return false;
	}

	/** The document's font names (which 0) or the fonts it is drawn with (which 1); never null. */
	public String[] getFontNames(int docType, int docId, int which) {
		if (which == 0) {
			return doc(docId).text.fonts.toArray(new String[0]);
		}
		// This stub returns a fixed list of the platform's generic family names, whatever the
		// document uses.
		return new String[] { "sans-serif", "serif", "monospace" };
	}

	// ---- drawing

	/** Draws the visible part of the pages at the current zoom and position. */
	public void draw(int docId, Bitmap bitmap) {
		Doc d = doc(docId);
		Canvas c = new Canvas(bitmap);
		c.drawColor(d.background);
		float f = factor(d);
		c.save();
		c.translate(centre(d) - d.posX, -d.posY);
		c.scale(f, f);
		float top = d.posY / f, bottom = (d.posY + bitmap.getHeight()) / f;
		for (int p = 0; p < d.pages; p++) {
			float pt = pageTop(d, p);
			if (pt <= bottom && pt + d.text.pageHeight >= top) {
				c.save();
				c.translate(GAP, pt);
				drawPage(d, p, c, true);
				c.restore();
			}
		}
		c.restore();
	}

	/** Draws one page at scale pixels per twip, for images and PDF. */
	public void drawPage(int docId, int page, Canvas c, float scale, boolean withComment) {
		Doc d = doc(docId);
		c.save();
		c.scale(scale, scale);
		boolean show = d.showComment;
		d.showComment = withComment;
		drawPage(d, page, c, false);
		d.showComment = show;
		c.restore();
	}

	/** The size of a page in twips. */
	public void getPageSize(int docId, Bounds out) {
		Doc d = doc(docId);
		out.set(0, 0, d.text.pageWidth, d.text.pageHeight);
	}

	private void drawPage(Doc d, int page, Canvas c, boolean marks) {
		WordText t = d.text;
		Paint fill = new Paint();
		fill.setColor(Color.WHITE);
		c.drawRect(0, 0, t.pageWidth, t.pageHeight, fill);
		fill.setStyle(Paint.Style.STROKE);
		fill.setColor(Color.GRAY);
		c.drawRect(0, 0, t.pageWidth, t.pageHeight, fill);
		fill.setStyle(Paint.Style.FILL);
		String s = t.text.toString();
		for (Line l : d.lines) {
			if (l.page != page) {
				continue;
			}
			float x = t.margin + l.x0, y = t.margin;
			if (marks && d.showSelection && d.selStart != d.selEnd) {
				fill.setColor(0x6633B5E5);
				highlight(c, l, x, y, d.selStart, d.selEnd, fill);
			}
			fill.setColor(0x40FF9800);
			for (WordText.Note n : t.notes) {
				highlight(c, l, x, y, n.start, n.end, fill);
			}
			for (int r = 0; r < t.runs.size(); r++) {
				WordText.Run run = t.runs.get(r);
				int a = Math.max(run.start, l.start), b = Math.min(run.end, l.end);
				Paint p = d.paints[r];
				for (int i = a; i < b; i++) {
					int j = i;
					while (j < b && s.charAt(j) != '\t') {
						j++;
					}
					if (j > i) {
						WordText.Link link = linkAt(t, i);
						int color = p.getColor();
						if (link != null) {
							p.setColor(link.visited ? 0xFF800080 : 0xFF0000EE);
							p.setUnderlineText(true);
						}
						c.drawText(s, i, j, x + l.xs[i - l.start], y + l.base, p);
						p.setColor(color);
						p.setUnderlineText(run.underline);
					}
					i = j;
				}
			}
			if (marks && d.showCaret && d.selStart == d.selEnd && d.selStart >= l.start && d.selStart <= l.end && lineAt(d, d.selStart) == l) {
				fill.setColor(Color.BLACK);
				float cx = x + l.xs[d.selStart - l.start];
				c.drawRect(cx, y + l.y, cx + 15, y + l.y + l.h, fill);
			}
		}
		Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		stroke.setStyle(Paint.Style.STROKE);
		float pt = pageTop(d, page);
		c.save();
		c.translate(-GAP, -pt);
		for (Shape sh : d.shapes) {
			if (sh.bounds.bottom >= pt && sh.bounds.top <= pt + t.pageHeight) {
				stroke.setColor(sh.color);
				stroke.setStrokeWidth(sh.width);
				stroke.setStrokeCap(sh.cap);
				c.drawPath(sh.path, stroke);
				if (marks && sh.id == d.shapeSel) {
					stroke.setColor(0xFF33B5E5);
					stroke.setStrokeWidth(20);
					c.drawRect(sh.bounds, stroke);
				}
			}
		}
		c.restore();
	}

	private static void highlight(Canvas c, Line l, float x, float y, int from, int to, Paint p) {
		int a = Math.max(from, l.start), b = Math.min(to, l.end);
		if (a < b) {
			c.drawRect(x + l.xs[a - l.start], y + l.y, x + l.xs[b - l.start], y + l.y + l.h, p);
		}
	}

	private static WordText.Link linkAt(WordText t, int offset) {
		for (WordText.Link l : t.links) {
			if (offset >= l.start && offset < l.end) {
				return l;
			}
		}
		return null;
	}

	// ---- selection

	/** Keeps a screen point; selectPosition then puts the caret, or a word with hit, there. */
	public void informPosition(int docType, int docId, float x, float y, boolean hitSelection, boolean paragraph, boolean notify) {
		// paragraph and notify are ignored in this stub. Only the point and the word flag are
		// kept.
		Doc d = doc(docId);
		d.pointX = x;
		d.pointY = y;
		d.pointWord = hitSelection;
	}

	public void selectPosition(int docType, int docId) {
		Doc d = doc(docId);
		d.shapeSel = shapeAt(d, d.pointX, d.pointY);
		int at = hit(d, d.pointX, d.pointY);
		d.selStart = d.selEnd = at;
		if (d.pointWord && d.shapeSel == -1) {
			String s = d.text.text.toString();
			while (d.selStart > 0 && Character.isLetterOrDigit(s.charAt(d.selStart - 1))) {
				d.selStart--;
			}
			while (d.selEnd < s.length() && Character.isLetterOrDigit(s.charAt(d.selEnd))) {
				d.selEnd++;
			}
		}
		d.owner.onPositionSelected();
	}

	/** 0 for none or a caret, 1 for a shape, 6 for text. */
	public int getSelectionType(int docId) {
		Doc d = doc(docId);
		return d.shapeSel != -1 ? 1 : d.selStart != d.selEnd ? 6 : 0;
	}

	public boolean hasSelection(int docId) {
		Doc d = doc(docId);
		return d.selStart != d.selEnd;
	}

	public void setRange(int docId, int start, int end) {
		Doc d = doc(docId);
		int n = d.text.text.length();
		d.selStart = Math.max(0, Math.min(start, n));
		d.selEnd = Math.max(d.selStart, Math.min(end, n));
		d.shapeSel = -1;
	}

	public void getRange(int docId, Range out) {
		Doc d = doc(docId);
		out.mValid = true;
		out.mStart = d.selStart;
		out.mEnd = d.selEnd;
	}

	/** The screen bounds of the selection's start or end. */
	public void modelToScreen(int docId, boolean start, Bounds out) {
		Doc d = doc(docId);
		caretBounds(d, start ? d.selStart : d.selEnd, out);
	}

	/** Moves one end of the selection to a screen point; false if it would pass the other end. */
	public boolean moveSelectionHandler(int docId, float x, float y, int type, boolean start) {
		Doc d = doc(docId);
		int at = hit(d, x, y);
		if (start ? at >= d.selEnd : at <= d.selStart) {
			return false;
		}
		if (start) {
			d.selStart = at;
		} else {
			d.selEnd = at;
		}
		return true;
	}

	/** Copies the selected text to the clipboard and tells the document how long it is. */
	public void copyContents(int docType, int docId) {
		Doc d = doc(docId);
		String s = d.text.text.substring(d.selStart, d.selEnd);
		// The clipboard is written only when the owner is a Context. The length is reported either
		// way.
		if (d.context != null) {
			ClipboardManager cm = (ClipboardManager) d.context.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setPrimaryClip(ClipData.newHtmlText("write", s, "<p>" + android.text.Html.escapeHtml(s) + "</p>"));
		}
		d.owner.onReadyInternalClip(1, s.length());
	}

	// ---- find

	/** Finds key: command 3 from the current page, 1 the next hit, 2 the previous. */
	public void find(int docId, String key, boolean matchCase, boolean wholeWord, int command) {
		Doc d = doc(docId);
		d.owner.onFindStarted(d.pages);
		d.hits.clear();
		String s = d.text.text.toString(), k = key;
		if (!matchCase) {
			s = s.toLowerCase(Locale.ROOT);
			k = key.toLowerCase(Locale.ROOT);
		}
		Matcher m = Pattern.compile((wholeWord ? "\\b" : "") + Pattern.quote(k) + (wholeWord ? "\\b" : "")).matcher(s);
		while (!k.isEmpty() && m.find()) {
			d.hits.add(m.start());
		}
		if (d.hits.isEmpty()) {
			d.selStart = d.selEnd;
		} else {
			int from = command == 3 ? firstOffsetOfPage(d, d.currentPage) : d.selStart;
			int pick = -1;
			for (int i = 0; i < d.hits.size(); i++) {
				int h = d.hits.get(i);
				if (command == 2 ? h < from : command == 1 ? h > from : h >= from) {
					pick = command == 2 || pick == -1 ? i : pick;
				}
			}
			pick = pick != -1 ? pick : command == 2 ? d.hits.size() - 1 : 0;
			d.selStart = d.hits.get(pick);
			d.selEnd = d.selStart + key.length();
			show(d, d.selStart);
		}
		d.owner.onFindFinished(docId, d.hits.size());
	}

	private static int firstOffsetOfPage(Doc d, int page) {
		for (Line l : d.lines) {
			if (l.page == page) {
				return l.start;
			}
		}
		return 0;
	}

	/** Scrolls so that offset shows, if it does not. */
	private void show(Doc d, int offset) {
		Bounds b = new Bounds();
		caretBounds(d, offset, b);
		if (b.top < 0 || b.bottom > d.viewH || b.left < 0 || b.left > d.viewW) {
			float x = d.posX, y = d.posY;
			d.posY += b.top - d.viewH / 3;
			d.posX += b.left < 0 || b.left > d.viewW ? b.left - d.viewW / 2 : 0;
			moved(d, x, y);
		}
	}

	// ---- hyperlinks

	public boolean isHyperlink(int docType, int docId) {
		Doc d = doc(docId);
		return linkAt(d.text, d.selStart) != null;
	}

	public HyperlinkInfo getHyperlinkInfo(int docType, int docId, boolean withText) {
		WordText.Link l = linkAt(doc(docId).text, doc(docId).selStart);
		return l == null ? new HyperlinkInfo(0, null) : new HyperlinkInfo(l.type, l.data);
	}

	public void visitHyperlink(int docType, int docId) {
		WordText.Link l = linkAt(doc(docId).text, doc(docId).selStart);
		if (l != null) {
			l.visited = true;
		}
	}

	public void goToBookmark(int docId, String name) {
		Doc d = doc(docId);
		Integer at = d.text.bookmarks.get(name);
		if (at != null) {
			d.selStart = d.selEnd = at;
			show(d, at);
		}
	}

	// ---- comments

	private static int noteAt(Doc d, int offset) {
		List<WordText.Note> notes = d.text.notes;
		for (int i = 0; i < notes.size(); i++) {
			if (offset >= notes.get(i).start && offset <= notes.get(i).end) {
				return i;
			}
		}
		return -1;
	}

	public boolean isComment(int docId) {
		return getCommentIndex(docId) != -1;
	}

	public int getCommentIndex(int docId) {
		Doc d = doc(docId);
		return noteAt(d, d.selStart);
	}

	public boolean getCommentInfo(int docId, int index, CommentInfo out) {
		List<WordText.Note> notes = doc(docId).text.notes;
		if (index < 0 || index >= notes.size()) {
			return false;
		}
		WordText.Note n = notes.get(index);
		out.data = n.text;
		out.initial = n.initial;
		out.index = index;
		out.total = notes.size();
		return true;
	}

	/** Comments the selection, or the word at the caret. */
	public void insertComment(int docId, String author, String initial, String text, boolean notify) {
		Doc d = doc(docId);
		edit(d);
		WordText.Note n = new WordText.Note();
		String s = d.text.text.toString();
		n.start = d.selStart;
		n.end = d.selEnd;
		boolean caret = n.start == n.end;
		while (caret && n.start > 0 && Character.isLetterOrDigit(s.charAt(n.start - 1))) {
			n.start--;
		}
		while (n.end < s.length() - 1 && (n.end == n.start || Character.isLetterOrDigit(s.charAt(n.end)))) {
			n.end++;
		}
		n.author = author;
		n.initial = WordText.initials(initial);
		n.text = text;
		int i = 0;
		while (i < d.text.notes.size() && d.text.notes.get(i).start <= n.start) {
			i++;
		}
		d.text.notes.add(i, n);
	}

	public void modifyComment(int docId, int index, String text) {
		Doc d = doc(docId);
		if (index >= 0 && index < d.text.notes.size()) {
			edit(d);
			d.text.notes.get(index).text = text;
		}
	}

	public void deleteComment(int docId, int index) {
		Doc d = doc(docId);
		if (index >= 0 && index < d.text.notes.size()) {
			edit(d);
			d.text.notes.remove(index);
		}
	}

	/** Goes to a comment (what 5): number n with direction 0, n on with 1, n back with 2. */
	public void goToWhatNumber(int docType, int docId, int what, int n, int direction) {
		Doc d = doc(docId);
		int count = d.text.notes.size();
		if (what != 5 || count == 0) {
			return;
		}
		int i = direction == 0 ? n : direction == 1 ? d.currentNote + n : d.currentNote - n;
		d.currentNote = ((i % count) + count) % count;
		d.selStart = d.selEnd = d.text.notes.get(d.currentNote).start;
		show(d, d.selStart);
	}

	// ---- scribble shapes

	private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

	/**
	 * Adds a scribble shape written by ScribbleShapeWriter: its points are view pixels at the
	 * current zoom and position. x and y are where the stroke started, in twips.
	 */
	public void insertScribbleShape(int docType, int docId, float x, float y, String value, int capStyle, boolean closed) {
		// x and y are ignored in this stub: the shape's place comes only from its path points.
		Doc d = doc(docId);
		edit(d);
		Shape sh = new Shape();
		sh.id = d.nextShape++;
		sh.cap = capStyle == 0 ? Paint.Cap.ROUND : capStyle == 1 ? Paint.Cap.SQUARE : Paint.Cap.BUTT;
		sh.color = (int) Long.parseLong(attribute(value, "strokecolor", "#FF000000").substring(1), 16);
		float f = factor(d), cx = centre(d);
		sh.width = Float.parseFloat(attribute(value, "strokeweight", "1")) / ppt();
		String path = attribute(value, "path", "");
		boolean move = true;
		for (String part : path.split("(?=[mlxe])")) {
			if (part.startsWith("x")) {
				sh.path.close();
				continue;
			}
			move = part.startsWith("m") || (move && !part.startsWith("l"));
			Matcher m = NUMBER.matcher(part);
			while (m.find()) {
				float px = (Float.parseFloat(m.group()) + d.posX - cx) / f;
				if (!m.find()) {
					break;
				}
				float py = (Float.parseFloat(m.group()) + d.posY) / f;
				if (move) {
					sh.path.moveTo(px, py);
				} else {
					sh.path.lineTo(px, py);
				}
				move = false;
			}
		}
		if (closed) {
			sh.path.close();
		}
		sh.closed = closed;
		sh.path.computeBounds(sh.bounds, true);
		d.shapes.add(sh);
		d.owner.onShapeInserted(0, sh.id);
	}

	/**
	 * rotation, flipped, the arrow flags and story are ignored in this stub. Only shape types 1
	 * and 3 give a closed path.
	 */
	public void insertScribbleShapeEx(int docType, int docId, float x, float y, String value, int capStyle, int shapeType,
			float rotation, boolean flipped, boolean arrowFirst, boolean arrowLast, int story) {
		insertScribbleShape(docType, docId, x, y, value, capStyle, shapeType == 1 || shapeType == 3);
	}

	private static String attribute(String value, String name, String otherwise) {
		Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(value);
		return m.find() ? m.group(1) : otherwise;
	}

	private static int shapeAt(Doc d, float sx, float sy) {
		float f = factor(d), tx = (sx + d.posX - centre(d)) / f, ty = (sy + d.posY) / f, slop = 20 / f;
		for (int i = d.shapes.size() - 1; i >= 0; i--) {
			RectF b = d.shapes.get(i).bounds;
			if (tx >= b.left - slop && tx <= b.right + slop && ty >= b.top - slop && ty <= b.bottom + slop) {
				return d.shapes.get(i).id;
			}
		}
		return -1;
	}

	/**
	 * This stub has no text boxes in shapes, so mHasTextbox is always false.
	 */
	public void checkShape(int docId, float x, float y, ShapeInfo out) {
		out.mId = shapeAt(doc(docId), x, y);
		out.mHasTextbox = false;
	}

	public void getSelectedShapeInfo(int docId, ShapeInfo out) {
		out.mId = doc(docId).shapeSel;
		out.mHasTextbox = false;
	}

	/** Tables are read as plain paragraphs, so no table handle is ever hit. */
	public int checkTableHandler(int docId, float x, float y) {
		return -1;
	}

	/**
	 * storyId, count and notify are ignored in this stub: at most the one shape with shapeId is
	 * removed.
	 */
	public void removeShape(int docId, int storyId, int shapeId, int count, boolean notify) {
		Doc d = doc(docId);
		for (int i = 0; i < d.shapes.size(); i++) {
			if (d.shapes.get(i).id == shapeId) {
				edit(d);
				d.shapes.remove(i);
				break;
			}
		}
	}

	// ---- undo

	private static Object[] state(Doc d) {
		List<WordText.Note> notes = new ArrayList<WordText.Note>();
		for (WordText.Note n : d.text.notes) {
			notes.add(n.copy());
		}
		return new Object[] { notes, new ArrayList<Shape>(d.shapes) };
	}

	@SuppressWarnings("unchecked")
	private static void restore(Doc d, Object[] state) {
		d.text.notes = (List<WordText.Note>) state[0];
		d.shapes = (List<Shape>) state[1];
	}

	private static void edit(Doc d) {
		d.undo.push(state(d));
		d.redo.clear();
	}

	public boolean canUndo(int docId) {
		return !doc(docId).undo.isEmpty();
	}

	public boolean canRedo(int docId) {
		return !doc(docId).redo.isEmpty();
	}

	/**
	 * count and notify are ignored in this stub: each call undoes a single step. Only comments and
	 * shapes are restored, because the text itself is never edited.
	 */
	public void undo(int docType, int docId, int count, boolean notify) {
		Doc d = doc(docId);
		if (!d.undo.isEmpty()) {
			d.redo.push(state(d));
			restore(d, d.undo.pop());
			d.owner.onUndoRedo(true, 1);
		}
	}

	public void redo(int docType, int docId, int count, boolean notify) {
		Doc d = doc(docId);
		if (!d.redo.isEmpty()) {
			d.undo.push(state(d));
			restore(d, d.redo.pop());
			d.owner.onUndoRedo(false, 1);
		}
	}
}
