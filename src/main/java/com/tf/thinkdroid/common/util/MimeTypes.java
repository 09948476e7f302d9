/*
 * Holds static lookup tables built once when the class loads. One is a map from file extensions to
 * MIME type strings. The other is a pair of parallel arrays that match printable paper names to
 * javax.print MediaSizeName constants. findMediaSizeByName walks the name array and returns the
 * constant at the same index, so the two arrays must keep matching order and length. Both feature
 * checks report false unconditionally.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;

import java.util.HashMap;

import javax.print.attribute.standard.MediaSizeName;

public final class MimeTypes {

  /**
   * Keys are lowercase extensions without a leading dot, and values are the MIME type strings put
   * below; HashMap keys compare exactly, so case matters.
   */
  private static HashMap mimeTypes;
  /**
   * Index i here pairs with mediaSizes[i]; both arrays hold 56 entries and must change together.
   */
  private static final String[] mediaSizeNames;
  private static final MediaSizeName[] mediaSizes;

  static {
    mimeTypes = new HashMap();
    mimeTypes.put("doc", "application/msword");
    mimeTypes.put("docx",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
    mimeTypes.put("xls", "application/vnd.ms-excel");
    mimeTypes.put("xlsx",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    mimeTypes.put("ppt", "application/vnd.ms-powerpoint");
    mimeTypes.put("pptx",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation");
    mimeTypes.put("pdf", "application/pdf");
    mimeTypes.put("jpeg", "image/jpeg");
    mimeTypes.put("jpg", "image/jpg");
    mimeTypes.put("png", "image/png");
    mimeTypes.put("tiff", "image/tiff");
    mimeTypes.put("gif", "image/gif");
    mimeTypes.put("vcard", "text/x-vcard");
    mimeTypes.put("eml", "message/rfc822");
    mimeTypes.put("txt", "text/plain");
    mimeTypes.put("ics", "text/calendar");

    // Position is the pairing key. For example, "B0 JIS" sits at index 22, where mediaSizes holds
    // JIS_B0, and "Env C3" pairs with ISO_C3.
    mediaSizeNames = new String[] {
            "A0",
            "A1",
            "A2",
            "A3",
            "A4",
            "A5",
            "A6",
            "A7",
            "A8",
            "A9",
            "A10",
            "B0",
            "B1",
            "B2",
            "B3",
            "B4",
            "B5",
            "B6",
            "B7",
            "B8",
            "B9",
            "B10",
            "B0 JIS",
            "B1 JIS",
            "B2 JIS",
            "B3 JIS",
            "B4 JIS",
            "B5 JIS",
            "B6 JIS",
            "B7 JIS",
            "B8 JIS",
            "B9 JIS",
            "B10 JIS",
            "C0",
            "C1",
            "C2",
            "Env C3",
            "Env C4",
            "Env C5",
            "Env C6",
            "Letter",
            "Legal",
            "Executive",
            "Ledger",
            "Tabloid",
            "Invoice",
            "Folio",
            "Quarto",
            "Japanese-postcard",
            "Japanese-double-postcard",
            "A",
            "B",
            "C",
            "D",
            "E",
            "Env DL"
    };

    // Must stay in the same order as mediaSizeNames; the last entry, ISO_DESIGNATED_LONG, pairs
    // with "Env DL".
    mediaSizes = new MediaSizeName[] {
            MediaSizeName.ISO_A0, MediaSizeName.ISO_A1, MediaSizeName.ISO_A2, MediaSizeName.ISO_A3,
            MediaSizeName.ISO_A4, MediaSizeName.ISO_A5, MediaSizeName.ISO_A6, MediaSizeName.ISO_A7,
            MediaSizeName.ISO_A8, MediaSizeName.ISO_A9, MediaSizeName.ISO_A10, MediaSizeName.ISO_B0,
            MediaSizeName.ISO_B1, MediaSizeName.ISO_B2, MediaSizeName.ISO_B3, MediaSizeName.ISO_B4,
            MediaSizeName.ISO_B5, MediaSizeName.ISO_B6, MediaSizeName.ISO_B7, MediaSizeName.ISO_B8,
            MediaSizeName.ISO_B9, MediaSizeName.ISO_B10, MediaSizeName.JIS_B0, MediaSizeName.JIS_B1,
            MediaSizeName.JIS_B2, MediaSizeName.JIS_B3, MediaSizeName.JIS_B4, MediaSizeName.JIS_B5,
            MediaSizeName.JIS_B6, MediaSizeName.JIS_B7, MediaSizeName.JIS_B8, MediaSizeName.JIS_B9,
            MediaSizeName.JIS_B10, MediaSizeName.ISO_C0, MediaSizeName.ISO_C1, MediaSizeName.ISO_C2,
            MediaSizeName.ISO_C3, MediaSizeName.ISO_C4, MediaSizeName.ISO_C5, MediaSizeName.ISO_C6,
            MediaSizeName.NA_LETTER, MediaSizeName.NA_LEGAL, MediaSizeName.EXECUTIVE, MediaSizeName.LEDGER,
            MediaSizeName.TABLOID, MediaSizeName.INVOICE, MediaSizeName.FOLIO, MediaSizeName.QUARTO,
            MediaSizeName.JAPANESE_POSTCARD, MediaSizeName.JAPANESE_DOUBLE_POSTCARD, MediaSizeName.A, MediaSizeName.B,
            MediaSizeName.C, MediaSizeName.D, MediaSizeName.E, MediaSizeName.ISO_DESIGNATED_LONG};
  }


  /**
   * Returns false for any context; the argument is not read.
   */
  public static boolean isFeatureEnabledFor(Context applicationContext) {
    return false;
  }

  /**
   * Returns false in every case, like the context variant.
   */
  public static boolean isFeatureEnabled() {
    return false;
  }

  /**
   * Linear, case-insensitive, whole-string match. "a4" returns ISO_A4 from index 4, and "A"
   * returns MediaSizeName.A rather than an A-series size. An unknown or null name returns null,
   * because equalsIgnoreCase(null) is false.
   */
  public static MediaSizeName findMediaSizeByName(String mediaSizeName) {
    for (int i = 0; i < mediaSizeNames.length; i++) {
      if (mediaSizeNames[i].equalsIgnoreCase(mediaSizeName)) {
        return mediaSizes[i];
      }
    }
    return null;
  }
}
