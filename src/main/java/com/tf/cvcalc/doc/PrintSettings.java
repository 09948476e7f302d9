package com.tf.cvcalc.doc;

/** The print settings of a sheet. */
public class PrintSettings extends PageSetup {
}
