/*
 * Reads and writes its path and effect formats as shape properties under fixed keys.
 */
package com.tf.drawing;

/**
 * A shape drawn from its type's geometry, or from its own {@link ShapePath}.
 */
public class AutoShape extends DefaultShape
{
	public final ShapePath getPath()
	{
		return (ShapePath) get(PATH);
	}

	public final void setPath(ShapePath path)
	{
		put(PATH, path);
	}

	public final OuterShadowFormat getOuterShadowFormat()
	{
		OuterShadowFormat f = (OuterShadowFormat) get(OUTER_SHADOW_FORMAT);
		// When no shadow is set, a fresh default format is returned without being stored on the
		// shape. The other effect getters below behave the same way.
		return f == null ? new OuterShadowFormat() : f;
	}

	public final InnerShadowFormat getInnerShadowFormat()
	{
		InnerShadowFormat f = (InnerShadowFormat) get(INNER_SHADOW_FORMAT);
		return f == null ? new InnerShadowFormat() : f;
	}

	public final GlowFormat getGlowFormat()
	{
		GlowFormat f = (GlowFormat) get(GLOW_FORMAT);
		return f == null ? new GlowFormat() : f;
	}

	public final SoftEdgesFormat getSoftEdgesFormat()
	{
		SoftEdgesFormat f = (SoftEdgesFormat) get(SOFT_EDGES_FORMAT);
		return f == null ? new SoftEdgesFormat() : f;
	}

	public final ReflectionFormat getReflectionFormat()
	{
		ReflectionFormat f = (ReflectionFormat) get(REFLECTION_FORMAT);
		return f == null ? new ReflectionFormat() : f;
	}

	public final Format getScene3DFormat()
	{
		// The 3D formats have no such fallback and come back as stored, possibly null.
		return (Format) get(SCENE_3D_FORMAT);
	}

	public final Format getShape3DFormat()
	{
		return (Format) get(SHAPE_3D_FORMAT);
	}
}
