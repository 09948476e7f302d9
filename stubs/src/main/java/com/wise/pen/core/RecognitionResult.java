/*
 * Stand-in for the pen gesture SDK's result: the best candidates, their codes and match errors.
 */
package com.wise.pen.core;

public class RecognitionResult {
	final int[] codes;
	final float[] errors;

	public RecognitionResult(int maxCandidates) {
		codes = new int[maxCandidates];
		errors = new float[maxCandidates];
	}

	public int getCandidateCode(int index) {
		return codes[index];
	}

	public float getCandidateError(int index) {
		return errors[index];
	}
}
