/*
 * A flag shared by the whole process. It is volatile, so a write on one thread is seen by reads on
 * others, and it starts false.
 */
package com.tf.thinkdroid.show.animation;

/**
 * Whether a slide show runs in the application.
 */
public final class SlideShowState {
    private static volatile boolean running;

    private SlideShowState() {
    }

    public static void setRunning(boolean run) {
        running = run;
    }

    public static boolean isRunning() {
        return running;
    }
}
