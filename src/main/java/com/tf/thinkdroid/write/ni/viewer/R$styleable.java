/*
 * Holds attribute id arrays for four custom views, and for each view the constants giving an
 * attribute's position in its array. A TypedArray from obtainStyledAttributes with one of these
 * arrays is read at those positions.
 */
package com.tf.thinkdroid.write.ni.viewer;

public final class R$styleable {
	/**
	 * Attributes that can be used with a ColorChooser.
	 */
	public static final int[] ColorChooser = { 0x7f010011, 0x7f010012,
			0x7f010013, 0x7f010014 };
	/**
	 * Positions follow the array, not declaration order: ColorChooser_colors = 2 reads the third
	 * id of ColorChooser, and ColorChooser_item_layout = 0 reads the first.
	 */
	public static final int ColorChooser_colors = 2;
	public static final int ColorChooser_item_layout = 0;
	public static final int ColorChooser_selector = 3;
	public static final int ColorChooser_type = 1;
	/**
	 * Attributes that can be used with a FinderView.
	 */
	public static final int[] FinderView = { 0x7f010000, 0x7f010001, 0x7f010002,
			0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
			0x7f010008, 0x7f010009 };
	/**
	 * The ten FinderView positions cover 0 to 9, each exactly once.
	 */
	public static final int FinderView_mainBackground = 0;
	public static final int FinderView_nextButtonBackground = 3;
	public static final int FinderView_optionButtonBackground = 4;
	public static final int FinderView_optionPopupBackground = 8;
	public static final int FinderView_optionPopupTextColor = 9;
	public static final int FinderView_prevButtonBackground = 2;
	public static final int FinderView_textViewBackground = 1;
	public static final int FinderView_textViewColor = 6;
	public static final int FinderView_textViewHintColor = 7;
	public static final int FinderView_visibleFindIcon = 5;
	/**
	 * Attributes that can be used with a ShowSlidingDrawer.
	 */
	public static final int[] ShowSlidingDrawer = { 0x7f01000d, 0x7f01000e,
			0x7f01000f, 0x7f010010 };
	/**
	 * Positions 0 to 3 map one-to-one onto the four ShowSlidingDrawer ids.
	 */
	public static final int ShowSlidingDrawer_animationDuration = 0;
	public static final int ShowSlidingDrawer_closedHandle = 3;
	public static final int ShowSlidingDrawer_openedHandle = 2;
	public static final int ShowSlidingDrawer_position = 1;
	/**
	 * Attributes that can be used with a common_colorFilteredImageView.
	 */
	public static final int[] common_colorFilteredImageView = { 0x7f01000a,
			0x7f01000b, 0x7f01000c };
	/**
	 * Positions 0 to 2 map one-to-one onto the three ids of this array.
	 */
	public static final int common_colorFilteredImageView_common_colorFilterMode = 0;
	public static final int common_colorFilteredImageView_common_pressedColor = 1;
	public static final int common_colorFilteredImageView_common_skipColorFilter = 2;
}
