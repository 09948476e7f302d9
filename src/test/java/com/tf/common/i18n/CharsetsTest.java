/*
 * Checks the mapping from a locale to a Windows code page, from a code page to a Java encoding
 * name, and the language comparison in LocaleUtil.
 */
package com.tf.common.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.Charset;
import java.util.Locale;

import org.junit.Test;

public class CharsetsTest {

	/** The code page and encoding that a BIFF7 file and text export use for each language. */
	@Test
	public void codePagesAndEncodings() {
		assertEquals(949, Charsets.getCodePage(Locale.KOREA));
		assertEquals(950, Charsets.getCodePage(Locale.TAIWAN));
		assertEquals(936, Charsets.getCodePage(Locale.CHINA));
		// A language with no entry falls back to code page 1252.
		assertEquals(1252, Charsets.getCodePage(new Locale("xx")));
		assertTrue(Charset.isSupported(DefaultEncoding.getInstance("ja").getName()));
		assertEquals("windows-1252", Charsets.getEncoding(1252));
		// A code page with no entry gives null instead of a default encoding.
		assertNull(Charsets.getEncoding(-5));
		// In Java, TRADITIONAL_CHINESE and TAIWAN are the same zh_TW locale.
		assertTrue(LocaleUtil.isSameLanguage(Locale.TAIWAN, Locale.TRADITIONAL_CHINESE));
		// China and traditional Chinese share the language code "zh" but compare as different, so
		// the check looks past the language code alone.
		assertFalse(LocaleUtil.isSameLanguage(Locale.CHINA, Locale.TRADITIONAL_CHINESE));
	}
}
