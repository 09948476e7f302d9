/*
 * Holds ids for layout resources, which code passes to Activity.setContentView or
 * LayoutInflater.inflate to build a view tree from the matching layout file. Every id uses type
 * byte 0x03. Entries climb by exactly one per declared field, from 0x0000 for about_dialog to
 * 0x007b for write_viewer_layout, giving 124 layouts. No field is derived from another and the
 * class has no behaviour, so callers depend only on each name staying bound to its id.
 */
package com.tf.thinkdroid.common.service;

/**
 * The entries are consecutive in declaration order, so adding a layout in name order would shift
 * every later id by one. All dependent classes would then need recompiling, because these constant
 * values are copied into them at compile time.
 */
public final class R$layout {
    /**
     * Entry 0 gives the full id 0x7f030000, which is still nonzero and names a real layout.
     * Inflating with an id of 0 overall would throw Resources.NotFoundException.
     */
    public static final int about_dialog = 0x7f030000;
    public static final int actionbar = 0x7f030001;
    public static final int activation_main = 0x7f030002;
    public static final int calc_actionbar_dropdown_view = 0x7f030003;
    public static final int calc_actionbar_main_view = 0x7f030004;
    public static final int calc_auto_filter_listview = 0x7f030005;
    public static final int calc_autofilter_popupview = 0x7f030006;
    public static final int calc_bottom_panel = 0x7f030007;
    public static final int calc_editor_layout = 0x7f030008;
    public static final int calc_edt_arrangeable_list = 0x7f030009;
    public static final int calc_edt_fmt_accounting = 0x7f03000a;
    public static final int calc_edt_fmt_currency = 0x7f03000b;
    public static final int calc_edt_fmt_date = 0x7f03000c;
    public static final int calc_edt_fmt_fraction = 0x7f03000d;
    public static final int calc_edt_fmt_number = 0x7f03000e;
    public static final int calc_edt_fmt_percentage = 0x7f03000f;
    public static final int calc_edt_fmt_time = 0x7f030010;
    public static final int calc_edt_function_wizard = 0x7f030011;
    public static final int calc_edt_rename_sheet = 0x7f030012;
    public static final int calc_edt_seekbar = 0x7f030013;
    public static final int calc_enc_preview = 0x7f030014;
    public static final int calc_keyboard_buttons = 0x7f030015;
    public static final int calc_listview_checked_item = 0x7f030016;
    public static final int calc_memo_dialog_layout = 0x7f030017;
    public static final int calc_print_range = 0x7f030018;
    public static final int calc_row_column_size_dig = 0x7f030019;
    public static final int calc_sheet_protection_activity_layout = 0x7f03001a;
    public static final int calc_sheet_protection_password_activity = 0x7f03001b;
    public static final int calc_sheet_protection_password_dialog = 0x7f03001c;
    public static final int calc_simple_expandable_list_item_1 = 0x7f03001d;
    public static final int calc_simple_expandable_list_item_2 = 0x7f03001e;
    public static final int calc_tab_edit_title = 0x7f03001f;
    /**
     * calc_viewer_layout ends the calc_ run at entry 0x20. The calc_ layouts fill entries 0x03
     * through 0x20 with no other names among them.
     */
    public static final int calc_viewer_layout = 0x7f030020;
    public static final int checkbox = 0x7f030021;
    public static final int choose_file = 0x7f030022;
    public static final int choose_file_filepath = 0x7f030023;
    public static final int choose_folder = 0x7f030024;
    public static final int choose_folder_list_empty = 0x7f030025;
    public static final int choose_folder_list_item = 0x7f030026;
    public static final int content_filelist = 0x7f030027;
    public static final int content_view = 0x7f030028;
    public static final int contextmenu_scrollview = 0x7f030029;
    public static final int default_colorchooser_item = 0x7f03002a;
    public static final int default_filelist_item = 0x7f03002b;
    public static final int dialog_4_buttons = 0x7f03002c;
    public static final int dialog_freedraw_pen_style = 0x7f03002d;
    public static final int dlg_input = 0x7f03002e;
    public static final int dropbox_balloon_layout = 0x7f03002f;
    public static final int email_chooser = 0x7f030030;
    public static final int email_chooser_item = 0x7f030031;
    public static final int enter_text = 0x7f030032;
    public static final int error_activity = 0x7f030033;
    public static final int eula = 0x7f030034;
    public static final int fileprop_item = 0x7f030035;
    public static final int fs_popup_checkbox = 0x7f030036;
    /**
     * lordedor_viewer and its three companions take entries 0x37 to 0x3a, between
     * fs_popup_checkbox and hyperlink_dialog. The names here are not purely alphabetical, yet the
     * ids still rise by one per line.
     */
    public static final int lordedor_viewer = 0x7f030037;
    public static final int lordedor_viewer_about = 0x7f030038;
    public static final int lordedor_viewer_actionbar = 0x7f030039;
    public static final int lordedor_viewer_password_dialog = 0x7f03003a;
    public static final int hyperlink_dialog = 0x7f03003b;
    public static final int include_done_button = 0x7f03003c;
    public static final int include_edit_text = 0x7f03003d;
    public static final int include_text_color_menus = 0x7f03003e;
    public static final int include_text_style_menus = 0x7f03003f;
    public static final int list_empty = 0x7f030040;
    public static final int one_line_progress = 0x7f030041;
    public static final int out_of_memory_activity = 0x7f030042;
    public static final int page_preview_layout = 0x7f030043;
    public static final int permission = 0x7f030044;
    public static final int permission_dialog = 0x7f030045;
    public static final int print_preview_layout = 0x7f030046;
    public static final int print_range_show = 0x7f030047;
    public static final int progress_dialog = 0x7f030048;
    public static final int recognizeview_main = 0x7f030049;
    public static final int resolve_list_item = 0x7f03004a;
    public static final int save_as = 0x7f03004b;
    public static final int save_as_dialog = 0x7f03004c;
    public static final int scribblepad_layout = 0x7f03004d;
    public static final int share = 0x7f03004e;
    public static final int share_email_item = 0x7f03004f;
    public static final int share_images_options = 0x7f030050;
    /**
     * The show_ layouts run from 0x51 to 0x63 as one contiguous block. Each variant, such as
     * show_layout_slideshow_controls and its _content form, has its own id and is inflated
     * separately.
     */
    public static final int show_comment_dialog = 0x7f030051;
    public static final int show_layout_comment = 0x7f030052;
    public static final int show_layout_finder = 0x7f030053;
    public static final int show_layout_flow = 0x7f030054;
    public static final int show_layout_frontboard_content = 0x7f030055;
    public static final int show_layout_main = 0x7f030056;
    public static final int show_layout_note_viewer = 0x7f030057;
    public static final int show_layout_slideshow = 0x7f030058;
    public static final int show_layout_slideshow_client = 0x7f030059;
    public static final int show_layout_slideshow_controls = 0x7f03005a;
    public static final int show_layout_slideshow_controls_content = 0x7f03005b;
    public static final int show_layout_slideshow_dialog = 0x7f03005c;
    public static final int show_layout_slideshow_ink_toolbar_content = 0x7f03005d;
    public static final int show_layout_slideshow_laser_toolbar_content = 0x7f03005e;
    public static final int show_layout_slideshow_screen = 0x7f03005f;
    public static final int show_layout_zoom_menu = 0x7f030060;
    public static final int show_note_dialog = 0x7f030061;
    public static final int show_print_range = 0x7f030062;
    public static final int show_viewer_layout = 0x7f030063;
    public static final int stat_updater_notification = 0x7f030064;
    public static final int textedit_dialog = 0x7f030065;
    /**
     * The tfp_ layouts occupy entries 0x66 to 0x74 in a contiguous block, each one inflated by its
     * own id.
     */
    public static final int tfp_annot_tools = 0x7f030066;
    public static final int tfp_bookmark_row = 0x7f030067;
    public static final int tfp_bookmarks = 0x7f030068;
    public static final int tfp_comment_row = 0x7f030069;
    public static final int tfp_comments = 0x7f03006a;
    public static final int tfp_edit_text_box_dialog = 0x7f03006b;
    public static final int tfp_flating_annot_tools = 0x7f03006c;
    public static final int tfp_font_size = 0x7f03006d;
    public static final int tfp_go_to_page = 0x7f03006e;
    public static final int tfp_list_status = 0x7f03006f;
    public static final int tfp_note_dialog_edit_text = 0x7f030070;
    public static final int tfp_page_range = 0x7f030071;
    public static final int tfp_password = 0x7f030072;
    public static final int tfp_render = 0x7f030073;
    public static final int tfp_search = 0x7f030074;
    public static final int touch_span_activity = 0x7f030075;
    public static final int tts = 0x7f030076;
    public static final int two_line_progress = 0x7f030077;
    public static final int write_finder_view = 0x7f030078;
    public static final int write_goto_layout = 0x7f030079;
    public static final int write_memo_dialog = 0x7f03007a;
    /**
     * This is the last and highest entry, 0x7b (123). Counting from 0 up to it gives 124 layout
     * ids in the class.
     */
    public static final int write_viewer_layout = 0x7f03007b;
}
