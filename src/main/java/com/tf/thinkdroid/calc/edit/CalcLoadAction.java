/*
 * Adapts the calc document loader for Android: createDocument builds a blank CalcDocument, while
 * createLoadResult prepares a loaded one for display, applying right-to-left layout and Arabic
 * sheet names for Arabic and Hebrew locales before notifying and marking the load finished. Both
 * creation paths share the inherited document field and set the viewer's author to the current
 * user name before initialize(). resolvePath strips the template prefix from a path, and
 * onDocumentLoaded recalculates formulas for documents that are not new.
 */
package com.tf.thinkdroid.calc.edit;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcOptions;
import com.tf.calc.doc.formula.calculation.FormulaCalculator;
import com.tf.common.api.IDocument;
import com.tf.common.framework.context.ContextLocator;
import com.tf.common.framework.documentloader.DocumentLoadResult;
import com.tf.common.i18n.LocaleManager;
import com.tf.common.manager.UserInfoManager;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.dex.CVDexFactory;
import com.tf.cvcalc.doc.exception.CircularRefException;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.thinkdroid.calc.CalcDocumentLoader;
import com.tf.thinkdroid.calc.CalcViewerActivity;

import java.util.List;

/** Android environment specific load action */
public final class CalcLoadAction extends CalcDocumentLoader {

    /** Constructor
     * @param activity  activity which is to be displaying the loaded document.  */
    public CalcLoadAction(CalcViewerActivity activity, List list) {
        super(activity, list);
    }

    @Override
    public final DocumentLoadResult createLoadResult(
            IDocument document, int filterID) {

        this.document = (CalcDocument)document;
        // Every loaded document is flagged XML-format here, whatever its source; the save
        // delegator's getFilterID reads this flag when the file name has no known suffix.
        this.document.xmlFormat = true;

        this.document.getViewSettings().author = UserInfoManager.getInstance().getUserName();

        this.document.initialize();
        this.document.setDisplayMode(3);

        // Sets the RTL property on each sheet, if the language uses the RTL ordering.
        if (LocaleManager.getLocale().getLanguage().equals("ar")
                || LocaleManager.getLocale().getLanguage().equals("iw")) {
            // All sheets become right-to-left for both "ar" and "iw", while the renaming below
            // runs only for "ar".
            for (int i = 0; i < this.document.getSheetCount(); i++) {
                this.document.getSheetAt(i).setRightToLeft(true);
            }

            // keeps the first 4 characters of the sheet name and appends the sheet number in Arabic-Indic digits
            if (LocaleManager.getLocale().getLanguage().equals("ar")) {
                for (int i = 0; i < this.document.getSheetCount(); i++) {
                    SheetData sheet = this.document.getSheetAt(i);
                    String sheetName = sheet.getSheetName();
                    // The sheet number is one-based and converted digit by digit: the sheet at
                    // index 11 gives "12", each digit is swapped for its Arabic-Indic form, and
                    // any non-digit would be copied unchanged.
                    char[] chars = (i + 1 + "").toCharArray();
                    String strNum = "";
                    for (char ch : chars) {
                        if (ch == '0') {
                            strNum += "٠";
                        } else if (ch == '1') {
                            strNum += "١";
                        } else if (ch == '2') {
                            strNum += "٢";
                        } else if (ch == '3') {
                            strNum += "٣";
                        } else if (ch == '4') {
                            strNum += "٤";
                        } else if (ch == '5') {
                            strNum += "٥";
                        } else if (ch == '6') {
                            strNum += "٦";
                        } else if (ch == '7') {
                            strNum += "٧";
                        } else if (ch == '8') {
                            strNum += "٨";
                        } else if (ch == '9') {
                            strNum += "٩";
                        } else {
                            strNum += ch;
                        }
                    }
                    // Math.min keeps names shorter than four characters whole, so "Ab" at index 0
                    // becomes "Ab" followed by the digit for 1; the rest of any longer name is
                    // dropped.
                    sheetName = sheetName.substring(0, Math.min(4, sheetName.length())) + strNum;
                    sheet.setSheetName(sheetName);
                }
            }
        }

        // Notifies the loaded document
        notifyLoaded(this.document);

        // These inherited fields mark the load as done and are set only after notifyLoaded
        // returns.
        loaderThread = null;
        loadFinished = true;
        filterOk = true;
        return new DocumentLoadResult(true, document, 201, 0, null);
    }

    @Override
    public final IDocument createDocument() {
        this.document = new CalcDocument();
        // A default save setting of 0 gives a non-XML book, which the save delegator maps to 252
        // when no suffix decides the format.
        this.document.xmlFormat = (CalcOptions.getDefaultSaveSetting() != 0);

        this.document.getViewSettings().author = UserInfoManager.getInstance().getUserName();

        this.document.initialize();
        return this.document;
    }

    /** 경로를 받아 템플릿 파일인 경우 @ 까지를 삭제한다. */
    @Override
    public final String resolvePath(String path) {

        if (path != null && CVDexFactory.getInstance().isTemplateFile(path)) {
            path = path.substring(path.indexOf("@") + 1);
        }
        return path;
    }

    /** 새 문서가 아니면 수식을 다시 계산한다. */
    @Override
    protected final void onDocumentLoaded(CVBook book) {
        ContextLocator loc = ContextLocator.getLocator(book);
        if(!loc.isNewDocument()) {
            // prepare runs before calculate, and a circular reference ends the recalculation with
            // a message rather than an exception reaching the loader.
            try {
                FormulaCalculator calc = ((CalcDocument)book).getCalculator();
                calc.prepare();
                calc.calculate();
            } catch (CircularRefException e) {
                activity.showMessage(activity.getString(2131166170));
            }
        }
    }
}
