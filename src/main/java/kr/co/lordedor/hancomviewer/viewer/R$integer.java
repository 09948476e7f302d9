package kr.co.lordedor.hancomviewer.viewer;

public final class R$integer {
	public static final int spopup_tab_name_seperate_height=0x7f0b000b;
	public static final int max_length=0x7f0b000c;
	public static final int show_comment_content_text_style=0x7f0b000e;
	public static final int show_comment_content_label_text_style = 0x7f0b000d;

	public static final int calc_zoom_default = 0x7f0b000f;
	public static final int calc_extended_zoom_default = 0x7f0b0010;
	/**
	 * match_parent and wrap_content hold resource ids (0x7f0b0011 and 0x7f0b0012), not the layout
	 * parameter values themselves. Passing either field straight in as a width or height passes
	 * the id number.
	 */
	public static final int match_parent = 0x7f0b0011;
	public static final int wrap_content = 0x7f0b0012;
	public static final int fixed_dpi = 0x7f0b0013;
	
	public static final int write_zoom_default = 0x7f0b0014;
	public static final int write_zoom_min = 0x7f0b0015;
	public static final int write_zoom_max = 0x7f0b0016;
	
	public static final int disable_text_color=0x7f0b0009;
	public static final int item_text_size = 0x7f0b0007;
	public static final int enable_text_color=0x7f0b0008;	
	public static final int caption_text_color=0x7f0b000a;
	public static final int fs_findview_edit_textsize=0x7f0b0001;
	public static final int fs_findview_popup_textsize=0x7f0b0002;
	/**
	 * actionbar_itemlabel_textsize takes 0x7f0b0000, the first entry, even though it is listed
	 * near the end.
	 */
	public static final int actionbar_itemlabel_textsize = 0x7f0b0000;
	public static final int tficocontextmenu_text_size = 0x7f0b0003;
	public static final int kpopup_border_color=0x7f0b0004;
	public static final int kpopup_background_color=0x7f0b0005;
	public static final int kpopup_arrow_color=0x7f0b0006;
}
