/*
 * Maps each layout key to a fixed int constant and holds nothing else: no methods, no instance
 * fields, no run-time work. Other code names a layout by field, and javac copies that field's
 * number into the calling class at compile time. A changed value here therefore reaches callers
 * only after they are recompiled. Unlike the dimension table, values here follow the declaration
 * order exactly.
 */
package com.lordedor.office.viewer;

/**
 * The 124 fields hold 2130903040 to 2130903163, and each field is one higher than the field before
 * it. A field's value is therefore 2130903040 plus its zero-based position. For example,
 * lordedor_viewer is at position 55 and holds 2130903095.
 */
public final class R$layout {
	public static final int about_dialog = 2130903040;
	public static final int actionbar = 2130903041;
	public static final int activation_main = 2130903042;
	public static final int calc_actionbar_dropdown_view = 2130903043;
	public static final int calc_actionbar_main_view = 2130903044;
	public static final int calc_auto_filter_listview = 2130903045;
	public static final int calc_autofilter_popupview = 2130903046;
	public static final int calc_bottom_panel = 2130903047;
	public static final int calc_editor_layout = 2130903048;
	public static final int calc_edt_arrangeable_list = 2130903049;
	/**
	 * The seven calc_edt_fmt_ fields hold 2130903050 to 2130903056, one per declared format.
	 */
	public static final int calc_edt_fmt_accounting = 2130903050;
	public static final int calc_edt_fmt_currency = 2130903051;
	public static final int calc_edt_fmt_date = 2130903052;
	public static final int calc_edt_fmt_fraction = 2130903053;
	public static final int calc_edt_fmt_number = 2130903054;
	public static final int calc_edt_fmt_percentage = 2130903055;
	public static final int calc_edt_fmt_time = 2130903056;
	public static final int calc_edt_function_wizard = 2130903057;
	public static final int calc_edt_rename_sheet = 2130903058;
	public static final int calc_edt_seekbar = 2130903059;
	public static final int calc_enc_preview = 2130903060;
	public static final int calc_keyboard_buttons = 2130903061;
	public static final int calc_listview_checked_item = 2130903062;
	public static final int calc_memo_dialog_layout = 2130903063;
	public static final int calc_print_range = 2130903064;
	public static final int calc_row_column_size_dig = 2130903065;
	public static final int calc_sheet_protection_activity_layout = 2130903066;
	public static final int calc_sheet_protection_password_activity = 2130903067;
	public static final int calc_sheet_protection_password_dialog = 2130903068;
	public static final int calc_simple_expandable_list_item_1 = 2130903069;
	public static final int calc_simple_expandable_list_item_2 = 2130903070;
	public static final int calc_tab_edit_title = 2130903071;
	public static final int calc_viewer_layout = 2130903072;
	public static final int checkbox = 2130903073;
	public static final int choose_file = 2130903074;
	public static final int choose_file_filepath = 2130903075;
	public static final int choose_folder = 2130903076;
	public static final int choose_folder_list_empty = 2130903077;
	public static final int choose_folder_list_item = 2130903078;
	public static final int content_filelist = 2130903079;
	public static final int content_view = 2130903080;
	public static final int contextmenu_scrollview = 2130903081;
	public static final int default_colorchooser_item = 2130903082;
	public static final int default_filelist_item = 2130903083;
	public static final int dialog_4_buttons = 2130903084;
	public static final int dialog_freedraw_pen_style = 2130903085;
	public static final int dlg_input = 2130903086;
	public static final int dropbox_balloon_layout = 2130903087;
	public static final int email_chooser = 2130903088;
	public static final int email_chooser_item = 2130903089;
	public static final int enter_text = 2130903090;
	public static final int error_activity = 2130903091;
	public static final int eula = 2130903092;
	public static final int fileprop_item = 2130903093;
	public static final int fs_popup_checkbox = 2130903094;
	/**
	 * The four lordedor_viewer fields hold 2130903095 to 2130903098. hyperlink_dialog comes right
	 * after them in both position and value, at 2130903099.
	 */
	public static final int lordedor_viewer = 2130903095;
	public static final int lordedor_viewer_about = 2130903096;
	public static final int lordedor_viewer_actionbar = 2130903097;
	public static final int lordedor_viewer_password_dialog = 2130903098;
	public static final int hyperlink_dialog = 2130903099;
	public static final int include_done_button = 2130903100;
	public static final int include_edit_text = 2130903101;
	public static final int include_text_color_menus = 2130903102;
	public static final int include_text_style_menus = 2130903103;
	public static final int list_empty = 2130903104;
	public static final int one_line_progress = 2130903105;
	public static final int out_of_memory_activity = 2130903106;
	public static final int page_preview_layout = 2130903107;
	public static final int permission = 2130903108;
	public static final int permission_dialog = 2130903109;
	public static final int print_preview_layout = 2130903110;
	public static final int print_range_show = 2130903111;
	public static final int progress_dialog = 2130903112;
	public static final int recognizeview_main = 2130903113;
	public static final int resolve_list_item = 2130903114;
	public static final int save_as = 2130903115;
	public static final int save_as_dialog = 2130903116;
	public static final int scribblepad_layout = 2130903117;
	public static final int share = 2130903118;
	public static final int share_email_item = 2130903119;
	public static final int share_images_options = 2130903120;
	public static final int show_comment_dialog = 2130903121;
	public static final int show_layout_comment = 2130903122;
	public static final int show_layout_finder = 2130903123;
	public static final int show_layout_flow = 2130903124;
	public static final int show_layout_frontboard_content = 2130903125;
	/**
	 * The fifteen show_layout_ fields run from 2130903122 (comment) to 2130903136 (zoom_menu)
	 * without a break.
	 */
	public static final int show_layout_main = 2130903126;
	public static final int show_layout_note_viewer = 2130903127;
	public static final int show_layout_slideshow = 2130903128;
	public static final int show_layout_slideshow_client = 2130903129;
	public static final int show_layout_slideshow_controls = 2130903130;
	public static final int show_layout_slideshow_controls_content = 2130903131;
	public static final int show_layout_slideshow_dialog = 2130903132;
	public static final int show_layout_slideshow_ink_toolbar_content = 2130903133;
	public static final int show_layout_slideshow_laser_toolbar_content = 2130903134;
	public static final int show_layout_slideshow_screen = 2130903135;
	public static final int show_layout_zoom_menu = 2130903136;
	public static final int show_note_dialog = 2130903137;
	public static final int show_print_range = 2130903138;
	public static final int show_viewer_layout = 2130903139;
	public static final int stat_updater_notification = 2130903140;
	public static final int textedit_dialog = 2130903141;
	/**
	 * The fifteen tfp_ fields run from 2130903142 to 2130903156 without a break.
	 */
	public static final int tfp_annot_tools = 2130903142;
	public static final int tfp_bookmark_row = 2130903143;
	public static final int tfp_bookmarks = 2130903144;
	public static final int tfp_comment_row = 2130903145;
	public static final int tfp_comments = 2130903146;
	public static final int tfp_edit_text_box_dialog = 2130903147;
	public static final int tfp_flating_annot_tools = 2130903148;
	public static final int tfp_font_size = 2130903149;
	public static final int tfp_go_to_page = 2130903150;
	public static final int tfp_list_status = 2130903151;
	public static final int tfp_note_dialog_edit_text = 2130903152;
	public static final int tfp_page_range = 2130903153;
	public static final int tfp_password = 2130903154;
	public static final int tfp_render = 2130903155;
	public static final int tfp_search = 2130903156;
	public static final int touch_span_activity = 2130903157;
	public static final int tts = 2130903158;
	public static final int two_line_progress = 2130903159;
	public static final int write_finder_view = 2130903160;
	public static final int write_goto_layout = 2130903161;
	public static final int write_memo_dialog = 2130903162;
	/**
	 * This is the last field and holds the highest value, 2130903163.
	 */
	public static final int write_viewer_layout = 2130903163;
}
