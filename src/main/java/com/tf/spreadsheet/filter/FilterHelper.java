package com.tf.spreadsheet.filter;

import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.Workbook;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.WritableOleFileSystem;

/** Compound files and drawing object ids for the sheet filters. */
public final class FilterHelper {
	public static WritableOleFileSystem createOleFileSystem() {
		return OleFileSystemFactory.getShared().createFileSystem();
	}

	public static IOleFileSystem openOleFileSystem(RoBinary binary, BinaryInput session) {
		return OleFileSystemFactory.getShared().openFileSystem(binary, session);
	}

	/**
	 * The id of a shape's OBJ record. Shape ids are handed out per drawing in blocks of 1024, so
	 * the id within its block, after 1024 for each block of the same drawing below it, is unique
	 * on its sheet.
	 */
	public static int getShapeObjectId(DrawingIDMap ids, IShape shape) {
		int id = (int) shape.getShapeID();
		return ids.getOwnerClusterOrder(ids.toClusterNumber(id)) * 1024 + (id & 0x3FF);
	}

	public static int getObjectId(Workbook book, IShape shape) {
		return getShapeObjectId(book.drawingIds, shape);
	}

	private FilterHelper() {
	}
}
