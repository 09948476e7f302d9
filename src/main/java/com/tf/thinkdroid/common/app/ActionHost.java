/*
 * Declares the single callback through which action events reach a host.
 */
package com.tf.thinkdroid.common.app;

/**
 * Receives an ActionEvent each time a registered action has run.
 */
public interface ActionHost {

	void actionPerformed(ActionEvent e);
}
