/*
 * Declares 239 named int constants and nothing else, with no methods, no instance state and no
 * call order to follow. Their values fill 2131361792 through 2131362030, and each number is used
 * exactly once. The listing order does not follow the values, so a field's neighbour in the file
 * says nothing about its number. Each field is static final and set from a literal, so it is a
 * compile-time constant that Java copies into every class that reads it. A changed value reaches
 * those classes only after they are recompiled. Because no value repeats, any of these constants
 * can share one switch statement as case labels without a duplicate-label error.
 */
package com.tf.thinkdroid.common;

/**
 * Marked final so it cannot be subclassed. Java still supplies a default public constructor, but
 * every member is static, so an instance would hold nothing of its own.
 */
public final class R$dimen {
	/**
	 * These four use 2131361987 to 2131361990 in a shuffled order. arrow_button_max_size holds
	 * 987, activity_horizontal_margin 988 and activity_vertical_margin 989, while
	 * content_vertical_padding, listed second, holds the highest, 990.
	 */
	public static final int arrow_button_max_size = 2131361987;
	public static final int content_vertical_padding = 2131361990;
	public static final int activity_vertical_margin = 2131361989;
	public static final int activity_horizontal_margin = 2131361988;

	/**
	 * By value this constant sits between calc_candidate_vertical_padding (2131362003) and
	 * calc_spopup_labeledEditTextItem_textview_width (2131362005), and both of those are listed
	 * far from it.
	 */
	public static final int calc_custom_bar_key_width = 2131362004;

	/**
	 * The 32 fs_findview constants, down to fs_findview_message_layout_height, cover 2131361799
	 * through 2131361830 with no gap or repeat. fs_findview_edittext_left_margin, third in the
	 * list, holds the lowest value, and fs_findview_popup_radius (2131361826) is listed before
	 * fs_findview_popup_row_height (2131361825).
	 */
	public static final int fs_findview_height = 2131361800;
	public static final int fs_findview_horizontal_margin = 2131361801;
	public static final int fs_findview_edittext_left_margin = 2131361799;
	public static final int fs_findview_bottom_margin = 2131361805;
	public static final int fs_findview_popup_height = 2131361824;
	public static final int fs_findview_popup_location_margin = 2131361827;
	public static final int fs_findview_popup_padding = 2131361828;
	public static final int fs_findview_popup_radius = 2131361826;
	public static final int fs_findview_popup_row_height = 2131361825;
	public static final int fs_findview_right_margin = 2131361804;
	public static final int fs_findview_item_height = 2131361809;
	public static final int fs_findview_item_margin = 2131361808;
	public static final int fs_findview_divider_height = 2131361807;
	public static final int fs_findview_left_margin = 2131361803;
	public static final int fs_findview_top_margin = 2131361802;
	public static final int fs_findview_vertical_margin = 2131361806;
	/**
	 * From here through fs_findview_edittext_horizontal_margin, the fourteen values climb by
	 * exactly one per line, from 2131361810 to 2131361823.
	 */
	public static final int fs_findview_prev_next_btn_width = 2131361810;
	public static final int fs_findview_left_right_btn_left_margin = 2131361811;
	public static final int fs_findview_left_right_btn_width = 2131361812;
	public static final int fs_findview_edittext_icon_left_margin = 2131361813;
	public static final int fs_findview_edittext_icon_right_margin = 2131361814;
	public static final int fs_findview_replace_left_margin = 2131361815;
	public static final int fs_findview_prev_next_left_margin = 2131361816;
	public static final int fs_findview_separator_height = 2131361817;
	public static final int fs_findview_separator_width = 2131361818;
	public static final int fs_findview_closebutton_size = 2131361819;
	public static final int fs_findview_closebutton_right_margin = 2131361820;
	public static final int fs_findview_btn_width = 2131361821;
	public static final int fs_findview_btn_height = 2131361822;
	public static final int fs_findview_edittext_horizontal_margin = 2131361823;
	public static final int fs_findview_checkbox_padding = 2131361829;
	public static final int fs_findview_message_layout_height = 2131361830;
	/**
	 * app_defaultsize_w/_h and app_minimumsize_w/_h hold 2131361795 to 2131361798, just below the
	 * fs_findview block, though they are listed after it. Their app_multiwindow_ counterparts
	 * further down hold 2131361879 to 2131361882, so code must pick each variant by its own name.
	 */
	public static final int app_defaultsize_w = 2131361795;
	public static final int app_defaultsize_h = 2131361796;
	public static final int app_minimumsize_w = 2131361797;
	public static final int app_minimumsize_h = 2131361798;
	public static final int captionbar_height = 2131361871;
	public static final int dictionary_width = 2131361872;
	public static final int dictionary_height = 2131361873;

	public static final int actionbar_item_icon_width = 2131361874;
	public static final int actionbar_item_icon_height = 2131361875;
	/**
	 * actionbar_height (2131361793) and button_minWidth (2131361794) sit one and two above
	 * popupwindow_arrowsize (2131361792), the smallest value in the class. These three hold the
	 * bottom of the range even though they are listed apart.
	 */
	public static final int actionbar_height = 2131361793;
	public static final int button_minWidth = 2131361794;

	public static final int edit_field_width = 2131361992;
	public static final int size_spinner_width = 2131361991;

	public static final int item_auto_shape_size = 2131361876;
	public static final int keyboard_button_width = 2131361877;
	public static final int keyboard_button_height = 2131361878;

	public static final int popupwindow_arrowsize = 2131361792;
	public static final int kpopup_max_width = 2131361869;
	public static final int kpopup_max_height = 2131361870;
	public static final int color_chooser_item_width = 2131361993;
	public static final int color_chooser_item_height = 2131361994;
	public static final int color_chooser_item_v_spacing = 2131361995;
	public static final int color_chooser_item_h_spacing = 2131361996;
	public static final int clear_text_width = 2131361997;
	public static final int clear_text_height = 2131361998;

	/**
	 * These five calc_tab constants take 2131361971 to 2131361975, mostly in reverse.
	 * calc_tab_fixedWidth, listed last, is the lowest, while the two font constants at the top
	 * hold 974 and 975.
	 */
	public static final int calc_tab_font_height = 2131361974;
	public static final int calc_tab_font_select_height = 2131361975;
	public static final int calc_tab_height = 2131361973;
	public static final int calc_tab_overlap_width = 2131361972;
	public static final int calc_tab_fixedWidth = 2131361971;
	public static final int pentype_size = 2131361999;
	/**
	 * calc_key_height (2131362000) and calc_key_height_land (2131362001) are separate values, and
	 * nothing here links one to the other, so code that needs both must read each by name. The
	 * same holds for the arrow_land/arrow_port and gallary_view land/port sets below.
	 */
	public static final int calc_key_height = 2131362000;
	public static final int calc_key_height_land = 2131362001;
	public static final int calc_candidate_font_height = 2131362002;
	public static final int calc_candidate_vertical_padding = 2131362003;

	public static final int arrow_land_width = 2131361901;
	public static final int arrow_land_height = 2131361902;
	public static final int arrow_port_width = 2131361903;
	public static final int arrow_port_height = 2131361904;

	public static final int extended_viewer_contextmenu_action_size = 2131361855;

	/**
	 * The eight gallary_view padding constants rise one per line from 2131361908 to 2131361915,
	 * with the four land entries before the four port entries.
	 */
	public static final int gallary_view_land_padding_left = 2131361908;
	public static final int gallary_view_land_padding_right = 2131361909;
	public static final int gallary_view_land_padding_top = 2131361910;
	public static final int gallary_view_land_padding_bottom = 2131361911;
	public static final int gallary_view_port_padding_left = 2131361912;
	public static final int gallary_view_port_padding_right = 2131361913;
	public static final int gallary_view_port_padding_top = 2131361914;
	public static final int gallary_view_port_padding_bottom = 2131361915;

	/**
	 * calc_marker_height (2131362016) and calc_calc_marker_width (2131362015), together with the
	 * seven calc constants from calc_hpadding_select down, fill 2131362013 through 2131362021.
	 */
	public static final int calc_marker_height = 2131362016;
	public static final int calc_calc_marker_width = 2131362015;

	public static final int calc_tab_first_hpadding = 2131361982;
	public static final int calc_tab_load_icon_right_margin = 2131361983;
	public static final int calc_tab_new_fixedWidth = 2131361984;
	public static final int calc_data_bar_inset = 2131361985;
	public static final int calc_data_bar_border = 2131361986;

	public static final int width_search_view = 2131361916;
	public static final int padding_search_view_item = 2131361917;

	public static final int calc_lpadding_select = 2131361976;
	public static final int calc_lpadding_other = 2131361977;
	public static final int calc_rpadding_select = 2131361978;
	public static final int calc_rpadding_other = 2131361979;
	public static final int calc_vpadding = 2131361980;
	public static final int calc_tab_top_padding = 2131361981;

	/**
	 * calc_hpadding_select to calc_hpadding_first are 2131362017 to 2131362019.
	 * calc_tab_fixedNewButtonWidth then drops back to 2131362013, and calc_tab_minWidth, listed
	 * last, is 2131362014.
	 */
	public static final int calc_hpadding_select = 2131362017;
	public static final int calc_hpadding_other = 2131362018;
	public static final int calc_hpadding_first = 2131362019;
	public static final int calc_tab_fixedNewButtonWidth = 2131362013;
	public static final int calc_simple_editor_tab_fixedNewButtonWidth = 2131362020;
	public static final int calc_tab_load_icon_width = 2131362021;
	public static final int calc_tab_minWidth = 2131362014;

	/**
	 * This block is listed in strictly descending order, from calc_formula_button_height at
	 * 2131362012 down to calc_spopup_labeledEditTextItem_textview_width at 2131362005.
	 */
	public static final int calc_formula_button_height = 2131362012;
	public static final int calc_formula_done_right_magrin = 2131362011;
	public static final int calc_formula_done_left_magrin = 2131362010;
	public static final int calc_formula_button_right_magrin = 2131362009;
	public static final int calc_formula_button_left_magrin = 2131362008;
	public static final int calc_formula_bar_done_button_width = 2131362007;
	public static final int calc_formula_bar_height = 2131362006;
	public static final int calc_spopup_labeledEditTextItem_textview_width = 2131362005;

	/**
	 * width_pdf_scroll_view (2131361919) is listed before pb_height (2131361918). The galley/gally
	 * trio takes 2131361905 to 2131361907, with text_size_gally_view, the lowest, listed last.
	 */
	public static final int width_pdf_scroll_view = 2131361919;
	public static final int pb_height = 2131361918;
	public static final int height_galley_view = 2131361906;
	public static final int width_galley_view = 2131361907;
	public static final int text_size_gally_view = 2131361905;

	public static final int textSizeSmall = 2131361898;
	public static final int textSizeMedium = 2131361899;
	public static final int textSizeLarge = 2131361900;

	/**
	 * contextmenubar_top_line_height (2131361868) and contextmenubar_shadow_distance (2131361867)
	 * sit just above contextmenubar_bottom_outmargin (2131361866), though the rest of that group
	 * is listed further down.
	 */
	public static final int contextmenubar_top_line_height = 2131361868;

	public static final int contextmenubar_shadow_distance = 2131361867;
	/**
	 * From colorchooser_color_preview_width down to spopup_tab_name_side_padding, the fourteen
	 * values are a shuffle of 2131361884 through 2131361897. spopup_tab_name_seperate_width,
	 * second to last, holds the lowest.
	 */
	public static final int colorchooser_color_preview_width = 2131361894;
	public static final int spopup_actionbar_height = 2131361895;
	public static final int spopup_tab_name_container_height = 2131361896;
	public static final int spopup_tab_button_height = 2131361897;
	public static final int spopup_tab_view_button_padding = 2131361890;
	public static final int spopup_drop_popup_width = 2131361892;
	public static final int spopup_drop_popup_background_arc = 2131361893;
	public static final int spopup_color_view_padding = 2131361891;
	public static final int spopup_selected_tab_name_text_size = 2131361887;
	public static final int spopup_tab_view_top_padding_notab = 2131361889;
	public static final int spopup_tab_view_top_padding = 2131361888;
	public static final int spopup_tab_name_container_minimum_height = 2131361886;
	public static final int spopup_tab_name_seperate_width = 2131361884;
	public static final int spopup_tab_name_side_padding = 2131361885;

	/**
	 * spopup_indicator_padding (2131361883) sits just below that shuffle. The four
	 * app_multiwindow_ constants after it take 2131361879 to 2131361882 in listing order.
	 */
	public static final int spopup_indicator_padding = 2131361883;
	public static final int app_multiwindow_defaultsize_w = 2131361879;
	public static final int app_multiwindow_defaultsize_h = 2131361880;
	public static final int app_multiwindow_minimumsize_w = 2131361881;
	public static final int app_multiwindow_minimumsize_h = 2131361882;
	public static final int contextmenubutton_minimum_width = 2131361845;
	public static final int tfcontextmenu_maximum_width = 2131361846;
	public static final int tfcontextmenu_fade_edge_length = 2131361847;
	public static final int tficoncontextmenu_icon_size = 2131361848;
	public static final int tficoncontextmenu_icon_vertical_margin = 2131361849;
	public static final int tficoncontextmenu_text_width = 2131361850;
	public static final int tficoncontextmenu_text_height = 2131361851;
	public static final int tficoncontextmenu_text_horizontal_margin = 2131361852;
	public static final int tficoncontextmenu_text_bottom_margin = 2131361853;
	public static final int tficoncontextmenu_seperator_height = 2131361854;

	/**
	 * textencodingdialog_scroll_height is 2131361838 and scroll_edge is 2131361835. scroll_delta
	 * below is 2131361837 and scroll_speed, listed much later, is 2131361836, so these four share
	 * one short range split across the file.
	 */
	public static final int textencodingdialog_scroll_height = 2131361838;
	public static final int scroll_edge = 2131361835;

	public static final int scroll_delta = 2131361837;
	/**
	 * contextmenubar_between_dist (2131361857) is listed before contextmenubar_height
	 * (2131361856). From contextmenubar_move_button_margin on, values rise by one to 2131361866.
	 */
	public static final int contextmenubar_between_dist = 2131361857;
	public static final int contextmenubar_height = 2131361856;
	public static final int contextmenubar_move_button_margin = 2131361858;
	public static final int contextmenubar_scroll_margin = 2131361859;
	public static final int contextmenubar_scroll_bottom_margin = 2131361860;
	public static final int contextmenubar_top_height = 2131361861;
	public static final int contextmenubar_bottom_height = 2131361862;
	public static final int contextmenubar_icon_size = 2131361863;
	public static final int contextmenubar_size = 2131361864;
	public static final int contextmenubar_width = 2131361865;
	public static final int contextmenubar_bottom_outmargin = 2131361866;

	public static final int contextmenu_height = 2131361839;
	public static final int contextmenu_horizontal_padding = 2131361840;
	public static final int contextmenu_vertical_padding = 2131361841;
	public static final int item_vertical_padding = 2131361842;
	public static final int contextmenu_arrow_half_width_pixel = 2131361843;
	public static final int contextmenu_arrow_height_pixel = 2131361844;

	public static final int object_control_handler_size = 2131361832;
	public static final int object_control_handler_size_padding = 2131361833;

	public static final int testedit_dialog_button_size = 2131361834;

	/**
	 * The write_scroll_ triple uses 2131362022 to 2131362024. These numbers have no relation to
	 * scroll_edge, scroll_speed and scroll_delta at 2131361835 to 2131361837, so reading one set
	 * never yields the other.
	 */
	public static final int write_scroll_edge = 2131362022;
	public static final int write_scroll_speed = 2131362023;
	public static final int write_scroll_delta = 2131362024;

	public static final int scroll_speed = 2131361836;
	public static final int thumbnail_view_thumbnail_width = 2131361831;

	/**
	 * The twelve show_comment constants cover 2131361920 through 2131361931. The five from
	 * show_comment_btn_border_width on hold 923 to 927, and the last three listed return to 920 to
	 * 922.
	 */
	public static final int show_comment_content_bg_corner_radius = 2131361928;
	public static final int show_comment_content_bg_border_width = 2131361929;
	public static final int show_comment_content_text_size = 2131361930;
	public static final int show_comment_space = 2131361931;
	public static final int show_comment_btn_border_width = 2131361923;
	public static final int show_comment_btn_selection_width = 2131361924;
	public static final int show_comment_btn_text_size = 2131361925;
	public static final int show_comment_content_padding = 2131361926;
	public static final int show_comment_content_width = 2131361927;
	public static final int show_comment_btn_padding = 2131361920;
	public static final int show_comment_btn_corner_radius = 2131361921;
	public static final int show_comment_btn_folded_corner_size = 2131361922;

	/**
	 * The show_slide_show_toolbar constants take 2131361932 through 2131361946.
	 * show_slide_show_toolbar_height, listed last, is the lowest, and side_margin_top (933) is
	 * below side_margin_left (934) by value, though it is listed after it.
	 */
	public static final int show_slide_show_toolbar_side_margin_left = 2131361934;
	public static final int show_slide_show_toolbar_side_margin_top = 2131361933;

	public static final int show_slide_show_toolbar_line_margin_top = 2131361935;
	public static final int show_slide_show_toolbar_icon_size = 2131361936;
	public static final int show_slide_show_toolbar_icon_margin_left = 2131361937;
	public static final int show_slide_show_toolbar_icon_dvider_height = 2131361938;
	public static final int show_slide_show_toolbar_icon_dvider_margin_left = 2131361939;
	public static final int show_slide_show_toolbar_preview_icon_size_width = 2131361940;
	public static final int show_slide_show_toolbar_preview_icon_size_height = 2131361941;
	public static final int show_slide_show_toolbar_preview_icon_size_margin_left = 2131361942;
	public static final int show_slide_show_toolbar_preview_icon_size_margin_bottom = 2131361943;
	public static final int show_slide_show_toolbar_preview_icon_size_margin_top = 2131361944;
	public static final int show_slide_show_toolbar_pen_icon_size_margin_bottom = 2131361945;
	public static final int show_slide_show_toolbar_top_margin = 2131361946;
	public static final int show_slide_show_toolbar_height = 2131361932;

	/**
	 * From here to show_slides_indicator_margin_top, the 21 values rise by one per line,
	 * 2131361947 to 2131361967, and the run continues across the blank line without a break.
	 */
	public static final int show_slides_preview_quick_button_margin_bottom = 2131361947;
	public static final int show_slides_preview_quick_button_margin_top = 2131361948;
	public static final int show_slides_preview_quick_button_margin_top_port = 2131361949;
	public static final int show_slides_preview_quick_button_margin_left = 2131361950;
	public static final int show_slides_preview_quick_button_layout_width_port = 2131361951;
	public static final int show_slides_preview_quick_button_layout_height = 2131361952;
	public static final int show_slides_preview_quick_button_layout_height_port = 2131361953;

	public static final int show_slides_preview_layout_height_port = 2131361954;
	public static final int show_slides_preview_layout_width = 2131361955;
	public static final int show_slides_handler_button_width_new = 2131361956;
	public static final int show_slides_handler_button_height_new = 2131361957;
	public static final int show_slides_handler_button_margin_bottom = 2131361958;
	public static final int show_slides_preview_text_size = 2131361959;
	public static final int show_slides_preview_quick_btn_divider_margin_land = 2131361960;
	public static final int show_slides_preview_quick_btn_divider_height = 2131361961;
	public static final int show_slides_preview_quick_btn_divider_width = 2131361962;
	public static final int show_slides_preview_quick_btn_divider_height_port = 2131361963;
	public static final int show_slides_preview_quick_btn_divider_width_port = 2131361964;
	public static final int show_slides_note_btn_margin_bottom = 2131361965;
	public static final int show_slides_note_btn_margin_right = 2131361966;
	public static final int show_slides_indicator_margin_top = 2131361967;

	public static final int show_edit_text_visibility_adjustment = 2131361968;
	public static final int show_slide_default_margin = 2131361969;
	public static final int show_slide_noteview_margin = 2131361970;

	/**
	 * The six default_filelist and choose_file constants rise from 2131362025 to 2131362030.
	 * choose_file_filepath_height holds the highest value in the class.
	 */
	public static final int default_filelist_icon_size = 2131362025;
	public static final int default_filelist_item_minHeight = 2131362026;
	public static final int default_filelist_title_font_size = 2131362027;
	public static final int default_filelist_desc_font_size = 2131362028;
	public static final int list_empty_message_font_size = 2131362029;
	public static final int choose_file_filepath_height = 2131362030;
}
