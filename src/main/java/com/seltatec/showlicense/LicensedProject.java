/*
 * Describes one shipped library and flattens it into a Parcel, so that a list of them can travel
 * inside an Intent. The licence is reduced to its name when parcelled and rebuilt as a new License
 * when read back.
 */
package com.seltatec.showlicense;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A library that the program ships with: its name, its licence and its home page. A list of them
 * goes to LicenseListActivity in the "project" extra.
 */
public class LicensedProject implements Parcelable {

	/** A licence, by name. */
	public static class License {
		public final String name;

		public License(String name) {
			this.name = name;
		}
	}

	public final String name;
	public final License license;
	public final String url;

	public LicensedProject(String name, License license, String url) {
		this.name = name;
		this.license = license;
		this.url = url;
	}

	public static final Parcelable.Creator<LicensedProject> CREATOR = new Parcelable.Creator<LicensedProject>() {
		public LicensedProject createFromParcel(Parcel in) {
			// Reads name, licence name and URL in the same order that writeToParcel writes them.
			// Changing one side without the other mixes up the fields.
			return new LicensedProject(in.readString(), new License(in.readString()), in.readString());
		}

		public LicensedProject[] newArray(int size) {
			return new LicensedProject[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		// Only the licence's name is written, so license must be set when the object is parcelled.
		out.writeString(license.name);
		out.writeString(url);
	}
}
