/*
 * Writes a workbook to disk as a Runnable that runs twice. start records the format, path,
 * callback and result mode, sets pending and posts the task to the activity's background handler.
 * The first run exports to a hidden temp file beside the target, may move the old file to a
 * backup, then copies the temp file to the target, through DRM when the book is flagged. It
 * updates the locator and posts itself to the UI thread. The second run, with pending cleared,
 * resets the export action, fires saved on success and re-enables an action-bar item while the
 * document still needs saving.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.content.Intent;
import android.util.Log;

import com.tf.base.DebugFlags;
import com.tf.common.drm.DRMException;
import com.tf.common.framework.context.ContextLocator;
import com.tf.cvcalc.doc.CVBook;
import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.util.CalcErrorLog;
import com.tf.thinkdroid.common.drm.DrmManager;
import com.tf.thinkdroid.common.util.ActivityResultHelper;
import com.tf.thinkdroid.common.util.FileExtensionUtils;

import java.io.File;
import java.io.IOException;

final class SaveTask implements Runnable {
   /**
    * Checked after the copy; when it is set, the locator is not updated and the UI phase fires no
    * saved event.
    */
   public boolean cancelled = false;
   private int format;
   private String targetPath;
   private Runnable onSaved;
   private boolean saved;
   /**
    * True selects the background phase of run and false selects the UI phase; the background phase
    * clears it before the UI phase is posted.
    */
   private boolean pending;
   private boolean returnResult;
   private final FileExportAction action;

   SaveTask(FileExportAction action) {
      this.action = action;
   }

   // Saves through the DRM manager; false when there is none or the target's timestamp can't be set.
   private boolean saveWithDrm(File tempFile, File targetFile, File sourceFile) {
      boolean done = false;
      DrmManager drmManager = DrmManager.getInstance();
      if(drmManager != null) {
         try {
            // A DRMException from applying DRM, or from a failed copy that is turned into one,
            // deletes the temp file and is passed on to the caller.
            drmManager.applyDrm(tempFile, sourceFile);
            boolean touched;
            try {
               FileExtensionUtils.copyFile(tempFile, targetFile);
               touched = targetFile.setLastModified(System.currentTimeMillis());
               if(touched) {
                  ContextLocator locator = ContextLocator.getLocator(this.action.getCalcActivity().getBook());
                  String key = "session.filepath";
                  String canonicalPath = targetFile.getCanonicalPath();
                  // The canonical target path is stored as the session file path, which later runs
                  // read back as the DRM source.
                  locator.getDocumentSession().putExtra(key, canonicalPath);
                  done = true;
               }
            } catch (Exception e) {
               e.printStackTrace();
               throw new DRMException("Fail to save !");
            }

            boolean result = done;
            return result;
         } catch (DRMException e) {
            tempFile.delete();
            throw e;
         }
      } else {
         return false;
      }
   }

   final void start(int format, String targetPath, Runnable onSaved, boolean returnResult) {
      this.pending = true;
      this.saved = false;
      this.format = format;
      this.targetPath = targetPath;
      this.onSaved = onSaved;
      this.returnResult = returnResult;
      // Setting pending before posting makes the first run take the background branch.
      this.action.getCalcActivity().getBgHandler().post(this);
   }

   // Runs the save in the background first, then posts itself to the UI thread to finish.
   @Override
   public final void run() {
      CalcViewPlusActivity activity;
      if(this.pending) {
         this.pending = false;
         activity = this.action.getCalcActivity();
         File targetFile = new File(this.targetPath);
         // Example: a target named report.x is exported first to .~report.x.tmp in the same
         // folder, so a failed export leaves the existing file untouched.
         File tempFile = new File(targetFile.getParent(), ".~" + targetFile.getName() + ".tmp");
         CVBook book = activity.getBook();

         try {
            if(DebugFlags.isDebugEnabled()) {
               Log.d("Calcdroid", "save starting...");
            }

            // A false return is turned into an IOException so both kinds of failure share the
            // handler that shows the error, removes the temp file and posts the UI phase with
            // saved false.
            if (!FileExportAction.exportBook(book, this.format, tempFile, ContextLocator.getLocator(book).getDocumentSession())) {
               throw new IOException("export failed");
            }
            if(DebugFlags.isDebugEnabled()) {
               Log.d("Calcdroid", "save finished");
            }
         } catch (Exception e) {
            CalcErrorLog.log("failed to save", e);
            activity.showMessage(activity.getString(2131165515));
            this.saved = false;
            if(!tempFile.delete()) {
               tempFile.deleteOnExit();
            }

            activity.runOnUiThread(this);
            return;
         }

         ContextLocator locator = ContextLocator.getLocator(book);
         String path = locator.getFilePath();
         boolean drmFile = locator.getBoolean("drm_file", false);
         File sourceFile;
         // When saving to a different path, the current file is the DRM source; otherwise the
         // target itself is.
         if(path != null && !this.targetPath.equals(path)) {
            sourceFile = new File(path);
         } else {
            sourceFile = targetFile;
         }

         // A backup is made only for an existing target outside the temp directory when the
         // preference allows. The new extension is "bak." plus the old one, or just "bak" when
         // there is none.
         if(targetFile.exists() && !this.targetPath.startsWith(FileExtensionUtils.getTempDirPath()) && CalcPreferences.isBackupEnabled(activity)) {
            String extension = FileExtensionUtils.getExtension(targetFile);
            File backupFile = FileExtensionUtils.withExtension(targetFile, extension != null && !extension.equals("") ? "bak." + extension : "bak");
            if(!FileExportAction.moveFile(targetFile, backupFile)) {
               CalcViewPlusActivity.log(5, "failed to make a backup: " + backupFile);
            }

            // When the open file is overwritten, its old content now sits in the backup, so the
            // backup becomes the DRM source.
            if(this.targetPath.equals(path)) {
               sourceFile = backupFile;
            }
         }

         Object sessionPath = locator.getDocumentSession().getExtra("session.filepath");
         // A path stored by an earlier DRM save overrides both earlier choices of source.
         if(sessionPath != null) {
            sourceFile = new File((String)sessionPath);
            Log.d("Thinkdroid", ">> get DRM source path :" + sessionPath);
         }

         // Falls back to a plain copy when the book isn't DRM or the DRM save returns false. A
         // failed copy is reported and the UI phase is posted with saved false.
         if(!drmFile || !this.saveWithDrm(tempFile, targetFile, sourceFile)) {
            Log.d("Thinkdroid", "AbstractSave.SaveTask.save() : " + tempFile + " , \n" + targetFile);

            try {
               FileExtensionUtils.copyFile(tempFile, targetFile);
            } catch (IOException e) {
               Log.d("Thinkdroid", "AbstractSave.SaveTask.save()", e);
               activity.showMessage(activity.getString(2131165515));
               this.saved = false;
               activity.runOnUiThread(this);
               return;
            }
         }

         if(!this.cancelled) {
            // In result mode the saved path is put on the activity's intent and the activity
            // finishes with it, after posting the UI phase and callback. The locator is not
            // updated in this mode.
            if(this.returnResult) {
               Intent intent = activity.getIntent();
               intent.putExtra("savedFilePath", this.targetPath);
               this.saved = true;
               activity.runOnUiThread(this);
               if(this.onSaved != null) {
                  activity.runOnUiThread(this.onSaved);
               }

               ActivityResultHelper.finishWithResult(activity, intent);
               return;
            } else {
               // Otherwise the locator takes on the new path and format, so later saves write to
               // this file.
               locator.setFilePath(this.targetPath);
               locator.setFormat(this.format);
               activity.showMessage(activity.getString(2131165513, this.targetPath));
            }
         }

         this.saved = true;
         activity.runOnUiThread(this);
         if(this.onSaved != null) {
            activity.runOnUiThread(this.onSaved);
         }
      } else {
         activity = this.action.getCalcActivity();
         FileExportAction owner = this.action;
         boolean wasSaved = this.saved;
         // The UI phase calls the export action's static reset before firing saved.
         FileExportAction.reset();
         if(this.saved && !this.cancelled) {
            this.action.fireEvent(activity, "saved", null, this.targetPath);
         }

         ContextLocator locator = ContextLocator.getLocator(activity.getDocument());
         // When the document is still modified or new, for example after a failed save, an
         // action-bar item is enabled again.
         if(locator != null && (locator.isModified() || locator.isNewDocument())) {
            activity.getActionbarManager().setEnabled(2131493498, true);
            activity.getActionbarManager().refresh();
         }
      }

   }
}
