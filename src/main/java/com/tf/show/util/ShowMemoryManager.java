/*
 * A replaceable process-wide instance keeps a list of memory controllers and passes each
 * low-memory release on to all of them, in the order they were added.
 */
package com.tf.show.util;

import java.util.ArrayList;

/**
 * Tells the memory controllers to let go of memory when the platform says memory runs low.
 */
public class ShowMemoryManager {
	private static ShowMemoryManager instance = new ShowMemoryManager();
	/**
	 * Raw list of IMemoryController; nothing in this class removes an entry, and a controller
	 * added twice is called twice.
	 */
	private final ArrayList controllers = new ArrayList();

	public static ShowMemoryManager getInstance() {
		return instance;
	}

	public static void setInstance(ShowMemoryManager manager) {
		instance = manager;
	}

	public final synchronized void addMemoryController(IMemoryController controller) {
		controllers.add(controller);
	}

	/**
	 * The list is copied under the lock and the controllers are called outside it, so a controller
	 * that registers another one while releasing does not change the array being walked.
	 */
	public final void releaseMemory() {
		Object[] all;
		synchronized (this) {
			all = controllers.toArray();
		}
		for (int i = 0; i < all.length; i++)
			((IMemoryController) all[i]).releaseMemory();
	}
}
