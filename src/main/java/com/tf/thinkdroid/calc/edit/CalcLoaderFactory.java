/*
 * Maps a load filter ID to an ImportFilter for a book and input stream: 201 and 202 share the XLS
 * loader, 203 uses the XLSX loader and 211 the text loader, while any other ID returns null, which
 * callers must handle.
 */
package com.tf.thinkdroid.calc.edit;

import com.tf.calc.doc.dex.CalcDexFactory;
import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.CalcContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.tf.thinkdroid.calc.FilterFactory;
import com.seltatec.io.BinaryInput;

/** Class to create loader for calcdroid */
public final class CalcLoaderFactory extends FilterFactory {

    @Override
    public final ImportFilter createFilter(CVBook book, BinaryInput is, int filterID, String ext) {

        ImportFilter loader = null;
        switch (filterID) {
        case 201:
        case 202:
            loader = CalcDexFactory.getInstance().createXlsLoader(book, is);
            break;

        case 203:
            loader = CalcDexFactory.getInstance().createXlsxLoader(book, is);
            break;
        case 211:
            // apply the file type to the calc context before loading text
            if (ext != null) {
                CalcContext.getInstance().setFileType(ext);
            }
            loader = CalcDexFactory.getInstance().createTxtLoader(book, is, true);
            break;
        default:
            loader = null;
            break;
        }

        return loader;
    }
}
