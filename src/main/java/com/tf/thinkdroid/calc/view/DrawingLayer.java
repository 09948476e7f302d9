/*
 * Renders one pane's drawing layer in three passes, each painted over the one before: sheet
 * shapes, then shown comment notes, then auto-filter buttons. Every shape's bounds come from the
 * viewport in sheet coordinates and are shifted by the render state's origin into canvas
 * coordinates. drawShape converts the shape's java.awt outline into an Android Path, then fills or
 * draws a picture, strokes it, and adds a selection outline. One Paint and one Path are reused for
 * every draw, so each step sets the style, width and color it needs before drawing.
 */
package com.tf.thinkdroid.calc.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.AutoFilterManager;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapePath;
import com.tf.spreadsheet.doc.ClientTextbox;
import com.tf.spreadsheet.doc.PictureStore;
import com.tf.spreadsheet.doc.Range2;

import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Draws the shapes of a sheet over a pane's cells: drawn and recognized shapes by their paths,
 * lines and fills, pictures by their images, the notes of the comments shown, with their texts
 * and a line to their cells, and the drop-down buttons of the auto filter. The shapes of the
 * group set with setShapeGroup are outlined as selected.
 */
public class DrawingLayer {
	private final float density;
	/**
	 * Shared by all fills, strokes and outlines; nothing may rely on the state a previous draw
	 * left in it.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint image = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Path path = new Path();
	private final Rect button = new Rect();
	private final TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private ShapeGroup selected;
	/**
	 * Decoded bitmaps keyed weakly by picture, so a bitmap is decoded once and can be dropped once
	 * the picture object is no longer referenced elsewhere.
	 */
	private final Map<TFPicture, Bitmap> pictures = new WeakHashMap<TFPicture, Bitmap>();

	public DrawingLayer(float density) {
		this.density = density;
	}

	public void setShapeGroup(ShapeGroup group) {
		selected = group;
	}

	public ShapeGroup getShapeGroup() {
		return selected;
	}

	public void draw(Canvas canvas, RenderState s) {
		CVSheet sheet = s.sheet;
		ShapeGroup group = sheet.getShapeGroup();
		// A sheet without a shape group draws no shapes. Hidden shapes and host controls are
		// skipped.
		for (int i = 0, n = group == null ? 0 : group.getShapeCount(); i < n; i++) {
			IShape shape = group.getShape(i);
			if (shape.isHidden() || shape instanceof CVHostControlShape) {
				continue;
			}
			Rectangle r = s.viewport.getShapeBounds(shape, false);
			// Shape bounds are in sheet pixels; subtracting the origin puts them on this pane's
			// canvas.
			r.translate(-s.originX, -s.originY);
			drawShape(canvas, sheet, shape, new Rectangle2D.Float(r.x, r.y, r.width, r.height));
		}
		// Notes come after the shapes so they sit on top; only comments flagged as shown, with a
		// visible note shape, are drawn.
		for (Object o : sheet.getCommentModel()) {
			CellComment c = (CellComment) o;
			if (c.shown && !c.shape.isHidden()) {
				drawNote(canvas, s, c);
			}
		}
		AutoFilterManager filter = sheet.getFilterModel();
		Range2 range = filter == null ? null : filter.getRange();
		if (range != null) {
			for (int col = range.getFirstCol(); col <= range.getLastCol(); col++) {
				// getFilterButton returns false for a hidden column or header row, and no button
				// is drawn there.
				if (getFilterButton(s, range.getFirstRow(), col, button)) {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(0xFFE8E8E8);
					canvas.drawRect(button, paint);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(1);
					paint.setColor(0xFF808080);
					canvas.drawRect(button, paint);
					path.reset();
					// A down-pointing triangle centred in the button, half as wide as the button:
					// for a 36 px button, a is 9, so it spans 18 px and stands 9 px tall.
					float cx = button.exactCenterX(), cy = button.exactCenterY(), a = button.width() / 4f;
					path.moveTo(cx - a, cy - a / 2);
					path.lineTo(cx + a, cy - a / 2);
					path.lineTo(cx, cy + a / 2);
					path.close();
					paint.setStyle(Paint.Style.FILL);
					// The arrow is colored differently when the filter on this column is active; a
					// column with no filter entry counts as inactive.
					paint.setColor(filter.getColumn(col - range.getFirstCol()) != null
							&& filter.getColumn(col - range.getFirstCol()).isActive() ? 0xFF2060C0 : 0xFF404040);
					canvas.drawPath(path, paint);
				}
			}
		}
	}

	/**
	 * Draws a comment note: a leader line from its cell, the note shape, and the note text wrapped
	 * inside it.
	 */
	private void drawNote(Canvas canvas, RenderState s, CellComment c) {
		Rectangle r = s.viewport.getShapeBounds(c.shape, false);
		r.translate(-s.originX, -s.originY);
		// The cell's right edge is the left edge of the next column, so the leader starts at the
		// top-right corner of the commented cell.
		float cellRight = s.viewport.getColumnLeft(c.column + 1, false) - s.originX;
		float cellTop = s.viewport.getRowTop(c.row, false) - s.originY;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(density);
		paint.setColor(0xFF000000);
		// Ends at the note's left edge, 4 density-independent pixels below its top.
		canvas.drawLine(cellRight, cellTop, r.x, r.y + density * 4, paint);
		drawShape(canvas, s.sheet, c.shape, new Rectangle2D.Float(r.x, r.y, r.width, r.height));
		Object box = c.shape.getClientTextbox();
		// Text is drawn only when the note is wider than 4 density-independent pixels, so the wrap
		// width minus padding stays positive.
		if (box instanceof ClientTextbox && ((ClientTextbox) box).text != null && r.width > 4 * density) {
			text.setColor(0xFF000000);
			// 9 pt converted to pixels at 96 dpi, then scaled by the zoom, about 12 px at scale 1.
			text.setTextSize(9 * 96f / 72f * s.viewport.scale);
			int pad = Math.round(2 * density);
			StaticLayout layout = new StaticLayout(((ClientTextbox) box).text, text, r.width - 2 * pad,
					Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
			canvas.save();
			// Clipping keeps wrapped text that overflows the note from spilling below it; save and
			// restore undo the clip and the translation.
			canvas.clipRect(r.x, r.y, r.x + r.width, r.y + r.height);
			canvas.translate(r.x + pad, r.y + pad);
			layout.draw(canvas);
			canvas.restore();
		}
	}

	/** The canvas rectangle of the drop-down button in a header cell of the auto filter. */
	public final boolean getFilterButton(RenderState s, int row, int col, Rect out) {
		Viewport vp = s.viewport;
		int w = vp.getColumnWidth(col, false), h = vp.getRowHeight(row, false);
		// A zero width or height means the column or row is hidden.
		if (w == 0 || h == 0) {
			return false;
		}
		// Square side is at most 18 density-independent pixels and never taller than the row: at
		// density 2, a 30 px row gives 30, a 50 px row gives 36.
		int size = Math.min(h, Math.round(18 * density));
		int right = vp.getColumnLeft(col + 1, false) - s.originX, bottom = vp.getRowTop(row + 1, false) - s.originY;
		// Anchored in the cell's bottom-right corner, one pixel inside its right and bottom edges.
		out.set(right - size, bottom - size, right - 1, bottom - 1);
		return true;
	}

	private void drawShape(Canvas canvas, CVSheet sheet, IShape shape, Rectangle2D r) {
		// A group shape draws only its selection-style outline; its children are not painted here.
		if (shape instanceof GroupShape) {
			// children are laid out within the group by the book view; the group outline stands
			// for them
			outline(canvas, r, shape);
			return;
		}
		// A custom AutoShape path is used when present; type 3 uses the ellipse path, type 20 a
		// diagonal from top-left to bottom-right, and anything else its bounding rectangle.
		java.awt.Shape outline = shape instanceof AutoShape && ((AutoShape) shape).getPath() != null
				? ((AutoShape) shape).getPath().toShape(r)
				: shape.getShapeType() == 3 ? ShapePath.ELLIPSE_PATH.toShape(r)
				: shape.getShapeType() == 20 ? new Line2D.Double(r.getMinX(), r.getMinY(), r.getMaxX(), r.getMaxY()) : r;
		path.reset();
		float[] p = new float[6];
		// Copies each java.awt segment into the Android path; p holds up to three coordinate pairs
		// for a cubic segment.
		for (PathIterator it = outline.getPathIterator(null); !it.isDone(); it.next()) {
			switch (it.currentSegment(p)) {
				case PathIterator.SEG_MOVETO:
					path.moveTo(p[0], p[1]);
					break;
				case PathIterator.SEG_LINETO:
					path.lineTo(p[0], p[1]);
					break;
				case PathIterator.SEG_QUADTO:
					path.quadTo(p[0], p[1], p[2], p[3]);
					break;
				case PathIterator.SEG_CUBICTO:
					path.cubicTo(p[0], p[1], p[2], p[3], p[4], p[5]);
					break;
				// The only segment left is SEG_CLOSE.
				default:
					path.close();
			}
		}
		canvas.save();
		// Rotation and flip both pivot on the shape's centre. save/restore keeps them from
		// reaching the selection outline drawn afterwards.
		if (shape.isFlipH() || shape.isFlipV() || shape.getRotation() != 0) {
			canvas.rotate((float) shape.getRotation(), (float) r.getCenterX(), (float) r.getCenterY());
			canvas.scale(shape.isFlipH() ? -1 : 1, shape.isFlipV() ? -1 : 1, (float) r.getCenterX(), (float) r.getCenterY());
		}
		FillFormat fill = shape.getFillFormat();
		// A picture replaces the fill. Types 20 and 0 are never filled, and a missing fill color
		// falls back to white.
		Bitmap picture = picture(sheet, shape);
		if (picture != null) {
			canvas.drawBitmap(picture, null, new RectF((float) r.getMinX(), (float) r.getMinY(), (float) r.getMaxX(), (float) r.getMaxY()), image);
		} else if (fill != null && fill.isFilled() && shape.getShapeType() != 20 && shape.getShapeType() != 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(argb(sheet, fill.getFillColor(), 0xFFFFFFFF));
			canvas.drawPath(path, paint);
		}
		LineFormat line = shape.getLineFormat();
		if (line == null || line.isLined()) {
			paint.setStyle(Paint.Style.STROKE);
			// End cap 1 maps to square, 2 to butt, and anything else, including a missing line
			// format, to round.
			paint.setStrokeCap(line != null && line.getLineEndCapStyle() == 1 ? Paint.Cap.SQUARE
					: line != null && line.getLineEndCapStyle() == 2 ? Paint.Cap.BUTT : Paint.Cap.ROUND);
			// Width is scaled by 4/3 and by density, at least 1 px. A missing line format counts
			// as 0.75, which gives 2 px at density 2, drawn in black.
			paint.setStrokeWidth(Math.max(1f, (float) (line == null ? 0.75 : line.getLineWidth()) * density * 4 / 3));
			paint.setColor(argb(sheet, line == null ? null : line.getLineColor(), 0xFF000000));
			canvas.drawPath(path, paint);
		}
		canvas.restore();
		// Drawn after restore, so the outline stays axis-aligned even for rotated shapes.
		if (shape.isSelected() || isInSelection(shape)) {
			outline(canvas, r, shape);
		}
	}

	/** The decoded image of a picture shape's blip, or null. */
	private Bitmap picture(CVSheet sheet, IShape shape) {
		BlipFormat blip = shape.getBlipFormat();
		PictureStore store = sheet.getWorkbook().pictureStore;
		TFPicture picture = blip == null || store == null ? null : store.getPicture(blip.getBlipIndex());
		if (picture == null) {
			return null;
		}
		// containsKey rather than a null check, so a picture whose decode returned null is stored
		// as null and not decoded again.
		if (!pictures.containsKey(picture)) {
			byte[] data = picture.getBinary().toByteArray();
			pictures.put(picture, BitmapFactory.decodeByteArray(data, 0, data.length));
		}
		return pictures.get(picture);
	}

	private boolean isInSelection(IShape shape) {
		// Membership in the group given to setShapeGroup also counts as selected, besides the
		// shape's own flag.
		return selected != null && selected.indexOf(shape) >= 0;
	}

	private void outline(Canvas canvas, Rectangle2D r, IShape shape) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(density);
		paint.setColor(0xFF3080E0);
		canvas.drawRect(new RectF((float) r.getMinX(), (float) r.getMinY(), (float) r.getMaxX(), (float) r.getMaxY()), paint);
	}

	/**
	 * Converts a shape color to ARGB, returning the given default when the color is missing or
	 * cannot be converted.
	 */
	private static int argb(CVSheet sheet, MSOColor color, int automatic) {
		if (color == null) {
			return automatic;
		}
		java.awt.Color c = color.toColor(sheet, 255);
		return c == null ? automatic : c.getRGB();
	}
}
