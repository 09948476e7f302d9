package com.tf.io.xml;

import com.android.org.kxml2.io.KXmlSerializer;

/**
 * The plain XML serializer, the one android.util.Xml.newSerializer() gives.
 */
public class BasicXmlSerializer extends KXmlSerializer {
}
