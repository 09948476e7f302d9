/*
 * Walks a drawing part with one tag action that tracks element depth, the anchor's corner
 * coordinates and the shape being read. A sheet shape is created at the first sp, cxnSp, pic or
 * graphicFrame of an anchor. The elements inside it then set its hidden flag, geometry, line,
 * fill, text, picture or chart. When the anchor closes, place turns the coordinates into cell
 * bounds, adds the shape to the sheet and resets the state. Charts are read by a nested pass over
 * the chart part that keeps only series references.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.types.Relationship;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.ChartDoc;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.rec.ChartDataRef;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ShapeTypeNames;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;
import com.tf.io.IOUtil;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.ClientTextbox;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.text.FontRun;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;

import org.xml.sax.Attributes;

import java.util.Arrays;

/**
 * Reads a sheet's drawing part: each anchored shape (its preset geometry, fill, line and text),
 * picture (into the book's pictures) and chart (its series' references, from the chart part), placed
 * at its cells. Groups are not read.
 */
public class DrawingMLSpreadsheetImporter extends XMLPartImporter {
	private static final String NS_R = XlsxConstants.NS_RELATIONSHIPS;
	/** Picture types by their file extension, as the book's pictures number them. */
	private static final java.util.List<String> PICTURE_TYPES = Arrays.asList("- - emf wmf pict jpeg png dib".split(" "));
	/**
	 * The caller sets this before import for scheme colors. If it is left null, scheme colors come
	 * out black.
	 */
	public Theme theme;
	private final SheetData sheet;
	private ChartDoc chartDoc;
	/** col, colOff, row, rowOff of the anchor's from and to; the extent in EMUs. */
	private final long[] from = new long[4], to = new long[4];
	/**
	 * Points at from or to, whichever corner element is open, so the coordinates land in the right
	 * array.
	 */
	private long[] point;
	/**
	 * The anchor's extent, used by anchors that have no to corner.
	 */
	private long cx, cy;
	private IShape shape;
	/**
	 * depth counts open elements. shapeDepth is the depth of the open shape's element, and
	 * groupDepth is that of a top-level grpSp, or 0 when there is none.
	 */
	private int depth, shapeDepth, groupDepth;
	private boolean inLine, inShapeProperties, inTransform, inText;
	/**
	 * Index into col, colOff, row, rowOff of the coordinate element being read, or -1.
	 */
	private int field = -1;
	/**
	 * chars holds coordinate text, and text holds the shape's paragraphs separated by newlines.
	 */
	private final StringBuilder chars = new StringBuilder(), text = new StringBuilder();

	public DrawingMLSpreadsheetImporter(XMLPartImporter parent, PartSource ps, String name, BinaryInput bin, SheetData sheet)
			throws PartNotFoundException {
		super(parent, ps, name, bin);
		this.sheet = sheet;
	}

	/** The chart the drawing shows last, or null. */
	public ChartDoc getChartDoc() {
		return chartDoc;
	}

	/**
	 * One instance serves every tag. start and end always move depth, even for tags that are
	 * skipped, so the count stays balanced.
	 */
	private final TagAction action = new TagAction() {
		public void start(String name, Attributes a) {
			depth++;
			if (name.equals("from") || name.equals("to")) {
				point = name.equals("from") ? from : to;
			} else if ((field = Arrays.asList("col", "colOff", "row", "rowOff").indexOf(name)) >= 0) {
				chars.setLength(0);
			} else if (name.equals("pos")) {
				// In an absoluteAnchor, pos gives EMU offsets from column 0 and row 0.
				from[1] = Long.parseLong(a.getValue("x"));
				from[3] = Long.parseLong(a.getValue("y"));
			} else if (name.equals("ext") && !inTransform && a.getValue("cx") != null) {
				cx = Long.parseLong(a.getValue("cx"));
				cy = Long.parseLong(a.getValue("cy"));
			} else if (name.equals("xfrm")) {
				inTransform = true;
			} else if (name.equals("grpSp") && shape == null && groupDepth == 0) {
				groupDepth = depth;
			} else if (shape == null && groupDepth == 0 && (name.equals("sp") || name.equals("cxnSp") || name.equals("pic") || name.equals("graphicFrame"))) {
				shape = sheet.createShape(name.equals("pic") ? 75 : name.equals("graphicFrame") ? 201 : 1, true, true);
				shapeDepth = depth;
				text.setLength(0);
			} else if (shape == null || depth <= shapeDepth) {
				return;
			} else if (name.equals("cNvPr")) {
				shape.setHidden(XlsxReadUtil.isTrue(a.getValue("hidden")));
			} else if (name.equals("prstGeom")) {
				int type = ShapeTypeNames.getShapeType(a.getValue("prst"));
				// An unknown preset name falls back to type 1.
				shape.setShapeType(type > 0 ? type : 1);
			} else if (name.equals("spPr")) {
				inShapeProperties = true;
			} else if (name.equals("ln") && inShapeProperties) {
				inLine = true;
				LineFormat line = lineFormat();
				if (a.getValue("w") != null) {
					// w is in EMUs at 12700 to a point, so 9525 gives 0.75.
					line.setWidth(Long.parseLong(a.getValue("w")) / 12700.0);
				}
				shape.setLineFormat(line);
			} else if (name.equals("noFill") && inShapeProperties) {
				// noFill inside ln turns the line off, and elsewhere in spPr it turns the fill
				// off.
				if (inLine) {
					LineFormat line = lineFormat();
					line.setLined(false);
					shape.setLineFormat(line);
				} else {
					FillFormat fill = fillFormat();
					fill.setFilled(false);
					shape.setFillFormat(fill);
				}
			} else if ((name.equals("srgbClr") || name.equals("schemeClr")) && inShapeProperties) {
				// Colors count only inside spPr, and inLine decides whether they go to the line or
				// the fill.
				color(name.equals("srgbClr") ? Integer.parseInt(a.getValue("val"), 16) : schemeColor(a.getValue("val")));
			} else if (name.equals("t")) {
				inText = true;
			} else if (name.equals("blip")) {
				picture(a.getValue(NS_R, "embed"));
			} else if (name.equals("chart")) {
				chart(a.getValue(NS_R, "id"));
			}
		}

		public void characters(char[] ch, int start, int length) {
			(inText ? text : chars).append(ch, start, length);
		}

		public void end(String name) {
			depth--;
			if (name.endsWith("Anchor") && shape == null) {
				// An anchor that produced no shape still clears its coordinates, so they do not
				// carry into the next anchor.
				Arrays.fill(from, 0);
				Arrays.fill(to, 0);
				cx = cy = 0;
			}
			// The value is written only when the closing tag matches the coordinate that was
			// opened, and it goes into the corner chosen by from or to.
			if (field >= 0 && point != null && Arrays.asList("col", "colOff", "row", "rowOff").indexOf(name) == field) {
				point[field] = Long.parseLong(chars.toString().trim());
				field = -1;
			} else if (name.equals("xfrm")) {
				inTransform = false;
			} else if (name.equals("grpSp") && depth + 1 == groupDepth) {
				groupDepth = 0;
			} else if (name.equals("spPr")) {
				inShapeProperties = false;
			} else if (name.equals("ln")) {
				inLine = false;
			} else if (name.equals("t")) {
				inText = false;
			} else if (name.equals("p") && shape != null) {
				// Each paragraph end adds a newline, and place drops the trailing one.
				text.append('\n');
			} else if (name.endsWith("Anchor") && shape != null) {
				place(name);
			}
		}
	};

	protected TagAction createTagAction(String name) {
		return action;
	}

	private FillFormat fillFormat() {
		FillFormat fill = shape.getFillFormat();
		// Returns the shape's current fill, or a new one, so edits keep earlier settings. Callers
		// set it back on the shape.
		return fill == null ? new FillFormat() : fill;
	}

	private LineFormat lineFormat() {
		LineFormat line = shape.getLineFormat();
		return line == null ? new LineFormat() : line;
	}

	/** Sets a color given as RRGGBB, to the line or the fill that is being read. */
	private void color(int rgb) {
		// Swaps the red and blue bytes, so 0x112233 becomes 0x332211.
		MSOColor color = new MSOColor((rgb & 0xFF) << 16 | rgb & 0xFF00 | rgb >> 16 & 0xFF);
		if (inLine) {
			LineFormat line = lineFormat();
			line.setLined(true);
			line.setLineColor(color);
			shape.setLineFormat(line);
		} else {
			FillFormat fill = fillFormat();
			fill.setFilled(true);
			fill.setFillColor(color);
			shape.setFillFormat(fill);
		}
	}

	/** The theme's color of a scheme color name, as RRGGBB; black when there is no theme. */
	private int schemeColor(String name) {
		// tx1, bg1, tx2 and bg2 become dk1, lt1, dk2 and lt2, and the name's position in this list
		// is the scheme index.
		int index = Arrays.asList("dk1 lt1 dk2 lt2 accent1 accent2 accent3 accent4 accent5 accent6 hlink folHlink".split(" "))
				.indexOf(name.replace("tx1", "dk1").replace("bg1", "lt1").replace("tx2", "dk2").replace("bg2", "lt2"));
		MSOColor color = theme == null || index < 0 ? null : theme.getColorScheme().getColor(index);
		int bgr = color == null ? 0 : color.value;
		// MSOColor's value is swapped back to RRGGBB, the form color expects.
		return (bgr & 0xFF) << 16 | bgr & 0xFF00 | bgr >> 16 & 0xFF;
	}

	/** Puts the picture of the related image part in the book's pictures, as the shape's blip. */
	private void picture(String id) {
		// A missing id, relationship set or part leaves the shape without a picture.
		Relationship r = id == null || rels == null ? null : rels.getRelationshipById(id);
		// The target is resolved against this part's path, so /xl/drawings/drawing1.xml with
		// ../media/image1.png gives /xl/media/image1.png.
		String name = r == null ? null : java.net.URI.create(getPath()).resolve(r.target).normalize().getPath();
		if (name == null || !cache.hasPart(name)) {
			return;
		}
		// jpg counts as jpeg, and an unknown extension is stored with the png type, 6.
		int type = PICTURE_TYPES.indexOf(name.substring(name.lastIndexOf('.') + 1).toLowerCase().replace("jpg", "jpeg"));
		RoBinary data = RoBinary.fromBytes(IOUtil.toByteArray(cache.getPart(name)));
		BlipFormat blip = new BlipFormat();
		blip.setBlipIndex(sheet.getWorkbook().pictureStore.addPicture(new TFPicture(data, type < 0 ? 6 : type)));
		shape.put(IShape.BLIP_FORMAT, blip);
	}

	/** Reads the series' references of the related chart part into a chart hosted by the shape. */
	private void chart(String id) {
		try {
			// The relationship id finds the chart part's importer. A null result means no such
			// part, and the shape gets no chart.
			XMLPartImporter part = getPartImporter(sheet.getWorkbook(), id, sheet);
			if (part == null) {
				return;
			}
			final ChartDoc chart = new ChartDoc(sheet);
			final ChartDataRef[] target = new ChartDataRef[1];
			final StringBuilder formula = new StringBuilder();
			TagAction series = new TagAction() {
				public void start(String name, Attributes a) {
					// ser starts a new series numbered by its position. Its child tags pick which
					// reference of the last series the next f fills.
					ChartSeries s = name.equals("ser") ? new ChartSeries(chart.seriesList.size())
							: chart.seriesList.isEmpty() ? null : (ChartSeries) chart.seriesList.get(chart.seriesList.size() - 1);
					if (name.equals("ser")) {
						chart.seriesList.add(s);
					} else if (s != null) {
						// tx fills the name, cat and xVal fill the categories, bubbleSize fills
						// the sizes, and val and yVal fill the values.
						target[0] = name.equals("tx") ? s.nameRef : name.equals("cat") || name.equals("xVal") ? s.categoryRef
								: name.equals("bubbleSize") ? s.sizeRef : s.valueRef;
					}
				}

				public void end(String name) {
					// Any of these tags ending clears the target, so an f outside a reference is
					// ignored.
					target[0] = null;
				}
			};
			for (String tag : "ser tx cat val xVal yVal bubbleSize".split(" ")) {
				part.actions.put(tag, series);
			}
			part.actions.put("f", new TagAction() {
				public void start(String name, Attributes a) {
					formula.setLength(0);
				}

				public void characters(char[] ch, int start, int length) {
					formula.append(ch, start, length);
				}

				public void end(String name) {
					// The f text is parsed against this sheet into the chosen reference.
					if (target[0] != null) {
						target[0].sourceType = 2;
						target[0].formula = sheet.getWorkbook().getFormulaEngine().getParser().parse(formula.toString(),
								sheet.getSheetIndex(), false);
					}
				}
			});
			part.doImport();
			// The chart is kept and hosted only after the whole part has been read. A runtime
			// failure is logged, and the shape is still placed without it.
			chartDoc = chart;
			((CVHostControlShape) shape).setChart(chart);
		} catch (RuntimeException e) {
			com.tf.base.TFLog.warn(com.tf.base.TFLog.Category.FILTER, "chart not read", e);
		}
	}

	/** Places the shape read in an anchor at the anchor's cells, and adds it to the sheet. */
	private void place(String anchor) {
		// twoCellAnchor uses its to corner. Other anchors end at from plus the extent in the same
		// column and row, with EMU offsets divided by 9525. For example, colOff 0 with cx 952500
		// gives an end offset of 100 in from's column.
		boolean two = anchor.equals("twoCellAnchor");
		int[] r1 = new int[2], c1 = new int[2], r2 = new int[2], c2 = new int[2];
		BoundsRect.toRowPosition(sheet, 1, (int) from[2], (int) (from[3] / 9525), r1);
		BoundsRect.toColumnPosition(sheet, 1, (int) from[0], (int) (from[1] / 9525), c1);
		BoundsRect.toRowPosition(sheet, 1, (int) (two ? to[2] : from[2]), (int) ((two ? to[3] : from[3] + cy) / 9525), r2);
		BoundsRect.toColumnPosition(sheet, 1, (int) (two ? to[0] : from[0]), (int) ((two ? to[1] : from[1] + cx) / 9525), c2);
		shape.setBounds(new BoundsRect(new ShapeBounds(r1[0], r1[1], c1[0], c1[1], r2[0], r2[1], c2[0], c2[1])));
		if (text.length() > 0) {
			// Drops the last paragraph's trailing newline and hosts the text as a single run
			// starting at 0.
			text.setLength(text.length() - 1);
			shape.setClientTextbox(new ClientTextbox(text.toString(), new FontRun[] { new FontRun((short) 0, (short) 0) }));
		}
		sheet.getShapeGroup().add(shape);
		// Clearing the shape and coordinates lets the next anchor start from zero.
		shape = null;
		Arrays.fill(from, 0);
		Arrays.fill(to, 0);
		cx = cy = 0;
	}
}
