/*
 * A write view that adds a free-draw overlay and extra resize handling. While free drawing is
 * prepared, a renderer draws the strokes over the active bitmap in content draw mode 6;
 * onEndFreedraw drops that renderer. A resize notifies the native interface, the free-draw event
 * handler and the shape selection. It also posts a full-screen switch when the new size is wider
 * than tall and its aspect ratio differs from the old one. setContentDrawMode picks which renderer
 * draws and first flushes the outgoing renderer's last bitmap where needed.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.tf.ni.Position;
import com.tf.thinkdroid.write.ni.view.IRecognizeHandler;
import com.tf.thinkdroid.write.ni.view.WriteView;
import com.tf.thinkdroid.write.ni.viewer.action.InsertFreeDrawAction;
import com.tf.thinkdroid.write.ni.viewer.action.InsertFreeDrawAction$Callback;
import com.tf.thinkdroid.write.ni.viewer.action.InsertFreeDrawAction$FreedrawEventHandler;

public class WritePlusView extends WriteView implements InsertFreeDrawAction$Callback {

	private static final boolean DEBUG = false;
	private static final String TAG = "WriteView";

	public WritePlusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WritePlusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WritePlusView(Context context) {
		super(context);
	}

	/**
	 * Non-null only between onPrepareFreedraw and onEndFreedraw.
	 */
	private FreedrawRenderer mFreedrawRenderer;

	@Override
	protected void drawContent(Canvas canvas) {

		// Mode 6 draws the cached active bitmap unchanged, then the overlay on top, instead of
		// rendering the document.
		if (getContentDrawMode() == 6) {

			canvas.drawBitmap(getActiveBitmap(), 0, 0, null);
			if (mFreedrawRenderer != null) {
				mFreedrawRenderer.draw(canvas);
			}
		} else {
			super.drawContent(canvas);
		}
	}

	@Override
	public void onEndFreedraw() {
		mFreedrawRenderer = null;
	}

	@Override
	public void onPrepareFreedraw(IRecognizeHandler handler) {
		mFreedrawRenderer = new FreedrawRenderer(handler, this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// update the size of viewing area
		writeInterface.onSizeChanged(document.getDocType(), document.getDocId(), w, h);

		final Context context = getContext();
		if (context instanceof WriteViewPlusActivity) {
			WriteViewPlusActivity activity = (WriteViewPlusActivity) context;
			
			InsertFreeDrawAction action = activity.getInsertFreeDrawAction();
			if (action != null) {
				
				// The free-draw event handler hears about the new size only in action mode 3.
				if (activity.getActionMode() == 3) {
					InsertFreeDrawAction$FreedrawEventHandler eventHandler = action.getFreedrawEventHandler();
					if (eventHandler != null) {
						eventHandler.onSizeChanged();
					}
				}
			}
			
			boolean bUseAutoFit = activity.isUseAutoFit();
			WriteEventController eventController = (WriteEventController) activity.getEventHandler();
			boolean bFittedZoomStatus = true;
			if (eventController != null) {
				bFittedZoomStatus = eventController.isFittedZoomStatus(); 
			}
			// With auto-fit on and the zoom still fitted, a fitted zoom outside 0 to 400 percent
			// returns at once. That skips the selection update, the full-screen check and the
			// invalidate; for example, a fitted zoom of 4.5 gives 450 and returns. Otherwise the
			// zoom toast is suppressed. Without a controller, the zoom counts as fitted.
			if (bFittedZoomStatus && bUseAutoFit) {
				int fittedZoomPercentageAtScreen = (int) (writeInterface.getFittedZoomAtScreen(document.getDocId()) * 100.0f);
				float currentZoom = writeInterface.getZoom(document);
				if (fittedZoomPercentageAtScreen > 400 || fittedZoomPercentageAtScreen < 0) {
					return;
				}
				activity.setShowZoomToastState(false);
				
			}

			getShapeSelectionHandler().updateShapeSelection();
		}
		// On a first layout with old size 0x0, the old aspect is NaN and never equal, so any new
		// size wider than tall posts the full-screen switch.
		float oldaspect = (float) oldw / (float) oldh;
		float newaspect = (float) w / (float) h;
		if((newaspect > 1) && (newaspect != oldaspect))	{
			post(new Runnable() {
				@Override
				public void run() {
					// Runs later on the UI thread and does nothing if the activity is finishing.
					AbstractWriteActivity activity = (AbstractWriteActivity)getContext();
					if(!activity.isFinishing()) activity.fullScreener.applyFullScreen();
				}
			});
		}
		postInvalidate();
	}

	@Override
	public void setContentDrawMode(int mode) {
		
		// A request for the mode already in use does nothing, and the previous mode is left
		// untouched.
		if (mode == mContentDrawMode) {
			return;
		}
		
		// do nothing until every bitmap is allocated
		final Bitmap[] bms = mWriteBitmapInfo.getBitmaps();
		// A null bitmap array also leaves the mode unchanged.
		if (bms != null) {
			for (int i = 0; i < bms.length; i++) {
				if (bms[i] == null) {
					return;
				}
			}
		} else {
			return;
		}

		// Pending messages of the move and scale renderers are dropped before any renderer switch.
		mMoveRenderer.removeMessage();
		mScaleRenderer.removeMessage();

		switch (mode) {
		case 3:
			if (mContentDrawMode == 3) {
				return;
			} else if (mContentDrawMode == 4) {
				// The move renderer's last frame is flushed before the scale renderer takes over,
				// seeded with the current zoom and document position.
				mMoveRenderer.drawLastBitmap();
			}

			mActiveRenderer = mScaleRenderer;
			float zoom = writeInterface.getZoom(document);
			Position activePosition = mWriteBitmapInfo.getActivePos();
			writeInterface.getPosition(document, activePosition);
			mScaleRenderer.setScaleInfo(zoom, (int) activePosition.x, (int) activePosition.y);
			mScaleRenderer.saveCurrentZoom();
			break;
		case 1:
			mActiveRenderer = mDefaultRenderer;
			break;
		case 5:
			// Coming from the move or scale renderer, the default renderer first draws a
			// full-screen bitmap before animation takes over.
			if (mContentDrawMode == 4 || mContentDrawMode == 3) {
				mDefaultRenderer.drawFullScreenBitmap();
			}
			mActiveRenderer = mAnimationRenderer;
			mAnimationRenderer.setScreenBounds();
			break;
		case 4:
			// The scale renderer's last frame is flushed, then the move renderer saves its start
			// position.
			if (mContentDrawMode == 3) {
				mScaleRenderer.drawLastBitmap();
			}
			mMoveRenderer.saveCurrentPosition();
			mActiveRenderer = mMoveRenderer;
			break;
		case 2: {

			// Which bitmap is flushed depends on the current mode and, for modes 4 and 1, on the
			// mode before it. For example, the path 3, then 4, then 2 draws a full-screen bitmap
			// from the default renderer.
			if (mContentDrawMode == 3) {
				mScaleRenderer.drawLastBitmap();
			} else if (mContentDrawMode == 4) {
				if (mPreContentDrawMode == 3) {
					mDefaultRenderer.drawFullScreenBitmap();
				} else {
					mFlingRenderer.drawLastBitmap();
				}
			} else if (mContentDrawMode == 1) {
				if (mPreContentDrawMode == 3) {
					mScaleRenderer.drawLastBitmap();
				} else if (mPreContentDrawMode == 4) {
					mDefaultRenderer.drawFullScreenBitmap();
				}
			}

			mActiveRenderer = mFlingRenderer;
			break;

		}
		default:
			break;
		}
		// The outgoing mode is kept so the mode 2 branch can look one step back.
		mPreContentDrawMode = mContentDrawMode;
		mContentDrawMode = mode;

	}
}
