/*
 * Pools Paint objects on the ObjectPool base. obtainPaint takes a pooled Paint or, when the pool
 * yields none, builds a new anti-aliased one. recyclePaint and recycle both reset the Paint and
 * re-enable anti-aliasing before returning it, so every Paint handed out starts in the same state.
 */
package com.tf.thinkdroid.common.util;

import android.graphics.Paint;

import com.tf.common.util.ObjectPool;

public final class PaintPool extends ObjectPool {

    private static PaintPool pool = new PaintPool();

    public static void recyclePaint(Paint paint) {
        pool.resetPaint(paint);
    }

    public static Paint obtainPaint() {
        Paint paint = (Paint) pool.obtain();
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        return paint;
    }

    private void resetPaint(Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);

        // Calls the base recycle directly; calling the override would re-enter resetPaint.
        super.recycle(paint);
    }

    @Override
    public final void recycle(Object obj) {
        resetPaint((Paint) obj);
    }

}
