/*
 * The document loader's handler for presentations. createDocument links the holder to the session
 * and returns an empty ShowDoc, and resolvePath records the path. loadDocument reads the file on
 * the calling thread and posts each outcome to the UI thread. On success, opened fires 1 to 3
 * directly, starts slide loading, and posts 4 and 5. Filter errors and other failures each return
 * a failed result with their own code.
 */
package com.tf.thinkdroid.show;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;
import com.tf.common.api.IDocument;
import com.tf.common.framework.documentloader.DocumentLoadHandler;
import com.tf.common.framework.documentloader.DocumentLoadResult;
import com.tf.common.framework.documentloader.ImportHints;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.ShowImporter;
import com.tf.show.filter.event.FilterEvent;
import com.tf.thinkdroid.show.doc.DocumentHolder;
import com.tf.thinkdroid.show.doc.SlideLoadTask;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Loads the presentation of a screen, off the UI thread after the document is made, and tells the session's document
 * listeners how it goes, on the UI thread: 10 loading, then 1 opened, 2 document set, 3 ready,
 * 4 shown and 5 loaded; -1 for an error the holder keeps, -2 when the load stopped. A file that
 * is no readable presentation goes to {@link ShowActivity#handleFilterError}.
 */
final class DocumentImporter implements DocumentLoadHandler {
    private final ShowActivity activity;
    /**
     * One holder per importer, shared with the session: filePath is set on resolve, document on
     * open, and error on failure.
     */
    private final DocumentHolder holder = new DocumentHolder(null);

    DocumentImporter(ShowActivity activity) {
        this.activity = activity;
    }

    /** on the UI thread: the session takes the holder, and the listeners hear that loading starts */
    @Override
    public IDocument createDocument() {
        // The session gets the holder before any state fires, so listeners that hear 10 can
        // already reach it.
        activity.getSlideSession().getDocumentRef().holder = holder;
        activity.getSlideSession().fireDocumentState(10);
        return new ShowDoc();
    }

    @Override
    public int getDocumentType() {
        return 3;
    }

    @Override
    public String resolvePath(String path) {
        holder.filePath = path;
        return path;
    }

    /** 301 to 306 by the file's extension, -1 for another */
    @Override
    public int getFilterType(String path, RoBinary data, BinaryInput input) {
        return ShowActivity.getDocumentTypeCode(path);
    }

    @Override
    public ImportHints prepareImport(RoBinary binary, int filterType) {
        return null;
    }

    @Override
    public DocumentLoadResult loadDocument(IDocument document, String path, int forType) {
        final ShowDoc doc = (ShowDoc) document;
        try {
            // Fills doc from the file synchronously, on whichever thread the loader calls from.
            ShowImporter.read(new File(path), doc);
            // opened is posted, so the session and PageLayout are touched only on the UI thread,
            // and it may run after this method has returned its result.
            activity.postOnUi(new Runnable() {
                @Override
                public void run() {
                    opened(doc);
                }
            });
            return createLoadResult(doc, forType);
        } catch (final ShowFilterException e) {
            state(-2);
            activity.postOnUi(new Runnable() {
                @Override
                public void run() {
                    activity.handleFilterError(new FilterEvent(DocumentImporter.this, e));
                }
            });
            // The exception's own error code goes into the failed result.
            return new DocumentLoadResult(false, doc, forType, e.errorCode, e);
        } catch (Throwable t) {
            holder.error = t;
            state(-1);
            return new DocumentLoadResult(false, doc, forType, 1006, t);
        }
    }

    private void opened(ShowDoc doc) {
        SelectedSlideState session = activity.getSlideSession();
        // If the screen is closing or the session is gone by the time the post runs, the document
        // is disposed and no state fires.
        if (activity.isFinishing() || session == null) {
            doc.dispose();
            return;
        }
        holder.document = doc;
        PageLayout.getInstance().setDocument(doc);
        // States 1 to 3 fire directly because this already runs on the UI thread; 4 and 5 go
        // through state and so are posted afterwards.
        session.fireDocumentState(1);
        session.fireDocumentState(2);
        session.fireDocumentState(3);
        // Slide loading starts only after the holder and PageLayout both have the document.
        holder.loadTask = new SlideLoadTask(holder);
        holder.loadTask.start();
        state(4);
        state(5);
    }

    @Override
    public DocumentLoadResult createLoadResult(IDocument document, int fileType) {
        return new DocumentLoadResult(true, document, fileType, 0, null);
    }

    @Override
    public List getFilterList() {
        // A new fixed-size list is built on each call.
        return Arrays.asList(new String[] { "ppt", "pps", "pot", "pptx", "ppsx", "potx" });
    }

    @Override
    public List getItems() {
        // The shared, immutable empty list.
        return Collections.EMPTY_LIST;
    }

    /** tells the document listeners of the state on the UI thread */
    private void state(final int state) {
        activity.postOnUi(new Runnable() {
            @Override
            public void run() {
                // The session is checked when the post runs, because it can be gone by then.
                if (activity.getSlideSession() != null) {
                    activity.getSlideSession().fireDocumentState(state);
                }
            }
        });
    }
}
