/*
 * Hashtable that keeps, per integer key, a list of NetworkOperationDelegate listeners without
 * duplicates. Every helper is synchronized on the table itself, the same lock Hashtable's own
 * methods use.
 */
package com.draralor.contenedor.utils;

import com.draralor.contenedor.io.NetworkOperationDelegate;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MultiItemHashtable extends Hashtable<Integer, List<NetworkOperationDelegate>> {

	public synchronized void put(Integer key, NetworkOperationDelegate listener) {
		if (!containsKey(key)){
			// Passing a List resolves to the inherited Hashtable put, creating the list for a
			// key's first listener.
			put(key, new ArrayList<NetworkOperationDelegate>());
		}
		List<NetworkOperationDelegate> listeners = get(key);
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized int getListenersCount(Integer key) {
		if (!containsKey(key)){
			return 0;
		}
		List<NetworkOperationDelegate> listeners = (List<NetworkOperationDelegate>) get(key);
		return listeners.size();
	}

	public synchronized NetworkOperationDelegate getListener(Integer key, int i) {
		if (!containsKey(key)){
			return null;
		}
		List<NetworkOperationDelegate> listeners = (List<NetworkOperationDelegate>) get(key);
		// An absent key gives null, but an index outside 0 to size-1 throws.
		return listeners.get(i);
	}

	public synchronized void clear(Integer key) {
		if (containsKey(key)) {
			List<NetworkOperationDelegate> listeners = get(key);
			// The key stays mapped to an empty list.
			listeners.clear();
		}
	}


}
