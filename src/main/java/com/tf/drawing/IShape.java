/*
 * Declares the property keys shapes share and the contract for reading, writing and observing
 * them. A key's group decides where keyed-listener events go, so several properties, such as the
 * shadow formats, are heard under one key, while ungrouped keys are their own group. Beside the
 * bag, a shape exposes an id, bounds, rotation, flips, visibility, selection, container and its
 * sub-formats.
 */
package com.tf.drawing;

/**
 * A drawing shape: a property bag (see {@link Format}) with an id, bounds and listeners. A change
 * of a property reaches the listeners added without a key under that property's key, and the
 * listeners added for the key's group (for example FILL for FILL_FORMAT) under the group key.
 */
public interface IShape
{
	/**
	 * Names a property, with the value read while the property is not set and the group key under
	 * which keyed listeners hear of its changes.
	 */
	public static final class Key
	{
		/**
		 * Used only by toString; maps compare keys by identity, so two Keys with one name are
		 * distinct properties.
		 */
		public final String name;
		public final Object defaultValue;
		public final Key group;

		public Key(String name, Object defaultValue, Key group)
		{
			this.name = name;
			this.defaultValue = defaultValue;
			// A null group makes the key its own group, so keyed listeners for an ungrouped
			// property register under that property's key.
			this.group = group == null ? this : group;
		}

		public Key(String name, Object defaultValue)
		{
			this(name, defaultValue, null);
		}

		@Override
		public String toString()
		{
			return name;
		}
	}

	// groups that keyed listeners register for
	Key SELECTION = new Key("selection", null);
	/**
	 * BOUNDS through FLIP_V are ungrouped, so each is both the stored property and the key its
	 * keyed listeners use.
	 */
	Key BOUNDS = new Key("bounds", null);
	Key ROTATION = new Key("rotation", Double.valueOf(0));
	Key FLIP_H = new Key("flipH", Boolean.FALSE);
	Key FLIP_V = new Key("flipV", Boolean.FALSE);
	Key FILL = new Key("fill", null);
	Key LINE = new Key("line", null);
	Key TEXT = new Key("text", null);
	Key FONT = new Key("font", null);
	Key PARAGRAPH = new Key("paragraph", null);
	Key TEXT_BODY = new Key("textBody", null);
	Key HYPERLINK = new Key("hyperlink", null);
	Key PICTURE = new Key("picture", null);
	Key SHADOW = new Key("shadow", null);
	Key THREE_D = new Key("threeD", null);
	Key EFFECT = new Key("effect", null);
	Key VISIBILITY = new Key("visibility", null);
	Key NAME = new Key("name", null);

	// properties
	Key SHAPE_TYPE = new Key("shapeType", Integer.valueOf(0));
	/**
	 * A SELECTED change, for example, reaches keyed listeners registered for SELECTION.
	 */
	Key SELECTED = new Key("selected", Boolean.FALSE, SELECTION);
	Key HIDDEN = new Key("hidden", Boolean.FALSE, VISIBILITY);
	Key FILL_FORMAT = new Key("fillFormat", null, FILL);
	Key LINE_FORMAT = new Key("lineFormat", null, LINE);
	Key TEXT_FORMAT = new Key("textFormat", null, TEXT);
	Key BLIP_FORMAT = new Key("blipFormat", null, PICTURE);
	Key OUTER_SHADOW_FORMAT = new Key("outerShadowFormat", null, SHADOW);
	Key CLIENT_TEXTBOX = new Key("clientTextbox", null, TEXT_BODY);
	Key CLIENT_DATA = new Key("clientData", null);
	Key SHAPE_NAME = new Key("shapeName", null, NAME);
	/** the shape type's adjust values, in the type's own units */
	Key[] ADJUST_VALUES = { new Key("adjustValue", Integer.valueOf(0)), new Key("adjust2Value", Integer.valueOf(0)),
			new Key("adjust3Value", Integer.valueOf(0)), new Key("adjust4Value", Integer.valueOf(0)),
			new Key("adjust5Value", Integer.valueOf(0)), new Key("adjust6Value", Integer.valueOf(0)),
			new Key("adjust7Value", Integer.valueOf(0)), new Key("adjust8Value", Integer.valueOf(0)) };
	/**
	 * A different object from FillFormat.FILLED, so this flag lives in the shape's own map and
	 * that one in a FillFormat; setting one never changes the other.
	 */
	Key FILLED = new Key("filled", Boolean.TRUE, FILL);
	Key INNER_SHADOW_FORMAT = new Key("innerShadowFormat", null, SHADOW);
	Key GLOW_FORMAT = new Key("glowFormat", null, EFFECT);
	Key SOFT_EDGES_FORMAT = new Key("softEdgesFormat", null, EFFECT);
	Key REFLECTION_FORMAT = new Key("reflectionFormat", null, EFFECT);
	/** 3D scene and shape as read from a DrawingML file, and as formats */
	Key SCENE_3D = new Key("scene3D", null, THREE_D);
	Key SCENE_3D_FORMAT = new Key("scene3DFormat", null, THREE_D);
	Key SHAPE_3D = new Key("shape3D", null, THREE_D);
	Key SHAPE_3D_FORMAT = new Key("shape3DFormat", null, THREE_D);
	/** the preset type of a shape whose type, 999, has no binary number */
	Key PRESET_SHAPE_TYPE = new Key("presetShapeType", null);
	Key PATH = new Key("path", null);
	/** the bounds as stored in the file, read back by the writers */
	Key ANCHOR = new Key("anchor", null);
	Key ANCHOR_FLAGS = new Key("anchorFlags", Integer.valueOf(0));
	Key ROTATED_BOUNDS = new Key("rotatedBounds", null);
	Key CROP_BOUNDS = new Key("cropBounds", null, PICTURE);
	Key SYSTEM_FLAG = new Key("systemFlag", null);
	Key NO_UNDO = new Key("noUndo", null);
	Key OBJ_DATA = new Key("objData", null);
	Key NOTE_INFO = new Key("noteInfo", null);
	Key FILTER_BUTTON = new Key("filterButton", null);
	Key SHOWN_ON_SELECT = new Key("shownOnSelect", null);
	Key GRID_MODE = new Key("gridMode", Boolean.FALSE);
	/** the markup a shape was made from */
	Key SHAPE_TEMPLATE = new Key("shapeTemplate", null);
	/** events of several properties at once; the old value maps each key to its old value */
	Key COMPOUND = new Key("compound", null);

	/**
	 * In DefaultShape, returns the key's default while the key is unset.
	 */
	Object get(Key key);

	/**
	 * In DefaultShape every put fires events, even when the value is unchanged.
	 */
	void put(Key key, Object value);

	/**
	 * In DefaultShape this fires only when the key was set; afterwards get returns the default.
	 */
	void remove(Key key);

	/**
	 * True even for a key stored with null.
	 */
	boolean isDefined(Key key);

	/**
	 * Reaches listeners as one COMPOUND event.
	 */
	void putAllFrom(Format format);

	Format copyFormat();

	void addModelListener(ModelListener listener);

	void removeModelListener(ModelListener listener);

	/**
	 * Takes a group key such as FILL; registering under FILL_FORMAT hears nothing, since its
	 * changes are sent to FILL.
	 */
	void addModelListener(Key group, ShapeEventListener listener);

	void removeModelListener(Key group, ShapeEventListener listener);

	int getShapeType();

	boolean getBooleanProperty(Key key);

	/** the adjust value, or the shape type's default for it */
	int getAdjustValue(int index);

	/**
	 * Stored under SHAPE_TYPE, which also picks the defaults getAdjustValue falls back on.
	 */
	void setShapeType(int type);

	/**
	 * In DefaultShape the id is a field, outside the property map and its events.
	 */
	long getShapeID();

	void setShapeID(long id);

	IBounds getBounds();

	void setBounds(IBounds bounds);

	double getRotation();

	/**
	 * DefaultShape drops this while rotation is switched off.
	 */
	void setRotation(double rotation);

	boolean isFlipH();

	void setFlipH(boolean flip);

	boolean isFlipV();

	void setFlipV(boolean flip);

	boolean isHidden();

	void setHidden(boolean hidden);

	boolean isSelected();

	/**
	 * DefaultShape fires an event only when the state differs.
	 */
	void setSelected(boolean selected);

	/** the group, sheet, slide or chart that holds this shape */
	Object getContainer();

	void setContainer(Object container);

	/** whether the shape sits in a group, so that its bounds are ChildBounds */
	boolean isChild();

	FillFormat getFillFormat();

	void setFillFormat(FillFormat format);

	LineFormat getLineFormat();

	void setLineFormat(LineFormat format);

	TextFormat getTextFormat();

	BlipFormat getBlipFormat();

	void setOuterShadowFormat(Format format);

	Object getClientTextbox();

	void setClientTextbox(Object textbox);

	ClientData getClientData();
}
