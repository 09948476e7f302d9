/*
 * Holds ids for menu resources, which code passes to MenuInflater.inflate to fill an options menu,
 * context menu or action mode with the items of the matching menu file. Every field shares type
 * byte 0x0f, and entries rise one per line from 0x0000 to 0x000e, 15 menus in all.
 */
package com.tf.thinkdroid.common.service;

public final class R$menu {
    public static final int calc_actionmode = 0x7f0f0000;
    public static final int calc_extended_viewer_menu = 0x7f0f0001;
    public static final int calc_viewer_menu = 0x7f0f0002;
    public static final int menu_actionmode = 0x7f0f0003;
    public static final int menu_extended_viewer = 0x7f0f0004;
    public static final int menu_freedraw = 0x7f0f0005;
    public static final int menu_lordedor_office = 0x7f0f0006;
    public static final int menu_scribble_pad = 0x7f0f0007;
    public static final int menu_touchspan = 0x7f0f0008;
    public static final int show_menu_actionmode = 0x7f0f0009;
    public static final int show_menu_dropbox = 0x7f0f000a;
    public static final int show_menu_find = 0x7f0f000b;
    public static final int show_menu_flowview_actionmode = 0x7f0f000c;
    public static final int tfp_menu = 0x7f0f000d;
    public static final int write_viewer = 0x7f0f000e;
}
