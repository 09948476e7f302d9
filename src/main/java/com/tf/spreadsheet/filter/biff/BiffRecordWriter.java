/*
 * Builds BIFF records in the inherited buffer (m_bBuf, write position m_nOffset) and emits each
 * finished record to outputStream through writeAll. When text or formatting runs would push the
 * buffer past 8228 bytes, it emits the record so far and continues in a new continue record (type
 * 60). flush turns everything written to the current stream into an RoBinary, appends it to
 * recordData in order, and starts a fresh stream from the session, so recordData accumulates the
 * output of each flush.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.base.TFLog;
import com.tf.common.i18n.Charsets;
import com.tf.common.i18n.DefaultEncoding;
import com.tf.spreadsheet.doc.EncodedString;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.text.FontRun;
import com.tf.spreadsheet.doc.util.NumberUtils;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.UnicodeStringWriter;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.CompoundRoBinary;
import com.seltatec.io.RoBinary;
import com.seltatec.io.RoBinaryOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BiffRecordWriter extends UnicodeStringWriter {
    
    /**
     * Receives finished records; it is replaced by a new wrapper around a fresh session stream on
     * construction and on each flush.
     */
    protected RecordOutputStream outputStream;
    /**
     * Concatenation of all flushed output, null until the first append or after emptyRecordData.
     */
    protected RoBinary recordData;
    
    protected BinaryInput session;
    
    public BiffRecordWriter(BinaryInput session, Workbook book) {
        super();
        this.session = session;
        this.book = book;
        
        initOutputStream(session.createOutputStream());
    }
    
    private byte[] getBytes(String str) {
        // Keeps only the low 8 bits of each char, one byte per char; 'A' (0x41) becomes 0x41.
        byte[] bytes = new byte[str.length()];
        for (int i = 0; i < str.length(); i++) {
            bytes[i] = (byte)str.charAt(i);
        }
        return bytes;
    }
    
    private byte[] getBytes(String str, boolean isUniConverted) {
        byte[] bytes; 
        if (isUniConverted) {
            try {
                // Two bytes per char, low byte first; the platform default charset is used only if
                // this encoding is rejected.
                bytes = str.getBytes("UTF-16LE");
            } catch (Exception e) {
                bytes = str.getBytes();
            }
        } else {
            bytes = getBytes(str);
        }
        return bytes;
    }
    
    /** length size + size + size + run size */
    private int getHeaderSize(int stringHeaderSize, int stringTailSize,
        boolean isRich, boolean isUniConverted, boolean isLengthSpecified) {
        // Starts at 1 for the flag byte, adds 2 for a length, 1 or 2 for each encoding field
        // present (-1 means absent), and 2 for a run count; complete, Unicode, both fields absent
        // and rich gives 1 + 2 + 2 = 5.
        int headerSize = 1;
        if (isLengthSpecified) {
            headerSize += 2;
        }
        
        if (stringHeaderSize != -1) {
            headerSize += (isUniConverted ? 2 : 1);
        }
        
        if (stringTailSize != -1) {
            headerSize += (isUniConverted ? 2 : 1);
        }
        
        if (isRich) {
            headerSize += 2;
        }
        
        return headerSize;
    }
    
    protected void appendRecordData() throws IOException {
        appendRecordData(toRecordData()); 
    }
    
    protected void appendRecordData(RoBinary resultBinary) {
        if (recordData == null) {
            recordData = resultBinary;
        } else {
            // Nesting keeps earlier data first, so the result reads in append order.
            recordData = new CompoundRoBinary(recordData, resultBinary);
        }
    }
    
    protected void emptyRecordData() {
        recordData = null;
    }
    
    public void flush() throws IOException {
        appendRecordData();
    
        // A new stream is needed because toRecordData may close the old target.
        initOutputStream(session.createOutputStream());
    }
    
    public Workbook getBook() {
        return book;
    }
    private Workbook book;
    
    public final String getEncoding() {
        String store = Charsets.getEncoding(Charsets.getDefaultCodePage());
    
        if (store == null) {
            store = DefaultEncoding.getDefaultEncoding();
        }
        return store;
    }
    
    protected final int getOffsetPerRecord() {
        // Reads recordData's size, so at least one append must have happened before this is
        // called.
        return recordData.getSize() + outputStream.size();
    }
    
    public OutputStream getOutputStream() {
        return outputStream;
    }
    
    public RoBinary getRecordData() {
        return recordData;
    }
    
    protected void initOutputStream(OutputStream out) {
        outputStream = new RecordOutputStream(out);
    }
    
    protected RoBinary toRecordData() throws IOException {
        OutputStream os = outputStream.getTarget();
    
        RoBinary resultBinary;
    
        // Only these two target types are supported; the RoBinary stream is closed first so its
        // result is complete.
        if (os instanceof ByteArrayOutputStream) {
            resultBinary = RoBinary.fromBytes(((ByteArrayOutputStream)os).toByteArray());
        } else if (os instanceof RoBinaryOutputStream) {
            RoBinaryOutputStream rouos = ((RoBinaryOutputStream)os);
    
            rouos.close();
            resultBinary = rouos.getResult();
        } else {
            throw new RuntimeException();
        }
    
        return resultBinary;
    }

    @Override
	public void writeContinue(int remainedSize) {
	}

	@Override
	public void writeRuns(FontRun[] run_) {
        if (run_ != null) {
            for (int i = 0; i < run_.length; i++) {
                try {
                    // Each run is treated as 4 bytes; if it would not fit, the current record is
                    // emitted and a continue record started first, so a run is never split across
                    // records.
                    if (m_nOffset + 4 > 8228) {
                        writeAll(); // continue
                        writeHeader((short) 60);
                        write(run_[i].charIndex);
                    } else {
                        write(run_[i].charIndex);
                    }
                    writeFontIndex(run_[i].fontIndex, 2);
                } catch (Exception e) {
                    TFLog.log(TFLog.Category.CALC, "StringWriter.writeRuns()");
                }
            }
        }
    }

	@Override
	public void write(byte[] buf, int length) {
        if (m_nOffset + length > 8228) {
            int writePos = 0;
            try {
            	
	            // Each pass fills the buffer exactly to 8228 bytes, emits it and opens a continue
	            // record; example: at offset 8200 with 100 bytes, 28 go into this record and the
	            // remaining 72 are written after the continue header.
	            while (m_nOffset + (length - writePos) > 8228) {
	                int size = 8228 - m_nOffset;
	
	                write(buf, writePos, size);
	                writePos += size;
	
	                // write current record
	                writeAll();
	                // make a continue record
	                writeHeader((short) 60);
	            }
	            write(buf, writePos, length - writePos);
            } catch (Exception e) {
        		TFLog.log(TFLog.Category.CALC, e.getMessage(), e);
        	}
        } else {
            super.write(buf, length);
        }
    }
	
    /**
     * Add a continue record if needed
     * @param buf The byte string.
     * @param length The length of buf.
     * @param isUni unicode flag byte
     */
    public void write(byte[] buf, int length, boolean isUni) {
        if (m_nOffset + length > 8228) {
            int writePos = 0;
            try {
            	
	            while (m_nOffset + (length - writePos) > 8228) {
	                // write current record
	                int size = 8228 - m_nOffset;
	                // An odd room size is cut by one so a two-byte UTF-16 char is never split
	                // across records; at offset 8201 the 27 free bytes become 26.
	                if (isUni && ((size & 1) == 1)) {
	                    size -= 1;
	                }
	                write(buf, writePos, size);
	                writePos += size;
	
	                // write current record
	                writeAll();
	                // make a continue record
	                writeHeader((short) 60);
	
	                // The first byte indicates the unicode flag.
	                if (isUni) {
	                    write((byte)1);
	                } else {
	                    write((byte)0);
	                }
	            }
	            // write rest bytes.
	            write(buf, writePos, length - writePos);
            } catch (Exception e) {
        		TFLog.log(TFLog.Category.CALC, e.getMessage(), e);
        	}
        } else {
            super.write(buf, length);
        }
    }
    
    public void writeAll() throws ConversionException {
        // Writes the body length, which excludes the 4 header bytes, before the buffer from index
        // 0 up to m_nOffset is sent to the stream.
        write((short)(m_nOffset - 4), 2);
        try {
            getOutputStream().write(m_bBuf, 0, m_nOffset);
        } catch (IOException e) {
            // I/O failures surface as ConversionException with code 2.
            throw new ConversionException(2, e.getMessage(), e);
        }
    }
    
    /**
     * @see UnicodeStringWriter#writeUnicode(EncodedString, String, int, boolean)
     * @param str The EncodedString to be written.
     * @param recordType Not used.
     * @param lengthSize The byte width of the length field.
     * @param complete Whether the length is written before the string.
     * @return Length of processed unicode.
     */
    @Override
    public int writeUnicode(EncodedString str, String recordType, int lengthSize, boolean complete) throws ConversionException{
        int totalLength = 0;
        int stringHeaderSize = str.firstEncoding;
        int stringTailSize = str.secondEncoding;
        
        String string = str.text;
        int charLength = string.length();
        FontRun[] runs = str.runs;
        boolean isUniConverted = NumberUtils.requiresUnicode(string);
        
        byte flags = 0;
        // Bit 0x01 marks two-byte characters and bit 0x08 marks a run count and runs following the
        // text.
        if (isUniConverted) {
            flags |= 1;
        }
    
        if (runs != null) {
            flags |= 8;
        }
        
        // The returned length counts characters plus the encoding fields' length, not bytes; a
        // 5-character text with no encoding fields gives 5 even when stored as 10 bytes.
        totalLength += charLength;
        totalLength += getFileEncodingLength(stringHeaderSize, stringTailSize);
        
        int headerSize = getHeaderSize(stringHeaderSize, stringTailSize, runs != null, isUniConverted, complete);
    
        // The length, flags, encoding fields and run count must stay in one record, so the current
        // record is emitted first when they would cross 8228 bytes.
        if (m_nOffset + headerSize > 8228) {
            writeAll();
            writeHeader((short) 60);
        }
    
        if (complete) {
            writeLength(totalLength, lengthSize);
        }
    
        write((byte)flags);
        writeFileEncoding(stringHeaderSize, stringTailSize, isUniConverted);
    
        if (runs != null) {
            write((short)runs.length);
        }
        
        // The text itself may be split across continue records by the three-argument write, while
        // the runs follow after it through writeRuns.
        byte[] bytes = getBytes(string, isUniConverted);
        write(bytes, bytes.length, isUniConverted);
    
        writeRuns(runs);
    
        return totalLength;
    }
}
