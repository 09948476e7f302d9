package com.tf.drawing;

/**
 * The default values of the colour options that {@link ShapeOptionSetter} leaves out when they
 * are written with these values.
 */
public interface OptionWriter
{
	/** picture effect colour: none */
	int DEFAULT_VALUE_263 = 0xFFFFFFFF;
	/** fill colour: white */
	int DEFAULT_VALUE_385 = 0xFFFFFF;
	/** fill back colour: white */
	int DEFAULT_VALUE_387 = 0xFFFFFF;
	/** line colour: black */
	int DEFAULT_VALUE_448 = 0;
	/** line back colour: white */
	int DEFAULT_VALUE_450 = 0xFFFFFF;
}
