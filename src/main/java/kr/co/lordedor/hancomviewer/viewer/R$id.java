/*
 * Maps each name to a fixed int id and holds no logic. Every field is public static final and set
 * from an int literal, so each is a compile-time constant that javac copies into any class that
 * reads it. A changed value therefore reaches those classes only after they are recompiled. Every
 * literal shares the upper half 0x7f0c, so only the low 16 bits tell the ids apart. Nothing is
 * written at run time and no call order applies; other code compares an id it is handed against
 * these fields.
 */
package kr.co.lordedor.hancomviewer.viewer;

/**
 * All 731 fields are static, so callers read them as R$id.name without an instance. Fields are
 * laid out mostly in name order, not value order. CheckBox01 comes first because an upper-case C
 * sorts before every lower-case letter. The lordedor_viewer_ run sits between group_actionbar_find
 * and headerListView, so looking a name up by its position can miss it. The low halves cover every
 * number from 0x0000 to 0x02da without a gap: 731 values for 731 fields, so no two fields share an
 * id.
 */
public final class R$id
{
    /**
     * Its low half 0x015f falls between rowTextView at 0x015e and comment_dialog_text_edit at
     * 0x0160, so value order and name order already disagree at the first field.
     */
    public static final int CheckBox01 = 0x7f0c015f;
    /**
     * The about_link ids take the seven lowest values, 0x0000 to 0x0006, but not in name order.
     * Counting up from about_link, the values go about 0x0001, help 0x0002, support 0x0003, terms
     * 0x0004, privacy 0x0005 and acknowledgement 0x0006.
     */
    public static final int about_link = 0x7f0c0000;
    public static final int about_link_about = 0x7f0c0001;
    public static final int about_link_acknowledgement = 0x7f0c0006;
    public static final int about_link_help = 0x7f0c0002;
    public static final int about_link_privacy = 0x7f0c0005;
    public static final int about_link_support = 0x7f0c0003;
    public static final int about_link_terms = 0x7f0c0004;
    /**
     * accept 0x01a0 sits right after decline 0x019f and eula_content 0x019e, so the three are
     * consecutive even though they are listed far apart.
     */
    public static final int accept = 0x7f0c01a0;
    /**
     * action_discard 0x02b3 and the field at 0x02b4 are the only two ids between
     * lordedor_viewer_menu_about 0x02b2 and tfp_menu_color 0x02b5.
     */
    public static final int action_discard = 0x7f0c02b3;
    public static final int actionbar = 0x7f0c011f;
    public static final int actionbar_done = 0x7f0c01b6;
    /**
     * In value order the activate_ trio runs desc 0x0120, now 0x0121, later 0x0122; the listing
     * puts later before now.
     */
    public static final int activate_desc = 0x7f0c0120;
    public static final int activate_later = 0x7f0c0122;
    public static final int activate_now = 0x7f0c0121;
    /**
     * The values app_icon 0x01d7, title 0x01d8, message 0x01d9, button 0x01da and permission_list
     * 0x01db are consecutive; the short generic names title, message and button each stand for
     * this one id only.
     */
    public static final int app_icon = 0x7f0c01d7;
    /**
     * background 0x0117 and foreground 0x0118 end a run that starts at multiply 0x0111 and passes
     * srcIn, bottom, left, right and top. label_background 0x01c0, chooser_background 0x01bc and
     * tfp_background 0x0221 are separate ids, so a test against one matches none of the others.
     */
    public static final int background = 0x7f0c0117;
    public static final int bottom = 0x7f0c0113;
    /**
     * The text style buttons run bold 0x01c5, italic 0x01c6, underline 0x01c7, strike_through
     * 0x01c8, superscript 0x01c9 and subscript 0x01ca, right after family_spinner 0x01c3 and
     * size_spinner 0x01c4. Superscript comes before subscript by value although the listing shows
     * subscript first.
     */
    public static final int btn_bold = 0x7f0c01c5;
    public static final int btn_choose = 0x7f0c0172;
    public static final int btn_choose_frame = 0x7f0c0171;
    public static final int btn_clear_text = 0x7f0c01b9;
    /**
     * Three pen trios keep one order, plain pen, then sign pen, then highlighter, each one higher
     * than the last: here 0x018e, 0x018f, 0x0190; notepad_action_ 0x0092 to 0x0094;
     * sp_act_freedraw_ 0x00b5 to 0x00b7. The trios are distinct ids, so a handler keyed to one set
     * receives none of the others.
     */
    public static final int btn_default_pen = 0x7f0c018e;
    /**
     * The four left buttons sit just above id_msg_dialog_4buttons 0x0188, so left_n is 0x0188 plus
     * n in the low half; left_3 is 0x0188 + 3 = 0x018b.
     */
    public static final int btn_dialog_4_buttons_left_1 = 0x7f0c0189;
    public static final int btn_dialog_4_buttons_left_2 = 0x7f0c018a;
    public static final int btn_dialog_4_buttons_left_3 = 0x7f0c018b;
    public static final int btn_dialog_4_buttons_left_4 = 0x7f0c018c;
    public static final int btn_highlighter_pen = 0x7f0c0190;
    public static final int btn_italic = 0x7f0c01c6;
    public static final int btn_pen_style_layout = 0x7f0c018d;
    /**
     * The save-as form ids are one unbroken run: file_name_label 0x01ed, file_name_enter_text,
     * file_type, file_type_label, extensions_radio_group, file_save_to_label, btn_save_to 0x01f3,
     * then cancel 0x01f4 and ok 0x01f5.
     */
    public static final int btn_save_as_cancel = 0x7f0c01f4;
    public static final int btn_save_as_ok = 0x7f0c01f5;
    public static final int btn_save_to = 0x7f0c01f3;
    public static final int btn_sign_pen = 0x7f0c018f;
    public static final int btn_strike_through = 0x7f0c01c8;
    public static final int btn_subscript = 0x7f0c01ca;
    public static final int btn_superscript = 0x7f0c01c9;
    public static final int btn_underline = 0x7f0c01c7;
    public static final int button = 0x7f0c01da;
    /**
     * calc_act_ is split in two. One run, update_preferences 0x00a7 to help 0x00b2, holds only
     * calc_act_ names. The others, set_comment_text 0x00c0 and undo 0x00c6 through free_draw
     * 0x00cb, share 0x00c0 to 0x00cf with calc_menu_ and calc_ui_ ids. A range test on the first
     * run alone misses undo, redo and save.
     */
    public static final int calc_act_cell_input = 0x7f0c00c9;
    public static final int calc_act_comment = 0x7f0c00ca;
    public static final int calc_act_copy_to_clipboard = 0x7f0c00af;
    public static final int calc_act_free_draw = 0x7f0c00cb;
    public static final int calc_act_freeze_panes = 0x7f0c00b0;
    public static final int calc_act_help = 0x7f0c00b2;
    public static final int calc_act_move_selection = 0x7f0c00a9;
    public static final int calc_act_redo = 0x7f0c00c7;
    public static final int calc_act_save = 0x7f0c00c8;
    public static final int calc_act_scroll_view = 0x7f0c00a8;
    public static final int calc_act_set_comment_text = 0x7f0c00c0;
    public static final int calc_act_shared_cell = 0x7f0c00ac;
    public static final int calc_act_shared_shape = 0x7f0c00ae;
    public static final int calc_act_shared_sheet = 0x7f0c00ad;
    public static final int calc_act_show_hide_all_comments = 0x7f0c00b1;
    /**
     * Across the five undo/redo pairs here, undo is one below redo: calc_act 0x00c6/0x00c7,
     * fs_freedraw 0x00be/0x00bf, show_action 0x009f/0x00a0, menu 0x0291/0x0292 and freedraw
     * 0x0298/0x0299.
     */
    public static final int calc_act_undo = 0x7f0c00c6;
    public static final int calc_act_update_preferences = 0x7f0c00a7;
    /**
     * calc_act_zoom_in 0x00aa is one below zoom_out 0x00ab, while lordedor_viewer_menu_zoom_out
     * 0x02a1 is one below zoom_in 0x02a2. The two pairs run in opposite directions, so one offset
     * cannot turn in into out for both.
     */
    public static final int calc_act_zoom_in = 0x7f0c00aa;
    public static final int calc_act_zoom_out = 0x7f0c00ab;
    /**
     * The actionbar quartet runs dropdown_title 0x0123, spinner_main 0x0124, title 0x0125 and
     * subtitle 0x0126, between the activate_ trio and calc_auto_filter_listview 0x0127.
     */
    public static final int calc_actionbar_dropdown_title = 0x7f0c0123;
    public static final int calc_actionbar_spinner_main = 0x7f0c0124;
    public static final int calc_actionbar_subtitle = 0x7f0c0126;
    public static final int calc_actionbar_title = 0x7f0c0125;
    /**
     * calc_actionmode_ runs copy 0x0271, share 0x0272, freeze 0x0273, comment 0x0274, edit 0x0275.
     * The write_actionmode_ set repeats copy then share at 0x0288 and 0x0289, so share is copy
     * plus one in both sets while the other members differ.
     */
    public static final int calc_actionmode_comment = 0x7f0c0274;
    public static final int calc_actionmode_copy = 0x7f0c0271;
    public static final int calc_actionmode_edit = 0x7f0c0275;
    public static final int calc_actionmode_freeze = 0x7f0c0273;
    public static final int calc_actionmode_share = 0x7f0c0272;
    public static final int calc_auto_filter_listview = 0x7f0c0127;
    public static final int calc_book_overlayer = 0x7f0c012f;
    /**
     * The keypad ids form one unbroken range that looks scattered in name order. It runs from
     * calc_keybord_button_group 0x0146 through plus 0x0147, minus, asterisk, slash, both
     * parentheses, colon, semicolon, percent_sign, apostrophe and period to comma 0x0152, then the
     * digits, then calc_btn_enter 0x015d.
     */
    public static final int calc_btn_apostrophe = 0x7f0c0150;
    public static final int calc_btn_asterisk = 0x7f0c0149;
    public static final int calc_btn_colon = 0x7f0c014d;
    public static final int calc_btn_comma = 0x7f0c0152;
    public static final int calc_btn_edit_done = 0x7f0c016c;
    public static final int calc_btn_enter = 0x7f0c015d;
    public static final int calc_btn_find_back = 0x7f0c013d;
    public static final int calc_btn_find_clear_input = 0x7f0c013a;
    public static final int calc_btn_find_icon = 0x7f0c0139;
    public static final int calc_btn_left_parenthesis = 0x7f0c014b;
    public static final int calc_btn_minus = 0x7f0c0148;
    /**
     * Digit 0 sits after 9, not before 1. number_1 to number_9 are 0x0152 plus the digit (number_5
     * is 0x0152 + 5 = 0x0157), but number_0 is 0x015c. Adding one to number_0 gives 0x015d, which
     * is calc_btn_enter, and subtracting one gives number_9.
     */
    public static final int calc_btn_number_0 = 0x7f0c015c;
    public static final int calc_btn_number_1 = 0x7f0c0153;
    public static final int calc_btn_number_2 = 0x7f0c0154;
    public static final int calc_btn_number_3 = 0x7f0c0155;
    public static final int calc_btn_number_4 = 0x7f0c0156;
    public static final int calc_btn_number_5 = 0x7f0c0157;
    public static final int calc_btn_number_6 = 0x7f0c0158;
    public static final int calc_btn_number_7 = 0x7f0c0159;
    public static final int calc_btn_number_8 = 0x7f0c015a;
    public static final int calc_btn_number_9 = 0x7f0c015b;
    public static final int calc_btn_percent_sign = 0x7f0c014f;
    public static final int calc_btn_period = 0x7f0c0151;
    public static final int calc_btn_plus = 0x7f0c0147;
    public static final int calc_btn_right_parenthesis = 0x7f0c014c;
    public static final int calc_btn_semicolon = 0x7f0c014e;
    public static final int calc_btn_slash = 0x7f0c014a;
    /**
     * The number-format run goes calc_spin_symbol 0x0130, decimal_places, negative_nums,
     * date_type, fraction 0x0134, this checkbox 0x0135, then time_type 0x0136. A test over 0x0130
     * to 0x0136 meant for spinners also matches the checkbox.
     */
    public static final int calc_chk_num_separator = 0x7f0c0135;
    public static final int calc_control_keyboard = 0x7f0c0128;
    public static final int calc_edit_box_panel = 0x7f0c016d;
    public static final int calc_field_rename_sheet = 0x7f0c013f;
    public static final int calc_field_title = 0x7f0c016e;
    /**
     * The find ids run edit_box_panel 0x0137, edit_box 0x0138, find_icon 0x0139, find_clear_input
     * 0x013a, list_panel 0x013c, find_back 0x013d and list_view 0x013e. calc_func_list_view 0x013b
     * falls inside this run.
     */
    public static final int calc_find_edit_box = 0x7f0c0138;
    public static final int calc_find_edit_box_panel = 0x7f0c0137;
    public static final int calc_find_list_panel = 0x7f0c013c;
    public static final int calc_find_list_view = 0x7f0c013e;
    public static final int calc_finder = 0x7f0c012a;
    public static final int calc_func_list_view = 0x7f0c013b;
    public static final int calc_keybord_button_group = 0x7f0c0146;
    public static final int calc_label_preview = 0x7f0c0143;
    public static final int calc_label_seekbar = 0x7f0c0140;
    /**
     * The sheet view stack occupies 0x0129 to 0x012f in the order calc_window, calc_finder,
     * main_view_panel, main_view, surface_cover, sheet_overlayer, book_overlayer.
     */
    public static final int calc_main_view = 0x7f0c012c;
    public static final int calc_main_view_panel = 0x7f0c012b;
    /**
     * Most calc_menu_ ids fill 0x0276 to 0x0287, 18 values with no other names mixed in. Seven do
     * not: save_as_pdf 0x00c1, edit_mode 0x00c2, save_as 0x00c3, this field at 0x00c4,
     * freeze_panes 0x00c5, free_draw 0x00ce and integrated_send 0x00cf.
     */
    public static final int calc_menu_SesameSave = 0x7f0c00c4;
    public static final int calc_menu_about = 0x7f0c0282;
    public static final int calc_menu_calc_print = 0x7f0c0284;
    public static final int calc_menu_edit = 0x7f0c0286;
    public static final int calc_menu_edit_mode = 0x7f0c00c2;
    public static final int calc_menu_file = 0x7f0c0279;
    public static final int calc_menu_find = 0x7f0c0276;
    public static final int calc_menu_find_group = 0x7f0c027d;
    public static final int calc_menu_find_next = 0x7f0c0277;
    public static final int calc_menu_free_draw = 0x7f0c00ce;
    public static final int calc_menu_freeze_panes = 0x7f0c00c5;
    public static final int calc_menu_full_screen = 0x7f0c0280;
    public static final int calc_menu_goto = 0x7f0c027e;
    public static final int calc_menu_integrated_send = 0x7f0c00cf;
    public static final int calc_menu_kitkat_calc_print = 0x7f0c0285;
    public static final int calc_menu_preferences = 0x7f0c0281;
    public static final int calc_menu_print = 0x7f0c0283;
    public static final int calc_menu_prop = 0x7f0c027c;
    public static final int calc_menu_samsung_print = 0x7f0c0287;
    public static final int calc_menu_save = 0x7f0c027a;
    public static final int calc_menu_save_as = 0x7f0c00c3;
    public static final int calc_menu_save_as_pdf = 0x7f0c00c1;
    public static final int calc_menu_send = 0x7f0c027b;
    public static final int calc_menu_unfreeze = 0x7f0c0278;
    public static final int calc_menu_zoom = 0x7f0c027f;
    public static final int calc_options_menu_find = 0x7f0c00cd;
    /**
     * By value the dialog runs title 0x0164, size 0x0165, message 0x0166; the listing shows size,
     * message, title because of name order.
     */
    public static final int calc_row_column_size = 0x7f0c0165;
    public static final int calc_row_column_size_message = 0x7f0c0166;
    public static final int calc_row_column_size_title = 0x7f0c0164;
    public static final int calc_seekbar = 0x7f0c0141;
    public static final int calc_sheet_overlayer = 0x7f0c012e;
    public static final int calc_sheet_protection_password_check = 0x7f0c016a;
    public static final int calc_spin_charset = 0x7f0c0142;
    public static final int calc_spin_date_type = 0x7f0c0133;
    public static final int calc_spin_decimal_places = 0x7f0c0131;
    public static final int calc_spin_fraction = 0x7f0c0134;
    public static final int calc_spin_negative_nums = 0x7f0c0132;
    public static final int calc_spin_symbol = 0x7f0c0130;
    public static final int calc_spin_time_type = 0x7f0c0136;
    public static final int calc_surface_cover = 0x7f0c012d;
    public static final int calc_ui_free_draw = 0x7f0c00cc;
    /**
     * calc_ui_print_range_ has only group 0x0161, all 0x0162 and current 0x0163. The show_ui_ and
     * ui_ print range sets use the same layout with three more members: all is group+1, current
     * +2, from_to +3, from_text +4, to_text +5. For example, ui_print_range_from_to is 0x01df + 3
     * = 0x01e2.
     */
    public static final int calc_ui_print_range_all = 0x7f0c0162;
    public static final int calc_ui_print_range_current = 0x7f0c0163;
    public static final int calc_ui_print_range_group = 0x7f0c0161;
    public static final int calc_window = 0x7f0c0129;
    /**
     * checkbox 0x016f ends a run from headerListView 0x0167 through password_view, mainListView,
     * the sheet password check, input_button, calc_btn_edit_done, calc_edit_box_panel and
     * calc_field_title. popup_checkbox 0x01a3 and CheckBox01 0x015f are other ids.
     */
    public static final int checkbox = 0x7f0c016f;
    /**
     * The chooser ids fill 0x0170 to 0x017a. choose_file_filepath 0x0170 comes first, with
     * btn_choose_frame 0x0171 and btn_choose 0x0172 between it and browse 0x0173. After
     * filepath_text 0x0174, choose_folder_ runs from desc 0x0175 to list_empty 0x017a.
     */
    public static final int choose_file_browse = 0x7f0c0173;
    public static final int choose_file_filepath = 0x7f0c0170;
    public static final int choose_file_filepath_text = 0x7f0c0174;
    public static final int choose_folder_btn = 0x7f0c0177;
    public static final int choose_folder_desc = 0x7f0c0175;
    public static final int choose_folder_desc_divider = 0x7f0c0176;
    public static final int choose_folder_divider = 0x7f0c0178;
    public static final int choose_folder_list = 0x7f0c0179;
    public static final int choose_folder_list_empty = 0x7f0c017a;
    /**
     * chooser_foreground 0x01bb and chooser_background 0x01bc start a run through
     * color_picker_radio_group 0x01bd, radio_foreground_color 0x01be, radio_background_color
     * 0x01bf, label_background 0x01c0 and label_foreground 0x01c1. Foreground precedes background
     * in the first two pairs but follows it in the label pair.
     */
    public static final int chooser_background = 0x7f0c01bc;
    public static final int chooser_foreground = 0x7f0c01bb;
    public static final int color_picker_radio_group = 0x7f0c01bd;
    public static final int comment_dialog_text_edit = 0x7f0c0160;
    public static final int common_action_back = 0x7f0c00b4;
    public static final int common_action_preview_attach = 0x7f0c0007;
    public static final int common_dummy_view = 0x7f0c0014;
    /**
     * content_filelist_list 0x0182 is one below content_filelist_empty 0x0183. The pair sits
     * between the list_item_ trio at 0x017f to 0x0181 and main_view 0x0184, which is followed by
     * the default_filelist_item_ trio at 0x0185 to 0x0187.
     */
    public static final int content_filelist_empty = 0x7f0c0183;
    public static final int content_filelist_list = 0x7f0c0182;
    public static final int contextmenu_bar = 0x7f0c0015;
    public static final int decline = 0x7f0c019f;
    public static final int default_filelist_item_desc = 0x7f0c0187;
    public static final int default_filelist_item_icon = 0x7f0c0185;
    public static final int default_filelist_item_name = 0x7f0c0186;
    public static final int dropbox_balloon_text_firstline = 0x7f0c0019;
    public static final int dropbox_balloon_text_secondline = 0x7f0c001a;
    public static final int dropbox_value_clear = 0x7f0c001b;
    public static final int edit_text = 0x7f0c01b8;
    public static final int edit_text_frame = 0x7f0c01b7;
    public static final int email_chooser_choose = 0x7f0c0194;
    public static final int email_chooser_item_check = 0x7f0c0196;
    public static final int email_chooser_item_email = 0x7f0c0197;
    public static final int email_chooser_item_name = 0x7f0c0198;
    public static final int email_chooser_item_photo = 0x7f0c0195;
    /**
     * The empty-state ids run empty_progress 0x017b, empty_message 0x017c, empty_image 0x017d,
     * empty_label 0x017e. empty_progress_message 0x01cb is apart from them and adjoins name
     * 0x01cc, progressbar 0x01cd and progresstext 0x01ce.
     */
    public static final int empty_image = 0x7f0c017d;
    public static final int empty_label = 0x7f0c017e;
    public static final int empty_message = 0x7f0c017c;
    public static final int empty_progress = 0x7f0c017b;
    public static final int empty_progress_message = 0x7f0c01cb;
    public static final int enter_text = 0x7f0c019a;
    public static final int enter_text_layout = 0x7f0c0199;
    public static final int err_ok_button = 0x7f0c019d;
    /**
     * err_ok_button 0x019d follows label_err_msg 0x019c. In the oom trio, label_oom_err_msg 0x01cf
     * comes first, then the ok button 0x01d0, then the kill button 0x01d1, which is last by value
     * though listed first.
     */
    public static final int err_oom_kill_button = 0x7f0c01d1;
    public static final int err_oom_ok_button = 0x7f0c01d0;
    public static final int eula_content = 0x7f0c019e;
    public static final int extensions_radio_group = 0x7f0c01f1;
    public static final int family_spinner = 0x7f0c01c3;
    public static final int field_input = 0x7f0c0193;
    public static final int file_extension = 0x7f0c019b;
    /**
     * file_menu_ fills 0x00f2 to 0x010b with no other names mixed in: 26 values for 26 fields,
     * from new_folder to copy_to_clipboard. By value the order starts new_folder, refresh, sort,
     * rename, copy, move, send, not name order. select_all 0x0100 is one below deselect_all
     * 0x0101.
     */
    public static final int file_menu_allcheck = 0x7f0c0103;
    public static final int file_menu_check = 0x7f0c0102;
    public static final int file_menu_choose_online = 0x7f0c010a;
    public static final int file_menu_copy = 0x7f0c00f6;
    public static final int file_menu_copy_to_clipboard = 0x7f0c010b;
    public static final int file_menu_delete = 0x7f0c00fd;
    public static final int file_menu_delete_all = 0x7f0c00fe;
    public static final int file_menu_deselect_all = 0x7f0c0101;
    public static final int file_menu_download = 0x7f0c00fc;
    public static final int file_menu_exit = 0x7f0c0108;
    public static final int file_menu_link_share = 0x7f0c00f9;
    public static final int file_menu_more = 0x7f0c0109;
    public static final int file_menu_move = 0x7f0c00f7;
    public static final int file_menu_new = 0x7f0c0107;
    public static final int file_menu_new_folder = 0x7f0c00f2;
    public static final int file_menu_refresh = 0x7f0c00f3;
    public static final int file_menu_rename = 0x7f0c00f5;
    public static final int file_menu_select_all = 0x7f0c0100;
    public static final int file_menu_send = 0x7f0c00f8;
    public static final int file_menu_share = 0x7f0c00ff;
    public static final int file_menu_sort = 0x7f0c00f4;
    public static final int file_menu_upload = 0x7f0c00fa;
    public static final int file_menu_upload_here = 0x7f0c00fb;
    public static final int file_menu_viewmode_grid = 0x7f0c0104;
    public static final int file_menu_viewmode_list = 0x7f0c0105;
    public static final int file_menu_viewmode_thumbnail = 0x7f0c0106;
    public static final int file_name_enter_text = 0x7f0c01ee;
    public static final int file_name_label = 0x7f0c01ed;
    public static final int file_save_to_label = 0x7f0c01f2;
    public static final int file_type = 0x7f0c01ef;
    public static final int file_type_label = 0x7f0c01f0;
    /**
     * fileprop_value 0x01a2 is fileprop_key 0x01a1 plus one; the pair sits between accept 0x01a0
     * and popup_checkbox 0x01a3.
     */
    public static final int fileprop_key = 0x7f0c01a1;
    public static final int fileprop_value = 0x7f0c01a2;
    /**
     * findview_ runs find_textview 0x0008, replace_textview, buttons, option_btn, replace_btn,
     * prev_btn 0x000d, next_btn 0x000e, message, option_1 and option_2 0x0011. In five prev/next
     * pairs prev is one below next: here, menu_find, lordedor_viewer search,
     * lordedor_viewer_button_find and tfp_menu search.
     */
    public static final int findview_buttons = 0x7f0c000a;
    public static final int findview_find_textview = 0x7f0c0008;
    public static final int findview_message = 0x7f0c000f;
    public static final int findview_next_btn = 0x7f0c000e;
    public static final int findview_option_1 = 0x7f0c0010;
    public static final int findview_option_2 = 0x7f0c0011;
    public static final int findview_option_btn = 0x7f0c000b;
    public static final int findview_prev_btn = 0x7f0c000d;
    public static final int findview_replace_btn = 0x7f0c000c;
    public static final int findview_replace_textview = 0x7f0c0009;
    public static final int foreground = 0x7f0c0118;
    public static final int format_toolbar = 0x7f0c0016;
    public static final int format_toolbar_button = 0x7f0c0017;
    public static final int frame_preview_page_image = 0x7f0c01d3;
    /**
     * The unseparated freedraw ids run undo 0x0298, redo, pen, move, eraser, eraserall,
     * detectshape, previous and next 0x02a0. They sit between menu_editor_download 0x0297 and the
     * start of the lordedor_viewer_menu_ run.
     */
    public static final int freedrawdetectshape = 0x7f0c029e;
    public static final int freedraweraser = 0x7f0c029c;
    public static final int freedraweraserall = 0x7f0c029d;
    public static final int freedrawmove = 0x7f0c029b;
    public static final int freedrawnext = 0x7f0c02a0;
    public static final int freedrawpen = 0x7f0c029a;
    public static final int freedrawprevious = 0x7f0c029f;
    public static final int freedrawredo = 0x7f0c0299;
    public static final int freedrawundo = 0x7f0c0298;
    /**
     * fs_freedraw_imgbtn_undo 0x00be and redo 0x00bf sit between the end of the sp_act_freedraw_
     * run at 0x00bd and calc_act_set_comment_text 0x00c0.
     */
    public static final int fs_freedraw_imgbtn_redo = 0x7f0c00bf;
    public static final int fs_freedraw_imgbtn_undo = 0x7f0c00be;
    public static final int gestureresult = 0x7f0c01e9;
    /**
     * Each group_actionbar_ id sits just below the menu_ ids that follow it by value.
     * group_actionbar_find 0x028d precedes menu_find_prev 0x028e and next 0x028f.
     * group_actionbar_edit 0x0290 precedes menu_undo 0x0291 through menu_editor_download 0x0297.
     */
    public static final int group_actionbar_edit = 0x7f0c0290;
    public static final int group_actionbar_find = 0x7f0c028d;
    /**
     * The lordedor_viewer_ ids outside the menu set fill 0x01a4 to 0x01af: frame, viewer,
     * find_panel 0x01a6, find_finish, edit_find, find_prev, find_next 0x01aa, then top_panel,
     * title_bar, bottom_panel, current_page and seekbar. label_additional 0x01b0 comes before
     * password_dialog_edit 0x01b1.
     */
    public static final int lordedor_viewer = 0x7f0c01a5;
    public static final int lordedor_viewer_bottom_panel = 0x7f0c01ad;
    public static final int lordedor_viewer_button_find_finish = 0x7f0c01a7;
    public static final int lordedor_viewer_button_find_next = 0x7f0c01aa;
    public static final int lordedor_viewer_button_find_prev = 0x7f0c01a9;
    public static final int lordedor_viewer_current_page = 0x7f0c01ae;
    public static final int lordedor_viewer_edit_find = 0x7f0c01a8;
    public static final int lordedor_viewer_find_panel = 0x7f0c01a6;
    public static final int lordedor_viewer_frame = 0x7f0c01a4;
    /**
     * The lordedor_viewer_menu_ ids fill entries 0x02a1 to 0x02b2, and menu_default_group (0x02a9)
     * sits inside that span. Each field is a constant expression, so these can serve directly as
     * case labels. javac rejects a switch with two labels of equal value, so a duplicated value
     * among ids used in one switch shows up as a build error there.
     */
    public static final int lordedor_viewer_menu_about = 0x7f0c02b2;
    public static final int lordedor_viewer_menu_add_bookmark = 0x7f0c02ad;
    public static final int lordedor_viewer_menu_content_attachment = 0x7f0c02a8;
    public static final int lordedor_viewer_menu_find = 0x7f0c02ac;
    public static final int lordedor_viewer_menu_help = 0x7f0c02b1;
    public static final int lordedor_viewer_menu_preference = 0x7f0c02af;
    public static final int lordedor_viewer_menu_print = 0x7f0c02ab;
    public static final int lordedor_viewer_menu_properties = 0x7f0c02b0;
    public static final int lordedor_viewer_menu_save_as = 0x7f0c02ae;
    public static final int lordedor_viewer_menu_search = 0x7f0c02a3;
    public static final int lordedor_viewer_menu_search_next = 0x7f0c02a5;
    public static final int lordedor_viewer_menu_search_prev = 0x7f0c02a4;
    public static final int lordedor_viewer_menu_send = 0x7f0c02a6;
    public static final int lordedor_viewer_menu_send_dropbox = 0x7f0c02a7;
    public static final int lordedor_viewer_menu_zoom = 0x7f0c02aa;
    public static final int lordedor_viewer_menu_zoom_in = 0x7f0c02a2;
    public static final int lordedor_viewer_menu_zoom_out = 0x7f0c02a1;
    public static final int lordedor_viewer_password_dialog_edit = 0x7f0c01b1;
    public static final int lordedor_viewer_seekbar = 0x7f0c01af;
    public static final int lordedor_viewer_title_bar = 0x7f0c01ac;
    public static final int lordedor_viewer_top_panel = 0x7f0c01ab;
    public static final int headerListView = 0x7f0c0167;
    /**
     * Each hyperlink label is one below its input: text_label 0x01b2 and text_edit 0x01b3,
     * url_label 0x01b4 and url_text 0x01b5.
     */
    public static final int hyperlink_text_edit = 0x7f0c01b3;
    public static final int hyperlink_text_label = 0x7f0c01b2;
    public static final int hyperlink_url_label = 0x7f0c01b4;
    public static final int hyperlink_url_text = 0x7f0c01b5;
    public static final int id_msg_dialog_4buttons = 0x7f0c0188;
    /**
     * By value the id_tag_ ids run position 0x010c, sortby, filtertype, viewholder, template
     * 0x0110, directly after the file_menu_ run ends at 0x010b.
     */
    public static final int id_tag_filtertype = 0x7f0c010e;
    public static final int id_tag_position = 0x7f0c010c;
    public static final int id_tag_sortby = 0x7f0c010d;
    public static final int id_tag_template = 0x7f0c0110;
    public static final int id_tag_viewholder = 0x7f0c010f;
    public static final int input_button = 0x7f0c016b;
    public static final int install_state_text = 0x7f0c01e5;
    public static final int label_additional = 0x7f0c01b0;
    public static final int label_background = 0x7f0c01c0;
    public static final int label_color = 0x7f0c01ba;
    public static final int label_copyright = 0x7f0c011e;
    public static final int label_err_msg = 0x7f0c019c;
    public static final int label_foreground = 0x7f0c01c1;
    public static final int label_input_msg = 0x7f0c0192;
    public static final int label_main_layout = 0x7f0c0144;
    public static final int label_oom_err_msg = 0x7f0c01cf;
    /**
     * The labels run main_content 0x0119, label_product 0x011a, label_version, label_serial, links
     * and label_copyright 0x011e, ending at actionbar 0x011f. The about_link_ ids lie apart at
     * 0x0000 to 0x0006.
     */
    public static final int label_product = 0x7f0c011a;
    public static final int label_scroll = 0x7f0c0145;
    public static final int label_serial = 0x7f0c011c;
    public static final int label_text_style = 0x7f0c025b;
    public static final int label_version = 0x7f0c011b;
    /**
     * left is one below right in three pairs: here 0x0114/0x0115, print_preview 0x01dd/0x01de and
     * tfp_btn 0x024f/0x0250. memo_left_button 0x0266 and memo_right_button 0x0268 are two apart,
     * with memo_text_edit 0x0267 between them.
     */
    public static final int left = 0x7f0c0114;
    public static final int license_text = 0x7f0c01e6;
    public static final int links = 0x7f0c011d;
    public static final int list_item_desc = 0x7f0c0181;
    public static final int list_item_icon = 0x7f0c017f;
    public static final int list_item_title = 0x7f0c0180;
    public static final int list_preset_colors = 0x7f0c0191;
    public static final int mainListView = 0x7f0c0169;
    public static final int main_content = 0x7f0c0119;
    public static final int main_frame = 0x7f0c0256;
    public static final int main_view = 0x7f0c0184;
    public static final int memo_left_button = 0x7f0c0266;
    public static final int memo_right_button = 0x7f0c0268;
    public static final int memo_text_edit = 0x7f0c0267;
    /**
     * Plain menu_ ids fill 0x00dd to 0x00f1, preference through help, with no other names mixed
     * in. menu_extra_action_1 and _2 sit at 0x0012 and 0x0013, and the rest lie at 0x028e to
     * 0x0297. menu_about 0x00df differs from calc_menu_about 0x0282, lordedor_viewer_menu_about
     * 0x02b2 and tfp_menu_about 0x02d7.
     */
    public static final int menu_about = 0x7f0c00df;
    public static final int menu_cancel = 0x7f0c00ef;
    public static final int menu_default_group = 0x7f0c02a9;
    public static final int menu_delete = 0x7f0c00e9;
    public static final int menu_delete_all = 0x7f0c00ea;
    public static final int menu_editor_download = 0x7f0c0297;
    public static final int menu_extra_action_1 = 0x7f0c0012;
    public static final int menu_extra_action_2 = 0x7f0c0013;
    public static final int menu_find = 0x7f0c00e8;
    public static final int menu_find_next = 0x7f0c028f;
    public static final int menu_find_prev = 0x7f0c028e;
    public static final int menu_font_download = 0x7f0c00e6;
    public static final int menu_font_downloaded = 0x7f0c00e7;
    public static final int menu_freedraw = 0x7f0c0295;
    public static final int menu_help = 0x7f0c00f1;
    public static final int menu_logout = 0x7f0c00f0;
    public static final int menu_new = 0x7f0c00e0;
    public static final int menu_new_calc = 0x7f0c00e2;
    public static final int menu_new_hwp = 0x7f0c00e4;
    public static final int menu_new_show = 0x7f0c00e3;
    public static final int menu_new_template = 0x7f0c00e5;
    public static final int menu_new_write = 0x7f0c00e1;
    public static final int menu_preference = 0x7f0c00dd;
    public static final int menu_redo = 0x7f0c0292;
    public static final int menu_save = 0x7f0c0293;
    public static final int menu_save_as = 0x7f0c0294;
    public static final int menu_send = 0x7f0c0296;
    /**
     * menu_template_delete_mode 0x00eb and its exit 0x00ec are one apart. menu_template_mode
     * 0x00ed has no exit partner; the next value, 0x00ee, is menu_template_download.
     */
    public static final int menu_template_delete_mode = 0x7f0c00eb;
    public static final int menu_template_delete_mode_exit = 0x7f0c00ec;
    public static final int menu_template_download = 0x7f0c00ee;
    public static final int menu_template_mode = 0x7f0c00ed;
    public static final int menu_undo = 0x7f0c0291;
    public static final int menu_update = 0x7f0c00de;
    public static final int message = 0x7f0c01d9;
    public static final int mi_format = 0x7f0c00b3;
    public static final int multiply = 0x7f0c0111;
    public static final int name = 0x7f0c01cc;
    public static final int name_and_size = 0x7f0c01c2;
    public static final int note_dialog_text_edit = 0x7f0c021a;
    /**
     * notepad_action_ fills 0x0090 to 0x009c. By value it runs pen_menu, pen_group, the pen trio,
     * line_size 0x0095, increase 0x0096, decrease 0x0097, line_color, delete, delete_all, exit
     * 0x009b, then pen_img 0x009c.
     */
    public static final int notepad_action_delete = 0x7f0c0099;
    public static final int notepad_action_delete_all = 0x7f0c009a;
    public static final int notepad_action_exit = 0x7f0c009b;
    public static final int notepad_action_highlighter = 0x7f0c0094;
    public static final int notepad_action_line_color = 0x7f0c0098;
    public static final int notepad_action_line_size = 0x7f0c0095;
    /**
     * Here increase 0x0096 is one below decrease 0x0097. The sp_act_freedraw_line_thickness_ pair
     * runs the other way, decrease 0x00bb below increase 0x00bc, so one offset does not pair both
     * step buttons.
     */
    public static final int notepad_action_line_size_decrease = 0x7f0c0097;
    public static final int notepad_action_line_size_increase = 0x7f0c0096;
    public static final int notepad_action_pen = 0x7f0c0092;
    public static final int notepad_action_pen_group = 0x7f0c0091;
    public static final int notepad_action_pen_img = 0x7f0c009c;
    public static final int notepad_action_pen_menu = 0x7f0c0090;
    public static final int notepad_action_signpen = 0x7f0c0093;
    /**
     * The second notepad set, pen_color_prev 0x0212 to exit 0x0216, holds ids separate from
     * notepad_action_. For example, notepad_exit 0x0216 is not notepad_action_exit 0x009b.
     */
    public static final int notepad_eraser = 0x7f0c0214;
    public static final int notepad_eraser_all = 0x7f0c0215;
    public static final int notepad_exit = 0x7f0c0216;
    public static final int notepad_pen = 0x7f0c0213;
    public static final int notepad_pen_color_prev = 0x7f0c0212;
    public static final int password_view = 0x7f0c0168;
    public static final int permission_list = 0x7f0c01db;
    public static final int popup_checkbox = 0x7f0c01a3;
    public static final int preview_container = 0x7f0c0257;
    public static final int preview_page_image = 0x7f0c01d4;
    public static final int preview_page_number = 0x7f0c01d5;
    public static final int preview_page_view = 0x7f0c01d2;
    public static final int preview_text = 0x7f0c0258;
    public static final int print_preview_left_btn = 0x7f0c01dd;
    public static final int print_preview_right_btn = 0x7f0c01de;
    public static final int print_preview_view = 0x7f0c01dc;
    /**
     * Similar names hold separate ids: progress_bar 0x01e7, progressbar 0x01cd and
     * stat_progressbar 0x021e. progressbar 0x01cd, progressbar1 0x0260 and progressbar2 0x0262
     * each pair with a text id one above: 0x01ce, 0x0261 and 0x0263.
     */
    public static final int progress_bar = 0x7f0c01e7;
    public static final int progressbar = 0x7f0c01cd;
    public static final int progressbar1 = 0x7f0c0260;
    public static final int progressbar2 = 0x7f0c0262;
    public static final int progresstext = 0x7f0c01ce;
    public static final int progresstext1 = 0x7f0c0261;
    public static final int progresstext2 = 0x7f0c0263;
    public static final int radio_background_color = 0x7f0c01bf;
    public static final int radio_foreground_color = 0x7f0c01be;
    public static final int recogparents = 0x7f0c01e8;
    public static final int resolve_list_item_icon = 0x7f0c01ea;
    public static final int resolve_list_item_text1 = 0x7f0c01eb;
    public static final int resolve_list_item_text2 = 0x7f0c01ec;
    public static final int right = 0x7f0c0115;
    public static final int rowTextView = 0x7f0c015e;
    /**
     * scribble_actionbar 0x01f6 and scribble_main_pad 0x01f7 lie far from the scribblepad_action_
     * ids. Those run fullscreen 0x001c, done, exit, format, fill_color, line_color, delete and
     * switch_input_mode 0x0023.
     */
    public static final int scribble_actionbar = 0x7f0c01f6;
    public static final int scribble_main_pad = 0x7f0c01f7;
    public static final int scribblepad_action_delete = 0x7f0c0022;
    public static final int scribblepad_action_done = 0x7f0c001d;
    public static final int scribblepad_action_exit = 0x7f0c001e;
    public static final int scribblepad_action_fill_color = 0x7f0c0020;
    public static final int scribblepad_action_format = 0x7f0c001f;
    public static final int scribblepad_action_fullscreen = 0x7f0c001c;
    public static final int scribblepad_action_line_color = 0x7f0c0021;
    public static final int scribblepad_action_switch_input_mode = 0x7f0c0023;
    public static final int send_dropbox = 0x7f0c0018;
    public static final int send_dropbox_option_menu = 0x7f0c02b4;
    /**
     * share_ runs choose_email 0x01f8, add_email, email_list, message, btn 0x01fc,
     * email_item_email, email_item_delete, images_type_spinner 0x01ff and images_quality_spinner
     * 0x0200. None of them equals a show_action_share id.
     */
    public static final int share_add_email = 0x7f0c01f9;
    public static final int share_btn = 0x7f0c01fc;
    public static final int share_choose_email = 0x7f0c01f8;
    public static final int share_email_item_delete = 0x7f0c01fe;
    public static final int share_email_item_email = 0x7f0c01fd;
    public static final int share_email_list = 0x7f0c01fa;
    public static final int share_images_quality_spinner = 0x7f0c0200;
    public static final int share_images_type_spinner = 0x7f0c01ff;
    public static final int share_message = 0x7f0c01fb;
    /**
     * show_action_ splits in two. 43 fields fill 0x0024 to 0x004e without a gap, about through
     * text_copy. The other eight, undo 0x009f to edit 0x00a6, form a second run, so a test on the
     * first range misses undo, redo, edit and the insert ids.
     */
    public static final int show_action_about = 0x7f0c0024;
    public static final int show_action_copy = 0x7f0c004d;
    public static final int show_action_edit = 0x7f0c00a6;
    public static final int show_action_find = 0x7f0c0044;
    public static final int show_action_find_options_menu = 0x7f0c00a5;
    public static final int show_action_findreplace = 0x7f0c0045;
    public static final int show_action_format_slide_background = 0x7f0c0036;
    public static final int show_action_google_print = 0x7f0c0038;
    public static final int show_action_help = 0x7f0c003e;
    public static final int show_action_insert_comment = 0x7f0c00a4;
    public static final int show_action_insert_shape_with_direct_drawing = 0x7f0c00a1;
    public static final int show_action_insert_shape_with_direct_drawing_options_menu = 0x7f0c00a3;
    public static final int show_action_open = 0x7f0c0025;
    public static final int show_action_page_scrolling = 0x7f0c0027;
    public static final int show_action_preferences = 0x7f0c0026;
    public static final int show_action_print = 0x7f0c0037;
    public static final int show_action_properties = 0x7f0c0028;
    public static final int show_action_redo = 0x7f0c00a0;
    public static final int show_action_save = 0x7f0c0039;
    public static final int show_action_save_as = 0x7f0c003b;
    public static final int show_action_save_options_menu = 0x7f0c003a;
    public static final int show_action_send = 0x7f0c0029;
    public static final int show_action_sesame_save = 0x7f0c003c;
    public static final int show_action_share = 0x7f0c004a;
    public static final int show_action_share_slide = 0x7f0c004c;
    public static final int show_action_slideshow = 0x7f0c002b;
    public static final int show_action_slideshow_dual = 0x7f0c0033;
    public static final int show_action_slideshow_exit = 0x7f0c0031;
    public static final int show_action_slideshow_laser_exit = 0x7f0c0043;
    public static final int show_action_slideshow_laser_pen = 0x7f0c0041;
    public static final int show_action_slideshow_laser_pen_color = 0x7f0c0042;
    public static final int show_action_slideshow_laser_toolbar = 0x7f0c0035;
    public static final int show_action_slideshow_menu = 0x7f0c0040;
    public static final int show_action_slideshow_menu_back = 0x7f0c002d;
    public static final int show_action_slideshow_next = 0x7f0c0030;
    public static final int show_action_slideshow_note = 0x7f0c0032;
    public static final int show_action_slideshow_options_menu = 0x7f0c002c;
    public static final int show_action_slideshow_pen = 0x7f0c003f;
    public static final int show_action_slideshow_play = 0x7f0c002f;
    /**
     * The show_action_slideshow_ controls and the plain slideshow_ ids share suffixes but not
     * values: prev 0x002e against 0x0209, next 0x0030 against 0x020a, exit 0x0031 against 0x0211.
     * Here prev and next are two apart because play 0x002f lies between them.
     */
    public static final int show_action_slideshow_prev = 0x7f0c002e;
    public static final int show_action_slideshow_razer = 0x7f0c0034;
    public static final int show_action_switch_flow_mode = 0x7f0c0046;
    public static final int show_action_text_copy = 0x7f0c004e;
    public static final int show_action_text_move_caret = 0x7f0c0049;
    public static final int show_action_text_select_all = 0x7f0c0047;
    public static final int show_action_text_select_word = 0x7f0c0048;
    public static final int show_action_text_share = 0x7f0c004b;
    public static final int show_action_touchspan = 0x7f0c00a2;
    public static final int show_action_undo = 0x7f0c009f;
    public static final int show_action_view_note = 0x7f0c002a;
    public static final int show_action_zoom = 0x7f0c003d;
    public static final int show_comment_author = 0x7f0c0201;
    public static final int show_comment_content = 0x7f0c0204;
    public static final int show_comment_content_scroller = 0x7f0c0203;
    public static final int show_comment_date = 0x7f0c0202;
    /**
     * show_control_find_stub 0x0089 is one below show_control_find 0x008a, as each write_control_
     * stub is one below its view. The show_ui_ stubs follow no single offset: slideshow_screen
     * 0x0073 has its stub at 0x0074, but front_board_content 0x0059 has its stub at 0x0079.
     */
    public static final int show_control_find = 0x7f0c008a;
    public static final int show_control_find_stub = 0x7f0c0089;
    public static final int show_drawable_dualview = 0x7f0c0068;
    public static final int show_drawable_native_slide_view = 0x7f0c005f;
    /**
     * By value the drawer runs show_drawer 0x0070, drawerHandle 0x0071, drawerContent 0x0072, so
     * the handle precedes the content despite the listing.
     */
    public static final int show_drawer = 0x7f0c0070;
    public static final int show_drawerContent = 0x7f0c0072;
    public static final int show_drawerHandle = 0x7f0c0071;
    public static final int show_externalobject_view = 0x7f0c0076;
    public static final int show_hyperlink_view = 0x7f0c0075;
    public static final int show_note_content = 0x7f0c0205;
    public static final int show_note_ok = 0x7f0c0206;
    public static final int show_slides_handler_button = 0x7f0c006e;
    public static final int show_slideshow_menu_button = 0x7f0c0060;
    public static final int show_slideshow_menu_button_layout = 0x7f0c0061;
    public static final int show_slideshow_share_option_client_button = 0x7f0c0088;
    public static final int show_slideshow_share_option_server_button = 0x7f0c0087;
    public static final int show_ui_directdraw_panel = 0x7f0c0055;
    public static final int show_ui_flow = 0x7f0c005b;
    public static final int show_ui_flow_scroller = 0x7f0c005c;
    public static final int show_ui_flowview = 0x7f0c005a;
    public static final int show_ui_flowview_screen = 0x7f0c0069;
    public static final int show_ui_front_board = 0x7f0c0057;
    public static final int show_ui_front_board_content = 0x7f0c0059;
    public static final int show_ui_front_board_content_stub = 0x7f0c0079;
    public static final int show_ui_front_board_title = 0x7f0c0058;
    public static final int show_ui_inlinetext = 0x7f0c0052;
    public static final int show_ui_inlinetextflow = 0x7f0c0053;
    public static final int show_ui_main = 0x7f0c004f;
    public static final int show_ui_note_handler = 0x7f0c006f;
    public static final int show_ui_print_range_all = 0x7f0c0080;
    public static final int show_ui_print_range_current = 0x7f0c0081;
    public static final int show_ui_print_range_from_text = 0x7f0c0083;
    public static final int show_ui_print_range_from_to = 0x7f0c0082;
    public static final int show_ui_print_range_group = 0x7f0c007f;
    public static final int show_ui_print_range_to_text = 0x7f0c0084;
    public static final int show_ui_screen = 0x7f0c0050;
    public static final int show_ui_screen_scroller = 0x7f0c0054;
    public static final int show_ui_screen_share_client_view = 0x7f0c0085;
    public static final int show_ui_screen_share_client_view_stub = 0x7f0c0086;
    public static final int show_ui_scrollchild = 0x7f0c0051;
    public static final int show_ui_slide = 0x7f0c006c;
    public static final int show_ui_slide_noteview = 0x7f0c009d;
    public static final int show_ui_slide_noteview_layout = 0x7f0c009e;
    public static final int show_ui_slide_show = 0x7f0c0062;
    public static final int show_ui_slide_show_note = 0x7f0c0067;
    public static final int show_ui_slide_show_note_next = 0x7f0c0066;
    public static final int show_ui_slide_show_note_play = 0x7f0c0065;
    public static final int show_ui_slide_show_note_prev = 0x7f0c0064;
    public static final int show_ui_slide_show_note_scroll_view = 0x7f0c0063;
    public static final int show_ui_slide_show_slidesview = 0x7f0c006a;
    public static final int show_ui_slide_show_slidesview_scroller = 0x7f0c006b;
    /**
     * The start dialog runs radiobutton_group 0x008b, frombeginning 0x008c, fromcurrent 0x008d and
     * presenter_mode_switch 0x008e, so the group id is one below its first button.
     */
    public static final int show_ui_slide_slideshow_dialog_frombeginning_radiobutton = 0x7f0c008c;
    public static final int show_ui_slide_slideshow_dialog_fromcurrent_radiobutton = 0x7f0c008d;
    public static final int show_ui_slide_slideshow_dialog_presenter_mode_switch = 0x7f0c008e;
    public static final int show_ui_slide_slideshow_dialog_radiobutton_group = 0x7f0c008b;
    public static final int show_ui_slideshow = 0x7f0c0077;
    public static final int show_ui_slideshow_controls = 0x7f0c005e;
    public static final int show_ui_slideshow_controls_stub = 0x7f0c007a;
    public static final int show_ui_slideshow_ink_toolbar_controls = 0x7f0c007b;
    public static final int show_ui_slideshow_ink_toolbar_controls_stub = 0x7f0c007c;
    public static final int show_ui_slideshow_laser_toolbar_controls = 0x7f0c007d;
    public static final int show_ui_slideshow_laser_toolbar_controls_stub = 0x7f0c007e;
    public static final int show_ui_slideshow_screen = 0x7f0c0073;
    public static final int show_ui_slideshow_screen_stub = 0x7f0c0074;
    public static final int show_ui_slideshow_stub = 0x7f0c0078;
    /**
     * Four look-alike names are separate ids: show_ui_slidesview 0x005d,
     * show_ui_slidesview_scroller 0x006d, show_ui_slide_show_slidesview 0x006a and its scroller
     * 0x006b. Only the last pair is one apart.
     */
    public static final int show_ui_slidesview = 0x7f0c005d;
    public static final int show_ui_slidesview_scroller = 0x7f0c006d;
    public static final int show_ui_zoom_controls = 0x7f0c0056;
    public static final int size_spinner = 0x7f0c01c4;
    public static final int slide_laser_pointer_item = 0x7f0c026f;
    public static final int slide_preview_color_item = 0x7f0c0270;
    /**
     * The slideshow_ toolbar ids fill 0x0207 to 0x0211 in the order menu_back, divider, prev,
     * next, divider1, note, pen, laser_toolbar, razer, presenter, exit. slideshow_laser_pen 0x0217
     * and slideshow_laser_exit 0x0218 come after the notepad set.
     */
    public static final int slideshow_divider = 0x7f0c0208;
    public static final int slideshow_divider1 = 0x7f0c020b;
    public static final int slideshow_exit = 0x7f0c0211;
    public static final int slideshow_laser_exit = 0x7f0c0218;
    public static final int slideshow_laser_pen = 0x7f0c0217;
    public static final int slideshow_laser_pen_preview = 0x7f0c008f;
    public static final int slideshow_laser_toolbar = 0x7f0c020e;
    public static final int slideshow_menu_back = 0x7f0c0207;
    public static final int slideshow_next = 0x7f0c020a;
    public static final int slideshow_note = 0x7f0c020c;
    public static final int slideshow_pen = 0x7f0c020d;
    public static final int slideshow_presenter = 0x7f0c0210;
    public static final int slideshow_prev = 0x7f0c0209;
    public static final int slideshow_razer = 0x7f0c020f;
    /**
     * sp_act_freedraw_ fills 0x00b5 to 0x00bd. pen_style_group 0x00b8 comes after the three pens
     * it names, while notepad_action_pen_group 0x0091 comes before its pens.
     */
    public static final int sp_act_freedraw_highlighter = 0x7f0c00b7;
    public static final int sp_act_freedraw_line_color = 0x7f0c00b9;
    public static final int sp_act_freedraw_line_thickness = 0x7f0c00ba;
    public static final int sp_act_freedraw_line_thickness_decrease = 0x7f0c00bb;
    public static final int sp_act_freedraw_line_thickness_increase = 0x7f0c00bc;
    public static final int sp_act_freedraw_pen = 0x7f0c00b5;
    public static final int sp_act_freedraw_pen_style_group = 0x7f0c00b8;
    public static final int sp_act_freedraw_perview = 0x7f0c00bd;
    public static final int sp_act_freedraw_signpen = 0x7f0c00b6;
    public static final int speed_scroll_view = 0x7f0c01d6;
    public static final int srcIn = 0x7f0c0112;
    public static final int stat_icon = 0x7f0c021b;
    public static final int stat_progressbar = 0x7f0c021e;
    public static final int stat_rate = 0x7f0c021c;
    public static final int stat_title = 0x7f0c021d;
    public static final int text_color_toolbar = 0x7f0c025c;
    public static final int text_style_toolbar = 0x7f0c025a;
    public static final int textedit_done = 0x7f0c0220;
    public static final int textedit_edit = 0x7f0c021f;
    /**
     * The tfp_ ids outside tfp_menu_ fill 0x0221 to 0x0255 without a gap: 53 fields, from
     * tfp_background to tfp_btn_speak_now.
     */
    public static final int tfp_all_pages_btn = 0x7f0c0237;
    public static final int tfp_annot_tools = 0x7f0c0253;
    public static final int tfp_arrow_down_btn = 0x7f0c0230;
    public static final int tfp_background = 0x7f0c0221;
    /**
     * In landscape the bookmark close button is one above its panel: bookmarks_land 0x0242, close
     * 0x0243, list 0x0244. In portrait it is two above because port_title lies between:
     * bookmarks_port 0x0247, title 0x0248, close 0x0249, list 0x024a.
     */
    public static final int tfp_bookmarks_land = 0x7f0c0242;
    public static final int tfp_bookmarks_list_land = 0x7f0c0244;
    public static final int tfp_bookmarks_list_port = 0x7f0c024a;
    public static final int tfp_bookmarks_port = 0x7f0c0247;
    public static final int tfp_bookmarks_port_title = 0x7f0c0248;
    public static final int tfp_bottom = 0x7f0c0246;
    public static final int tfp_btn_annot_close = 0x7f0c0228;
    public static final int tfp_btn_bookmarks_close_land = 0x7f0c0243;
    public static final int tfp_btn_bookmarks_close_port = 0x7f0c0249;
    public static final int tfp_btn_down = 0x7f0c0252;
    /**
     * btn_draw_ runs rectangle 0x0222, oval, line, arrow, freehand, textbox 0x0227. tfp_menu_draw_
     * keeps the same order at 0x02b9 to 0x02be, so each menu id is its button id plus 0x97; for
     * example, 0x0222 + 0x97 = 0x02b9.
     */
    public static final int tfp_btn_draw_arrow = 0x7f0c0225;
    public static final int tfp_btn_draw_freehand = 0x7f0c0226;
    public static final int tfp_btn_draw_line = 0x7f0c0224;
    public static final int tfp_btn_draw_oval = 0x7f0c0223;
    public static final int tfp_btn_draw_rectangle = 0x7f0c0222;
    public static final int tfp_btn_draw_textbox = 0x7f0c0227;
    public static final int tfp_btn_left = 0x7f0c024f;
    public static final int tfp_btn_right = 0x7f0c0250;
    public static final int tfp_btn_speak_now = 0x7f0c0255;
    public static final int tfp_btn_up = 0x7f0c0251;
    public static final int tfp_current_page_btn = 0x7f0c0238;
    public static final int tfp_details = 0x7f0c022c;
    public static final int tfp_edit_search = 0x7f0c0254;
    public static final int tfp_edit_text_box_dialog = 0x7f0c022d;
    public static final int tfp_gallery_land = 0x7f0c0240;
    public static final int tfp_gallery_port = 0x7f0c024c;
    public static final int tfp_icon = 0x7f0c0229;
    public static final int tfp_land_thumb_background_shadow = 0x7f0c024b;
    /**
     * tfp_menu_ has 36 fields filling 0x02b5 to 0x02d8 with no other names mixed in. It starts
     * color, thickness, cancel, edit before the draw set and ends with help, about and
     * about_viewer.
     */
    public static final int tfp_menu_about = 0x7f0c02d7;
    public static final int tfp_menu_about_viewer = 0x7f0c02d8;
    public static final int tfp_menu_bookmarks = 0x7f0c02d4;
    public static final int tfp_menu_cancel = 0x7f0c02b7;
    public static final int tfp_menu_color = 0x7f0c02b5;
    public static final int tfp_menu_comments = 0x7f0c02bf;
    public static final int tfp_menu_continuous_view = 0x7f0c02ce;
    public static final int tfp_menu_draw_arrow = 0x7f0c02bc;
    public static final int tfp_menu_draw_freehand = 0x7f0c02bd;
    public static final int tfp_menu_draw_line = 0x7f0c02bb;
    public static final int tfp_menu_draw_oval = 0x7f0c02ba;
    public static final int tfp_menu_draw_rectangle = 0x7f0c02b9;
    public static final int tfp_menu_draw_textbox = 0x7f0c02be;
    public static final int tfp_menu_edit = 0x7f0c02b8;
    public static final int tfp_menu_go_to_page = 0x7f0c02d3;
    public static final int tfp_menu_help = 0x7f0c02d6;
    /**
     * show_comments 0x02cb is one below hide_comments 0x02cc, the reverse of the listing.
     */
    public static final int tfp_menu_hide_comments = 0x7f0c02cc;
    /**
     * layout 0x02cd sits just below its options continuous_view 0x02ce, horz 0x02cf, vert 0x02d0,
     * original_view 0x02d1 and reflow_view 0x02d2.
     */
    public static final int tfp_menu_horz_page_scrolling = 0x7f0c02cf;
    public static final int tfp_menu_layout = 0x7f0c02cd;
    public static final int tfp_menu_original_view = 0x7f0c02d1;
    public static final int tfp_menu_print = 0x7f0c02d5;
    public static final int tfp_menu_properties = 0x7f0c02c9;
    public static final int tfp_menu_reflow_view = 0x7f0c02d2;
    public static final int tfp_menu_save = 0x7f0c02c3;
    public static final int tfp_menu_save_as = 0x7f0c02c4;
    public static final int tfp_menu_save_to_local_folder = 0x7f0c02c6;
    public static final int tfp_menu_save_to_seltatec_online = 0x7f0c02c5;
    public static final int tfp_menu_search = 0x7f0c02c0;
    public static final int tfp_menu_search_next = 0x7f0c02c2;
    public static final int tfp_menu_search_prev = 0x7f0c02c1;
    public static final int tfp_menu_send = 0x7f0c02c7;
    public static final int tfp_menu_send_dropbox = 0x7f0c02c8;
    public static final int tfp_menu_show_comments = 0x7f0c02cb;
    public static final int tfp_menu_thickness = 0x7f0c02b6;
    public static final int tfp_menu_vert_page_scrolling = 0x7f0c02d0;
    public static final int tfp_menu_zoom = 0x7f0c02ca;
    public static final int tfp_name = 0x7f0c022a;
    public static final int tfp_note_dialog_edit_text = 0x7f0c0236;
    /**
     * The tfp page range has no group id: all_pages_btn 0x0237, current_page_btn, page_from_btn,
     * page_from_edit, page_to_text, page_to_edit 0x023c.
     */
    public static final int tfp_page_edit = 0x7f0c0232;
    public static final int tfp_page_from_btn = 0x7f0c0239;
    public static final int tfp_page_from_edit = 0x7f0c023a;
    public static final int tfp_page_label = 0x7f0c0231;
    public static final int tfp_page_to_edit = 0x7f0c023c;
    public static final int tfp_page_to_text = 0x7f0c023b;
    public static final int tfp_password_edit = 0x7f0c023e;
    public static final int tfp_password_label = 0x7f0c023d;
    public static final int tfp_pdf_scroll_view = 0x7f0c024d;
    public static final int tfp_port_thumb_background_shadow = 0x7f0c024e;
    public static final int tfp_render_view = 0x7f0c0245;
    public static final int tfp_right = 0x7f0c0241;
    public static final int tfp_size_edit = 0x7f0c022f;
    public static final int tfp_size_label = 0x7f0c022e;
    public static final int tfp_status_progress = 0x7f0c0233;
    public static final int tfp_status_subtitle = 0x7f0c0235;
    public static final int tfp_status_title = 0x7f0c0234;
    public static final int tfp_title = 0x7f0c022b;
    public static final int tfp_top_dummy = 0x7f0c023f;
    public static final int title = 0x7f0c01d8;
    public static final int tool_scroll_view = 0x7f0c0259;
    public static final int top = 0x7f0c0116;
    /**
     * tts_progress 0x025d, play 0x025e and stop 0x025f are separate from
     * write_text_to_speech_stop_button 0x026e and write_actionmode_tts 0x028c.
     */
    public static final int tts_play = 0x7f0c025e;
    public static final int tts_progress = 0x7f0c025d;
    public static final int tts_stop = 0x7f0c025f;
    public static final int ui_print_range_all = 0x7f0c01e0;
    public static final int ui_print_range_current = 0x7f0c01e1;
    public static final int ui_print_range_from_text = 0x7f0c01e3;
    public static final int ui_print_range_from_to = 0x7f0c01e2;
    public static final int ui_print_range_group = 0x7f0c01df;
    public static final int ui_print_range_to_text = 0x7f0c01e4;
    /**
     * write_actionmode_ runs copy 0x0288, share 0x0289, new_comment 0x028a, comment 0x028b and tts
     * 0x028c, just before group_actionbar_find 0x028d.
     */
    public static final int write_actionmode_comment = 0x7f0c028b;
    public static final int write_actionmode_copy = 0x7f0c0288;
    public static final int write_actionmode_new_comment = 0x7f0c028a;
    public static final int write_actionmode_share = 0x7f0c0289;
    public static final int write_actionmode_tts = 0x7f0c028c;
    public static final int write_attach = 0x7f0c00dc;
    /**
     * write_control_ runs rootview 0x00d0, container 0x00d1 and forImage 0x00d2. Stub/view pairs
     * follow: zoom 0x00d3/0x00d4, find 0x00d5/0x00d6, goto 0x00d7/0x00d8, fullscreen
     * 0x00d9/0x00da. Then come thumbnail 0x00db and write_attach 0x00dc.
     */
    public static final int write_control_container = 0x7f0c00d1;
    public static final int write_control_container_forImage = 0x7f0c00d2;
    public static final int write_control_find = 0x7f0c00d6;
    public static final int write_control_find_stub = 0x7f0c00d5;
    public static final int write_control_fullscreen = 0x7f0c00da;
    public static final int write_control_fullscreen_stub = 0x7f0c00d9;
    public static final int write_control_goto = 0x7f0c00d8;
    public static final int write_control_goto_stub = 0x7f0c00d7;
    public static final int write_control_rootview = 0x7f0c00d0;
    public static final int write_control_thumbnail = 0x7f0c00db;
    public static final int write_control_zoom = 0x7f0c00d4;
    public static final int write_control_zoom_stub = 0x7f0c00d3;
    /**
     * write_msg_goto 0x0264, write_goto_input 0x0265, write_control_goto 0x00d8 and
     * write_menu_goto 0x02d9 are four distinct goto ids.
     */
    public static final int write_goto_input = 0x7f0c0265;
    public static final int write_main_ui = 0x7f0c0269;
    /**
     * write_menu_goto 0x02d9 and write_menu_zoom 0x02da are the two highest values in the class
     * and the only ones above the tfp_menu_ run.
     */
    public static final int write_menu_goto = 0x7f0c02d9;
    public static final int write_menu_zoom = 0x7f0c02da;
    public static final int write_msg_goto = 0x7f0c0264;
    /**
     * write_main_ui 0x0269 through the stop button 0x026e are consecutive. print_preview_view
     * 0x01dc is a different id from write_print_preview_view 0x026d.
     */
    public static final int write_preview_view = 0x7f0c026c;
    public static final int write_print_preview_view = 0x7f0c026d;
    public static final int write_scroll_view = 0x7f0c026b;
    public static final int write_text_to_speech_stop_button = 0x7f0c026e;
    public static final int write_view = 0x7f0c026a;
    public static final int zoom_menu_list = 0x7f0c0219;

    /**
     * The body is empty, so only Object's constructor runs. An instance carries no state, and a
     * field read through one resolves to the same static constant.
     */
    public R$id()
    {
    }
}
