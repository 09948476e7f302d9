/*
 * Eighteen int constants naming string arrays, each with the 0x7f08 prefix and a low part from
 * 0x0000 to 0x0011, no value used twice, declared in name order rather than value order.
 */
package com.lordedor.office.viewer;

/**
 * String Array 리소스를 위한 id가 위치하고 있다
 */

public final class R$array {

	/**
	 * back_key_entries and its phone and tablet summaries hold three consecutive values, 0x000e to
	 * 0x0010.
	 */
	public static final int back_key_entries = 0x7f08000e;

	public static final int back_key_summaries_phone = 0x7f08000f;

	public static final int back_key_summaries_tablet = 0x7f080010;

	public static final int calc_conditional_formatting_cell_value_operators = 0x7f08000a;

	public static final int calc_extended_zoom_values = 0x7f080006;

	public static final int calc_font_sizes = 0x7f080008;

	public static final int calc_func_categories = 0x7f08000b;

	public static final int calc_indent_sizes = 0x7f080009;

	public static final int calc_zoom_values = 0x7f080005;

	public static final int download_dir_entries = 0x7f080011;

	public static final int font_size_list_dp = 0x7f080007;

	public static final int image_quality_items = 0x7f080003;

	public static final int image_share_types = 0x7f080002;

	/**
	 * send_items, at 0x0000, holds the lowest value in this class, and send_items_without_pdf
	 * follows it at 0x0001.
	 */
	public static final int send_items = 0x7f080000;

	public static final int send_items_without_pdf = 0x7f080001;

	public static final int symbol_font = 0x7f080004;

	public static final int write_display_modes = 0x7f08000d;

	public static final int write_zoom_values = 0x7f08000c;

}
