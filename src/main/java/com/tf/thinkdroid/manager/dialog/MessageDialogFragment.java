/*
 * Shows a retained alert with an optional title, an optional message and up to two buttons, all
 * read from arguments that the static showMessage call stores. showMessage looks for a fragment
 * already shown under the tag "MessageDialogFragment" and creates and shows a new one only when
 * none is found. In both cases it then installs the listener. Both buttons check ClickGuard,
 * forward to that one listener and then dismiss, so the caller tells the buttons apart by the
 * which value.
 */
package com.tf.thinkdroid.manager.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tf.thinkdroid.manager.ClickGuard;

public class MessageDialogFragment extends TFDialogFragment {
  public static final void showMessage(Activity activity, String title, String message, String positiveLabel, String negativeLabel, DialogInterface.OnClickListener listener) {
    FragmentManager fm = activity.getFragmentManager();
    // If a dialog with this tag is still attached, its title, message and labels stay as they are,
    // and only the listener is replaced below.
    MessageDialogFragment f = (MessageDialogFragment) fm.findFragmentByTag("MessageDialogFragment");
    if (f == null) {
      Bundle args = new Bundle();
      args.putString("title", title);
      args.putString("message", message);
      args.putString("positive", positiveLabel);
      args.putString("negative", negativeLabel);
      // -1 means no icon, and showMessage always stores it, so dialogs opened through it never get
      // an icon.
      args.putInt("iconAttr", -1);
      f = new MessageDialogFragment();
      try {
        f.setArguments(args);
      } catch (Exception e) {
        e.printStackTrace();
      }
      f.show(fm, "MessageDialogFragment");
    }

    // The listener lives in a plain field rather than in the arguments bundle, and it is only read
    // when a button is clicked.
    f.clickListener = listener;
  }

  /**
   * This listener is shared by both buttons. It is not written to saved state, so it is kept
   * across configuration changes only because the instance is retained.
   */
  DialogInterface.OnClickListener clickListener;

  public MessageDialogFragment() {}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Retaining the instance keeps clickListener, which is not in the arguments, when the activity
    // is recreated.
    setRetainInstance(true);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = getArguments();
    Dialog d;
    // Without arguments no dialog is built, and null is returned.
    if (args == null) {
      d = null;
    } else {
      String title = args.getString("title");
      String message = args.getString("message");
      String positiveLabel = args.getString("positive");
      String negativeLabel = args.getString("negative");

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

      // The icon attribute is only looked at when there is a title, so a dialog without a title
      // gets no icon.
      if (title != null) {
        builder.setTitle(title);
        int iconAttr = args.getInt("iconAttr");
        if (iconAttr != -1) {
          builder.setIconAttribute(iconAttr);
        }
      }
      if (message != null) {
        builder.setMessage(message);
      }
      if (positiveLabel != null) {
        builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            // When ClickGuard says to ignore the click, the listener is not called and dismiss is
            // not reached.
            if (ClickGuard.shouldIgnoreClick())
              return;
            if (MessageDialogFragment.this.clickListener != null) {
              MessageDialogFragment.this.clickListener.onClick(dialog, which);
            }
            MessageDialogFragment.this.dismiss();
          }
        });
      }
      if (negativeLabel != null) {
        builder.setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            if (ClickGuard.shouldIgnoreClick())
              return;
            if (MessageDialogFragment.this.clickListener != null) {
              MessageDialogFragment.this.clickListener.onClick(dialog, which);
            }
            MessageDialogFragment.this.dismiss();
          }
        });
      }
      d = builder.create();
    }
    return d;
  }
}
