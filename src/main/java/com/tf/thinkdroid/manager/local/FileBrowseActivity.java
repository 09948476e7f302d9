/*
 * Hosts a FileBrowseFragment, kept under the tag "browser", and adds picking and file actions to
 * it. The fragment is added in onCreate, its list is set up in onPostCreate, and the root is
 * listed in onCreateBeWraped only when no folder is shown yet. A long press checks a row. The menu
 * opens a dialog whose answer comes back through onFolderCreate, onRename or onSearch, and each of
 * these reloads the list through the fragment. The fragment's load callback, set here, unchecks
 * the row after each listing.
 */
package com.tf.thinkdroid.manager.local;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.seltatec.showlicense.LicensedProject;
import com.seltatec.showlicense.android.LicenseListActivity;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.LordedorActivity;
import com.tf.thinkdroid.common.util.MediaScanUtils;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListProvider;
import com.tf.thinkdroid.manager.ParentDirectoryItem;
import com.tf.thinkdroid.manager.dialog.FolderCreateCallback;
import com.tf.thinkdroid.manager.dialog.NewFolderDialogFragment;
import com.tf.thinkdroid.manager.dialog.RenameCallback;
import com.tf.thinkdroid.manager.dialog.RenameDialogFragment;
import com.tf.thinkdroid.manager.dialog.SearchCallback;
import com.tf.thinkdroid.manager.dialog.SearchDialogFragment;
import com.tf.thinkdroid.manager.file.LocalFile;
import com.tf.thinkdroid.manager.file.ManagedFile;
import com.tf.thinkdroid.manager.local.task.FileListTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The application's own start: browses the storage from its root. A long press picks a row. The
 * options menu makes a folder in the shown one, renames the picked row, searches below the shown
 * folder by name, and lists the libraries the program ships with.
 */
public class FileBrowseActivity extends LordedorActivity
		implements FolderCreateCallback, RenameCallback, SearchCallback, DirectoryLoadCallback, AdapterView.OnItemLongClickListener {
	FileBrowseFragment browser;
	/** The file that the rename dialog is shown for. */
	ManagedFile renaming;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a recreation the fragment manager already holds the fragment, so it is reused
		// rather than added twice.
		browser = (FileBrowseFragment) getFragmentManager().findFragmentByTag("browser");
		if (browser == null) {
			browser = new FileBrowseFragment();
			getFragmentManager().beginTransaction().add(android.R.id.content, browser, "browser").commit();
			// Runs the add now, so the fragment's list exists when onPostCreate reads it.
			getFragmentManager().executePendingTransactions();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		ListView list = browser.listViewWrapper.listView;
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setOnItemLongClickListener(this);
		browser.setLoadCallback(this);
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		((ListView) parent).setItemChecked(position, true);
		// Consuming the long press keeps it from also counting as a plain click.
		return true;
	}

	/** A new listing drops the picked row. */
	public void onDirectoryLoaded(ManagedFile currentFile) {
		// Checked positions refer to the old rows, so they are dropped.
		browser.listViewWrapper.listView.clearChoices();
	}

	/** Runs once the permissions are granted: the first time, the root is listed. */
	@Override
	public void onCreateBeWraped(Bundle savedInstanceState) {
		// A folder that is already shown, as after a recreation, is kept.
		if (browser.getCurrentFile() == null) {
			browser.navigateTo(browser.fileProvider.getRootFile());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.file_browse, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		Bundle args = new Bundle();
		DialogFragment dialog = null;
		// With no folder shown yet, this item and the search item fall through to the superclass
		// branch.
		if (id == R.id.file_menu_new_folder && browser.getCurrentFile() != null) {
			args.putStringArrayList("exist_names", existingNames());
			dialog = new NewFolderDialogFragment();
		} else if (id == R.id.file_menu_rename) {
			ListView list = browser.listViewWrapper.listView;
			int checked = list.getCheckedItemPosition();
			// getCheckedItemPosition is negative when no row is checked.
			Object selected = checked < 0 ? null : list.getItemAtPosition(checked);
			// The "up" row stands for the parent folder and cannot be renamed.
			if (!(selected instanceof FileListItem) || selected instanceof ParentDirectoryItem) {
				Toast.makeText(this, R.string.file_rename_select, Toast.LENGTH_SHORT).show();
				return true;
			}
			// Kept until onRename, which reads it once the dialog answers.
			renaming = ((FileListItem) selected).file;
			args.putString("filename", renaming.getName());
			// Names are checked against the file's own folder, which during a search may differ
			// from the shown one.
			args.putStringArrayList("exist_names", namesIn(new File(renaming.getPath()).getParentFile()));
			// The dialog is told 0 for a folder and 1 for a file.
			args.putInt("filetype", renaming.isDirectory() ? 0 : 1);
			dialog = new RenameDialogFragment();
		} else if (id == R.id.file_menu_search && browser.getCurrentFile() != null) {
			dialog = new SearchDialogFragment();
		} else if (id == R.id.file_menu_licenses) {
			startActivity(new Intent(this, LicenseListActivity.class).putExtra("project", licensedProjects(getResources())));
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
		if (dialog != null) {
			dialog.setArguments(args);
			dialog.show(getFragmentManager(), "dialog");
		}
		return true;
	}

	/** The lower-case names in the shown folder, which the dialogs refuse. */
	private ArrayList<String> existingNames() {
		return namesIn(new File(browser.getCurrentFile().getPath()));
	}

	/** The lower-case names in the given folder. */
	private static ArrayList<String> namesIn(File dir) {
		ArrayList<String> names = new ArrayList<String>();
		String[] list = dir.list();
		for (int i = 0; list != null && i < list.length; i++) {
			// Locale.US keeps lower-casing the same in every locale, such as Turkish with its
			// dotless i.
			names.add(list[i].toLowerCase(Locale.US));
		}
		return names;
	}

	/** The libraries the program ships with, from the string arrays of the same order. */
	static LicensedProject[] licensedProjects(Resources res) {
		String[] names = res.getStringArray(R.array.licensed_project_names);
		String[] licenses = res.getStringArray(R.array.licensed_project_licenses);
		String[] urls = res.getStringArray(R.array.licensed_project_urls);
		LicensedProject[] projects = new LicensedProject[names.length];
		for (int i = 0; i < names.length; i++) {
			projects[i] = new LicensedProject(names[i], new LicensedProject.License(licenses[i]), urls[i]);
		}
		return projects;
	}

	public void onFolderCreate(String name) {
		// mkdir fails when the name already exists or the folder cannot be written; the list is
		// reloaded either way.
		File folder = new File(browser.getCurrentFile().getPath(), name);
		if (!folder.mkdir()) {
			Toast.makeText(this, R.string.file_folder_not_made, Toast.LENGTH_SHORT).show();
		}
		browser.navigateTo(browser.getCurrentFile());
	}

	public void onRename(boolean confirmed, String newName) {
		if (!confirmed || renaming == null) {
			return;
		}
		File from = new File(renaming.getPath());
		File to = new File(from.getParentFile(), newName);
		if (from.renameTo(to)) {
			MediaScanUtils.scanFile(this, from);
			MediaScanUtils.scanFile(this, to);
		} else {
			Toast.makeText(this, R.string.file_not_renamed, Toast.LENGTH_SHORT).show();
		}
		// Cleared whether or not the rename worked, so a later answer finds nothing to rename.
		renaming = null;
		browser.navigateTo(browser.getCurrentFile());
	}

	/** Lists the files below the shown folder whose names hold the query, ignoring case. */
	public void onSearch(final String query) {
		// The task uses a provider that searches instead of listing one folder, and it delivers to
		// the fragment like a normal listing.
		FileListTask task = new FileListTask(this, new FileListProvider() {
			public ArrayList listChildren(ManagedFile directory) {
				ArrayList found = new ArrayList();
				// The query is lower-cased once here, and search lower-cases each name it meets.
				search(((File) directory).listFiles(), query.toLowerCase(Locale.US), found);
				return found;
			}

			public ManagedFile getRootFile() {
				return browser.rootFile;
			}
		});
		task.setFileInfoProvider(browser.fileInfoProvider);
		task.setListener(browser);
		// The search starts at the shown folder, so results can lie at any depth below it.
		task.execute(browser.getCurrentFile());
	}

	static void search(File[] files, String query, ArrayList found) {
		for (int i = 0; files != null && i < files.length; i++) {
			// For example, the query "rep" matches report.PDF.
			if (files[i].getName().toLowerCase(Locale.US).contains(query)) {
				found.add(new LocalFile(files[i].getPath()));
			}
			// A folder is searched into whether or not its own name matched; the shown-files
			// filter later judges each found file by its own name alone.
			if (files[i].isDirectory()) {
				search(files[i].listFiles(), query, found);
			}
		}
	}
}
