/*
 * A LinearLayout whose only content is the item_separator layout, inflated into itself in the
 * constructor; the public view field holds that inflated root.
 */
package com.draralor.contenedor.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.draralor.contenedor.R;

public class ItemSeparator extends LinearLayout
{

	public View view;
	public ItemSeparator(Context context)
	{
		super(context);
		LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = inflater.inflate(R.layout.item_separator, this, true);

	}

}
