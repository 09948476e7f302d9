/*
 * Asks each of the shape's five effect formats whether it is enabled, stopping at the first that
 * is.
 */
package com.tf.drawing.util;

import com.tf.drawing.AutoShape;

public final class EffectUtil
{
	private EffectUtil()
	{
	}

	/** whether any of the shape's shadow, glow, soft edge or reflection effects is on */
	public static boolean hasEffects(AutoShape shape)
	{
		return shape.getOuterShadowFormat().isShadowEnabled() || shape.getInnerShadowFormat().isInnerShadowEnabled()
				|| shape.getGlowFormat().isGlowEnabled() || shape.getSoftEdgesFormat().isSoftEdgesEnabled()
				|| shape.getReflectionFormat().isReflectionEnabled();
	}
}
