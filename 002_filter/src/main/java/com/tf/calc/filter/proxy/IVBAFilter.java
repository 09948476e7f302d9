package com.tf.calc.filter.proxy;

/** Saves a book's VBA project as a compound file; a writer is given one to keep macros. */
public interface IVBAFilter {
	byte[] saveVBAStorage(Object vbaProject);
}
