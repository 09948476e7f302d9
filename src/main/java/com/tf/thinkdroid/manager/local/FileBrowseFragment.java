/*
 * Shows one directory at a time in a list and lets the user move between folders. navigateTo
 * resolves the requested directory against the storage root, saves or drops a scroll position,
 * then runs a FileListTask. That task's callbacks, onListLoading and onFileListLoaded, refill the
 * shared adapter with an optional up row and one row per child. The adapter is made in onCreate,
 * the list wrapper in onCreateView, and the providers and root in onActivityCreated, which follows
 * both in the fragment lifecycle, so the first navigation has all three. Media mount and unmount
 * broadcasts, taps on directory rows and the up row all lead back into navigateTo.
 */
package com.tf.thinkdroid.manager.local;

import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.receiver.MediaMountReceiver;
import com.tf.thinkdroid.common.receiver.MediaStateListener;
import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.common.util.ProductUtils;
import com.tf.thinkdroid.common.widget.ListViewWrapper;
import com.tf.thinkdroid.manager.ClickGuard;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListProvider;
import com.tf.thinkdroid.manager.LocalFileRoots;
import com.tf.thinkdroid.manager.ParentDirectoryItem;
import com.tf.thinkdroid.manager.file.DirectoryFile;
import com.tf.thinkdroid.manager.file.FileInfoProvider;
import com.tf.thinkdroid.manager.file.LocalFile;
import com.tf.thinkdroid.manager.file.ManagedFile;
import com.tf.thinkdroid.manager.file.VirtualLocalRootFile;
import com.tf.thinkdroid.manager.local.task.FileListTask;
import com.tf.thinkdroid.manager.local.task.FileListTaskListener;
import com.tf.thinkdroid.manager.util.DefaultFileInfoProvider;
import com.tf.thinkdroid.manager.util.FileSortComparators;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FileBrowseFragment extends Fragment 
    implements AdapterView.OnItemClickListener, MediaStateListener, FileListTaskListener {
    /**
     * Created once in onCreate; because the instance is retained, the same adapter is attached to
     * each new list view.
     */
    protected ArrayAdapter adapter;
    /**
     * Directory being listed; navigateTo sets it before its listing loads, and onFileListLoaded
     * builds the up row and the scroll key from it.
     */
    public ManagedFile currentFile;
    public FileListProvider fileProvider;
    protected FileInfoProvider fileInfoProvider;
    /**
     * Root from the provider; resolveDirectory reloads it from LocalFileRoots whenever it is a
     * LocalFile.
     */
    protected ManagedFile rootFile;
    private MediaMountReceiver mediaMountReceiver;
    private FileBrowseListener browseListener; 
    private DirectoryLoadCallback loadCallback;
    /**
     * Maps a directory path, or "root" while no directory is current, to a saved Integer scroll
     * position: it is written when navigation goes deeper and read back when that directory is
     * listed again.
     */
    private HashMap scrollPositions= new HashMap();
    protected ListViewWrapper listViewWrapper;
    protected FileListTask listTask;
    private boolean loadOnCreate;
    /**
     * Passed to FileSortComparators.comparatorFor on every load that gets sorted.
     */
    protected int sortOrder= 0;
    
    /**
     * Static, so every instance shares it: onListLoading clears it, an empty result sets it, and
     * the delayed progress runnable reads it.
     */
    static boolean listEmpty= false;

    /**
     * Maps a requested directory to the one that will actually be listed and updates
     * scrollPositions for the move away from currentFile. It must run before currentFile is
     * replaced, because the scroll key is taken from the old value.
     */
    protected ManagedFile resolveDirectory(ManagedFile directory) {
        if (rootFile instanceof LocalFile) {
            rootFile= LocalFileRoots.getRootFile(getActivity());
        }
        // This is a reference comparison, so only the root object itself skips these checks.
        if (directory != rootFile) {
            boolean subdir= false;
            if (rootFile instanceof DirectoryFile) {
                DirectoryFile root= (DirectoryFile) rootFile;
                // Looks for a root child whose path starts with the requested path without
                // equalling it, meaning the request lies above that child. For example, a target
                // of /storage matches a child /storage/sdcard0. The test is a plain string prefix,
                // not a comparison of whole path segments.
                for (File rf : root.listFiles()) {
                    if (!directory.getPath().equals(rf.getPath())) {
                        if (rf.getPath().startsWith(directory.getPath())) {
                            subdir= true;
                            break;
                        }
                    }
                }
            }
            
            if (subdir) {
                // the target lies above a storage root; navigate to the
                // root file instead
                directory= rootFile;
            }
            
            // a directory that no longer exists falls back to the root file
            if (!subdir && directory instanceof File) {
                // Only File-based ManagedFiles are checked for existence; any other type passes
                // through unchanged.
                File directoryFile= new File(directory.getPath());
                if (!directoryFile.exists()) {
                    directory= rootFile;
                }
            }
        }

        // saveScroll is true on the first navigation or when dest extends the current path; moving
        // up or sideways leaves it false. Example: going from /sdcard/a to /sdcard/a/b saves the
        // position under /sdcard/a, while going from /sdcard/a/b back to /sdcard/a drops the
        // /sdcard/a/b entry.
        boolean saveScroll= false;
        if (currentFile == null) {
            saveScroll= true;
        } else if (directory != null) {
            String dest= directory.getPath();
            String orig= currentFile.getPath();
            
            if (dest.length() > orig.length() && dest.startsWith(orig)) {
                saveScroll= true;
            }
            
            if (orig.length() > dest.length() && orig.startsWith(dest)) {
                saveScroll= false;
            }
        }
        
        // This key rule matches the one onFileListLoaded uses, so a saved position and its later
        // restore agree.
        String orig= "root";
        if (currentFile != null) {
            orig= currentFile.getPath();
        }

        // listViewWrapper must already exist here, which holds once onCreateView has run.
        if (saveScroll) {
            // store scroll position on current file
            scrollPositions.put(orig, listViewWrapper.getScrollPosition());
        } else {
            // remove current scroll position on current file
            if (scrollPositions.containsKey(orig)) {
                scrollPositions.remove(orig);
            }
        }

        return directory;
    }

    @Override
    public final void onMediaMounted() {
        // Re-resolves and relists the current directory so the rows follow the new media state;
        // resolveDirectory falls back to the root if the directory no longer exists.
        navigateTo(currentFile);
    }

    public final void setBrowseListener(FileBrowseListener listener) {
        this.browseListener= listener;
    }

    public final void setLoadCallback(DirectoryLoadCallback callback) {
        this.loadCallback= callback;
    }

    /**
     * Fills the adapter from a finished listing. The adapter is cleared even when the fragment is
     * detached, but rows, the empty state, the callback, sorting and scroll restore happen only
     * while it is added.
     */
    @Override
    public final void onFileListLoaded(ArrayList fileList) {
        adapter.clear();
        
        if (isAdded()) {
            // Suppresses a notification per add; a single notifyDataSetChanged follows after
            // sorting.
            adapter.setNotifyOnChange(false);
            
            // An up row appears unless the current path equals the root's path; when there is no
            // root, any current directory gets one.
            boolean showUp= false;
            if (rootFile != null) {
                if (!currentFile.getPath().equals(rootFile.getPath())) {
                    showUp= true;
                }
            } else if (currentFile != null) {
                showUp= true;
            }
            
            if (showUp) {
                // The up row holds the parent directory so that a tap can move up; its label comes
                // from a string resource.
                ManagedFile parent= currentFile.getParentDirectory();
                ParentDirectoryItem folderItem= new ParentDirectoryItem();
                folderItem.file= parent;
                folderItem.iconResId= 2130837848;
                folderItem.name= getResources().getString(2131165300);
                adapter.add(folderItem);
            }
            
            if (fileList != null) {
                for (Object object : fileList) {
                    ManagedFile mf= (ManagedFile) object;
                    
                    FileListItem item= new FileListItem();
                    item.file= mf;
        
                    // Directories get a folder icon, replaced by a separate icon when the path is
                    // one of LocalFileRoots' extra roots.
                    if (mf.isDirectory()) {
                        item.iconResId= 2130837847;
    
                        if (LocalFileRoots.getExtraRoots() != null) {
                            if (LocalFileRoots.getExtraRoots().contains(mf.getPath())) {
                                item.iconResId= 2130837886;
                            }
                        }
                    } else {
                        getActivity();
                        String extension= null;
                        extension= FileExtensionUtils.getExtension(item.file.getName());
        
                        // Starts with a default document icon, which is replaced by the first type
                        // check that matches, in this order: isHwpExtension, PDF-only, write,
                        // spreadsheet, presentation.
                        int docIconResId= 2130837842;
                        if (ProductUtils.isHwpExtension(extension)) {
                            docIconResId= 2130837846;
                        } else if (ProductUtils.isPdfOnlyExtension(extension)) {
                            docIconResId= 2130837841;
                        } else if (ProductUtils.isWriteExtension(extension)) {
                            docIconResId= 2130837845;
                        } else if (ProductUtils.isSpreadsheetExtension(extension)) {
                            docIconResId= 2130837844;
                        } else if (ProductUtils.isPresentationExtension(extension)) {
                            docIconResId= 2130837843;
                        }
        
                        item.iconResId= docIconResId;
                    }
                    item.name= mf.getName();
        
                    // Virtual roots override the icon by kind and report zero size and time; the
                    // "internal" kind also sets nameResId, which the adapter prefers over name.
                    if (mf instanceof VirtualLocalRootFile) {
                        VirtualLocalRootFile vrf = (VirtualLocalRootFile) mf;
                        if ("internal".equals(vrf.getKind())) {
                            String internalString= getActivity().getString(2131165479);
                            item.nameResId= 2131165479;
                            item.name= internalString;
                            item.iconResId= 2130837838;
                        } else if ("extra".equals(vrf.getKind())) {
                            item.iconResId= 2130837886;
                        }
                        item.size= 0;
                        item.lastModified= 0;
                    } else {
                        item.size= mf.getSize();
                        item.lastModified= mf.getLastModified();
                    }
        
                    adapter.add(item);
                }
            }
            
            // The count includes the up row, so the empty state can only appear where no up row is
            // shown and there are no children.
            if (adapter.isEmpty()) {
                listEmpty= true;
                if (isAdded()) {
                    ListViewWrapper listViewWrapper= this.listViewWrapper;
                    View v= getView();
                    v.findViewById(2131493243).setVisibility(View.GONE);
                    // Hides the progress view and shows the empty-state view with its message.
                    v.findViewById(2131493244).setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(2131493246)).setText(2131165302);
                }
            }
            
            // The callback runs before sorting and before the list is notified of the new rows.
            if (loadCallback != null) {
                loadCallback.onDirectoryLoaded(currentFile);
            }
            
            // Sorting is skipped only where no up row is shown and the root is a DirectoryFile,
            // which keeps the provider's order at such a root; when an up row is present it is
            // sorted with the rest, so the comparator decides where it goes.
            if (showUp) {
                adapter.sort(FileSortComparators.comparatorFor(sortOrder));
            } else if (!(rootFile instanceof DirectoryFile)) {
                adapter.sort(FileSortComparators.comparatorFor(sortOrder));
            }    
            adapter.notifyDataSetChanged();
        
            // see if we have an old scroll position for the current file
            String orig= "root";
            if (currentFile == null) {
                orig= "root";
            } else {
                orig= currentFile.getPath();
            }
            // Restores the position that resolveDirectory saved when navigation last went deeper
            // from this directory.
            if (scrollPositions.containsKey(orig)) {
                // we have a scroll position for this file; restore
                int lastScrollPosition = (Integer) scrollPositions.get(orig);
                ListViewWrapper listViewWrapper= this.listViewWrapper;
                // The wrapper holds either a real ListView or a reflected one; on the reflected
                // path setSelection is looked up by name, and any reflection failure becomes a
                // RuntimeException.
                if (listViewWrapper.listView != null) {
                    listViewWrapper.listView.setSelection(lastScrollPosition);
                } else {
                    if (listViewWrapper.reflectedListView == null) {
                        throw new RuntimeException("unexpected reflection exception: mReflectedListView is null");
                    }
                    try {
                        listViewWrapper.reflectedListViewClass.getMethod("setSelection", int.class)
                                .invoke(listViewWrapper.reflectedListView, lastScrollPosition);
                    } catch (Exception e) {
                        throw new RuntimeException("unexpected reflection exception: " + e);
                    }
                }
            }
        }
    }

    @Override
    public final void onMediaUnmounted() {
        navigateTo(currentFile);
    }

    /**
     * Resolves the target, makes it current and starts a fresh listing task. An AsyncTask can run
     * only once, so each call creates a new task after cancelling one that is still running; the
     * task is given this fragment as its listener.
     */
    public void navigateTo(final ManagedFile directory) {
        ManagedFile resolvedDirectory= resolveDirectory(directory);
        this.currentFile= resolvedDirectory;
        if (listTask != null && listTask.getStatus() == AsyncTask.Status.RUNNING) {
            listTask.cancel(true);
        }
        listTask= new FileListTask(getActivity(), fileProvider);
        listTask.setFileInfoProvider(fileInfoProvider);
        listTask.setListener(this);
        listTask.execute(new ManagedFile[] { resolvedDirectory });
    }

    //////////////////////////////////////////////////////
    // PROTECTED METHODS
    //////////////////////////////////////////////////////

    protected FileListProvider createFileProvider() {
        // Subclasses can override this hook; it is called from onActivityCreated, before the root
        // is read from the provider.
        return new LocalFileListProvider(getActivity());
    }

    protected FileInfoProvider createFileInfoProvider()  {
        return new DefaultFileInfoProvider(getActivity());
    }

    //////////////////////////////////////////////////////
    // ACCESSORS
    //////////////////////////////////////////////////////

    public final ManagedFile getCurrentFile() {
        return currentFile;
    }

    //////////////////////////////////////////////////////
    // FileListTaskListener
    //////////////////////////////////////////////////////

    @Override
    public final void onListLoading() {
        // Clearing the shared flag lets the pending progress runnable show the progress view.
        listEmpty= false;
        
        if (isAdded()) {
            ListViewWrapper listViewWrapper= this.listViewWrapper;
            final View view= getView();
            
            view.findViewById(2131493243).setVisibility(View.GONE); // reset
            // show the progress view only if loading takes a while
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Shows progress only if the fragment is still added and no empty result has
                    // arrived during the 300 ms delay.
                    if (isAdded() && !listEmpty) {
                        view.findViewById(2131493243).setVisibility(View.VISIBLE);
                    }
                }
            }, 300);
            // Hides the empty-state view left over from an earlier empty listing.
            view.findViewById(2131493244).setVisibility(View.GONE);
        }
        // Clears the rows at once so the previous directory is not shown while the new one loads.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    //////////////////////////////////////////////////////
    // FRAGMENT EVENTS
    //////////////////////////////////////////////////////


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Built here so that the first navigateTo finds both providers; that call also saves a
        // scroll position through listViewWrapper, which onCreateView has already made.
        fileProvider= createFileProvider();
        fileInfoProvider= createFileInfoProvider();
        this.rootFile= fileProvider.getRootFile();

        // The root is loaded on creation only when loadOnCreate is set.
        if (loadOnCreate) {
            navigateTo(this.rootFile);
        }
        
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media broadcasts carry a file: data URI, and a filter that lists actions but no scheme
        // would not match them.
        mediaFilter.addDataScheme("file");
        mediaMountReceiver = new MediaMountReceiver(this);
        // Registered on each activity creation and unregistered in onDestroyView, so each
        // registration has a matching removal.
        getActivity().registerReceiver(mediaMountReceiver, mediaFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ClickGuard.reset();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // keep around
        setRetainInstance(true);
        
        // Because the instance is retained, this adapter, scrollPositions and currentFile survive
        // configuration changes, and onCreateView attaches the same adapter to each new list.
        adapter = new FileBrowseAdapter(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root= inflater.inflate(2130903079, null);
        
        FrameLayout layout= (FrameLayout) root.findViewById(2131493250);
        // The wrapper exposes either a plain listView or a reflectedListView; every later use
        // checks which one is set.
        listViewWrapper= new ListViewWrapper(getActivity(), null);
        listViewWrapper.setOnItemClickListener(this);
        listViewWrapper.setAdapter(adapter);
        
        ListViewWrapper listViewWrapper= this.listViewWrapper;
        View emptyView= root.findViewById(2131493251);
        if (listViewWrapper.listView != null) {
            listViewWrapper.listView.setEmptyView(emptyView);
        } else {
            // On the reflection path, setEmptyView is looked up by name, and any failure becomes a
            // RuntimeException.
            if (listViewWrapper.reflectedListView == null) {
                throw new RuntimeException("unexpected reflection exception: mReflectedListView is null");
            }
            try {
                listViewWrapper.reflectedListViewClass.getMethod("setEmptyView", View.class)
                        .invoke(listViewWrapper.reflectedListView, emptyView);
            } catch (Exception e) {
                throw new RuntimeException("unexpected reflection exception: " + e);
            }
        }
        listViewWrapper= this.listViewWrapper;
        // Whichever list the wrapper holds is the one added to the frame.
        layout.addView((listViewWrapper.listView != null) ? listViewWrapper.listView : listViewWrapper.reflectedListView);
        
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        getActivity().unregisterReceiver(mediaMountReceiver);
    }

    //////////////////////////////////////////////////////
    // OnItemClickListener
    //////////////////////////////////////////////////////

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The up row moves to currentFile's parent, a directory row moves into that directory, and
        // a file row does not navigate. The listener then hears of every tap with the row's file;
        // for the up row that is the parent set in onFileListLoaded, and the new listing may still
        // be loading.
        FileListItem item = (FileListItem) adapter.getItem(position);

        if (item instanceof ParentDirectoryItem) {
            ManagedFile parentDirectory = currentFile.getParentDirectory();
            navigateTo(parentDirectory);
        } else if (item.file.isDirectory()) {
            navigateTo(item.file);
        }
        
        if (this.browseListener != null) {
            FileBrowseListener listener = this.browseListener;
            listener.onItemClick(item.file);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ClickGuard.reset();
    }
}
