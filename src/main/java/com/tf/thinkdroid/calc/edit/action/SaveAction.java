/*
 * Saves the open workbook in place. prepareSave picks the output format and path from the
 * document's context locator and fires beforeSave. It then stamps the document properties (save
 * time, last author, revision) and hands the write to a SaveTask that is created on first use and
 * reused after that. doIt only looks up the locator for the current book and calls prepareSave.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.common.framework.context.ContextLocator;
import com.tf.common.manager.UserInfoManager;
import com.tf.spreadsheet.doc.RowData;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;

import java.util.Date;

public final class SaveAction extends FileExportAction {
   public SaveAction(TFActivity activity, int id, int titleId) {
      super(activity, 0, 0, null);
   }

   public final String prepareSave(ContextLocator locator) {
      boolean newFile;
      // A new document or a temporary one is treated as a new file.
      if(!locator.isNewDocument() && !locator.isTemporary()) {
         newFile = false;
      } else {
         newFile = true;
      }

      int format = locator.getFormat();
      int saveFormat;
      // New files and format 203 are written as format 254, format 201 becomes 252, and any other
      // existing format is kept.
      if(!newFile && format != 203) {
         if(format == 201) {
            saveFormat = 252;
         } else {
            saveFormat = format;
         }
      } else {
         saveFormat = 254;
      }

      String fileName = locator.getFileName();
      // The target is the session's base directory joined with the current file name, so the save
      // keeps the existing name.
      String targetPath = locator.getDocumentSession().getBaseDirectory() + "/" + fileName;
      CalcViewPlusActivity activity = this.getCalcActivity();
      // beforeSave listeners run before any document property is changed.
      this.fireEvent(activity, "beforeSave", null, null);
      RowData properties = activity.getBook().getDocumentProperties();
      Date now = new Date(System.currentTimeMillis());
      // The previous modified time, source path and revision are kept on the action (lastModified,
      // sourcePath, status) before the properties are overwritten.
      this.lastModified = properties.getLastSaveTime();
      properties.setLastSaveTime(now);
      UserInfoManager userManager = UserInfoManager.getInstance();
      this.sourcePath = properties.getSourcePath();
      String userName = userManager.getUserName();
      properties.setLastAuthor(userName);
      Integer revision = properties.getRevisionNumber();
      // A missing revision counts as 0, so the first save writes revision 1.
      if(revision == null) {
         revision = Integer.valueOf(0);
         this.status = 0;
      }

      this.status = revision;
      int currentRevision = revision.intValue();
      int nextRevision = currentRevision + 1;
      Integer newRevision = Integer.valueOf(nextRevision);
      properties.setRevisionNumber(newRevision);
      ContextLocator current = ContextLocator.getLocator(this.getCalcActivity().getBook());
      // The author is set only for a new document, while the last author is updated on each call.
      if(current.isNewDocument()) {
         String creator = userManager.getUserName();
         properties.setAuthor(creator);
      }

      if(this.cellLayout == null) {
         this.cellLayout = new SaveTask(this);
      }

      // The task is posted to the activity's background handler, so the path is returned before
      // the file has been written.
      this.cellLayout.start(saveFormat, targetPath, null, current.shouldReturnResult());
      return targetPath;
   }

   @Override
   protected final void doIt(ActionArgs args) {
      ContextLocator locator = ContextLocator.getLocator(this.getCalcActivity().getBook());
      this.prepareSave(locator);
   }
}
