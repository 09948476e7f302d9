/*
 * Opens the search item of the calc viewer's options menu into its expanded action view.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.view.MenuItem;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;

public final class ExpandSearchAction extends ActionDelegateBase {

  public ExpandSearchAction(ActionFrameWorkActivity editor, int drawableId) {
    super(editor, 2131493069);
  }

  @Override
  protected final void doIt(ActionArgs args) {
    CalcViewPlusActivity editor = (CalcViewPlusActivity) getActivity();
    // The cast on the line above means this only works when the action's activity is a
    // CalcViewPlusActivity, and its options menu must already hold the searched item.
    MenuItem searchMenu = editor.optionsMenu.findItem(2131493494);
    searchMenu.expandActionView();
  }
}
