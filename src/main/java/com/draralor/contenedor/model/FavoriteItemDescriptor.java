/*
 * Plain holder for a favorite entry's display data, icon bitmap and list index.
 */
package com.draralor.contenedor.model;

import android.graphics.Bitmap;

public class FavoriteItemDescriptor {
    public String name, urlIcon, id;
    public boolean isIdeasItem, isFavorite;
    public Bitmap img;
    public int index;
}
