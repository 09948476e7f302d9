/*
 * Twenty-one int constants naming attributes, each with the 0x7f01 prefix and a low part from
 * 0x0000 through 0x0014, each used exactly once.
 */
package com.lordedor.office.viewer;

/**
 * Fields are declared mostly in name order, so neighbouring lines seldom hold neighbouring values:
 * mainBackground has the lowest, 0x0000, and selector the highest, 0x0014.
 */
public final class R$attr {
	public static final int animationDuration = 0x7f01000d;
	public static final int closedHandle = 0x7f010010;
	public static final int colors = 0x7f010013;
	public static final int common_colorFilterMode = 0x7f01000a;
	public static final int common_pressedColor = 0x7f01000b;
	public static final int common_skipColorFilter = 0x7f01000c;
	public static final int item_layout = 0x7f010011;
	public static final int mainBackground = 0x7f010000;
	public static final int nextButtonBackground = 0x7f010003;
	public static final int openedHandle = 0x7f01000f;
	public static final int optionButtonBackground = 0x7f010004;
	public static final int optionPopupBackground = 0x7f010008;
	public static final int optionPopupTextColor = 0x7f010009;
	public static final int position = 0x7f01000e;
	public static final int prevButtonBackground = 0x7f010002;
	public static final int selector = 0x7f010014;
	public static final int textViewBackground = 0x7f010001;
	public static final int textViewColor = 0x7f010006;
	public static final int textViewHintColor = 0x7f010007;
	public static final int visibleFindIcon = 0x7f010005;
	/**
	 * type is declared after visibleFindIcon, out of name order, and its value 0x0012 sits between
	 * item_layout at 0x0011 and colors at 0x0013.
	 */
	public static final int type = 0x7f010012;

}
