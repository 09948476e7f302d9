/*
 * Lets formula cells and chart series be recalculated, ordered through Comparable, cloned, and
 * told apart by getKind and isPrimary.
 */
package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.Run;

public interface ChartElement extends Comparable {
  
  public abstract void recalc(CVBook book);

  public abstract void setAlwaysCalc(boolean alwaysCalc);

  public abstract void setRuns(Run[] runs);

  public abstract Run[] getRuns();

  public abstract int getSheetIndex();

  public abstract boolean isAlwaysCalc();

  public abstract Object clone();

  public abstract byte getKind();

  public abstract boolean isPrimary();
}
