/*
 * Per-view store of scribbles: one list per slide id, one flat list of every scribble across
 * slides, and a map from each scribble to the document shape made from it.
 */
package com.tf.thinkdroid.show.view;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.scribblepad.ScribbleShape;

import java.util.ArrayList;
import java.util.HashMap;

public final class SlideShapeStore {
    final ScribbleSlideView view;

    public SlideShapeStore(ScribbleSlideView slideview) {
        this.view = slideview;

        shapesBySlide = new HashMap<Integer, ArrayList<ScribbleShape>>();
        allShapes = new ArrayList<ScribbleShape>();
        shapeToIShape = new HashMap<ScribbleShape, IShape>();
    }

    HashMap<Integer, ArrayList<ScribbleShape>> shapesBySlide;
    ArrayList<ScribbleShape> allShapes;
    HashMap<ScribbleShape, IShape> shapeToIShape;

    /**
     * Never returns null while the map exists: an unknown id gets a new empty list registered
     * under it, so callers can add to the result directly.
     */
    public final ArrayList<ScribbleShape> getShapes(int slideId) {
        ArrayList<ScribbleShape> sblShapes = shapesBySlide.get(slideId);
        if (sblShapes == null) {
            sblShapes = new ArrayList<ScribbleShape>();
            shapesBySlide.put(slideId, sblShapes);
        }
        return sblShapes;
    }
}
