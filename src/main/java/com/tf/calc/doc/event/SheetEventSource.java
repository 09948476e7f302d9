package com.tf.calc.doc.event;

/** The source of a calc sheet's events. */
public final class SheetEventSource {
}
