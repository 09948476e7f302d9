/*
 * Exports one picture's bytes as a media part. doExport does no work, getContents reads the
 * picture's binary when asked, and the picture type picks both the file extension and the content
 * type.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.common.imageutil.TFPicture;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;

/** xl/media/imageN.ext: a picture's data, stored once for every drawing that shows it. */
public class MediaExporter extends ParentPartExporter {
	/** File extensions and content types by picture type (2 EMF, 3 WMF, 4 PICT, 5 JPEG, 6 PNG, 7 DIB). */
	private static final String[][] TYPES = { null, null, { "emf", "image/x-emf" }, { "wmf", "image/x-wmf" },
			{ "pict", "image/pict" }, { "jpeg", "image/jpeg" }, { "png", "image/png" }, { "bmp", "image/bmp" } };
	private final TFPicture picture;
	private final int index;

	public MediaExporter(TFPicture picture, int index) {
		super("xl/media");
		this.picture = picture;
		this.index = index;
	}

	private String[] type() {
		int t = picture.getType();
		// Types below 2, or past the end of the table, fall back to the jpeg entry. For example,
		// type 0 or type 9 gives imageN.jpeg with image/jpeg.
		return t >= 2 && t < TYPES.length ? TYPES[t] : TYPES[5];
	}

	@Override
	public boolean doExport() {
		// Nothing is buffered here, so clearContents has no effect. The bytes are read only when
		// CalcXlsxWriter copies getContents.
		return true;
	}

	@Override
	public InputStream getContents() {
		// Each call builds a new stream from the picture's binary.
		return new ByteArrayInputStream(picture.getBinary().toByteArray(true));
	}

	@Override
	public String getName() {
		return "image" + index + "." + type()[0];
	}

	@Override
	public URI getType() {
		return relType("image");
	}

	@Override
	protected String getContentType() {
		return type()[1];
	}
}
