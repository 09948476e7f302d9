package com.tf.show.doc;

/**
 * This class offers the ability to set and reset a flag which is backed by an int.
 * All accesses are synchronized.
 */
public final class FlagSet {

	int flags;
	
	public final synchronized boolean hasFlag(int flag) {
		// True only if all bits of flag are set. A flag of 0 is always reported as set.
		return (flags & flag) == flag;
	}
	
	public final synchronized void addFlag(int flag) {
		// Bits are only ever added. This class has no way to clear them.
		flags = flags | flag;
	}
	
	
}
