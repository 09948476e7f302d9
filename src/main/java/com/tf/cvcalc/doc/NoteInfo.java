package com.tf.cvcalc.doc;

/** What a note shape keeps under IShape.NOTE_INFO: the comment it shows (CellComment). */
public interface NoteInfo {
}
