/*
 * Supplies suggestion rows for an autocomplete field from a list of string maps, showing each
 * map's "txt" entry. mAllList keeps the full list, and mlist holds the rows currently shown. The
 * Filter builds a new list of the maps whose "txt" contains the typed text. publishResults then
 * swaps that list into mlist and refreshes the view. An empty result leaves mlist as it was and
 * only invalidates the data set.
 */
package com.draralor.contenedor.utils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.draralor.contenedor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
	
	private static final int MAX_RESULTS = 10;
	private Context mContext;
	private List<HashMap<String, String>> mlist=new ArrayList<HashMap<String,String>>();
	private List<HashMap<String, String>> mAllList;
	
	public AutoCompleteAdapter(Context context, List<HashMap<String,String>> aList){
		mContext = context;
		// Keeps the caller's list itself; later changes to it show up in getCount and getItem until a filter narrows the shown items.
		mlist=aList;
		mAllList=aList;
		Log.i("search ",""+mlist);
	}
	
	@Override
	public int getCount() {
		return mlist.size();
	}
	@Override
	public HashMap<String,String> getItem(int position) {
		return mlist.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is just the position within the currently shown list, so the same map gets a
		// different id after filtering.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.autocomplete_layout,
					parent, false);
		}
		((TextView) convertView.findViewById(R.id.txt)).setText(getItem(position).get("txt"));
		return convertView;
	}
	@Override
	public Filter getFilter() {
		Filter myFilter = new Filter() {
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Example: with "cab" and "xyz" in the full list, typing "ab" makes mlist ["cab"].
				// Typing "q" then yields a count of 0, so mlist stays ["cab"] and the view is only
				// invalidated.
				if (results != null && results.count > 0) {
					mlist = (List<HashMap<String,String>>) results.values;
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				List<HashMap<String,String>> mlistResult=new ArrayList<HashMap<String,String>>();
				// A null constraint leaves values null and count 0, which sends publishResults
				// into the invalidate branch. The match is a case-sensitive substring test, and a
				// map without a "txt" entry makes contains throw.
				if (constraint != null) {
					for(int i=0; i<mAllList.size(); i++){
						if(mAllList.get(i).get("txt").contains(constraint)){
							mlistResult.add(mAllList.get(i));
							Log.i("search",mAllList.get(i).get("txt"));
						}
					}
					filterResults.values = mlistResult;
					filterResults.count = mlistResult.size();
				}
				Log.i("search filterResults",filterResults.count+" "+mlistResult);
				return filterResults;
			}
		};
		return myFilter;
	}
}
