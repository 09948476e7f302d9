/*
 * Shows the current slide's note text in a popup anchored to the slide show controls' parent,
 * sized and offset by API level. The popup window is created on the first call and reused
 * afterwards. A call while it is showing, or with no current slide, changes nothing. Every path
 * ends in super.perform, which returns false, so no slide-modified notice follows.
 */
package com.tf.thinkdroid.show.action;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.util.DisplayUtils;
import com.tf.thinkdroid.common.widget.TFPopupWindow;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.SlideShowControls;

/**
 * popup the notes(tips)
 *	
 */
public final class NotePopupAction extends ShowAction {
	/**
	 * Created lazily in perform and kept for as long as this action lives.
	 */
	private TFPopupWindow popupWindow;

	public NotePopupAction(final ShowActivity activity, final int labelResId) {
		super(activity, 2131492914);
	}

	@Override
	final protected boolean perform(final ActionArgs args) {
		final ShowActivity activity = getShowActivity();
		final Slide slide = activity.getSlideSession().getCurrentSlide();
		
		if (slide == null) {
			return super.perform(args);
		}
		
		if (popupWindow == null) {
			popupWindow = new TFPopupWindow(getShowActivity());
			popupWindow.setWindowWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setWindowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		// Returning here keeps an open popup from being rebuilt and shown a second time.
		if (popupWindow.isPopupShowing() == true) {
			return super.perform(args);
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			View popupView = popupWindow.getPopupView();
			// draw with a software layer
			if(popupView != null) {
				popupView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}

		}
		
		String note = slide.getNoteText();
		// A slide without notes still gets a popup, with empty text.
		if (note == null) {
			note = "";
		}
		
		int fontSize = 11;
		int popupWidth;
		int popupHeight;
		int paddingWidth;
		int paddingHeight;
		int xoffset;
		int yoffset;
		
		// On API 11 and up the sizes are raw pixels (popup 430 x 322); otherwise they are dp
		// converted to pixels (popup 291 x 215 dp). setTextSize treats the int font size as sp.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			fontSize = 18;
			popupWidth = 10 * 43;
			popupHeight = 7 * 46;
			paddingWidth = 25;
			paddingHeight = 10;
			xoffset = 22;
			yoffset = 30;
			
			Resources res = getShowActivity().getResources();
			popupWindow.setPopupDrawables(res.getDrawable(2130837572), 
						res.getDrawable(2130837571));
		} else {
			popupWidth = (int) DisplayUtils.dpToPx(97 * 3);
			popupHeight = (int) DisplayUtils.dpToPx(43 * 5);
			paddingWidth = (int) DisplayUtils.dpToPx(17);
			paddingHeight = (int) DisplayUtils.dpToPx(12);
			xoffset = (int) DisplayUtils.dpToPx(5 * 3);
			yoffset = (int) DisplayUtils.dpToPx(5 * 3);
		}
		
		final TextView tv = new TextView(getShowActivity());
		tv.setText(note);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(fontSize);
		
		final LinearLayout ll = new LinearLayout(getShowActivity());
		ll.addView(tv);
		
		popupWindow.setPopupContent(ll);
		popupWindow.setPopupSize(popupWidth, popupHeight);
		popupWindow.getPopupView().setPadding(paddingWidth, paddingHeight, paddingWidth, paddingHeight);
		popupWindow.setPopupAnimation(android.R.style.Animation_Translucent);
		popupWindow.setPopupBackground(new RoundedRectDrawable());
			
		final SlideShowControls controls = getShowActivity().getSlideShowControls();
		final View vw = (View) controls.getParent();
		
		final int gravity = Gravity.RIGHT | Gravity.BOTTOM;
		final int x = xoffset;
		// y adds the controls' height to the base offset, e.g. 30 + 60 = 90 for controls 60 px
		// tall on API 11 and up.
		final int y = yoffset + controls.getHeight();

		popupWindow.showPopup(vw, gravity, x, y);
		
		return super.perform(args);
	}
}
