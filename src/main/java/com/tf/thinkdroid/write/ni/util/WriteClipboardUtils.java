package com.tf.thinkdroid.write.ni.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns what the engine copied to the clipboard into the data of a drag.
 */
public class WriteClipboardUtils {

	/**
	 * The clipboard's text and html, with the html also kept as a file under storagePath, whose URI
	 * the drag carries; null if the clipboard is empty.
	 */
	public static ClipData makeClipData(Context context, String storagePath) throws IOException {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm.getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0) {
			return null;
		}
		ClipData.Item item = clip.getItemAt(0);
		String html = item.getHtmlText() != null ? item.getHtmlText() : String.valueOf(item.getText());
		File file = new File(storagePath, "clip.html");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(html.getBytes("UTF-8"));
		}
		return new ClipData(clip.getDescription(), new ClipData.Item(item.getText(), html, null, Uri.fromFile(file)));
	}
}
