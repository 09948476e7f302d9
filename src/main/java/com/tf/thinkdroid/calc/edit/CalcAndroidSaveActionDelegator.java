/*
 * Supplies the spreadsheet-specific steps of the common save flow: a DRM precondition, choosing a
 * writer filter ID from the target name, writing the book, and storing or restoring document
 * properties around the write. saveDocument stamps save time, last author, revision and, for new
 * documents, author before calling writeDocument, and rolls them back when the write fails. On a
 * successful closing save it also clears the new and temporary state and records the filter ID.
 * The recent save directory is kept in CalcAppStore under "RecentDirectory", read by getDefaultDir
 * and written by saveRecentDirectory.
 */
package com.tf.thinkdroid.calc.edit;

import android.content.Intent;
import android.util.Log;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.dex.CalcDexFactory;
import com.tf.common.api.DocumentContext;
import com.tf.common.framework.commonaction.SaveActionDelegator;
import com.tf.common.framework.context.ContextLocator;
import com.tf.common.manager.UserInfoManager;
import com.tf.cvcalc.doc.CVBook;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.doc.RowData;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.FilterContext;
import com.tf.spreadsheet.filter.IWriterFilter;
import com.tf.thinkdroid.calc.CalcAppStore;
import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.edit.view.ViewPlusBookView;
import com.tf.thinkdroid.calc.util.CalcErrorLog;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.seltatec.document.DocumentResult;
import com.seltatec.io.BinaryInput;

import java.io.File;
import java.util.Date;

/** 계산기의 SaveAction 델리게이터 */
public class CalcAndroidSaveActionDelegator extends SaveActionDelegator {

	@Override
	public final int checkPreCondition(DocumentContext context) {

		// Starts false, so a missing book view, document or locator yields the refusal code 6;
		// only the DRM flag can turn it on, and an absent flag counts as permitted.
		boolean isEnabled = false;
		CalcViewPlusActivity activity = (CalcViewPlusActivity) context;
		ViewPlusBookView bookView = activity.getBookView();
		if (bookView != null) {
			CalcDocument document = bookView.getCalcDocument();
			if (document != null) {
				ContextLocator contextLocator = ContextLocator
						.getLocator(document);
				if (contextLocator != null) {
					isEnabled = contextLocator
							.getBoolean(
									"drm_write_permission",
									true);
					Log.d("Calcdroid",
							"CalcAndroidSaveActionDelegator.checkPreCondition() : " + isEnabled);
				}
			}
		}
		if (!isEnabled) {
			return 6;
		}

		return 1;
	}

    /**
     * 파일 이름이 xls, xlsm 의 것인지 체크하여 FilterID 명시를 위함.
     * @see SaveActionDelegator#getFilterID(DocumentContext, java.lang.String, java.lang.String)
     */
    @Override
    public final int getFilterID(DocumentContext context, String dir, String fileName) {

        String path = dir + fileName;
        int filterID;
        String[][] arr = { {".xlsx", "254"},
                           {".xlsm", "255"},
                           {".xls", "252"},
                           {".svg", "52"},
                           {".txt", "263"},
                           {".csv", "262"},
                           {".pdf", "51"}};

        // Each row is tested in turn and a later match would overwrite an earlier one; no two
        // suffixes overlap, so for "Report.XLS" the lowercased path matches only ".xls" and the ID
        // is 252.
        filterID = -1;
        for (int i = 0; i < arr.length; i++) {
            if (path.toLowerCase().endsWith(arr[i][0].toLowerCase())) {
                filterID = Integer.valueOf(arr[i][1]).intValue();
            }
        }
        // A recognised suffix is still replaced by 255 whenever the open file's extension equals
        // "xlsm" (a case-sensitive compare), so saving such a workbook as "a.xlsx" gives 255
        // rather than 254.
        if (filterID != -1) {
            CalcViewPlusActivity activity = (CalcViewPlusActivity) context;
            ContextLocator locator = ContextLocator.getLocator(activity.getBook());
            String ext = FileExtensionUtils.getExtension(locator.getFilePath());

            if (ext.equals("xlsm")) {
                filterID = 255;
            }

        } else {
            // With no known suffix the ID follows the book's format: an XML-format book gets 255
            // if it has VBA and 254 otherwise, and a non-XML book gets 252.
            CVBook book = ((CalcViewPlusActivity) context).getBook();

            if (book.xmlFormat) {
            	filterID = (((CalcDocument) book).hasVBA()
                        ? 255
                        : 254);
            } else {
                filterID = 252;
            }

        }
        return filterID;
    }

    /**
     * 파일을 저장해서 saveResult 를 리턴한다.
     * @see SaveActionDelegator#saveDocument(DocumentContext,
     *      int, java.lang.String, java.lang.String, boolean, boolean)
     */
    @Override
    public final DocumentResult saveDocument(DocumentContext context, int filterID, String dir, String fileName, boolean shouldClose, boolean asCopy) {

        CalcViewPlusActivity activity = (CalcViewPlusActivity) context;
        CalcDocument document = (CalcDocument) activity.getBook();
        ContextLocator locator = ContextLocator.getLocator(document);

        // If the output target cannot be created, a failed result with code 1006 is returned
        // before any document property is touched, so nothing needs restoring.
        OutputTarget output = null;
        try {
            output = new OutputTarget(dir + fileName);
        } catch (Exception e) {
            return new DocumentResult(false, null, filterID,
                    1006, null, null, false, e);
        }

        FilterContext fc = new FilterContext(output);
        fc.scope = CalcDexFactory.getInstance().getScope(document);

        // update properties

        //1.save modified-date
        RowData rowData = activity.getBook().getDocumentProperties();
        long currentTime = System.currentTimeMillis();
        Date oldModDate = rowData.getLastSaveTime();
        rowData.setLastSaveTime(new Date(currentTime));

        String oldLastAuthor;

        //2.save last author
        UserInfoManager manager = UserInfoManager.getInstance();
        oldLastAuthor = rowData.getLastAuthor();
        rowData.setLastAuthor(manager.getUserName());

        //3.save revision number
        Integer oldRevisionNumber;
        // A missing revision counts as 0, so the first save writes 1; the remembered old value is
        // that 0, not null, and it is what a failed write restores.
        Integer revisionNumber = rowData.getRevisionNumber();
        if (revisionNumber == null) {
            revisionNumber = Integer.valueOf(0);
        }
        oldRevisionNumber = revisionNumber;
        rowData.setRevisionNumber(revisionNumber = revisionNumber + 1);
        // Only a new document gets its author set here; the failure path resets it to an empty
        // string under the same new-document test.
        if(locator.isNewDocument()) {
            rowData.setAuthor(manager.getUserName());
        }

        // do save
        DocumentResult result = writeDocument(activity, output.getPath(), filterID);

        boolean started = result.success;

        // finalize actions.
        if (shouldClose) {
            activity.saveThumbnail();
            // The new or temporary flag is cleared before actions 6 and 5 run, so they see the
            // updated locator state: the title shows the saved file's name, and the actions follow.
            if (started && locator.isNewDocument()) {
                // The new and temporary flags are checked separately, so a document that is both
                // gets its title set and actions refreshed twice.
                locator.setNewDocument(false);
                activity.setTitleText(fileName);
                activity.refreshActions();
            }

            if (started && locator.isTemporary()) {
                locator.setTemporary(false);
                activity.setTitleText(fileName);
                activity.refreshActions();
            }

            if (started) {
                Intent intent = activity.getIntent();
                // After a successful closing save the launching intent no longer marks the file as
                // a template, and the locator's linked source is cleared.
                if (intent.getBooleanExtra("templatefile", false)) {
                    intent.putExtra("templatefile", false);
                }
                locator.setLinkedSource(null);
            }
        } else if (CalcPreferences.isThumbnailFirst(activity)) {
            // Without closing, the thumbnail is written only when the thumbnail-first preference
            // is set; the closing path writes it whether or not the write succeeded.
            activity.saveThumbnail();
        }

        if (started) {
            if (shouldClose) {
                // The chosen filter ID is stored on the workbook view only for a successful
                // closing save.
                document.getWorkbookView().setAttribute("int FilterID", filterID);
            }
        } else {
            //restore properties modified before saving.
            rowData.setLastSaveTime(oldModDate);
            rowData.setLastAuthor(oldLastAuthor);
            rowData.setRevisionNumber(oldRevisionNumber);
            ContextLocator loc = ContextLocator.getLocator(document);
            // The new-document flag is cleared only after success, so on failure this test matches
            // the one that set the author.
            if (loc.isNewDocument()) {
                rowData.setAuthor("");
            }
        }
        return result;
    }

    /**
     * @see SaveActionDelegator#finalizeSaving(DocumentContext, DocumentResult)
     */
    @Override
    public final void finalizeSaving(DocumentContext context, DocumentResult result) {

        // file save 가 완료된 상황을 등록된 리스너들에게 알려준다.
        if (result.success) {
            // Failed saves send no event; on success listeners get a "saved" property change whose
            // source is the activity.
            CalcViewPlusActivity activity = (CalcViewPlusActivity) context;
            CVMutableEvent event = CVMutableEvent.obtain(
            		activity, "saved", null, null);
            activity.propertyChange(event);
            event.recycle();
        }
    }

    /**
     * @see SaveActionDelegator#getDefaultDir()
     */
    @Override
    public final String getDefaultDir() {
        CalcAppStore appStore = CalcAppStore.getInstance();
        String dir = (String) appStore.get((Object) "RecentDirectory");

        // An empty stored string is treated like a missing one, falling back to the root path
        // joined with the default directory name.
        if (dir == null || dir.length() <= 0) {
            dir = FileExtensionUtils.getRootPath() + FileExtensionUtils.getDefaultDirName();
        }
        return dir;
    }

    /**
     * @see SaveActionDelegator#needToSaveThumbnailFirst(DocumentContext)
     */
    @Override
    public final boolean needToSaveThumbnailFirst(DocumentContext context) {
        return CalcPreferences.isThumbnailFirst((CalcViewPlusActivity) context);
    }

    /**
     * @see SaveActionDelegator#saveRecentDirectory(java.lang.String)
     */
    @Override
    public final void saveRecentDirectory(String dir) {

        CalcAppStore appStore = CalcAppStore.getInstance();
        appStore.put("RecentDirectory", dir);
    }

    /**
     * @see SaveActionDelegator#isSaveAcceptable(int)
     */
    @Override
    public final boolean isSaveAcceptable(int filterID) {
        // Only these IDs are accepted, so 51 and 52 from the getFilterID table are rejected.
        // writeDocument itself handles only 252, 254, 255, 262 and 263.
        switch (filterID) {
        case 251:
        case 252:
        case 253:
        case 254:
        case 255:
        case 262:
        case 263:
            return true;
        }

        return false;
    }

    /** CalcDocument를 파일에 저장합니다. */
    private DocumentResult writeDocument(CalcViewPlusActivity activity,
            String path, int filterID) {

        DocumentResult result;
        // The File serves only to report the path and name in the result, on success and failure
        // alike.
        File file = new File(path);
        CVBook book = activity.getBook();
        try {

            //filterContext
            FilterContext fc = new FileFilterContext(new OutputTarget(path));
            // The book reaches the writer through the filter context attribute "book".
            fc.setAttribute("book", book);

            // Every writer below is created with this document session taken from the book's
            // locator.
            BinaryInput is = ContextLocator.getLocator(book).getDocumentSession();
            IWriterFilter writer;

            switch (filterID) {

            case 252:
                writer = CalcDexFactory.getInstance().createXlsWriter(false, is);
                break;

            case 254:
            case 255:
                writer = CalcDexFactory.getInstance().createCalcXlsxWriter(is);
                break;

            case 262:
            case 263:
                // The flag is true only for 263, so 262 and 263 share a text writer that differs
                // in that one argument.
                writer = CalcDexFactory.getInstance().createTxtWriter(filterID == 263, is);
                break;

            // IDs such as 251 or 253, which isSaveAcceptable accepts, reach this throw; the catch
            // below logs it and turns it into a failed result with code 1006 instead of letting it
            // propagate.
            default:
                throw new IllegalArgumentException("unsupported filter id: " + filterID);
            }
            writer.setFileFilterContext(fc);

            boolean success = writer.doFilter();
            if (success) {
                result = new DocumentResult(true, book, filterID,
                        0, file.getPath(), file.getName(), false, null);
            } else {
                // When the writer reports failure, the cause passed on is whatever the filter
                // context holds under "exception".
                Throwable t = (Throwable) fc.getAttribute("exception");
                result = new DocumentResult(false, book, filterID,
                        1006, file.getPath(), file.getName(),
                        false, t);
            }

        } catch (Exception e) {
            CalcErrorLog.log("failed to save", e);
            result = new DocumentResult(false, book, filterID,
                    1006, file.getPath(), file.getName(), false, e);
        }

        return result;
    }
}
