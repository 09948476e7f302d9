/*
 * Walks every slide of a DocumentHolder in order on a low-priority thread and calls getSlide for
 * each one. Cancelling the task with interruption stops the walk, and the result is how many
 * slides were asked for.
 */
package com.tf.thinkdroid.show.doc;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Loads the slides of a document one after the other, in the background, until cancelled.
 */
public class SlideLoadTask extends FutureTask<Integer> {

    public SlideLoadTask(final DocumentHolder holder) {
        super(new Callable<Integer>() {
            @Override
            public Integer call() {
                int i = 0;
                // The interrupt check is what cancel(true) reaches, and the slide count is read
                // again on each pass.
                for (; i < holder.getSlideCount() && !Thread.currentThread().isInterrupted(); i++) {
                    holder.getSlide(i);
                }
                // Equals the slide count when the walk finished, and is smaller when it was
                // interrupted.
                return Integer.valueOf(i);
            }
        });
    }

    public final void start() {
        Thread t = new Thread(this, "SlideLoadTask");
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }
}
