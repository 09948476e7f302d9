/*
 * Checks CVSVMark.readRecord, which reads one record per call from a BufferedReader, splits it on
 * the given separator into a list of fields, and returns null once the input is used up.
 */
package com.tf.cvcalc.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

public class CVSVMarkTest {
	@Test
	public void quotedFieldsKeepSeparatorsQuotesAndLineBreaks() throws Exception {
		// The first record ends at CRLF and keeps "b,c" and a doubled quote inside quotes; the
		// second has a line feed inside a quoted field and an empty field.
		BufferedReader in = new BufferedReader(new StringReader("a,\"b,c\",\"say \"\"hi\"\"\"\r\n\"two\nlines\",,x\n"));
		assertEquals(Arrays.asList("a", "b,c", "say \"hi\""), CVSVMark.readRecord(in, ','));
		assertEquals(Arrays.asList("two\nlines", "", "x"), CVSVMark.readRecord(in, ','));
		assertNull(CVSVMark.readRecord(in, ','));
	}

	@Test
	public void tabSeparatedKeepsCommas() throws Exception {
		// With a tab as separator the comma is plain text inside the field.
		BufferedReader in = new BufferedReader(new StringReader("1,5\tb"));
		assertEquals(Arrays.asList("1,5", "b"), CVSVMark.readRecord(in, '\t'));
	}
}
