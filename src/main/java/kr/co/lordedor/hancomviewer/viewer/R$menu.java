package kr.co.lordedor.hancomviewer.viewer;

public final class R$menu {
	/**
	 * The menu_* names take every id from 0x03 to 0x08, with menu_lordedor_office at 0x06.
	 */
	public static final int menu_lordedor_office = 0x7f0f0006;
	public static final int menu_extended_viewer = 0x7f0f0004;
	public static final int menu_freedraw = 0x7f0f0005;
	public static final int menu_actionmode = 0x7f0f0003;
	
	public static final int menu_touchspan = 0x7f0f0008;
	public static final int menu_scribble_pad = 0x7f0f0007;
	public static final int tfp_menu = 0x7f0f000d;
	
	//calc
	public static final int calc_viewer_menu = 0x7f0f0002;
	/**
	 * calc_extended_viewer_menu (0x01), calc_viewer_menu (0x02) and calc_actionmode (0x00) give
	 * the calc_ names the three lowest ids.
	 */
	public static final int calc_extended_viewer_menu = 0x7f0f0001;
	
	//show	
	public static final int show_menu_actionmode = 0x7f0f0009;
	//write
	public static final int write_viewer = 0x7f0f000e;
	//show
	public static final int show_menu_flowview_actionmode = 0x7f0f000c;
	//show
	public static final int show_menu_find = 0x7f0f000b;		
	/**
	 * show_menu_dropbox (0x0a) and the three show_ menus above it make up the run 0x09 to 0x0c.
	 * write_viewer takes 0x0e and tfp_menu takes 0x0d.
	 */
	public static final int show_menu_dropbox = 0x7f0f000a;
	public static final int calc_actionmode = 0x7f0f0000;
}
