/*
 * Single-method callback that takes an int item id, used for deleting a favorite from a menu
 * click.
 */
package com.draralor.contenedor.ui.view;

public interface DeleteFavoriteInterface {
	public void onClickMenuToDeleteFavorite(int itemId);
}
