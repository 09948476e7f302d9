package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.util.BitFlagUtils;

/**
 * This class contains the informations of pivot items.
 */
public final class PivotDataItem {

	/**
	 * Bit flags; bits 1-8 hold the data item index.
	 */
    public short flags;

	/**
	 * It represents the row of pivot items.
	 */
    public short row;

	/**
	 * The type of this item.
	 */
	public byte itemType;

	/**
	 * this contains pointers to pivot contents items.
	 */
    public int[] dataIndexes;
    
    public int[] extraIndexes;

	/**
	 * Constructor. users can be specified item type and row.
	 * 
	 * @param row
	 *            the row of this item.
	 * @param itemType
	 *            the type of this item.
	 */
    public PivotDataItem(short row, byte itemType) {
		super();
		
		this.row = row;
		this.itemType = itemType;

		// Types 1-12 get bit 512. The grand total (13) gets bit 512 and also bit 2048. Data (0)
		// and blank (14) items start with no flags.
		if (isDataType()) {
			setFlagBit(true);
		} else if (isGrandTotal()) {

			setFlagBit(true);

            flags = BitFlagUtils.set(flags, (short) 2048, true);
		}
	}

	/**
	 * Sets the 10th bit; the argument is ignored.
	 */
	private void setFlagBit(boolean set) {

		flags = BitFlagUtils.set(flags, (short) 512, true);
	}

	/**
	 * return true if this is a data type item, otherwise {@code false}.
	 * 
	 * @return {@code true}/{@code false}
	 */
	public final boolean isDataType() {

        // Types 1 through 12 are the subtotal functions named in toString, from default to varp.
        return itemType > 0 && 12 >= itemType;
	}

	/**
	 * @return {@code true}/{@code false}
	 */
	public final boolean isDataItem() {

        return itemType == 0;
	}

	/**
	 * @return {@code true}/{@code false}
	 */
	public final boolean isGrandTotal() {

        return itemType == 13;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public final Object clone() {

        return copy();
	}

	/**
	 * @return {@code true}/{@code false}
	 */
	public final boolean isBlank() {

        return itemType == 14;
	}

	/**
	 * Copies this object.
	 */
    public final PivotDataItem copy() {

        // The constructor derives flags from itemType. The source flags then overwrite them, so
        // bits changed after construction survive the copy.
        PivotDataItem item = new PivotDataItem(row, itemType);
        item.flags = flags;

		if (dataIndexes != null) {

			// The arrays are duplicated so the copy and the original can be edited independently.
			int[] copyingOne = new int[dataIndexes.length];
            System.arraycopy(dataIndexes, 0, copyingOne, 0, dataIndexes.length);
            item.dataIndexes = copyingOne;
        }
        
        if (extraIndexes != null) {
			
			int[] copyingOne = new int[extraIndexes.length];
			System.arraycopy(extraIndexes, 0, copyingOne, 0, extraIndexes.length);
			item.extraIndexes = copyingOne;
		}
		
		return item;
	}

	/**
	 * Returns whether the 1024 bit of the flags is set.
	 */
	public final boolean isSubtotalFlagSet() {

        return BitFlagUtils.get(flags, (short) 1024);
	}

	/**
	 * get index of data item.
	 * 
	 * @return the data item index
	 */
	public final int getDataItemIndex() {
		
        // Mask 0x1fe keeps bits 1-8, and the shift drops bit 0. For example, flags 0x0206 gives 6
        // >> 1 = 3. The result is always 0-255.
        return (flags & 0x1fe) >> 1;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {

		StringBuffer sb = new StringBuffer();

		sb.append("     r = ").append(row).append("\n");

		sb.append("     itemType = ");
		String text;
		switch (itemType) {
		case 0:
			text = "data";
			break;
		case 1:
			text = "default";
			break;
		case 2:
			text = "sum";
			break;
		case 3:
			text = "count";
			break;
		case 4:
			text = "count nums";
			break;
		case 5:
			text = "average";
			break;
		case 6:
			text = "max";
			break;
		case 7:
			text = "min";
			break;
		case 8:
			text = "product";
			break;
		case 9:
			text = "stdDev";
			break;
		case 10:
			text = "stdDevp";
			break;
		case 11:
			text = "var";
			break;
		case 12:
			text = "varp";
			break;
		case 13:
			text = "grand";
			break;
		case 14:
			text = "blank";
			break;
		default:
			text = "not defined yet.";
		}
		
		sb.append(text).append("\n");

		sb.append("     dataItemIndex = ").append(this.getDataItemIndex())
				.append("\n");

        if (dataIndexes != null && dataIndexes.length > 0) {

            for (int dataIndex : dataIndexes) {
                sb.append("     data = ").append(dataIndex).append("\n");
            }
        }

		return sb.toString();
	}
}
