/*
 * Holds OLE2 class ids as byte constants, for comparing with the ids stored in compound files.
 */
package com.seltatec.ole;

/**
 * Class ids of OLE2 storages, as their 16 stored bytes.
 */
public final class ClassID {
	/** {00020820-0000-0000-C000-000000000046}, an Excel 97-2003 workbook. */
	public static final byte[] CLSID_EXCEL = { 0x20, 0x08, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00,
			(byte) 0xC0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x46 };

	private ClassID() {
	}
}
