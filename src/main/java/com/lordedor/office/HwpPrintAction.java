/*
 * Supplies printable pages for the document loaded in a LordedorOfficeEngineView. The page count
 * comes from the engine, and each page is rendered into a bitmap sized to the print media, then
 * painted onto the print canvas. Orientation is decided by comparing page width with page height.
 * PDF export is reported as unavailable, and its export method does nothing.
 */
package com.lordedor.office;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.print.PrintAttributes;

import java.util.TreeSet;

public class HwpPrintAction extends AbstractPrintAction {

    LordedorOfficeEngineView engineView;

    public HwpPrintAction(Context context, LordedorOfficeEngineView engineView) {
        super(context);

        this.engineView = engineView;
    }

    @Override
    protected PrintAttributes.MediaSize getPreparedMediaSize() {
        return null;
    }

    @Override
    protected boolean canExportPdf() {
        return false;
    }

    @Override
    protected int getTotalPage(PrintAttributes.MediaSize mediaSize) {
        return engineView.getEngine().getNumberOfPages();
    }

    @Override
    protected void draw(int pageIndex, Canvas canvas, PrintAttributes printAttributes) {
        LordedorOfficeEngine engine = engineView.getEngine();
        int origWidth = (int) (printAttributes.getMediaSize().getWidthMils() / 1000f * 72f);
        int origHeight = (int) (printAttributes.getMediaSize().getHeightMils() / 1000f * 72f);

        Bitmap bRaw = Bitmap.createBitmap(origWidth, origHeight, Bitmap.Config.ARGB_8888);
        engine.drawPreviewPageBitmap(bRaw, pageIndex, 0, 0, origWidth, origHeight);
        canvas.drawBitmap(bRaw, 0, 0, null);
    }

    @Override
    protected boolean isSameDirectionWithMedia(int pageIndex, boolean isPortrait) {
        LordedorOfficeEngine engine = engineView.getEngine();
        int width = engine.getPageWidth(pageIndex);
        int height = engine.getPageHeight(pageIndex);
        boolean pageIsPortrait = width < height;
        if (pageIsPortrait) {
            return isPortrait;
        }
        return width > height && !isPortrait;
    }

    @Override
    protected boolean isPortrait() {
        LordedorOfficeEngine engine = engineView.getEngine();
        return engine.getPageWidth(0) < engine.getPageHeight(0);
    }

    @Override
    protected void exportPdfFile(TreeSet<Integer> pageRangeList, String filePath) {
        // not supported
    }
}
