package com.tf.spreadsheet.doc;

public final class BinaryRecord extends com.tf.spreadsheet.doc.util.Record {
    /** 레코드의 이름. */
    public String       name;
    /** byte배열로 저장된 레코드값. */
    private byte        bytes[];
    /** 레코드 구분을 위한 flag값 */
    private short       flags;
    /** 레코드의 level값 */
    private short       level   = -1;
    /** 레코드의 index값 */
    public int          index   = -1;
    /** 레코드의 count값 */
    public int          count;
    /** 레코드의 type값 */
    public short        type;
    public Object       payload;
    /** 레코드의 라벨값 */
    public String       label;

    /**
     * 생성자.
     * 
     * @param s
     * @param abyte0
     */
    public BinaryRecord(String s, byte abyte0[], short flags) {
        name = s;
        bytes = abyte0;
        this.flags = flags;
    }

    /**
     * 레벨값을 설정.
     * 
     * @param i
     */
    public final void setLevel(int i) {
        level = (short) i;
    }
    
    /**
     * 레코드값을 가져옴.
     * 
     * @return 레코드값
     */
    public final byte[] getBytes() {
        return bytes;
    }

    /**
     * 레코드 flag값 검사 (0x8 또는 0x10).
     * 
     * @return 특수레코드일때는 true 아니면 false를 리턴.
     */
    public final boolean isSpecial() {
        boolean flag = (flags & 8) == 8 ? true : false;
        boolean flag1 = (flags & 0x10) == 16 ? true : false;
        return flag || flag1;
    }

    /**
     * flags값을 가져옴.
     * 
     * @return flags값
     */
    public final short getFlags() {
        return flags;
    }

    /**
     * clone기능. name, bytes, flags, type, count, index만 복사한다.
     * 
     * @return Clone된 객체
     */
    @Override
    public final Object clone() {
        // The bytes array is shared by reference with the clone.
        BinaryRecord binaryrecord = new BinaryRecord(name, bytes, flags);
        binaryrecord.type = type;
        binaryrecord.count = count;
        binaryrecord.index = index;
        return binaryrecord;
    }

    /**
     * 두객체가 같은지 검사하는 기능.
     */
    @Override
    public final boolean equals(Object obj) {
        BinaryRecord binaryrecord = (BinaryRecord) obj;
        // Array equals on bytes is reference identity, so records match only when they share one
        // array. A non-BinaryRecord argument throws ClassCastException, and null throws
        // NullPointerException.
        return binaryrecord.name.equals(name) && binaryrecord.bytes.equals(bytes) && binaryrecord.flags == flags;
    }
}
