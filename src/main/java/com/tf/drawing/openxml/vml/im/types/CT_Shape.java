/*
 * Reads VML shape attributes from a SAX attribute set into drawing values: adjustment lists,
 * coordinate origin and size, fill and stroke settings, text insets, opacity, path, style
 * declarations, shape type number and point lists. Each static method reads its attribute on its
 * own, and most fall back to a fixed default such as null, true, 1.0, 0 or a default color when
 * the attribute is missing. No state is shared, so a parser can call them in any order.
 */
package com.tf.drawing.openxml.vml.im.types;

import com.tf.base.TFLog;
import com.tf.common.openxml.OpenXmlUtils;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.vml.impl.CSS2UnitValue;
import com.tf.drawing.openxml.vml.impl.CSS2UnitValue$Unit;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlUtils;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Shape extends ComplexType {

    /**
     * Splits the comma-separated adj value into integers by position. An empty token leaves a null
     * slot, so "5,,7" yields [5, null, 7]. Any token that is not an integer makes the whole result
     * null and logs the exception at debug level. A missing attribute also gives null.
     */
    public static Integer[] getAdjustments(Attributes attrs) {
        Integer[] adjustments = null;
        if (hasAttribute(null, "adj", attrs)) {
            try {
                String attrValue = attrs.getValue("adj");
                if (attrValue != null) {
                    String[] tokens = OpenXmlUtils.split(attrValue, ",");

                    if (tokens != null) {
                        adjustments = new Integer[tokens.length];

                        for (int count = 0; count < adjustments.length; count++) {
                            if (tokens[count].length() == 0) {
                                continue;
                            }
                            adjustments[count] = Integer.parseInt(tokens[count]);
                        }
                        return adjustments;
                    }
                }
                // Reached only when the value or its split is null, so the caller gets a one-slot
                // array holding null rather than null itself.
                adjustments = new Integer[1];
            } catch (NumberFormatException nfe) {
                TFLog.debug(TFLog.Category.DRAWING, nfe.getMessage(), nfe);
                adjustments = null;
            }
        }

        return adjustments;
    }

    /**
     * Only a value with exactly two comma-separated parts produces a Point, each part going
     * through VmlUtils.parseCoordinate; any other count gives null.
     */
    public static Point getCoordOrigin(Attributes attrs) {
        Point coordOrigin = null;
        if (hasAttribute(null, "coordorigin", attrs)) {
            String attrValue = attrs.getValue("coordorigin");
            String[] tokens = OpenXmlUtils.split(attrValue, ",");

            if (tokens != null && tokens.length == 2) {
                coordOrigin = new Point(VmlUtils.parseCoordinate(tokens[0]), VmlUtils.parseCoordinate(tokens[1]));
            }
        }

        return coordOrigin;
    }

    /**
     * Follows the same two-part rule as getCoordOrigin, giving the width and height of the
     * coordinate space, or null.
     */
    public static Dimension getCoordSize(Attributes attrs) {
        Dimension coordSize = null;
        if (hasAttribute(null, "coordsize", attrs)) {
            String attrValue = attrs.getValue("coordsize");
            String[] tokens = OpenXmlUtils.split(attrValue, ",");

            if (tokens != null && tokens.length == 2) {
                coordSize = new Dimension(VmlUtils.parseCoordinate(tokens[0]), VmlUtils.parseCoordinate(tokens[1]));
            }
        }

        return coordSize;
    }

    /**
     * Returns MSOColor.DEFAULT_FILL when fillcolor is absent; a present value goes to
     * ST_ColorType.parse, and its SAXException propagates.
     */
    public static MSOColor getFillColor(Attributes attributes) throws SAXException {
        MSOColor fillColor = MSOColor.DEFAULT_FILL;
        if (hasAttribute(null, "fillcolor", attributes)) {
            fillColor = ST_ColorType.parse(attributes.getValue("fillcolor"));
        }
        return fillColor;
    }

    /**
     * A shape counts as filled unless a filled attribute parses to false.
     */
    public static boolean isFilled(Attributes attributes) throws SAXException {
        boolean isFilled = true;
        if (hasAttribute(null, "filled", attributes)) {
            isFilled = ST_TrueFalse.parse(attributes.getValue("filled")).toBoolean();
        }
        return isFilled;
    }

    /**
     * The inset value lists left, top, right and bottom in that order. Spaces become commas so
     * that space- and comma-separated forms split alike, and only the first row from
     * OpenXmlUtils.splitGrid is read. The defaults are top 72, left 144, bottom 72 and right 144,
     * and a missing or empty entry keeps its default, so ",10pt" changes only top. Each present
     * entry is parsed by CSS2UnitValue.parseLength against the pt unit and rounded to an int.
     */
    public static Insets getInset(Attributes attributes) {
        String insetValue = attributes.getValue("inset");

        Insets insets = new Insets(72, 144, 72, 144);
        if (insetValue == null) {
            return insets;
        }

        String[][] content = OpenXmlUtils.splitGrid(insetValue.replaceAll(" ", ","), ",", ";");
        if (content != null && content.length > 0 && content[0].length > 0) {
            if (content[0].length > 0) {
                if (content[0][0].length() > 0) {
                    insets.left = Math.round(CSS2UnitValue.parseLength(content[0][0], CSS2UnitValue$Unit.pt));
                }
            }
            if (content[0].length > 1) {
                if (content[0][1].length() > 0) {
                    insets.top = Math.round(CSS2UnitValue.parseLength(content[0][1], CSS2UnitValue$Unit.pt));
                }
            }
            if (content[0].length > 2) {
                if (content[0][2].length() > 0) {
                    insets.right = Math.round(CSS2UnitValue.parseLength(content[0][2], CSS2UnitValue$Unit.pt));
                }
            }
            if (content[0].length > 3) {
                if (content[0][3].length() > 0) {
                    insets.bottom = Math.round(CSS2UnitValue.parseLength(content[0][3], CSS2UnitValue$Unit.pt));
                }
            }
        }

        return insets;
    }
    

    /**
     * Unlike the other readers, this looks insetmode up under the office namespace URI and passes
     * whatever it finds, possibly null, to ST_InsetMode.parse.
     */
    public static ST_InsetMode getInsetMode(Attributes attributes) throws SAXException {
        return ST_InsetMode.parse(attributes.getValue("urn:schemas-microsoft-com:office:office", "insetmode"));
    }
    
    public static double getOpacity(Attributes attrs) throws SAXException {
        double opacity = 1.0;
        if (hasAttribute(null, "opacity", attrs))
            opacity = ST_Double.parse(attrs.getValue("opacity"));
        return opacity;
    }

    /**
     * Returns null when there is no path attribute; otherwise the raw string is handed to VmlPath.
     */
    public static VmlPath getPath(Attributes attributes) {
        VmlPath path = null;
        if (hasAttribute(null, "path", attributes)) {
            path = new VmlPath(attributes.getValue("path"));
        }
        return path;
    }

    public static MSOColor getStrokeColor(Attributes attributes) throws SAXException {
        MSOColor strokeColor = MSOColor.DEFAULT_STROKE;
        if (hasAttribute(null, "strokecolor", attributes)) {
            strokeColor = ST_ColorType.parse(attributes.getValue("strokecolor"));
        }
        return strokeColor;
    }

    public static boolean isStroked(Attributes attributes) throws SAXException {
        boolean isStroked = true;
        if (hasAttribute(null, "stroked", attributes)) {
        	isStroked = ST_TrueFalse.parse(attributes.getValue("stroked")).toBoolean();
        }
        return isStroked;
    }

    /**
     * The strokeweight value is parsed with CSS2UnitValue.parseLengthAsDouble against the emu
     * unit; if that throws NumberFormatException, a warning is logged and 1 is returned.
     */
    public static double getStrokeWeight(Attributes attributes) {
    	String strokeWeight = attributes.getValue("strokeweight");
        double strokeWeightPt = 1;
    	try {
            strokeWeightPt = CSS2UnitValue.parseLengthAsDouble(strokeWeight, CSS2UnitValue$Unit.emu);
    	} catch (NumberFormatException e) {
    		TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
    	}

        return strokeWeightPt;
    }


    /**
     * Splits the style attribute on semicolons and each declaration at its first colon. Names are
     * lower-cased and trimmed, and values are trimmed and stripped of one pair of matching quotes,
     * so "Position:absolute; font-family:'Serif'" gives position=absolute and font-family=Serif.
     * Declarations without a colon, or starting with one, are dropped. A later duplicate name
     * replaces an earlier one, and a missing style yields an empty map.
     */
    public static HashMap parseStyle(Attributes pAttrs) {
        HashMap <String, String> styles = new HashMap<String, String>();

        String styleStr = pAttrs.getValue("style");
        if (styleStr != null) {
            StringTokenizer attrTokenizer = new StringTokenizer(styleStr, ";");
            while (attrTokenizer.hasMoreTokens()) {
                String attr = attrTokenizer.nextToken();

                int attrSep = attr.indexOf(":");
                if (attrSep > 0) {
                    String name = attr.substring(0, attrSep).toLowerCase().trim();
                    String value = attr.substring(attrSep + 1).trim();
                    if ((value.startsWith("\"") && value.endsWith("\""))
                            || (value.startsWith("'") && value.endsWith("'"))) {
                        value = value.substring(1, value.length() - 1);
                    }

                    styles.put(name, value);
                }

            }
        }

        return styles;
    }

    /**
     * Only the form "#_x0000_t" followed by digits counts; that prefix is nine characters long, so
     * "#_x0000_t202" gives 202. Anything else, including a missing type, gives 0.
     */
    public static int getShapeTypeId(Attributes pAttrs) {
        int typeId = 0;
        String requestedId = pAttrs.getValue("type");
        if (requestedId != null && requestedId.matches("#_x0000_t[0-9]+")) {
            typeId = Integer.parseInt(requestedId.substring(9));
        }

        return typeId;
    }

    /**
     * Spaces become commas before splitting, so "10pt,20pt 30pt,40pt" gives four tokens and two
     * points. A null split or an odd token count throws SAXException. An empty token counts as 0,
     * other tokens are parsed against the twip unit and rounded, and a NumberFormatException is
     * rethrown as SAXException.
     */
    public static Point[] parsePoints(Attributes attributes) throws SAXException {
        String pointsString = attributes.getValue("points");
        String[] points = OpenXmlUtils.split(pointsString.replace(' ', ','), ",");

        if (points == null || points.length % 2 != 0) {
            throw new SAXException("invalid points : " + pointsString);
        }

        Point[] result = new Point[points.length / 2];
        int j = 0;

        for (int i = 0; i < points.length; i += 2) {
            try {
                int x = points[i].equals("") ? 0 : Math.round(CSS2UnitValue.parseLength(points[i], CSS2UnitValue$Unit.twip));
                int y = points[i + 1].equals("") ? 0 : Math.round(CSS2UnitValue.parseLength(points[i + 1], CSS2UnitValue$Unit.twip));

                result[j++] = new Point(x, y);
            } catch (NumberFormatException nfe) {
                throw new SAXException("number format exception : " + points[i]);
            }
        }

        return result;
    }
    
    /**
     * Commas become spaces before splitting, so "10,20 30,40" yields (10,20) and (30,40). Values
     * are plain integers, empty tokens count as 0, and an odd count or a bad number throws
     * SAXException.
     */
    public static Point[] parseWrapCoords(Attributes attributes) throws SAXException {
        String pointsString = attributes.getValue("wrapcoords");
        String[] points = OpenXmlUtils.split(pointsString.replace(',', ' '), " ");

        if (points == null || points.length % 2 != 0) {
            throw new SAXException("invalid wrapcoords : " + pointsString);
        }

        Point[] result = new Point[points.length / 2];
        int j = 0;

        for (int i = 0; i < points.length; i += 2) {
            try {
                int x = points[i].equals("") ? 0 : Integer.parseInt(points[i]);
                int y = points[i + 1].equals("") ? 0 : Integer.parseInt(points[i + 1]);

                result[j++] = new Point(x, y);
            } catch (NumberFormatException nfe) {
                throw new SAXException("number format exception : " + points[i]);
            }
        }

        return result;
    }
}
