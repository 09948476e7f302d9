/*
 * Maps each view name the program uses to a fixed int through public static final fields set from
 * literals, and holds nothing else: no methods, no mutable state and no required call order. Every
 * field is a compile-time constant, so javac copies the number itself into any class that reads
 * it, and a changed value reaches such a class only after that class is recompiled. The same
 * property lets these fields serve as case labels in a switch. Every value lies between 2131492864
 * and 2131493594, a span of 730, and numeric order does not follow the order in which the fields
 * are written.
 */
package com.lordedor.office.pdf;

/**
 * The class is final and declares no constructor, so it cannot be extended but still gets Java's
 * implicit public no-argument constructor. An instance would carry no state, so all use goes
 * through the static fields.
 */
public final class R$id {
    /**
     * Field order has no effect on any value. CheckBox01 is written first, yet its 2131493215 sits
     * in the middle of the range, while the smallest value, 2131492864, belongs to about_link on
     * the next line.
     */
    public static final int CheckBox01 = 2131493215;
    /**
     * The seven about_link values are consecutive from 2131492864 to 2131492870, but sorted by
     * value they read about_link, about, help (2131492866), support (2131492867), terms
     * (2131492868), privacy (2131492869) and acknowledgement (2131492870), which is not the
     * written order.
     */
    public static final int about_link = 2131492864;
    public static final int about_link_about = 2131492865;
    public static final int about_link_acknowledgement = 2131492870;
    public static final int about_link_help = 2131492866;
    public static final int about_link_privacy = 2131492869;
    public static final int about_link_support = 2131492867;
    public static final int about_link_terms = 2131492868;
    public static final int accept = 2131493280;
    public static final int action_discard = 2131493555;
    public static final int actionbar = 2131493151;
    public static final int actionbar_done = 2131493302;
    /**
     * activate_desc, activate_now and activate_later hold 2131493152, 2131493153 and 2131493154,
     * directly after actionbar's 2131493151. By value, now therefore comes before later, even
     * though later is written first.
     */
    public static final int activate_desc = 2131493152;
    public static final int activate_later = 2131493154;
    public static final int activate_now = 2131493153;
    /**
     * app_icon 2131493335, title 2131493336, message 2131493337, button 2131493338 and
     * permission_list 2131493339 form one gap-free run, although the five fields are written far
     * apart.
     */
    public static final int app_icon = 2131493335;
    /**
     * background 2131493143 and foreground 2131493144 close a run that starts at multiply
     * 2131493137 and srcIn 2131493138 and goes through bottom, left, right and top at 2131493139
     * to 2131493142.
     */
    public static final int background = 2131493143;
    public static final int bottom = 2131493139;
    /**
     * The six text-style buttons hold consecutive values, bold 2131493317, italic 2131493318,
     * underline 2131493319, strike_through 2131493320, superscript 2131493321 and subscript
     * 2131493322, so superscript sits one below subscript although it is written after it.
     */
    public static final int btn_bold = 2131493317;
    public static final int btn_choose = 2131493234;
    public static final int btn_choose_frame = 2131493233;
    public static final int btn_clear_text = 2131493305;
    /**
     * btn_pen_style_layout is 2131493261, and the default, sign and highlighter pen buttons follow
     * at 2131493262, 2131493263 and 2131493264. The three pen buttons are therefore consecutive
     * and start one above their layout.
     */
    public static final int btn_default_pen = 2131493262;
    /**
     * left_1 through left_4 hold 2131493257 to 2131493260, so left_n equals left_1 plus n minus 1;
     * for example left_3 is 2131493257 + 2 = 2131493259. The dialog's id_msg_dialog_4buttons is
     * 2131493256, one below left_1.
     */
    public static final int btn_dialog_4_buttons_left_1 = 2131493257;
    public static final int btn_dialog_4_buttons_left_2 = 2131493258;
    public static final int btn_dialog_4_buttons_left_3 = 2131493259;
    public static final int btn_dialog_4_buttons_left_4 = 2131493260;
    public static final int btn_highlighter_pen = 2131493264;
    public static final int btn_italic = 2131493318;
    public static final int btn_pen_style_layout = 2131493261;
    /**
     * The save-as controls fill 2131493357 to 2131493365 without gaps: file_name_label,
     * file_name_enter_text, file_type, file_type_label, extensions_radio_group, file_save_to_label
     * and btn_save_to, then cancel at 2131493364 and ok at 2131493365.
     */
    public static final int btn_save_as_cancel = 2131493364;
    public static final int btn_save_as_ok = 2131493365;
    public static final int btn_save_to = 2131493363;
    public static final int btn_sign_pen = 2131493263;
    public static final int btn_strike_through = 2131493320;
    public static final int btn_subscript = 2131493322;
    public static final int btn_superscript = 2131493321;
    public static final int btn_underline = 2131493319;
    public static final int button = 2131493338;
    /**
     * The calc_act values form two runs. The first goes from update_preferences 2131493031 through
     * help 2131493042; the second goes undo 2131493062, redo 2131493063, save 2131493064,
     * cell_input 2131493065, comment 2131493066 and free_draw 2131493067. set_comment_text stands
     * alone at 2131493056, just below the calc_menu entries at 2131493057 to 2131493061.
     */
    public static final int calc_act_cell_input = 2131493065;
    public static final int calc_act_comment = 2131493066;
    public static final int calc_act_copy_to_clipboard = 2131493039;
    public static final int calc_act_free_draw = 2131493067;
    public static final int calc_act_freeze_panes = 2131493040;
    public static final int calc_act_help = 2131493042;
    public static final int calc_act_move_selection = 2131493033;
    public static final int calc_act_redo = 2131493063;
    public static final int calc_act_save = 2131493064;
    public static final int calc_act_scroll_view = 2131493032;
    public static final int calc_act_set_comment_text = 2131493056;
    public static final int calc_act_shared_cell = 2131493036;
    public static final int calc_act_shared_shape = 2131493038;
    public static final int calc_act_shared_sheet = 2131493037;
    public static final int calc_act_show_hide_all_comments = 2131493041;
    public static final int calc_act_undo = 2131493062;
    public static final int calc_act_update_preferences = 2131493031;
    public static final int calc_act_zoom_in = 2131493034;
    public static final int calc_act_zoom_out = 2131493035;
    /**
     * calc_actionbar_title is 2131493157 and subtitle 2131493158, so subtitle is one above title
     * though written before it. The run continues without gaps through the auto-filter list,
     * keyboard, window, finder and view entries up to calc_book_overlayer at 2131493167.
     */
    public static final int calc_actionbar_dropdown_title = 2131493155;
    public static final int calc_actionbar_spinner_main = 2131493156;
    public static final int calc_actionbar_subtitle = 2131493158;
    public static final int calc_actionbar_title = 2131493157;
    /**
     * The five calc_actionmode values run 2131493489 to 2131493493 in the order copy, share,
     * freeze, comment, edit. The write_actionmode set is separate, at 2131493512 to 2131493516.
     */
    public static final int calc_actionmode_comment = 2131493492;
    public static final int calc_actionmode_copy = 2131493489;
    public static final int calc_actionmode_edit = 2131493493;
    public static final int calc_actionmode_freeze = 2131493491;
    public static final int calc_actionmode_share = 2131493490;
    public static final int calc_auto_filter_listview = 2131493159;
    public static final int calc_book_overlayer = 2131493167;
    /**
     * The calc keyboard forms one gap-free run from calc_keybord_button_group at 2131493190 to
     * calc_btn_enter at 2131493213. Plus, minus, asterisk, slash, the two parentheses, colon,
     * semicolon, percent, apostrophe, period and comma take 2131493191 to 2131493202 in that
     * order.
     */
    public static final int calc_btn_apostrophe = 2131493200;
    public static final int calc_btn_asterisk = 2131493193;
    public static final int calc_btn_colon = 2131493197;
    public static final int calc_btn_comma = 2131493202;
    public static final int calc_btn_edit_done = 2131493228;
    public static final int calc_btn_enter = 2131493213;
    public static final int calc_btn_find_back = 2131493181;
    public static final int calc_btn_find_clear_input = 2131493178;
    public static final int calc_btn_find_icon = 2131493177;
    public static final int calc_btn_left_parenthesis = 2131493195;
    public static final int calc_btn_minus = 2131493192;
    /**
     * Digit keys 1 to 9 hold 2131493203 to 2131493211, so for them subtracting calc_btn_number_1
     * and adding 1 gives the digit, e.g. 2131493207 − 2131493203 + 1 = 5. calc_btn_number_0 is
     * 2131493212, one past 9 rather than one below 1, so the same arithmetic gives 10 for it.
     */
    public static final int calc_btn_number_0 = 2131493212;
    public static final int calc_btn_number_1 = 2131493203;
    public static final int calc_btn_number_2 = 2131493204;
    public static final int calc_btn_number_3 = 2131493205;
    public static final int calc_btn_number_4 = 2131493206;
    public static final int calc_btn_number_5 = 2131493207;
    public static final int calc_btn_number_6 = 2131493208;
    public static final int calc_btn_number_7 = 2131493209;
    public static final int calc_btn_number_8 = 2131493210;
    public static final int calc_btn_number_9 = 2131493211;
    public static final int calc_btn_percent_sign = 2131493199;
    public static final int calc_btn_period = 2131493201;
    public static final int calc_btn_plus = 2131493191;
    public static final int calc_btn_right_parenthesis = 2131493196;
    public static final int calc_btn_semicolon = 2131493198;
    public static final int calc_btn_slash = 2131493194;
    public static final int calc_chk_num_separator = 2131493173;
    public static final int calc_control_keyboard = 2131493160;
    public static final int calc_edit_box_panel = 2131493229;
    public static final int calc_field_rename_sheet = 2131493183;
    public static final int calc_field_title = 2131493230;
    /**
     * The find panel runs from calc_find_edit_box_panel 2131493175 through edit box 2131493176,
     * find icon 2131493177, clear button 2131493178, calc_func_list_view 2131493179, list panel
     * 2131493180 and back button 2131493181 to calc_find_list_view 2131493182. Each panel value is
     * therefore below the views named after it.
     */
    public static final int calc_find_edit_box = 2131493176;
    public static final int calc_find_edit_box_panel = 2131493175;
    public static final int calc_find_list_panel = 2131493180;
    public static final int calc_find_list_view = 2131493182;
    public static final int calc_finder = 2131493162;
    public static final int calc_func_list_view = 2131493179;
    public static final int calc_keybord_button_group = 2131493190;
    public static final int calc_label_preview = 2131493187;
    public static final int calc_label_seekbar = 2131493184;
    public static final int calc_main_view = 2131493164;
    public static final int calc_main_view_panel = 2131493163;
    /**
     * Most calc_menu entries fall between find at 2131493494 and the last print entry at
     * 2131493511. save_as_pdf, edit_mode, save_as, freeze_panes and one save entry sit apart at
     * 2131493057 to 2131493061. free_draw and integrated_send sit at 2131493070 and 2131493071,
     * just after calc_ui_free_draw 2131493068 and calc_options_menu_find 2131493069.
     */
    public static final int calc_menu_SesameSave = 2131493060;
    public static final int calc_menu_about = 2131493506;
    public static final int calc_menu_calc_print = 2131493508;
    public static final int calc_menu_edit = 2131493510;
    public static final int calc_menu_edit_mode = 2131493058;
    public static final int calc_menu_file = 2131493497;
    public static final int calc_menu_find = 2131493494;
    public static final int calc_menu_find_group = 2131493501;
    public static final int calc_menu_find_next = 2131493495;
    public static final int calc_menu_free_draw = 2131493070;
    public static final int calc_menu_freeze_panes = 2131493061;
    public static final int calc_menu_full_screen = 2131493504;
    public static final int calc_menu_goto = 2131493502;
    public static final int calc_menu_integrated_send = 2131493071;
    public static final int calc_menu_kitkat_calc_print = 2131493509;
    public static final int calc_menu_preferences = 2131493505;
    public static final int calc_menu_print = 2131493507;
    public static final int calc_menu_prop = 2131493500;
    public static final int calc_menu_samsung_print = 2131493511;
    public static final int calc_menu_save = 2131493498;
    public static final int calc_menu_save_as = 2131493059;
    public static final int calc_menu_save_as_pdf = 2131493057;
    public static final int calc_menu_send = 2131493499;
    public static final int calc_menu_unfreeze = 2131493496;
    public static final int calc_menu_zoom = 2131493503;
    public static final int calc_options_menu_find = 2131493069;
    /**
     * By value the row/column size dialog reads title 2131493220, size field 2131493221, then
     * message 2131493222. headerListView follows at 2131493223.
     */
    public static final int calc_row_column_size = 2131493221;
    public static final int calc_row_column_size_message = 2131493222;
    public static final int calc_row_column_size_title = 2131493220;
    public static final int calc_seekbar = 2131493185;
    public static final int calc_sheet_overlayer = 2131493166;
    public static final int calc_sheet_protection_password_check = 2131493226;
    public static final int calc_spin_charset = 2131493186;
    /**
     * The number-format controls run from calc_spin_symbol 2131493168 to calc_spin_time_type
     * 2131493174: decimal places 2131493169, negative numbers 2131493170, date type 2131493171,
     * fraction 2131493172 and the separator check box 2131493173. The check box therefore sits
     * between two spinners by value.
     */
    public static final int calc_spin_date_type = 2131493171;
    public static final int calc_spin_decimal_places = 2131493169;
    public static final int calc_spin_fraction = 2131493172;
    public static final int calc_spin_negative_nums = 2131493170;
    public static final int calc_spin_symbol = 2131493168;
    public static final int calc_spin_time_type = 2131493174;
    public static final int calc_surface_cover = 2131493165;
    public static final int calc_ui_free_draw = 2131493068;
    /**
     * In each print-range set the group value comes first and its options follow. Here that is
     * group 2131493217, all 2131493218 and current 2131493219; the show_ and unprefixed ui_ sets
     * add from_to, from_text and to_text after current.
     */
    public static final int calc_ui_print_range_all = 2131493218;
    public static final int calc_ui_print_range_current = 2131493219;
    public static final int calc_ui_print_range_group = 2131493217;
    public static final int calc_window = 2131493161;
    public static final int checkbox = 2131493231;
    public static final int choose_file_browse = 2131493235;
    /**
     * choose_file_filepath 2131493232 is one below btn_choose_frame and two below btn_choose. The
     * run continues through browse 2131493235 and filepath_text 2131493236 into the choose_folder
     * entries at 2131493237 to 2131493242, then the empty-state views at 2131493243 to 2131493246.
     */
    public static final int choose_file_filepath = 2131493232;
    public static final int choose_file_filepath_text = 2131493236;
    public static final int choose_folder_btn = 2131493239;
    public static final int choose_folder_desc = 2131493237;
    public static final int choose_folder_desc_divider = 2131493238;
    public static final int choose_folder_divider = 2131493240;
    public static final int choose_folder_list = 2131493241;
    public static final int choose_folder_list_empty = 2131493242;
    /**
     * chooser_foreground is 2131493307 and chooser_background 2131493308, the reverse of written
     * order. The colour radio entries follow at 2131493310 for foreground and 2131493311 for
     * background, while label_background 2131493312 comes before label_foreground 2131493313.
     */
    public static final int chooser_background = 2131493308;
    public static final int chooser_foreground = 2131493307;
    public static final int color_picker_radio_group = 2131493309;
    
    public static final int comment_dialog_text_edit = 2131493216;
    public static final int common_action_back = 2131493044;
    public static final int common_action_preview_attach = 2131492871;
   
    public static final int common_dummy_view = 2131492884;
    public static final int contextmenu_bar = 2131492885;
    
    
    /**
     * content_filelist_empty 2131493251 is one above content_filelist_list 2131493250. The
     * default_filelist_item entries take icon 2131493253, name 2131493254 and desc 2131493255,
     * with main_view between the two groups at 2131493252.
     */
    public static final int content_filelist_empty = 2131493251;
    public static final int content_filelist_list = 2131493250;
    /**
     * decline's 2131493279 sits directly below accept's 2131493280, although the two fields are
     * written far apart; closeness of values cannot be read from field order.
     */
    public static final int decline = 2131493279;
    public static final int default_filelist_item_desc = 2131493255;
    public static final int default_filelist_item_icon = 2131493253;
    public static final int default_filelist_item_name = 2131493254;
    public static final int dropbox_balloon_text_firstline = 2131492889;
    public static final int dropbox_balloon_text_secondline = 2131492890;
    public static final int dropbox_value_clear = 2131492891;
    public static final int edit_text = 2131493304;
    public static final int edit_text_frame = 2131493303;
    /**
     * The email chooser's values are consecutive from choose 2131493268 through photo 2131493269,
     * check 2131493270 and email 2131493271 to name 2131493272. By value, photo comes before the
     * check box, unlike the written order.
     */
    public static final int email_chooser_choose = 2131493268;
    public static final int email_chooser_item_check = 2131493270;
    public static final int email_chooser_item_email = 2131493271;
    public static final int email_chooser_item_name = 2131493272;
    public static final int email_chooser_item_photo = 2131493269;
    public static final int empty_image = 2131493245;
    public static final int empty_label = 2131493246;
    public static final int empty_message = 2131493244;
    public static final int empty_progress = 2131493243;
    public static final int empty_progress_message = 2131493323;
    public static final int enter_text = 2131493274;
    public static final int enter_text_layout = 2131493273;
    /**
     * label_oom_err_msg, err_oom_ok_button and err_oom_kill_button hold 2131493327, 2131493328 and
     * 2131493329. The plain error dialog's label_err_msg 2131493276 and err_ok_button 2131493277
     * form a separate pair with the same message-then-button order.
     */
    public static final int err_ok_button = 2131493277;
    public static final int err_oom_kill_button = 2131493329;
    public static final int err_oom_ok_button = 2131493328;
    public static final int eula_content = 2131493278;
    public static final int extensions_radio_group = 2131493361;
    public static final int family_spinner = 2131493315;
    public static final int field_input = 2131493267;
    public static final int file_extension = 2131493275;
    /**
     * The file_menu entries fill 2131493106 to 2131493131 with no gaps. The view modes are grid
     * 2131493124, list 2131493125 and thumbnail 2131493126, and new_folder at the bottom of the
     * run is 21 below new at 2131493127.
     */
    public static final int file_menu_allcheck = 2131493123;
    public static final int file_menu_check = 2131493122;
    public static final int file_menu_choose_online = 2131493130;
    public static final int file_menu_copy = 2131493110;
    public static final int file_menu_copy_to_clipboard = 2131493131;
    public static final int file_menu_delete = 2131493117;
    public static final int file_menu_delete_all = 2131493118;
    public static final int file_menu_deselect_all = 2131493121;
    public static final int file_menu_download = 2131493116;
    public static final int file_menu_exit = 2131493128;
    public static final int file_menu_link_share = 2131493113;
    public static final int file_menu_more = 2131493129;
    public static final int file_menu_move = 2131493111;
    public static final int file_menu_new = 2131493127;
    public static final int file_menu_new_folder = 2131493106;
    public static final int file_menu_refresh = 2131493107;
    public static final int file_menu_rename = 2131493109;
    public static final int file_menu_select_all = 2131493120;
    public static final int file_menu_send = 2131493112;
    public static final int file_menu_share = 2131493119;
    public static final int file_menu_sort = 2131493108;
    public static final int file_menu_upload = 2131493114;
    public static final int file_menu_upload_here = 2131493115;
    public static final int file_menu_viewmode_grid = 2131493124;
    public static final int file_menu_viewmode_list = 2131493125;
    public static final int file_menu_viewmode_thumbnail = 2131493126;
    public static final int file_name_enter_text = 2131493358;
    public static final int file_name_label = 2131493357;
    public static final int file_save_to_label = 2131493362;
    public static final int file_type = 2131493359;
    public static final int file_type_label = 2131493360;
    public static final int fileprop_key = 2131493281;
    public static final int fileprop_value = 2131493282;
    /**
     * The findview entries run 2131492872 to 2131492881: find field, replace field, button bar,
     * option button, replace button, previous 2131492877, next 2131492878, message, then option_1
     * and option_2. Previous is one below next.
     */
    public static final int findview_buttons = 2131492874;
    public static final int findview_find_textview = 2131492872;
    public static final int findview_message = 2131492879;
    public static final int findview_next_btn = 2131492878;
    public static final int findview_option_1 = 2131492880;
    public static final int findview_option_2 = 2131492881;
    public static final int findview_option_btn = 2131492875;
    public static final int findview_prev_btn = 2131492877;
    public static final int findview_replace_btn = 2131492876;
    public static final int findview_replace_textview = 2131492873;
    public static final int foreground = 2131493144;
    public static final int format_toolbar = 2131492886;
    public static final int format_toolbar_button = 2131492887;
    public static final int frame_preview_page_image = 2131493331;
    /**
     * The freedraw entries run 2131493528 to 2131493536 in the order undo, redo, pen, move,
     * eraser, erase-all, detect-shape, previous, next. The fs_freedraw undo and redo buttons are a
     * separate pair at 2131493054 and 2131493055, with undo again one below redo.
     */
    public static final int freedrawdetectshape = 2131493534;
    public static final int freedraweraser = 2131493532;
    public static final int freedraweraserall = 2131493533;
    public static final int freedrawmove = 2131493531;
    public static final int freedrawnext = 2131493536;
    public static final int freedrawpen = 2131493530;
    public static final int freedrawprevious = 2131493535;
    public static final int freedrawredo = 2131493529;
    public static final int freedrawundo = 2131493528;
    public static final int fs_freedraw_imgbtn_redo = 2131493055;
    public static final int fs_freedraw_imgbtn_undo = 2131493054;
    public static final int gestureresult = 2131493353;
    
    
    
    /**
     * Each action-bar group value sits just before its items. group_actionbar_find 2131493517 is
     * followed by menu_find_prev 2131493518 and menu_find_next 2131493519, and
     * group_actionbar_edit 2131493520 by the undo through editor_download entries at 2131493521 to
     * 2131493527.
     */
    public static final int group_actionbar_edit = 2131493520;
    public static final int group_actionbar_find = 2131493517;
    /**
     * The viewer's layout entries run 2131493284 to 2131493297. They go from the frame through the
     * find panel, top panel, title bar, bottom panel, page label and seekbar to the password
     * field, with label_additional at 2131493296 inside the run.
     */
    public static final int lordedor_viewer = 2131493285;
    public static final int lordedor_viewer_bottom_panel = 2131493293;
    public static final int lordedor_viewer_button_find_finish = 2131493287;
    public static final int lordedor_viewer_button_find_next = 2131493290;
    public static final int lordedor_viewer_button_find_prev = 2131493289;
    public static final int lordedor_viewer_current_page = 2131493294;
    public static final int lordedor_viewer_edit_find = 2131493288;
    public static final int lordedor_viewer_find_panel = 2131493286;
    public static final int lordedor_viewer_frame = 2131493284;
    /**
     * The viewer's menu entries span 2131493537 (zoom_out) to 2131493554 (about).
     * menu_default_group at 2131493545 falls inside that span, between content_attachment
     * 2131493544 and zoom 2131493546.
     */
    public static final int lordedor_viewer_menu_about = 2131493554;
    public static final int lordedor_viewer_menu_add_bookmark = 2131493549;
    public static final int lordedor_viewer_menu_content_attachment = 2131493544;
    public static final int lordedor_viewer_menu_find = 2131493548;
    public static final int lordedor_viewer_menu_help = 2131493553;
    public static final int lordedor_viewer_menu_preference = 2131493551;
    public static final int lordedor_viewer_menu_print = 2131493547;
    public static final int lordedor_viewer_menu_properties = 2131493552;
    public static final int lordedor_viewer_menu_save_as = 2131493550;
    public static final int lordedor_viewer_menu_search = 2131493539;
    public static final int lordedor_viewer_menu_search_next = 2131493541;
    public static final int lordedor_viewer_menu_search_prev = 2131493540;
    public static final int lordedor_viewer_menu_send = 2131493542;
    public static final int lordedor_viewer_menu_send_dropbox = 2131493543;
    public static final int lordedor_viewer_menu_zoom = 2131493546;
    public static final int lordedor_viewer_menu_zoom_in = 2131493538;
    public static final int lordedor_viewer_menu_zoom_out = 2131493537;
    public static final int lordedor_viewer_password_dialog_edit = 2131493297;
    public static final int lordedor_viewer_seekbar = 2131493295;
    public static final int lordedor_viewer_title_bar = 2131493292;
    public static final int lordedor_viewer_top_panel = 2131493291;
    /**
     * headerListView 2131493223 and mainListView 2131493225 bracket password_view at 2131493224,
     * so the two list views are not adjacent.
     */
    public static final int headerListView = 2131493223;
    /**
     * The hyperlink dialog takes 2131493298 to 2131493301 in the order text label, text edit, URL
     * label, URL text, so each label is one below its field.
     */
    public static final int hyperlink_text_edit = 2131493299;
    public static final int hyperlink_text_label = 2131493298;
    public static final int hyperlink_url_label = 2131493300;
    public static final int hyperlink_url_text = 2131493301;
    public static final int id_msg_dialog_4buttons = 2131493256;
   
    /**
     * The five id_tag values are consecutive, 2131493132 for position through 2131493136 for
     * template, in the order position, sortby, filtertype, viewholder, template.
     */
    public static final int id_tag_filtertype = 2131493134;
    public static final int id_tag_position = 2131493132;
    public static final int id_tag_sortby = 2131493133;
    public static final int id_tag_template = 2131493136;
    public static final int id_tag_viewholder = 2131493135;
    public static final int input_button = 2131493227;
    public static final int install_state_text = 2131493349;
    public static final int label_additional = 2131493296;
    public static final int label_background = 2131493312;
    public static final int label_color = 2131493306;
    public static final int label_copyright = 2131493150;
    public static final int label_err_msg = 2131493276;
    public static final int label_foreground = 2131493313;
    public static final int label_input_msg = 2131493266;
    public static final int label_main_layout = 2131493188;
    public static final int label_oom_err_msg = 2131493327;
    /**
     * label_product 2131493146, label_version 2131493147, label_serial 2131493148, links
     * 2131493149 and label_copyright 2131493150 are consecutive, directly after main_content at
     * 2131493145.
     */
    public static final int label_product = 2131493146;
    public static final int label_scroll = 2131493189;
    public static final int label_serial = 2131493148;
    public static final int label_text_style = 2131493467;
    public static final int label_version = 2131493147;
    public static final int left = 2131493140;
    public static final int license_text = 2131493350;
    public static final int links = 2131493149;
    public static final int list_item_desc = 2131493249;
    public static final int list_item_icon = 2131493247;
    public static final int list_item_title = 2131493248;
    public static final int list_preset_colors = 2131493265;
    public static final int mainListView = 2131493225;
    public static final int main_content = 2131493145;
    public static final int main_frame = 2131493462;
    public static final int main_view = 2131493252;
    /**
     * memo_text_edit 2131493479 lies between memo_left_button 2131493478 and memo_right_button
     * 2131493480, so by value they read left, text, right.
     */
    public static final int memo_left_button = 2131493478;
    public static final int memo_right_button = 2131493480;
    public static final int memo_text_edit = 2131493479;
    public static final int menu_about = 2131493087;
    public static final int menu_cancel = 2131493103;
    public static final int menu_default_group = 2131493545;
    public static final int menu_delete = 2131493097;
    public static final int menu_delete_all = 2131493098;
    public static final int menu_editor_download = 2131493527;
    public static final int menu_extra_action_1 = 2131492882;
    public static final int menu_extra_action_2 = 2131492883;
    public static final int menu_find = 2131493096;
    public static final int menu_find_next = 2131493519;
    public static final int menu_find_prev = 2131493518;
    public static final int menu_font_download = 2131493094;
    public static final int menu_font_downloaded = 2131493095;
    public static final int menu_freedraw = 2131493525;
    public static final int menu_help = 2131493105;
    public static final int menu_logout = 2131493104;
    /**
     * menu_new is 2131493088, and its five choices follow at 2131493089 to 2131493093 in the order
     * write, calc, show, hwp, template. The written order, calc, hwp, show, template, write,
     * differs. The menu_ run from menu_preference 2131493085 ends with menu_help at 2131493105,
     * one below file_menu_new_folder.
     */
    public static final int menu_new = 2131493088;
    public static final int menu_new_calc = 2131493090;
    public static final int menu_new_hwp = 2131493092;
    public static final int menu_new_show = 2131493091;
    public static final int menu_new_template = 2131493093;
    public static final int menu_new_write = 2131493089;
    public static final int menu_preference = 2131493085;
    public static final int menu_redo = 2131493522;
    public static final int menu_save = 2131493523;
    public static final int menu_save_as = 2131493524;
    public static final int menu_send = 2131493526;
    public static final int menu_template_delete_mode = 2131493099;
    public static final int menu_template_delete_mode_exit = 2131493100;
    public static final int menu_template_download = 2131493102;
    public static final int menu_template_mode = 2131493101;
    public static final int menu_undo = 2131493521;
    public static final int menu_update = 2131493086;
    public static final int message = 2131493337;
    public static final int mi_format = 2131493043;
    public static final int multiply = 2131493137;
    public static final int name = 2131493324;
    public static final int name_and_size = 2131493314;
    public static final int note_dialog_text_edit = 2131493402;
    /**
     * notepad_action_line_size is 2131493013, with increase at 2131493014 and decrease at
     * 2131493015, the opposite of their written order. The sp_act_freedraw thickness entries
     * repeat that layout at 2131493050 to 2131493052.
     */
    public static final int notepad_action_delete = 2131493017;
    public static final int notepad_action_delete_all = 2131493018;
    public static final int notepad_action_exit = 2131493019;
    public static final int notepad_action_highlighter = 2131493012;
    public static final int notepad_action_line_color = 2131493016;
    public static final int notepad_action_line_size = 2131493013;
    public static final int notepad_action_line_size_decrease = 2131493015;
    public static final int notepad_action_line_size_increase = 2131493014;
    public static final int notepad_action_pen = 2131493010;
    public static final int notepad_action_pen_group = 2131493009;
    public static final int notepad_action_pen_img = 2131493020;
    public static final int notepad_action_pen_menu = 2131493008;
    public static final int notepad_action_signpen = 2131493011;
    /**
     * notepad_pen_color_prev 2131493394, pen 2131493395, eraser 2131493396, eraser_all 2131493397
     * and exit 2131493398 are consecutive. The laser pen and laser exit entries continue directly
     * at 2131493399 and 2131493400.
     */
    public static final int notepad_eraser = 2131493396;
    public static final int notepad_eraser_all = 2131493397;
    public static final int notepad_exit = 2131493398;
    public static final int notepad_pen = 2131493395;
    public static final int notepad_pen_color_prev = 2131493394;
    public static final int password_view = 2131493224;
    public static final int permission_list = 2131493339;
    public static final int popup_checkbox = 2131493283;
    public static final int preview_container = 2131493463;
    /**
     * The preview views run preview_page_view 2131493330, frame_preview_page_image 2131493331,
     * preview_page_image 2131493332 and preview_page_number 2131493333, so the frame is one below
     * the image it is named after.
     */
    public static final int preview_page_image = 2131493332;
    public static final int preview_page_number = 2131493333;
    public static final int preview_page_view = 2131493330;
    public static final int preview_text = 2131493464;
    /**
     * print_preview_view 2131493340 comes before its left button 2131493341 and right button
     * 2131493342. The ui_print_range group follows directly at 2131493343.
     */
    public static final int print_preview_left_btn = 2131493341;
    public static final int print_preview_right_btn = 2131493342;
    public static final int print_preview_view = 2131493340;
    public static final int progress_bar = 2131493351;
    /**
     * Each progress bar is one below its text: progressbar 2131493325 and progresstext 2131493326,
     * progressbar1 2131493472 and progresstext1 2131493473, progressbar2 2131493474 and
     * progresstext2 2131493475.
     */
    public static final int progressbar = 2131493325;
    public static final int progressbar1 = 2131493472;
    public static final int progressbar2 = 2131493474;
    public static final int progresstext = 2131493326;
    public static final int progresstext1 = 2131493473;
    public static final int progresstext2 = 2131493475;
    public static final int radio_background_color = 2131493311;
    public static final int radio_foreground_color = 2131493310;
    public static final int recogparents = 2131493352;
    /**
     * resolve_list_item icon, text1 and text2 are 2131493354, 2131493355 and 2131493356, directly
     * after gestureresult at 2131493353.
     */
    public static final int resolve_list_item_icon = 2131493354;
    public static final int resolve_list_item_text1 = 2131493355;
    public static final int resolve_list_item_text2 = 2131493356;
    public static final int right = 2131493141;
    public static final int rowTextView = 2131493214;
    public static final int scribble_actionbar = 2131493366;
    public static final int scribble_main_pad = 2131493367;
    /**
     * The scribblepad actions run 2131492892 to 2131492899 in the order fullscreen, done, exit,
     * format, fill colour, line colour, delete, switch input mode. The scribble actionbar and pad
     * are apart at 2131493366 and 2131493367.
     */
    public static final int scribblepad_action_delete = 2131492898;
    public static final int scribblepad_action_done = 2131492893;
    public static final int scribblepad_action_exit = 2131492894;
    public static final int scribblepad_action_fill_color = 2131492896;
    public static final int scribblepad_action_format = 2131492895;
    public static final int scribblepad_action_fullscreen = 2131492892;
    public static final int scribblepad_action_line_color = 2131492897;
    public static final int scribblepad_action_switch_input_mode = 2131492899;
    public static final int send_dropbox = 2131492888;
    public static final int send_dropbox_option_menu = 2131493556;
    /**
     * The share entries run 2131493368 to 2131493376: choose email, add email, email list,
     * message, share button, item email, item delete, then image type 2131493375 and quality
     * 2131493376. By value, choose comes before add.
     */
    public static final int share_add_email = 2131493369;
    public static final int share_btn = 2131493372;
    public static final int share_choose_email = 2131493368;
    public static final int share_email_item_delete = 2131493374;
    public static final int share_email_item_email = 2131493373;
    public static final int share_email_list = 2131493370;
    public static final int share_images_quality_spinner = 2131493376;
    public static final int share_images_type_spinner = 2131493375;
    public static final int share_message = 2131493371;
    /**
     * Most show_action values fill 2131492900 (about) to 2131492942 (text_copy) without gaps.
     * Undo, redo, the two shape-insert entries, touchspan, insert_comment, find_options_menu and
     * edit sit apart at 2131493023 to 2131493030.
     */
    public static final int show_action_about = 2131492900;
    public static final int show_action_copy = 2131492941;
    public static final int show_action_edit = 2131493030;
    public static final int show_action_find = 2131492932;
    public static final int show_action_find_options_menu = 2131493029;
    public static final int show_action_findreplace = 2131492933;
    public static final int show_action_format_slide_background = 2131492918;
    public static final int show_action_google_print = 2131492920;
    public static final int show_action_help = 2131492926;
    public static final int show_action_insert_comment = 2131493028;
    public static final int show_action_insert_shape_with_direct_drawing = 2131493025;
    public static final int show_action_insert_shape_with_direct_drawing_options_menu = 2131493027;
    public static final int show_action_open = 2131492901;
    public static final int show_action_page_scrolling = 2131492903;
    public static final int show_action_preferences = 2131492902;
    public static final int show_action_print = 2131492919;
    public static final int show_action_properties = 2131492904;
    public static final int show_action_redo = 2131493024;
    public static final int show_action_save = 2131492921;
    public static final int show_action_save_as = 2131492923;
    public static final int show_action_save_options_menu = 2131492922;
    public static final int show_action_send = 2131492905;
    public static final int show_action_sesame_save = 2131492924;
    public static final int show_action_share = 2131492938;
    public static final int show_action_share_slide = 2131492940;
    
    /**
     * By value the in-show controls go options menu 2131492908, menu_back 2131492909, prev
     * 2131492910, play 2131492911, next 2131492912, exit 2131492913, note 2131492914 and dual
     * 2131492915, so prev, play and next are adjacent.
     */
    public static final int show_action_slideshow = 2131492907;
    public static final int show_action_slideshow_dual = 2131492915;
    public static final int show_action_slideshow_exit = 2131492913;
    public static final int show_action_slideshow_laser_exit = 2131492931;
    public static final int show_action_slideshow_laser_pen = 2131492929;
    public static final int show_action_slideshow_laser_pen_color = 2131492930;
    public static final int show_action_slideshow_laser_toolbar = 2131492917;
    public static final int show_action_slideshow_menu = 2131492928;
    public static final int show_action_slideshow_menu_back = 2131492909;
    public static final int show_action_slideshow_next = 2131492912;
    public static final int show_action_slideshow_note = 2131492914;
    public static final int show_action_slideshow_options_menu = 2131492908;
    public static final int show_action_slideshow_pen = 2131492927;
    public static final int show_action_slideshow_play = 2131492911;
    public static final int show_action_slideshow_prev = 2131492910;
    public static final int show_action_slideshow_razer = 2131492916;
    public static final int show_action_switch_flow_mode = 2131492934;
    public static final int show_action_text_copy = 2131492942;
    public static final int show_action_text_move_caret = 2131492937;
    public static final int show_action_text_select_all = 2131492935;
    public static final int show_action_text_select_word = 2131492936;
    public static final int show_action_text_share = 2131492939;
    public static final int show_action_touchspan = 2131493026;
    public static final int show_action_undo = 2131493023;
    public static final int show_action_view_note = 2131492906;
    public static final int show_action_zoom = 2131492925;
    /**
     * show_comment_author 2131493377, date 2131493378, content_scroller 2131493379 and content
     * 2131493380 are consecutive, so the scroller is one below its content view. show_note_content
     * and show_note_ok continue at 2131493381 and 2131493382.
     */
    public static final int show_comment_author = 2131493377;
    public static final int show_comment_content = 2131493380;
    public static final int show_comment_content_scroller = 2131493379;
    public static final int show_comment_date = 2131493378;
    /**
     * Here the _stub value is one below its view: show_control_find_stub 2131493001 and
     * show_control_find 2131493002. The write_control pairs for zoom, find, goto and fullscreen
     * follow the same pattern at 2131493075 to 2131493082.
     */
    public static final int show_control_find = 2131493002;
    public static final int show_control_find_stub = 2131493001;
    
    public static final int show_drawable_dualview = 2131492968;
    public static final int show_drawable_native_slide_view = 2131492959;
    /**
     * show_drawer 2131492976 precedes show_drawerHandle 2131492977 and show_drawerContent
     * 2131492978, so the handle is one below the content although written after it.
     */
    public static final int show_drawer = 2131492976;
    public static final int show_drawerContent = 2131492978;
    public static final int show_drawerHandle = 2131492977;
    public static final int show_externalobject_view = 2131492982;
    public static final int show_hyperlink_view = 2131492981;
    
    public static final int show_note_content = 2131493381;
    public static final int show_note_ok = 2131493382;
    public static final int show_slides_handler_button = 2131492974;
    public static final int show_slideshow_menu_button = 2131492960;
    public static final int show_slideshow_menu_button_layout = 2131492961;
    public static final int show_slideshow_share_option_client_button = 2131493000;
    public static final int show_slideshow_share_option_server_button = 2131492999;
    public static final int show_ui_directdraw_panel = 2131492949;
    public static final int show_ui_flow = 2131492955;
    public static final int show_ui_flow_scroller = 2131492956;
    public static final int show_ui_flowview = 2131492954;
    public static final int show_ui_flowview_screen = 2131492969;
    public static final int show_ui_front_board = 2131492951;
    public static final int show_ui_front_board_content = 2131492953;
    public static final int show_ui_front_board_content_stub = 2131492985;
    public static final int show_ui_front_board_title = 2131492952;
    public static final int show_ui_inlinetext = 2131492946;
    public static final int show_ui_inlinetextflow = 2131492947;
    public static final int show_ui_main = 2131492943;
     public static final int show_ui_note_handler = 2131492975;
    /**
     * show_ui_print_range runs group 2131492991, all 2131492992, current 2131492993, from_to
     * 2131492994, from_text 2131492995 and to_text 2131492996. The unprefixed ui_print_range set
     * keeps the same order at 2131493343 to 2131493348.
     */
    public static final int show_ui_print_range_all = 2131492992;
    public static final int show_ui_print_range_current = 2131492993;
    public static final int show_ui_print_range_from_text = 2131492995;
    public static final int show_ui_print_range_from_to = 2131492994;
    public static final int show_ui_print_range_group = 2131492991;
    public static final int show_ui_print_range_to_text = 2131492996;
    public static final int show_ui_screen = 2131492944;
    public static final int show_ui_screen_scroller = 2131492948;
    public static final int show_ui_screen_share_client_view = 2131492997;
    public static final int show_ui_screen_share_client_view_stub = 2131492998;
    public static final int show_ui_scrollchild = 2131492945;
    public static final int show_ui_slide = 2131492972;
    public static final int show_ui_slide_noteview = 2131493021;
    public static final int show_ui_slide_noteview_layout = 2131493022;
    /**
     * The note view's controls run scroll view 2131492963, prev 2131492964, play 2131492965 and
     * next 2131492966 before show_ui_slide_show_note at 2131492967, so the note view is above its
     * own controls.
     */
    public static final int show_ui_slide_show = 2131492962;
    public static final int show_ui_slide_show_note = 2131492967;
    public static final int show_ui_slide_show_note_next = 2131492966;
    public static final int show_ui_slide_show_note_play = 2131492965;
    public static final int show_ui_slide_show_note_prev = 2131492964;
    public static final int show_ui_slide_show_note_scroll_view = 2131492963;
    public static final int show_ui_slide_show_slidesview = 2131492970;
    public static final int show_ui_slide_show_slidesview_scroller = 2131492971;
    
    /**
     * The start dialog's radio group 2131493003 is one below its two choices, from-beginning
     * 2131493004 and from-current 2131493005. The presenter switch comes next at 2131493006.
     */
    public static final int show_ui_slide_slideshow_dialog_frombeginning_radiobutton = 2131493004;
    public static final int show_ui_slide_slideshow_dialog_fromcurrent_radiobutton = 2131493005;
    public static final int show_ui_slide_slideshow_dialog_presenter_mode_switch = 2131493006;
    public static final int show_ui_slide_slideshow_dialog_radiobutton_group = 2131493003;
    /**
     * Unlike the show_control and write_control pairs, these show_ui stubs are one above their
     * view: slideshow 2131492983 and stub 2131492984, ink toolbar 2131492987 and 2131492988, laser
     * toolbar 2131492989 and 2131492990. slideshow_controls 2131492958 and its stub 2131492986 are
     * not adjacent.
     */
    public static final int show_ui_slideshow = 2131492983;
    public static final int show_ui_slideshow_controls = 2131492958;
    public static final int show_ui_slideshow_controls_stub = 2131492986;
    public static final int show_ui_slideshow_ink_toolbar_controls = 2131492987;
    public static final int show_ui_slideshow_ink_toolbar_controls_stub = 2131492988;
    public static final int show_ui_slideshow_laser_toolbar_controls = 2131492989;
    public static final int show_ui_slideshow_laser_toolbar_controls_stub = 2131492990;
    public static final int show_ui_slideshow_screen = 2131492979;
    public static final int show_ui_slideshow_screen_stub = 2131492980;
    public static final int show_ui_slideshow_stub = 2131492984;
    public static final int show_ui_slidesview = 2131492957;
    public static final int show_ui_slidesview_scroller = 2131492973;
    public static final int show_ui_zoom_controls = 2131492950;
    public static final int size_spinner = 2131493316;
    public static final int slide_laser_pointer_item = 2131493487;
    public static final int slide_preview_color_item = 2131493488;
    /**
     * The slideshow toolbar runs 2131493383 to 2131493393: menu back, divider, prev, next,
     * divider1, note, pen, laser toolbar, razer, presenter, exit. The two dividers sit at
     * 2131493384 and 2131493387 between the button groups.
     */
    public static final int slideshow_divider = 2131493384;
    public static final int slideshow_divider1 = 2131493387;
    public static final int slideshow_exit = 2131493393;
    public static final int slideshow_laser_exit = 2131493400;
    public static final int slideshow_laser_pen = 2131493399;
    public static final int slideshow_laser_pen_preview = 2131493007;
    public static final int slideshow_laser_toolbar = 2131493390;
    public static final int slideshow_menu_back = 2131493383;
    public static final int slideshow_next = 2131493386;
    public static final int slideshow_note = 2131493388;
    public static final int slideshow_pen = 2131493389;
    public static final int slideshow_presenter = 2131493392;
    public static final int slideshow_prev = 2131493385;
    public static final int slideshow_razer = 2131493391;
    /**
     * sp_act_freedraw_pen 2131493045, signpen 2131493046 and highlighter 2131493047 come before
     * their style group 2131493048. By contrast, notepad_action_pen_group 2131493009 comes before
     * its pens at 2131493010 to 2131493012.
     */
    public static final int sp_act_freedraw_highlighter = 2131493047;
    public static final int sp_act_freedraw_line_color = 2131493049;
    public static final int sp_act_freedraw_line_thickness = 2131493050;
    public static final int sp_act_freedraw_line_thickness_decrease = 2131493051;
    public static final int sp_act_freedraw_line_thickness_increase = 2131493052;
    public static final int sp_act_freedraw_pen = 2131493045;
    public static final int sp_act_freedraw_pen_style_group = 2131493048;
    public static final int sp_act_freedraw_perview = 2131493053;
    public static final int sp_act_freedraw_signpen = 2131493046;
    public static final int speed_scroll_view = 2131493334;
    public static final int srcIn = 2131493138;
    /**
     * stat_icon 2131493403, stat_rate 2131493404, stat_title 2131493405 and stat_progressbar
     * 2131493406 are consecutive, so rate sits between icon and title by value.
     */
    public static final int stat_icon = 2131493403;
    public static final int stat_progressbar = 2131493406;
    public static final int stat_rate = 2131493404;
    public static final int stat_title = 2131493405;
    public static final int text_color_toolbar = 2131493468;
    public static final int text_style_toolbar = 2131493466;
    public static final int textedit_done = 2131493408;
    public static final int textedit_edit = 2131493407;
    public static final int tfp_all_pages_btn = 2131493431;
    public static final int tfp_annot_tools = 2131493459;
    public static final int tfp_arrow_down_btn = 2131493424;
    public static final int tfp_background = 2131493409;
    /**
     * The landscape bookmark panel takes 2131493442 to 2131493444 (panel, close button, list). The
     * portrait one takes 2131493447 to 2131493450, with its title at 2131493448 before the close
     * button.
     */
    public static final int tfp_bookmarks_land = 2131493442;
    public static final int tfp_bookmarks_list_land = 2131493444;
    public static final int tfp_bookmarks_list_port = 2131493450;
    public static final int tfp_bookmarks_port = 2131493447;
    public static final int tfp_bookmarks_port_title = 2131493448;
    public static final int tfp_bottom = 2131493446;
    public static final int tfp_btn_annot_close = 2131493416;
    public static final int tfp_btn_bookmarks_close_land = 2131493443;
    public static final int tfp_btn_bookmarks_close_port = 2131493449;
    public static final int tfp_btn_down = 2131493458;
    /**
     * The six tfp_btn_draw values run from rectangle 2131493410 to textbox 2131493415 in the order
     * rectangle, oval, line, arrow, freehand, textbox. Each matching tfp_menu_draw entry is
     * exactly 151 higher, e.g. arrow 2131493413 + 151 = 2131493564, but no field ties the two sets
     * together.
     */
    public static final int tfp_btn_draw_arrow = 2131493413;
    public static final int tfp_btn_draw_freehand = 2131493414;
    public static final int tfp_btn_draw_line = 2131493412;
    public static final int tfp_btn_draw_oval = 2131493411;
    public static final int tfp_btn_draw_rectangle = 2131493410;
    public static final int tfp_btn_draw_textbox = 2131493415;
    /**
     * tfp_btn_left, right, up and down are 2131493455, 2131493456, 2131493457 and 2131493458, so
     * left and right precede up and down by value.
     */
    public static final int tfp_btn_left = 2131493455;
    public static final int tfp_btn_right = 2131493456;
    public static final int tfp_btn_speak_now = 2131493461;
    public static final int tfp_btn_up = 2131493457;
    public static final int tfp_current_page_btn = 2131493432;
    public static final int tfp_details = 2131493420;
    public static final int tfp_edit_search = 2131493460;
    public static final int tfp_edit_text_box_dialog = 2131493421;
    public static final int tfp_gallery_land = 2131493440;
    public static final int tfp_gallery_port = 2131493452;
    public static final int tfp_icon = 2131493417;
    public static final int tfp_land_thumb_background_shadow = 2131493451;
    /**
     * The tfp_menu values span color 2131493557 to about_viewer 2131493592, just above
     * action_discard 2131493555 and send_dropbox_option_menu 2131493556.
     */
    public static final int tfp_menu_about = 2131493591;
    public static final int tfp_menu_about_viewer = 2131493592;
    public static final int tfp_menu_bookmarks = 2131493588;
    public static final int tfp_menu_cancel = 2131493559;
    public static final int tfp_menu_color = 2131493557;
    public static final int tfp_menu_comments = 2131493567;
    public static final int tfp_menu_continuous_view = 2131493582;
    public static final int tfp_menu_draw_arrow = 2131493564;
    public static final int tfp_menu_draw_freehand = 2131493565;
    public static final int tfp_menu_draw_line = 2131493563;
    public static final int tfp_menu_draw_oval = 2131493562;
    public static final int tfp_menu_draw_rectangle = 2131493561;
    public static final int tfp_menu_draw_textbox = 2131493566;
    public static final int tfp_menu_edit = 2131493560;
    public static final int tfp_menu_go_to_page = 2131493587;
    public static final int tfp_menu_help = 2131493590;
    /**
     * tfp_menu_show_comments is 2131493579 and hide 2131493580. The layout entry follows at
     * 2131493581, with continuous view, horizontal and vertical page scrolling at 2131493582 to
     * 2131493584.
     */
    public static final int tfp_menu_hide_comments = 2131493580;
    public static final int tfp_menu_horz_page_scrolling = 2131493583;
    public static final int tfp_menu_layout = 2131493581;
    public static final int tfp_menu_original_view = 2131493585;
    public static final int tfp_menu_print = 2131493589;
    public static final int tfp_menu_properties = 2131493577;
    public static final int tfp_menu_reflow_view = 2131493586;
    public static final int tfp_menu_save = 2131493571;
    public static final int tfp_menu_save_as = 2131493572;
    public static final int tfp_menu_save_to_local_folder = 2131493574;
    public static final int tfp_menu_save_to_seltatec_online = 2131493573;
    public static final int tfp_menu_search = 2131493568;
    public static final int tfp_menu_search_next = 2131493570;
    public static final int tfp_menu_search_prev = 2131493569;
    public static final int tfp_menu_send = 2131493575;
    public static final int tfp_menu_send_dropbox = 2131493576;
    public static final int tfp_menu_show_comments = 2131493579;
    public static final int tfp_menu_thickness = 2131493558;
    public static final int tfp_menu_vert_page_scrolling = 2131493584;
    public static final int tfp_menu_zoom = 2131493578;
    public static final int tfp_name = 2131493418;
    public static final int tfp_note_dialog_edit_text = 2131493430;
    public static final int tfp_page_edit = 2131493426;
    /**
     * The page-range controls run all pages 2131493431, current page 2131493432, from button
     * 2131493433, from field 2131493434, to label 2131493435 and to field 2131493436. The password
     * label and field continue at 2131493437 and 2131493438.
     */
    public static final int tfp_page_from_btn = 2131493433;
    public static final int tfp_page_from_edit = 2131493434;
    public static final int tfp_page_label = 2131493425;
    public static final int tfp_page_to_edit = 2131493436;
    public static final int tfp_page_to_text = 2131493435;
    public static final int tfp_password_edit = 2131493438;
    public static final int tfp_password_label = 2131493437;
    public static final int tfp_pdf_scroll_view = 2131493453;
    public static final int tfp_port_thumb_background_shadow = 2131493454;
    public static final int tfp_render_view = 2131493445;
    public static final int tfp_right = 2131493441;
    public static final int tfp_size_edit = 2131493423;
    public static final int tfp_size_label = 2131493422;
    /**
     * tfp_status_progress 2131493427, title 2131493428 and subtitle 2131493429 are consecutive
     * with the progress view first. They follow the page label 2131493425 and page field
     * 2131493426.
     */
    public static final int tfp_status_progress = 2131493427;
    public static final int tfp_status_subtitle = 2131493429;
    public static final int tfp_status_title = 2131493428;
    public static final int tfp_title = 2131493419;
    public static final int tfp_top_dummy = 2131493439;
    public static final int title = 2131493336;
    public static final int tool_scroll_view = 2131493465;
    public static final int top = 2131493142;
    public static final int tts_play = 2131493470;
    public static final int tts_progress = 2131493469;
    public static final int tts_stop = 2131493471;
    public static final int ui_print_range_all = 2131493344;
    public static final int ui_print_range_current = 2131493345;
    public static final int ui_print_range_from_text = 2131493347;
    public static final int ui_print_range_from_to = 2131493346;
    public static final int ui_print_range_group = 2131493343;
    public static final int ui_print_range_to_text = 2131493348;
    /**
     * write_actionmode runs copy 2131493512, share 2131493513, new_comment 2131493514, comment
     * 2131493515 and tts 2131493516, so new_comment is one below comment.
     */
    public static final int write_actionmode_comment = 2131493515;
    public static final int write_actionmode_copy = 2131493512;
    public static final int write_actionmode_new_comment = 2131493514;
    public static final int write_actionmode_share = 2131493513;
    public static final int write_actionmode_tts = 2131493516;
    /**
     * write_control_rootview 2131493072 starts the run, and the two containers follow at
     * 2131493073 and 2131493074. After the four stub pairs come thumbnail 2131493083 and
     * write_attach 2131493084, and menu_preference continues at 2131493085.
     */
    public static final int write_attach = 2131493084;
    public static final int write_control_container = 2131493073;
    public static final int write_control_container_forImage = 2131493074;
    public static final int write_control_find = 2131493078;
    public static final int write_control_find_stub = 2131493077;
    public static final int write_control_fullscreen = 2131493082;
    public static final int write_control_fullscreen_stub = 2131493081;
    public static final int write_control_goto = 2131493080;
    public static final int write_control_goto_stub = 2131493079;
    public static final int write_control_rootview = 2131493072;
    public static final int write_control_thumbnail = 2131493083;
    public static final int write_control_zoom = 2131493076;
    public static final int write_control_zoom_stub = 2131493075;
    public static final int write_goto_input = 2131493477;
    public static final int write_main_ui = 2131493481;
    /**
     * write_menu_goto 2131493593 and write_menu_zoom 2131493594 are the two highest values, just
     * above tfp_menu_about_viewer at 2131493592.
     */
    public static final int write_menu_goto = 2131493593;
    public static final int write_menu_zoom = 2131493594;
    public static final int write_msg_goto = 2131493476;
    public static final int write_preview_view = 2131493484;
    public static final int write_print_preview_view = 2131493485;
    public static final int write_scroll_view = 2131493483;
    /**
     * write_text_to_speech_stop_button 2131493486 comes right after write_print_preview_view
     * 2131493485. The tts_ progress, play and stop views sit apart at 2131493469, 2131493470 and
     * 2131493471.
     */
    public static final int write_text_to_speech_stop_button = 2131493486;
    public static final int write_view = 2131493482;
    /**
     * zoom_menu_list is written last, but its value 2131493401 sits mid-range, between
     * slideshow_laser_exit 2131493400 and note_dialog_text_edit 2131493402.
     */
    public static final int zoom_menu_list = 2131493401;
}
