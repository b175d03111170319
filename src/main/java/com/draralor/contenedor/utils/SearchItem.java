/*
 * A Parcelable holder for one search result's text fields. The fields are written to and read from
 * a Parcel in one fixed order, so the object can be passed between components.
 */
package com.draralor.contenedor.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SearchList Elemento del hoverableItem dedicado a las busquedas ActionBar
 * 
 * 
 */
public class SearchItem implements Parcelable {
	public String objectName;
	public String objectDescription;
	public String section;
	public String packageName;
	public String id;
	public String urlIcon;
	/**
	 * previousUrlIcon is set by neither constructor and is not parceled, so it is null after
	 * construction and after unparceling.
	 */
	public String previousUrlIcon;
	public String costo;
	public String type;
	public String url_site;
	public String url_app;

	/**
	 * The argument order puts costo before urlIcon, which differs from the parcel order used
	 * below.
	 */
	public SearchItem(String objectName, String objectDescription,
			String section, String packageName, String id, String costo,
			String urlIcon, String type, String url_site, String url_app) {
		this.objectName = objectName;
		this.objectDescription = objectDescription;
		this.section = section;
		this.packageName = packageName;
		this.id = id;
		this.urlIcon = urlIcon;
		this.costo = costo;
		this.type = type;
		this.url_site = url_site;
		this.url_app = url_app;
	}

	public static final Parcelable.Creator<SearchItem> CREATOR = new Parcelable.Creator<SearchItem>() {
		public SearchItem createFromParcel(Parcel in) {
			return new SearchItem(in);
		}

		public SearchItem[] newArray(int size) {
			return new SearchItem[size];
		}
	};

	/**
	 * Reads must follow writeToParcel's exact order, with urlIcon before costo; changing one side
	 * without the other swaps field values.
	 */
	public SearchItem(Parcel in) {
		objectName = in.readString();
		objectDescription = in.readString();
		section = in.readString();
		packageName = in.readString();
		id = in.readString();
		urlIcon = in.readString();
		costo = in.readString();
		type = in.readString();
		url_site = in.readString();
		url_app = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(objectName);
		out.writeString(objectDescription);
		out.writeString(section);
		out.writeString(packageName);
		out.writeString(id);
		out.writeString(urlIcon);
		out.writeString(costo);
		out.writeString(type);
		out.writeString(url_site);
		out.writeString(url_app);

	}

}
