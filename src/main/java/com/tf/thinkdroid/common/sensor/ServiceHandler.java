/*
 * Declares only start and stop; subclasses supply the work, and the caller supplies the resume and
 * pause timing.
 */
package com.tf.thinkdroid.common.sensor;

/**
 * An add-on service that runs while its activity is in front: started on resume, stopped on
 * pause. Subclasses have a (Context, OnServiceChangeListener) constructor.
 */
public abstract class ServiceHandler {

	public abstract void start();

	public abstract void stop();
}
