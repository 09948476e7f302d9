/*
 * Int constants naming colors, each with the 0x7f09 prefix and declared mostly in name order.
 * Their values form runs of consecutive numbers by prefix, such as calc_, common_, fs_finderview_,
 * s_ and write_. A shared prefix does not promise neighbouring values, as the scattered
 * actionbar_* ids show. Because these are compile-time constants, their values are copied into any
 * class that reads them, so renumbering requires rebuilding those classes.
 */
package com.lordedor.office.viewer;

public final class R$color {

	/**
	 * The three about_* ids hold 0x0006 to 0x0008 in reverse of their declared order: accord is
	 * 0x0008 and link_text is 0x0006.
	 */
	public static final int about_accord_text_color = 0x7f090008;

	public static final int about_link_background_color = 0x7f090007;

	public static final int about_link_text_color = 0x7f090006;

	/**
	 * actionbar_* values are spread out as 0x0000, 0x0016, 0x001b, 0x001c, 0x0052 and 0x0053,
	 * among other groups' runs.
	 */
	public static final int actionbar_background = 0x7f09001b;

	public static final int actionbar_bg_actionmode = 0x7f090016;

	public static final int actionbar_icon_pressed = 0x7f09001c;

	public static final int actionbar_label_color = 0x7f090000;

	public static final int actionbar_shadow = 0x7f090053;

	public static final int actionbar_text = 0x7f090052;

	/**
	 * calc grid, header and selection ids take 0x0065 to 0x006d, with the header ids at 0x0066 to
	 * 0x0069 and the selection ids at 0x006a to 0x006d.
	 */
	public static final int calc_grid_color = 0x7f090065;

	public static final int calc_header_color_background = 0x7f090066;

	public static final int calc_header_color_line = 0x7f090069;

	public static final int calc_header_color_selection = 0x7f090067;

	public static final int calc_header_color_text = 0x7f090068;

	public static final int calc_inner_selection_handle = 0x7f09006d;

	public static final int calc_selection_box = 0x7f09006c;

	public static final int calc_selection_formula_handle = 0x7f09006a;

	public static final int calc_selection_handle = 0x7f09006b;

	/**
	 * The two calc_spopup ids hold 0x007c and 0x007d, just after trans_dark.
	 */
	public static final int calc_spopup_depth_content_seperator = 0x7f09007c;

	public static final int calc_spopup_list_item_bg_color = 0x7f09007d;

	/**
	 * The calc tab ids form one run: the five title colors hold 0x006e to 0x0072, and the tab
	 * colors follow from 0x0073 to the underline at 0x007a.
	 */
	public static final int calc_tab_emphasize = 0x7f090075;

	public static final int calc_tab_moving = 0x7f090076;

	public static final int calc_tab_new_normal = 0x7f090077;

	public static final int calc_tab_new_plus = 0x7f090079;

	public static final int calc_tab_new_pressed = 0x7f090078;

	public static final int calc_tab_selected = 0x7f090074;

	public static final int calc_tab_title_emphasize = 0x7f090071;

	public static final int calc_tab_title_hidden = 0x7f090070;

	public static final int calc_tab_title_moving = 0x7f090072;

	public static final int calc_tab_title_selected = 0x7f09006e;

	public static final int calc_tab_title_unselected = 0x7f09006f;

	public static final int calc_tab_underline = 0x7f09007a;

	public static final int calc_tab_unselected = 0x7f090073;

	/**
	 * At 0x008f, choose_file_filepath_text holds the highest value in this class.
	 */
	public static final int choose_file_filepath_text = 0x7f09008f;

	/**
	 * Each common_* id has a _blue_theme twin whose value is nine higher; for example,
	 * common_default_color at 0x001d pairs with 0x0026, and common_text_home_menu at 0x0025 pairs
	 * with 0x002e.
	 */
	public static final int common_default_color = 0x7f09001d;

	public static final int common_default_color_blue_theme = 0x7f090026;

	public static final int common_default_pressed = 0x7f09001e;

	public static final int common_default_pressed_blue_theme = 0x7f090027;

	public static final int common_file_filter_all = 0x7f09001f;

	public static final int common_file_filter_all_blue_theme = 0x7f090028;

	public static final int common_file_filter_calc = 0x7f090021;

	public static final int common_file_filter_calc_blue_theme = 0x7f09002a;

	public static final int common_file_filter_hwp = 0x7f090024;

	public static final int common_file_filter_hwp_blue_theme = 0x7f09002d;

	public static final int common_file_filter_pdf = 0x7f090023;

	public static final int common_file_filter_pdf_blue_theme = 0x7f09002c;

	public static final int common_file_filter_show = 0x7f090022;

	public static final int common_file_filter_show_blue_theme = 0x7f09002b;

	public static final int common_file_filter_write = 0x7f090020;

	public static final int common_file_filter_write_blue_theme = 0x7f090029;

	public static final int common_text_home_menu = 0x7f090025;

	public static final int common_text_home_menu_blue_theme = 0x7f09002e;

	/**
	 * control_handler_in and control_handler_out take consecutive values, 0x005d and 0x005e.
	 */
	public static final int control_handler_in = 0x7f09005d;

	public static final int control_handler_out = 0x7f09005e;

	/**
	 * The filelist-related ids run from 0x008b to 0x008e, next to list_empty_message_color at
	 * 0x008e and choose_file_filepath_text at 0x008f.
	 */
	public static final int default_filelist_info_text = 0x7f09008c;

	public static final int default_filelist_text = 0x7f09008b;

	public static final int filelist_divider = 0x7f09008d;

	/**
	 * The thirteen fs_* ids fill 0x0009 to 0x0015 with no gaps; fs_fiderview_focused_bg comes
	 * first by name but holds the last value.
	 */
	public static final int fs_fiderview_focused_bg = 0x7f090015;

	public static final int fs_finderview_background = 0x7f09000b;

	public static final int fs_finderview_bottom_line = 0x7f090011;

	public static final int fs_finderview_btn_bg_normal = 0x7f09000d;

	public static final int fs_finderview_btn_bg_pressed = 0x7f09000e;

	public static final int fs_finderview_divider = 0x7f090010;

	public static final int fs_finderview_hinttext = 0x7f090009;

	public static final int fs_finderview_insert_box = 0x7f09000c;

	public static final int fs_finderview_message_layout_bg = 0x7f090014;

	public static final int fs_finderview_popup_bg = 0x7f090012;

	public static final int fs_finderview_popup_stroke = 0x7f090013;

	public static final int fs_finderview_separator = 0x7f09000f;

	public static final int fs_finderview_text = 0x7f09000a;

	/**
	 * gallery_View_selected_border sorts ahead of the lowercase gallery_view names, because
	 * uppercase letters come first, and takes 0x005c, the end of the 0x0059 to 0x005c gallery run.
	 */
	public static final int gallery_View_selected_border = 0x7f09005c;

	public static final int gallery_view_background = 0x7f090059;

	public static final int gallery_view_page_num = 0x7f09005b;

	public static final int gallery_view_selected_background = 0x7f09005a;

	/**
	 * gray0 to gray8 are consecutive, so grayN equals 0x7f090043 plus N; for example, gray5 is
	 * 0x7f090048.
	 */
	public static final int gray0 = 0x7f090043;

	public static final int gray1 = 0x7f090044;

	public static final int gray2 = 0x7f090045;

	public static final int gray3 = 0x7f090046;

	public static final int gray4 = 0x7f090047;

	public static final int gray5 = 0x7f090048;

	public static final int gray6 = 0x7f090049;

	public static final int gray7 = 0x7f09004a;

	public static final int gray8 = 0x7f09004b;

	public static final int list_empty_message_color = 0x7f09008e;

	public static final int notification_text_color = 0x7f090003;

	public static final int pathtext = 0x7f090004;

	public static final int pathtext_shadow = 0x7f090005;

	/**
	 * point1 to point6 continue straight after gray8, so pointN equals 0x7f09004b plus N, ending
	 * at 0x0051.
	 */
	public static final int point1 = 0x7f09004c;

	public static final int point2 = 0x7f09004d;

	public static final int point3 = 0x7f09004e;

	public static final int point4 = 0x7f09004f;

	public static final int point5 = 0x7f090050;

	public static final int point6 = 0x7f090051;

	/**
	 * popup_bar_* holds 0x005f and 0x0060, while the popupwindow_* pair sits far away at 0x0001
	 * and 0x0002.
	 */
	public static final int popup_bar_background = 0x7f09005f;

	public static final int popup_bar_seperate = 0x7f090060;

	public static final int popupwindow_background_color = 0x7f090002;

	public static final int popupwindow_border_color = 0x7f090001;

	/**
	 * render_view_background, at 0x0058, sits just before the gallery run that starts at 0x0059.
	 */
	public static final int render_view_background = 0x7f090058;

	/**
	 * The s_* ids form three families: the plain one holds 0x002f to 0x0036, _calc holds 0x0037 to
	 * 0x003c, and _show holds 0x003d to 0x0042, so a _show id is six above its _calc twin.
	 */
	public static final int s_item_selected_end = 0x7f090036;

	public static final int s_item_selected_end_calc = 0x7f09003c;

	public static final int s_item_selected_end_show = 0x7f090042;

	public static final int s_item_selected_start = 0x7f090035;

	public static final int s_item_selected_start_calc = 0x7f09003b;

	public static final int s_item_selected_start_show = 0x7f090041;

	/**
	 * Only the plain s_ family has the gradient pair, at 0x0032 and 0x0033, which is why it holds
	 * eight ids while _calc and _show hold six each.
	 */
	public static final int s_tab_background_gradient_end = 0x7f090033;

	public static final int s_tab_background_gradient_start = 0x7f090032;

	public static final int s_tab_name_selected = 0x7f090030;

	public static final int s_tab_name_selected_calc = 0x7f090038;

	public static final int s_tab_name_selected_show = 0x7f09003e;

	public static final int s_tab_name_seperate = 0x7f09002f;

	public static final int s_tab_name_seperate_calc = 0x7f090037;

	public static final int s_tab_name_seperate_show = 0x7f09003d;

	public static final int s_tab_name_unselected = 0x7f090031;

	public static final int s_tab_name_unselected_calc = 0x7f090039;

	public static final int s_tab_name_unselected_show = 0x7f09003f;

	public static final int s_text_enable = 0x7f090034;

	public static final int s_text_enable_calc = 0x7f09003a;

	public static final int s_text_enable_show = 0x7f090040;

	/**
	 * search_item_selected_background, at 0x0057, follows selected_background at 0x0056.
	 */
	public static final int search_item_selected_background = 0x7f090057;

	public static final int selected_background = 0x7f090056;

	/**
	 * The four show_* ids hold 0x0061 to 0x0064.
	 */
	public static final int show_comment_btn_selection_color = 0x7f090062;

	public static final int show_comment_btn_text_color = 0x7f090063;

	public static final int show_comment_content_text_color = 0x7f090064;

	public static final int show_slide_show_toolbar_touch_color = 0x7f090061;

	/**
	 * The four sp_* ids hold 0x0017 to 0x001a, between actionbar_bg_actionmode and
	 * actionbar_background.
	 */
	public static final int sp_contextmenu_selected = 0x7f09001a;

	public static final int sp_contextmenubar_bg = 0x7f090018;

	public static final int sp_contextmenubar_shadow = 0x7f090019;

	public static final int sp_contextmenubar_top_line = 0x7f090017;

	/**
	 * text and text_selected, at 0x0054 and 0x0055, follow actionbar_text at 0x0052 and
	 * actionbar_shadow at 0x0053.
	 */
	public static final int text = 0x7f090054;

	public static final int text_selected = 0x7f090055;

	/**
	 * trans_dark, at 0x007b, sits between calc_tab_underline at 0x007a and the calc_spopup pair.
	 */
	public static final int trans_dark = 0x7f09007b;

	/**
	 * The write_* ids fill 0x007e to 0x008a with no gaps, starting from write_document_background;
	 * write_table_gridlines is declared out of name order but holds 0x0087 in that run.
	 */
	public static final int write_caret = 0x7f09007f;

	public static final int write_cell_handler = 0x7f090085;

	public static final int write_cell_handler_border = 0x7f090086;

	public static final int write_document_background = 0x7f09007e;

	public static final int write_dragging_area = 0x7f090089;

	public static final int write_dragging_frame = 0x7f090088;

	public static final int write_selection_area = 0x7f090080;

	public static final int write_selection_bar = 0x7f090081;

	public static final int write_shape_tracker = 0x7f090082;

	public static final int write_table_handler = 0x7f090083;

	public static final int write_table_mod_preview = 0x7f090084;

	public static final int write_table_gridlines = 0x7f090087;

	/**
	 * write_viewer_document_background ends the write_ run at 0x008a, right before the filelist
	 * ids.
	 */
	public static final int write_viewer_document_background = 0x7f09008a;

}
