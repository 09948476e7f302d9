package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.util.BitFlagUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Class representing PivotTableField of pivot view.
 * 
 * 
 * @exclude
 */
public final class PivotFieldSettings implements PivotValueMarker {
	
	public byte flags;

	public short indent = 10;

	public short sortField = -1;

	public short autoShowField = -1;

	/**
	 * Bit mask of the enabled subtotal functions.
	 */
	public short axisPosition = 1;
	
    public boolean hidden = false;
    
    public String customName;

    PivotFieldBase source;
    public String caption;
    
    // The items.
    public List items;

    public short pageOrder;
    
    /**
	 * Bit flags; 512 enables the automatic sorting of the items, 1024 selects the
	 * ascending order.
	 */
    public int bitFlags = 5150;
    
    public byte outlineFlags;
    
	public boolean autoInit = true;

	private boolean initialized = false;
	
	/**
	 * The previous items marker that we can update the items when only the item indices are changed.
	 */
	private List previousItems;
	
	/**
	 * Whether is the value of the source modified.
	 */
	private boolean dirty;

	public PivotFieldSettings() {
		this((short) 1);
	}

	private PivotFieldSettings(short axis) {
		super();
		this.items = new ArrayList();
		this.initialized = false;
	}
	
	public final PivotFieldSettings copy() {
		// previousItems and dirty are not copied, and autoInit is not copied either. The copy
		// therefore starts clean, with autoInit true.
		PivotFieldSettings copying = new PivotFieldSettings();

		copying.flags = flags;
		copying.indent = this.indent;
		copying.sortField = this.sortField;
		copying.autoShowField = this.autoShowField;
		copying.axisPosition = this.axisPosition;
		copying.hidden = this.hidden;
		copying.customName = this.customName;
		copying.source = this.source;
		copying.caption = this.caption;
		copying.pageOrder = this.pageOrder;
		copying.bitFlags = this.bitFlags;
		copying.outlineFlags = outlineFlags;
		copying.initialized = this.initialized;
		
		if (this.items != null) {
			List itemsCopying = new ArrayList();
			Iterator iterator = this.items.iterator();
			while (iterator.hasNext()) {

				PivotFieldItem eachItem = (PivotFieldItem) iterator
						.next();
				// Each item is copied, so the copy's items can be changed without affecting this
				// object. The source field is shared.
				itemsCopying.add(eachItem.copy());
			}
			
			copying.items = itemsCopying;
		}

		return copying;
	}

	public final PivotFieldItem getItem(int index) {
		// Items are rebuilt lazily before they are read.
		if (this.needsRefresh()) {
			// Let's make sure the items field is initialized.
			this.refreshItems();
		}
		
		return (PivotFieldItem) items.get(index);
	}

	public final void setFlags(byte f) {
		if (this.needsRefresh()) {
			// Let's make sure the items field is initialized.
			this.refreshItems();
        }
		// f acts as a mask whose bits are set and never cleared. Flags 0x01 with f 0x04 gives
		// 0x05.
		flags = (byte) BitFlagUtils.set((short) flags, (short) f, true);
	}

	public final void addItem(PivotFieldItem item) {
		
		items.add(item);
	}
	
	public final void setSource(PivotFieldBase field, boolean bInitializing) {
		// refreshItems reads only PivotField2 sources, so any other source stops automatic
		// initialization. This method never sets autoInit back to true.
		if (!(field instanceof PivotField2)) {
			autoInit = false;
		}

		// Only changes made after initialization mark the items for a refresh, which reindexes the
		// items by the values of the field they were made from.
		if (!bInitializing) {
			this.previousItems = source instanceof PivotField2 ? new ArrayList(((PivotField2) source).items.items) : null;
			this.dirty = true;
		}
		source = field;
	}
	
	public final void setFlagBit1(boolean value) {
		bitFlags = BitFlagUtils.set(bitFlags, 1, value);
	}
	
	public final void setFlagBit2(boolean value) {
		bitFlags = BitFlagUtils.set(bitFlags, 2, value);
	}
	
	public final boolean isFlagBit512() {
        return BitFlagUtils.get(bitFlags, 512);
    }
	
	public final void setFlagBit4(boolean value) {
        bitFlags = BitFlagUtils.set(bitFlags, 4, value);
    }
	
	public final boolean isFlagBit1024() {
        return BitFlagUtils.get(bitFlags, 1024);
    }
	
	public final Object clone() {

		return this.copy();
	}

	public final int getItemCount() {

		return items.size();
	}

	public final void setFlagBit8(boolean value) {
		
		bitFlags = BitFlagUtils.set(bitFlags, 8, value);
	}

	public final void setFlagBit512(boolean value) {
		
        bitFlags = BitFlagUtils.set(bitFlags, 512, value);
	}

	public final byte[] getEnabledSubtotals() {
		
		short[] bitValue = { 0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0020, 0x0040, 0x0080, 0x0100,
				0x0200, 0x0400, 0x0800 };
		byte[] result = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
		byte[] draw = new byte[bitValue.length];

		int count = 0;
		// Bit i of axisPosition maps to function code i+1. The default 1 gives [1], and 0x0006
		// gives [2, 3].
		for (int i = 0; i < bitValue.length; i++) {
			if (BitFlagUtils.get(axisPosition, bitValue[i])) {
				draw[count] = result[i];
				count++;
			}
		}

		byte[] transrate = new byte[count];
		System.arraycopy(draw, 0, transrate, 0, transrate.length);

		return transrate;
	}

	public final String getDisplayName() {
		// source must be set whenever customName is null.
		return this.customName != null ? this.customName : this.source.name;
	}

	public final void setFlagBit1024(boolean value) {

        bitFlags = BitFlagUtils.set(bitFlags, 1024, value);
	}

	public final void setFlagBit4096(boolean value) {
		
		bitFlags = BitFlagUtils.set(bitFlags, 0x1000, value);
	}
	
	/**
	 * Returns whether the outline mode is on.
	 * 
	 * @return the outline state
	 */
	public final boolean isOutlineFlagSet() {
		return (outlineFlags & 0x20) == 0x20;
	}
	
	/**
	 * Changes the outline mode.
	 * 
	 * @param value the outline flag.
	 */
	public final void setOutlineFlags(boolean value) {
		if (value) {
			// 0xA0 sets both 0x20 and 0x80. isOutlineFlagSet reads only 0x20.
			outlineFlags |= 0xA0;
		} else {
			outlineFlags &= ~0xA0;
		}
	}
	
	public final void setOutlineFlag20(boolean value) {
		if (value) {
			this.outlineFlags |= 0x20;
		} else {
			this.outlineFlags &= ~0x20;
		}
	}
	

	public final void setOutlineFlag80(boolean value) {
		if (value) {
			this.outlineFlags |= 0x80;
		} else {
			this.outlineFlags &= ~0x80;
		}
	}
	
    /**
     * Initializes the items from the values of the source field, or reindexes the
     * existing items when the previous items are known.
     * <p>
     * This method is called within {@link #getItem} and {@link #setFlags}
     * only when it's needed.
	 */
    private void refreshItems() {
		List newItems;
        
		{	newItems = new ArrayList(this.items.size());
			for (int i = 0; i < this.items.size(); i++) {
				PivotFieldItem item = (PivotFieldItem) this.items.get(i);
				newItems.add(item.copy());
			}
		}
		
		if (this.source instanceof PivotField2) {
            PivotItemList itemList = ((PivotField2) this.source).items;
    		int prevCount = itemList.getCount();
            
    		// Reindexing needs existing items and a previousItems marker. Otherwise all items are
    		// rebuilt from the source.
    		if (newItems.size() > 0 && this.previousItems != null) {
				// Update the settings.
    			boolean reordered = this.isFlagBit512() && this.autoShowField == -1;

    			for (int i = 0; i < itemList.getItemCount(); i++) {
    				PivotValue srcItem = itemList.getItem(i);
    	        	// reindex each old item.
    	        	int srcIndex = this.previousItems.indexOf(srcItem);
        				PivotFieldItem dstItem;
    	        	if (srcIndex >= 0) {
        					dstItem = PivotFieldSettings.findItemByIndex(newItems, this.items, srcIndex);
    	        		if (srcIndex != i) {
    	        			// Reindex to the current index.
    	        			dstItem.index = i;
    	        		}
    	        	} else {
    	        		// Create a new item.
    	        			dstItem = new PivotFieldItem(i);
    	        		// A value not found in previousItems gets a new item, appended with the
    	        		// current index.
    	        		this.items.add(dstItem);
    	        	}
    	        	
    	        	// Update the sort key for sorting.
    		        if (reordered) {
    		        		dstItem.setSortKey(srcItem);
    		        }
    	        }
    	        
    	        if (reordered) {
    	        	// Make the sorting by ascending type 
    	        	Collections.sort(this.items);
    	
    	        	// and by isFlagBit1024(), this is the sort order
    	        	if (!this.isFlagBit1024()) {
    	        		// The ascending sort followed by a reversal gives descending order when
    	        		// bit 1024 is clear.
    	        		Collections.reverse(this.items);
        	        }
    	        		
    	        	// Clear the sort keys.
    	        	for (int i = 0; i < this.items.size(); i++) {
        		        	PivotFieldItem ri = (PivotFieldItem) this.items.get(i);
    		        	// Sort keys hold source values and must be cleared so later compares do
    		        	// not use stale keys.
    		        	ri.setSortKey((Comparable) null);
        	        }
    	        }

    	        // Make the hidden flags
    	        PivotFieldSettings.markHiddenItems(this.items, prevCount);
    	        
    	        // Reset it to prevent mark by accident.
    			this.previousItems = null;
    		} else {
    			this.items.clear();
	        		
	        		// Initialize all items.
	        		for (int i = 0; i < itemList.getItemCount(); i++) {
	    			PivotValue item = itemList.getItem(i);
        			// initialize the item
        			PivotFieldItem ii = new PivotFieldItem(i);
        			
        			// Mark the items beyond the previous count.
        			if (i >= prevCount) {
        				// Items past the previous count are marked with bit 16.
        				ii.setFlagBit16(true);
	        			}
	    			this.items.add(ii);

	    			// And set the sort key for sorting.
	            			ii.setSortKey(item);
	        		}

        		// Sort the items.
	        		Collections.sort(this.items);

        		for (int i = 0; i < this.items.size(); i++) {
	        		PivotFieldItem ri = (PivotFieldItem) this.items.get(i);
	    			ri.setSortKey((Comparable) null);
        		}
	        }

			// dirty is cleared only for PivotField2 sources, so other sources stay marked.
			this.dirty = false;
	    }
	}
	
	private boolean needsRefresh() {
		// A refresh is needed when the items are dirty, null or empty, but never when autoInit is
		// false.
		if ((this.dirty || this.items == null || this.items.size() == 0)
				&& this.autoInit) {
			return true;
		}
		
		return false;
	}

	/**
	 * Find the item by index, in the cached items.
	 * 
	 * @param cachedItems the cached items.
	 * @param shownItems the shown items.
	 * @param index the index to find.
	 * @return the item with the specified index, or null if not found.
	 */
	private static PivotFieldItem findItemByIndex(List cachedItems, List shownItems, int index) {
		PivotFieldItem dstItem;
    	for (int i = 0; i < cachedItems.size(); i++) {
        	PivotFieldItem dstItem2 = (PivotFieldItem) cachedItems.get(i);
    		if (dstItem2.index == index) {
            	// Returns the shown item at the same position as the match in the snapshot.
            	dstItem = (PivotFieldItem) shownItems.get(i);
        			return dstItem;
    		}
    	}

		return null;
	}
	
	/**
	 * Make the hidden flags, according to the previous items count. 
	 * @param previousCount the previous items count.
	 */
	private static void markHiddenItems(List items, int previousCount) {
    	for(int i = 0; i < items.size(); i++) {
            PivotFieldItem ri = (PivotFieldItem) items.get(i);
            // With previousCount 3, items with index 3 and up get bit 16 and the others lose it.
            if (ri.index >= previousCount) {
            		ri.setFlagBit16(true);
        		} else {
            		ri.setFlagBit16(false);
        		}
        }
	}
}
