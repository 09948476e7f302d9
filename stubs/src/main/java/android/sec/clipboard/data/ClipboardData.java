/*
 * Stand-in for the vendor's clipboard item: a clip's text, sent through a Parcel.
 */
package android.sec.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ClipboardData implements Parcelable {
	String text;

	public static final Parcelable.Creator<ClipboardData> CREATOR = new Parcelable.Creator<ClipboardData>() {
		public ClipboardData createFromParcel(Parcel in) {
			ClipboardData data = new ClipboardData();
			data.text = in.readString();
			return data;
		}

		public ClipboardData[] newArray(int size) {
			return new ClipboardData[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(text);
	}
}
