/*
 * Sheet property-change event whose source, property name and old and new values are filled in
 * after construction, so a few instances can be reused instead of allocated per event. obtain
 * takes an instance from a static singly linked pool (chained through next) or creates one, then
 * sets the four fields. recycle clears the fields and pushes the instance back unless ten are
 * already pooled. A static lock guards the pool head and its size. The getters override CVEvent's
 * so callers read these mutable fields.
 */
package com.tf.thinkdroid.calc.edit.util;

import com.tf.spreadsheet.doc.CVEvent;

/**
 * This event can be modifiable and is managed by a pool.
 */
public class CVModifiableEvent extends CVEvent {
    private static final long serialVersionUID = 7253472942200156618L;
    
    /**
     * These fields hold the values callers see; obtain overwrites them and recycle sets them to
     * null.
     */
    private Object source;
    private String propertyName;
    private Object oldValue;
    private Object newValue;


    /**
     * Constructs a modifiable event.
     */
    private CVModifiableEvent() {
        // The superclass gets a shared sentinel source and null values, which the overridden
        // getters below hide.
        super(sentinel, null, null, null);
    }

    /*************************************
     * pool mechanism
     *************************************/
    private static final Object   sentinel  = new Object();
    private static int poolSize = 0;
    private static CVModifiableEvent  pool      = null;
    private boolean           pooled    = false;
    private CVModifiableEvent         next      = null;
    
    public static CVModifiableEvent obtain(Object source, String propertyName, Object oldValue, Object newValue) {
        CVModifiableEvent e = acquire();
        if(e.pooled){
            throw new IllegalStateException("this is a discarded event. please obtain or create a instance");
        }
        e.source = source;
        e.propertyName = propertyName;
        e.oldValue = oldValue;
        e.newValue = newValue;
        return e;
    }
    
    private static CVModifiableEvent acquire(){
        synchronized (lock) {
            if (pool == null){
                return new CVModifiableEvent();
            } else {
                CVModifiableEvent temp = pool;
                // Pops the head of the list; the count drops by one so recycle's limit stays
                // accurate.
                pool = temp.next;
                poolSize--;
                temp.pooled = false;
                return temp;
            }
        }
    }
    
    private static Object lock = new Object();
    
    public final void recycle(){
        synchronized (lock) {
            // At most ten instances stay pooled; past that the event is not cleared and is left to
            // the garbage collector. After recycle the caller must not keep using the event, since
            // a later obtain may hand it out with new values.
            if (poolSize < 10) { // keep at most 10 pooled events.
                source = null;
                propertyName = null;
                oldValue = null;
                newValue = null;
                poolSize++;
                next = pool;
                pool = this;
                pooled = true;
            }
        }
    }
    ////////////////////////////// End pool mechanism
    
    @Override
    public Object getNewValue() {
        return newValue;
    }
    @Override
    public Object getOldValue() {
        return oldValue;
    }
    @Override
    public String getPropertyName() {
        return propertyName;
    }
    @Override
    public Object getSource() {
        return source;
    }    
}
