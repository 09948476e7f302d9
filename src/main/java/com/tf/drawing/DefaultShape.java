/*
 * Builds IShape on Format's property map and overrides its changed hook, so every put, remove or
 * putAllFrom on a shape reaches unkeyed ModelListeners and the ShapeEventListeners registered per
 * group key. The id, container, rotation switch and connect type are plain fields outside the map,
 * so setting them fires nothing. A COMPOUND change from putAllFrom is split into one group event
 * per key. copyFormat detaches a copy from listeners and container.
 */
package com.tf.drawing;

import com.tf.drawing.openxml.drawingml.defaultImpl.ShapeTypeNames;
import com.tf.drawing.vml.VmlShapeTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The plain shape: its properties live in the format's bag, and every change is sent to the model
 * listeners with the property's key and to the keyed listeners with the key's group.
 */
public class DefaultShape extends Format implements IShape
{
	/**
	 * Being outside the map, it is never carried over by putAllFrom; the clone in copyFormat does
	 * keep it.
	 */
	private long shapeID;
	private Object container;
	private boolean rotateOK = true;
	private int connectType;
	/**
	 * Both listener collections start null, are created by the first add and go back to null in
	 * removeAllModelListener.
	 */
	private transient ArrayList listeners;
	private transient HashMap keyListeners;

	@Override
	protected void changed(IShape.Key key, Object oldValue, Object newValue)
	{
		// Unkeyed listeners get one event under the property key, or under COMPOUND with the map
		// of old values and a null new value.
		DrawingModelEvent event = new DrawingModelEvent(this, key, oldValue, newValue);
		if (listeners != null)
		{
			// Iterating a snapshot lets a listener add or remove listeners during the call without
			// breaking the loop.
			Object[] all = listeners.toArray();
			for (int i = 0; i < all.length; i++)
				((ModelListener) all[i]).modelChanged(event);
		}
		if (keyListeners == null)
			return;
		if (key == COMPOUND)
		{
			// Expects the old-value map that putAllFrom builds; each key gives its own group
			// event, so two keys of one group notify that group twice, and the new value is read
			// back with get.
			for (Iterator i = ((HashMap) oldValue).keySet().iterator(); i.hasNext();)
			{
				IShape.Key k = (IShape.Key) i.next();
				fireGroup(k.group, ((HashMap) oldValue).get(k), get(k));
			}
		}
		else
			fireGroup(key.group, oldValue, newValue);
	}

	private void fireGroup(IShape.Key group, Object oldValue, Object newValue)
	{
		ArrayList list = (ArrayList) keyListeners.get(group);
		if (list == null)
			return;
		// The event carries the group key, not the property key: setFillFormat reaches listeners
		// under FILL with key FILL, and a key made without a group is its own group.
		DrawingModelEvent event = new DrawingModelEvent(this, group, oldValue, newValue);
		Object[] all = list.toArray();
		for (int i = 0; i < all.length; i++)
		{
			((ShapeEventListener) all[i]).shapeModelChanged(event);
			// Picture listeners also get shapePictureChanged, right after the model event for that
			// same listener.
			if (group == PICTURE)
				((ShapeEventListener) all[i]).shapePictureChanged(this);
		}
	}

	@Override
	public void addModelListener(ModelListener listener)
	{
		if (listeners == null)
			listeners = new ArrayList();
		// A listener equal to one already held is ignored, so it hears each change once and a
		// single remove takes it off.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	@Override
	public void removeModelListener(ModelListener listener)
	{
		if (listeners != null)
			listeners.remove(listener);
	}

	@Override
	public void addModelListener(IShape.Key group, ShapeEventListener listener)
	{
		if (keyListeners == null)
			keyListeners = new HashMap();
		ArrayList list = (ArrayList) keyListeners.get(group);
		if (list == null)
			keyListeners.put(group, list = new ArrayList());
		if (!list.contains(listener))
			list.add(listener);
	}

	@Override
	public void removeModelListener(IShape.Key group, ShapeEventListener listener)
	{
		ArrayList list = keyListeners == null ? null : (ArrayList) keyListeners.get(group);
		if (list != null)
			list.remove(listener);
	}

	public final void removeAllModelListener()
	{
		listeners = null;
		keyListeners = null;
	}

	/**
	 * A copy that keeps the id and the properties but no listeners and no container.
	 */
	@Override
	public Format copyFormat()
	{
		// super.copyFormat clones this object's fields, so without the next two lines the copy
		// would share the original's listener collections and claim the same container.
		DefaultShape copy = (DefaultShape) super.copyFormat();
		copy.removeAllModelListener();
		copy.container = null;
		return copy;
	}

	@Override
	public int getShapeType()
	{
		return getInt(SHAPE_TYPE);
	}

	@Override
	public void setShapeType(int type)
	{
		put(SHAPE_TYPE, Integer.valueOf(type));
	}

	@Override
	public int getAdjustValue(int index)
	{
		if (isDefined(ADJUST_VALUES[index]))
			return getInt(ADJUST_VALUES[index]);
		// With no own value, the default comes from the VML table for the preset name of the
		// current shape type; an unknown type or an index past that table gives 0.
		int[] adj = VmlShapeTypes.getAdjustValues(ShapeTypeNames.getPresetName(getShapeType()));
		return adj != null && index < adj.length ? adj[index] : 0;
	}

	public final boolean isDefined_AdjustValue(int index)
	{
		return isDefined(ADJUST_VALUES[index]);
	}

	/** the adjust value set on this shape, 0 if none is */
	public final int getOwnAdjustValue(int index)
	{
		return getInt(ADJUST_VALUES[index]);
	}

	@Override
	public long getShapeID()
	{
		return shapeID;
	}

	@Override
	public void setShapeID(long id)
	{
		shapeID = id;
	}

	@Override
	public IBounds getBounds()
	{
		return (IBounds) get(BOUNDS);
	}

	@Override
	public void setBounds(IBounds bounds)
	{
		put(BOUNDS, bounds);
	}

	@Override
	public double getRotation()
	{
		return getDouble(ROTATION);
	}

	/**
	 * Ignored while rotation is switched off for this shape.
	 */
	@Override
	public void setRotation(double rotation)
	{
		if (rotateOK)
			put(ROTATION, Double.valueOf(rotation));
	}

	/**
	 * Switching rotation off keeps any rotation already stored; it only makes later setRotation
	 * calls do nothing.
	 */
	public final void setRotateOK(boolean rotateOK)
	{
		this.rotateOK = rotateOK;
	}

	/** -1 for a shape that connectors cannot attach to */
	public final void setConnectType(int connectType)
	{
		this.connectType = connectType;
	}

	public final int getConnectType()
	{
		return connectType;
	}

	@Override
	public boolean isFlipH()
	{
		return getBooleanProperty(FLIP_H);
	}

	@Override
	public void setFlipH(boolean flip)
	{
		put(FLIP_H, Boolean.valueOf(flip));
	}

	@Override
	public boolean isFlipV()
	{
		return getBooleanProperty(FLIP_V);
	}

	@Override
	public void setFlipV(boolean flip)
	{
		put(FLIP_V, Boolean.valueOf(flip));
	}

	@Override
	public boolean isHidden()
	{
		return getBooleanProperty(HIDDEN);
	}

	@Override
	public void setHidden(boolean hidden)
	{
		put(HIDDEN, Boolean.valueOf(hidden));
	}

	@Override
	public boolean isSelected()
	{
		return getBooleanProperty(SELECTED);
	}

	/**
	 * Changes only when the state differs, so that one selection change makes one event.
	 */
	@Override
	public void setSelected(boolean selected)
	{
		if (selected != isSelected())
			put(SELECTED, Boolean.valueOf(selected));
	}

	@Override
	public Object getContainer()
	{
		return container;
	}

	@Override
	public void setContainer(Object container)
	{
		this.container = container;
	}

	@Override
	public boolean isChild()
	{
		// True for any GroupShape holder, ContainerShape included; a shape on a sheet or with no
		// container is not a child.
		return container instanceof GroupShape;
	}

	@Override
	public FillFormat getFillFormat()
	{
		return (FillFormat) get(FILL_FORMAT);
	}

	@Override
	public void setFillFormat(FillFormat format)
	{
		put(FILL_FORMAT, format);
	}

	@Override
	public LineFormat getLineFormat()
	{
		return (LineFormat) get(LINE_FORMAT);
	}

	@Override
	public void setLineFormat(LineFormat format)
	{
		put(LINE_FORMAT, format);
	}

	@Override
	public TextFormat getTextFormat()
	{
		return (TextFormat) get(TEXT_FORMAT);
	}

	@Override
	public BlipFormat getBlipFormat()
	{
		return (BlipFormat) get(BLIP_FORMAT);
	}

	@Override
	public void setOuterShadowFormat(Format format)
	{
		put(OUTER_SHADOW_FORMAT, format);
	}

	@Override
	public Object getClientTextbox()
	{
		return get(CLIENT_TEXTBOX);
	}

	@Override
	public void setClientTextbox(Object textbox)
	{
		put(CLIENT_TEXTBOX, textbox);
	}

	@Override
	public ClientData getClientData()
	{
		return (ClientData) get(CLIENT_DATA);
	}
}
