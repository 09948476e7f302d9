/*
 * Serves reads from a byte array kept by reference, using one int cursor that read, skip,
 * setPosition and reset move. getLength gives the array size and available gives the bytes after
 * the cursor. mark saves the cursor, and reset returns to it only once a mark exists.
 */
package com.seltatec.io;

import com.tf.io.CountingInputStream;

import java.io.InputStream;

public final class ByteArrayInput extends InputStream implements CountingInputStream {
	
    private byte[] data;

    private int position = 0;
    private long markPosition = -1L;

    public ByteArrayInput(byte[] data) {
    	this.data = data;
    }

	@Override
	public final long getPosition() {
		return position;
	}

	@Override
	public final void setPosition(long pos) {
		position = (int) pos;
	}
	
	@Override
	public final int available() {
    	return (int)(data.length - position);
    }
	
	@Override
	public final void mark(int readlimit) {
		markPosition = position;
    }
    
	@Override
	public final boolean markSupported() {
		return true;
    }
    
	@Override
	public final synchronized int read() {
        return position >= data.length ? -1 : data[position++] & 0xff;
    }

    @Override
    public final synchronized int read(byte[] b, int off, int len) {
        // Bytes left after the cursor. Zero or less means end of stream, so -1 comes back even
        // when len is 0.
        int result = data.length - position;
        if (result <= 0) {
            return -1;
        }
        // Copies the smaller of len and the remaining count. For example, with 10 left and len 4,
        // it copies 4.
        if (result >= len) {
        	result = len;
        }
        System.arraycopy(data, position, b, off, result);
        position += result;
        return result;
    }
	
    @Override
    public final synchronized void reset() {
		if (markPosition >= 0) {
			position = (int) markPosition;
		}
	}
	
    @Override
    public final synchronized long skip(long n) {
        position += n;
        return n;
    }

	/* (non-Javadoc)
	 * @see com.tf.io.CountingInputStream#getLength()
	 */
	@Override
	public final int getLength() {
		return data.length;
	}
}
