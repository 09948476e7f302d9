/*
 * Holds integer handles for dimension resources, one public constant per dimension name, which
 * code passes to Android's Resources methods such as getDimension or getDimensionPixelSize to get
 * an actual size for the current screen configuration. Each value is a resource id, not a length.
 * The top byte 0x7f is the package part, the next byte 0x0a is the type part shared by every field
 * here, and the low 16 bits pick the entry. The class keeps no state and has no methods, so there
 * is no call order to respect; the only contract is that each name stays bound to a fixed id.
 */
package com.tf.thinkdroid.common.service;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it.
 * If an id here changes, classes built against the old value keep using it until they are
 * recompiled. Entry parts run from 0x0000 up to 0x00ee, and the fields are declared in name order,
 * not id order.
 */
public final class R$dimen {
    /**
     * Worked example: 0x7f0a0001 >>> 24 gives 0x7f, (0x7f0a0001 >>> 16) & 0xff gives 0x0a, and
     * 0x7f0a0001 & 0xffff gives entry 1. The height it names is resolved by Resources at read
     * time, so qualified resource folders can return different pixel sizes under this one id.
     */
    public static final int actionbar_height = 0x7f0a0001;
    /**
     * The entry jumps from 1 on the line above to 0x52 (82) here, so neighbouring names need not
     * have neighbouring ids. Code must never compute one id from another by adding an offset.
     */
    public static final int actionbar_item_icon_width = 0x7f0a0052;
    public static final int actionbar_item_icon_height = 0x7f0a0053;
    public static final int activity_horizontal_margin = 0x7f0a00c4;
    public static final int activity_vertical_margin = 0x7f0a00c5;
    /**
     * The height id 0x7f0a0004 is one above the width id 0x7f0a0003 on the next line, even though
     * height is declared first. A caller must read each size by its own name rather than assume
     * that declaration order matches id order.
     */
    public static final int app_defaultsize_h = 0x7f0a0004;
    public static final int app_defaultsize_w = 0x7f0a0003;
    public static final int app_minimumsize_h = 0x7f0a0006;
    public static final int app_minimumsize_w = 0x7f0a0005;
    /**
     * The multiwindow default and minimum sizes are four ids of their own (entries 0x57 to 0x5a),
     * apart from the plain app_ sizes above. Choosing between the multiwindow and normal sizes is
     * therefore left to the code that reads them, not to resource qualifiers.
     */
    public static final int app_multiwindow_defaultsize_h = 0x7f0a0058;
    public static final int app_multiwindow_defaultsize_w = 0x7f0a0057;
    public static final int app_multiwindow_minimumsize_h = 0x7f0a005a;
    public static final int app_multiwindow_minimumsize_w = 0x7f0a0059;
    public static final int arrow_button_max_size = 0x7f0a00c3;
    public static final int arrow_land_height = 0x7f0a006e;
    public static final int arrow_land_width = 0x7f0a006d;
    public static final int arrow_port_height = 0x7f0a0070;
    public static final int arrow_port_width = 0x7f0a006f;
    public static final int button_minWidth = 0x7f0a0002;
    /**
     * The calc_ entries lie between 0xb3 and 0xe5, but other ids such as arrow_button_max_size
     * (0xc3) and activity_horizontal_margin (0xc4) fall in that span too. A numeric range check
     * cannot tell whether an id belongs to the calc_ group.
     */
    public static final int calc_calc_marker_width = 0x7f0a00df;
    public static final int calc_candidate_font_height = 0x7f0a00d2;
    public static final int calc_candidate_vertical_padding = 0x7f0a00d3;
    public static final int calc_custom_bar_key_width = 0x7f0a00d4;
    public static final int calc_data_bar_border = 0x7f0a00c2;
    public static final int calc_data_bar_inset = 0x7f0a00c1;
    public static final int calc_formula_bar_done_button_width = 0x7f0a00d7;
    public static final int calc_formula_bar_height = 0x7f0a00d6;
    public static final int calc_formula_button_height = 0x7f0a00dc;
    /**
     * The left_magrin and right_magrin spellings are the real field names, and references must use
     * them exactly as written. Renaming a field breaks every caller at compile time.
     */
    public static final int calc_formula_button_left_magrin = 0x7f0a00d8;
    public static final int calc_formula_button_right_magrin = 0x7f0a00d9;
    public static final int calc_formula_done_left_magrin = 0x7f0a00da;
    public static final int calc_formula_done_right_magrin = 0x7f0a00db;
    public static final int calc_hpadding_first = 0x7f0a00e3;
    public static final int calc_hpadding_other = 0x7f0a00e2;
    public static final int calc_hpadding_select = 0x7f0a00e1;
    /**
     * The portrait and landscape key heights are distinct ids (entries 0xd0 and 0xd1), so the
     * reader has to pick the _land variant itself. Under a single id, an orientation-qualified
     * resource would switch automatically.
     */
    public static final int calc_key_height = 0x7f0a00d0;
    public static final int calc_key_height_land = 0x7f0a00d1;
    public static final int calc_lpadding_other = 0x7f0a00b9;
    public static final int calc_lpadding_select = 0x7f0a00b8;
    public static final int calc_marker_height = 0x7f0a00e0;
    public static final int calc_rpadding_other = 0x7f0a00bb;
    public static final int calc_rpadding_select = 0x7f0a00ba;
    public static final int calc_simple_editor_tab_fixedNewButtonWidth = 0x7f0a00e4;
    public static final int calc_spopup_labeledEditTextItem_textview_width = 0x7f0a00d5;
    public static final int calc_tab_first_hpadding = 0x7f0a00be;
    public static final int calc_tab_fixedNewButtonWidth = 0x7f0a00dd;
    public static final int calc_tab_fixedWidth = 0x7f0a00b3;
    public static final int calc_tab_font_height = 0x7f0a00b6;
    public static final int calc_tab_font_select_height = 0x7f0a00b7;
    public static final int calc_tab_height = 0x7f0a00b5;
    public static final int calc_tab_load_icon_right_margin = 0x7f0a00bf;
    public static final int calc_tab_load_icon_width = 0x7f0a00e5;
    public static final int calc_tab_minWidth = 0x7f0a00de;
    public static final int calc_tab_new_fixedWidth = 0x7f0a00c0;
    public static final int calc_tab_overlap_width = 0x7f0a00b4;
    public static final int calc_tab_top_padding = 0x7f0a00bd;
    public static final int calc_vpadding = 0x7f0a00bc;
    public static final int captionbar_height = 0x7f0a004f;
    public static final int choose_file_filepath_height = 0x7f0a00ee;
    public static final int clear_text_height = 0x7f0a00ce;
    public static final int clear_text_width = 0x7f0a00cd;
    public static final int color_chooser_item_h_spacing = 0x7f0a00cc;
    public static final int color_chooser_item_height = 0x7f0a00ca;
    public static final int color_chooser_item_v_spacing = 0x7f0a00cb;
    public static final int color_chooser_item_width = 0x7f0a00c9;
    public static final int colorchooser_color_preview_width = 0x7f0a0066;
    public static final int content_vertical_padding = 0x7f0a00c6;
    /**
     * Names ending in _pixel are still ids like the rest. The unit of the value comes from its
     * declaration in the resource file and from the read call; getDimensionPixelSize, for example,
     * rounds to whole pixels.
     */
    public static final int contextmenu_arrow_half_width_pixel = 0x7f0a0033;
    public static final int contextmenu_arrow_height_pixel = 0x7f0a0034;
    public static final int contextmenu_height = 0x7f0a002f;
    public static final int contextmenu_horizontal_padding = 0x7f0a0030;
    public static final int contextmenu_vertical_padding = 0x7f0a0031;
    public static final int contextmenubar_between_dist = 0x7f0a0041;
    public static final int contextmenubar_bottom_height = 0x7f0a0046;
    public static final int contextmenubar_bottom_outmargin = 0x7f0a004a;
    public static final int contextmenubar_height = 0x7f0a0040;
    public static final int contextmenubar_icon_size = 0x7f0a0047;
    public static final int contextmenubar_move_button_margin = 0x7f0a0042;
    public static final int contextmenubar_scroll_bottom_margin = 0x7f0a0044;
    public static final int contextmenubar_scroll_margin = 0x7f0a0043;
    public static final int contextmenubar_shadow_distance = 0x7f0a004b;
    public static final int contextmenubar_size = 0x7f0a0048;
    public static final int contextmenubar_top_height = 0x7f0a0045;
    public static final int contextmenubar_top_line_height = 0x7f0a004c;
    public static final int contextmenubar_width = 0x7f0a0049;
    public static final int contextmenubutton_minimum_width = 0x7f0a0035;
    public static final int default_filelist_desc_font_size = 0x7f0a00ec;
    public static final int default_filelist_icon_size = 0x7f0a00e9;
    public static final int default_filelist_item_minHeight = 0x7f0a00ea;
    public static final int default_filelist_title_font_size = 0x7f0a00eb;
    public static final int dictionary_height = 0x7f0a0051;
    public static final int dictionary_width = 0x7f0a0050;
    public static final int edit_field_width = 0x7f0a00c8;
    public static final int extended_viewer_contextmenu_action_size = 0x7f0a003f;
    /**
     * All fs_findview_ fields have entries between 0x0007 and 0x0026. The block is compact by id
     * even though alphabetical order scatters it across these lines.
     */
    public static final int fs_findview_bottom_margin = 0x7f0a000d;
    public static final int fs_findview_btn_height = 0x7f0a001e;
    public static final int fs_findview_btn_width = 0x7f0a001d;
    public static final int fs_findview_checkbox_padding = 0x7f0a0025;
    public static final int fs_findview_closebutton_right_margin = 0x7f0a001c;
    public static final int fs_findview_closebutton_size = 0x7f0a001b;
    public static final int fs_findview_divider_height = 0x7f0a000f;
    public static final int fs_findview_edittext_horizontal_margin = 0x7f0a001f;
    public static final int fs_findview_edittext_icon_left_margin = 0x7f0a0015;
    public static final int fs_findview_edittext_icon_right_margin = 0x7f0a0016;
    public static final int fs_findview_edittext_left_margin = 0x7f0a0007;
    public static final int fs_findview_height = 0x7f0a0008;
    public static final int fs_findview_horizontal_margin = 0x7f0a0009;
    public static final int fs_findview_item_height = 0x7f0a0011;
    public static final int fs_findview_item_margin = 0x7f0a0010;
    public static final int fs_findview_left_margin = 0x7f0a000b;
    public static final int fs_findview_left_right_btn_left_margin = 0x7f0a0013;
    public static final int fs_findview_left_right_btn_width = 0x7f0a0014;
    public static final int fs_findview_message_layout_height = 0x7f0a0026;
    public static final int fs_findview_popup_height = 0x7f0a0020;
    public static final int fs_findview_popup_location_margin = 0x7f0a0023;
    public static final int fs_findview_popup_padding = 0x7f0a0024;
    public static final int fs_findview_popup_radius = 0x7f0a0022;
    public static final int fs_findview_popup_row_height = 0x7f0a0021;
    public static final int fs_findview_prev_next_btn_width = 0x7f0a0012;
    public static final int fs_findview_prev_next_left_margin = 0x7f0a0018;
    public static final int fs_findview_replace_left_margin = 0x7f0a0017;
    public static final int fs_findview_right_margin = 0x7f0a000c;
    public static final int fs_findview_separator_height = 0x7f0a0019;
    public static final int fs_findview_separator_width = 0x7f0a001a;
    public static final int fs_findview_top_margin = 0x7f0a000a;
    public static final int fs_findview_vertical_margin = 0x7f0a000e;
    /**
     * The gallary_view paddings come as separate land and port sets of four sides each: entries
     * 0x74 to 0x77 for landscape and 0x78 to 0x7b for portrait. Each side is read through its own
     * id.
     */
    public static final int gallary_view_land_padding_bottom = 0x7f0a0077;
    public static final int gallary_view_land_padding_left = 0x7f0a0074;
    public static final int gallary_view_land_padding_right = 0x7f0a0075;
    public static final int gallary_view_land_padding_top = 0x7f0a0076;
    public static final int gallary_view_port_padding_bottom = 0x7f0a007b;
    public static final int gallary_view_port_padding_left = 0x7f0a0078;
    public static final int gallary_view_port_padding_right = 0x7f0a0079;
    public static final int gallary_view_port_padding_top = 0x7f0a007a;
    public static final int height_galley_view = 0x7f0a0072;
    public static final int item_auto_shape_size = 0x7f0a0054;
    public static final int item_vertical_padding = 0x7f0a0032;
    public static final int keyboard_button_height = 0x7f0a0056;
    public static final int keyboard_button_width = 0x7f0a0055;
    public static final int kpopup_max_height = 0x7f0a004e;
    public static final int kpopup_max_width = 0x7f0a004d;
    public static final int list_empty_message_font_size = 0x7f0a00ed;
    public static final int object_control_handler_size = 0x7f0a0028;
    public static final int object_control_handler_size_padding = 0x7f0a0029;
    public static final int padding_search_view_item = 0x7f0a007d;
    public static final int pb_height = 0x7f0a007e;
    public static final int pentype_size = 0x7f0a00cf;
    /**
     * This is entry 0, the lowest in the class, giving 0x7f0a0000. An entry part of zero is valid
     * because the package and type bytes keep the whole id nonzero; an id of 0 overall is never a
     * resource in Android.
     */
    public static final int popupwindow_arrowsize = 0x7f0a0000;
    /**
     * scroll_delta, scroll_edge and scroll_speed form a trio separate from the write_scroll_ trio
     * at the end of the class (entries 0x2b to 0x2d against 0xe6 to 0xe8). Changing one set in
     * resources leaves the other unchanged.
     */
    public static final int scroll_delta = 0x7f0a002d;
    public static final int scroll_edge = 0x7f0a002b;
    public static final int scroll_speed = 0x7f0a002c;
    public static final int show_comment_btn_border_width = 0x7f0a0083;
    public static final int show_comment_btn_corner_radius = 0x7f0a0081;
    public static final int show_comment_btn_folded_corner_size = 0x7f0a0082;
    public static final int show_comment_btn_padding = 0x7f0a0080;
    public static final int show_comment_btn_selection_width = 0x7f0a0084;
    public static final int show_comment_btn_text_size = 0x7f0a0085;
    public static final int show_comment_content_bg_border_width = 0x7f0a0089;
    public static final int show_comment_content_bg_corner_radius = 0x7f0a0088;
    public static final int show_comment_content_padding = 0x7f0a0086;
    public static final int show_comment_content_text_size = 0x7f0a008a;
    public static final int show_comment_content_width = 0x7f0a0087;
    public static final int show_comment_space = 0x7f0a008b;
    public static final int show_edit_text_visibility_adjustment = 0x7f0a00b0;
    public static final int show_slide_default_margin = 0x7f0a00b1;
    public static final int show_slide_noteview_margin = 0x7f0a00b2;
    /**
     * The show_slide_show_toolbar_ fields occupy entries 0x8c to 0x9a. Each margin, divider and
     * icon size is its own id, so no two toolbar measures share a value through a shared field.
     */
    public static final int show_slide_show_toolbar_height = 0x7f0a008c;
    public static final int show_slide_show_toolbar_icon_dvider_height = 0x7f0a0092;
    public static final int show_slide_show_toolbar_icon_dvider_margin_left = 0x7f0a0093;
    public static final int show_slide_show_toolbar_icon_margin_left = 0x7f0a0091;
    public static final int show_slide_show_toolbar_icon_size = 0x7f0a0090;
    public static final int show_slide_show_toolbar_line_margin_top = 0x7f0a008f;
    public static final int show_slide_show_toolbar_pen_icon_size_margin_bottom = 0x7f0a0099;
    public static final int show_slide_show_toolbar_preview_icon_size_height = 0x7f0a0095;
    public static final int show_slide_show_toolbar_preview_icon_size_margin_bottom = 0x7f0a0097;
    public static final int show_slide_show_toolbar_preview_icon_size_margin_left = 0x7f0a0096;
    public static final int show_slide_show_toolbar_preview_icon_size_margin_top = 0x7f0a0098;
    public static final int show_slide_show_toolbar_preview_icon_size_width = 0x7f0a0094;
    public static final int show_slide_show_toolbar_side_margin_left = 0x7f0a008e;
    public static final int show_slide_show_toolbar_side_margin_top = 0x7f0a008d;
    public static final int show_slide_show_toolbar_top_margin = 0x7f0a009a;
    public static final int show_slides_handler_button_height_new = 0x7f0a00a5;
    public static final int show_slides_handler_button_margin_bottom = 0x7f0a00a6;
    public static final int show_slides_handler_button_width_new = 0x7f0a00a4;
    public static final int show_slides_indicator_margin_top = 0x7f0a00af;
    public static final int show_slides_note_btn_margin_bottom = 0x7f0a00ad;
    public static final int show_slides_note_btn_margin_right = 0x7f0a00ae;
    public static final int show_slides_preview_layout_height_port = 0x7f0a00a2;
    public static final int show_slides_preview_layout_width = 0x7f0a00a3;
    public static final int show_slides_preview_quick_btn_divider_height = 0x7f0a00a9;
    public static final int show_slides_preview_quick_btn_divider_height_port = 0x7f0a00ab;
    public static final int show_slides_preview_quick_btn_divider_margin_land = 0x7f0a00a8;
    public static final int show_slides_preview_quick_btn_divider_width = 0x7f0a00aa;
    public static final int show_slides_preview_quick_btn_divider_width_port = 0x7f0a00ac;
    public static final int show_slides_preview_quick_button_layout_height = 0x7f0a00a0;
    public static final int show_slides_preview_quick_button_layout_height_port = 0x7f0a00a1;
    public static final int show_slides_preview_quick_button_layout_width_port = 0x7f0a009f;
    public static final int show_slides_preview_quick_button_margin_bottom = 0x7f0a009b;
    public static final int show_slides_preview_quick_button_margin_left = 0x7f0a009e;
    public static final int show_slides_preview_quick_button_margin_top = 0x7f0a009c;
    public static final int show_slides_preview_quick_button_margin_top_port = 0x7f0a009d;
    public static final int show_slides_preview_text_size = 0x7f0a00a7;
    public static final int size_spinner_width = 0x7f0a00c7;
    public static final int spopup_actionbar_height = 0x7f0a0067;
    public static final int spopup_color_view_padding = 0x7f0a0063;
    public static final int spopup_drop_popup_background_arc = 0x7f0a0065;
    public static final int spopup_drop_popup_width = 0x7f0a0064;
    public static final int spopup_indicator_padding = 0x7f0a005b;
    public static final int spopup_selected_tab_name_text_size = 0x7f0a005f;
    public static final int spopup_tab_button_height = 0x7f0a0069;
    public static final int spopup_tab_name_container_height = 0x7f0a0068;
    public static final int spopup_tab_name_container_minimum_height = 0x7f0a005e;
    public static final int spopup_tab_name_seperate_width = 0x7f0a005c;
    public static final int spopup_tab_name_side_padding = 0x7f0a005d;
    public static final int spopup_tab_view_button_padding = 0x7f0a0062;
    public static final int spopup_tab_view_top_padding = 0x7f0a0060;
    public static final int spopup_tab_view_top_padding_notab = 0x7f0a0061;
    public static final int testedit_dialog_button_size = 0x7f0a002a;
    /**
     * The three text sizes are declared Large, Medium, Small, but their entries ascend the other
     * way: 0x6a for Small, 0x6b for Medium, 0x6c for Large. Only the names, not the numeric order
     * of the ids, say which size is which.
     */
    public static final int textSizeLarge = 0x7f0a006c;
    public static final int textSizeMedium = 0x7f0a006b;
    public static final int textSizeSmall = 0x7f0a006a;
    public static final int text_size_gally_view = 0x7f0a0071;
    public static final int textencodingdialog_scroll_height = 0x7f0a002e;
    public static final int tfcontextmenu_fade_edge_length = 0x7f0a0037;
    public static final int tfcontextmenu_maximum_width = 0x7f0a0036;
    public static final int tficoncontextmenu_icon_size = 0x7f0a0038;
    public static final int tficoncontextmenu_icon_vertical_margin = 0x7f0a0039;
    public static final int tficoncontextmenu_seperator_height = 0x7f0a003e;
    public static final int tficoncontextmenu_text_bottom_margin = 0x7f0a003d;
    public static final int tficoncontextmenu_text_height = 0x7f0a003b;
    public static final int tficoncontextmenu_text_horizontal_margin = 0x7f0a003c;
    public static final int tficoncontextmenu_text_width = 0x7f0a003a;
    public static final int thumbnail_view_thumbnail_width = 0x7f0a0027;
    public static final int width_galley_view = 0x7f0a0073;
    public static final int width_pdf_scroll_view = 0x7f0a007f;
    public static final int width_search_view = 0x7f0a007c;
    /**
     * write_scroll_delta has entry 0xe8, while write_scroll_edge is 0xe6 and write_scroll_speed is
     * 0xe7, the same name-order against id-order mismatch seen elsewhere. The highest entry in the
     * class, 0xee, belongs to choose_file_filepath_height further up.
     */
    public static final int write_scroll_delta = 0x7f0a00e8;
    public static final int write_scroll_edge = 0x7f0a00e6;
    public static final int write_scroll_speed = 0x7f0a00e7;
}
