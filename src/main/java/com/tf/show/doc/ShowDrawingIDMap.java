package com.tf.show.doc;

import com.tf.base.TFLog;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.ShapeOwner;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.record.MsofbtDg;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Drawing id map for a presentation. A slide's cluster also accounts for the drawing groups read
 * into the main and master containers, and notes pages add clusters of their own.
 */
public class ShowDrawingIDMap extends DrawingIDMap{
	
	/**
	 * Records the shape count of the container's drawing when it uses the given cluster id,
	 * and moves on to the next cluster id.
	 * @param container the main container
	 * @param clusterId current cluster id to operate
	 * @return a cluster id
	 */
	private Integer adjustClusterForContainer(final MContainer container, Integer clusterId) {
		try {
			// A missing child or a child of another type ends up in the catch block, which logs
			// the error and returns clusterId unchanged.
			final MContainer dggContainer = (MContainer)container.findChild(1036);
			final MContainer settingsContainer = (MContainer)dggContainer.findChild(61442);
			final MsofbtDg fdg = (MsofbtDg)settingsContainer.findChild(61448);
			int currentClusterId = toClusterNumber((int) fdg.spidCur);
			
			// The shape count is recorded only once per cluster. For example, with clusterId 3, a
			// current shape id that maps to cluster 3 and csp 12, the count 12 is stored under 3
			// and 4 is returned.
			if (currentClusterId != -1 && currentClusterId == clusterId.intValue() &&
				!shapeCountMap.containsKey(currentClusterId)) {
				shapeCountMap.put(currentClusterId, (int) fdg.csp);
				
				clusterId += 1;
				
				updateLastCluster(clusterId.intValue());
			}	
		} catch (Exception e) {
			TFLog.debug(TFLog.Category.SHOW, e.toString());
		}
		
		return clusterId;
	}
	
	/**
	 * 
	 * @see com.tf.drawing.DrawingIDMap#assignCluster(java.lang.Integer, com.tf.drawing.ShapeOwner)
	 */
	@Override
	protected final int assignCluster(Integer clusterId, ShapeOwner drawingContext) {
		
		// Only slides are adjusted. Other owners go straight to the base class with the id they
		// passed in.
		if (drawingContext instanceof Slide) {
			/* keeps the cluster id between 1 and the next unused cluster number */
			clusterId = Math.min(
					Integer.valueOf(Math.max(clusterId.intValue(), 1)),
					lastClusterNumber + 1);
			
			final ShowDoc showDoc = ((Slide) drawingContext).showDoc;
			
			/*
			 * add cluster id of main and master container to shape id map
			 */
			if (showDoc.mainContainer != null) {
				// The main container is checked before the master container, so the master check
				// compares against the id the main container may already have advanced.
				clusterId = adjustClusterForContainer(showDoc.mainContainer, clusterId);
			}
			
			/*
			 * For master shape base cluster information.
			 */
			MContainer masterContainer = showDoc.getMasterContainer();
			if (masterContainer != null)
				clusterId = adjustClusterForContainer(masterContainer, clusterId);
			
		}
		
		return super.assignCluster(clusterId, drawingContext);
	}
	
	/**
	 * Adds one cluster for each distinct notes page of the slides.
	 */
	@Override
	public final int getClusterCount() {
		int maxClusterNumber = super.getClusterCount();
		
		/* collect the notes of the slides */
		Set<Notes> notesSet = new HashSet<Notes>();
		// Each distinct Notes object counts once, even when several slides share it. Only slides
		// that have notes contribute.
		for(ShapeOwner con : (Collection<ShapeOwner>) containerMap.values()) {
			if (con instanceof Slide) {
				Slide slide = (Slide) con;
				if (slide.getNotes() != null) {
					notesSet.add(slide.getNotes());
				}
			}
		}
		
		return maxClusterNumber + notesSet.size();
	}
	
	/**
	 * @see com.tf.drawing.DrawingIDMap#getClusterOrder(int)
	 */
	@Override
	public final int getClusterOrder(int id) {
		/* note cluster */
		int maxClusterNumber = super.getClusterOrder(id);
		// When the base class returns 0, notes clusters are numbered after the base count. For
		// example, with a base count of 4 and the matching notes second in the iteration, the
		// result is 6.
		if (maxClusterNumber == 0) {
			int count = 1;
			
			/* collect the notes of the slides */
			Set<Notes> notesSet = new HashSet<Notes>();
			for(ShapeOwner con : (Collection<ShapeOwner>) containerMap.values()) {
				if (con instanceof Slide) {
					Slide slide = (Slide) con;
					if (slide.getNotes() != null) {
						notesSet.add(slide.getNotes());
					}
				}
			}

			/* check */
			for (Notes notes : notesSet) {
				if (notes.clusterNumber == id) {
					maxClusterNumber = super.getClusterCount() + count;
					break;
				}
				
				count++;
			}
		}
		return maxClusterNumber;
	}

	@Override
	public final int getLastShapeId() {
		int lastClusterNumber = super.getLastShapeId();
		int maxRawClusterNumber = toClusterNumber(lastClusterNumber);

		/* collect the notes of the slides */
		Set<Notes> notesSet = new HashSet<Notes>();
		for(ShapeOwner con : (Collection<ShapeOwner>) containerMap.values()) {
			if (con instanceof Slide) {
				Slide slide = (Slide) con;
				if (slide.getNotes() != null) {
					notesSet.add(slide.getNotes());
				}
			}
		}

		/* check */
		for (Notes notes : notesSet) {
			// A notes cluster above the current last cluster moves the result to that cluster's
			// base shape id plus its recorded shape count. Without a recorded count, the previous
			// value is kept.
			if (notes.clusterNumber > maxRawClusterNumber) {
				maxRawClusterNumber = notes.clusterNumber;
				
				Integer shapeCount = (Integer) shapeCountMap.get(maxRawClusterNumber);
				if (shapeCount != null) {
					lastClusterNumber = getBaseShapeId(maxRawClusterNumber) + shapeCount.intValue();
				}
			}
		}
		
		return lastClusterNumber;
	}



	/**
	 * @see com.tf.drawing.DrawingIDMap#clampClusterId(int)
	 */
	@Override
	protected final int clampClusterId(int id) {
		// Zero and negative ids map to 0. For example, -3 gives 0 and 7 stays 7.
		return id <= 0 ? 0 : id;
	}


}
