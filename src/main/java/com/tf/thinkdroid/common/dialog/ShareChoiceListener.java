package com.tf.thinkdroid.common.dialog;

import android.content.DialogInterface;

/**
 * Told the choices of a ShareChoiceDialog when OK is pressed.
 */
public interface ShareChoiceListener {

	/**
	 * @param fileTypeIndex 0 for separate images, 1 for one zip file
	 * @param qualityIndex 0 for 72 dpi, 1 for 150 dpi, 2 for screen size
	 */
	void onOk(DialogInterface dialog, int fileTypeIndex, int qualityIndex);
}
