/*
 * Maps an integer key to a list of NetworkOperationDelegate listeners, and put adds to the key's
 * list instead of replacing it. Every method synchronizes on the table itself, which is the same
 * lock that Hashtable's own methods use.
 */
package com.ellero.sdk.sso.utils;

import com.ellero.sdk.sso.io.NetworkOperationDelegate;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MultiItemHashtable extends Hashtable<Integer, List<NetworkOperationDelegate>> {

	public synchronized void put(Integer key, NetworkOperationDelegate value) {
		if(!containsKey(key)){
			this.put(key, new ArrayList<NetworkOperationDelegate>());
		}
		List<NetworkOperationDelegate> storedValues = this.get(key);
		storedValues.add(value);
	}
	public synchronized int getListenersCount(Integer key){
		int count = 0;
		if(containsKey(key)){
			List<NetworkOperationDelegate> storedValues = this.get(key);
			count = storedValues.size();
		}
		return count;
	}


	public synchronized NetworkOperationDelegate getListener(Integer key,int pos){
		NetworkOperationDelegate foundValue = null;
		if(containsKey(key)){
			List<NetworkOperationDelegate> storedValues = this.get(key);
			// A pos outside the list throws IndexOutOfBoundsException, while an unknown key
			// returns null.
			foundValue  = storedValues.get(pos);
		}

		return foundValue;
	}

	/**
	 * Empties the list but keeps the key, so containsKey stays true and getListenersCount returns
	 * 0.
	 */
	public synchronized void clear(Integer key){
		if(containsKey(key)){
			List<NetworkOperationDelegate> storedValues = this.get(key);
			storedValues.clear();
		}
	}
}
