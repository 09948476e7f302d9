package com.tf.thinkdroid.spopup;

import com.tf.thinkdroid.common.spopup.ActionPerformer;

/**
 * The base of a popup's action performer, which maps its controls' ids to actions.
 */
public abstract class AbstractActionPerformer implements ActionPerformer {
}
