/*
 * Global, mutable settings: whatever is assigned here before the add-on helper reads them decides
 * which classes it tries to load. The defaults load nothing.
 */
package com.tf.base;

/**
 * Class names of the optional add-ons (motion provider, Android Beam handler, services) that
 * AddOnFunctionALCHelper loads by reflection. A null name or an empty list means no such add-on.
 */
public final class AddOnConfig {
	public static String motionProviderClassName = null;
	public static String beamClassName = null;
	public static String[] serviceClassNames = new String[0];

	private AddOnConfig() {
	}
}
