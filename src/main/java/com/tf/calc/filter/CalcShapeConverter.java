/*
 * Builds the drawing records for a workbook's shapes on top of SheetShapeConverter, adding
 * image-effect handling, cell-based anchors and extra options for hosted controls.
 * createBlipContainer runs first: it scans the shape group of every sheet, gathers shapes whose
 * picture carries effects into shared EffectedImageProps, encodes an effected copy of each picture
 * as an extra blip and records its new blip index. createOPT and createBounds later look shapes up
 * in that same map to point a shape at its copy and to anchor it to its crop area, so they depend
 * on that earlier pass. Anchor records are assembled byte by byte in the inherited buffer through
 * the two write helpers, which advance the shared m_offset.
 */
package com.tf.calc.filter;

import com.tf.common.imageutil.ImageEffects;
import com.tf.common.util.GeometryPool;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ComboBoxControl;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvcalc.filter.util.CVFilterUtility;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.Bounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.ClientData;
import com.tf.drawing.FlipInfo;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeOptionSetter;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.RecordFactory;
import com.tf.drawing.filter.ex.EffectImageEncoder;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.drawing.util.BitUtil;
import com.tf.drawing.util.FixedPoint;
import com.tf.drawing.util.ImageEffectsFactory;
import com.tf.drawing.util.TransformUtil;
import com.tf.spreadsheet.doc.util.UnitConverter;
import com.tf.spreadsheet.filter.SheetShapeConverter;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.Shape;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class CalcShapeConverter extends SheetShapeConverter {
    // key : IShape, value : EffectedImageProps
    private Map shapeID2EffectedImages = new HashMap();
    /** EffectedImageProps shared by shapes with the same image and effects */
    private HashSet effectedImages = new HashSet();
    /**
     * Assigned only in createBlipContainer, from the container it is given cast to CVBook.
     */
    private CVBook book;

    public CalcShapeConverter(BinaryInput writeDev) {
        super(writeDev);
    }

    /**
     * Finds or creates the shared entry for a shape's picture and effects, bumping its reference
     * count either way, so the count equals the number of shapes that share the entry.
     */
    private EffectedImageProps createEffectedProps(IShape shape) {
        int imageIndex = shape.getBlipFormat().getBlipIndex();
        // A picture index of zero or less means the shape has no direct picture, so the fill
        // picture index is used as the key instead.
        if (imageIndex <= 0) {
            imageIndex = shape.getFillFormat().getFillBlipIndex();
        }
        ImageEffects ie = ImageEffectsFactory.fromShape(shape);

        // Linear search: an entry is reused only when both the original picture index and the
        // effect settings match; otherwise a new entry is created with a count of one.
        Iterator itr = effectedImages.iterator();
        while (itr.hasNext()) {
            EffectedImageProps eip = (EffectedImageProps) itr.next();
            if (eip.originalImageIndex == imageIndex) {
                if (ie.matches(eip.effectedPro)) {
                    eip.referenceCount++;
                    return eip;
                }
            }
        }

        EffectedImageProps eip = new EffectedImageProps();
        eip.originalImageIndex = imageIndex;
        eip.effectedPro = ie;
        eip.referenceCount++;
        effectedImages.add(eip);

        return eip;
    }

    private Rectangle getRotatedBounds(IShape shape, Rectangle bounds, double rotation) {
        AffineTransform at = TransformUtil.getRotationTransform(shape, bounds.getCenterX(), bounds.getCenterY());

        java.awt.geom.GeneralPath gp = GeometryPool.obtain((Shape) bounds);
        gp.transform(at);
        bounds.setBounds(gp.getBounds());
        GeometryPool.release(gp);

        return bounds;
    }

    /**
     * Extends the inherited blip list with one encoded, effected image for each shape that
     * qualifies, and fills shapeID2EffectedImages for the later createOPT and createBounds calls.
     */
    @Override
    protected MContainer createBlipContainer(ShapeContainer top) {
        MContainer blips = super.createBlipContainer(top);
        book = (CVBook) top;

        int count = book.getSheetCount();
        for (int i = 0; i < count; i++) {
            CVSheet sheet = book.getSheetAt(i);

            ShapeGroup grp = sheet.getShapeGroup();
            int n = grp.getShapeCount();
            // Only shapes with a blip format are examined; the others cannot carry picture
            // effects.
            for (int j = 0; j < n; j++) {
                IShape shape = grp.getShape(j);
                BlipFormat format = shape.getBlipFormat();
                if (format == null) {
                    continue;
                }
                ImageEffects pro = ImageEffectsFactory.fromShape(shape);
                // A shape qualifies if it has grayscale, black-white, nonzero brightness, contrast
                // or gamma, or a colorFrom or colorTo whose alpha is not 255.
                if (pro.grayscale
                        || ((pro.brightness != 0.0f || pro.contrast != 0.0f || pro.gamma != 0.0f) ||
                            (pro.colorFrom != null && pro.colorFrom.getAlpha() != 255) ||
                            (pro.colorTo != null && pro.colorTo.getAlpha() != 255)) || pro.blackWhite) {
                    EffectedImageProps eip = createEffectedProps(shape);

                    shapeID2EffectedImages.put(shape, eip);
                }
            }
        }

        // New blips are appended after the existing ones, and the index is raised before it is
        // stored, so it is one-based: with 3 blips already present, the first added image gets
        // index 4.
        int blipIndex = blips.getChildCount();
        Iterator it = shapeID2EffectedImages.keySet().iterator();
        while (it.hasNext()) {
            IShape shape = (IShape) it.next();

            EffectedImageProps eip = (EffectedImageProps) shapeID2EffectedImages.get(shape);

            // When encoding yields null, no blip is added and newimageIndex is left as it was.
            RoBinary stream = EffectImageEncoder.encode(shape);
            if (stream != null) {
                blips.addChild(createBSE(stream, 4, eip.referenceCount));
                blipIndex++;
                eip.newimageIndex = blipIndex;
            }
        }

        return blips;
    }

    /**
     * Builds the anchor record: a child shape gets four 32-bit edges (left, top, right, bottom),
     * and any other shape gets a cell-based client anchor of nine 16-bit values.
     */
    public MRecord createBounds(IShape shape) {
        // The write helpers advance m_offset through the shared buffer, so it has to restart at
        // zero for every record.
        m_offset = 0;
        MsofbtAnchor bounds;
        int size;
        if (shape.isChild()) {
            MsofbtChildAnchor anchor = (MsofbtChildAnchor) RecordFactory.create(61455, getDocumentSession());
            Rectangle rc = (Rectangle) shape.get(IShape.ANCHOR);
            if (rc == null) {
                Bounds bd = shape.getBounds();

                // Without a stored absolute rectangle, the child bounds are resolved against the
                // parent's bounds to get absolute coordinates.
                rc = ((ChildBounds) bd).toAbsolute(getParentBounds(shape));
            }
            int left = rc.x;
            int top = rc.y;
            // Right and bottom are derived from size: x 10 and width 40 give a right edge of 50.
            int right = left + rc.width;
            int bottom = top + rc.height;
            buffer = new byte[4 * 4];
            write(left);
            write(top);
            write(right);
            write(bottom);
            size = 4 * 4;
            bounds = anchor;
        } else {
            MsofbtClientAnchor anchor = (MsofbtClientAnchor) RecordFactory.create(61456, getDocumentSession());
            Bounds rc = (BoundsRect) shape.get(IShape.ANCHOR);
            if (rc == null) {
                rc = shape.getBounds();
            }

            short grbit = 0;
            Integer v = (Integer) shape.get(IShape.ANCHOR_FLAGS);
            // The flags value is used only when the shape defines it explicitly; otherwise grbit
            // stays 0.
            if (shape.isDefined(IShape.ANCHOR_FLAGS)) {
                grbit = (short) v.intValue();
            }

            short col1 = 0;
            short col2 = 0;
            short row1 = 0;
            short row2 = 0;
            short dx1 = 0;
            short dx2 = 0;
            short dy1 = 0;
            short dy2 = 0;
            // Bounds that are not a BoundsRect leave all eight anchor values at zero.
            if (rc instanceof BoundsRect) {
                BoundsRect anchorRect = (BoundsRect) rc;
                // For a shape whose picture was re-encoded with effects, a non-default crop
                // replaces the anchor with the crop area, converted to sheet units and mapped back
                // to cells by sheetToModel.
                if (shapeID2EffectedImages.containsKey(shape)) {
                    CVSheet sheet = (CVSheet) shape.getContainer();
                    BlipFormat format = shape.getBlipFormat();
                    if (format != null) {
                        RectangularBounds cropRect = (RectangularBounds) format.get(IShape.CROP_BOUNDS);
                        // Cropping applies only when a crop rectangle exists and any edge differs
                        // from 0, 0, 21600, 21600.
                        if (cropRect != null && (cropRect.getX() != 0 || cropRect.getY() != 0 || cropRect.getRight() != 21600 ||
                                                 cropRect.getBottom() != 21600)) {
                            // Negative left or top edges are clamped to zero on the stored crop
                            // bounds themselves, so the shape's crop is modified in place.
                            if (cropRect.getX() < 0) {
                                cropRect.setLeft(0);
                            }
                            if (cropRect.getY() < 0) {
                                cropRect.setTop(0);
                            }
                            int left = UnitConverter.convert(cropRect.getX());
                            int top = UnitConverter.convert(cropRect.getY());
                            int right = UnitConverter.convert(cropRect.getRight());
                            int bottom = UnitConverter.convert(cropRect.getBottom());
                            Rectangle r = new Rectangle(left, top, right - left, bottom - top);
                            anchorRect = CVFilterUtility.sheetToModel(sheet, r);
                        }
                    }
                }

                ShapeBounds modelBounds = anchorRect.getShapeBounds();

                col1 = (short) modelBounds.column1;
                row1 = (short) modelBounds.offsetX1;
                col2 = (short) modelBounds.row1;
                row2 = (short) modelBounds.offsetY1;
                dx1 = (short) modelBounds.column2;
                dy1 = (short) modelBounds.offsetX2;
                dx2 = (short) modelBounds.row2;
                dy2 = (short) modelBounds.offsetY2;
            }
            // Layout is 18 bytes: grbit, then the eight values taken from ShapeBounds in the order
            // assigned above, each written as a little-endian short.
            buffer = new byte[9 * 2];
            write(grbit);
            write(col1);
            write(row1);
            write(col2);
            write(row2);
            write(dx1);
            write(dy1);
            write(dx2);
            write(dy2);
            size = 9 * 2;
            bounds = anchor;
        }

        bounds.setLength(size);
        // The record keeps the shared buffer array, which is why each branch allocates a new one
        // rather than reusing it.
        bounds.m_anchor = buffer;

        return bounds;
    }

    /**
     * Always returns a fresh record of type 61457; its length is set to zero only when the shape
     * has no client data.
     */
    public MRecord createClientData(IShape shape) {
        ClientData clientData = shape.getClientData();

        MRecord data = RecordFactory.create(61457, getDocumentSession());
        if (clientData == null) {
            data.setLength(0L);
        }

        return data;
    }

    /**
     * Returns null when the shape has no client textbox; otherwise an empty record of type 61453
     * with zero length.
     */
    public MRecord createClientTextbox(IShape shape) {
        if (shape.getClientTextbox() == null) {
            return null;
        }

        MRecord record = RecordFactory.create(61453, getDocumentSession());
        record.setLength(0L);

        return record;
    }

    /**
     * Writes the group's rectangle as four little-endian ints (left, top, right, bottom) into a
     * new 16-byte buffer.
     */
    protected MsofbtSpgr createGroupBounds(GroupShape grp) {
        m_offset = 0;
        MsofbtSpgr bounds = (MsofbtSpgr) RecordFactory.create(61449, getDocumentSession());

        Rectangle rc = getBounds(grp);
        int left = rc.x;
        int top = rc.y;
        int right = left + rc.width;
        int bottom = top + rc.height;
        buffer = new byte[4 * 4];
        write(left);
        write(top);
        write(right);
        write(bottom);
        bounds.setLength(16L);
        bounds.m_anchor = buffer;

        return bounds;
    }

    /**
     * Assembles the group container's children in a fixed order: group bounds, shape header,
     * options, anchor, then an empty client data atom.
     */
    protected MContainer createGroupHeader(GroupShape grp, FlipInfo flip, boolean topGroup) {
        MContainer grpHeader = (MContainer) RecordFactory.create(61444, getDocumentSession());
        MsofbtSpgr bounds = createGroupBounds(grp);
        grpHeader.addChild(bounds);

        MsofbtSp header = (MsofbtSp) RecordFactory.create(61450, getDocumentSession());
        header.spid = grp.getShapeID();
        header.grfPersistent = 513L;
        // Groups nested inside another group get bit value 2 added to the persistent flags; the
        // top group keeps 513.
        if (!topGroup) {
            header.grfPersistent |= 2L;
        }
        grpHeader.addChild(header);

        MsofbtOPT opt = (MsofbtOPT) RecordFactory.create(61451, getDocumentSession());
        opt.getProperty(127L);
        // The rotation property is written only when its fixed-point value is nonzero.
        long rotation = FixedPoint.toFixed(grp.getRotation());
        if (rotation != 0) {
            opt.setProperty(4, rotation);
        }
        opt.setProperty(127, 262148L);
        grpHeader.addChild(opt);

        MRecord atom;
        atom = createBounds(grp);
        grpHeader.addChild(atom);

        // An empty atom of type 61457 stands for the group's client data, with no payload.
        MHeader header2 = new MHeader(0, 0, 61457, 0L);
        atom = new MAtom(header2);
        grpHeader.addChild(atom); // ClientData

        return grpHeader;
    }

    /**
     * Adds control-specific bits to the options produced by the superclass, then redirects a
     * picture that had effects to its encoded copy.
     */
    @Override
    protected MsofbtOPT createOPT(IShape shape) {
        MsofbtOPT opt = super.createOPT(shape);
        if (shape.getShapeType() == 201) {
            if (shape instanceof CVHostControlShape) {
                CVHostControlShape hostControl = (CVHostControlShape) shape;
                Object obControl = hostControl.getHostedObject();
                if (obControl instanceof ComboBoxControl) {
                    // getProperty returns -1 for an unset property here, which is treated as 0
                    // before any bit is set.
                    int param = (int) opt.getProperty(127L);
                    int dval = (param == -1 ? 0 : param);
                    dval = BitUtil.setBit(dval, 2, true);
                    opt.setProperty(127, dval);

                    // Reads property 127 back without the -1 check, because it was set just above.
                    dval = (int) opt.getProperty(127L);
                    dval = BitUtil.setBit(dval, 8, true);
                    opt.setProperty(127, dval);

                    param = (int) opt.getProperty(447L);
                    dval = (param == -1 ? 0 : param);
                    dval = BitUtil.setBit(dval, 4, true);
                    opt.setProperty(447, dval);

                    param = (int) opt.getProperty(511L);
                    dval = (param == -1 ? 0 : param);
                    dval = BitUtil.setBit(dval, 3, true);
                    opt.setProperty(511, dval);
                }
            }
        } else if (shape.getShapeType() == 202) {
            opt.setProperty(128, 23875272L);
            opt.setProperty(139, 2L);
        }

        // Only shapes registered by createBlipContainer have an entry, so this branch does nothing
        // if that pass has not run.
        EffectedImageProps eip = (EffectedImageProps) shapeID2EffectedImages.get(shape);
        if (eip != null) {
            BlipFormat format = shape.getBlipFormat();
            // The new index goes into the same slot the original came from: the fill picture
            // option when the shape had no direct picture index (mirroring the fallback in
            // createEffectedProps), otherwise the picture option.
            if (format.getBlipIndex() <= 0) {
                ShapeOptionSetter.setClampedOption390(opt, eip.newimageIndex);
            } else {
                ShapeOptionSetter.setClampedOption260(opt, eip.newimageIndex);
            }

            ShapeOptionSetter.setEffectAmount(opt, 0.0);
            ShapeOptionSetter.setEffectColor(opt, m_defaultColor);
        }
        return opt;
    }

    @Override
    protected MsofbtSp createSp(IShape shape) {
        MsofbtSp sp = super.createSp(shape);

        // equals tolerates any stored value type; only Boolean.TRUE adds the 0x10 flag.
        Object systemFlag = shape.get(IShape.SYSTEM_FLAG);
        if (systemFlag != null && systemFlag.equals(Boolean.TRUE)) {
            sp.grfPersistent |= 0x10L;
        }

        return sp;
    }

    public int getMode() {
        return 1;
    }

    @Override
    protected int getShapeCount(ShapeContainer top) {
        return super.getShapeCount(top);
    }

    /**
     * Writes an int in little-endian order: 0x01020304 becomes the bytes 04 03 02 01, and m_offset
     * advances by four.
     */
    protected void write(int val) {
        buffer[m_offset++] = (byte) (val);
        buffer[m_offset++] = (byte) (val >> 8);
        buffer[m_offset++] = (byte) (val >> 16);
        buffer[m_offset++] = (byte) (val >> 24);
    }

    /**
     * Writes a short in little-endian order: 300 (0x012C) becomes 2C 01, and m_offset advances by
     * two.
     */
    protected void write(short val) {
        buffer[m_offset++] = (byte) (val);
        buffer[m_offset++] = (byte) (val >> 8);
    }

    /**
     * Shared record for one original picture plus one set of effects: the source index, the
     * effects, the one-based index of its encoded copy in the blip list, and how many shapes use
     * it.
     */
    private class EffectedImageProps {

        int originalImageIndex;
        ImageEffects effectedPro;
        int newimageIndex;
        /** for reference count */
        int referenceCount;
    }
}
