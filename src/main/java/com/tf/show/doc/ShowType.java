/*
 * The three presentation modes stored under the SHOW_TYPE setting.
 */
package com.tf.show.doc;

/**
 * How a slide show is presented: by a speaker in full screen, browsed in a window, or at a kiosk.
 */
public enum ShowType {
	SPEAKER, BROWSE, KIOSK
}
