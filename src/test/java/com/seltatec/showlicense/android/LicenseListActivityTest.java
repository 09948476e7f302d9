/*
 * A Robolectric test that opens the file manager and picks the licenses menu item. It checks the
 * texts of the library list, then taps one library and checks that a view intent for its page is
 * started.
 */
package com.seltatec.showlicense.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.StartRun;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LicenseListActivityTest {

	/** The file manager's menu lists the shipped libraries; a tap opens the library's page. */
	@Test
	public void listsLibrariesAndOpensOnesPage() {
		// The file manager starts on the temporary directory, which only serves as a place to open
		// it.
		Activity manager = StartRun.launch(StartRun.mainIntent(new File(System.getProperty("java.io.tmpdir"))));
		manager.onMenuItemSelected(0, new RoboMenuItem(R.id.file_menu_licenses));
		// Robolectric records the activity the menu starts instead of running it, so it is
		// launched here from the recorded intent.
		Activity list = StartRun.launch(shadowOf(manager).getNextStartedActivity());
		// visibleTexts gathers the texts of the window's views; the joined text has to show a
		// library entry next to its license.
		assertTrue(StartRun.visibleTexts(list.getWindow().getDecorView(), new ArrayList<String>()).toString()
				.contains("TextView = Apache PDFBox, FontBox, TextView = Apache License 2.0"));
		StartRun.click(list, "Apache POI");
		Intent view = shadowOf(list).getNextStartedActivity();
		// The tap starts an ACTION_VIEW intent whose data is the library's web page.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://poi.apache.org/", view.getDataString());
	}
}
