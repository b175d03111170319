package com.draralor.contenedor.ui.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The items of one page of a PagedDragDropGrid (DragDropGridAdapter), in their shown order. */
public class Page<T> {
	private List<T> items = new ArrayList<T>();

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public void swapItems(int itemA, int itemB) {
		Collections.swap(items, itemA, itemB);
	}

	public void deleteItem(int itemIndex) {
		items.remove(itemIndex);
	}
}
