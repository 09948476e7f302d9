/*
 * Static helpers that turn shape data into VML strings. getPathData chooses among three sources of
 * path data: a path computed from the shape bounds, the parser's own path string, or a string
 * rebuilt from the parser's segments. It falls back to a default path when none of these applies
 * or the rebuilt string is empty. toHexColor writes a color as a hex color string, and the index
 * helpers return a blip index or -1 when none is defined.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.ShapeBounds;
import com.tf.drawing.util.PathUtils;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlPathParser;
import com.tf.drawing.vml.VmlPathSegment;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public final class VmlShapeUtils {

    // shape types whose path is computed from the shape bounds
    static List fixedPathShapeTypes;

    static {
        fixedPathShapeTypes = new ArrayList();
        fixedPathShapeTypes.add(Integer.valueOf(317));
        fixedPathShapeTypes.add(Integer.valueOf(319));
        fixedPathShapeTypes.add(Integer.valueOf(320));
        fixedPathShapeTypes.add(Integer.valueOf(321));
        fixedPathShapeTypes.add(Integer.valueOf(323));
        fixedPathShapeTypes.add(Integer.valueOf(324));
    }

    /**
     * Returns -1 when the shape type is not a blip shape; otherwise it returns the blip format's
     * index.
     */
    public static int getBlipIndex(IShape shape)
    {
        if (ShapeTypeUtils.isBlipShape(shape.getShapeType()))
            return shape.getBlipFormat().getBlipIndex();
            
        return -1;
    }

    /**
     * Used when the shape's path is not a VmlPath, or when the string rebuilt from segments comes
     * out empty.
     */
    static String defaultPath = "m,l,21600r21600,l21600,xe";

    public static String getPathData(AutoShape shape) {
        String path = defaultPath;

        if (shape.getPath() instanceof VmlPath) {
            VmlPath vmlPath = (VmlPath) shape.getPath();

            // For the listed types the path is recomputed from the shape's absolute bounds instead
            // of the stored path string.
            if (fixedPathShapeTypes.contains(shape.getShapeType())) {
                // Stays an empty rectangle at 0,0 when the bounds are not ShapeBounds.
                Rectangle rect = new Rectangle();
                IBounds shapebounds = shape.getBounds();
                if (shapebounds instanceof ShapeBounds) {
                    rect = ((ShapeBounds) shapebounds).toAbsolute(shape).toRectangle();
                }
                path = PathUtils.toVmlPath(vmlPath.createPath(shape, rect));
            } else {
                // A VmlPathParser keeps the path string as written, and that string is returned
                // unchanged.
                if (vmlPath.parser instanceof VmlPathParser) {
                    path = ((VmlPathParser) vmlPath.parser).getPathString();
                } else {
                    // Each segment writes its command name once, followed by its arguments with a
                    // comma after each. The trailing comma is removed before the next command. For
                    // example, a move with arguments printing as 0 and 0, followed by a line with
                    // 10 and 10, gives "m0,0," and then "m0,0l10,10,", which ends as "m0,0l10,10".
                    // A segment whose argument array is null or empty adds nothing, not even its
                    // command.
                    VmlPathSegment[] elems = vmlPath.parser.getSegments();
                    StringBuffer buf = new StringBuffer();
                    for (int i = 0; i < elems.length; i++) {
                        Argument[] args = elems[i].getArguments();
                        if (args != null) {
                            int type = elems[i].getCommand();
                            String cmd = VmlPathSegment.COMMAND_NAMES[type];
                            boolean needCmd = false;
                            for (int k = 0; k < args.length; k++) {
                                if (needCmd == false) {
                                    needCmd = true;
                                    if (buf.toString().endsWith(","))
                                        buf.deleteCharAt(buf.toString().length() - 1);
                                    buf.append(cmd);
                                }
                                buf.append(args[k]);
                                buf.append(",");
                            }
                        }
                    }
                    if (buf.toString().endsWith(","))
                        buf.deleteCharAt(buf.toString().length() - 1);

                    // An empty result keeps the default path.
                    if (buf.length() != 0) {
                        path = buf.toString();
                    }
                }
            }
        }

        return path;
    }

    /**
     * Each channel is padded to two lowercase hex digits, so Color(255, 8, 0) gives "#ff0800". The
     * alpha value is not written.
     */
    public static String toHexColor(Color color) {
        StringBuffer str = new StringBuffer();
        str.append("#");
        int tmp = color.getRed();
        if (tmp < 16)
            str.append("0");
        str.append(Integer.toHexString(tmp));
        tmp = color.getGreen();
        if (tmp < 16)
            str.append("0");
        str.append(Integer.toHexString(tmp));
        tmp = color.getBlue();
        if (tmp < 16)
            str.append("0");
        str.append(Integer.toHexString(tmp));
        return str.toString();
    }

    /**
     * Returns -1 unless FILL_BLIP is defined on the fill format.
     */
    static public int getFillIndex(IShape shape)
    {
        if (shape.getFillFormat().isDefined(FillFormat.FILL_BLIP))
        {
            return shape.getFillFormat().getFillBlipIndex();
        }
        return -1;
    }
    
    /**
     * Returns -1 unless LINE_BLIP is defined on the line format; otherwise it returns the line
     * format's blip index.
     */
    static public int getLineIndex(IShape shape)
    {
        if (shape.getLineFormat().isDefined(LineFormat.LINE_BLIP))
        {
            return shape.getLineFormat().getBlipIndex();
        }
        return -1;
    }
    
}
