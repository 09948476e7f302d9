package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.util.BitFlagUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Represents a field in the pivot cache records.
 */
public final class PivotField {
	public PivotData source;
	public String name;
    public List fieldItems;
	public List dataFields;
	public IntMatrix layout;
	public double threshold;
    /**
     * 33 sets bits 1 and 32.
     */
    public byte flags = 33;
	public boolean autoSort = false;
	/** Whether the cache is to be read again from its source. */
	public boolean needsRefresh;

	public PivotField() {
		super();
		
		initLists();
	}

	public PivotField(PivotData pivotData, boolean auto) {
		super();
		this.source = pivotData;

		initLists();
	}
	
	/**
	 * Looks up the index of the specified item, by name, in the specified list of items.
	 * 
	 * @param items the items to search
	 * @param name the item name to find
	 * @return an index to the item found, or -1 for not found
	 */
	public static int indexOfItem(List items, String name) {
		int i;
		// Names are matched case-sensitively, and the first match wins.
		for (i = 0; i < items.size(); i++){
	    	PivotFieldBase item = (PivotFieldBase)items.get(i);
	    	if (item.name.equals(name)) {
	    		return i;
	    	}
		}
		
		return -1;
	}

	/**
	 * Makes the key of a value from its text and type. String values are compared
	 * case-insensitively.
	 * 
	 * @param v the value
	 * @param bSort not used.
	 * @return the key to add Value into Hashtable.
	 */
	private static Object valueKey(PivotValue v, boolean bSort) {
        // The key combines text and type, so the text "1" and the number 1 stay separate items.
        // Type 4 text is upper-cased, so "abc" and "ABC" become one item.
        StringBuilder sb = new StringBuilder();

		sb.append(" value = ");
        if (v.getType() == 4) {
			sb.append(v.getText().toUpperCase());
		} else {
			sb.append(v.getText());
		}
		sb.append(" | type = ");
		sb.append(v.getType());
		return sb.toString();
	}

	/**
	 * hidden ends true only when there are numbers but no booleans. showAll is set when a value
	 * holder has more than 256 items.
	 */
	public static void updateItemFlags(PivotFieldBase item, boolean boolValues, boolean numberValues, boolean otherValues) {
		// Update the item's flags for the types.
		// boolean flags
		if (boolValues) {
			item.setHidden(false);
			item.setDrillable(true);
			item.setTotal(true);
		} else {
			item.setHidden(false);
			item.setDrillable(false);
		}
		
		// number
		if (numberValues) {
			item.setOutline(true);
			if (!boolValues) {
				item.setHidden(true);
			}
			item.setTotal(true);
		}

		// other
		if (otherValues) {
			item.setOutline(true);
			item.setCollapsed(true);
		} else {
			item.setCollapsed(false);
			if (boolValues) {
				// Sort key 14 is set only when there are booleans and no other values.
				item.sortKey = (short) 14;
			}
		}
		
		if (item instanceof PivotValueHolder) {
            if (((PivotValueHolder) item).getValueList().getItemCount() > 256) {
				item.setShowAll(true);
			} else {
				item.setShowAll(false);
			}
		}
	}
	
	private void initLists() {
		fieldItems = new ArrayList();
		layout = new IntMatrix();
	}
	
	public final int getDataFieldCount() {
		return (dataFields == null ? 0 : dataFields.size());
	}
	
	/**
	 * Gets the item by the index.
	 * 
	 * @param index the item's index.
	 * @return the item.
	 */
	public final PivotFieldBase getItem(int index) {
		return (PivotFieldBase) fieldItems.get(index);
	}

	// Get an unique item name according to the repeated count.
	public String uniqueName(Map names, String name, int count) {
		// Loops until it finds a name absent from the map. With {"A":1}, asking for "A" stores A=2
		// and tries "A2". If "A2" is absent, it records A2=1 and returns "A2".
		Object obj;
		
		while (true) {
			obj = names.get(name);
			if (obj != null) {
				int c = (int) (((Integer) obj).intValue() + 1);
				names.put(name, c);
				name = name + c;
			} else {
				names.put(name, 1);
				break;
			}
		}
		
		return name;
	}
	
	/**
	 * Creates all items in this field.
	 * <p>
	 * The values in the data source should be ordered as field-oriented:
	 * <p>
	 * field 0: [v00] [v01] [v02] [v03] ...
	 * <p>
	 * field 1: [v10] [v11] [v12] [v13] ...
	 * <p>
	 * field 2: [v20] [v21] [v22] [v23] ...
	 * <p>
	 * ...
	 * 
	 * @param sharedItems the sharedItems to collect.
	 */
	public void layoutItems(PivotSharedItems sharedItems) {
		PivotValueInfo reader = source.getValueInfo();
		int r, c;
		int m = source.getTotalSize();

		// The layout holds, for each field c and source row r, the item index of that row's value.
		layout.allocate(source.getSize(), m);
		
		Map fieldValues = sharedItems.fieldValues;

		// For each field, prepare the field items by scanning the values.
		c = 0;
		while (reader.isEditable()) {
			// A fresh key map per field makes item indices restart at 0 for each field.
			Hashtable itemsMap = new Hashtable();
			PivotFieldBase item = (PivotFieldBase) fieldItems.get(c);
			if (!(item instanceof PivotValueHolder)) {
				// Only fields that hold values are laid out; other fields are skipped.
				c++;
				continue;
			}
        	
			PivotValueHolder field = (PivotValueHolder) item;
			
        	// Check the previous items.
			int prevCount = field.getValueList().getCount();
			// The old items are kept in items, while the list is emptied so addValue rebuilds it
			// in source order.
			PivotItemList oldList = field.getValueList();
        	List items = oldList.items;
        	// The old items are kept aside and the list gets a new empty item list.
        	oldList.items = new ArrayList();
        	
        	// The common items.
			List common = null;
			
        	// Instance collector.
        	PivotItemCollector tempList = null;
        	// With no old items there is nothing to compare, so common stays null and change
        	// tracking is off.
        	if (items.size() == 0) {
				items = null;
        	} else {
        		tempList = new PivotItemCollector(this);

        		// With prevCount 3 and 5 old items, common holds items 0-2 and tempList receives
        		// items 3 and 4 as candidates.
        		if (prevCount < items.size()) {
	        		common = new ArrayList(prevCount);
	            		
	        		for (int i = 0; i < prevCount; i++) {
	        			common.add(items.get(i));
	        		}
	            		
	        		for (int i = prevCount; i < items.size(); i++) {
	                	tempList.addValue((PivotValue) items.get(i));
	        		}
	            } else {
        			common = items;
	            }
        	}
        	
			r = 0;
			boolean booleans = false;
			boolean numbers = false;
			boolean others = false;
			boolean bChanged = false;
			boolean bUnsorted = false;
			int unsortedItems = 0;
			
			while (reader.isVisible()) {
				// Get the item's key by type and value.
				PivotValue value = reader.getValue();
				Object key = valueKey(value, false);
				Integer i = (Integer) itemsMap.get(key);
				
				// A repeated value reuses the index of its first occurrence.
				if (i != null) {
					// The item already in the field, move cursor and continue.
					layout.set(c, r, i.intValue());
					r++;
					continue;
				}
				
				// Update types of the items.
				if (value.getType() == 7) {
					booleans = true;
				} else if (value.getType() == 3) {
					numbers = true;
				} else {
					others = true;
				}
				
				// The item is not added yet, add it to list
				field.addValue(value);
				
				// Update the layout.
				layout.set(c, r, unsortedItems);
				// Items are numbered by first appearance. Values A, B, A give items 0 and 1 and
				// layout 0, 1, 0.
				itemsMap.put(key, unsortedItems);
				
				// Update the changes.
				if (common != null) {
					bChanged = true;
					// A new item within prevCount is compared with the old item at the same
					// position. If they differ, the old one goes back into tempList and the new
					// one leaves it. tempList therefore ends with old values not yet seen.
					if (unsortedItems < prevCount) {
						PivotValue oldItem = (PivotValue) common.get(unsortedItems);
						if (oldItem.isNumeric()) {
			            	// Previous is numeric.
							if (value.isNumeric() && tempList.values.size() > 0 && !tempList.isAll) {
								// The collected items are not all numeric; mark as changed
								// and clear the temp items.
								bUnsorted = true;
								tempList.values.clear();
							}
							// The numbers maybe not equals.
							if(!value.equals(oldItem)) {
								tempList.addValue(oldItem);
								tempList.removeValue(value);
							}
			            } else {
		                	if (tempList.isAll && !value.isNumeric()) {
		                		// The collected items are all numeric but the current value isn't.
		                		bUnsorted = true;
		                	} else {
			                	// The string maybe not equals.
		                		if(!value.equals(oldItem)) {
		                			tempList.addValue(oldItem);
		                			tempList.removeValue(value);
			                	}
		                	}
			            }
		            } else {
		            	tempList.removeValue(value);
		            }
				}

				// Skip current item
				unsortedItems++;
				r++;
			}
			
			// Keep the previous items that are no longer in the source.
			if (common != null && unsortedItems < common.size()) {
				// Old common items past the last new index are appended after the new items,
				// unless their key was already seen.
				for (int i = unsortedItems; i < common.size(); i++) {
					PivotValue tempValue = (PivotValue) common.get(i);
					if (((Integer) itemsMap.get(valueKey(tempValue, false))) == null) {
						field.getValueList().addItem(tempValue);
					}
				}
			}
			
			// Real count.
			field.getValueList().usedItemCount = unsortedItems;
			
			if (items != null && tempList.values.size() > 0) {
				// Sort value
				bChanged = true;
				// The remaining collected values are sorted with their own compareTo and appended.
				// Those already present are skipped.
				Object[] list = tempList.values.toArray();
				Arrays.sort(list);
	            {
	            	for (int i = 0, len = list.length; i < len; i++) {
	        			PivotValue sortedValue = (PivotValue) list[i];
	        			// Update types of the items.
	        			if (sortedValue.getType() == 7) {
	        				booleans = true;
	    				} else if (sortedValue.getType() == 3) {
	    					numbers = true;
	    				} else {
	    					others = true;
	    				}
            			Object key = valueKey(sortedValue, false);
            			if (((Integer) itemsMap.get(key)) == null) {
            				field.addValue(sortedValue);
            				itemsMap.put(key, unsortedItems);
            			}
	        		}
	            }
            }
            
            // Update all flags.
			updateItemFlags(item, booleans, numbers, others);
						
        	// Update the shared items if possible.
			if (bChanged && !bUnsorted) {
				// The shared items for field c are replaced only if something changed and no
				// numeric/non-numeric mix was detected.
				fieldValues.put(c, items);
			}
        	
            c++;
        }
        
		// release Matrix
		layout.map = null;
	}
	
	public final void addItem(PivotFieldBase item) {

        fieldItems.add(item);
	}
	
	public final void setFlag2(boolean value) {
        flags = (byte) BitFlagUtils.set((short) flags, (short) 2, false);
	}

	public final int getItemCount() {

        return fieldItems.size();
	}

	public final void setFlag32(boolean value) {
        flags = (byte) BitFlagUtils.set((short) flags, (short) 32, true);
	}
	
	public final void setFlag1(boolean value) {
		flags = (byte) BitFlagUtils.set((short) flags, (short) 1, value);
	}
	
	public final boolean isFlag1() {
        return BitFlagUtils.get((short) flags, (short) 1);
    }
}
