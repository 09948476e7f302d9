/*
 * Collects a search query in a retained alert and hands it to the hosting activity through
 * SearchCallback. While the dialog is started, afterTextChanged feeds the text to updateQuery,
 * which enables OK only for non-blank text and keeps the last non-blank value in query. On OK, the
 * field text is stripped of newlines, carriage returns and tabs, trimmed and passed to onSearch,
 * and the keyboard is hidden. Cancel clears query. The text listener is added in onStart and
 * removed in onStop.
 */
package com.tf.thinkdroid.manager.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.tf.thinkdroid.common.util.BeamSupport;
import com.tf.thinkdroid.manager.util.FileNameCharFilter;
import com.tf.thinkdroid.manager.util.FileNameLengthFilter;

public class SearchDialogFragment extends TFDialogFragment
  implements DialogInterface.OnClickListener, TextWatcher
{
  private SearchCallback callback;
  private EditText inputField;
  private View contentView;
  private transient Button positiveButton;
  /**
   * Holds the last non-blank query. It becomes the field's initial text when the view is inflated
   * again, and Cancel resets it to null.
   */
  private String query;
  /**
   * Set only on the API level 19 recreation path; after that, afterTextChanged ignores every
   * change.
   */
  private boolean suppressTextEvents;

  public SearchDialogFragment()
  {
    this.suppressTextEvents = false;
    this.hasInputField = true;
  }

  private void updateQuery(String name) {
    // Blank text disables OK but leaves query unchanged, so "  " keeps the previous query while
    // "cats " stores "cats".
    if (name != null) name = name.trim();
    boolean validName = !TextUtils.isEmpty(name);

    if (validName) {
      this.query = name;
    }
    if (this.positiveButton != null)
      this.positiveButton.setEnabled(validName);
  }

  @Override
  public final EditText getInputField()
  {
    return this.inputField;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  @Override
  public void afterTextChanged(Editable str) {
    try {
      if (this.suppressTextEvents) return;
      String s = str != null ? str.toString() : null;
      // Empty text becomes null, which updateQuery treats as blank.
      if ((s != null) && (s.length() > 0)) s = s.toString();
      else s = null;

      updateQuery(s);
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Clicks that arrive while the fragment is detached or not resumed are ignored.
    if ((!isAdded()) || (!isResumed())) return;
    if (which == -1) {
      // The query is rebuilt from the field text instead of taken from updateQuery; for example, "
      // a\tb\n" becomes "ab".
      this.query = this.inputField.getText().toString();
      this.query = this.query.replace("\n", "");
      this.query = this.query.replace("\r", "");
      this.query = this.query.replace("\t", "");
      this.query = this.query.trim();
      if (this.callback != null) {
        SearchCallback callback = this.callback;
        String query = this.query;
        callback.onSearch(query);
      }

      // The keyboard is hidden before dismissing, so it does not stay open over the activity.
      InputMethodManager imm = (InputMethodManager)getActivity().getSystemService("input_method");
      imm.hideSoftInputFromWindow(this.inputField.getWindowToken(), 0, null);
      dismiss();
    } else if (which == -2) {
      this.query = null;
      dismiss();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setRetainInstance(true);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    Object d;
    if ((savedInstanceState != null) && (Build.VERSION.SDK_INT == 19)) {
      this.suppressTextEvents = true;
      dismiss();
      d = null;
    } else {
      Activity activity = getActivity();
      // The hosting activity must implement SearchCallback, or this cast throws
      // ClassCastException.
      this.callback = (SearchCallback) activity;
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);

      builder.setTitle(2131166500);
      builder.setNegativeButton(2131165398, this);
      builder.setPositiveButton(2131165397, this);

      // Reuse the retained view: detach it from its old parent first.
      if (this.contentView != null) {
        try {
          ViewGroup p = (ViewGroup)this.contentView.getParent();
          if (p != null) {
            p.removeView(this.contentView);
          }
          builder.setView(this.contentView);
        } catch (Exception e) {
          e.printStackTrace();
          this.contentView = null;
        }
      }

      if (this.contentView == null) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(2130903090, null);

        this.inputField = ((EditText)v.findViewById(2131493274));
        this.inputField.setHint(2131166501);
        this.inputField.setInputType(524288);
        if (BeamSupport.isSupported()) {
          this.inputField.setInputType(8192);
          this.inputField.setPrivateImeOptions("inputType=filename");
        }
        InputFilter[] f = { new FileNameCharFilter(activity), 
          new FileNameLengthFilter(activity) };
        this.inputField.setFilters(f);

        builder.setView(v);
        // A freshly inflated field starts empty or with the previous query, with the cursor at its
        // end.
        if (this.query == null)
          this.inputField.setText("");
        else {
          this.inputField.setText(this.query);
          this.inputField.setSelection(this.query.length());
        }
        this.contentView = v;
      }

      d = builder.create();
    }

    return (Dialog)d;
  }

  @Override
  public void onStart()
  {
    super.onStart();
    AlertDialog d = (AlertDialog)getDialog();
    if (d != null) {
      // positiveButton can only be fetched once the dialog has started, and updateQuery toggles it
      // from then on.
      this.positiveButton = d.getButton(-1);

    }

    if (this.inputField != null) {
      // Validated once on start, so OK matches the text already in the field, including text kept
      // by a retained view.
      updateQuery(this.inputField.getText().toString());
      this.inputField.addTextChangedListener(this);
    }
  }

  @Override
  public void onStop()
  {
    super.onStop();
    // Paired with the add in onStart, so a restart does not register the listener twice.
    if (this.inputField != null)
      this.inputField.removeTextChangedListener(this);
  }
}
