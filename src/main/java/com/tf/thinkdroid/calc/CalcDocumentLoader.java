/*
 * Loads a spreadsheet into a CVBook for the calc viewer activity and reports the outcome as a
 * DocumentLoadResult. loadDocument runs on a loader thread. It picks an import filter and runs it
 * through applyFilter; on success, notifyLoaded stores a success result and sends message 256 to
 * the activity's handler. Password prompts, text import options and out-of-memory alerts go to the
 * UI through handler messages or runOnUiThread, while the loader thread calls
 * SignalWaiter.waitForSignal. onPasswordEntered, onCancel and the text import listener are the
 * callbacks that set SignalWaiter.done. The outcome of the latest attempt is kept in the
 * loadResult field.
 */
package com.tf.thinkdroid.calc;

import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

import com.tf.base.DebugFlags;
import com.tf.common.api.IDocument;
import com.tf.common.drm.DRMException;
import com.tf.common.framework.context.ContextLocator;
import com.tf.common.framework.context.ContextMap;
import com.tf.common.framework.context.UnsupportedFeatureList;
import com.tf.common.framework.context.UnsupportedFeatureSet;
import com.tf.common.framework.documentloader.DocumentLoadHandler;
import com.tf.common.framework.documentloader.DocumentLoadResult;
import com.tf.common.framework.documentloader.ImportHints;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.WorkbookView;
import com.tf.cvcalc.doc.dex.DexManager;
import com.tf.cvcalc.doc.dex.TextImportDelimitInfo;
import com.tf.cvcalc.doc.exception.CVPasswordCheckException;
import com.tf.cvcalc.doc.exception.IllegalPasswordException;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.doc.CalcContext;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.tf.thinkdroid.calc.util.CalcErrorLog;
import com.tf.thinkdroid.common.dialog.PasswordDialogListener;
import com.tf.thinkdroid.common.util.samsung.SamsungUtils;
import com.tf.thinkdroid.common.widget.TextImportDialog;
import com.tf.thinkdroid.common.widget.TextImportListener;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

public class CalcDocumentLoader implements DialogInterface.OnCancelListener, DocumentLoadHandler, PasswordDialogListener {

    private int[] bigBuffer ;
    /**
     * Held softly, so the garbage collector may clear the 102,400-int array under memory pressure
     * and get() can then return null.
     */
    private SoftReference<int[]> bufferCache;
    
    /**
     * Handed back unchanged by getItems.
     */
    private final List items;

    protected CalcViewerActivity activity;
    protected boolean filterOk = false;
    protected boolean loadFinished = false;
    /**
     * Set by createDocument. applyFilter, createErrorResult and the out-of-memory path of
     * handleLoadError use this field, not the book passed to loadDocument.
     */
    protected CVBook document = null;
    protected Thread loaderThread;
    /**
     * Outcome of the latest load attempt, written by notifyLoaded, handleLoadError or a failed
     * filter run, and returned from the main path of loadDocument.
     */
    protected DocumentLoadResult loadResult;
    protected String password;
    /**
     * Password entered after a failed password check. Once it is non-null, createErrorResult
     * reports any later error as code 1012.
     */
    protected String retryPassword;

    public CalcDocumentLoader(CalcViewerActivity activity, List items) {
        this.activity = activity;
        this.items = items;
        // Both buffers are allocated eagerly: about 4 MB for bigBuffer (1,024,000 ints at 4 bytes
        // each) and about 400 KB for the cached array.
        this.bigBuffer = new int[1024000];
        this.bufferCache = new SoftReference<int[]>(new int[102400]);
    }
    
	/**
	 * filter을 통해 변환을 시도한다.
     * 
     * @param filter 사용하고자 하는 filter.
     * @return 변환 성공 여부
	 */
	private boolean applyFilter(ImportFilter filter, ContextLocator cl) throws IOException {
        // If the filter fails, the locator registered for the document field is removed and false
        // is returned with nothing else changed.
        filterOk = filter.doFilter();
        if (!filterOk) {
	        	ContextLocator.remove(document);
	        	return filterOk;
        } else {
        		int preferredExportFilterID = filter.getPreferredExportFilterID();
        		// The filter's preferred export filter ID is stored on the activity's workbook
        		// view under the key "int FilterID".
        		activity.getBook().getWorkbookView().setAttribute("int FilterID", preferredExportFilterID);
	        
            List fl = filter.getUnSupportedList();
            // Merging happens only when the filter itself reported unsupported features. Its lists
            // come first, then any lists already on the locator, and the combined set replaces the
            // locator's. If the filter reported none, the locator's existing set is left as it is.
            if (fl != null && fl.size() > 0) {
                UnsupportedFeatureSet flw = new UnsupportedFeatureSet();
                for (int i = 0; i < fl.size(); i++) {
                    flw.add((UnsupportedFeatureList)fl.get(i));
                }

                UnsupportedFeatureSet flw2 = cl.getUnsupportedFeatures();
                if(flw2!=null && flw2.hasItems()) {
                    Iterator li = flw2.iterator();
                    while (li.hasNext()) {
                        flw.add((UnsupportedFeatureList)li.next());
                    }
                }

                cl.setUnsupportedFeatures(flw);
            }

            // This is null unless onPasswordEntered has run. After a retry it stores the password
            // that was entered on the locator.
            cl.setPassword(retryPassword);

            return filterOk;
        }
	}
	
    @Override
    public final int getDocumentType() {
        // Always 201, the same type that createLoadResult reports.
        return 201;
    }

    @Override
    public final int getFilterType(String path, RoBinary data, BinaryInput input) {
        return DexManager.getInstance().getFilterTypeByRoBinary(path, data, input);
    }

    @Override
    public DocumentLoadResult createLoadResult(IDocument document, int fileType) {
        // Reports success with type 201 and code 0, whatever fileType is passed.
        return new DocumentLoadResult(true, document, 201, 0, null);
    }
    
    @Override
    public final DocumentLoadResult loadDocument(IDocument document, String path, int forType) {
        DocumentLoadResult loader = null;
        int loadErrorCode = -1;

        ContextMap paramAware = ((ContextMap)ContextLocator.getLocator(document));
        
        // Requests that cannot be loaded are answered before any filter work. A cancelled-dialog
        // flag gives 1008, type 206 gives 1003, and types 213 or 214 give 1002; the result itself
        // is built at the end of the method.
        if( paramAware.getBoolean("dialogCancelEvent") ) {
        	loadErrorCode = 1008;
        } else if (forType == 206) {
            loadErrorCode = 1003;
        } else if (forType == 214 || forType == 213) {
            loadErrorCode = 1002;
        } else {
            // obtain contextlocator
            CVBook book = (CVBook) document;
            ContextLocator cl = ContextLocator.getLocator(book);
            
            ImportHints flw = cl.getImportHints();
            
    		// get path from the document
    		OutputTarget outputTarget = new OutputTarget(path);
    		
    		// load document using filter
            FileFilterContext fileFilterContext = new FileFilterContext(outputTarget);
            if (flw != null) {
            		// The key matches the one prepareImport stores its delimiter info under. The
            		// info feeds a text data setter that is placed on the filter context as
            		// "importControl".
            		TextImportDelimitInfo value = (TextImportDelimitInfo) flw.get("text import hint");
                fileFilterContext.setAttribute("importControl", DexManager.getInstance().createTextFileDataSetter(book, value, outputTarget));
            }
            activity.setLoadState(2);
            
            int docType = cl.getDocumentType();
            // Only assigned here; handleLoadError sets it back to null.
            loaderThread = Thread.currentThread();
            filterOk = false;
            
            BinaryInput input = cl.getDocumentSession();

            // get a suitable filter
            ImportFilter filter = activity.getFilterProvider().createFilterOrFallback( input, docType, path, book );
            // Load order: make sure a WorkbookView exists, attach the filter context, run the
            // filter, then call notifyLoaded followed by the onDocumentLoaded hook.
            try {
                if (book.getWorkbookView() == null) {
                    // If there are no workbook view, create it.
                    new WorkbookView(book);
                }
                
    	        filter.setFileFilterContext(fileFilterContext);
    	        
                filterOk = applyFilter(filter, cl);
                if (filterOk) {
                    notifyLoaded(book);
                    onDocumentLoaded(book);
                } else {
                    loadResult = new DocumentLoadResult(false, document, forType, 1006, null);
                }
            } catch (CVPasswordCheckException e) {
                // A failed password check posts message 259 to the activity and calls
                // SignalWaiter.waitForSignal. The filter is then rerun once with retryPassword set
                // on the context.
                Message msg = Message.obtain();
                msg.what = 259;
                activity.getHandler().sendMessage(msg);
                SignalWaiter.waitForSignal(Thread.currentThread());
                
                try {
                    fileFilterContext.password = retryPassword;
                
                    filterOk = applyFilter(filter, cl);
                    if (filterOk) {
                        notifyLoaded(book);// notify loaded event here!!!
                        onDocumentLoaded(book);
                    } else {
                        loadResult = new DocumentLoadResult(false, document, forType, 1006, null);
                    }
                } catch (IllegalPasswordException e2) {
                    // A wrong retry password returns code 1012 at once, and this return skips the
                    // onLoadingDone post below.
                    return new DocumentLoadResult(false, document, forType, 1012, null);
                } catch (Throwable loadTheThrowableError) {
                    handleLoadError(loadTheThrowableError);
                }
            } catch (IllegalPasswordException e) {
                return new DocumentLoadResult(false, document, forType, 1012, null);
            } catch (OutOfMemoryError outOfMemory) {
                // OutOfMemoryError goes through handleLoadError, whose out-of-memory branch ends
                // in notifyLoaded and therefore in a success result.
                handleLoadError(outOfMemory);
            } catch (Throwable loadTheThrowableError) {
                handleLoadError(loadTheThrowableError);
            } finally {
                // Runs on every exit from the try, including the early 1012 returns.
                loadFinished = true;
            }
            // Posted to the UI thread only on the main path, after loadResult has been settled.
            activity.getHandler().post(new Runnable() {
				@Override
				public void run() {

		    		activity.onLoadingDone();

	    			SamsungUtils.showDropboxBalloon(activity, activity.isDropBoxLogin(), 
	    					4, activity.fullScreener, false);
				}
			});
            
            return loadResult;
        }
        
        // Reached only from the three early branches. Each of them sets a code, so a failure
        // result carrying that code is returned.
        if (loader == null && loadErrorCode != -1) {
            // there is a loadErrorCode set. create undefined resultCode with
            // loadErrorCode directly
            loader = new DocumentLoadResult(false, document, forType, loadErrorCode, null);
        } 

        return loader;
    }


    /**
     * Creates a load result for the given error.
     *
     * @param fileError the error information
     * @return the result containing the error.
     */
    public final DocumentLoadResult createErrorResult(Throwable fileError) {
    	
    	// Checks run in a fixed order and the first match wins: DRMException gives 1004, then any
    	// error after a password retry gives 1012, then FileNotFoundException gives 1007, a
    	// ConversionException with code 6 gives 1003, and everything else gives 1006. Example: a
    	// FileNotFoundException raised after a retry password is reported as 1012, not 1007.
    	CalcErrorLog.log("error on reading document", fileError);
        int errCode = 1006;

        ContextLocator cl = ContextLocator.getLocator(document);
        int dummyType = cl.getDocumentType();
        DocumentLoadResult loadResult2;
        if (fileError instanceof DRMException) {
            loadResult2 = new DocumentLoadResult(false, document,  dummyType,
                    1004, fileError);
        } else if( retryPassword != null ) {
            loadResult2 = new DocumentLoadResult(false, document,  dummyType, 1012, fileError);
        } else if (fileError instanceof FileNotFoundException) {
        		ContextLocator locator = ContextLocator.getLocator(document);
        		if (locator.getFilePath() == null) {
                // If path info does not exist, set the path.
                locator.setFilePath(cl.getFilePath());
			}
            loadResult2 = new DocumentLoadResult(false, document,  dummyType, 1007, fileError);
        } else if (fileError instanceof ConversionException) {
            ConversionException convEx = (ConversionException)fileError;

            if (convEx.getCode() == 6) {
                errCode = 1003;
            }
            loadResult2 = new DocumentLoadResult(false, document,  dummyType, errCode, fileError);
        } else {
            loadResult2 = new DocumentLoadResult(false, document,  dummyType, 1006, fileError);
        }
        return loadResult2;
    }

    @Override
    public final ImportHints prepareImport(final RoBinary binary, int filterType) {
        
        ImportHints loaderResults = new ImportHints();
        
        // Only filter types 211 and 212 get the text import dialog. It is shown on the UI thread
        // while this thread calls SignalWaiter.waitForSignal.
        if (filterType == 212 || filterType == 211) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextImportDialog.show(activity, binary, new TextImportListener() {
                        
                        @Override
                        public void onCancelled() {
                            // Cancelling finishes the activity but still sets SignalWaiter.done,
                            // so the delimiter hint below is created either way.
                            activity.finish();
                            SignalWaiter.done = true;
                        }
                        
                        @Override
                        public void onInput(String psw) {
                            // The entered value is kept both through setPassword and as the active
                            // CalcContext's import value.
                            CalcDocumentLoader.this.setPassword(psw);
                            CalcContext.getActive().setImportValue(psw);
                            SignalWaiter.done = true;
                        }
                    });
                }
            });
            SignalWaiter.waitForSignal(Thread.currentThread());
            
            // Built with type 211 for both 211 and 212 input, and stored under the key that
            // loadDocument looks up.
            TextImportDelimitInfo delimitInfo = DexManager.getInstance().createTextImportDelimitInfo(211);
            loaderResults.hints.put("text import hint", delimitInfo);
        }
        
        return loaderResults;
    }

    /**
     * Only bigBuffer is dropped; the soft-referenced cache is left alone. System.gc() only
     * requests a collection.
     */
    public final void releaseBuffers() {
        this.bigBuffer = null;
        System.gc();
    }

    @Override
    public IDocument createDocument() {
        document = new CVBook();
        return document;
    }

    @Override
    public String resolvePath(String filePath) {
        return filePath;
    }
    
    /**
     * Out of memory sends message 8, waits on SignalWaiter, then calls notifyLoaded on the
     * document field, so the result is a success. Any other error sends message 512 and builds a
     * failure result with createErrorResult. In both cases loaderThread is cleared.
     */
    private void handleLoadError(Throwable error) {
        Message msg = Message.obtain();
        
        if (error instanceof OutOfMemoryError) {
            msg.what = 8;
            activity.getHandler().sendMessage(msg);
            SignalWaiter.waitForSignal(Thread.currentThread());
            notifyLoaded(document);
            
        } else {
            msg.what = 512;
            activity.getHandler().sendMessage(msg);
            loadResult = createErrorResult(error);
        }
        loaderThread = null;
    }
    
   
    /**
     * Hook for subclasses, called after notifyLoaded on each successful filter run; empty here.
     */
    protected void onDocumentLoaded(CVBook document) {
    }

    /**
     * Builds a success result with the locator's document type and sends message 256 carrying the
     * book, so the activity learns of the load through its handler.
     */
    protected final void notifyLoaded(CVBook document) {
        int docType = ContextLocator.getLocator(document).getDocumentType();
        loadResult = new DocumentLoadResult(true, document,  docType, 0, null);
        
        Message msg = Message.obtain();
        msg.what = 256;
        msg.obj = document;
        
        activity.getHandler().sendMessage(msg);
    }

    public static void doNothing() {
        // do nothing
    }
    
    @Override
    public final List getFilterList() {
        return null;
    }
    
    public final void setPassword(String password) {
        this.password = password;
    }

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final void onPasswordEntered(String password) {
        // While loading is suspended, entries are ignored and SignalWaiter.done is not set. After
        // a cancel, the activity is finished instead of storing the password.
        if (!loadSuspended) {
            if (cancelled) {
                finishActivity();
            } else {
                retryPassword = password;
                SignalWaiter.done = true;
            }
        }
    }

    /**
     * prepareFinish runs before finish; both are skipped when no activity is attached.
     */
    private void finishActivity() {
        if(activity != null) {
            activity.prepareFinish();
        }

        if (activity != null) {
            activity.finish();
        }
    }

    
    /**
     * Set by suspendLoading and cleared by resumeLoading; while it is set, onPasswordEntered does
     * nothing.
     */
    private boolean loadSuspended;

    public final void suspendLoading() {
        loadSuspended = true;
        if (DebugFlags.isDebugEnabled()) {
            Log.d("Calcdroid", "loadHandler suspended");
        }
    }

    public final void resumeLoading() {
        loadSuspended = false;
    }
    
    /**
     * Set by onCancel and never cleared, so every later password entry finishes the activity.
     */
    private boolean cancelled;

    @Override
    public void onCancel(DialogInterface dialog) {
        // Besides finishing the activity, this sets SignalWaiter.done so that a loader thread
        // waiting on a prompt is released.
        cancelled = true;
        finishActivity();
        SignalWaiter.done = true;
    }
}
