/*
 * Assigns relationship ids to picture indexes on first request and keeps them in the order they
 * were assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The relationship ids of the pictures a part shows, given out in the order they are first asked
 * for; the part's writer adds one relationship to each picture it lists.
 */
public class DrawingMLExportRelationships {
	private final LinkedHashMap<Integer, String> ids = new LinkedHashMap<Integer, String>();
	private final int firstId;

	/** @param firstId the number of the first id, rId1 for 1, after those the part already uses */
	public DrawingMLExportRelationships(int firstId) {
		this.firstId = firstId;
	}

	/** the id of the picture with the one-based index, or null for no picture */
	public String getRelationIdFromImageIndex(int imageIndex) {
		if (imageIndex <= 0)
			return null;
		String id = ids.get(Integer.valueOf(imageIndex));
		// Ids are numbered from the map's size, so the map must only grow. Example with firstId 3:
		// index 7 gets rId3, index 2 gets rId4, and index 7 again gets rId3.
		if (id == null)
			ids.put(Integer.valueOf(imageIndex), id = "rId" + (firstId + ids.size()));
		return id;
	}

	/** each picture index with its id, in the order given out */
	public Map<Integer, String> getImageRelations() {
		// The live map, not a copy; removing entries would let later ids repeat.
		return ids;
	}
}
