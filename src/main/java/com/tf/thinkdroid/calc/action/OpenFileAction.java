/*
 * Shares the open spreadsheet's file through ShareFileTask. The menu click and the view click pack
 * the launching intent's data URI and file name into ActionArgs and call action, and doIt returns
 * early if either is missing. If nothing exists at the document's file path, the file of the
 * document session's read-only binary is used instead, first copied to a file named by that path
 * in the same directory. isEnabled switches the action off for new documents.
 */
package com.tf.thinkdroid.calc.action;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.view.View;

import com.tf.base.DebugFlags;
import com.tf.common.framework.context.ContextLocator;
import com.tf.thinkdroid.calc.CalcViewerActionItem;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;
import com.tf.thinkdroid.calc.ctrl.ControlProvider;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.common.util.ShareFileTask;
import com.seltatec.io.FileRoBinary;

import java.io.File;
import java.io.IOException;

public final class OpenFileAction extends CalcViewerActionItem {

	public OpenFileAction(TFActivity activity, int type, ControlProvider provider) {
		super(activity, 2131493499, new CalcControl[]{provider.getControl(5)});
	}

	@Override
	protected final void doIt(ActionArgs args) {
		Object data = getExtraData(args);
		Object filename = getExtraFileName(args);
		if(data == null || filename == null){
			return;
		}
		CalcViewerActivity calcActivity = getCalcActivity();
        ContextLocator locator = ContextLocator.getLocator(calcActivity.getDocument());
        String path = locator.getFilePath();
  
        File src = new File(path);
        if(!src.exists()){
            FileRoBinary rst = (FileRoBinary) locator.getDocumentSession().getRoBinary();
            File local = rst.getFile();
            
            if(local.exists()){
                // The copy is named by the document path, so the shared file carries that name
                // instead of the binary's.
                src = new File(local.getParentFile(), path);
                
                if(!src.exists()){
                    try {
                        FileExtensionUtils.copyFile(local, src);
                    } catch (IOException e) {
                        if (DebugFlags.isDebugEnabled())
                            e.printStackTrace();
                    }
                }
            } else {
                // Neither file exists here, so the exists check below skips sharing.
                src = local;
            }
        }
		
		if(src.exists()){
		    Uri shared = Uri.fromFile(src);
		    // The subject is the file name, a dash and a string resource.
		    String subject = src.getName() + " - " + calcActivity.getString(2131165186);
            ShareFileTask task = new ShareFileTask(calcActivity, 2, subject);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, shared);
		}
	}

	@Override
	public final boolean isEnabled() {
		boolean isEnabled = super.isEnabled();
		CalcViewerActivity activity = getCalcActivity();
		ContextLocator locator = ContextLocator.getLocator(activity.getBook());
		// New documents disable the action whatever the superclass decides.
		return isEnabled && !locator.isNewDocument();
	}

	@Override
	public final boolean onMenuItemClick(MenuItem weight) {
		CalcViewerActivity calcActivity = getCalcActivity();
		ActionArgs args = new ActionArgs(2);
		Intent intent = calcActivity.getIntent();
		setExtraData(args, intent.getData());
		setExtraFileName(args, ActivityUtils.getFileName(calcActivity.getContentResolver(), intent));
		action(args);
		return true;
		
	}

	@Override
	public final void onClick(View view) {
		CalcViewerActivity calcActivity = getCalcActivity();
        ActionArgs args = new ActionArgs(2);
        Intent intent = calcActivity.getIntent();
        setExtraData(args, intent.getData());
        setExtraFileName(args, ActivityUtils.getFileName(calcActivity.getContentResolver(), intent));
        action(args);
		
	}
}
