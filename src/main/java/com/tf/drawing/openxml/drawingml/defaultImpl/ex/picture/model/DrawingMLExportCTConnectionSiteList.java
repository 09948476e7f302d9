package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shape-Specific Connection Site List. This element contains a list of the
 * connection sites within a specific geometry definition. These connection
 * sites instruct a connector how to attach itself to a shape.
 *
 */
public class DrawingMLExportCTConnectionSiteList extends DrawingMLCTConnectionSiteList {
	
	
	/**
	 * Must be set before iterateSites is called.
	 */
	private DrawingMLCTConnectionSiteList connectionSiteList = null;
	
	protected DrawingMLExportContext context = null;
	
	
	public DrawingMLExportCTConnectionSiteList(DrawingMLExportContext context) {
		this.context = context;
	}
	
	
	/**
	 * @return the Iterator of the CTConnectionSite
	 */
	@Override
	public final Iterator iterateSites() {
		
		// Each source site is wrapped in an export site in the same order. The list is built at
		// call time, so later changes to the source are not seen by an iterator already returned.
		ArrayList list = new ArrayList();
		
		Iterator origin = connectionSiteList.iterateSites();
		
		while(origin.hasNext()) {
			
			DrawingMLExportCTConnectionSite site = new DrawingMLExportCTConnectionSite(context);
			site.setConnectionSite((DrawingMLCTConnectionSite)origin.next());
			list.add(site);
		}
		
		return list.iterator();
	}
	
	
	public final void setConnectionSiteList(DrawingMLCTConnectionSiteList connectionSiteList) {
		this.connectionSiteList = connectionSiteList;
	}
}
