/*
 * Lets the user rename an item in a retained alert and reports the result to the hosting activity
 * through RenameCallback. The arguments give the original name, the existing names and a file
 * type. Type 0 gets one duplicate message and a plain select-all; any other type gets another
 * message, keeps the extension out of the first selection, and has its extension checked on OK.
 * Typing goes through onTextChanged to validateName, which records currentName and enables OK only
 * for a valid, unused name. When the extension changes, a MessageDialogFragment asks for
 * confirmation before onRename runs.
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

public class RenameDialogFragment extends TFDialogFragment
        implements DialogInterface.OnClickListener, TextWatcher {
    /**
     * Holds the trimmed name last validated. It starts null, is seeded from originalName in
     * onCreateDialog, and is the value onRename receives.
     */
    String currentName;
    RenameCallback callback;
    private String originalName;
    private ArrayList<String> existingNames;
    private View contentView;
    private EditText inputField;
    /**
     * Defaults to 1 and is overwritten by the "filetype" argument.
     */
    private int fileType;
    private Button positiveButton;
    private Toast toast;

    public RenameDialogFragment() {
        this.fileType = 1;
        this.currentName = null;
        this.hasInputField = true;
    }

    /**
     * One Toast is reused, so a new message replaces the one shown.
     */
    private void showToast(int msgIdx) {
        if(this.toast != null) {
            this.toast.setText(msgIdx);
        } else {
            this.toast = Toast.makeText(this.getActivity(), msgIdx, Toast.LENGTH_SHORT);
        }

        this.toast.show();
    }

    final void validateName(String s, boolean triggeredByUser) {
        boolean validName;
        boolean exists = false;
        if(TextUtils.isEmpty(s)) {
            validName = false;
            exists = false;
        } else {
            validName = FileExtensionUtils.isValidFileName(s);
            if(!validName) {
                if(triggeredByUser) {
                    this.showToast(2131166527);
                }
            } else if(this.existingNames != null) {
                // Lowercased with Locale.US, so entries match only when stored in lowercase; for
                // example, "Report.TXT" is looked up as "report.txt".
                exists = this.existingNames.contains(s.toLowerCase(Locale.US));
                if(exists) {
                    if(triggeredByUser) {
                        // Only fileType 0 uses the first message; every other value uses the
                        // second.
                        if(this.fileType == 0) {
                            this.showToast(2131166525);
                        } else {
                            this.showToast(2131166526);
                        }
                    }
                }
            } else {
                exists = false;
            }
        }

        boolean correct = validName && !exists;
        // The name is recorded even when it is invalid; the disabled OK button is what blocks an
        // invalid rename.
        this.currentName = s;
        if(this.positiveButton != null) {
            this.positiveButton.setEnabled(correct);
        }

    }

    @Override
    public final EditText getInputField() {
        return this.inputField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any visible message is hidden as soon as the text changes; a text toast has no view to
        // ask, so it is hidden anyway.
        if(this.toast != null && (this.toast.getView() == null || this.toast.getView().isShown())) {
            this.toast.cancel();
        }

        // The trimmed text is compared with currentName, so only a real change triggers
        // revalidation and its toasts.
        String newName = s.toString().trim();
        if(!this.currentName.equals(newName)) {
            this.validateName(newName, true);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is the positive button. A Cancel click still reaches onRename, with false.
        boolean positive = which == -1;
        boolean showConfirm = false;
        Activity a = this.getActivity();
        if(a != null) {
            // Ask for confirmation when the extension of a file changes.
            if(positive && this.fileType != 0) {
                String newName = this.currentName;
                String oldExt = FileExtensionUtils.getExtension(this.originalName);
                String newExt = FileExtensionUtils.getExtension(newName);
                // Confirmation is asked only when both extensions are non-null and differ ignoring
                // case; for example, "a.doc" to "a.txt" asks, while "a.DOC" to "a.doc" does not.
                if(oldExt != null && newExt != null && !oldExt.equalsIgnoreCase(newExt)) {
                    showConfirm = true;
                }
            }

            if(showConfirm) {
                // The confirm listener passes the answer to onRename as a flag, and only a
                // positive answer dismisses this fragment.
                MessageDialogFragment.showMessage(this.getActivity(), (String)null, a.getString(2131166441), a.getString(2131165395), a.getString(2131165396), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        boolean positive = which == -1;
                        if(RenameDialogFragment.this.callback != null) {
                            RenameCallback mReName1 = RenameDialogFragment.this.callback;
                            String newName = RenameDialogFragment.this.currentName;
                            mReName1.onRename(positive, newName);
                        }

                        if(positive) {
                            RenameDialogFragment.this.dismiss();
                        }

                    }
                });
            } else {
                // Without confirmation, the callback hears both OK and Cancel, told apart by the
                // flag, and the fragment is then dismissed.
                if(this.callback != null) {
                    RenameCallback mReName = this.callback;
                    String newName = this.currentName;
                    mReName.onRename(positive, newName);
                }

                this.dismiss();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Object d;
        // On API level 19, a dialog recreated from saved state is dismissed instead of rebuilt,
        // and null is returned.
        if(savedInstanceState != null && Build.VERSION.SDK_INT == 19) {
            this.dismiss();
            d = null;
        } else {
            Bundle args = this.getArguments();
            // The name, the existing names and the type all come from the arguments read here.
            this.originalName = args.getString("filename");
            this.existingNames = args.getStringArrayList("exist_names");
            this.fileType = args.getInt("filetype", 1);
            // Seeded only on first creation, so a retained instance keeps the name the user
            // edited.
            if(this.currentName == null) {
                this.currentName = this.originalName;
            }

            // The hosting activity must implement RenameCallback, or this cast throws
            // ClassCastException.
            this.callback = (RenameCallback) this.getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle(2131166437);
            builder.setPositiveButton(2131165397, this);
            builder.setNegativeButton(2131165398, this);

            // Reuse the retained view: detach it from its old parent first.
            if(this.contentView != null) {
                try {
                    ViewGroup parent = (ViewGroup) this.contentView.getParent();
                    if(parent != null) {
                        parent.removeView(this.contentView);
                    }

                    builder.setView(this.contentView);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.contentView = null;
                }

                // Posted so that revalidation runs later, when onStart can have fetched the new OK
                // button. Passing false keeps toasts off.
                this.contentView.post(new Runnable() {
                    @Override
                    public final void run() {
                        RenameDialogFragment.this.validateName(RenameDialogFragment.this.currentName, false);
                    }
                });
            }

            if(this.contentView == null) {
                LayoutInflater inflater = LayoutInflater.from(this.getActivity());
                View v = inflater.inflate(2130903090, (ViewGroup) null);
                this.inputField = (EditText) v.findViewById(2131493274);
                this.inputField.setHint(2131166436);


                this.inputField.setInputType(524288);
                // The text is set before the filters below are installed, so the original name is
                // not passed through them.
                this.inputField.setText(this.currentName);
                this.inputField.setPrivateImeOptions("com.pantech.skyime.noEmoji");
                if(BeamSupport.isSupported()) {
                    // This call replaces the input type and the private IME option set above
                    // rather than adding to them.
                    this.inputField.setInputType(8192);
                    this.inputField.setPrivateImeOptions("inputType=filename");
                }

                InputFilter[] filters = new InputFilter[]{new FileNameCharFilter(this.getActivity()), new FileNameLengthFilter(this.getActivity())};
                this.inputField.setFilters(filters);
                if(this.fileType != 0) {
                    // For type non-zero the selection stops before the last dot; for example,
                    // "report.final.pdf" selects "report.final". A name like ".hidden" has its dot
                    // at index 0, so all of it is selected.
                    int dotIndex = this.inputField.getText().toString().lastIndexOf(".");
                    if(dotIndex > 0) {
                        this.inputField.setSelection(0, dotIndex);
                    } else {
                        this.inputField.selectAll();
                    }
                } else {
                    this.inputField.selectAll();
                }

                builder.setView(v);
                this.contentView = v;
            }

            // The listener is registered only after the text and selection are set, so seeding the
            // field triggers no validation.
            this.inputField.addTextChangedListener(this);
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            d = dialog;
        }

        return (Dialog) d;
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog d = (AlertDialog) this.getDialog();
        if(d != null) {
            this.positiveButton = d.getButton(-1);
            // An empty field starts with OK disabled. A prefilled name leaves OK enabled without
            // being validated first.
            if(this.inputField.getText().toString().isEmpty()) {
                this.positiveButton.setEnabled(false);
            }
        }

    }
}
