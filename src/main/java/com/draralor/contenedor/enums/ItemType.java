/*
 * Item categories, each carrying a fixed integer code from 0 to 4 in mValue.
 */
package com.draralor.contenedor.enums;

public enum ItemType {
	Music(0), Games(1), Recommender(2), Ideas(3), Favorites(4);

	public int mValue;

	private ItemType(int value) {
		mValue = value;
	}
}
