/*
 * Runs Save As in two rounds. Called with no result intent and no result code, it builds a save-as
 * intent for a starting path and launches the picker for a result. When the document has a linked
 * source, it first asks for confirmation. Called again with the picker's result intent and code
 * -1, it saves through SaveAsHandler into the chosen directory. When the board option was picked,
 * it also starts a board service with the combined extras. A result code of 0 ends the action at
 * once.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tf.common.framework.context.ContextLocator;
import com.tf.base.DebugFlags;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.action.SaveAsHandler;
import com.tf.thinkdroid.calc.ctrl.CalcControl;
import com.tf.thinkdroid.calc.ctrl.ControlProvider;
import com.tf.thinkdroid.calc.edit.CalcTitledAction;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.common.util.FileExtensionUtils;

public final class SaveAsAction extends CalcTitledAction {
   /**
    * Extra set to true on the outgoing intent to mark it as a save-as request.
    */
   private static String saveAsKey = "calc.action.save.saveas";
   /**
    * Argument key and intent extra holding whether the caller asked to exit after saving; the
    * value is copied from the arguments onto the intent.
    */
   private static String exitKey = "calc.action.save.exit";

   public SaveAsAction(TFActivity activity, int id, int titleId, ControlProvider controls) {
      super(activity, 2131493057, 2131165347, new CalcControl[]{controls.getControl(0), controls.getControl(1), controls.getControl(7), controls.getControl(38)});
   }

   @Override
   protected final void doIt(ActionArgs args) {
      CalcViewerActivity activity = this.getCalcActivity();
      Intent extraIntent = this.getExtraIntent(args);
      Integer resultCode = this.getExtraResultCode(args);
      // Result code 0 stops here; a null code goes on to one of the two rounds.
      if(resultCode == null || resultCode.intValue() != 0) {
         ContextLocator locator = ContextLocator.getLocator(activity.getBook());
         boolean hasFileHandle;
         if(locator.getLinkedSource() != null) {
            hasFileHandle = true;
         } else {
            hasFileHandle = false;
         }

         boolean unsaved = locator.isNewDocument();
         boolean temporary = locator.isTemporary();
         // Any returned intent or code takes the result branch, but only both together with code
         // -1 lead to a save; other codes do nothing.
         if(extraIntent != null || resultCode != null) {
            if(extraIntent != null && resultCode != null && resultCode.intValue() == -1) {
               String selectedDir = extraIntent.getStringExtra("selected_dir");
               boolean saveToBoard = extraIntent.getBooleanExtra("is_save_to_board", false);
               String targetName;
               // For board saves the new name comes from its own extra; otherwise the selected
               // directory value is also passed as the name.
               if(saveToBoard) {
                  targetName = extraIntent.getStringExtra("saveas_new_name");
               } else {
                  targetName = selectedDir;
               }

               extraIntent.getBooleanExtra(exitKey, false);
               SaveAsHandler saveAsHandler = new SaveAsHandler(this.getCalcActivity());
               saveAsHandler.saveAsMode = true;
               saveAsHandler.save(selectedDir, targetName);
               if(saveToBoard) {
                  Intent boardIntent = new Intent();
                  // With the debug flag off, the service intent is limited to this app's package.
                  if(!DebugFlags.isDebugEnabled()) {
                     boardIntent.setPackage(activity.getPackageName());
                  }

                  boardIntent.setAction("com.tf.intent.action.ADDTO_BOARD");
                  boardIntent.putExtras(extraIntent);
                  // Extras from the activity's own intent are added after the result extras, so on
                  // equal keys the activity's values replace them.
                  boardIntent.putExtras(activity.getIntent());
                  activity.startService(boardIntent);
               }
            }

         } else {
            String path = ContextLocator.getLocator(this.getCalcActivity().getBook()).getFilePath();
            // New or temporary documents, and files under the temp directory or the app cache,
            // start the picker in the default folder under the root path with the same file name.
            if(unsaved || temporary) {
               StringBuilder newPath = (new StringBuilder()).append(FileExtensionUtils.getRootPath()).append(FileExtensionUtils.getDefaultDirName()).append("/");
               String fileName = locator.getFileName();
               path = newPath.append(fileName).toString();
            } else if(path.startsWith(FileExtensionUtils.getTempDirPath()) || path.startsWith(activity.getCacheDir().getAbsolutePath())) {
               StringBuilder newPath = (new StringBuilder()).append(FileExtensionUtils.getRootPath()).append(FileExtensionUtils.getDefaultDirName()).append("/");
               String fileName = ContextLocator.getLocator(this.getCalcActivity().getBook()).getFileName();
               path = newPath.append(fileName).toString();
            }

            // The action's ID is used as the request code when the picker is started.
            final Intent saveIntent = ActivityUtils.createSaveAsIntent(path, "pdf", this.getCalcActivity(), 1, -1, locator.getFileName());
            saveIntent.putExtra(saveAsKey, true);
            boolean exitAfterSave = false;
            if(args != null) {
               boolean hasExitKey = args.contains(exitKey);
               exitAfterSave = false;
               if(hasExitKey) {
                  exitAfterSave = ((Boolean)args.get(exitKey)).booleanValue();
               }
            }

            saveIntent.putExtra(exitKey, exitAfterSave);
            // With a linked source, the picker opens only from the dialog's positive button; the
            // negative button just closes the dialog.
            if(hasFileHandle) {
               String message = activity.getString(2131165544);
               final CalcViewerActivity dialogActivity = this.getCalcActivity();
               AlertDialog dialog = (new AlertDialog.Builder(dialogActivity)).create();
               dialog.setMessage(message);
               DialogInterface.OnClickListener confirmListener;
               if(saveIntent != null) {
                  confirmListener = new DialogInterface.OnClickListener() {
                     @Override
                     public final void onClick(DialogInterface dialogInterface, int which) {
                        ActivityUtils.startActivityForResult(dialogActivity, saveIntent, SaveAsAction.this.getActionID());
                     }
                  };
               } else {
                  confirmListener = null;
               }

               dialog.setButton(-1, dialogActivity.getString(2131165397), confirmListener);
               dialog.setButton(-2, (CharSequence)dialogActivity.getString(2131165398), (DialogInterface.OnClickListener)null);
               dialog.show();
            } else {
               ActivityUtils.startActivityForResult(activity, saveIntent, this.getActionID());
            }
         }
      }
   }
}
