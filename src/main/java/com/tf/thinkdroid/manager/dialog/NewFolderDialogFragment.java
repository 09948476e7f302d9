/*
 * Asks for a new folder name in a retained alert and passes it to the hosting activity, which must
 * implement FolderCreateCallback. Each text change is trimmed and run through validateName. That
 * method checks the name with FileExtensionUtils, compares it with the existing names from the
 * arguments, stores it in currentName, and enables OK only for a valid, unused name. onStart
 * fetches that button, so validation that runs before then only records the name. On OK the last
 * validated currentName, not the raw field text, goes to the callback.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tf.thinkdroid.common.util.BeamSupport;
import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.manager.util.FileNameCharFilter;
import com.tf.thinkdroid.manager.util.FileNameLengthFilter;

import java.util.ArrayList;
import java.util.Locale;

public class NewFolderDialogFragment extends TFDialogFragment
  implements DialogInterface.OnClickListener, TextWatcher
{
  /**
   * Read from the "exist_names" argument and matched against the lowercased input, so an entry
   * only matches when it is stored in lowercase. When it is null, the duplicate check is skipped.
   */
  private ArrayList<String> existingNames;
  private View contentView;
  private EditText inputField;
  /**
   * Holds the last trimmed text seen by validateName. It starts empty and is the value handed to
   * onFolderCreate.
   */
  String currentName;
  private Button positiveButton;
  private FolderCreateCallback callback;
  private Toast toast;

  public NewFolderDialogFragment()
  {
    // Inherited flag, set to true because this dialog shows an editable field.
    this.hasInputField = true;
    this.currentName = "";
  }

  /**
   * One Toast is reused, so a new message replaces the text of the current one.
   */
  private void showToast(int msgId) {
    if (this.toast != null)
      this.toast.setText(msgId);
    else {
      this.toast = Toast.makeText(getActivity(), msgId, 0);
      this.toast.show();
    }

    this.toast.show();
  }

  final void validateName(String initialValue, boolean triggeredByUser) {
    boolean validName = false;
    boolean exists = false;
    // Null is treated as empty, which leaves OK disabled.
    String s = initialValue != null ? initialValue : "";
    try
    {
      // An empty name disables OK without a toast, so clearing the field shows no message.
      if (TextUtils.isEmpty(s)) {
        validName = false;
        exists = false;
      } else {
        validName = FileExtensionUtils.isValidFileName(s);
        if (!validName) {
          if (triggeredByUser) {
            showToast(2131166527);
          }
        } else if (this.existingNames != null) {
          // Locale.US keeps the lowercasing independent of the device locale; for example, "Docs"
          // is looked up as "docs".
          exists = this.existingNames.contains(s.toLowerCase(Locale.US));
          if (exists && triggeredByUser)
            showToast(2131166525);
        } else {
          exists = false;
        }
      }
    }
    catch (NullPointerException e) {
      e.printStackTrace();
    }

    // The name is stored even when it is invalid; it is the disabled button that stops an invalid
    // name from being sent.
    this.currentName = s;
    // positiveButton is null until onStart runs, so earlier calls only record the name.
    if (this.positiveButton != null) {
      boolean correct = (validName) && (!exists);
      this.positiveButton.setEnabled(correct);
      this.positiveButton.setFocusable(correct);
    }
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
    String s = null;
    try {
      s = str != null ? str.toString() : null;
      // Surrounding spaces are dropped before validation; for example, "  Work " is checked and
      // stored as "Work".
      if ((s != null) && (s.length() > 0)) s = s.trim(); else s = "";
    } catch (NullPointerException e) {
      e.printStackTrace();
    }

    validateName(s, true);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // -1 is the value Android passes for the positive button. The negative button only dismisses.
    if (which == -1) {
      if (this.callback != null) {
        FolderCreateCallback callback = this.callback;
        String name = this.currentName;
        callback.onFolderCreate(name);
      }

    }

    dialog.dismiss();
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
    // On API level 19, a dialog recreated from saved state is dismissed instead of rebuilt, and
    // null is returned.
    if ((savedInstanceState != null) && (Build.VERSION.SDK_INT == 19)) {
      dismiss();
      d = null;
    } else {
      Bundle args = getArguments();
      if (args != null) {
        this.existingNames = args.getStringArrayList("exist_names");
      }

      Activity activity = getActivity();
      // The hosting activity must implement FolderCreateCallback, or this cast throws
      // ClassCastException.
      this.callback = (FolderCreateCallback) activity;
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(2131166426);
      builder.setPositiveButton(2131165397, this);
      builder.setNegativeButton(2131165398, this);

      // Reuse the retained view: detach it from its old parent first.
      if (this.contentView != null) {
        try {
          ViewGroup p = (ViewGroup) this.contentView.getParent();
          if (p != null) {
            p.removeView(this.contentView);
          }
          builder.setView(this.contentView);
        } catch (Exception e) {
          e.printStackTrace();
          this.contentView = null;
        }
        // Revalidation is deferred with post so that it runs after this call returns, when onStart
        // can have fetched the new OK button. Passing false keeps toasts off.
        contentView.post(new Runnable() {
          @Override
          public final void run() {
            validateName(currentName, false);
          }
        });
      }

      if (this.contentView == null) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(2130903090, null);
        this.inputField = ((EditText)v.findViewById(2131493274));

        this.inputField.setInputType(524288);
        this.inputField.setHint(2131166427);
        this.inputField.setPrivateImeOptions("com.pantech.skyime.noEmoji");
        if (BeamSupport.isSupported()) {
          // This call replaces the input type set above rather than adding to it, and the private
          // IME option is replaced as well.
          this.inputField.setInputType(8192);
          this.inputField.setPrivateImeOptions("inputType=filename");
        }

        // The filters are installed before setText below, so a restored name also passes through
        // them.
        InputFilter[] InputFilter = { new FileNameCharFilter(activity), 
          new FileNameLengthFilter(activity) };
        this.inputField.setFilters(InputFilter);

        builder.setView(v);

        this.inputField.setText(this.currentName);
        // The cursor is placed at the end of any restored name.
        this.inputField.setSelection(this.currentName.length());
        this.contentView = v;
      }

      // The listener is added on each dialog creation and removed in onDestroyView, so the
      // retained field is not given a second copy when the dialog is rebuilt.
      this.inputField.addTextChangedListener(this);

      d = builder.create();
      ((Dialog)d).setCanceledOnTouchOutside(false);
    }
    return (Dialog)d;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    if (this.inputField != null)
      this.inputField.removeTextChangedListener(this);
  }

  @Override
  public void onStart()
  {
    super.onStart();
    AlertDialog d = (AlertDialog)getDialog();
    if (d != null) {
      this.positiveButton = d.getButton(-1);

      // An empty field starts with OK disabled, because validateName has not run on it yet.
      if (this.inputField.getText().toString().isEmpty())
        this.positiveButton.setEnabled(false);
    }
  }
}
