/*
 * Bundles the objects that all export adapters of one part share.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex;

/**
 * What the export adapters of one part share: the factory of their objects, the relationship
 * ids of the part's pictures and the pattern of each pattern picture.
 */
public class DrawingMLExportContext {
	public final DrawingMLExportObjectFactory factory = new DrawingMLExportObjectFactory();
	/**
	 * Passed in, so the caller decides where numbering starts and keeps the ids to write the
	 * part's relationships.
	 */
	public final DrawingMLExportRelationships relationships;
	public final DrawingMLPatternMapper patternMapper = new DrawingMLPatternMapper();

	public DrawingMLExportContext(DrawingMLExportRelationships relationships) {
		this.relationships = relationships;
	}
}
