/*
 * Renders each slide of the open document as one page for Android printing. getTotalPage reports
 * the slide count, and draw fits the document's paper size into the media, centers it and paints
 * the slide with DrawingTool. getPageRect supplies the paper size to both draw and
 * isSameDirectionWithMedia, and isSameDirectionWithMedia decides whether the media's width and
 * height must be swapped. While a slide is drawn, its grid mode property is forced off and an
 * empty slide is materialized; both changes are undone afterwards.
 */
package com.tf.thinkdroid.show.action;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.CancellationSignal;
import android.print.PrintAttributes;

import com.tf.common.util.TwipConverter;
import com.tf.drawing.IShape;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.action.BasePrintAction;
import com.tf.thinkdroid.show.DebugLog;
import com.tf.thinkdroid.show.SelectedSlideState;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.doc.DocumentHolder;
import com.tf.thinkdroid.show.graphics.DrawingTool;

import java.awt.Dimension;
import java.util.TreeSet;

/**
 * Prints the slides of the Show application.
 */
public final class PrintSlideAction extends BasePrintAction {

    public PrintSlideAction(ShowActivity showActivity, int actionID) {
        super(showActivity, actionID);
    }

    @Override
    protected final boolean canExportPdf() {
        return false;
    }
    
    @Override
    protected final void draw(int pageNumInArray, Canvas canvas, PrintAttributes attribute) {
        Rect pageRect = getPageRect();
        
        int pageW = (int)pageRect.right;
        int pageH = (int)pageRect.bottom;

        // When the page and media orientations differ, the media's width and height are swapped so
        // that the page is fitted against matching sides. These sizes are in mils (1/1000 inch).
        boolean isSameDirectionOfMedia = isSameDirectionWithMedia(pageNumInArray, attribute.getMediaSize().isPortrait());
        int printableAreaW = isSameDirectionOfMedia ? attribute.getMediaSize().getWidthMils() : attribute.getMediaSize().getHeightMils();
        int printableAreaH = isSameDirectionOfMedia ? attribute.getMediaSize().getHeightMils() : attribute.getMediaSize().getWidthMils();
        
        // scale
        final int MARGIN = 600;
        
        float scale = 1f;
        // The printable size goes from mils to inches and then through TwipConverter, so that it
        // can be compared with the paper size.
        int printableW = (int)TwipConverter.convert(4, printableAreaW / (float)1000, 0);
        int printableH = (int)TwipConverter.convert(4, printableAreaH / (float)1000, 0);
        
        // Width is fitted first, keeping MARGIN spare. For example, pageW 10000 and printableW
        // 8600 give ratio (8600-600)/10000 = 0.8, so both sides shrink by 0.8 and scale becomes
        // 0.8.
        if (pageW + MARGIN > printableW) {
            float ratio = (float)(printableW - MARGIN) / pageW;
            
            pageW = (int)(pageW * ratio);
            pageH = (int)(pageH * ratio);
            
            scale *= ratio;
        }
        
        // The height check works on the page already shrunk for width, so the ratios multiply. For
        // example, pageH 6000 against printableH 5000 gives ratio 4400/6000 ≈ 0.733, and scale
        // ends as 0.8 × 0.733 ≈ 0.587.
        if (pageH + MARGIN > printableH) {
            float ratio = (float)(printableH - MARGIN) / pageH;
            
            pageW = (int)(pageW * ratio);
            pageH = (int)(pageH * ratio);

            scale *= ratio;
        }
        
        // The slide is drawn in pixels of 1/96 inch and the page is in twips; both become
        // 72-per-inch points, with the fit scale applied.
        float printScale = (72f / 96) * scale; // 72 : pdf scale.
        // The page size goes from twips to points (72/1440), is snapped by alignToPixel, and is
        // rounded by adding 0.5 before truncation.
        pageW = (int)( ShowUtils.alignToPixel(pageW * (72f / 1440)) + 0.5f);
        pageH = (int)( ShowUtils.alignToPixel(pageH * (72f / 1440)) + 0.5f);
        
        // The media size in points is mils × 72 / 1000; it is used only to center the page.
        int cx = (int)(printableAreaW * 72f / 1000f);
        int cy = (int)(printableAreaH * 72f / 1000f);

        //
        // draw
        //
        ShowActivity showActivity = (ShowActivity)getActivity();
        SelectedSlideState selectedSlideState = showActivity.getSlideSession();
        Slide slide = selectedSlideState.getDocumentRef().holder.getSlide(pageNumInArray);
        if (slide != null) {
            // Set grid mode off for printing.
            Boolean hasGridMode = null;
            // The slide's own GRID_MODE is remembered only when it is defined, so the finally
            // block can either put it back or remove the forced value.
            if (slide.getProperties().isDefined(IShape.GRID_MODE)) {
                hasGridMode = slide.getProperties().getOwnBooleanProperty(IShape.GRID_MODE);
            }
            // A slide whose empty flag is set is materialized for drawing and dematerialized again
            // in the finally block.
            boolean isMaterialized = slide.empty;
            if (isMaterialized) {
                slide.materialize();
            }
            try {
                int left = 0, top = 0;
                int right = pageW;
                int bottom = pageH;
                canvas.save();
                // Centers the page on the media, then clips to the page rectangle in the
                // translated coordinates, replacing any earlier clip.
                canvas.translate(((float)(cx - pageW) / 2), ((float)(cy - pageH) / 2));
                canvas.clipRect(left, top, right, bottom, Region.Op.REPLACE);
                canvas.scale(printScale, printScale);
                
                // grid mode off
                slide.getProperties().setOwnBooleanProperty(IShape.GRID_MODE, false);
                
                new DrawingTool(showActivity).draw(canvas, slide);
                canvas.restore();
            
            } catch (Exception e) {
                // A drawing failure is logged with the page index and is not rethrown from draw.
                DebugLog.error("[SLIDE_IMAGE_WRITING] Failed on slide[" + pageNumInArray + "]: Caused by...", e);
    
            } finally {
                // recover for grid mode
                if (hasGridMode != null) {
                    slide.getProperties().setOwnBooleanProperty(IShape.GRID_MODE, hasGridMode);
                } else {
                    slide.getProperties().remove(IShape.GRID_MODE);
                }
                
                // material off
                if(isMaterialized){
                    // An exception from dematerialize is swallowed, so this cleanup does not throw
                    // out of draw.
                    try {
                        slide.dematerialize();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            DebugLog.warn("[SLIDE_IMAGE_WRITING] Failed on slide[" + pageNumInArray + "]: Null slide.");
        }
    }
    
    @Override
    protected final void exportPdfFile(TreeSet pageList, String filePath, CancellationSignal cancellationSignal) {
    }

    @Override
    protected final int getPreparedColorModel() {
        return -1;
    }

    @Override
    protected final PrintAttributes.MediaSize getPreparedMediaSize() {
        return null;
    }

    @Override
    protected final PrintAttributes.Margins getPreparedMinMargins() {
        return null;
    }
    
    @Override
    protected final int getTotalPage(PrintAttributes.MediaSize adjustedMediaSize) {
        // Returns the slide count of the document, or 0 when there is no document holder.
        int totalPage = 0;
        ShowActivity showActivity = (ShowActivity)getActivity();
        SelectedSlideState selectedSlideState = showActivity.getSlideSession();
        DocumentHolder documentHolder = selectedSlideState.getDocumentRef().holder;
        
        if (documentHolder != null) {
            totalPage = documentHolder.document.getSlideCount();
        }

        return totalPage;
    }
    
    @Override
    protected final boolean isSameDirectionWithMedia(int pageNumInArray, boolean isPortrait) {

        boolean isSameDirection = false;
        Rect rect = getPageRect();
        
        // Compares the orientation of the document's paper size with the media. A square page
        // matches either orientation. pageNumInArray plays no part, so every page gets the same
        // answer.
        if ((isPortrait && (rect.height() >= rect.width()))
                || (!isPortrait && (rect.height() <= rect.width()))) {
            isSameDirection = true;
        }
        
        return isSameDirection;
    }
    
    private Rect getPageRect() {
        ShowActivity showActivity = (ShowActivity)getActivity();
        SelectedSlideState selectedslideState = showActivity.getSlideSession();
        DocumentHolder documentHolder = selectedslideState.getDocumentRef().holder;
        
        // With no document holder, the rect stays all zero.
        Rect rect = new Rect();
        if (documentHolder != null) {
            Dimension paperSize = documentHolder.document.getPageSetup()._paperSize;
            rect.left = 0;
            rect.top = 0;
            rect.right = paperSize.width;
            rect.bottom = paperSize.height;
        }
        
        return rect;
    }
}
