package com.tf.calc.doc.pivot;

/**
 * PivotCaption represents a caption with a visibility flag and a text.
 */
public interface PivotCaption {
    
    /**
     * Returns whether this caption is visible or not.
     * @return boolean
     */
    public boolean isVisible();
    
    /**
     * Returns the text of this caption.
     * @return String
     */
    public String getText();
}
