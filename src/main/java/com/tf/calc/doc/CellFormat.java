/*
 * Describes a cell's format as a chart element, with hidden, locked, protected and selected flags,
 * copying, duplication and an emptiness check.
 */
package com.tf.calc.doc;

public interface CellFormat extends ChartElement {

    void copyFrom(CellFormat otherFormat);

    void setHidden(boolean isHidden);

    void setLocked(boolean isLocked);

    void setProtected(boolean isProtected);

    boolean isProtected();

    boolean isHidden();

    boolean isLocked();

    boolean isSelected();

    CellFormat duplicate();

    boolean isEmpty();
}
