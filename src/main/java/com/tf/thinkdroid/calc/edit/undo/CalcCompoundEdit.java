package com.tf.thinkdroid.calc.edit.undo;

/**
 * <description>
 * 		Compound editor
 * </description>
 */
public class CalcCompoundEdit extends		javax.swing.undo.CompoundEdit
{
}
