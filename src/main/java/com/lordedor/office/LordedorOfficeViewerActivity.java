/*
 * Views the document file named by the launching intent. onCreate installs the engine data when
 * the packaged zip's timestamp entry calls for it, then starts the engine on the files directory,
 * and only after that opens the file in the view. onResume copies the preference switches into the
 * engine options each time the activity comes back. onDestroy frees the view's engine before
 * finishing the engine as a whole. The menu starts printing, one of the send tasks or the
 * preference screen.
 */
package com.lordedor.office;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The HWP viewer: shows the file of its intent in a LordedorOfficeEngineView, and offers print,
 * send as PDF or images, and the preferences from its menu. The engine's data is unpacked from
 * its asset first when the asset's timestamp is newer than the installed one.
 */
public class LordedorOfficeViewerActivity extends Activity {

	private static final String ENGINE_DATA = "hancomviewer_enginedata.zip";

	/** The preference key of each engine option, by its HWP_OPTION_ number. */
	private static final String[] OPTION_KEYS = { "show_page_layout", "show_paragraph_marks",
			"show_control_marks", "show_images", "show_transparent_lines", "show_memo", "show_memo_guidelines" };

	/** The dpi at which pages are sent as images. */
	private static final int IMAGE_DPI = 150;

	private LordedorOfficeEngineView engineView;
	private String fileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lordedor_viewer);
		// Defaults are written before onResume first reads the preferences; false leaves values
		// that were already set alone.
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		// The engine has to be started before the view opens the file.
		startEngine();
		engineView = (LordedorOfficeEngineView) findViewById(R.id.lordedor_viewer);
		engineView.setPageText((TextView) findViewById(R.id.lordedor_viewer_current_page));
		File file = new File(getIntent().getData().getPath());
		fileName = file.getName();
		setTitle(fileName);
		if (engineView.open(file) != LordedorOfficeEngine.E_NO_ERROR) {
			LordedorOfficeViewerUtils.showAlertDlg(this, R.string.MSG_OPEN_FAILED, true);
		}
	}

	private void startEngine() {
		File dir = getFilesDir();
		try {
			// Each check gets its own stream from openTimestamp, positioned at the start of the
			// timestamp entry.
			if (LordedorOfficeEngine.needAppDataUpdate(openTimestamp(), dir)) {
				LordedorOfficeEngine.installAppData(this, null, openTimestamp(), dir);
			}
		} catch (IOException e) {
			// A failed install is only logged; the engine then starts on whatever data the
			// directory holds.
			Log.w("LordedorOfficeViewer", "engine data not installed", e);
		}
		LordedorOfficeEngine.start(dir);
	}

	/** The engine data's timestamp: the entry of that name in its asset. */
	private InputStream openTimestamp() throws IOException {
		ZipInputStream in = new ZipInputStream(getAssets().open(ENGINE_DATA));
		// Scans the entries in order; the returned ZipInputStream reads only the timestamp entry's
		// bytes and then reports end of stream.
		for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
			if (entry.getName().equals("timestamp")) {
				return in;
			}
		}
		in.close();
		// An asset without a timestamp entry ends in this exception, which startEngine catches and
		// logs.
		throw new FileNotFoundException("timestamp in " + ENGINE_DATA);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The option number and the array index are the same, so the order of the keys must match
		// the engine's numbering; a key that was never set counts as off (0).
		for (int option = 0; option < OPTION_KEYS.length; option++) {
			engineView.getEngine().setOption(option, preferences.getBoolean(OPTION_KEYS[option], false) ? 1 : 0);
		}
		// The options change how pages are drawn, so the view is redrawn with them.
		engineView.invalidate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view's engine is freed before the engine as a whole is finished, the reverse of
		// startEngine followed by open.
		engineView.destroy();
		LordedorOfficeEngine.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_lordedor_office, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.lordedor_viewer_menu_print) {
			new HwpPrintAction(this, engineView).print(fileName);
		} else if (id == R.id.lordedor_viewer_menu_send) {
			new AlertDialog.Builder(this).setTitle(R.string.lordedor_viewer_menu_send)
					.setItems(R.array.send_items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								// Item 0 sends a PDF; every other item sends images at IMAGE_DPI,
								// with the flag true only for item 2.
								new SendAsPdfTask(LordedorOfficeViewerActivity.this, engineView, fileName).execute();
							} else {
								new SendAsImagesTask(LordedorOfficeViewerActivity.this, engineView, which == 2, IMAGE_DPI, fileName).execute();
							}
						}
					}).show();
		} else if (id == R.id.lordedor_viewer_menu_preference) {
			startActivity(new Intent(this, HwpViewerPreferenceActivity.class));
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
