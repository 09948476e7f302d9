/*
 * Holds one chart's data and formatting: series kept in three lists of plotData, chosen by which
 * source a series carries, format groups in seriesList, axes, trends, points, titles and legend,
 * plus raw record bytes collected through setContainer and appendData. The value and label readers
 * go through ChartDataRef objects: a ref with sourceType 1 is read from the CellGrid, a formula is
 * resolved through workbookRef, and a resolver error with code 4 falls back to the grid. It also
 * serves the drawing layer as a shape container, creating auto shapes and finding shapes by id.
 * clone copies series, axes, groups and records but shares the container, buffer, lookup and shape
 * group by reference.
 */
package com.tf.cvchart.doc;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvchart.doc.exception.ReferenceFunctionException;
import com.tf.cvchart.doc.rec.ChartDataRef;
import com.tf.cvchart.doc.rec.ChartFormatRecord;
import com.tf.cvchart.doc.rec.ChartStyleRecord;
import com.tf.cvchart.doc.rec.ElementHeader;
import com.tf.cvchart.doc.rec.LegendRecord;
import com.tf.cvchart.doc.util.ChartDefaults;
import com.tf.cvchart.doc.util.ReferenceUtil;
import com.tf.drawing.ContainerShape;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;
import com.tf.spreadsheet.doc.FormatRecord;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.Workbook;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Implementation of chart data model.
 */
public class ChartModel extends ChartObject implements ChartDrawingContainer
{
	public ErrorBars errorBars;
	
	/**
	 * Owner drawing object.
	 */
	public ContainerShape parent;
	
	/**
	 * Flags of this chart.
	 */
	public byte dataFlags = 0;
	
	/**
	 * List of format groups.
	 */
	public ArrayList seriesList = new ArrayList(2);
	
	/**
	 * Series data for the <code>ChartModel</code>.
	 * @category Data
	 */
	public ChartDataBundle plotData = new ChartDataBundle();
	
	/**
	 * Title owner.
	 * @category Data
	 */
	public ChartTitles titleOwner = new ChartTitles(this);
	
	/**
	 * Legend options.
	 * @category Data
	 */
	public LegendRecord legendOptions = new LegendRecord();
	
	public ChartStyleRecord chartStyle = new ChartStyleRecord();
	
	/**
	 * container-related elements
	 */
	private ShapeContainer container;
	
	private ShapeGroup shapeGroup = new ShapeRange();
	private SolverContainer solver = new SolverContainer();
	
	/**
	 * Formatting lookup of the chart types.
	 */
	private ChartLookup formatData = new ChartLookup();

	/**
	 * theme object
	 */
	private Theme theme;
	
	/**
	 * Allocated by setContainer with the requested size; appendData writes into it from bufferPos
	 * onward and advances bufferPos. clone shares the same array and position.
	 */
	private byte[] bufferBytes;
	private int bufferPos;
	
	/**
	 * Set only through setChartType, which also registers the format record for that type in
	 * formatData.
	 */
	private int chartType;
	
	public AxisGroup primaryAxis = new AxisGroup(this);
	public AxisGroup secondaryAxis;
	
	public TempFileFactory trendAxis;
	/**
	 * Source of values and labels for refs whose sourceType is 1, and fallback when resolving a
	 * formula fails with error code 4.
	 */
	public CellGrid gridData;
	
	public ReferenceResolver workbookRef;
	
	public int[] categoryIndexes;
	
	private IShape ownerShape;
	
	public boolean autoUpdate;
	
	
	
	/**
	 * Creates a chart owned by the given drawing.
	 */
	public ChartModel(ContainerShape parent) {
		
		// The primary axis group gets a fresh ChartFormatRecord, whose varyColors flag
		// isVaryColors reads, and its axis record gets type 2.
		this.primaryAxis.element.formatRecord = new ChartFormatRecord();
		this.primaryAxis.axisRecord.type = 2; 
		this.parent = parent;
		autoUpdate = true;
		
	}
	
	/**
	 * Resolves the labels.
	 */
	private String[] resolveLabels(int index, boolean generate, ChartDataRef afr, Workbook workbookHandler) {
		
		// afr must not be null, since isGridRef reads its sourceType before hasRef checks for
		// null. The grid is tried first, then the formula, then the grid again on error code 4;
		// any other resolver error leaves labels null.
		String[] labels = null;
		boolean fullPath = ReferenceUtil.useFullPath(workbookHandler, this);
		
		if (this.isGridRef(afr)) {
			
			labels = gridData.getLabels(index);
			
		} else {
			
			if (this.hasRef(afr)) {

				try {
					
					labels = workbookRef.resolveStrings(afr.formula, fullPath);
					
				} catch (ReferenceFunctionException rfe) {
					
					if (4 == rfe.getErrorCode()) {
						
						labels = gridData.getLabels(index);
						
					}
					
				}
				
			} 
	
		}
		
		// Generated labels are the numbers 1 to n as text, n being the largest point count of any
		// plain series; for 3 points this gives {"1", "2", "3"}.
		if (generate 
				&& labels == null) {
			
			int vals = getPointCount();
			labels = new String[vals];
			
			for (int i = 0; i < vals; i++) {
				
				labels[i] = String.valueOf(i + 1);
				
			}
			
		}
		
		return labels;

	}
	
	/**
	 * Checks if the aFR has values.
	 */
	protected static boolean isRefValues(ChartDataRef afr) {
		
		// Only a ref with sourceType 2 and a formula is resolved numerically by getValuesRef and
		// getSecondaryValues.
		return (afr.sourceType == 2) && (afr.formula != null);
		
	}
	
	/**
	 * Checks whether the aFR has a formula reference.
	 */
	private static boolean hasRef(ChartDataRef afr) {
		
		// Unlike isGridRef, this accepts null and returns false for it.
		return (afr != null) && ( afr.formula != null);
	}

	/**
	 * Resolves the numeric reference.
	 */	
    private Double[] getRefValues(ChartDataRef cor) throws ReferenceFunctionException {
        
	    // Resolves with the generate flag off; callers handle the exception.
	    return workbookRef.resolveNumbers(cor.formula, false);
	    
	}
	
	/**
	 * Return the data buffer of the data object.
	 */	
	@Override
	public final byte[] getDataBuffer() {
	    
		return bufferBytes;
	    
	}
	
	/**
	 * Returns the chart type of this chart.
	 */
	@Override
	public final int getChartType() {
		
		return this.chartType;
		
	}
	
	/**
	 * Returns the type formatting looking-up object.
	 */
	@Override
	public final ChartLookup getFormatLookup() {
				
		return formatData;
	    
	}

	/**
	 * Returns the category indexes.
	 */	
	@Override
	public final int[] getCategoryIndexes() {
		
		return categoryIndexes;
		
	}
	
	/**
	 * Returns the type flags of this chart.
	 */
	public final byte getTypeFlag(short chartType) {
		
		ChartTypeFormat item = this.findStyleItem(chartType);
        
		return item != null ? item.typeFlags : 0;
        
    }

	/**
	 * Returns a point with the given series index and point index.
	 */
	public final DataPoint getPoint(int seriesIndex, int pointIndex) {
		
		return plotData.findPoint(seriesIndex, pointIndex);
		
	}

	/**
	 * Creates a new auto shape with the given shape type.
	 */
	@Override
	public final IShape createShape(int shapeType, boolean convertMarkerType, boolean generate) {
	    
		// The new shape is bound to this chart as its container; type 202 is the only one made
		// non-rotatable, which requires the CVAutoShape to be a DefaultShape.
		IShape autoShape = new CVAutoShape();
        autoShape.setShapeType(shapeType);
		autoShape.setContainer(this);
        
		if (shapeType == 202) {
			
			((DefaultShape)autoShape).setRotateOK(false);
			
		}
		
		return autoShape;
		
	}

	/**
	 * Returns a shape with the given shape id.
	 */
	@Override
	public final IShape findShape(long shapeId) {
		
		IShape shape = null;
		
		// Searches the shape group in order: container shapes delegate to their own findShape, and
		// other shapes match on their id; the first hit wins, and null means no match.
		for (int i = 0; i < shapeGroup.getShapeCount(); i++) {
			
			shape = shapeGroup.getShape(i);
			if (shape instanceof ContainerShape) {
				
				shape = ((ContainerShape) shape).findShape(shapeId);
				if (shape != null) {
					
					return shape;
					
				}
				
			} else {
				
				if (shape.getShapeID() == shapeId) {
					
					return shape;
					
				}
			
			}

		}
		
		return null;
	    
	} 

	/**
	 * Hit testing is not supported in charts.
	 */
	@Override
	public final ShapeSelection hitTest(java.awt.Rectangle area) {
		
		// Always throws, so callers must not hit-test a chart.
		throw new RuntimeException();
		
	}

	/**
	 * Returns the title of the given series.
	 */
	public final java.lang.String getSeriesTitle(Workbook workbookHandler, int seriesIndex, boolean doGenerate) {
		
		String seriesName = null;
		ChartSeries seri = this.getSeries(seriesIndex);
		ChartDataRef dataRef = seri == null ? null : seri.nameRef;
		// A name formula takes precedence over literal text; resolution errors are logged and give
		// an empty name instead of propagating.
		if (this.hasRef(dataRef)) {
			
			boolean doRelative = ReferenceUtil.useFullPath(workbookHandler, this); 
			String[] res = null;
			try {
				
				res = workbookRef.resolveStrings(dataRef.formula, doRelative);
				
			} catch (ReferenceFunctionException rfe) {
				
				TFLog.error(TFLog.Category.CALC, rfe.getMessage(), rfe);
				
			}
				
			seriesName = "";
				
			if(res != null){
					
				// Each resolved string is appended with a trailing space, so {"A", "B"} gives "A B
				// "; a single null or empty string yields "".
				if(res.length != 1 || (res[0] != null && !res[0].equals(""))){
						
					for(int i=0; i<res.length; i++){
							
						seriesName += res[i] + " ";
							
					}
						
				} 
					
			}else{
					
				seriesName = "";
					
			}
			
		} else {
			
			boolean hasStr = (seri != null) && (seri.nameText != null);
			if (hasStr) {
				
				seriesName = seri.nameText.text;
				
			} else {
				
				// Without a name and with doGenerate, the name is ChartDefaults.names[2] followed
				// by a number: the series' getIndex plus 1, or the raw seriesIndex when no series
				// exists. Without doGenerate the result stays null.
				if (doGenerate) {
					
					seri = this.getSeries(seriesIndex);
					
					if (seri == null) {
						
						seriesName = ChartDefaults.names[2] + seriesIndex;
						
					} else {
						
						seriesName = ChartDefaults.names[2] + (seri.getIndex() + 1);
						
					}
					
				}
				
			}
			
		}
		
		return seriesName;
		
	}
	
	/**
	 * Returns the cell style index at the given offset of the referenced range.
	 */	
	public final short lookupStyleIndex(byte[] aFR, int index) {
		
		short styleIndex = (short) 0;	
		
		// Returns 0 for a null reference, a parse result that is not a RangeRegion, or a missing
		// sheet.
		if (aFR == null) {
			
			return styleIndex;
			
		}
		
		ReferenceResolver resolver = this.workbookRef;
		
		Object range = resolver.workbook.getFormulaEngine().getParser().parseReference(null, aFR, 0);
		
		if ((range instanceof RangeRegion)) {
			
			RangeRegion trr = (RangeRegion) range;
			SheetData sheet = resolver.workbook.getSheet(trr.getRegionIndex(resolver.workbook));
			Range2 rect = trr.getRange(0);
			
			if(sheet == null) {

	    		return styleIndex;
	    		
	    	}
			
	        // A one-column range is stepped down its rows, any other range across its columns; for
	        // a range starting at row 5, column 2, index 3 reads row 8, column 2 in the one-column
	        // case and row 5, column 5 otherwise.
	        if (rect.getColCount() == 1) {

				styleIndex = sheet.getCellFormat(rect.firstRow + index, rect.firstCol).styleIndex;

			} else {

				styleIndex = sheet.getCellFormat(rect.firstRow, rect.firstCol + index).styleIndex;

			}

		}
        
		return styleIndex;
		
	}

	/**
	 * Sets the chart type and registers its format record.
	 */
	@Override
	public final void setChartType(int chartType, FormatRecord boInstance) {
		
		this.chartType = chartType;
		formatData.putBo(chartType, boInstance);
		
	}

	/**
	 * Adds the series to this chart.
	 */
	public final void addSeries(ChartSeries series) {
		
		// errorSource is checked first, so a series carrying both sources goes to errorSeries;
		// with neither it goes to the plain list that getSeries and getSeriesCount use.
		boolean isCat = series.errorSource != null;
		
		ChartDataBundle bundle = this.plotData;
		
		if (isCat) {

			bundle.errorSeries.add(series);

		} else if(series.valueSource != null) {

			bundle.valueSeries.add(series);

		} else {

			bundle.series.add(series);

		}
		
	}

	/**
	 * Adds the trend to this chart.
	 */	
	public final void addTrend(TempFileFactory trend) {
		
		this.plotData.addTrend(trend);
		
	}

	/**
	 * Adds a format group to this chart.
	 */
	public final void addItem(ChartFormatGroup seriesItem) {
		
		this.seriesList.add(seriesItem);
		
	}

	/**
	 * Adds a data point to this chart.
	 */
	public final void addPoint(DataPoint valPoint) {
		
		this.plotData.addPoint(valPoint);
		
	}

	/**
	 * Sets the owner shape.
	 */
	@Override
	public final void setOwnerShape(IShape shape) {
		
		this.ownerShape = shape;
		
	}

	/**
	 * Sets the container for this object and allocates the data buffer.
	 */
	@Override
	public final void setContainer(ShapeContainer container, int buffsize) {
		
		// The assertion only runs when assertions are enabled; the buffer is replaced and
		// bufferPos is not reset here.
		assert buffsize > 0 : "wrong buffer size: " + buffsize;
		
	    bufferBytes = new byte[buffsize];
	    this.container = container;
	    
	}

	/**
	 * Associates the given theme to this chart.
	 */
	public final void setTheme(Theme theme) {
		
		this.theme = theme;
		
	}

	/**
	 * Sets the plot data list.
	 */
	public final void setPlotList(ArrayList plotList) {
		
		// The given list itself becomes the plain series list, so later changes to it are seen by
		// getSeries.
		this.plotData.series = (ArrayList) plotList;
		
	}

	/**
	 * Appends a part of the data to the buffer.
	 */
	@Override
	public final void appendData(byte[] data, int offset, int skipSize) {
		
		// Copies skipSize bytes starting at index 4 of data; bufferBytes must already be allocated
		// by setContainer and have room from bufferPos.
		System.arraycopy(data, 4, bufferBytes, bufferPos, skipSize);
	    bufferPos += skipSize;
	    
	}

	/**
	 * Checks whether the reference is served by the in-memory grid.
	 */
	protected final boolean isGridRef(ChartDataRef cor) {
		
		// cor must not be null; a grid ref is honoured only when gridData is set, otherwise
		// callers go on to the formula path.
		return (cor.sourceType == 1) && (gridData != null);
		
	}

	/**
	 * Checks the trend axis element against the given label.
	 */
	public final boolean hasValidRange(java.lang.String label) {

		// True when trendAxis passes TempFileFactory.isValid with a defined header, or when it
		// exists with a defined header, visible textOptions and a non-empty label.
		return ( TempFileFactory.isValid(trendAxis) && ElementHeader.isDefined(trendAxis.header) )
				|| (trendAxis != null && ElementHeader.isDefined(trendAxis.header) && trendAxis.textOptions != null
		                && (!trendAxis.textOptions.hidden && label != null
		                        && !label.equals("")));
		
	}

	/**
	 * Returns the values of this series.
	 */
	public final java.lang.Double[] getSeriesValues(int index, boolean generate) {
		
		ChartSeries series = this.getSeries(index);
		// When this series' categoryRef has no formula, any series after the first borrows the
		// categoryRef of series 0; only when that has none either does the loop below search
		// earlier series.
		ChartDataRef v = series.categoryRef;
		
		if (v.formula == null) {

			if ( index > 0 ) {
				
				v = this.getSeries(0).categoryRef;
				
			}

		}

		// Grid reads use plane 2, with the series index as the column or row.
		if (this.isGridRef(v)) {

			return gridData.getValues(2, index);

		} else {

			if (v.formula != null) {

				try {
				    
				    return workbookRef.resolveNumbers(v.formula, generate);
				    
				} catch (ReferenceFunctionException rfe) {
					
					// Other resolver errors fall through, and the method returns null.
					if (4 == rfe.getErrorCode()) {
						
						return gridData.getValues(2, index);
						
					}
					
				}

			} else {

			    // Looks for the first earlier series in the same format group whose categoryRef
			    // exists and resolves its formula; a failure is logged and the search goes on. For
			    // index 0 the loop is empty and null is returned.
			    short seriesStyle = this.getSeries(index).formatInfo.groupIndex;
				
				// no need to check current series
    			for(int i = 0; i < index ; i++) {
    			    
    			    ChartSeries tempSeries = this.getSeries(i);
    				if (seriesStyle == tempSeries.formatInfo.groupIndex && tempSeries.categoryRef != null) {
    				    
        			    try {
        			    	
        				    return workbookRef.resolveNumbers(tempSeries.categoryRef.formula, generate);
        				    
        				} catch (ReferenceFunctionException rfe) {
                            
        				    TFLog.error(TFLog.Category.CALC, rfe.getMessage(), rfe);
                            
        				}    
    				    
    				}

    			}

			}
        	
		}
		
		return null;
		
	}

	/**
	 * Returns the series lables.
	 */
    public final String[] getSeriesLabels(int seriesIndex, boolean generate, Workbook workbookHandler) {
		
        ChartSeries series = this.getSeries(seriesIndex);
		ChartDataRef afr = series.categoryRef;
		String[] labels = this.resolveLabels(seriesIndex, generate, afr, workbookHandler);
		
		return labels;
		
	}

	/**
	 * Returns the category value.
	 */
	public final java.lang.String[] getCategoryLabels(CategorySeries catSeri, short index, boolean generate, Workbook workbookHandler) {
		
		ChartDataRef afr = catSeri.series.categoryRef;
		String[] cats;
		
		// With a grid or formula ref the labels come from resolveLabels without generation;
		// otherwise each point gets its 1-based number formatted with number format index, or with
		// format 0 when index is past the last format, so 3 points give the formatted 1, 2 and 3,
		// with empty strings where formatting returns null.
		if (this.isGridRef(afr)
				|| this.hasRef(afr)) {
		
			cats = this.resolveLabels(catSeri.seriesIndex, false, afr, workbookHandler);
			
		} else {
			
			int count = catSeri.series.counts.pointCount;
			cats = new String[count];
			char[] sval;
			
			for (int i = 0; i < count; i++) {
				
				sval = workbookHandler.formatTable.format(
						workbookHandler.numberFormats.getFormat(((workbookHandler.numberFormats.getCount() - 1) < index) ? 0 : index).pattern, 
						(double) (i + 1), 
						generate);
				
				cats[i] = sval == null ? "" : new String(sval);
				
			}
			
		}
		
		return cats;
		
	}
	
	/**
	 * Returns the specified indexed number color.
	 */
	@Override
	public final Color getColor(int colorIndex) {
		
		
		// Null when the chart has no owning drawing.
		return parent == null ? null : parent.getColor(colorIndex);
		
	}

	/**
	 * Returns the index of this series.
	 */
	public final int indexOfSeries(ChartSeries series) {
		
		int index = -1;
		ChartDataBundle bundle = this.plotData;
		// Value series are numbered after all plain series: with 3 plain series, a match at
		// position 1 gives 4, and a series not found gives offset minus 1, here 2.
		int seriCount = bundle.valueSeries.size();
		int offset = bundle.series.size();
		
		for(int i = 0; i < seriCount; i++) {
			
			if (series.equals(bundle.valueSeries.get(i))) {
				
				index = i;
				break;
								
			}
			
		}

		return index + offset;
		
	}
	
	/**
	 * Returns the trend series with given indexes.
	 */
	public final TempFileFactory getSeriesAt(int seriesIndex, int trendIndex) {
		
		return plotData.findTrend(seriesIndex, trendIndex);
		
	}

	/**
	 * Returns the stle item.
	 */
	public final ChartTypeFormat findStyleItem(short chartType) {
		
		ChartTypeFormat seriesItem = null;
		
		// Returns the first match in seriesList order, or null.
		for (int i = 0; i < seriesList.size(); i++) {
			
			ChartFormatGroup item = this.getItem(i);
			seriesItem = item.findFormat(chartType);
			
			if (seriesItem != null) {
				
				break;
				
			}

		}
		
		return seriesItem;
		
	}

	/**
	 * Returns the format group at the given index.
	 */
	public final ChartFormatGroup getItem(int index) {
		
		return (ChartFormatGroup) seriesList.get(index);
		
	}

	/**
	 * Returns the shape containter.
	 */
	@Override
    public final ShapeContainer getContainer() {

        return container;

    }

	/**
	 * Removes the trend the bundle.
	 */
	public final void removeTrend(TempFileFactory trend) {
		
		this.plotData.trends.remove(trend);
		
	}

	/**
	 * Removes the given point from the bundle.
	 */
	public final void removePoint(DataPoint valPackParts) {
		
		this.plotData.points.remove(valPackParts);
		
	}

	/**
	 * Returns series at the given index.
	 */
	public final ChartSeries getSeries(int index) {
			
		ChartDataBundle bundle = this.plotData;
		// Null only when the plain list is empty; otherwise an out-of-range index throws from
		// ArrayList.
		return bundle.series.size() == 0 ? null : (ChartSeries) bundle.series.get(index);
		
	}
	
	/**
     * Return the ShapeGroup of this container. 
     */
	@Override
    public final ShapeGroup getShapeGroup() {
        
        return shapeGroup;
        
    }
    
	/**
	 * Adds an axis to the management bundle.
	 */	
	public final void addAxis(TempFileFactory axis) {
		
		this.plotData.axes.add(axis);
		
	}

	/**
	 * Clones this object and returns the cloned instance
	 */	
	@Override
	public java.lang.Object clone() {
		
		// newInstance lets a subclass supply its own type before the members are filled in.
		ChartModel cloned = newInstance();

		cloned.workbookRef = this.workbookRef;
		cloned.titleOwner = (ChartTitles) titleOwner.copyFor(cloned);

		// Copies pass through addSeries, so each one lands in the list chosen by its sources.
		for (int i = 0; i < plotData.series.size(); i++) {
			
			cloned.addSeries((ChartSeries) ((ChartSeries) plotData.series.get(i)).copyFor(cloned));
			
		}
		
		for (int i = 0; i < plotData.valueSeries.size(); i++) {
			
			cloned.addSeries((ChartSeries) ((ChartSeries) plotData.valueSeries.get(i)).copyFor(cloned));
			
		}

		for (int i = 0; i < plotData.errorSeries.size(); i++) {
			
			cloned.addSeries((ChartSeries) ((ChartSeries) plotData.errorSeries.get(i)).copyFor(cloned));
			
		}

		cloned.legendOptions = (LegendRecord) legendOptions.clone();
		
		if (primaryAxis != null) {
			
			cloned.primaryAxis = (AxisGroup) primaryAxis.copyFor(cloned);
            
		}
		
		if (secondaryAxis != null) {
			
			cloned.secondaryAxis = (AxisGroup) secondaryAxis.copyFor(cloned);
            
		}
		
		cloned.chartStyle = (ChartStyleRecord) chartStyle.clone();
		
		for (int i = 0; i < seriesList.size(); i++) {
			
			cloned.addItem((ChartFormatGroup) ((ChartFormatGroup) seriesList.get(i)).copyFor(cloned));
			
		}
		
		if (this.trendAxis != null) {
			
			cloned.trendAxis = (TempFileFactory) trendAxis.copyFor(cloned);
			
		}
		
		if (this.errorBars != null) {
			
			cloned.errorBars = (ErrorBars) errorBars.copyFor(cloned);
			
		}
		
		for (int i = 0; i < plotData.trends.size(); i++) {
			
			cloned.addTrend((TempFileFactory) ((TempFileFactory) plotData.trends.get(i)).copyFor(cloned));
			
		}
		
		for (int i = 0; i < plotData.points.size(); i++) {
			
			cloned.addPoint((DataPoint) ((DataPoint) plotData.points.get(i)).copyFor(cloned));
			
		}
		
		if (gridData != null) {
			
			cloned.gridData = (CellGrid) gridData.clone();
			
		}
		
		cloned.theme = this.theme;
		cloned.dataFlags = this.dataFlags;
		cloned.parent = this.parent;
		
		cloned.theme = this.theme;
		cloned.dataFlags = this.dataFlags;
		
		cloned.container = this.container;

		// The lookup, buffer, container, shape group, solver, owner shape and categoryIndexes
		// array are shared with the copy, so changes made to these shared objects show in both
		// charts.
		cloned.formatData = this.formatData;
		
		cloned.bufferBytes = this.bufferBytes;
		cloned.bufferPos = this.bufferPos;
		cloned.chartType = this.chartType;
		cloned.shapeGroup = this.shapeGroup;
		cloned.solver = this.solver;
		
		cloned.ownerShape = this.ownerShape;
		cloned.categoryIndexes = this.categoryIndexes;
		return cloned;
		
	}

	/**
	 * Returns the value of the given series index.
	 */
	public final ChartSeries getValueSeries(int seriesIndex) {

		// Indexes valueSeries directly, not the combined numbering of indexOfSeries.
		return (ChartSeries) plotData.valueSeries.get(seriesIndex);

	}

    /**
     * Creates a new instance of this class.
     */
    protected ChartModel newInstance() {
        
        // Subclasses override this so that clone returns their own type.
        return new ChartModel(parent);
        
    }
    
    public final ArrayList getValueRefs(int seriesIndex) {
    	
    	ChartDataBundle bundle = this.plotData;
		
		return bundle.collectRefs(bundle.valueSeries, seriesIndex, (byte) 1);
		
    }

	/**
	 * Returns the instance of the solver container.
	 */
	@Override
	public final SolverContainer getSolverContainer() {

		return solver;

	}

	/**
	 * Returns the series of err bars with the given index.
	 */
	public final ChartSeries getErrorSeries(int seriesIndex) {

		return (ChartSeries) plotData.errorSeries.get(seriesIndex);

	}

	/**
	 * Returns id of this chart.
	 */
	@Override
	public final long getId() {
		
		// ownerShape must be set through setOwnerShape first.
		return ownerShape.getShapeID();
		
	}
	
	/**
	 * Returns the aFR of errors.
	 */	
	public final ArrayList getErrorRefs(int seriesIndex) {
		
		ChartDataBundle bundle = this.plotData;

		return bundle.collectRefs(bundle.errorSeries, seriesIndex, (byte) 1);
		
	}

	/**
	 * Returns the theme of this chart.
	 */
	@Override
	public final com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme getTheme() {
		
		// Uses the chart's own theme first, then the owning drawing's, else null.
		return (theme != null) ? theme : (parent != null) ? parent.getTheme() : null;

	}

	/**
	 * Returns the value at the specifed index.
	 */
	public final DataPoint getValueAt(int index) {
		
		return (DataPoint) plotData.getPoint(index);

	}

	/**
	 * Returns the error at the specified index.
	 */
	public final TempFileFactory getErrorAt(int index) {
		
		return plotData.getErrorElement(index);

	}

	/**
	 * Returns the trend at the specified index.
	 */
	public final TempFileFactory getTrendAt(int index) {
		
		return plotData.getTrendElement(index);

	}
		
    /**
     * Returns the aFR of label.
     */
    public final ArrayList getLabelRefs(int seriesIndex) {
        
    	ChartDataBundle bundle = this.plotData;

		return bundle.collectRefs(bundle.trends, seriesIndex, (byte) 3);
		
    }

    @Override
    public final int getIndex() {

    	// Needs both container and ownerShape; the id is narrowed to int.
    	return container.getDrawingIDMap().getClusterOrder((int) getId());

    }
	
    public final TempFileFactory getPrimaryAxis() {
        
        return primaryAxis.element; 
        
    }
    
    /**
	 * Returns the axis with the given id.
	 */
	public final TempFileFactory findAxis(int ax_id) {
		
		TempFileFactory axis;
		ChartDataBundle bundle = this.plotData;
		
		for (int i = 0; i < bundle.axes.size(); i++) {
			
			axis = (TempFileFactory) bundle.axes.get(i);
			// Returns the first axis whose header id matches, else null.
			if (axis.header.id == ax_id) {
			    
				return axis;
				
			}

		}
		
		return null;

	}
	
    /**
	 * Returns the axis at the given index.
	 */
	public final TempFileFactory getAxis(int index) {
		
		return (TempFileFactory) plotData.axes.get(index);

	}
	
    public final ArrayList getCategories() {
        
    	return plotData.series;
    	
    }
    
    public final ArrayList getValueList() {
        
    	return plotData.valueSeries;
    	
    }
	
    public final Double[] getValuesRef(int index) {
		
		Double[] values = null;
		
		// Same order as the label path: grid plane 1, then a numeric formula ref, then the grid on
		// error code 4; other errors, or a ref without a formula, give null.
		ChartDataRef cor = this.getSeries(index).valueRef;
		
		if (this.isGridRef(cor)) {
			
			return gridData.getValues(1, index);
			
		} else {
			
			if (isRefValues(cor)) {
				
				try {
				    
				    return getRefValues(cor);
				    
				} catch (ReferenceFunctionException rfe) {
					
					if (4 == rfe.getErrorCode()) {
						
						values = gridData.getValues(1, index);
						
					}
					
				}

			}
			
		}
		
		return values;
		
	}

    public final ArrayList getErrorList() {
    	
    	return plotData.errorSeries;
    	
    }
    
    public final Double[] getSecondaryValues(int index) {
		
		Double[] values = null;
		
		// Reads sizeRef in the same way, from grid plane 3.
		ChartDataRef cor = this.getSeries(index).sizeRef;
				
		if (this.isGridRef(cor)) {
			
			return gridData.getValues(3, index);
			
		} else {
			
			if (isRefValues(cor)) {
				
				try {
					
					return getRefValues(cor);
					
				} catch (ReferenceFunctionException rfe) {
						
					if (4 == rfe.getErrorCode()) {
						
						values = gridData.getValues(3, index);
						
					}
					
				}
				
			}
			
		}
		
		return values;
		
	}
    
	/**
	 * Returns the container owner.
	 */
	@Override
	public final IShape getOwnerShape() {
		
		return ownerShape;

	}
    
    /**
     * Returns plotData.points, the list addPoint appends to, while getLabelList returns
     * plotData.trends.
     */
    public final ArrayList getTrendList() {
    	
    	return plotData.points;
    	
    }
    
    public final ArrayList getLabelList() {
    	
    	return plotData.trends;
    	
    }
    
    public final int getSeriesCount() {
    	
    	return plotData.series.size();
    	
    }
    
    public final int getMaxSeriesLength() {
    	
    	return plotData.getMaxSeriesLength();
    	
    }
    
	public final ArrayList getAxisList() {
		
    	return (ArrayList) plotData.axes; 
    	
    }

    public final ChartTypeFormat findFirstFormat() {
        
    	ChartTypeFormat item = null;
		int limit = seriesList.size();
		
		// Scans groups and then their formats in order, returning the first format that has a data
		// label.
		for (int sTIndex = 0; sTIndex < limit; sTIndex++) {

			for (int j = 0; j < this.getItem(sTIndex).formats.size(); j++) {

				item = this.getItem(sTIndex).getFormat(j);

				if (item != null && item.dataLabel != null) {

					return item;

				}

			}

		}
		
		return null;
		
    }
	
	/**
	 * Returns the first data label.
	 */
	public final DataLabel findFirstDataLabel() {

		ChartTypeFormat item = this.findFirstFormat();
		
		return item != null ? item.dataLabel : null;

	}

	/**
	 * Returns the axis id of the primary axis group.
	 */
	public final short getFirstAxisId() {

		return this.primaryAxis.getAxisId();

	}
	
	public final boolean isVaryColors() {
		
		return primaryAxis.element.formatRecord.varyColors;
		
	}

    /**
	 * number of points
	 */
	public final int getPointCount() {

		// Largest pointCount among the plain series, narrowed to short; 0 when there are no
		// series.
		int count = this.getSeriesCount();
		
	    short returnValue = 0;
		
		for(int i = 0; i < count; i++) {
			
			short tempCount = (short)this.getSeries(i).counts.pointCount;
			
			returnValue = (short) ((returnValue < tempCount) ? tempCount : returnValue);
		
		}
		
		return returnValue;

	}

	/**
	 * Returns the owner drawing.
	 */
	public final ContainerShape getOwnerDrawing() { return parent; }
	
}
