/*
 * Stand-in for the presentation renderer, which is not in the first commit. It draws each shape's
 * fill and outline in its bounds (rectangle, rounded rectangle, ellipse, triangle, diamond or
 * line), its text and its picture; it draws no effects (shadows, gradients, 3-D, custom paths).
 */
package com.tf.thinkdroid.show.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeGroup;
import com.tf.show.common.image.ImageManager;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.thinkdroid.show.ShapeHelper;
import com.tf.thinkdroid.show.ShowActivity;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Draws slides in slide pixels (15 twips each) onto a canvas.
 */
public class DrawingTool {
    private static final float PX_PER_TWIP = 1f / 15f;
    private final ShowActivity activity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public DrawingTool(ShowActivity activity) {
        this.activity = activity;
    }

    public final ShowActivity getActivity() {
        return activity;
    }

    /** the slide: its background, the shapes of its master and layout, then its own */
    public void draw(Canvas canvas, Slide slide) {
        ShowDoc doc = slide.showDoc;
        Slide layout = doc == null ? null : doc.getCounterpart(slide);
        Slide master = layout == null || layout.isMaster() ? layout : doc.getCounterpart(layout);
        FillFormat bg = background(slide);
        if (bg == null && layout != null)
            bg = background(layout);
        if (bg == null && master != null)
            bg = background(master);
        canvas.drawColor(bg == null ? 0xFFFFFFFF : argb(bg.getFillColor(), slide, 0xFFFFFFFF));
        if (slide.followMasterGraphics) {
            if (master != null && master != layout)
                drawShapes(canvas, master.getShapeGroup(), master);
            if (layout != null)
                drawShapes(canvas, layout.getShapeGroup(), layout);
        }
        drawShapes(canvas, slide.getShapeGroup(), slide);
    }

    private static FillFormat background(Slide slide) {
        Object f = slide.getProperties().get(IShape.FILL_FORMAT);
        return f instanceof FillFormat && ((FillFormat) f).isFilled() ? (FillFormat) f : null;
    }

    private void drawShapes(Canvas canvas, ShapeGroup group, Slide slide) {
        for (int i = 0; i < group.getShapeCount(); i++)
            drawShape(canvas, group.getShape(i), slide);
    }

    /** one shape, turned and flipped about its centre */
    public void drawShape(Canvas canvas, IShape shape, Slide slide) {
        if (shape.isHidden())
            return;
        if (shape instanceof GroupShape) {
            drawShapes(canvas, ((GroupShape) shape).getChildren(), slide);
            return;
        }
        Rectangle r = ShapeHelper.getRectangle(shape);
        RectF box = new RectF(r.x * PX_PER_TWIP, r.y * PX_PER_TWIP, (r.x + r.width) * PX_PER_TWIP, (r.y + r.height) * PX_PER_TWIP);
        canvas.save();
        canvas.rotate((float) shape.getRotation(), box.centerX(), box.centerY());
        canvas.scale(shape.isFlipH() ? -1 : 1, shape.isFlipV() ? -1 : 1, box.centerX(), box.centerY());
        if (shape instanceof ShowTableShape) {
            drawTable(canvas, (ShowTableShape) shape, box, slide);
        } else {
            Path path = outline(shape.getShapeType(), box);
            FillFormat fill = shape.getFillFormat();
            if (fill != null && fill.isFilled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(argb(fill.getFillColor(), slide, 0xFFFFFFFF));
                canvas.drawPath(path, paint);
            }
            BlipFormat blip = shape.getBlipFormat();
            if (blip != null && blip.getBlipIndex() > 0 && slide != null && slide.showDoc != null)
                drawPicture(canvas, slide.showDoc.getPicture(blip.getBlipIndex()), box);
            LineFormat line = shape.getLineFormat();
            if (line != null && line.isLined()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth((float) Math.max(1, line.getLineWidth() * 4 / 3));
                paint.setColor(argb(line.getLineColor(), slide, 0xFF000000));
                canvas.drawPath(path, paint);
            }
            Object text = shape.getClientTextbox();
            if (text instanceof ShowClientTextbox)
                drawText(canvas, (ShowClientTextbox) text, box, slide);
        }
        canvas.restore();
    }

    private static Path outline(int type, RectF b) {
        Path p = new Path();
        switch (type) {
        case 2:
            float rr = Math.min(b.width(), b.height()) / 6;
            p.addRoundRect(b, rr, rr, Path.Direction.CW);
            break;
        case 3:
            p.addOval(b, Path.Direction.CW);
            break;
        case 4:
            p.moveTo(b.centerX(), b.top);
            p.lineTo(b.right, b.centerY());
            p.lineTo(b.centerX(), b.bottom);
            p.lineTo(b.left, b.centerY());
            p.close();
            break;
        case 5:
            p.moveTo(b.centerX(), b.top);
            p.lineTo(b.right, b.bottom);
            p.lineTo(b.left, b.bottom);
            p.close();
            break;
        case 20:
        case 32:
            p.moveTo(b.left, b.top);
            p.lineTo(b.right, b.bottom);
            break;
        default:
            p.addRect(b, Path.Direction.CW);
        }
        return p;
    }

    private void drawPicture(Canvas canvas, TFPicture picture, RectF box) {
        if (picture == null)
            return;
        Bitmap bitmap = (Bitmap) ImageManager.get(picture);
        if (bitmap == null) {
            byte[] data = picture.getBinary().toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null)
                return;
            ImageManager.put(picture, bitmap);
        }
        canvas.drawBitmap(bitmap, null, box, paint);
    }

    private void drawTable(Canvas canvas, ShowTableShape table, RectF box, Slide slide) {
        float y = box.top;
        paint.setStrokeWidth(1);
        for (int r = 0; r < table.getRowCount(); r++) {
            float h = table.rowHeights[r] * PX_PER_TWIP, x = box.left;
            for (int c = 0; c < table.getColumnCount(); c++) {
                TableCell cell = table.getCell(r, c);
                float w = 0;
                for (int k = c; k < Math.min(table.getColumnCount(), c + Math.max(1, cell.gridSpan)); k++)
                    w += table.columnWidths[k] * PX_PER_TWIP;
                RectF cb = new RectF(x, y, x + w, y + h);
                if (cell.gridSpan > 0) {
                    if (cell.fill != null) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(argb(cell.fill.getFillColor(), slide, 0xFFFFFFFF));
                        canvas.drawRect(cb, paint);
                    }
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(0xFF000000);
                    canvas.drawRect(cb, paint);
                    drawText(canvas, cell.getTextBody(), cb, slide);
                }
                x += table.columnWidths[c] * PX_PER_TWIP;
            }
            y += h;
        }
    }

    /** the text laid out in the box less its insets, with its vertical alignment */
    private void drawText(Canvas canvas, ShowClientTextbox box, RectF b, Slide slide) {
        DefaultStyledDocument doc = box.getDocument();
        if (doc.getLength() == 0)
            return;
        float left = b.left + box.insets[0] * PX_PER_TWIP, top = b.top + box.insets[1] * PX_PER_TWIP;
        int width = (int) Math.max(1, b.right - box.insets[2] * PX_PER_TWIP - left);
        CharSequence text = styled(doc, slide);
        textPaint.setTextSize(24);
        textPaint.setColor(0xFF000000);
        StaticLayout layout = new StaticLayout(text, textPaint, box.wordWrap ? width : Math.max(width, 10000),
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        float room = b.bottom - box.insets[3] * PX_PER_TWIP - top - layout.getHeight();
        canvas.save();
        canvas.translate(left, top + (box.verticalAlignment == 1 ? room / 2 : box.verticalAlignment == 2 ? room : 0));
        layout.draw(canvas);
        canvas.restore();
    }

    private static CharSequence styled(DefaultStyledDocument doc, Slide slide) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int p = 0; p < doc.getParagraphCount(); p++) {
            int start = sb.length();
            DefaultStyledDocument.Element para = doc.getParagraph(p);
            String bullet = TextAttributes.getBullet(para.attributes);
            ArrayList runs = doc.getRuns(p);
            if (bullet != null && !runs.isEmpty())
                sb.append(bullet).append(' ');
            for (int i = 0; i < runs.size(); i++) {
                DefaultStyledDocument.Element run = (DefaultStyledDocument.Element) runs.get(i);
                int s = sb.length();
                sb.append(doc.getText().substring(run.start, run.end));
                TextAttributeSet a = run.attributes;
                int e = sb.length();
                sb.setSpan(new AbsoluteSizeSpan(Math.round(TextAttributes.getFontSize(a) * 4 / 3)), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int style = (TextAttributes.isBold(a) ? Typeface.BOLD : 0) | (TextAttributes.isItalic(a) ? Typeface.ITALIC : 0);
                if (style != 0)
                    sb.setSpan(new StyleSpan(style), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (TextAttributes.getUnderline(a) != 0)
                    sb.setSpan(new UnderlineSpan(), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (a.getAttribute(TextAttributes.STRIKETHROUGH) != null)
                    sb.setSpan(new StrikethroughSpan(), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                MSOColor c = TextAttributes.getColor(a);
                if (c != null)
                    sb.setSpan(new ForegroundColorSpan(argb(c, slide, 0xFF000000)), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int align = TextAttributes.getAlignment(para.attributes);
            if (p < doc.getParagraphCount() - 1)
                sb.append('\n');
            if (align == 1 || align == 2)
                sb.setSpan(new AlignmentSpan.Standard(align == 1 ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_OPPOSITE),
                        start, sb.length(), Spanned.SPAN_PARAGRAPH);
        }
        return sb;
    }

    /** the colour as ARGB; scheme colours through the slide's theme, def when it has none */
    private static int argb(MSOColor c, Slide slide, int def) {
        if (c == null)
            return def;
        Color color = slide == null && c.type != 0 ? null : c.toColor(slide, 255);
        return color == null ? def : color.getRGB();
    }
}
