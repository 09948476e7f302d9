package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;

/**
 * A container whose build list is the child of type 2040 and whose timing container is the child
 * of type 4014.
 */
public class BinaryTagData extends MContainer {
	private Object timingRoot;
	public Object buildList;
	public Object hashCode;

	public BinaryTagData(MHeader mheader) {
		super(mheader);
	}

	/**
	 * The build object is kept in the hashCode field, and only when both arguments are non-null.
	 * Otherwise the earlier value stays in place.
	 */
	public final void setTiming(Object timingRoot, Object build) {
		this.timingRoot = timingRoot;

		if (build != null && timingRoot != null)
			this.hashCode = build;
	}

	/**
	 * Looks in the timing container for an info atom (type 4015) matching the
	 * given slide, shape and text index that is followed by a record of type 4012
	 */
	public final boolean hasTimingFor(int slideId, int shapeId, int textType) {
		MContainer tcRoot = getTimingContainer();
		if (tcRoot == null)
			return false;

		MRecord[] records = tcRoot.getChildren();
		for (int i = 0; i < tcRoot.getChildCount(); ++i) {
			// A match needs the record right after the info atom to be of type 4012.
			if (records[i].getRecordType() == 4015) {
				OEExInfoAtom info = (OEExInfoAtom) records[i];
				if (info.slideId == slideId && info.textIndex == textType) {
					if (info.getHeader().getInstance() == shapeId
							&& records[i + 1].getRecordType() == 4012)
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks whether a build or a timing container is present
	 */
	public final boolean hasTimingContainers() {
		return getBuildContainer() != null || getTimingContainer() != null;
	}

	public final MContainer getBuildContainer() {
		return (MContainer) findChild(2040);
	}

	public final MContainer getTimingContainer() {
		return (MContainer) findChild(4014);
	}

	/**
	 * True only while both the stored build object and the timing root are non-null.
	 */
	public final boolean hasTimingRoot() {
		return hashCode != null && timingRoot != null;
	}

	public final Object getTimingRoot() {
		return timingRoot;
	}
}
