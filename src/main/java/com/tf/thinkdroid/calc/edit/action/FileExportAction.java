/*
 * Holds static helpers that calc export actions share. moveFile puts a written file at its
 * destination, renaming it when it can and copying the bytes when it can't. exportBook picks a
 * document writer by file type id and runs it on a book, writing into a local file. Neither helper
 * reads instance state.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.dex.CalcDexFactory;
import com.tf.cvcalc.doc.CVBook;
import com.tf.io.OutputTarget;
import com.tf.io.custom.provider.local.LocalFileObject;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.IWriterFilter;
import com.tf.thinkdroid.calc.ctrl.CalcControl;
import com.tf.thinkdroid.calc.edit.CalcTitledAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public abstract class FileExportAction extends CalcTitledAction {

  SaveTask cellLayout;
  int status;
  Date lastModified;

  String sourcePath;

  public FileExportAction(TFActivity activity, int titleId, int contextTitleId
      , CalcControl[] disableControls) {
    super(activity, titleId, contextTitleId, null);
  }

  protected static void reset() {
  }

  /**
   * Returns false only when the copy fallback throws IOException; a rename followed by a
   * successful timestamp update never reaches the copy.
   */
  static boolean moveFile(File src, File dest) {
    boolean success = true;
    // delete dest file if exists.
    if (dest.exists()) {
      dest.delete();
    }
    // move or copy src -> dest file.
    if (!src.renameTo(dest) || !dest.setLastModified(System.currentTimeMillis())) {
      BufferedInputStream in = null;
      BufferedOutputStream out = null;
      try {
        in = new BufferedInputStream(new FileInputStream(src));
        out = new BufferedOutputStream(new FileOutputStream(dest));
        IoUtils.copy(in, out);
        // Closing out here, before src is deleted, lets a failed final flush throw and keep src;
        // the closeQuietly calls in finally cover streams left open on error.
        out.close();
        src.delete();
      } catch (IOException e) {
        e.printStackTrace();
        success = false;
      } finally {
        IoUtils.closeQuietly(in);
        IoUtils.closeQuietly(out);
      }
    }
    return success;
  }

  /**
   * Writes book to dst. fileType 252 selects the XLS writer, 254 the XLSX writer, 262 and 263 the
   * comma- and tab-separated text writers; any other id throws IllegalArgumentException. Returns
   * the writer's doFilter result.
   */
  protected static boolean exportBook(CVBook book, int fileType, File dst, BinaryInput oi) {
    OutputTarget ot = new OutputTarget(new LocalFileObject(dst));
    FileFilterContext ctx = new FileFilterContext(ot);
    // The book travels to the writer only through this context attribute, next to the output
    // target.
    ctx.setAttribute("book", book);
    IWriterFilter writer;
    switch (fileType) {
    case 252:
      writer = CalcDexFactory.getInstance().createXlsWriter(false, oi);
      break;
    case 254:
      writer = CalcDexFactory.getInstance().createCalcXlsxWriter(oi);
      break;
    case 262:
    case 263:
      // Both text ids share one factory method; only 263 passes true.
      writer = CalcDexFactory.getInstance().createTxtWriter(fileType == 263, oi);
      break;
    default:
      throw new IllegalArgumentException("unsupported filter id: " + fileType);
    }
    // The context must be set on the writer before doFilter runs.
    writer.setFileFilterContext(ctx);
    return writer.doFilter();
  }
}
