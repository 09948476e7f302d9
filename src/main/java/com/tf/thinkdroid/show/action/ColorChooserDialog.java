/*
 * Base for color popups: show() builds a fresh AlertDialog on every call, lets the subclass set it
 * up, inflates the shared layout and stores its panel, three buttons and chooser in fields. It
 * then lets the subclass preset them and wires this object as the click, long-click and selection
 * listener. The view fields stay null until the first show() and are replaced on each later one.
 */
package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.tf.thinkdroid.show.ShowActivity;
import com.seltatec.touchspan.ToastUtil;
import com.seltatec.touchspan.widget.ColorChooser;

/**
 * base of the color chooser popup dialogs
 */
public abstract class ColorChooserDialog
		implements View.OnClickListener, View.OnLongClickListener, ColorChooser.OnItemSelectedListener {

	protected ShowActivity activity;
	
	public ColorChooserDialog(final ShowActivity activity) {
		super();
		
		this.activity = activity;
	}

	/**
	 * update the ColorChooser's state
	 */
	protected abstract void updateColorChooser();
	
	/**
	 * configure the dialog (for popup dialog)
	 * @param builder
	 */
	protected abstract void configureDialog(AlertDialog.Builder builder);
	
	
	protected View panel;
	protected ImageButton firstButton;
	protected ImageButton secondButton;
	protected ImageButton thirdButton;
	protected ColorChooser colorChooser;
	
	/**
	 * build and show the dialog
	 */
	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Runs before create(), because create() builds the dialog from the builder's settings at
		// that point.
		configureDialog(builder);
				
		AlertDialog dialog = builder.create();
		
		LayoutInflater inflater = dialog.getLayoutInflater();
		final int layoutResId = 2130903085;
		
		View dialogView = inflater.inflate(layoutResId, null);
		panel = dialogView.findViewById(2131493261);
		firstButton = (ImageButton) dialogView.findViewById(2131493262);
		secondButton = (ImageButton) dialogView.findViewById(2131493263);
		thirdButton = (ImageButton) dialogView.findViewById(2131493264);
		colorChooser = (ColorChooser) dialogView.findViewById(2131493265);

		// first, update the state of the color chooser
		updateColorChooser();
		
		// Listeners are attached only after updateColorChooser has preset the chooser, so that
		// preset cannot reach onSelected through this object.
		firstButton.setOnClickListener(this);
		firstButton.setOnLongClickListener(this);
		secondButton.setOnClickListener(this);
		secondButton.setOnLongClickListener(this);
		thirdButton.setOnClickListener(this);
		thirdButton.setOnLongClickListener(this);
		colorChooser.setOnItemSelectedListener(this);

		dialog.setView(dialogView);
		// Touching outside closes the dialog, which also runs the dismiss listener below.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public final void onDismiss(final DialogInterface dialog) {
				// apply immersive mode for Android 4.4+
				if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
					ShowActivity showActivity = activity;
					activity.hideSystemUI(showActivity.getWindow()
							.getDecorView());
				}
			}
			
		});
		
		dialog.show();
	}

	@Override
	public boolean onLongClick(View view) {
		// Shows the view's content description as a hint; returning true marks the long click as
		// handled even when there is no description and no hint appears.
		CharSequence desc = view.getContentDescription();
		if (desc != null) {
			ToastUtil.showHint(view, desc.toString());
		}

		return true;
	}
}
