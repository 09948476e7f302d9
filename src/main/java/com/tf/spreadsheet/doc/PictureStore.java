/*
 * Keeps pictures in a table keyed by Integer id, alongside a second table of per-id reference
 * counts. addPicture deduplicates by comparing binaries byte for byte. On a match it returns the
 * matching id and raises its count; otherwise it stores the picture under a fresh id with count 1.
 * putPicture loads a picture under a caller-chosen id and count, and releaseFileBinaries releases
 * file-backed binaries when the workbook is disposed.
 */
package com.tf.spreadsheet.doc;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.PictureContainer;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public final class PictureStore
  implements PictureContainer
{
  public Hashtable pictures = new Hashtable();

  public Hashtable pictureRefCounts = new Hashtable();

  // Reuses a stored picture with identical data and counts the extra reference;
  // otherwise stores it under the first free id above the current count.
  public final int addPicture(TFPicture picture)
  {
    int matchIndex;
    int newIndex;
    if (picture != null)
    {
      Enumeration keys = this.pictures.keys();
      boolean found = false;
      matchIndex = -1;
      while (keys.hasMoreElements())
      {
        Object key = keys.nextElement();
        Object value = this.pictures.get(key);
        if ((value == null) || (!(value instanceof TFPicture)))
          continue;
        RoBinary existingBinary = ((TFPicture)value).getBinary();
        RoBinary newBinary = picture.getBinary();
         // Reset for each entry so a failed match on an earlier picture cannot carry over.
         found = false;
         // Entries lacking a binary on either side, or with a different size, are skipped before
         // any bytes are read.
         if (existingBinary  == null) continue; else if (newBinary  == null) continue; else if (existingBinary.getSize() != newBinary .getSize()) {
           continue; } byte[] existingBytes = existingBinary.toByteArray(true);
        byte[] newBytes = newBinary.toByteArray(true);
        int length = existingBytes.length;
        found = true;
        for (int i = 0; i < length; i++) {
          if (existingBytes[i] !=  newBytes[i]) {
            found = false;
            break;
          }
        }

        // On a match the store keeps its existing picture, so a file-backed new binary is disposed
        // here.
        if (found && newBinary instanceof FileRoBinary) newBinary.dispose();

        if (found)
        {
          matchIndex = ((Integer)key).intValue();
          break;
        }
      }
      int newCount;
      if (found)
      {
        if (matchIndex >= 0)
        {
          int count;
          // The int key is autoboxed to an Integer, matching the keys the store puts.
          if (this.pictureRefCounts.containsKey(matchIndex))
          {
            count = ((Integer)this.pictureRefCounts.get(matchIndex)).intValue();
            newCount = count + 1;
            this.pictureRefCounts.put(matchIndex, newCount);
          }
          else
          {
            // A matched id with no recorded count starts at 1.
            this.pictureRefCounts.put(matchIndex, 1);
          }

        }

        return matchIndex;
      }

      // Ids start at size + 1 and step past taken ones. With ids 1 and 3 stored, size is 2, so 3
      // is tried, found taken, and 4 is used.
      newIndex = this.pictures.size() + 1;

      while (getPicture(newIndex) != null) {
        newIndex++;
      }

      this.pictures.put(newIndex, picture);
      this.pictureRefCounts.put(newIndex, 1);
    }
    else
    {
      // A null picture is not stored and gives -1.
      newIndex = -1;
    }

    return newIndex;
  }

  public final TFPicture getPicture(int id)
  {
    return (TFPicture)this.pictures.get(new Integer(id));
  }

  public final void putPicture(int id, int type, RoBinary binary, int refCount)
  {
    if (binary != null)
      try
      {
        TFPicture picture = new TFPicture(binary, type);
        this.pictures.put(new Integer(id), picture);

        // Negative ids are stored but get no reference count, so getReferenceCount reports 0 for
        // them.
        if (id >= 0)
          this.pictureRefCounts.put(id, refCount);
      }
      catch (Throwable throwable)
      {
        // If building the picture throws, the error is logged and nothing is stored.
        TFLog.error(TFLog.Category.CALC, throwable.getMessage(), throwable);
      }
  }

  public final int getReferenceCount(int id)
  {
    int i = 0;
    if ((id >= 0) && (this.pictureRefCounts.containsKey(Integer.valueOf(id))))
      i = ((Integer)this.pictureRefCounts.get(Integer.valueOf(id))).intValue();

    return i;
  }

  public final synchronized void releaseFileBinaries()
  {

    Iterator iterator = this.pictures.values().iterator();

    while (iterator.hasNext())
    {
      TFPicture picture = (TFPicture)iterator.next();
      // Only file-backed binaries are released; in-memory pictures are left as they are.
      if (picture.getBinary() instanceof FileRoBinary)
       picture.release();
    }
  }

  public final int getPictureCount() {
    return this.pictures.size();
  }
}
