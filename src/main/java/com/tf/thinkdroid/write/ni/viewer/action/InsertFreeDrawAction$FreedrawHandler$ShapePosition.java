/*
 * Story and shape indices that identify one document shape inserted by the free-draw handler; used
 * for erasing and for undo.
 */
package com.tf.thinkdroid.write.ni.viewer.action;

class InsertFreeDrawAction$FreedrawHandler$ShapePosition {
    public int storyId;
    public int shapeId;

    final InsertFreeDrawAction$FreedrawHandler freedrawHandler;

    InsertFreeDrawAction$FreedrawHandler$ShapePosition(InsertFreeDrawAction$FreedrawHandler freedrawhandler) {
        super();
        this.freedrawHandler = freedrawhandler;
    }
}
