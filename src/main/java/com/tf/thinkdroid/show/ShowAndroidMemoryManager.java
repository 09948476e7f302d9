/*
 * Frees the shared presentation memory when the platform reports pressure. It registers itself
 * with the context when made, and calls releaseMemory on a low-memory call or a trim at
 * running-low level or above.
 */
package com.tf.thinkdroid.show;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.tf.show.util.ShowMemoryManager;

/**
 * The memory manager of a presentation screen: it hears the platform's low-memory calls.
 */
public final class ShowAndroidMemoryManager extends ShowMemoryManager implements ComponentCallbacks2 {

    public ShowAndroidMemoryManager(Context context) {
        context.registerComponentCallbacks(this);
    }

    @Override
    public void onTrimMemory(int level) {
        // Trim levels are ordered, so this also covers the more severe levels, such as running
        // critical and the background levels.
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            releaseMemory();
        }
    }

    @Override
    public void onLowMemory() {
        releaseMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
