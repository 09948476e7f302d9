/*
 * Maps dimension names to int resource identifiers. Each public static final int field holds an
 * identifier number, not a size. All values share the upper half 0x7f0a, which keeps them apart
 * from the 0x7f0b, 0x7f03 and 0x7f0f values in the integer, layout and menu tables. The fields
 * hold no state and need no call order. Each one is a compile-time constant, so Java copies the
 * number into every class that reads it, and a changed value only reaches classes that are
 * recompiled against this one.
 */
package com.tf.seltatec;

/**
 * A top-level final class whose name contains '$', so callers write R$dimen; final blocks
 * subclassing, and the fields are static, so no instance is ever needed.
 */
public final class R$dimen {
    /**
     * Fields are listed in ASCII name order, not by value. For example, actionbar_height is
     * 0x7f0a0001, while the next two actionbar_ entries sit far away at 0x52 and 0x53. Code must
     * not assume that neighbouring lines hold neighbouring identifiers.
     */
    public static final int actionbar_height=0x7f0a0001;
    public static final int actionbar_item_icon_height=0x7f0a0053;
    public static final int actionbar_item_icon_width=0x7f0a0052;
    public static final int activity_horizontal_margin=0x7f0a00c4;
    public static final int activity_vertical_margin=0x7f0a00c5;
    /**
     * In each size pair the _w identifier is one below its _h partner: 0x03/0x04 and 0x05/0x06
     * here, and 0x57/0x58 and 0x59/0x5a for the multiwindow pairs. That closeness comes from this
     * table, not from any rule the code enforces.
     */
    public static final int app_defaultsize_h=0x7f0a0004;
    public static final int app_defaultsize_w=0x7f0a0003;
    public static final int app_minimumsize_h=0x7f0a0006;
    public static final int app_minimumsize_w=0x7f0a0005;
    public static final int app_multiwindow_defaultsize_h=0x7f0a0058;
    public static final int app_multiwindow_defaultsize_w=0x7f0a0057;
    public static final int app_multiwindow_minimumsize_h=0x7f0a005a;
    public static final int app_multiwindow_minimumsize_w=0x7f0a0059;
    public static final int arrow_button_max_size=0x7f0a00c3;
    /**
     * The land and port arrow entries take four consecutive identifiers, 0x6d to 0x70. Code that
     * sizes an arrow by orientation has to name the matching constant itself, because no field
     * links the two sets.
     */
    public static final int arrow_land_height=0x7f0a006e;
    public static final int arrow_land_width=0x7f0a006d;
    public static final int arrow_port_height=0x7f0a0070;
    public static final int arrow_port_width=0x7f0a006f;
    public static final int button_minWidth=0x7f0a0002;
    /**
     * The calc_ entries fall in two runs, 0xb3–0xc2 and 0xd0–0xe5. Other prefixes sit between
     * them, such as color_chooser_ at 0xc9–0xcc and pentype_size at 0xcf, so a name prefix does
     * not map to one contiguous block.
     */
    public static final int calc_calc_marker_width=0x7f0a00df;
    public static final int calc_candidate_font_height=0x7f0a00d2;
    public static final int calc_candidate_vertical_padding=0x7f0a00d3;
    public static final int calc_custom_bar_key_width=0x7f0a00d4;
    public static final int calc_data_bar_border=0x7f0a00c2;
    public static final int calc_data_bar_inset=0x7f0a00c1;
    public static final int calc_formula_bar_done_button_width=0x7f0a00d7;
    public static final int calc_formula_bar_height=0x7f0a00d6;
    public static final int calc_formula_button_height=0x7f0a00dc;
    public static final int calc_formula_button_left_magrin=0x7f0a00d8;
    public static final int calc_formula_button_right_magrin=0x7f0a00d9;
    public static final int calc_formula_done_left_magrin=0x7f0a00da;
    public static final int calc_formula_done_right_magrin=0x7f0a00db;
    public static final int calc_hpadding_first=0x7f0a00e3;
    public static final int calc_hpadding_other=0x7f0a00e2;
    public static final int calc_hpadding_select=0x7f0a00e1;
    /**
     * calc_key_height and its _land variant are adjacent (0xd0 and 0xd1). The select/other padding
     * pairs below are likewise adjacent: lpadding 0xb8/0xb9 and rpadding 0xba/0xbb.
     */
    public static final int calc_key_height=0x7f0a00d0;
    public static final int calc_key_height_land=0x7f0a00d1;
    public static final int calc_lpadding_other=0x7f0a00b9;
    public static final int calc_lpadding_select=0x7f0a00b8;
    public static final int calc_marker_height=0x7f0a00e0;
    public static final int calc_rpadding_other=0x7f0a00bb;
    public static final int calc_rpadding_select=0x7f0a00ba;
    /**
     * A separate identifier (0xe4) from calc_tab_fixedNewButtonWidth (0xdd), so changing one entry
     * leaves the other untouched.
     */
    public static final int calc_simple_editor_tab_fixedNewButtonWidth=0x7f0a00e4;
    public static final int calc_spopup_labeledEditTextItem_textview_width=0x7f0a00d5;
    public static final int calc_tab_first_hpadding=0x7f0a00be;
    public static final int calc_tab_fixedNewButtonWidth=0x7f0a00dd;
    public static final int calc_tab_fixedWidth=0x7f0a00b3;
    public static final int calc_tab_font_height=0x7f0a00b6;
    public static final int calc_tab_font_select_height=0x7f0a00b7;
    public static final int calc_tab_height=0x7f0a00b5;
    public static final int calc_tab_load_icon_right_margin=0x7f0a00bf;
    public static final int calc_tab_load_icon_width=0x7f0a00e5;
    public static final int calc_tab_minWidth=0x7f0a00de;
    public static final int calc_tab_new_fixedWidth=0x7f0a00c0;
    public static final int calc_tab_overlap_width=0x7f0a00b4;
    public static final int calc_tab_top_padding=0x7f0a00bd;
    public static final int calc_vpadding=0x7f0a00bc;
    /**
     * choose_file_filepath_height holds 0x7f0a00ee, the highest value in this class.
     * popupwindow_arrowsize holds 0x7f0a0000, the lowest.
     */
    public static final int captionbar_height=0x7f0a004f;
    public static final int choose_file_filepath_height=0x7f0a00ee;
    public static final int clear_text_height=0x7f0a00ce;
    public static final int clear_text_width=0x7f0a00cd;
    /**
     * The four color_chooser_item_ identifiers run consecutively from 0xc9 to 0xcc, in the order
     * width, height, v_spacing, h_spacing rather than in the name order shown here.
     */
    public static final int color_chooser_item_h_spacing=0x7f0a00cc;
    public static final int color_chooser_item_height=0x7f0a00ca;
    public static final int color_chooser_item_v_spacing=0x7f0a00cb;
    public static final int color_chooser_item_width=0x7f0a00c9;
    public static final int colorchooser_color_preview_width=0x7f0a0066;
    public static final int content_vertical_padding=0x7f0a00c6;
    /**
     * The contextmenu_ entries occupy 0x2f–0x35 and the contextmenubar_ entries 0x40–0x4c. The
     * tfcontextmenu_, tficoncontextmenu_ and extended_viewer_ entries fill 0x36–0x3f between those
     * two runs.
     */
    public static final int contextmenu_arrow_half_width_pixel=0x7f0a0033;
    public static final int contextmenu_arrow_height_pixel=0x7f0a0034;
    public static final int contextmenu_height=0x7f0a002f;
    public static final int contextmenu_horizontal_padding=0x7f0a0030;
    public static final int contextmenu_vertical_padding=0x7f0a0031;
    public static final int contextmenubar_between_dist=0x7f0a0041;
    public static final int contextmenubar_bottom_height=0x7f0a0046;
    public static final int contextmenubar_bottom_outmargin=0x7f0a004a;
    public static final int contextmenubar_height=0x7f0a0040;
    public static final int contextmenubar_icon_size=0x7f0a0047;
    public static final int contextmenubar_move_button_margin=0x7f0a0042;
    public static final int contextmenubar_scroll_bottom_margin=0x7f0a0044;
    public static final int contextmenubar_scroll_margin=0x7f0a0043;
    public static final int contextmenubar_shadow_distance=0x7f0a004b;
    public static final int contextmenubar_size=0x7f0a0048;
    public static final int contextmenubar_top_height=0x7f0a0045;
    public static final int contextmenubar_top_line_height=0x7f0a004c;
    public static final int contextmenubar_width=0x7f0a0049;
    public static final int contextmenubutton_minimum_width=0x7f0a0035;
    /**
     * The default_filelist_ entries take 0xe9–0xec, and list_empty_message_font_size follows
     * directly at 0xed.
     */
    public static final int default_filelist_desc_font_size=0x7f0a00ec;
    public static final int default_filelist_icon_size=0x7f0a00e9;
    public static final int default_filelist_item_minHeight=0x7f0a00ea;
    public static final int default_filelist_title_font_size=0x7f0a00eb;
    public static final int dictionary_height=0x7f0a0051;
    public static final int dictionary_width=0x7f0a0050;
    public static final int edit_field_width=0x7f0a00c8;
    public static final int extended_viewer_contextmenu_action_size=0x7f0a003f;
    /**
     * The 32 fs_findview_ fields use every value from 0x07 through 0x26 exactly once, with no
     * other prefix mixed in. A new find-view entry would therefore not fit inside that run.
     */
    public static final int fs_findview_bottom_margin=0x7f0a000d;
    public static final int fs_findview_btn_height=0x7f0a001e;
    public static final int fs_findview_btn_width=0x7f0a001d;
    public static final int fs_findview_checkbox_padding=0x7f0a0025;
    public static final int fs_findview_closebutton_right_margin=0x7f0a001c;
    public static final int fs_findview_closebutton_size=0x7f0a001b;
    public static final int fs_findview_divider_height=0x7f0a000f;
    public static final int fs_findview_edittext_horizontal_margin=0x7f0a001f;
    public static final int fs_findview_edittext_icon_left_margin=0x7f0a0015;
    public static final int fs_findview_edittext_icon_right_margin=0x7f0a0016;
    public static final int fs_findview_edittext_left_margin=0x7f0a0007;
    public static final int fs_findview_height=0x7f0a0008;
    public static final int fs_findview_horizontal_margin=0x7f0a0009;
    public static final int fs_findview_item_height=0x7f0a0011;
    public static final int fs_findview_item_margin=0x7f0a0010;
    public static final int fs_findview_left_margin=0x7f0a000b;
    public static final int fs_findview_left_right_btn_left_margin=0x7f0a0013;
    public static final int fs_findview_left_right_btn_width=0x7f0a0014;
    public static final int fs_findview_message_layout_height=0x7f0a0026;
    public static final int fs_findview_popup_height=0x7f0a0020;
    public static final int fs_findview_popup_location_margin=0x7f0a0023;
    public static final int fs_findview_popup_padding=0x7f0a0024;
    public static final int fs_findview_popup_radius=0x7f0a0022;
    public static final int fs_findview_popup_row_height=0x7f0a0021;
    public static final int fs_findview_prev_next_btn_width=0x7f0a0012;
    public static final int fs_findview_prev_next_left_margin=0x7f0a0018;
    public static final int fs_findview_replace_left_margin=0x7f0a0017;
    public static final int fs_findview_right_margin=0x7f0a000c;
    public static final int fs_findview_separator_height=0x7f0a0019;
    public static final int fs_findview_separator_width=0x7f0a001a;
    public static final int fs_findview_top_margin=0x7f0a000a;
    public static final int fs_findview_vertical_margin=0x7f0a000e;
    /**
     * Within each orientation the four padding identifiers rise in the order left, right, top,
     * bottom: land takes 0x74–0x77 and port takes 0x78–0x7b.
     */
    public static final int gallary_view_land_padding_bottom=0x7f0a0077;
    public static final int gallary_view_land_padding_left=0x7f0a0074;
    public static final int gallary_view_land_padding_right=0x7f0a0075;
    public static final int gallary_view_land_padding_top=0x7f0a0076;
    public static final int gallary_view_port_padding_bottom=0x7f0a007b;
    public static final int gallary_view_port_padding_left=0x7f0a0078;
    public static final int gallary_view_port_padding_right=0x7f0a0079;
    public static final int gallary_view_port_padding_top=0x7f0a007a;
    /**
     * height_galley_view (0x72), width_galley_view (0x73) and text_size_gally_view (0x71) are
     * neighbours by value, but they are declared far apart because of name order.
     */
    public static final int height_galley_view=0x7f0a0072;
    public static final int item_auto_shape_size=0x7f0a0054;
    public static final int item_vertical_padding=0x7f0a0032;
    public static final int keyboard_button_height=0x7f0a0056;
    public static final int keyboard_button_width=0x7f0a0055;
    public static final int kpopup_max_height=0x7f0a004e;
    public static final int kpopup_max_width=0x7f0a004d;
    public static final int list_empty_message_font_size=0x7f0a00ed;
    public static final int object_control_handler_size=0x7f0a0028;
    public static final int object_control_handler_size_padding=0x7f0a0029;
    public static final int padding_search_view_item=0x7f0a007d;
    public static final int pb_height=0x7f0a007e;
    public static final int pentype_size=0x7f0a00cf;
    public static final int popupwindow_arrowsize=0x7f0a0000;
    /**
     * The scroll and write_scroll triples use the same value order, edge then speed then delta:
     * 0x2b–0x2d and 0xe6–0xe8. They are distinct identifiers, so the two sets can differ.
     */
    public static final int scroll_delta=0x7f0a002d;
    public static final int scroll_edge=0x7f0a002b;
    public static final int scroll_speed=0x7f0a002c;
    /**
     * The show_comment_ entries fill 0x80–0x8b: the btn_ fields take 0x80–0x85, the content_
     * fields 0x86–0x8a, and show_comment_space takes 0x8b.
     */
    public static final int show_comment_btn_border_width=0x7f0a0083;
    public static final int show_comment_btn_corner_radius=0x7f0a0081;
    public static final int show_comment_btn_folded_corner_size=0x7f0a0082;
    public static final int show_comment_btn_padding=0x7f0a0080;
    public static final int show_comment_btn_selection_width=0x7f0a0084;
    public static final int show_comment_btn_text_size=0x7f0a0085;
    public static final int show_comment_content_bg_border_width=0x7f0a0089;
    public static final int show_comment_content_bg_corner_radius=0x7f0a0088;
    public static final int show_comment_content_padding=0x7f0a0086;
    public static final int show_comment_content_text_size=0x7f0a008a;
    public static final int show_comment_content_width=0x7f0a0087;
    public static final int show_comment_space=0x7f0a008b;
    public static final int show_edit_text_visibility_adjustment=0x7f0a00b0;
    public static final int show_slide_default_margin=0x7f0a00b1;
    public static final int show_slide_noteview_margin=0x7f0a00b2;
    /**
     * The 15 show_slide_show_toolbar_ fields cover 0x8c–0x9a without gaps. The show_slides_ block
     * that follows covers 0x9b–0xaf in the same way, with 21 fields.
     */
    public static final int show_slide_show_toolbar_height=0x7f0a008c;
    public static final int show_slide_show_toolbar_icon_dvider_height=0x7f0a0092;
    public static final int show_slide_show_toolbar_icon_dvider_margin_left=0x7f0a0093;
    public static final int show_slide_show_toolbar_icon_margin_left=0x7f0a0091;
    public static final int show_slide_show_toolbar_icon_size=0x7f0a0090;
    public static final int show_slide_show_toolbar_line_margin_top=0x7f0a008f;
    public static final int show_slide_show_toolbar_pen_icon_size_margin_bottom=0x7f0a0099;
    public static final int show_slide_show_toolbar_preview_icon_size_height=0x7f0a0095;
    public static final int show_slide_show_toolbar_preview_icon_size_margin_bottom=0x7f0a0097;
    public static final int show_slide_show_toolbar_preview_icon_size_margin_left=0x7f0a0096;
    public static final int show_slide_show_toolbar_preview_icon_size_margin_top=0x7f0a0098;
    public static final int show_slide_show_toolbar_preview_icon_size_width=0x7f0a0094;
    public static final int show_slide_show_toolbar_side_margin_left=0x7f0a008e;
    public static final int show_slide_show_toolbar_side_margin_top=0x7f0a008d;
    public static final int show_slide_show_toolbar_top_margin=0x7f0a009a;
    public static final int show_slides_handler_button_height_new=0x7f0a00a5;
    public static final int show_slides_handler_button_margin_bottom=0x7f0a00a6;
    public static final int show_slides_handler_button_width_new=0x7f0a00a4;
    public static final int show_slides_indicator_margin_top=0x7f0a00af;
    public static final int show_slides_note_btn_margin_bottom=0x7f0a00ad;
    public static final int show_slides_note_btn_margin_right=0x7f0a00ae;
    public static final int show_slides_preview_layout_height_port=0x7f0a00a2;
    public static final int show_slides_preview_layout_width=0x7f0a00a3;
    public static final int show_slides_preview_quick_btn_divider_height=0x7f0a00a9;
    public static final int show_slides_preview_quick_btn_divider_height_port=0x7f0a00ab;
    public static final int show_slides_preview_quick_btn_divider_margin_land=0x7f0a00a8;
    public static final int show_slides_preview_quick_btn_divider_width=0x7f0a00aa;
    public static final int show_slides_preview_quick_btn_divider_width_port=0x7f0a00ac;
    public static final int show_slides_preview_quick_button_layout_height=0x7f0a00a0;
    public static final int show_slides_preview_quick_button_layout_height_port=0x7f0a00a1;
    public static final int show_slides_preview_quick_button_layout_width_port=0x7f0a009f;
    public static final int show_slides_preview_quick_button_margin_bottom=0x7f0a009b;
    public static final int show_slides_preview_quick_button_margin_left=0x7f0a009e;
    public static final int show_slides_preview_quick_button_margin_top=0x7f0a009c;
    public static final int show_slides_preview_quick_button_margin_top_port=0x7f0a009d;
    public static final int show_slides_preview_text_size=0x7f0a00a7;
    public static final int size_spinner_width=0x7f0a00c7;
    /**
     * The spopup_ fields span 0x5b–0x69 except for 0x66, which belongs to
     * colorchooser_color_preview_width.
     */
    public static final int spopup_actionbar_height=0x7f0a0067;
    public static final int spopup_color_view_padding=0x7f0a0063;
    public static final int spopup_drop_popup_background_arc=0x7f0a0065;
    public static final int spopup_drop_popup_width=0x7f0a0064;
    public static final int spopup_indicator_padding=0x7f0a005b;
    public static final int spopup_selected_tab_name_text_size=0x7f0a005f;
    public static final int spopup_tab_button_height=0x7f0a0069;
    public static final int spopup_tab_name_container_height=0x7f0a0068;
    public static final int spopup_tab_name_container_minimum_height=0x7f0a005e;
    public static final int spopup_tab_name_seperate_width=0x7f0a005c;
    public static final int spopup_tab_name_side_padding=0x7f0a005d;
    public static final int spopup_tab_view_button_padding=0x7f0a0062;
    public static final int spopup_tab_view_top_padding=0x7f0a0060;
    public static final int spopup_tab_view_top_padding_notab=0x7f0a0061;
    public static final int testedit_dialog_button_size=0x7f0a002a;
    /**
     * Small, Medium and Large take 0x6a, 0x6b and 0x6c, rising in the same order as the names
     * suggest. In the listing, ASCII order places them before text_size_gally_view.
     */
    public static final int textSizeLarge=0x7f0a006c;
    public static final int textSizeMedium=0x7f0a006b;
    public static final int textSizeSmall=0x7f0a006a;
    public static final int text_size_gally_view=0x7f0a0071;
    public static final int textencodingdialog_scroll_height=0x7f0a002e;
    public static final int tfcontextmenu_fade_edge_length=0x7f0a0037;
    public static final int tfcontextmenu_maximum_width=0x7f0a0036;
    public static final int tficoncontextmenu_icon_size=0x7f0a0038;
    public static final int tficoncontextmenu_icon_vertical_margin=0x7f0a0039;
    public static final int tficoncontextmenu_seperator_height=0x7f0a003e;
    public static final int tficoncontextmenu_text_bottom_margin=0x7f0a003d;
    public static final int tficoncontextmenu_text_height=0x7f0a003b;
    public static final int tficoncontextmenu_text_horizontal_margin=0x7f0a003c;
    public static final int tficoncontextmenu_text_width=0x7f0a003a;
    /**
     * The remaining view entries use scattered values: thumbnail width 0x27, width_search_view
     * 0x7c, padding_search_view_item 0x7d, pb_height 0x7e and width_pdf_scroll_view 0x7f.
     */
    public static final int thumbnail_view_thumbnail_width=0x7f0a0027;
    public static final int width_galley_view=0x7f0a0073;
    public static final int width_pdf_scroll_view=0x7f0a007f;
    public static final int width_search_view=0x7f0a007c;
    public static final int write_scroll_delta=0x7f0a00e8;
    public static final int write_scroll_edge=0x7f0a00e6;
    public static final int write_scroll_speed=0x7f0a00e7;
}
