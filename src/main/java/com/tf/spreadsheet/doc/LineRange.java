/*
 * Holds a start, an end and a flag word for a run of lines; getStart reports 0 while the hidden
 * bit is set, whereas getStartValue and getStartRaw always return the stored start.
 */
package com.tf.spreadsheet.doc;

/***
 * flags: bits 0-3 level, 0x10 collapsed, 0x20 hidden.
 */
public class LineRange implements Span 
{
   protected short start;

   protected short end;

   protected short flags;

   
   public LineRange(LineRange src)
   {
      start = src.start;
      end = src.end;
      flags = src.flags;
   }
   
   

   public final boolean isSameEnd(short lastIndex) {  
        // True only when the end matches and no level, collapsed or hidden bit is set.
        return end == lastIndex && flags == 0;
    }


  
   public LineRange(short start, short end)
   {
      this.start = start;
      this.end = end;
      this.flags = 0;
   }



   public final void setLevel(byte level) {
        // Clears bits 0-3 and ORs in level unmasked, so only 0..15 stay within those bits; e.g.
        // level 3 on flags 0x30 gives 0x33.
        flags = (short) (flags & ~15 | level);
    }

   

   public final void setStart(short firstIndex) {
        start = firstIndex;
    }
   
   /**
    * returns 0 while hidden.
    */
   public final short getStart() {
        if ((flags & 32) == 32)
        {
            return 0;
        } else  {
            return start;
        }
    }


   public final short getStartValue() {
        return start;
    }


   public void setEnd(short num) {
        end = num;
    }


   public final void setHidden(boolean flag) {
        // -33 and -17 below are ~0x20 and ~0x10, so clearing one bit leaves every other flag as it
        // was.
        if (flag)
            flags |= 32;
        else
            flags &= -33;
    }


   public final short getFlags() {
        return flags;
    }


   public final void setCollapsed(boolean flag) {
        if (flag)
            flags |= 16;
        else
            flags &= -17;
    }

   
   
   public final void setFlags(short i) {
        flags = i;
    }

   



   @Override
   public Object clone() {
        LineRange logicalspan = new LineRange(this);
        return logicalspan;
    }
   
   public final boolean isEffectivelyHidden() {
        // A stored start of 0 also counts as hidden, besides the hidden bit.
        return (flags & 32) == 32
                || start == 0;
    }
   
   public final byte getLevel() {
        return (byte) (flags & 15);
    }
   
   public final boolean isCollapsed() {
        return (flags & 16) == 16;
    }
   
   @Override
   public final short getEnd() {
        return end;
    }

   

   public final short getStartRaw(boolean flag) {
        return start;
    }

}
