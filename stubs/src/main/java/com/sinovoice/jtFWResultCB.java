/*
 * Stand-in for the handwriting engine's result callback.
 */
package com.sinovoice;

public interface jtFWResultCB {
	/** @param result the candidates, each followed by two spaces */
	void callBackProc(int userID, int msgID, String result);
}
