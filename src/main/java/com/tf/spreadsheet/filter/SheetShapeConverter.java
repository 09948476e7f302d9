/*
 * Builds the drawing records a BIFF writer needs from a book's shapes and pictures. convertBook
 * writes the book-wide group: a header atom listing, for each sheet with shapes, the 1024-id block
 * its ids sit in and how much of it is used, then the picture store and default options.
 * convertSheet writes one sheet's drawing, and addShapes walks its shape tree, asking the abstract
 * methods for anchors, client data and group headers. Both take the block from the sheet's highest
 * shape id, so they must see the same shapes, and every record is created through RecordFactory
 * with the document session.
 */
package com.tf.spreadsheet.filter;

import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.FlipInfo;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.RecordFactory;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.spreadsheet.doc.PictureStore;
import com.tf.spreadsheet.doc.SheetData;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;

/**
 * Turns the shapes of a workbook into drawing records: the book's drawing group (cluster table
 * and picture store) and each sheet's drawing (a group holding a container for each shape with
 * its id, options, anchor and client parts). The sheet kind chooses the anchors and client parts.
 */
public abstract class SheetShapeConverter {
	/** Blip record types by picture type (2 EMF ... 7 DIB), and the instance each is written with. */
	private static final int[] BLIP_TYPES = { 0, 0, 0xF01A, 0xF01B, 0xF01C, 0xF01D, 0xF01E, 0xF01F };
	/**
	 * Indexed by picture type like BLIP_TYPES; createBSE writes the entry shifted above the low
	 * four bits of the blip header's options.
	 */
	private static final int[] BLIP_INSTANCES = { 0, 0, 0x3D4, 0x216, 0x542, 0x46A, 0x6E0, 0x7A8 };
	/**
	 * Passed to RecordFactory for every record this class creates.
	 */
	private final BinaryInput session;
	protected byte[] buffer;
	protected int m_offset;
	/** The effect color a shape gets when its effects are baked into its picture: white. */
	protected int m_defaultColor = 0xFFFFFFFF;

	protected SheetShapeConverter(BinaryInput session) {
		this.session = session;
	}

	public final BinaryInput getDocumentSession() {
		return session;
	}

	public abstract MRecord createBounds(IShape shape);

	public abstract MRecord createClientData(IShape shape);

	/** The client text box atom of a shape with text, or null. */
	public abstract MRecord createClientTextbox(IShape shape);

	/**
	 * topGroup is true for a group that is not itself a child of another group.
	 */
	protected abstract MContainer createGroupHeader(GroupShape grp, FlipInfo flip, boolean topGroup);

	private static MAtom atom(int type, int instance, byte[] data) {
		// The anonymous subclass sets the body in an instance initializer, after the header has
		// been built with the body's length.
		return new MAtom(new MHeader(0, instance, type, data.length)) {
			{
				m_data = data;
			}
		};
	}

	private static void int4(ByteArrayOutputStream out, long v) {
		// Little-endian, lowest byte first, and write(int) keeps only the low 8 bits of each
		// shift, so 0x0102 gives 02 01 00 00.
		for (int i = 0; i < 4; i++)
			out.write((int) (v >> 8 * i));
	}

	/** The drawing group of the book: the cluster of each sheet, its pictures and default options. */
	public MContainer convertBook(CVBook book) {
		MContainer dgg = (MContainer) RecordFactory.create(0xF000, session);
		ByteArrayOutputStream clusters = new ByteArrayOutputStream();
		// spidMax starts at 1024 and grows to one past the highest shape id found.
		long spidMax = 1024, drawings = 0;
		int count = 0;
		for (int i = 0; i < book.getSheetCount(); i++) {
			ShapeGroup shapes = book.getSheetAt(i).getShapeGroup();
			// Sheets without shapes get no cluster entry and are not counted as drawings.
			if (shapes.getShapeCount() == 0)
				continue;
			long last = maxId(shapes, 0);
			// A shape id's block is the id divided by 1024: a highest id of 2050 gives cluster 2
			// with 3 ids used (2048 to 2050).
			int cluster = (int) (last >> 10);
			spidMax = Math.max(spidMax, last + 1);
			int4(clusters, cluster);
			int4(clusters, (last & 0x3FF) + 1);
			drawings++;
			count++;
		}
		ByteArrayOutputStream d = new ByteArrayOutputStream();
		// Header fields in order: one past the highest id, cluster entries plus one, the shapes of
		// all sheets plus one per drawing for the patriarch shape that convertSheet adds, and the
		// number of drawings.
		int4(d, spidMax);
		int4(d, count + 1);
		int4(d, getShapeCount(book) + drawings);
		int4(d, drawings);
		byte[] c = clusters.toByteArray();
		d.write(c, 0, c.length);
		dgg.addChild(atom(0xF006, 0, d.toByteArray()));
		MContainer blips = createBlipContainer(book);
		// An empty picture store is left out altogether.
		if (blips.getChildCount() > 0)
			dgg.addChild(blips);
		MsofbtOPT opt = (MsofbtOPT) RecordFactory.create(0xF00B, session);
		// 0x181 and 0x1C0 are the properties that createOPT sets from a shape's fill and line
		// colors; here they hold the book-wide values.
		opt.setProperty(0xBF, 0x00080008);
		opt.setProperty(0x181, 0x08000041);
		opt.setProperty(0x1C0, 0x08000040);
		dgg.addChild(opt);
		return dgg;
	}

	private static long maxId(ShapeGroup shapes, long max) {
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			IShape s = shapes.getShape(i);
			// Group children are searched too, so a nested shape can hold the highest id; with no
			// shapes, the max passed in is returned.
			max = Math.max(max, s.getShapeID());
			if (s instanceof GroupShape)
				max = maxId(((GroupShape) s).getChildren(), max);
		}
		return max;
	}

	/** The number of shapes of the book's sheets, counting those inside groups. */
	protected int getShapeCount(ShapeContainer top) {
		int n = 0;
		// top must be a CVBook or the cast throws ClassCastException; sheets with no shapes add 0.
		for (int i = 0; i < ((CVBook) top).getSheetCount(); i++)
			n += count(((CVBook) top).getSheetAt(i).getShapeGroup());
		return n;
	}

	private static int count(ShapeGroup shapes) {
		int n = 0;
		for (int i = 0; i < shapes.getShapeCount(); i++)
			n += 1 + (shapes.getShape(i) instanceof GroupShape ? count(((GroupShape) shapes.getShape(i)).getChildren()) : 0);
		return n;
	}

	/** The book's pictures, one store entry for each picture id from 1 on. */
	protected MContainer createBlipContainer(ShapeContainer top) {
		MContainer store = (MContainer) RecordFactory.create(0xF001, session);
		PictureStore pictures = ((CVBook) top).pictureStore;
		// Ids run from 1 to getPictureCount; an id with no picture adds no entry, and a null store
		// leaves the container empty.
		for (int id = 1; pictures != null && id <= pictures.getPictureCount(); id++) {
			TFPicture p = pictures.getPicture(id);
			if (p != null)
				store.addChild(createBSE(p.getBinary(), p.getType(), Math.max(1, pictures.getReferenceCount(id))));
		}
		// The container header gets 0xF in its low four bits and the entry count above them.
		store.getHeader().setOptions(0xF | store.getChildCount() << 4);
		return store;
	}

	/** A picture store entry holding the picture's data as a blip of its type (JPEG when unknown). */
	protected MRecord createBSE(RoBinary stream, int type, int refCount) {
		if (type < 2 || type >= BLIP_TYPES.length)
			type = 5;
		byte[] data = stream.toByteArray(true);
		ByteArrayOutputStream blip = new ByteArrayOutputStream();
		byte[] uid = new byte[16];
		// The 16-byte id folds the data: byte i plus i is XORed into uid[i % 16], so the same data
		// always gets the same id.
		for (int i = 0; i < data.length; i++)
			uid[i % 16] ^= data[i] + i;
		blip.write(uid, 0, 16);
		// Types 2 to 4 get the metafile header; the others get a single byte before the data.
		if (type <= 4) {
			// metafile header: size, bounds, size in EMUs, saved size, not compressed
			int4(blip, data.length);
			for (int i = 0; i < 4; i++)
				int4(blip, 0);
			int4(blip, 0);
			int4(blip, 0);
			int4(blip, data.length);
			blip.write(0xFE);
			blip.write(0xFE);
		} else {
			blip.write(0xFF);
		}
		blip.write(data, 0, data.length);
		byte[] b = blip.toByteArray();
		ByteArrayOutputStream bse = new ByteArrayOutputStream();
		// The entry has the type twice, then the id, then the blip's full size: its body length
		// plus its own 8-byte header, so a 100-byte body gives 108; then refCount, a zero offset
		// and four zero bytes.
		bse.write(type);
		bse.write(type);
		bse.write(uid, 0, 16);
		bse.write(0xFF);
		bse.write(0);
		int4(bse, b.length + 8);
		int4(bse, refCount);
		int4(bse, 0);
		bse.write(0);
		bse.write(0);
		bse.write(0);
		bse.write(0);
		// a BSE is an atom whose body ends with the blip record, header included
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		byte[] h = bse.toByteArray();
		all.write(h, 0, h.length);
		// The blip record header is written by hand: options (instance << 4), record type and body
		// length, taking two, two and four bytes little-endian; for type 5 the options are 0x46A0
		// and the type is 0xF01D.
		int opts = BLIP_INSTANCES[type] << 4;
		all.write(opts);
		all.write(opts >> 8);
		all.write(BLIP_TYPES[type]);
		all.write(BLIP_TYPES[type] >> 8);
		int4(all, b.length);
		all.write(b, 0, b.length);
		MAtom result = atom(0xF007, type, all.toByteArray());
		// The picture type also goes into the entry's own header options, above the low four bits.
		result.getHeader().setOptions(2 | type << 4);
		return result;
	}

	/** The drawing of a sheet: its drawing atom and the group of its shapes. */
	public MContainer convertSheet(CVSheet sheet) {
		ShapeGroup shapes = sheet.getShapeGroup();
		long last = maxId(shapes, 0);
		// The block comes from the highest id, as in convertBook, so the two agree; a sheet with
		// no shapes gets block 0 and a patriarch id of 0.
		int cluster = (int) (last >> 10);
		MContainer dg = (MContainer) RecordFactory.create(0xF002, session);
		MsofbtDg atom = (MsofbtDg) RecordFactory.create(0xF008, session);
		atom.getHeader().setOptions(cluster << 4);
		// csp counts every shape, groups and their children included, plus the patriarch added
		// below.
		atom.csp = count(shapes) + 1;
		atom.spidCur = last;
		dg.addChild(atom);
		MContainer group = (MContainer) RecordFactory.create(0xF003, session);
		MContainer patriarch = (MContainer) RecordFactory.create(0xF004, session);
		MsofbtSpgr space = (MsofbtSpgr) RecordFactory.create(0xF009, session);
		// The patriarch's group rectangle is 16 zero bytes.
		space.m_anchor = new byte[16];
		space.setLength(16);
		patriarch.addChild(space);
		MsofbtSp sp = (MsofbtSp) RecordFactory.create(0xF00A, session);
		// The patriarch takes the first id of the sheet's block, so block 2 gives 2048.
		sp.spid = (long) cluster << 10;
		sp.grfPersistent = 5;
		patriarch.addChild(sp);
		group.addChild(patriarch);
		// Shapes are added after the patriarch's container, so it stays the group's first child.
		addShapes(group, shapes);
		dg.addChild(group);
		return dg;
	}

	private void addShapes(MContainer group, ShapeGroup shapes) {
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			IShape shape = shapes.getShape(i);
			if (shape instanceof GroupShape) {
				GroupShape g = (GroupShape) shape;
				MContainer sub = (MContainer) RecordFactory.create(0xF003, session);
				// A nested group gets its own group container, headed by createGroupHeader,
				// followed by its children in order.
				sub.addChild(createGroupHeader(g, new FlipInfo(g.isFlipH(), g.isFlipV()), !g.isChild()));
				addShapes(sub, g.getChildren());
				group.addChild(sub);
			} else {
				// Every other shape gets its id, options, anchor and client data in this order,
				// then a text box only when createClientTextbox returns one.
				MContainer c = (MContainer) RecordFactory.create(0xF004, session);
				c.addChild(createSp(shape));
				c.addChild(createOPT(shape));
				c.addChild(createBounds(shape));
				c.addChild(createClientData(shape));
				MRecord text = createClientTextbox(shape);
				if (text != null)
					c.addChild(text);
				group.addChild(c);
			}
		}
	}

	/** A shape's id, type and flags: a child when in a group, with an anchor, flipped as it is. */
	protected MsofbtSp createSp(IShape shape) {
		MsofbtSp sp = (MsofbtSp) RecordFactory.create(0xF00A, session);
		sp.getHeader().setOptions(2 | shape.getShapeType() << 4);
		sp.spid = shape.getShapeID();
		// Base flags 0xA00, plus 2 for a child and 0x40 and 0x80 for horizontal and vertical
		// flips, so a child flipped horizontally gives 0xA42.
		sp.grfPersistent = 0xA00 | (shape.isChild() ? 2 : 0) | (shape.isFlipH() ? 0x40 : 0) | (shape.isFlipV() ? 0x80 : 0);
		return sp;
	}

	/** The options of a shape: its picture, fill, line and whether it is hidden. */
	protected MsofbtOPT createOPT(IShape shape) {
		MsofbtOPT opt = (MsofbtOPT) RecordFactory.create(0xF00B, session);
		BlipFormat blip = shape.getBlipFormat();
		// A picture is referenced only when its blip index is above 0.
		if (blip != null && blip.getBlipIndex() > 0)
			opt.setWithFlags(0x104, blip.getBlipIndex(), false, true);
		FillFormat fill = shape.getFillFormat();
		if (fill != null) {
			if (fill.getFillColor() != null)
				opt.setProperty(0x181, bgr(fill.getFillColor().resolve(shape).getRGB()));
			opt.setProperty(0x1BF, fill.isFilled() ? 0x00100010 : 0x00100000);
		}
		LineFormat line = shape.getLineFormat();
		if (line != null) {
			if (line.getLineColor() != null)
				opt.setProperty(0x1C0, bgr(line.getLineColor().resolve(shape).getRGB()));
			// The width is multiplied by 12700 and truncated, so 1.5 gives 19050.
			opt.setProperty(0x1CB, (long) (line.getLineWidth() * 12700));
			opt.setProperty(0x1FF, line.isLined() ? 0x00080008 : 0x00080000);
		}
		if (shape.isHidden())
			opt.setProperty(0x3BF, 0x00020002);
		return opt;
	}

	private static long bgr(int rgb) {
		// Red and blue change places and any alpha byte is dropped, so 0x112233 gives 0x332211.
		return (rgb >> 16 & 0xFF) | (rgb & 0xFF00) | (rgb & 0xFF) << 16;
	}

	/** A group's rectangle in the sheet's drawing space (pixels at 100%). */
	protected Rectangle getBounds(GroupShape grp) {
		return toRectangle(grp);
	}

	/** The rectangle of a shape's group, which its child bounds are relative to. */
	protected Rectangle getParentBounds(IShape shape) {
		// The shape's container must itself be a shape, a group, or the cast throws
		// ClassCastException.
		return toRectangle((IShape) shape.getContainer());
	}

	/** A shape's rectangle in pixels at 100%: from its cells on its sheet, or its own rectangle. */
	private static Rectangle toRectangle(IShape shape) {
		Object sheet = shape.getContainer();
		// Climbing past every enclosing group finds the sheet that holds the shape.
		while (sheet instanceof IShape)
			sheet = ((IShape) sheet).getContainer();
		if (shape.getBounds() instanceof BoundsRect && sheet instanceof SheetData) {
			ShapeBounds b = ((BoundsRect) shape.getBounds()).getShapeBounds();
			SheetData s = (SheetData) sheet;
			// Cell anchors are converted at zoom 1 from a column or row plus its offset; width and
			// height are the differences between end and start, so edges at pixels 64 and 192 give
			// a width of 128.
			int x = BoundsRect.columnToPixel(0, b.column1, b.offsetX1, s, 1f), y = BoundsRect.rowToPixel(0, b.row1, b.offsetY1, s, 1f);
			return new Rectangle(x, y, BoundsRect.columnToPixel(0, b.column2, b.offsetX2, s, 1f) - x,
					BoundsRect.rowToPixel(0, b.row2, b.offsetY2, s, 1f) - y);
		}
		// A shape with neither kind of bounds gets an empty rectangle at 0, 0.
		return shape.getBounds() instanceof RectangularBounds ? ((RectangularBounds) shape.getBounds()).getRectangle() : new Rectangle();
	}
}
