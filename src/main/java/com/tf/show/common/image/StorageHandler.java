/*
 * Stores a document's pictures in an indexed list. Each picture's data is written to a numbered
 * file in the folder when possible, with memory as the fallback. A picture's public index is its
 * list position plus one, kept in step by the synchronized picture methods. The handler also
 * serves as a drawing context with its own shape group and solvers.
 */
package com.tf.show.common.image;

import com.seltatec.io.RoBinary;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.SolverContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Keeps a document's pictures, by a one-based index, in a folder when it has one and in memory
 * otherwise. It is also the drawing context of shapes that belong to no slide.
 */
public class StorageHandler implements DrawingContext {
	private final File folder;
	private final ArrayList pictures = new ArrayList();
	private final ShapeGroup shapes = new ShapeGroup();
	private final SolverContainer solvers = new SolverContainer();

	public StorageHandler(File folder) {
		this.folder = folder;
		// mkdirs can fail without an exception; addPicture checks isDirectory on every call and
		// stores in memory when the folder is missing.
		if (folder != null)
			folder.mkdirs();
	}

	/** stores the picture's data and returns its index, from 1 */
	public synchronized int addPicture(byte[] data, int type) {
		RoBinary binary = null;
		if (folder != null && folder.isDirectory()) {
			// The file name uses the index this picture is about to get: the first picture goes to
			// p1 and is returned as 1.
			File f = new File(folder, "p" + (pictures.size() + 1));
			try (FileOutputStream out = new FileOutputStream(f)) {
				out.write(data);
				binary = RoBinary.fromFile(f);
			} catch (IOException e) {
				// A failed write leaves binary null, so the data is kept in memory below and the
				// index is still assigned.
				binary = null;
			}
		}
		pictures.add(new TFPicture(binary != null ? binary : RoBinary.fromBytes(data), type));
		return pictures.size();
	}

	/** the picture of the index, or null */
	public synchronized TFPicture getPicture(int index) {
		// Index 0 and indexes above the count give null; index 1 maps to list element 0.
		return index >= 1 && index <= pictures.size() ? (TFPicture) pictures.get(index - 1) : null;
	}

	public synchronized int getPictureCount() {
		return pictures.size();
	}

	public synchronized void dispose() {
		// Every picture is released before the list is cleared, after which the next picture again
		// gets index 1.
		for (int i = 0; i < pictures.size(); i++)
			((TFPicture) pictures.get(i)).release();
		pictures.clear();
	}

	@Override
	public ShapeGroup getShapeGroup() {
		return shapes;
	}

	@Override
	public SolverContainer getSolverContainer() {
		return solvers;
	}

	@Override
	public IShape findShape(long id) {
		// Searches only the top-level shapes by id; shapes inside groups are not found.
		for (int i = 0; i < shapes.getShapeCount(); i++)
			if (shapes.getShape(i).getShapeID() == id)
				return shapes.getShape(i);
		return null;
	}
}
