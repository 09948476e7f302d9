/*
 * Converts a presentation parsed by Apache POI into the ShowDoc model. read opens the file, maps
 * open failures to load error codes and hands the SlideShow to build, which walks the slides in
 * order. Each slide pulls in its layout and master through layout and master, which cache them per
 * POI sheet so that each sheet is converted once. fill converts a sheet's background and shapes
 * through shape, which recurses into groups and hands off to format, table, text and paragraphs.
 * Slides, layouts, masters and notes all draw ids from the one counter nextId, and every POI point
 * value is multiplied by 20 to get twips.
 */
package com.tf.show.filter;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeGroup;
import com.tf.show.doc.AbbreviatedName;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.Notes;
import com.tf.show.doc.ShowComment;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTransition;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STTransitionSpeed;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.util.RecordFactory;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.OldFileFormatException;
import org.apache.poi.common.usermodel.fonts.FontInfo;
import org.apache.poi.hslf.record.RecordTypes;
import org.apache.poi.hslf.record.SSSlideInfoAtom;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.sl.draw.DrawPaint;
import org.apache.poi.sl.usermodel.Background;
import org.apache.poi.sl.usermodel.Comment;
import org.apache.poi.sl.usermodel.Insets2D;
import org.apache.poi.sl.usermodel.MasterSheet;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.sl.usermodel.PictureShape;
import org.apache.poi.sl.usermodel.Placeholder;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.Sheet;
import org.apache.poi.sl.usermodel.SimpleShape;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.StrokeStyle;
import org.apache.poi.sl.usermodel.TableShape;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.TextRun;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.sl.usermodel.VerticalAlignment;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a .ppt or .pptx file into a {@link ShowDoc}. Apache POI parses the file; this turns its
 * masters, layouts, slides, shapes (with bounds, fills, lines, text, pictures and tables), notes
 * and comments into the presentation model, in twips.
 */
public final class ShowImporter {
	private final ShowDoc doc;
	/**
	 * Keyed by the POI sheet object, so slides that share a sheet share one converted Master or
	 * Layout.
	 */
	private final HashMap masters = new HashMap();
	private final HashMap layouts = new HashMap();
	/**
	 * The next free id for any slide, layout, master or notes. It starts at 1 and only ever
	 * increases.
	 */
	private int nextId = 1;

	private ShowImporter(ShowDoc doc) {
		this.doc = doc;
	}

	/**
	 * Reads the file into the empty document.
	 * @throws FileNotFoundException when there is no such file
	 * @throws ShowFilterException when the file is no presentation that can be read
	 */
	public static ShowDoc read(File file, ShowDoc doc) throws IOException, ShowFilterException {
		// isFile is false for directories too, so they also end here.
		if (!file.isFile())
			throw new FileNotFoundException(file.getPath());
		SlideShow<?, ?> show;
		try {
			// The password is null and the file is opened read-only.
			show = SlideShowFactory.create(file, null, true);
		} catch (EncryptedDocumentException e) {
			throw new ShowFilterException(1012, e);
		} catch (OldFileFormatException e) {
			throw new ShowFilterException(1007, e);
		} catch (IOException | RuntimeException e) {
			throw new ShowFilterException(1003, e);
		}
		try {
			// Any runtime failure while converting is reported as code 1003. The finally block
			// closes the POI show on success and on failure alike.
			return new ShowImporter(doc).build(show);
		} catch (RuntimeException e) {
			throw new ShowFilterException(1003, e);
		} finally {
			show.close();
		}
	}

	private ShowDoc build(SlideShow<?, ?> show) {
		// Converts page points to twips; for example, 720 × 540 points becomes 14400 × 10800.
		Dimension page = show.getPageSize();
		doc.getPageSetup()._paperSize.setSize(page.width * 20, page.height * 20);
		doc.fontCollection = (FontCollection) RecordFactory.createRecord(2005);
		// Fonts whose typeface is null are not added.
		for (FontInfo f : show.getFonts())
			if (f.getTypeface() != null)
				doc.addFont(f.getTypeface());
		for (org.apache.poi.sl.usermodel.Slide<?, ?> s : show.getSlides()) {
			// The slide takes its id before layout(parent) runs. For a first slide, that gives the
			// slide id 1, its layout 2 and its master 3. Registration runs the other way round:
			// the master first, then the layout, and the slide last.
			Slide slide = new Slide(doc, nextId++);
			MasterSheet<?, ?> parent = s.getMasterSheet();
			if (parent != null)
				slide.setParentId(layout(parent).slideId);
			fill(slide, s, false);
			slide.setHidden(s.isHidden());
			slide.setTitle(s.getTitle());
			slide.setTransition(transition(s));
			// Notes draw their id from the same counter, after any layout and master the slide
			// created.
			if (s.getNotes() != null)
				slide.setNotes(notes(s.getNotes()));
			for (Comment c : s.getComments())
				slide.getComments().add(comment(slide, c));
			doc.registerSlide(slide);
		}
		return doc;
	}

	/**
	 * The slide's transition: its effect, speed and the time after which the show moves on, from
	 * the .pptx p:transition element or the .ppt slide show info record; null when it has none.
	 */
	private static SlideTransition transition(org.apache.poi.sl.usermodel.Slide<?, ?> s) {
		SlideTransition t = new SlideTransition();
		if (s instanceof XSLFSlide) {
			// the slide's p:transition, or those that an mc:AlternateContent holds (its fallback last)
			org.w3c.dom.NodeList all = ((org.w3c.dom.Element) ((XSLFSlide) s).getXmlObject().getDomNode())
					.getElementsByTagNameNS("http://schemas.openxmlformats.org/presentationml/2006/main", "transition");
			// Every transition element found is applied in turn, so each later one overwrites the
			// speed, time and effect that earlier ones set.
			for (int i = 0; i < all.getLength(); i++) {
				org.w3c.dom.Element e = (org.w3c.dom.Element) all.item(i);
				if (e.hasAttribute("spd"))
					t.setTransitionSpeed(STTransitionSpeed.valueOf(e.getAttribute("spd")));
				if (e.hasAttribute("advTm"))
					t.setAdvanceAfterTime(Long.valueOf(e.getAttribute("advTm")));
				// Sound and extension children are skipped; among the remaining child elements,
				// the last one sets the effect.
				for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
					if (c instanceof org.w3c.dom.Element && !"sndAc".equals(c.getLocalName()) && !"extLst".equals(c.getLocalName()))
						t.setEffect(new DocElement(c.getLocalName()));
			}
		} else if (s instanceof HSLFSlide) {
			SSSlideInfoAtom info = (SSSlideInfoAtom) ((HSLFSlide) s).getSlideRecord().findFirstOfType(RecordTypes.SSSlideInfoAtom.typeID);
			// Without the info record there is no transition at all, so the method returns before
			// building one.
			if (info == null)
				return null;
			// effect 6 fades, the others move the slide in; speed 0 slow, 1 medium, 2 fast
			if (info.getEffectType() != 0)
				t.setEffect(new DocElement(info.getEffectType() == 6 ? "fade" : "push"));
			// Clamps the speed into 0..2 before indexing values(); for example, 5 becomes 2 and -1
			// becomes 0.
			t.setTransitionSpeed(STTransitionSpeed.values()[Math.max(0, Math.min(2, info.getSpeed()))]);
			// The slide time is taken only when the auto-advance bit is set.
			if (info.getEffectTransitionFlagByBit(SSSlideInfoAtom.AUTO_ADVANCE_BIT))
				t.setAdvanceAfterTime(Long.valueOf(info.getSlideTime()));
		}
		// The result is null whenever t.element is still null at the end, for example for a .pptx
		// slide with no transition child or a .ppt slide with effect type 0.
		return t.element == null ? null : t;
	}

	/** the layout of a slide's master sheet; a master without layouts gets a plain one */
	private Layout layout(MasterSheet<?, ?> sheet) {
		Layout layout = (Layout) layouts.get(sheet);
		if (layout == null) {
			// When the sheet has no master sheet of its own, the sheet itself becomes the master
			// and the layout stays without shapes. Otherwise the sheet's shapes fill the layout
			// and its master sheet becomes the master.
			MasterSheet<?, ?> up = sheet.getMasterSheet();
			// The layout takes its id before master(...) runs, so a newly made layout's id is
			// lower than its newly made master's.
			layout = new Layout(doc, nextId++);
			layout.setParentId(master(up != null ? up : sheet).slideId);
			if (up != null)
				fill(layout, sheet, true);
			layouts.put(sheet, layout);
			doc.registerSlide(layout);
		}
		return layout;
	}

	private Master master(MasterSheet<?, ?> sheet) {
		Master master = (Master) masters.get(sheet);
		if (master == null) {
			master = new Master(doc, nextId++);
			fill(master, sheet, true);
			masters.put(sheet, master);
			doc.registerSlide(master);
		}
		return master;
	}

	/** the background and shapes of a sheet; masters and layouts leave out their placeholders */
	private void fill(Slide slide, Sheet<?, ?> sheet, boolean master) {
		Background<?, ?> bg = sheet.getBackground();
		// Only a solid background paint yields a colour; any other paint, or no background, leaves
		// the sheet without a FILL_FORMAT property.
		Color c = bg == null || bg.getFillStyle() == null ? null : color(bg.getFillStyle().getPaint());
		if (c != null) {
			FillFormat fill = new FillFormat();
			fill.setFillColor(new MSOColor(c));
			slide.getProperties().put(IShape.FILL_FORMAT, fill);
		}
		slide.followMasterGraphics = sheet.getFollowMasterGraphics();
		ShapeGroup group = slide.getShapeGroup();
		for (Shape<?, ?> s : sheet.getShapes()) {
			// Placeholders are left out only when converting masters and layouts; slides keep
			// theirs.
			if (master && s instanceof SimpleShape && ((SimpleShape<?, ?>) s).isPlaceholder())
				continue;
			// Top-level shapes get no group rectangle, so shape gives them absolute twip bounds.
			IShape shape = shape(s, s.getAnchor(), null, null);
			if (shape != null) {
				// Top-level shapes are contained by the slide; shape sets the group as container
				// for the children of groups.
				shape.setContainer(slide);
				group.add(shape);
			}
		}
		// Called only after every shape has been added to the group.
		slide.update();
	}

	/**
	 * @param abs the shape's rectangle on the page, in points
	 * @param groupAbs the rectangle of the group that holds it, or null at the top
	 */
	private IShape shape(Shape<?, ?> s, Rectangle2D abs, Rectangle2D groupAbs, GroupShape parent) {
		IShape shape;
		if (s instanceof org.apache.poi.sl.usermodel.GroupShape) {
			org.apache.poi.sl.usermodel.GroupShape<?, ?> g = (org.apache.poi.sl.usermodel.GroupShape<?, ?>) s;
			GroupShape group = new GroupShape();
			// The interior anchor is the coordinate space in which the children's anchors are
			// given.
			Rectangle2D in = g.getInteriorAnchor();
			for (Shape<?, ?> child : g.getShapes()) {
				Rectangle2D a = child.getAnchor();
				// An interior width or height of 0 uses a scale of 1 instead of dividing by zero.
				double sx = in.getWidth() == 0 ? 1 : abs.getWidth() / in.getWidth();
				double sy = in.getHeight() == 0 ? 1 : abs.getHeight() / in.getHeight();
				// Worked example: a group at (100,100) of size 200×100 with interior (0,0,400,200)
				// gives sx = sy = 0.5. A child anchor of (40,20,80,40) then maps to the page
				// rectangle (120,110,40,20).
				Rectangle2D ca = new Rectangle2D.Double(abs.getX() + (a.getX() - in.getX()) * sx,
						abs.getY() + (a.getY() - in.getY()) * sy, a.getWidth() * sx, a.getHeight() * sy);
				// The group's own page rectangle is passed down as groupAbs, so each child's
				// bounds are relative to its immediate group.
				IShape cs = shape(child, ca, abs, group);
				if (cs != null)
					group.getChildren().add(cs);
			}
			shape = group;
		} else if (s instanceof PictureShape) {
			PictureData data = ((PictureShape<?, ?>) s).getPictureData();
			shape = new DefaultShape();
			// Every picture gets the fixed shape type 75. A picture with no data gets no blip
			// format.
			shape.setShapeType(75);
			if (data != null) {
				BlipFormat blip = new BlipFormat();
				blip.setBlipIndex(doc.getPictureStorage().addPicture(data.getData(), data.getType().nativeId));
				shape.put(IShape.BLIP_FORMAT, blip);
			}
		} else if (s instanceof TableShape) {
			shape = table((TableShape<?, ?>) s);
		} else if (s instanceof SimpleShape) {
			shape = new DefaultShape();
			org.apache.poi.sl.usermodel.ShapeType type = ((SimpleShape<?, ?>) s).getShapeType();
			// A missing shape type becomes 1; otherwise POI's native id is used.
			shape.setShapeType(type == null ? 1 : type.nativeId);
		} else {
			// Shapes of any other kind are dropped, and callers skip the null.
			return null;
		}
		shape.setShapeID(s.getShapeId());
		// Continuing the example, the child's ratios within its group are (120-100)/200 = 0.1,
		// 0.1, (160-100)/200 = 0.3 and 0.3.
		if (groupAbs == null)
			shape.setBounds(new RectangularBounds(twips(abs)));
		else
			shape.setBounds(new ChildBounds(new RatioBounds((abs.getX() - groupAbs.getX()) / groupAbs.getWidth(),
					(abs.getY() - groupAbs.getY()) / groupAbs.getHeight(), (abs.getMaxX() - groupAbs.getX()) / groupAbs.getWidth(),
					(abs.getMaxY() - groupAbs.getY()) / groupAbs.getHeight())));
		if (parent != null)
			shape.setContainer(parent);
		// Tables skip format and text here because table() has already handled their cells' fills
		// and text.
		if (s instanceof SimpleShape && !(s instanceof TableShape))
			format(shape, (SimpleShape<?, ?>) s);
		if (s instanceof TextShape && !(s instanceof TableShape)) {
			ShowClientTextbox box = text((TextShape<?, ?>) s);
			// A box is kept for text or for any placeholder, so an empty placeholder still carries
			// a text box with its placeholder id.
			if (box.doc.getLength() > 0 || box.placeholder != ShowClientTextbox.NONE) {
				box.doc.setShape(shape);
				shape.setClientTextbox(box);
			}
		}
		return shape;
	}

	private void format(IShape shape, SimpleShape<?, ?> s) {
		shape.setRotation(s.getRotation());
		shape.setFlipH(s.getFlipHorizontal());
		shape.setFlipV(s.getFlipVertical());
		FillFormat fill = new FillFormat();
		Color fc = s.getFillColor();
		// A colour is stored even when it is fully transparent; only the filled flag depends on
		// alpha.
		fill.setFilled(fc != null && fc.getAlpha() > 0);
		if (fc != null)
			fill.setFillColor(new MSOColor(fc));
		shape.setFillFormat(fill);
		LineFormat line = new LineFormat();
		StrokeStyle stroke = s.getStrokeStyle();
		// A stroke whose paint is not solid gives no colour, so the shape ends up without a line.
		Color lc = stroke == null ? null : color(stroke.getPaint());
		line.setLined(lc != null && lc.getAlpha() > 0);
		if (lc != null) {
			line.setLineColor(new MSOColor(lc));
			// A stroke width of 0 or less becomes 0.75.
			line.setWidth(stroke.getLineWidth() > 0 ? stroke.getLineWidth() : 0.75);
		}
		shape.setLineFormat(line);
	}

	private ShowTableShape table(TableShape<?, ?> t) {
		ShowTableShape table = new ShowTableShape(t.getNumberOfRows(), t.getNumberOfColumns());
		for (int c = 0; c < table.getColumnCount(); c++)
			table.columnWidths[c] = (int) Math.round(t.getColumnWidth(c) * 20);
		for (int r = 0; r < table.getRowCount(); r++) {
			table.rowHeights[r] = (int) Math.round(t.getRowHeight(r) * 20);
			for (int c = 0; c < table.getColumnCount(); c++) {
				org.apache.poi.sl.usermodel.TableCell<?, ?> pc = t.getCell(r, c);
				TableCell cell = table.getCell(r, c);
				// A grid position with no POI cell is marked as covered, keeps rowSpan 1 and keeps
				// its empty text.
				if (pc == null) {
					cell.gridSpan = 0;
					continue;
				}
				// A cell merged into another gets 0. Otherwise the span is at least 1, so a POI
				// span of 0 still counts as one column.
				cell.gridSpan = pc.isMerged() ? 0 : Math.max(1, pc.getGridSpan());
				cell.rowSpan = Math.max(1, pc.getRowSpan());
				Color fc = pc.getFillColor();
				if (fc != null) {
					cell.fill = new FillFormat();
					cell.fill.setFillColor(new MSOColor(fc));
				}
				// Cell text goes through the same paragraph conversion as shape text.
				paragraphs(pc, cell.getTextBody().doc);
			}
		}
		return table;
	}

	private ShowClientTextbox text(TextShape<?, ?> s) {
		ShowClientTextbox box = new ShowClientTextbox(new DefaultStyledDocument());
		Placeholder p = s instanceof SimpleShape ? ((SimpleShape<?, ?>) s).getPlaceholder() : null;
		// CONTENT is treated as BODY; any other placeholder type maps to OTHER.
		box.placeholder = p == null ? ShowClientTextbox.NONE
				: p == Placeholder.TITLE ? ShowClientTextbox.TITLE
				: p == Placeholder.CENTERED_TITLE ? ShowClientTextbox.CENTER_TITLE
				: p == Placeholder.SUBTITLE ? ShowClientTextbox.SUBTITLE
				: p == Placeholder.BODY || p == Placeholder.CONTENT ? ShowClientTextbox.BODY : ShowClientTextbox.OTHER;
		VerticalAlignment va = s.getVerticalAlignment();
		// 0 also covers a null alignment or any alignment other than middle and bottom.
		box.verticalAlignment = va == VerticalAlignment.MIDDLE ? 1 : va == VerticalAlignment.BOTTOM ? 2 : 0;
		Insets2D in = s.getInsets();
		// The array order is left, top, right, bottom, in twips truncated toward zero. Without
		// insets, the box keeps whatever it had before.
		if (in != null)
			box.insets = new int[] { (int) (in.left * 20), (int) (in.top * 20), (int) (in.right * 20), (int) (in.bottom * 20) };
		box.wordWrap = s.getWordWrap();
		paragraphs(s, box.doc);
		return box;
	}

	private void paragraphs(TextShape<?, ?> s, DefaultStyledDocument d) {
		for (TextParagraph<?, ?, ?> p : s.getTextParagraphs()) {
			// Each POI paragraph becomes one document paragraph. The first appendParagraph
			// replaces the empty starting paragraph's attributes, and each later one adds a '\n'.
			TextAttributeSet pa = new TextAttributeSet();
			TextParagraph.TextAlign align = p.getTextAlign();
			TextAttributes.setAlignment(pa, align == TextParagraph.TextAlign.CENTER ? 1
					: align == TextParagraph.TextAlign.RIGHT ? 2 : align == TextParagraph.TextAlign.JUSTIFY ? 3 : 0);
			TextAttributes.setLevel(pa, p.getIndentLevel());
			TextParagraph.BulletStyle bullet = p.getBulletStyle();
			// A bullet is set only for a non-empty character, so a paragraph without one inherits
			// its bullet.
			if (bullet != null && bullet.getBulletCharacter() != null && bullet.getBulletCharacter().length() > 0)
				TextAttributes.setBullet(pa, bullet.getBulletCharacter());
			d.appendParagraph(pa);
			for (TextRun r : p.getTextRuns()) {
				String t = r.getRawText();
				// Runs with null or empty text are skipped; a paragraph with none stays an empty
				// paragraph.
				if (t == null || t.length() == 0)
					continue;
				TextAttributeSet ra = new TextAttributeSet();
				// Bold and italic are always stored, even as false, so they override the paragraph
				// and base styles. Size, colour and font are stored only when POI gives them, so
				// otherwise they are inherited.
				TextAttributes.setBold(ra, r.isBold());
				TextAttributes.setItalic(ra, r.isItalic());
				TextAttributes.setUnderline(ra, r.isUnderlined());
				// Stored directly as kind 1, and only when the run is struck through.
				if (r.isStrikethrough())
					ra.addAttribute(TextAttributes.STRIKETHROUGH, Integer.valueOf(1));
				Double size = r.getFontSize();
				if (size != null)
					TextAttributes.setFontSize(ra, size.floatValue());
				Color c = color(r.getFontColor());
				if (c != null)
					TextAttributes.setColor(ra, new MSOColor(c));
				if (r.getFontFamily() != null)
					TextAttributes.setFontIndex(ra, doc.addFont(r.getFontFamily()));
				if (r.isSuperscript() || r.isSubscript())
					TextAttributes.setBaselineShift(ra, r.isSuperscript() ? 30 : -25);
				d.appendRun(t, ra);
			}
		}
	}

	/** the notes text: that of the body placeholders, else of all the notes' text boxes */
	private Notes notes(org.apache.poi.sl.usermodel.Notes<?, ?> n) {
		Notes notes = new Notes(doc, nextId++);
		StringBuilder sb = new StringBuilder();
		// Text from BODY placeholders is collected first.
		for (Shape<?, ?> s : n.getShapes())
			if (s instanceof TextShape && ((SimpleShape<?, ?>) s).getPlaceholder() == Placeholder.BODY)
				lines(((TextShape<?, ?>) s).getTextParagraphs(), sb);
		// Only when the body placeholders gave nothing is the text of every text box on the notes
		// used.
		if (sb.length() == 0)
			for (List<? extends TextParagraph<?, ?, ?>> box : n.getTextParagraphs())
				lines(box, sb);
		notes.setText(sb.toString());
		return notes;
	}

	private static void lines(List<? extends TextParagraph<?, ?, ?>> paragraphs, StringBuilder sb) {
		for (TextParagraph<?, ?, ?> p : paragraphs) {
			StringBuilder line = new StringBuilder();
			for (TextRun r : p.getTextRuns())
				if (r.getRawText() != null)
					line.append(r.getRawText());
			// Empty paragraphs are dropped, and '\n' goes only between kept lines; for example,
			// "A", "" and "B" give "A\nB".
			if (line.length() > 0)
				sb.append(sb.length() > 0 ? "\n" : "").append(line);
		}
	}

	private ShowComment comment(Slide slide, Comment c) {
		// An author that is missing or empty is recorded under the name "?".
		String name = c.getAuthor() == null || c.getAuthor().isEmpty() ? "?" : c.getAuthor();
		int author = doc.findAuthorIndex(name);
		if (author == -1) {
			// A name not yet known gets the index one past the last author index, and empty
			// initials are stored as null.
			author = doc.getLastAuthorIndex() + 1;
			String initials = c.getAuthorInitials();
			doc.putAuthor(author, new AbbreviatedName(name, initials == null || initials.isEmpty() ? null : initials, author, 0));
		}
		// The pre-increment advances the stored author's counter, so comment numbers for one
		// author continue across slides.
		ShowComment comment = new ShowComment(slide, author, ++doc.getAuthor(author).lastCommentIndex);
		comment.setText(c.getText());
		comment.setDate(c.getDate());
		Point2D at = c.getOffset();
		if (at != null)
			comment.anchor = new java.awt.Point((int) (at.getX() * 20), (int) (at.getY() * 20));
		return comment;
	}

	private static Rectangle twips(Rectangle2D r) {
		// Each coordinate is rounded to the nearest twip separately.
		return new Rectangle((int) Math.round(r.getX() * 20), (int) Math.round(r.getY() * 20),
				(int) Math.round(r.getWidth() * 20), (int) Math.round(r.getHeight() * 20));
	}

	private static Color color(PaintStyle paint) {
		// Only solid paints give a colour, with the colour style's transforms applied; any other
		// paint, including null, gives null.
		return paint instanceof PaintStyle.SolidPaint ? DrawPaint.applyColorTransform(((PaintStyle.SolidPaint) paint).getSolidColor()) : null;
	}
}
