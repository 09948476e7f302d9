/*
 * Converting between units divides their emus counts: in over pt gives 914400 / 12700 = 72.
 */
package com.tf.drawing.openxml.vml.impl;

/**
 * The length units of VML and CSS, each with its size in EMUs.
 */
public enum CSS2UnitValue$Unit {
	emu(1), twip(635), px(9525), pt(12700), pc(152400), mm(36000), cm(360000), in(914400);

	public final int emus;

	private CSS2UnitValue$Unit(int emus) {
		this.emus = emus;
	}
}
