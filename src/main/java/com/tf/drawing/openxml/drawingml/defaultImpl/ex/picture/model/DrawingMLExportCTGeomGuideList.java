/*
 * Exposes a pool of geometry guide values as export guide objects. setGuidePool must be called
 * before iterateGuides. Each iteration wraps every pooled value in a new
 * DrawingMLExportCTGeomGuide that shares this object's context.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.GeomGuideValue;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class DrawingMLExportCTGeomGuideList extends DrawingMLCTGeomGuideList {

	protected DrawingMLExportContext context = null;
	private Collection guidePool = null;

	public DrawingMLExportCTGeomGuideList(DrawingMLExportContext context)
	{
		this.context = context;
	}
	
	@Override
	public final Iterator iterateGuides()
	{
		// A new list is built on every call, so removing items through the returned iterator
		// leaves the pool unchanged. An empty pool gives an empty iterator.
		List guideList = new ArrayList();
		
		Iterator iter = guidePool.iterator(); 
		while(iter.hasNext())
		{
			// Each pool entry must be a GeomGuideValue, otherwise this cast throws
			// ClassCastException.
			GeomGuideValue guideValue = (GeomGuideValue) iter.next();
			
			DrawingMLExportCTGeomGuide ctGeomGuide = new DrawingMLExportCTGeomGuide(context);
			ctGeomGuide.setGuide(guideValue);
			guideList.add(ctGeomGuide);
		}
		
		return guideList.iterator();
	}

	
	public final void setGuidePool(Collection guidePool)
	{
		this.guidePool = guidePool;
	}	
	
}
