/*
 * Lists directory children from the local filesystem for the browser and supplies LocalFileRoots'
 * root as the starting directory. It also offers a static recursive delete that passes each
 * deleted path to a media scan.
 */
package com.tf.thinkdroid.manager.local;

import android.app.Activity;
import android.content.Context;

import com.tf.thinkdroid.common.util.MediaScanUtils;
import com.tf.thinkdroid.manager.FileListProvider;
import com.tf.thinkdroid.manager.LocalFileRoots;
import com.tf.thinkdroid.manager.file.DirectoryFile;
import com.tf.thinkdroid.manager.file.LocalFile;
import com.tf.thinkdroid.manager.file.ManagedFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Implementation of a file list provider for listing the contents of the
 * filesystem.
 */
public final class LocalFileListProvider implements FileListProvider {
    private Activity activity;
    private boolean busy = false;
    
    public LocalFileListProvider(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Deletes depth first, removing children before their directory, because a non-empty directory
     * cannot be deleted. The first failure throws with the file's name, path and permission flags
     * and stops there, so anything already removed stays removed. Each successful delete is passed
     * to MediaScanUtils.scanFile when context is non-null.
     */
    public static void deleteRecursively(File dir, Context context) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i], context);
            }
        }
        if (!dir.delete()) {
            StringBuffer message = new StringBuffer();
            message.append("\n").append("FileName : " + dir.getName() + "\n")
                .append("FilePath : " + dir.getAbsolutePath() + "\n")
                .append("FileCanWrite : " + dir.canWrite() + "\n")
                .append("FileCanRead : " + dir.canRead() + "\n")
                .append("FileIsHidden : " + dir.isHidden() + "\n");
            
            // sneakyThrow lets a checked Exception leave this method even though it declares no
            // throws clause.
            throw sneakyThrow(new Exception("delete failed" + message));
        }
        if (context != null) {
            MediaScanUtils.scanFile(context, dir);
        }
    }

    @Override
    public final ArrayList listChildren(ManagedFile directory) {
        ArrayList files = new ArrayList();

        if (directory instanceof DirectoryFile) {
            File[] listFiles = ((DirectoryFile) directory).listFiles();
            if (listFiles != null) {
                for (File listFile : listFiles) {
                    files.add((ManagedFile) listFile);
                }
            }
        } else if (directory instanceof LocalFile){
            File[] listFiles = ((File) directory).listFiles();
            if (listFiles != null) {
                for (File listFile : listFiles) {
                    files.add(new LocalFile(listFile.getPath()));
                }
            }
        }
        return files;
    }

    @Override
    public final ManagedFile getRootFile() {
        // The same root source that FileBrowseFragment.resolveDirectory reloads from when its root
        // is a LocalFile.
        return (ManagedFile) LocalFileRoots.getRootFile(activity);
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
