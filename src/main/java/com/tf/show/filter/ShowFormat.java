/*
 * The format families that ShowFileExtension assigns to extensions.
 */
package com.tf.show.filter;

/**
 * The file formats of presentations: binary (PowerPoint 97-2003) and OOXML.
 */
public enum ShowFormat {
	BINARY, OOXML, UNKNOWN
}
