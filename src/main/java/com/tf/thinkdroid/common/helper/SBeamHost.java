/*
 * One callback that returns nothing; the implementing activity sets the uris itself.
 */
package com.tf.thinkdroid.common.helper;

/**
 * An activity that hands the files of its document to S Beam.
 */
public interface SBeamHost {

	void setSBeamUris();
}
