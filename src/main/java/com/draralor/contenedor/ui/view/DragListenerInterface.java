/*
 * Callbacks for drag gestures, delete-zone entry and exit, and deletion by position.
 */
package com.draralor.contenedor.ui.view;

public interface DragListenerInterface {	
    void onLongTouch();
    void onActionUp();
    void onNotDeleteZone();
    void onDeleteZone();
    void deleteItemAtPosition(int position);
}
