/*
 * Runs a given render Runnable once on a new thread of normal priority, as a cancellable future
 * whose result is always null.
 */
package com.tf.thinkdroid.show.doc;

import java.util.concurrent.FutureTask;

/**
 * Draws slide pictures in the background, until cancelled.
 */
public class SlideRenderTask extends FutureTask<Object> {

    public SlideRenderTask(Runnable render) {
        super(render, null);
    }

    public final void start() {
        new Thread(this, "SlideRenderTask").start();
    }
}
