/*
 * Fifteen int constants naming boolean values, each with the 0x7f0e prefix and a low part from
 * 0x0000 to 0x000e, each used once.
 */
package com.lordedor.office.viewer;

public final class R$bool {
	/**
	 * The seven build_config_enable_* names hold 0x0000 to 0x0006, but the first four are declared
	 * in falling order, 0x0003 down to 0x0000.
	 */
	public static final int	build_config_enable_about = 0x7f0e0003;
	public static final int	build_config_enable_debug_pref = 0x7f0e0002;
	public static final int	build_config_enable_tf_thumbnail = 0x7f0e0001;
	public static final int build_config_enable_add_bookmark = 0x7f0e0000;
	public static final int build_config_enable_actionbar = 0x7f0e0005;
	public static final int build_config_enable_drm = 0x7f0e0004;
	public static final int build_config_enable_rearcallback = 0x7f0e0006;
	public static final int drawable_background_render_view = 0x7f0e0008;
	public static final int has_shadow_selected_galley_view = 0x7f0e0009;
	public static final int rounded_selected_galley_view = 0x7f0e000a;
	public static final int highlight_selected_page_number_galley_view = 0x7f0e000b;
	public static final int	drawable_context_menu	= 0x7f0e000c;
	public static final int enable_change_default_annot_properties = 0x7f0e000d;
	public static final int	isTablet				= 0x7f0e000e;
	/**
	 * shodow fills 0x0007, the gap between the build_config group and
	 * drawable_background_render_view at 0x0008.
	 */
	public static final int shodow = 0x7f0e0007;

}
