/*
 * Draws a checkerboard of squares thinknessPx wide. The canvas is first filled with the background
 * color. Foreground squares are then drawn column by column, shifted down one square in every
 * other column. adjustFor picks a white and light gray pair for dark colors or a black and dark
 * gray pair for light ones, then redraws.
 */
package com.seltatec.touchspan;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ChessBoardDrawable extends Drawable {
    
    private Paint bgPaint=new Paint();
    private Paint fgPaint=new Paint();
    private int thinknessPx;
    
    public ChessBoardDrawable(int thinknessPx) {
        this.thinknessPx=thinknessPx;
        bgPaint.setColor(Color.WHITE);
        fgPaint.setColor(Color.LTGRAY);
    }
    
    public void adjustFor(int color) {
        // Luma from Rec. 709 weights. Pure red gives about 54, which is under 128, so the white
        // and light gray pair is used.
        double y = 0.2126 * Color.red(color) + 0.7152 * Color.green(color) + 0.0722 * Color.blue(color);
        if(y<128) {
            bgPaint.setColor(Color.WHITE);
            fgPaint.setColor(Color.LTGRAY);
        } else {
            bgPaint.setColor(Color.BLACK);
            fgPaint.setColor(Color.DKGRAY);
        }
        invalidateSelf();
    }
    
    @Override
    public void draw(Canvas canvas) {
        canvas.drawPaint(bgPaint);
        
        Rect b=getBounds();
        boolean bgColor=true;
        // Squares repeat every two sizes down a column. With thinknessPx 8, they start at top+0,
        // 16 and 32 in the first column and at top+8, 24 and 40 in the next.
        int step=thinknessPx<<1;
        for(int i=b.left;i<b.right;) {
            int offset;
            if(bgColor) {
                offset=0;
            } else {
                offset=thinknessPx;
            }
            for(int j=b.top;j<b.bottom;j+=step) {
                canvas.drawRect(i, j+offset, i+thinknessPx, j+offset+thinknessPx, fgPaint);
            }
            bgColor=!bgColor;
            i+=thinknessPx;
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter cf) {}
}
