/*
 * Applies a slide change described by a StateChangeEvent whose new and old values are slide
 * indices, and does nothing unless the activity has a slide session with a document holder. In
 * slideshow mode, the target is converted to a model page and loaded if needed before changeSlide
 * runs. Outside slideshow mode, onSlideSelected follows onSlideChanged.
 */
package com.tf.thinkdroid.show;

import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.view.PageViewer;

final class SlideChangeTask implements Runnable {
    final SlideStateListener outer;
    final StateChangeEvent event;
    
    SlideChangeTask(final SlideStateListener outer, final StateChangeEvent event) {
        this.outer = outer;
        this.event = event;
    }
    
    @Override
    public final void run() {
        final int toSlide = ((Integer)event.getNewValue()).intValue();
        if (this.outer.activity.getSlideSession() != null && this.outer.activity.getSlideSession().getDocumentRef().holder != null) {
            final boolean slideShow = this.outer.activity.getModeState().isSlideShowMode();
            
            if (slideShow) {
                final PageViewer slideViewPool = this.outer.activity.getSlideViewPool();
                
                final int modelPageNum = slideViewPool.toModelPage(toSlide);
                if (!slideViewPool.isLoaded(modelPageNum)) {        
                    slideViewPool.load(modelPageNum,  false);
                }
            }
            
            // The event's detail and extra are unboxed to booleans and passed along with the old
            // and new indices.
            this.outer.activity.changeSlide(((Integer)event.getOldValue()).intValue(), toSlide, (Boolean) event.getDetail(), (Boolean) event.getExtra());
            this.outer.activity.onSlideChanged();

            if (!slideShow) {
                this.outer.activity.onSlideSelected(toSlide);
            }
        }
    }
}
