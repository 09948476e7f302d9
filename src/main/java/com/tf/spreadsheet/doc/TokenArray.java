/*
 * Ordered list of Range2 tokens in which SpacerToken entries may sit among plain ranges;
 * specialCount tracks how many spacers there are so range-level methods can skip them, or take a
 * simpler path when there are none. add, setAt, setAreaAt, setAll and removeAt adjust specialCount
 * as they change the list, while setCell and setArea reset it to one range. getRangeCount,
 * getRange, toArray, getMinFirst, getMaxLast, coversCell and containsToken see only plain ranges;
 * get, getRawSize, iterator and toResolvedArray see raw tokens. copy and clone build a new array
 * from copies of the tokens.
 */
package com.tf.spreadsheet.doc;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/***
 * list of ranges; SpacerToken entries are counted in specialCount.
 */
public class TokenArray implements Cloneable
{
   /**
    * The constructors install a LinkedList through reset, so get and set by index walk the list.
    */
   protected List tokens;

   /**
    * Must equal the number of SpacerToken entries in tokens. getRangeCount, getRange and equals depend on
    * this count.
    */
   private short specialCount;
   
   
   public TokenArray() {
      this.reset();
   }



   public TokenArray(Range2[] tokens)
   {
      this.setAll(tokens);
   }
   
   
   /**
    * copies of the tokens; SpacerTokens are left out unless there are any.
    */
   private Range2[] getPlainTokens() {
      Range2[] ranges;
      // With spacers present every token is copied, spacers included; without them the filter
      // below keeps only plain ranges, each copied.
      if(specialCount > 0) {
         ranges = toResolvedArray();
      } else {
         List l = new LinkedList();
         for (Iterator checkiter = this.tokens.iterator(); checkiter.hasNext();) {
            Range2 r = (Range2) checkiter.next();
            if( !(r instanceof com.tf.spreadsheet.doc.formula.SpacerToken) ) {
               l.add(r.copy());   
            }
         }
         
         ranges = new Range2[l.size()];
         l.toArray(ranges);
      }
      return ranges;
   }

   
   
    public final int getMinFirst(Bounds2 bounds)
   {
      // -1 signals an empty list. Otherwise the minimum starts at the bound's last row, so
      // firstRow values 5 and 2 give 2, and a list of only spacers gives bounds.getMaxRow().
      int minFirst = -1;
      if(this.specialCount == 0) {
         if(tokens.size() != 0)
         {
            minFirst = bounds.getMaxRow();
            for (Iterator iter = tokens.iterator(); iter.hasNext();) {
               Range2 item = (Range2) iter.next();
               minFirst = Math.min(minFirst, item.firstRow);
            }
         }
      } else {
         if(tokens.size() != 0)
         {
            minFirst = bounds.getMaxRow();
            for (Iterator checkiter = tokens.iterator(); checkiter.hasNext();)
            {
               Range2 check = (Range2) checkiter.next();
               if(!(check instanceof com.tf.spreadsheet.doc.formula.SpacerToken)) {
                   minFirst = Math.min(minFirst, check.firstRow);
               }
            }
         }
      }
      
      return minFirst;
   }


   protected final void reset()
   {
      // The count is zeroed together with the list, since a cleared list holds no spacers.
      if(tokens == null) {
         tokens = new LinkedList();
      } else {
         tokens.clear();
      }
      
      specialCount = 0;
   }


    public final void removeAt(int index)
   {
      // Checked before removal so the count follows the list.
      if(tokens.get(index) instanceof com.tf.spreadsheet.doc.formula.SpacerToken) {
         specialCount--;
      }
      tokens.remove(index);
   }

    public void setCell(int row, int col)
    {
        // Earlier tokens and the spacer count are dropped; the array then holds exactly one
        // single-cell range.
        reset();
        
        Range2 range = new Range2(row, col, row, col);
        tokens.add(range);
    }

    public void setArea(int rs, int cs, int re, int ce)
   {
      reset();
      
      Range2 range = new Range2(rs, cs, re, ce);
      tokens.add(range);
   }

   /**
    * @param i Token index
    */
    public final void setAreaAt(int i, int rs, int cs, int re,
         int ce)
   {      
      // An index past the end appends at the end rather than at i: with two tokens, i 5 lands at
      // index 2.
      if(i < tokens.size()) {
         
         // A spacer is replaced by a new unlocked range and uncounted; a plain range is changed in
         // place, so any other holder of that object sees the new bounds.
         if(tokens.get(i) instanceof com.tf.spreadsheet.doc.formula.SpacerToken) {
            specialCount--;
            Range2 range = new Range2(false, rs, false, cs, false, re, false, ce);
            tokens.set(i, range);
         } else {
            Range2 existing = (Range2) tokens.get(i);
            existing.setAllBounds(false, rs, false, cs, false, re, false, ce);
         }
      } else {
         addRangeFlags(false, rs, false, cs, false, re, false, ce);
      }
   }
   
    
    
    /**
     * 배열의 i번째에 token의 copy를 할당한다.
     * @param i Token index
     * @param token
     */
    public final void setAt(int i, Range2 token)
    {
        // Within range a copy is stored, after both the outgoing and the incoming token are
        // counted; past the end the token itself is appended through add, which counts a spacer.
        if(i < tokens.size()) {
            
            Object old = tokens.get(i);
            if(old instanceof com.tf.spreadsheet.doc.formula.SpacerToken) {
                specialCount--;
            }
            
            if(token instanceof com.tf.spreadsheet.doc.formula.SpacerToken) {
                specialCount++;
            }
            Range2 copy = token.copy();
            tokens.set(i, copy);
        } else {
            add(token);
        }
    }
    
    
    public final void add(Range2 oneright)
    {
       if(oneright instanceof com.tf.spreadsheet.doc.formula.SpacerToken) {
          specialCount++;
       }
       tokens.add(oneright);       
    }


    public final void addAll(RangeRegion clean)
   {
      int i;
      // Without spacers here every incoming range is appended; with spacers present, incoming
      // spacers are skipped. Appended entries are the region's own objects, not copies, and are
      // not counted in specialCount.
      if(specialCount == 0) {
         for (i = 0; i < clean.getRangeCount(); i++)
         {
            tokens.add(clean.getRange(i));
         }
      } else {
         for (i = 0; i < clean.getRangeCount(); i++)
         {
            if(!(clean.getRange(i) instanceof com.tf.spreadsheet.doc.formula.SpacerToken)) {
               tokens.add(clean.getRange(i));
            }
         }
      }

   }


    public final void setAllAbsolute(boolean flag)
   {
      // Locks or unlocks every token, spacers included.
      for (Iterator iter = tokens.iterator(); iter.hasNext();) {
         Range2 r = (Range2) iter.next();
         r.setAllLocked(flag);
      }
   }


    public void addRangeFlags(boolean firstRowLocked, int firstRow, boolean firstColLocked,
         int firstCol, boolean lastRowLocked, int lastRow, boolean lastColLocked,
         int lastCol)
   {      
      // Appends a plain range; specialCount is unaffected.
      tokens.add(new Range2(firstRowLocked, firstRow, firstColLocked, firstCol, lastRowLocked,
            lastRow, lastColLocked, lastCol));
   }


   public final void setAll(Range2[] tokens2)
   {
      reset();
      // Stores the given objects, not copies, counting each spacer.
      for(int i=0; i < tokens2.length; i++) {
         if(tokens2[i] instanceof com.tf.spreadsheet.doc.formula.SpacerToken) {
            specialCount++;
         }
         tokens.add(tokens2[i]);  
      }
   }


    /**
    * number of tokens without SpacerTokens.
    */
    public final int getRangeCount()
   {
      // Relies on specialCount matching the spacers in the list.
      return tokens.size() - specialCount;
   }




   /**
    * index-th non-SpacerToken; falls back to the raw index-th token.
    */
   public final Range2 getRange(int index)
   {
      Range2 o = null;
      // With spacers, walks the list counting only plain ranges until the index-th one; e.g.
      // tokens [A, spacer, B] with index 1 return B. If the walk ends first, the raw token at
      // index is returned, which may be a spacer or throw when out of range.
      if (specialCount != 0)
      {
         int i = 0;
         Iterator iter = tokens.iterator();
         while (iter.hasNext())
         {
            o = (Range2) iter.next();
            if(! (o instanceof com.tf.spreadsheet.doc.formula.SpacerToken) ) {
               if(i != index) {
                  i++;
                  continue;
               } else {
                  return o;
               }
            }
            
         }
         
         o = (Range2) this.tokens.get(index);
      } else {
          o = get(index);
      }
      return o;
   }


   
    public void addCell(int row, int col) {
        // Unlike setCell, earlier tokens are kept.
        Range2 range = new Range2(row, col, row, col);
        tokens.add(range);
    }

    public void addArea(int rs, int cs, int re,
         int ce) {
      Range2 array = new Range2(rs , cs, re, ce);
      tokens.add(array);
    }

    public final void copyTo(RangeRegion imp) {
        // Passes the result of getPlainTokens, made with each token's copy method, spacers
        // included when the array holds any.
        imp.setAll(getPlainTokens());
        
    }

    public final boolean containsToken(Range2 token) {
      boolean withincomplete = false;
      
      // The first containing range ends the search; spacers never match.
      for (Iterator iter = tokens.iterator(); iter.hasNext();) {
         Range2 onerange = (Range2) iter.next();
         if(onerange instanceof com.tf.spreadsheet.doc.formula.SpacerToken) {
            continue;
         }
         if(onerange.containsRange(token) ) {
            withincomplete = true;
            break;
         }
      }
      
      return withincomplete;
   }


    /**
     * Counts spacers too, unlike getRangeCount.
     */
    public final int getRawSize()
   {
      return tokens.size();
   }
   

    public final void addIfPlain(Range2 range) {
       // Spacers are dropped here, so specialCount needs no update.
       if(! (range instanceof com.tf.spreadsheet.doc.formula.SpacerToken) ) {
         this.tokens.add(range);
      }
        
    }




    public final Range2 get(int i) {
        
        return (Range2) tokens.get(i); 
    }




    public final boolean coversCell(int dr_i, int dc_i)
   {
      // Spacers are skipped; returns true at the first range containing the point.
      boolean withincomplete = false;
      
      for (Iterator iter = tokens.iterator(); iter.hasNext();) {
         Range2 onerange = (Range2) iter.next();
         if(onerange instanceof com.tf.spreadsheet.doc.formula.SpacerToken) {
            continue;
         }
         if(onerange.containsPoint(dr_i, dc_i) ) {
            withincomplete = true;
            break;
         }
      }
      
      return withincomplete;
   }

    @Override
    public Object clone()
   {
      // Delegates to copy, so the clone is a new TokenArray built from token copies.
      return copy();
   }

    public final Range2[] toArray()
   {
      Range2[] array;

      // The stored ranges themselves are returned, not copies, so changing a returned range
      // changes the token held here.
      if(specialCount == 0) {
         array = new Range2[tokens.size()];
         tokens.toArray(array);
      } else {
         List l = new LinkedList();
         for (Iterator checkiter = this.tokens.iterator(); checkiter.hasNext();) {
            Range2 r = (Range2) checkiter.next();
            if( !(r instanceof com.tf.spreadsheet.doc.formula.SpacerToken) ) {
               l.add(r);   
            }
         }
         
         array = new Range2[l.size()];
         l.toArray(array);
      }


      return array;
   }


    /**
    * copies of all tokens, SpacerTokens included.
    */
    public final Range2[] toResolvedArray()
   {
      // Unlike toArray, every element is a fresh copy and spacers keep their positions.
      Range2[] treearray = new Range2[tokens.size()];
      int i =0;
      for (Iterator iter = tokens.iterator(); iter.hasNext();) {
         Range2 obj = (Range2) iter.next();
               treearray[i] = obj.copy();
         i++;
      }
      
      return treearray;
   }




   
    @Override
    public boolean equals(Object arg0)
   {
      boolean same = false;

      // Equal range counts and equal spacer counts imply equal raw sizes, so the walk below can
      // index the other list at each position. Tokens must match one by one, with spacers in the
      // same places.
      if( arg0 instanceof TokenArray &&  ((TokenArray) arg0).getRangeCount() == this.getRangeCount()) {
         TokenArray othertoken = (TokenArray) arg0;
         if(othertoken.specialCount == this.specialCount) {
            int i = 0;
            for (Iterator iter = tokens.iterator(); iter.hasNext(); i++)
            {
               Range2 one = (Range2) iter.next();
               boolean onesecial = one instanceof com.tf.spreadsheet.doc.formula.SpacerToken;
               boolean othersecial = othertoken.get(i) instanceof com.tf.spreadsheet.doc.formula.SpacerToken;

               if(onesecial == othersecial) {
                  Range2 another = othertoken.get(i);
                  if(!one.equals(another)) {
                     return same;
                  }
               } else {
                  return same;
               }
            }
            
            same = true;
         }
         
      }
      return same;
   }
    



    public final Range2 mergeAll() {
       // Needs at least one plain token, since getRange(0) on an empty array throws. The union grows
       // a copy, so the first token itself is left unchanged.
       Range2 r = this.getRange(0).copy();
       // Every raw token is folded in, spacers included, so the first token is unioned again with
       // its own copy.
       for (Iterator iter = this.tokens.iterator(); iter.hasNext();) {
          Range2 one = (Range2) iter.next();
          r.unionInto(one);
       }
       
       return r;
    }

    
    public TokenArray copy() {
       
       return new TokenArray(getPlainTokens());
    }




    public final int getMaxLast() {
       // -1 for an empty list; otherwise the maximum starts at 0, e.g. lastRow values 4 and 9 give
       // 9.
       int last = -1;
       if(specialCount == 0)
       {
          if(tokens.size() != 0) {                   
             last = 0;
             for (Iterator iter = tokens.iterator(); iter.hasNext();) {
                Range2 item = (Range2) iter.next();
                last = Math.max(last, item.lastRow);
             }  
          }
       } else {
          if(tokens.size() != 0) {           
             last = 0;
             for (Iterator checkiter = tokens.iterator(); checkiter.hasNext();)
             {
                Range2 check = (Range2) checkiter.next();
                if(!(check instanceof com.tf.spreadsheet.doc.formula.SpacerToken)) {
                    last = Math.max(last, check.lastRow);
                }
             }  
          }
       }
       
       return last;
    }




    public final Iterator iterator() {
      
        // Raw tokens, spacers included; removing a spacer through this iterator leaves
        // specialCount unchanged.
        return this.tokens.iterator();
    }




   /**
    * true if every token is a single cell.
    */
    public boolean allBlank()
   {
      // An empty array returns true, as allStandalone does.
      boolean allsimple = true;
      for (Iterator iter = this.tokens.iterator(); iter.hasNext();) {
         Range2 area = (Range2) iter.next();
         if(!area.isSingleCell() ) {
            allsimple = false;
            break;
         }
      }
      return allsimple;
   }


    public final boolean allStandalone()
   {
      boolean allstand = true;
      for (Iterator iter = this.tokens.iterator(); iter.hasNext();) {
         Range2 area = (Range2) iter.next();
         if(area.isUnbounded() == false) {
            allstand = false;
            break;
         }
      }
      return allstand;
   }

}
