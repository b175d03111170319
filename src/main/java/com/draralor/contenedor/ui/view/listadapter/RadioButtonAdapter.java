/*
 * Backs a single-choice list in which each row shows a pair's display value beside a radio button,
 * and the selection is tracked by the pair's key, not by row position. setData fills the pair list
 * from two parallel arrays, and either setKey or a tap on a row sets the selected key. getView
 * checks only the row whose key equals that key. A tap stores the tapped row's key, read from its
 * tag, and calls notifyDataSetChanged so every visible row redraws its check state.
 */
package com.draralor.contenedor.ui.view.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draralor.contenedor.R;

import java.util.ArrayList;
import java.util.List;

public class RadioButtonAdapter extends ArrayAdapter<RadioButtonAdapter.KeyValuePair> {
    private List<KeyValuePair> dataValues;
    private String selectedPosition;

    public static class KeyValuePair {
        public String key;
        public String value;
        public KeyValuePair(String key, String value){
            this.key = key;
            this.value = value;
        }
    }
    
	public RadioButtonAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
        dataValues = new ArrayList<KeyValuePair>();
	}
	
	public void setKey(String key){
		this.selectedPosition = key;
	}
	
	/**
	 * keys and values are read with the same index, so values must be at least as long as keys.
	 * The old pairs are dropped first, and no notify call is made here.
	 */
	public void setData(String[] keys, String[] values){
		dataValues.clear();
		for (int i = 0; i < keys.length; i++) {
			dataValues.add(new KeyValuePair(keys[i], values[i]));
		}
	}
	
	@Override
	public int getCount() {
		return dataValues.size();
	}

	@Override
	public KeyValuePair getItem(int position) {
		return dataValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the key's hashCode, so two different keys with equal hashes share an id.
		return getItem(position).key.hashCode();
	}
	
	public String getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		if (v == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.row_radio, null);
		}
		
		final TextView tv = (TextView) v.findViewById(R.id.name);
		tv.setText(dataValues.get(position).value);
		
		final RadioButton r = (RadioButton)v.findViewById(R.id.radio);
		// Before any key is set, selectedPosition is null, equals returns false for every row, and
		// no button is checked.
		r.setChecked(dataValues.get(position).key.equals(selectedPosition));
		
		// The key is kept on the row view so the click listener reads it from the tapped view; a
		// recycled row therefore reports its current key rather than the position it was first
		// built for.
		v.setTag(dataValues.get(position).key);
		
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedPosition = (String)v.getTag();
				notifyDataSetChanged();
			}
		});

		return v;
	}

}
