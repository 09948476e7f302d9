/*
 * Reads BIFF records from a byte stream into the inherited buffer: a 4-byte header (type and body
 * length, both little-endian) followed by the body, which starts at buffer index 4. When a
 * decryption source is set, the freshly read body is overwritten with bytes from that source taken
 * at the same stream position, so callers read plaintext. Call readRecord (or readHeader then
 * readRecordData) before using the parsing methods inherited from UnicodeStringReader.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.base.TFLog;
import com.tf.io.CountingInputStream;
import com.tf.spreadsheet.filter.BiffStream;
import com.tf.spreadsheet.filter.UnicodeStringReader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class BiffRecordReader extends UnicodeStringReader implements BiffStream {

    protected byte[] m_decryptSource;

    public InputStream m_istream;
    
    public BiffRecordReader() {
    	super();
    }
    
    /**
     * 생성자
     **/
    public BiffRecordReader(InputStream istream, int buffersize) {
        super();
        init(istream, buffersize);
    }

    public boolean hasMoreElement() {
    	// The header occupies the first 4 buffer bytes, so the body ends at recordLength + 4; with
    	// a 10-byte body, offsets 4 through 13 still have data.
    	if(super.m_nOffset < m_nRecordLength + 4) {
    		return true;
		} else { 	
			TFLog.log(TFLog.Category.CALC, "offset = " + super.m_nOffset + ", recordLength = " + m_nRecordLength);
			return false;
		}
    	
    }

    protected void init(InputStream istream, int buffersize) {
        m_istream = istream;
        m_bBuf = new byte[buffersize];
    }

    public void read(byte[] buf, int offset, int length) throws IOException {
        int total = 0;
        while (total < length) {
            // InputStream.read may return fewer bytes than asked, so the loop retries until
            // exactly length bytes are stored, and a premature end of stream becomes EOFException.
            int n = m_istream.read(buf, offset + total, length - total);
            if (n < 0) {
                throw new EOFException();
            }
            total += n;
        }
    }

    public void readHeader() throws IOException {
        read(m_bBuf, 0, 4);
        // Example: header bytes 0x3C 0x00 0x10 0x00 yield type 0x003C and body length 16.
        m_nRecordType = (short)(((m_bBuf[0] & 0xff)) | (m_bBuf[1] & 0xff) << 8);
        m_nRecordLength = m_bBuf[2] & 0xff | (m_bBuf[3] & 0xff) << 8;
    }

    @Override
    public void readRecord() throws IOException {
        readHeader();
        readRecordData(m_nRecordLength);
    }

    /**
     * @param size record's size
     */
    public void readRecordData(int size) throws IOException {
        m_nOffset = 4;
        // The body must fit after the 4 header bytes, so the largest accepted size is the buffer
        // length minus 4.
        if (size < 0 || size > m_bBuf.length - m_nOffset) {
            throw new IOException("Invalid record length: " + size);
        }
        read(m_bBuf, m_nOffset, size);
        
        // Replace the record body with the decrypted bytes, except for BOF records
        if (m_decryptSource != null && m_nRecordType != 2057) {
            // The stream count is the number of bytes consumed so far, so subtracting the body
            // size gives the body's start offset; after 120 bytes with a 16-byte body, bytes 104
            // to 119 are copied from the decryption source. The cast requires m_istream to be a
            // CountingInputStream whenever m_decryptSource is set.
            long srcPos = ((CountingInputStream)m_istream).getCount() - size;
            if (srcPos < 0 || srcPos + size > m_decryptSource.length) {
                throw new IOException("Invalid record position: " + srcPos);
            }
            System.arraycopy(m_decryptSource, (int)srcPos, m_bBuf, 4, size);
        }
    }
}
