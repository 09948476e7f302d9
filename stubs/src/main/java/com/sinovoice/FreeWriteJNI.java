/*
 * Stand-in for the handwriting engine's native library, which holds the engine's character
 * models and can't be had. It takes the calls as the engine would and, with no character model,
 * reports no candidates through the callback given at init.
 */
package com.sinovoice;

import java.io.FileDescriptor;

public final class FreeWriteJNI {
	private static jtFWResultCB callback;

	private FreeWriteJNI() {
	}

	public static int jtFW_Init(FileDescriptor lib, int libOffset, int libLength, FileDescriptor res, int resOffset,
			int resLength, byte[] userDict, long userDictOffset, long userDictLength, int maxCandidates, jtFWResultCB cb) {
		callback = cb;
		return 0;
	}

	public static int jtFW_SetParam(int param, int value) {
		return 0;
	}

	public static int jtFW_Uninit() {
		callback = null;
		return 0;
	}

	/** @param count the number of x,y pairs in coords */
	public static int jtFW_Recognize(short[] coords, int count) {
		if (callback != null)
			callback.callBackProc(0, 0, "");
		return 0;
	}
}
