/*
 * The state of one open presentation: its path, the document once read, any error, and tasks that
 * load and render slides. It also keeps a map of the slides fetched so far and a map of named
 * properties. getSlide loads a slide on demand and records it in slideMap, which isSlideLoaded
 * then consults. Both read and write slideMap under its lock. Boolean properties fall back to a
 * default when absent or not Boolean, and commit marks the document modified through the same map.
 */
package com.tf.thinkdroid.show.doc;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;

import java.util.HashMap;

/**
 * Holds an open presentation: its document once read, the error that stopped the reading, its
 * properties (e.g. "drm_file", "read_only") and the slides loaded so far by index.
 */
public class DocumentHolder {
    public String filePath;
    public ShowDoc document;
    public Throwable error;
    public SlideLoadTask loadTask;
    public SlideRenderTask renderTask;
    /** the loaded slides, by index */
    public final HashMap slideMap = new HashMap();
    private final HashMap properties = new HashMap();
    private boolean editing;

    public DocumentHolder(String filePath) {
        this.filePath = filePath;
    }

    public final int getSlideCount() {
        return document == null ? 0 : document.getSlideCount();
    }

    /** the slide of the index, loaded, or null */
    public final Slide getSlide(int index) {
        // Covers a missing document too, since the count is then 0.
        if (index < 0 || index >= getSlideCount()) {
            return null;
        }
        Slide slide = document.getSlide(index);
        // A slide is loaded on demand, and only when its empty flag is set.
        if (slide.empty) {
            slide.load();
        }
        synchronized (slideMap) {
            // Put again on every call, which only replaces the entry with the same slide.
            slideMap.put(Integer.valueOf(index), slide);
        }
        return slide;
    }

    /** what names the slide of the index for its thumbnail: its id, or -1 */
    public final int getSlideKey(int index) {
        // Reads the slide's id without loading the slide or recording it in slideMap.
        return index < 0 || index >= getSlideCount() ? -1 : document.getSlide(index).slideId;
    }

    public final boolean isSlideLoaded(int index) {
        synchronized (slideMap) {
            return slideMap.containsKey(Integer.valueOf(index));
        }
    }

    /**
     * The position in the slide view pool of the slide of the index: the index itself, or -1 for
     * none. 9999 stands for the view shown before the first slide is chosen.
     */
    public final int getViewIndex(int index) {
        // With 5 slides: 3 gives 3, 5 and -1 give -1, and 9999 always gives 9999, even when there
        // are fewer slides.
        return index == 9999 || (index >= 0 && index < getSlideCount()) ? index : -1;
    }

    public final boolean getBooleanProperty(String name, boolean defaultValue) {
        Object v = properties.get(name);
        // An absent name, or a value that is not a Boolean, gives the default.
        return v instanceof Boolean ? ((Boolean) v).booleanValue() : defaultValue;
    }

    public final void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public final boolean isLoaded() {
        return document != null;
    }

    public final boolean isReadOnly() {
        return getBooleanProperty("read_only", false);
    }

    public final boolean isPrintable() {
        // Printing is allowed unless the property says otherwise.
        return getBooleanProperty("drm_print_permission", true);
    }

    public final boolean isDropboxDocument() {
        return getBooleanProperty("dropbox_file", false);
    }

    public final boolean isProtected() {
        return getBooleanProperty("drm_file", false);
    }

    public final boolean isEditing() {
        return editing;
    }

    public final void setEditing(boolean editing) {
        this.editing = editing;
    }

    /** marks the document changed, so that it is offered for saving */
    public final void commit() {
        // Only the property is set; nothing here saves the document.
        setProperty("modified", Boolean.TRUE);
    }
}
