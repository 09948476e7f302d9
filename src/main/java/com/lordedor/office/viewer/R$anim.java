/*
 * Twenty int constants named for animations, each with the prefix 0x7f04 and a low part from
 * 0x0000 to 0x0013, numbered in the same order as the alphabetical names.
 */
package com.lordedor.office.viewer;

/**
 * 에니메이션 리소스 파일들에 대한 id들이 위치하고 있다. 
 */

public final class R$anim {

	/**
	 * Each field is a compile-time constant, so Java copies its value into every class that reads
	 * it, and changing a number here means recompiling those classes too.
	 */
	public static final int animation_hide =

	0x7f040000;

	public static final int animation_show =

	0x7f040001;

	public static final int fade_in =

	0x7f040002;

	public static final int fade_out =

	0x7f040003;

	public static final int lordedor_viewer_bottom_panel =

	0x7f040004;

	public static final int lordedor_viewer_panel_hide =

	0x7f040005;

	public static final int lordedor_viewer_panel_show =

	0x7f040006;

	public static final int lordedor_viewer_slide_down =

	0x7f040007;

	public static final int lordedor_viewer_slide_up =

	0x7f040008;

	public static final int lordedor_viewer_top_panel =

	0x7f040009;

	public static final int popup_hide =

	0x7f04000a;

	public static final int popup_show =

	0x7f04000b;

	/**
	 * The eight show_slide_* ids run from 0x000c to 0x0013, with all four in directions before all
	 * four out directions.
	 */
	public static final int show_slide_in_bottom =

	0x7f04000c;

	public static final int show_slide_in_left =

	0x7f04000d;

	public static final int show_slide_in_right =

	0x7f04000e;

	public static final int show_slide_in_top =

	0x7f04000f;

	public static final int show_slide_out_bottom =

	0x7f040010;

	public static final int show_slide_out_left =

	0x7f040011;

	public static final int show_slide_out_right =

	0x7f040012;

	public static final int show_slide_out_top =

	0x7f040013;

}
