/*
 * Holds one parsed worksheet cell, recycled through a static pool shared by every user of the
 * class. obtain takes the most recently released cell or builds a new one. release resets a cell
 * and returns it to the pool. The pool holds at most 50 cells, and any cell released beyond that
 * is simply dropped.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.spreadsheet.doc.Range2;

import java.util.ArrayList;

public class CVWorksheetImporter2$Cell {
  private static ArrayList pool = new ArrayList();
  private static final int MAX_POOL_SIZE = 50;
  
  public int col;
  public int row;
  public short xfIndex;
  public String dataType;
  public String cellValue;
  public String formula;
  public int sstIndex;
  public boolean isRefRange;
  public boolean isFormula;
  public byte formulaOption;
  public String refRangeType;
  private Range2 refRange;

  public static void clearCache() {
    pool.clear();
  }

  public static CVWorksheetImporter2$Cell obtain() {
    CVWorksheetImporter2$Cell cell;
    if (pool.isEmpty()) {
      cell = new CVWorksheetImporter2$Cell();
    } else {
      cell = (CVWorksheetImporter2$Cell) pool.remove(pool.size() - 1);
    }
    return cell;
  }

  public static void release(CVWorksheetImporter2$Cell cell) {
    if (pool.size() < 50) {
      cell.init();
      pool.add(cell);
    }
  }

  public CVWorksheetImporter2$Cell() {
    refRange = new Range2();
    init();
  }

  public Range2 getRefRange() {
    return refRange;
  }

  /**
   * Resets the parsed fields, but col, row and the refRange object are left alone, so a reused
   * cell keeps their old values until the caller sets them.
   */
  public void init() {
    xfIndex = -1;
    dataType = null;
    cellValue = null;
    formula = null;
    sstIndex = -1;
    refRangeType = null;
    isRefRange = false;
    isFormula = false;
    formulaOption = 0;
  }

  public void release() {
    release(this);
  }
}
