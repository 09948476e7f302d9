/*
 * Holds only named public int constants, one per integer key, with no behavior. Each is a
 * compile-time constant that javac copies into every reader, so changes take effect only after
 * those readers are recompiled.
 */
package com.lordedor.office.viewer;

/**
 * The 23 fields take every value from 2131427328 to 2131427350 exactly once, and the declaration
 * order does not match the value order.
 */
public final class R$integer {
	public static final int actionbar_itemlabel_textsize = 2131427328;
	public static final int calc_extended_zoom_default = 2131427344;
	public static final int calc_zoom_default = 2131427343;
	public static final int caption_text_color = 2131427338;
	public static final int disable_text_color = 2131427337;
	public static final int enable_text_color = 2131427336;
	public static final int fixed_dpi = 2131427347;
	public static final int fs_findview_edit_textsize = 2131427329;
	public static final int fs_findview_popup_textsize = 2131427330;
	public static final int item_text_size = 2131427335;
	public static final int kpopup_arrow_color = 2131427334;
	public static final int kpopup_background_color = 2131427333;
	public static final int kpopup_border_color = 2131427332;
	/**
	 * This field holds 2131427345, not -1, which is the platform's
	 * ViewGroup.LayoutParams.MATCH_PARENT; wrap_content likewise holds 2131427346, not -2.
	 */
	public static final int match_parent = 2131427345;
	public static final int max_length = 2131427340;
	public static final int show_comment_content_label_text_style = 2131427341;
	public static final int show_comment_content_text_style = 2131427342;
	public static final int spopup_tab_name_seperate_height = 2131427339;
	public static final int tficocontextmenu_text_size = 2131427331;
	public static final int wrap_content = 2131427346;
	/**
	 * The zoom values run default 2131427348, min 2131427349, max 2131427350, while the
	 * declarations put max before min.
	 */
	public static final int write_zoom_default = 2131427348;
	public static final int write_zoom_max = 2131427350;
	public static final int write_zoom_min = 2131427349;
}
