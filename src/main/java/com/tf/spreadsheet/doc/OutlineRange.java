/*
 * Outline group that adds a startIndex and endIndex pair to the start, end and flags kept by
 * LineRange. equals, compareTo, overlaps and getLength all read only that pair and ignore start,
 * end and flags, while the expanded and selected bits live in the inherited flag word.
 */
package com.tf.spreadsheet.doc;

/***
 * flags: 0x400 expanded, 0x800 selected (besides those of LineRange).
 */
public final class OutlineRange extends LineRange implements Outline, Comparable
{
   /**
    * Transient; setExpanded can only set it to false, and the copy constructor carries it over.
    */
   public transient boolean expandable = true;
   
   protected short startIndex;
   protected short endIndex;
   
   
  
   
   
   @Override
    public final Object clone() {
        return new OutlineRange(this);
    }
   
   private OutlineRange(OutlineRange span) {
        super(span);
        startIndex = (short) span.startIndex;
        endIndex = (short) span.endIndex;
        expandable = span.expandable;
    }
   
   
   public OutlineRange(int startIndex, int endIndex, short start, short end)
   {
      super(start, end);
      // Indexes are cast to short, so values above 32767 wrap.
      this.startIndex = (short) startIndex;
      this.endIndex = (short) endIndex;
   }

    /**
     * format is not used; the flags are cleared.
     */
  public OutlineRange(int startIndex, int endIndex, short start, short format, short end) {
        this(startIndex, endIndex, start, end);
        setFlags((short) 0);
    }

    
    
   public final void setStartIndex(int index)
   {
      startIndex = (short) index;
   }

    

    public final boolean overlaps(int start, int end) {
       boolean overlap = false;
       
       // 겹치는 경우 
       overlap = this.startIndex <= end && this.endIndex >= start;

       return overlap;       
    }
    


   public final void setEndIndex(int last) {
      this.endIndex = (short) last;    
   }


 
   /**
    * when c is true, half of b is used.
    */
   public final void setStartAdjusted(short b, boolean c) {
       // Integer division: b 7 with c true stores 3.
       super.setStart(c ? (short)( b/2 ) : b);
   }


    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof OutlineRange)
        {
            OutlineRange obj2 = (OutlineRange) obj;
            if(obj2.startIndex == this.startIndex &&
                    obj2.endIndex == this.endIndex) {
                return true;
            }
        } 
        
        return false;
    }


   
    public final boolean isSummaryFlagged() {
         return (getFlags() & 0x0400) == 0x0400 ;
     }
    
    



   

   public final boolean isSelected() {
       
       return (getFlags() & 0x800) == 0x800;
   }
   
   
    public final void setExpanded(boolean flag, boolean expandable) {
      
       // 0xfffffbff clears only bit 0x400, the same bit isSummaryFlagged reads. expandable changes
       // only when expanding with false; collapsing never sets it back to true.
       if(flag) {
           flags |= 0x400;
       } else {
           flags &= 0xfffffbff;
       } 
       
       if(flag && expandable == false) {
           this.expandable = expandable;
       }
    }
    

    public final void setSelected(boolean flag) {
       
       if(flag) {
           flags |= 0x800;
       } else {
           flags &= 0xfffff7ff;
       }     
   } 
   
    @Override
    public final int compareTo(Object next) {
       int result = -1;
       if(next instanceof OutlineRange) {
          OutlineRange another = (OutlineRange)next;
          // Orders by descending startIndex: a group at 2 compared with one at 7 returns 1, so
          // sorting puts 7 first. Anything that is not an OutlineRange compares as -1.
          if(another.startIndex > this.startIndex) {
              result = 1;
          } else if(another.startIndex >= this.startIndex) {
              result = 0;
          }
       }
        
        return result;
        
    }

    public final int getStartIndex() {       
       return startIndex;
    }


    public final int getEndIndex() {       
       return endIndex;
    }
    
    public final int getLength() {       
        // Inclusive count: 3..5 gives 3.
        return endIndex - startIndex + 1;
     }

    @Override
    public final String toString() {
        return "[outline : "+getLevel()+"]" + startIndex + ":" + endIndex;
    }

}
