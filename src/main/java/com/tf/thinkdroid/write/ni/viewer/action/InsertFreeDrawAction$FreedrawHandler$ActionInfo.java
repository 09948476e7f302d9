/*
 * One step in the free-draw undo list: whether it inserted or erased a shape, where that shape
 * lives, and whether it belongs to an erase-all.
 */
package com.tf.thinkdroid.write.ni.viewer.action;

class InsertFreeDrawAction$FreedrawHandler$ActionInfo {
    public Boolean isInsert;

    public InsertFreeDrawAction$FreedrawHandler$ShapePosition shapePos;

    public Boolean isRemoveAll;

    final InsertFreeDrawAction$FreedrawHandler freedrawHandler;

    InsertFreeDrawAction$FreedrawHandler$ActionInfo(InsertFreeDrawAction$FreedrawHandler freedrawhandler) {
        super();
        this.freedrawHandler = freedrawhandler;
    }
}
