/*
 * Decodes the 32-bit option word of a pivot view extension record into fourteen flags and a 7-bit
 * indent value, then skips two trailing reserved bytes. toString reports those values in a fixed
 * order through MapFormatter. parse must run before toString for the fields to hold read values;
 * until then they keep Java defaults (false and 0). After parse the reader sits six bytes past
 * where it started.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlViewClassVer12InfoData extends AddlClassData {
    
    /** IsDefaultCompact --> 0x00000001 (Bit 0) */
    private boolean isDefaultCompact;
        
    /** IsDefaultOutline --> 0x00000002 (Bit 1) */
    private boolean isDefaultOutline;
        
    /** IsOutlineData --> 0x00000004 (Bit 2) */
    private boolean isOutlineData;
    
    /** IsCompactData --> 0x00000008 (Bit 3) */
    private boolean isCompactData;
    
    /** IsNewDropZones --> 0x00000010 (Bit 4) */
    private boolean isNewDropZones;
    
    /** IsPublished --> 0x00000020 (Bit 5) */
    private boolean isPublished;
    
    /** IsTurnOffImmersive --> 0x00000040 (Bit 6) */
    private boolean isTurnOffImmersive;
    
    /** IsSingleFilterPerField --> 0x00000080 (Bit 7) */
    private boolean isSingleFilterPerField;
    
    /** IsNonDefaultSortInFlist --> 0x00000100 (Bit 8) */
    private boolean isNonDefaultSortInFlist;
    
    /** IsDontUseCustomLists --> 0x00000400 (Bit 10) */
    private boolean isDontUseCustomLists;
    
    /** IsHideDrillIndicators --> 0x00100000 (Bit 20) */
    private boolean isHideDrillIndicators;
    
    /** IsPrintDrillIndicators --> 0x00200000 (Bit 21) */
    private boolean isPrintDrillIndicators;
    
    /** IsMemPropsInTips --> 0x00400000 (Bit 22) */
    private boolean isMemPropsInTips;
    
    /** IsNoPivotTips --> 0x00800000 (Bit 23) */
    private boolean isNoPivotTips;
    
    /** IndentInc --> 0x7F000000 (Bits 24-30) */
    private int indentInc;
    
    /** IsNoHeaders --> 0x80000000 (Bit 31) */
    private boolean isNoHeaders;

    /**
     * Package-private; the given AddlClass becomes the parent whose name toString prints as the
     * description.
     */
    AddlViewClassVer12InfoData(AddlClass ver12InfoClass) {
        super(ver12InfoClass);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getClassDataName() {
        return "SXDVer12Info";
    }
    
    /**
     * SxDVer12Info
     */
    @Override
    public void parse(BiffReader x) {
        // Each flag masks one bit and shifts it down to 0 or 1, then compares with 1. For example,
        // dwOptions 0x00000005 sets isDefaultCompact and isOutlineData and clears every other
        // flag.
        int dwOptions = x.readInt();
        isDefaultCompact = ((dwOptions & 0x1) >> 0) == 1;
        isDefaultOutline = ((dwOptions & 0x2) >> 1) == 1;
        isOutlineData = ((dwOptions & 0x4) >> 2) == 1;
        isCompactData = ((dwOptions & 0x8) >> 3) == 1;
        isNewDropZones = ((dwOptions & 0x10) >> 4) == 1;
        isPublished = ((dwOptions & 0x20) >> 5)== 1;
        isTurnOffImmersive = ((dwOptions & 0x40) >> 6)== 1;
        isSingleFilterPerField = ((dwOptions & 0x80) >> 7)== 1;
        isNonDefaultSortInFlist = ((dwOptions & 0x100) >> 8)== 1;
        isDontUseCustomLists = ((dwOptions & 0x400) >> 10)== 1;
        isHideDrillIndicators = ((dwOptions & 0x100000) >> 20)== 1;
        isPrintDrillIndicators = ((dwOptions & 0x200000) >> 21)== 1;
        isMemPropsInTips = ((dwOptions & 0x400000) >> 22)== 1;
        isNoPivotTips = ((dwOptions & 0x800000) >> 23)== 1;
        // The mask 0x7F000000 clears the sign bit, so the arithmetic shift cannot bring in ones
        // and the result stays in 0..127. For example, 0x05000000 gives 5.
        indentInc = ((dwOptions & 0x7f000000) >> 24);
        // Bit 31 is the int sign bit, so the masked value is negative. The unsigned shift >>>
        // yields 1; a signed >> would yield -1 and the comparison would never be true.
        isNoHeaders = ((dwOptions & 0x80000000) >>> 31)== 1;
        // 끝에 2바이트 Reserved
        x.skip(2);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // LinkedHashMap keeps insertion order, so the formatted text lists the description first
        // and then the fields in bit order.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        
        map.put("description", parent.getName());
        map.put("isDefaultCompact", isDefaultCompact);
        map.put("isDefaultOutline", isDefaultOutline);
        map.put("isOutlineData", isOutlineData);
        map.put("isCompactData", isCompactData);
        map.put("isNewDropZones", isNewDropZones);
        map.put("isPublished", isPublished);
        map.put("isTurnOffImmersive", isTurnOffImmersive);
        map.put("isSingleFilterPerField", isSingleFilterPerField);
        map.put("isNonDefaultSortInFlist", isNonDefaultSortInFlist);
        map.put("isDontUseCustomLists", isDontUseCustomLists);
        map.put("isHideDrillIndicators", isHideDrillIndicators);
        map.put("isPrintDrillIndicators", isPrintDrillIndicators);
        map.put("isMemPropsInTips", isMemPropsInTips);
        map.put("isNoPivotTips", isNoPivotTips);
        map.put("indentInc", indentInc);
        map.put("isNoHeaders", isNoHeaders);
        
        return MapFormatter.format(map);
    }
}
