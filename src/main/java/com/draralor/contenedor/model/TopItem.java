package com.draralor.contenedor.model;

/**
 * One entry of the music (store type 0) or games (store type 1) tops, as parsed from the server
 * and kept in the music_tops / games_tops tables.
 */
public class TopItem {
	private int id;
	private String title;
	private String link;
	private String linkToShare;
	private String price;
	private String posterUrl;
	private String category;
	private String albumId;
	private String albumName;
	private String publisher;
	private int storeType;
	private String packageName;
	private byte[] bitmapBytes;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLinkToShare() {
		return linkToShare;
	}

	public void setLinkToShare(String linkToShare) {
		this.linkToShare = linkToShare;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public int getStoreType() {
		return storeType;
	}

	public void setStoreType(int storeType) {
		this.storeType = storeType;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public byte[] getBitmapBytes() {
		return bitmapBytes;
	}

	public void setBitmapBytes(byte[] bitmapBytes) {
		this.bitmapBytes = bitmapBytes;
	}
}
