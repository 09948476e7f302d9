/*
 * Lists the slide-show settings. Each carries a boxed default of the type the setting holds, so
 * readers cast the stored or default value by key. The kiosk restart default of 300000 ms is 300
 * seconds, five minutes.
 */
package com.tf.show.doc;

import com.tf.drawing.MSOColor;

/**
 * The settings of a slide show, each with the value it has while not set.
 */
public enum Key {
	LOOP(Boolean.FALSE),
	SHOW_NARRATION(Boolean.TRUE),
	SHOW_ANIMATION(Boolean.TRUE),
	USE_TIMING(Boolean.TRUE),
	SHOW_TYPE(ShowType.SPEAKER),
	SLIDE_LIST_CHOICE(SlideListChoice.ALL),
	SLIDE_LIST_CHOICE_CUSTOMSHOW_ID(Integer.valueOf(-1)),
	SLIDE_LIST_CHOICE_RANGE_START(Integer.valueOf(1)),
	SLIDE_LIST_CHOICE_RANGE_END(Integer.valueOf(1)),
	SHOW_TYPE_BROWSE_SHOW_SCROLLBAR(Boolean.TRUE),
	/** red, the pen colour of a new presentation */
	PEN_COLOR(new MSOColor(0x0000FF)),
	/** in milliseconds */
	SHOW_TYPE_KIOSK_RESTART_TIME(Long.valueOf(300000L));

	private final Object defaultValue;

	Key(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Returns the one instance fixed for the constant, the same for every caller and document.
	 */
	public final Object getDefaultValue() {
		return defaultValue;
	}
}
