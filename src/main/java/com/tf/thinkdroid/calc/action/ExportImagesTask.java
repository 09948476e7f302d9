/*
 * Renders the active sheet of a CalcViewerActivity in the background, either into PNG or JPEG
 * files in an output directory or into a PDF document. It returns a page count, a negative size
 * code or the exception that stopped it. doInBackground takes the activity, directory and fit flag
 * from its arguments and calls renderPages, which picks the cell range or page ranges and a scale.
 * renderPages then draws each page onto a bitmap or PDF canvas through the UI thread and stores it
 * with saveImage. setExportType and setFilePrefix must be called before execute, because both
 * methods read the values they set.
 */
package com.tf.thinkdroid.calc.action;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.Range2;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.HeaderRenderer;
import com.tf.thinkdroid.calc.view.RenderState;
import com.tf.thinkdroid.calc.view.SheetRenderer;
import com.tf.thinkdroid.calc.view.Viewport;
import com.tf.thinkdroid.common.util.MediaScanUtils;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class ExportImagesTask
    extends com.tf.thinkdroid.common.concurrent.ListenableAsyncTask
{
  private Activity activity = null;
  private Bitmap bitmap;
  /**
   * The current drawing target: a new bitmap canvas for each page, or the PDF page's canvas, which
   * saveImage drops after finishing the page.
   */
  Canvas canvas = null; //temp : bitmap/pdfpage の canvas
  Boolean fitToPage = null;
  public static final int screenDpi;
  /** PDF生成のための、レンダリング用インスタンス */
  com.tf.thinkdroid.common.dex.pdf.PdfDocumentWriter pdfDocument = null;
  /** PDF生成のための、レンダリング用Page */
  com.tf.thinkdroid.common.dex.pdf.PdfPageWriter pdfPage = null;
  /**
   * Page bounds in pixels for a 210 by 297 mm portrait page; fitScale scales content down to them,
   * and the type 3 paths refuse anything larger.
   */
  final int pageHeight = com.tf.spreadsheet.doc.util.UnitConverter.toPixels(
    com.tf.spreadsheet.doc.util.UnitConverter.fromMillimeters(297.0D), true);
  final int pageWidth = com.tf.spreadsheet.doc.util.UnitConverter.toPixels(
    com.tf.spreadsheet.doc.util.UnitConverter.fromMillimeters(210.0D), false);
  /**
   * Cell range of each page from the split path, in the same order as pageWalker's pageWidths and
   * pageHeights lists; cleared at the end of every run.
   */
  private Vector pageRects;


  /**
   * 1 by default; 2 writes JPEG instead of PNG, 3 takes the size-checked single-image paths, and
   * 32 draws into a PDF document.
   */
  protected int exportType;


  private String filePrefix = "image";


  static
  {
    screenDpi = com.tf.common.awt.ScreenInfo.getDpi();
  }


  public ExportImagesTask()
  {
    this.exportType = 1;

    this.pageRects = new Vector();
    // Starts as the single cell at row 0, column 0; the fit-to-page PDF path only moves its last
    // row and column.
    this.range = new Range2(0, 0, 0, 0);

    this.pageWalker = new PageWalker(this);

    this.bitmapWidth = 0;
    this.bitmapHeight = 0;
  }

  /**
   * Scale that fits the second dimension into the first, taking the smaller of the width and height
   * ratios. It is capped at 1, so content is never enlarged.
   */
  private static double fitScale(Dimension paramDimension1, Dimension paramDimension2)
  {
    // For a page of 800 by 1100 and content of 1600 by 1100, the ratios are 0.5 and 1.0, so the
    // scale is 0.5. A zero content side divides to infinity and leaves the other ratio to decide.
    double d = Math.min(paramDimension1.getWidth() / paramDimension2.getWidth(), paramDimension1.getHeight() / paramDimension2.getHeight());

    if (d >= 1.0D) {
      d = 1.0D;
    }

    return d;
  }

  private String outDir;
  private Range2 range;
  private transient PageWalker pageWalker;
  private int bitmapWidth;
  private int bitmapHeight;
  /**
   * Returns how many pages saveImage reported as stored. It returns 0 for an empty used area in
   * the split path or an empty selection, and -1 or -2 when type 3 content exceeds the page
   * without or with fitting. The PDF writer and the last bitmap are released on both normal and
   * exceptional exit.
   */
  private int renderPages(Activity activity, String dir, Boolean fitToPage)
  {
    // A shared font extractor built from the application context is installed before any drawing
    // if none is set yet.
    if (com.tf.common.font.AndroidFontExtracter.getInstance() == null) {
        Log.e("PDFTEST", "setting Native Interface2");
        com.tf.common.font.AndroidFontExtracter.setInstance(new com.tf.common.font.AndroidFontExtracter(activity.getApplicationContext()));
      }
      this.outDir = dir;
      CalcViewerActivity ca = (CalcViewerActivity)activity;
      CVSheet sh = ca.getBook().getActiveSheet2();
      Float sf = Float.valueOf(1.0F);
      this.pageWalker = new PageWalker(this);
      if (!fitToPage.booleanValue()) {
        // Type 3 without fitting renders one image from row 0, column 0 to getMaxRowWithShapes and
        // the last column SheetExtentUtils reports for it, sized by summed row heights and column
        // widths. Anything larger than the page returns -1 before drawing, so the scale here
        // always ends up 1.
        if (this.exportType == 3) {
          int i = sh.getMaxRowWithShapes();
          int j = com.tf.thinkdroid.calc.util.SheetExtentUtils.getLastColumn(sh, i);
          this.range = new Range2(0, 0, i, j);
          this.bitmapWidth = sumWidths(sh, this.range.getFirstCol(), this.range.getLastCol());
          this.bitmapHeight = sumHeights(sh, this.range.getFirstRow(), this.range.getLastRow());
          sf = Float.valueOf((float)fitScale(new Dimension(this.pageWidth, this.pageHeight), new Dimension(this.bitmapWidth, this.bitmapHeight)));
          if ((this.bitmapWidth > this.pageWidth) || (this.bitmapHeight > this.pageHeight)) {
            return -1;
          }
        } else {
          int row=0;
          int col=0;
          row = sh.getMaxRowWithShapes();
          col = com.tf.thinkdroid.calc.util.SheetExtentUtils.getLastColumn(sh, row);
          // A row of -1 returns 0 with nothing drawn.
          if (row == -1) {
            return 0;
          }
          Range2 sheetRange = new Range2(0, 0, row, col);
          CVSheet asheet = ca.getBook().getActiveSheet2();
          int first_y=sheetRange.getFirstRow();
          int first_x=sheetRange.getFirstCol();
          this.pageWalker.setStartRow(first_y, asheet);
          this.pageWalker.setStartCol(first_x, asheet);
          int maxcol=asheet.getMaxColumn();
          int maxrow=asheet.getMaxRow();
          // split the used area into printable pages
          while ((first_x <= sheetRange.getLastCol()) && (first_x <= maxcol)) {
            while ((first_y <= sheetRange.getLastRow()) && (first_y <= maxrow))
            {
              this.pageWalker.findPageEndRow(asheet);


              this.pageWalker.findPageEndCol(asheet);
              int lastRow = Math.min(sheetRange.getLastRow(), this.pageWalker.endRow - 1);
              int lastCol = Math.min(sheetRange.getLastCol(), this.pageWalker.endCol - 1);


              Range2 localRange = new Range2(
                this.pageWalker.startRow, this.pageWalker.startCol, lastRow, lastCol);


              this.pageRects.addElement(localRange);


              first_y = this.pageWalker.endRow;
              this.pageWalker.setStartRow(first_y, asheet);
            }
            first_y = sheetRange.getFirstRow();
            this.pageWalker.setStartRow(first_y, asheet);


            first_x = this.pageWalker.endCol;
            this.pageWalker.setStartCol(first_x, asheet);
          }

        }

      }
      else
      {
        // The PDF path keeps the range's first cell and stretches the range to the used area's
        // last row and column.
        if (this.exportType == 32) {
          int i = sh.getMaxRowWithShapes();
          this.range.setLastRow(i);
          this.range.setLastCol(com.tf.thinkdroid.calc.util.SheetExtentUtils.getLastColumn(sh, i));
        } else {
          Range2 selectedRange = sh.getSelection().getRange(0);
          // A last row of -1 returns 0 with nothing drawn.
          if (selectedRange.getLastRow() == -1)
          {
            return 0;
          }
          this.range = sh.getSelection().getRange(0);
          // Whole-column or whole-row selections are cut back to the used area, so they do not
          // render down to the sheet's last row or across to its last column.
          if (this.range.isEntireColumns(sh))
          {
            this.range.setLastRow(sh.getMaxRowWithShapes());
          }


          if (this.range.isEntireRows(sh))
          {
            this.range.setLastCol(
              com.tf.thinkdroid.calc.util.SheetExtentUtils.getLastColumn(
                sh,
                sh.getMaxRowWithShapes()));
          }
        }
        this.bitmapWidth = sumWidths(sh, this.range.getFirstCol(), this.range.getLastCol());
        this.bitmapHeight = sumHeights(sh, this.range.getFirstRow(), this.range.getLastRow());
        // In fit mode the whole range is a single page, scaled down by fitScale to fit the page.
        sf = Float.valueOf((float)fitScale(
          new Dimension(this.pageWidth, this.pageHeight), new Dimension(this.bitmapWidth, this.bitmapHeight)));
      }
      int failed = 0;
      // Without a page list, as in fit mode or type 3, the loop draws this.range once.
      int pagesRange = this.pageRects.size();
      if (pagesRange == 0) {
        pagesRange = 1;
      }
      // The canvas extent never drops below the page: content of 1600 by 1100 at 0.5 gives 800 by
      // 550, which is raised to the page size. The PDF document is created at this size, and the
      // white fill is clipped to it.
      float scaledWidth = Math.max(this.bitmapWidth * sf.floatValue(), this.pageWidth);
      float scaledHeight = Math.max(this.bitmapHeight * sf.floatValue(), this.pageHeight);
      // Type 3 reaches this only in fit mode, since the other type 3 path has already returned -1
      // for oversized content.
      if ((this.exportType == 3) && ((this.bitmapWidth > this.pageWidth) || (this.bitmapHeight > this.pageHeight))) {
        return -2;
      }
      try {
        for (int i = 0; i < pagesRange; i++) {
            // Split path: each pass takes its page's range and size, and the scale stays 1.
            if ((!fitToPage.booleanValue()) && (this.exportType != 3)) {
              this.range = ((Range2)this.pageRects.get(i));
              this.bitmapWidth = ((Integer)this.pageWalker.pageWidths.get(i)).intValue();
              this.bitmapHeight = ((Integer)this.pageWalker.pageHeights.get(i)).intValue();
            }

            int width = Math.round(this.bitmapWidth * sf.floatValue());
            int height = Math.round(this.bitmapHeight * sf.floatValue());

            if(this.exportType == 32) {
              // The PDF document and its page writer are created on the first pass only, sized to
              // the scaled extent, and image scaling and caching are switched off before any page
              // is drawn.
              if (pdfDocument == null) {
                pdfDocument = com.tf.thinkdroid.common.dex.pdf.PdfFactory
                    .createDocument(0, 0, scaledWidth, scaledHeight);


                pdfPage = com.tf.thinkdroid.common.dex.pdf.PdfFactory.createPage(pdfDocument, this.outDir);
                pdfDocument.open();

                com.tf.thinkdroid.common.image.ImageSettings.setScalingEnabled(false);
                com.tf.thinkdroid.common.image.ImageSettings.setCachingEnabled(false);
              }
              canvas = pdfPage.getCanvas();
            } else {
              // RGB_565 has no alpha, so the white fill below forms the background.
              bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
              canvas = new Canvas(bitmap);
            }


            // The clip applies only to the white fill; restoring the count removes it before the
            // scale and the sheet drawing.
            int j = canvas.save(2);
            canvas.clipRect(new RectF(0, 0, scaledWidth + 2000, scaledHeight + 2000));
            canvas.drawColor(Color.WHITE);
            canvas.restoreToCount(j);
            // Only fit mode scales the canvas; the other paths draw at full size.
            if (fitToPage.booleanValue()) {
              canvas.scale(sf.floatValue(), sf.floatValue());
            }
            try {
              final HeaderRenderer headRangeView = new HeaderRenderer(ca, 3);
              final SheetRenderer sheetView = new SheetRenderer(ca);
              headRangeView.setExportMode(true);
              sheetView.exportMode = true;
              sheetView.drawSelection = false;
              sheetView.setSize(this.bitmapWidth, this.bitmapHeight);
              headRangeView.setSize(this.bitmapWidth, this.bitmapHeight);
              
              // one pixel of the image for each pixel of the sheet, as the page sizes are counted
              Viewport vp = new Viewport(ca.getBookView(), ca.getBookView().getActiveSheet(), 1.0F / ca.getResources().getDisplayMetrics().density);
              vp.setOrigin(this.range.getFirstRow(), this.range.getFirstCol());
              final RenderState chartView = new RenderState();
              chartView.setSheet(ca.getBookView().getActiveSheet());
              headRangeView.setViewport(vp);
              chartView.setViewport(vp);


              chartView.setHighlightIndex(-1);

              // the rows and columns of the range, laid out from its top left corner
              chartView.forRange(vp, this.range.getFirstRow(), this.range.getFirstCol(), this.range.getLastRow(), this.range.getLastCol());


              // The Runnable gets this final local copy of the canvas field, and saveImage runs
              // after runOnUiThreadAndWait returns.
              final Canvas localCanvas = this.canvas;
              ca.runOnUiThreadAndWait(new Runnable()
              {
                @Override
                public void run() {
                  // The page holds the cells only, from its top left corner: headers drawn on it would
                  // cover them. A PDF page's canvas keeps the drawn texts as text.
                  sheetView.draw(localCanvas, chartView);
                }
              });
              // Only a true result adds to the returned count.
              if (saveImage(i, true)) {
                failed++;
              }
            } catch (Exception exception) {
              // Wrapped so that the outer handler can release the writer and bitmap and then
              // rethrow.
              throw new RuntimeException(exception);
            }
        }
      }
      catch (Throwable th)
      {
        this.pageRects.clear();
        if (this.pdfDocument != null) {
          pdfDocument.close();
          pdfDocument = null;
          pdfPage = null;
        }
        if (bitmap != null) {
          bitmap.recycle();
          bitmap = null;
        }
        throw th;
      }
      // Clearing pageRects makes the next run start with no pages; the PDF writer is closed and
      // dropped, and the last bitmap is recycled.
      this.pageRects.clear();
      if (this.pdfDocument != null) {
        pdfDocument.close();
        pdfDocument = null;
        pdfPage = null;
      }
      if (bitmap != null) {
        bitmap.recycle();
        bitmap = null;
      }
      return failed;
  }

  /**
   * Reads the activity, directory and fit flag by position and ignores any argument of the wrong
   * type. A missing activity or directory, or an exception from renderPages, becomes the returned
   * object instead of being thrown, so a listener sees either an Integer or an exception.
   */
  @Override
  protected final Object doInBackground(Object... objArray)
  {
    Object output = null;
    Uri sharedUri = null;
    String filePath = null;

    int length = objArray.length;
    if (length > 0) {
      Object activityObj = objArray[0];
      if ((activityObj instanceof Activity)) {
        this.activity = ((Activity)activityObj);
      }

      if (length > 1) {
        Object obj = objArray[1];
        if ((obj instanceof String)) {
          filePath = ((String)obj);
        }


        if (length > 2) {
          obj = objArray[2];
          if ((obj instanceof Boolean)) {
            this.fitToPage = ((Boolean)obj);
          }
        }
      }
    }

    if ((this.activity != null) && (filePath != null)) {
      try {
        output = Integer.valueOf(renderPages(this.activity, filePath, this.fitToPage));
      }
      catch (Exception e) {
        output = e;
      }
    } else {
      output = new IllegalArgumentException(
        "Activity and destination directory should be provided.");
    }
    
    // The first file of the share prefix in the output directory is passed to the media scanner.
    File riskyToShare = new File(filePath, "calc_share_png0.png");
    sharedUri = Uri.fromFile(riskyToShare);
    if ((sharedUri != null) && (sharedUri.getScheme().equals("file"))) {
      MediaScanUtils.scanFile(this.activity, new File(sharedUri.getPath()));
    }
    return output;
  }

  /**
   * Inclusive sum: rows 0 to 2 at 20 pixels each give 60, and a start after the end gives 0.
   */
  private static int sumHeights(CVSheet sheet, int start, int end)
  {
    int s = 0;
    for (int i = start; i <= end; i++) {
        s += sheet.getRowPixels(i);
    }

    return s;
  }

  private static int sumWidths(CVSheet sheet, int start, int end)
  {
    int s = 0;

    for (int i = start; i <= end; i++) {
      s += sheet.getCellData().getColumnWidth(i, 1f);
    }

    return s;
  }

  /**
   * Stores the page just drawn. A PDF page is finished and its canvas reference dropped; a bitmap
   * is written as prefix, index and extension at quality 100, for example calc_share_png0.png.
   * Returns false only if compressing fails or writing throws; close errors are ignored, and true
   * comes back when neither target is set.
   */
  private boolean saveImage(int index, boolean append)
  {
    boolean result = true;
    if (pdfDocument != null) {
      if(canvas instanceof com.tf.thinkdroid.common.dex.pdf.PdfCanvas) {
        canvas = null;
      }
      pdfDocument.finishPage();
    } else if(bitmap != null) {
      String fileExtension = "png";
      Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
      if (this.exportType == 2) {
        fileExtension = "jpg";
        format = Bitmap.CompressFormat.JPEG;
      }
      
      File to = new File(this.outDir, this.filePrefix + index + "." + fileExtension);
      
      FileOutputStream fout = null;
      try {
        fout = new FileOutputStream(to);
        boolean success = this.bitmap.compress(format, 100, fout);
        if (!success)
        {
          result = false;
          return result;
        }
      } catch (Exception e) {
          result = false;
          return result;
        } finally {
        if (fout != null)
          try {
            fout.close();
          }
          catch (IOException ioEx)
          {
          }
      }
    }
    return result;
  }

  /**
   * Read by renderPages and saveImage, so it must be set before execute.
   */
  public final void setExportType(int type)
  {
    this.exportType = type;
  }

  /**
   * saveImage uses this for every file name, so it must be set before execute.
   */
  public final void setFilePrefix(String filePrefix)
  {
    this.filePrefix = filePrefix;
  }
}
