/*
 * Pairs a named sound or video with its binary data until dispose releases that data.
 */
package com.tf.show.doc.media;

import com.seltatec.io.RoBinary;

/**
 * A sound or video of a presentation, by its name.
 */
public class MediaObject {
	private final String name;
	private RoBinary data;

	public MediaObject(String name, RoBinary data) {
		this.name = name;
		this.data = data;
	}

	public final String getName() {
		return name;
	}

	public final RoBinary getData() {
		return data;
	}

	/**
	 * After dispose, getData returns null, and a second call does nothing because data is already
	 * null.
	 */
	public final void dispose() {
		if (data != null)
			data.dispose();
		data = null;
	}
}
