/*
 * Renders notification rows, each with its message, a formatted date and an optional image read
 * from the database by URL. getView reuses recycled rows through a ViewHolder kept in the row's
 * tag, so child views are looked up only when a row is first inflated. Items are read by position
 * from the list reference the adapter keeps, which is the same list passed to the superclass.
 */
package com.draralor.contenedor.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.PushNotification;

import java.util.Date;
import java.util.List;

public class NotificacionesListAdapter extends ArrayAdapter<PushNotification> {

	private final Activity context;
	private final List<PushNotification> list;
	protected Bitmap bitmapIcon;

	public NotificacionesListAdapter(Activity context,
			List<PushNotification> list ) {
		super(context, R.layout.custom_row_notification, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		// A null convertView means there is no recycled row, so one is inflated and its holder
		// attached.
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.custom_row_notification, null);
			
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.text_message = (TextView) rowView
					.findViewById(R.id.txt_message);
			viewHolder.text_date = (TextView) rowView.findViewById(R.id.txt_date);
			viewHolder.richImageView = (ImageView)rowView.findViewById(R.id.richImageView);
			rowView.setTag(viewHolder);
		
		}

		ViewHolder holder = (ViewHolder) rowView.getTag();
		
		holder.text_message.setText(list.get(position).message);

		// date is epoch milliseconds. hh is a 12-hour clock followed by an AM/PM marker, so 14:05:09
		// prints as 02:05:09 PM.
		String datePush = DateFormat.format("dd/MM/yyyy hh:mm:ss a", new Date(list.get(position).date)).toString();
		Log.i("date : "," "+list.get(position).date+" date : "+datePush);
		holder.text_date.setText(datePush);
		// The image is hidden when there is no URL, when the database has no bitmap for it, or
		// when the lookup throws. Visibility is set on every path because a recycled row keeps
		// whatever visibility it had before.
		if (list.get(position).img_url != null){
			try {
			Bitmap bmp = DatabaseManager.getImageFromDB(list.get(position).img_url);
			if ( bmp != null){
				holder.richImageView.setVisibility(View.VISIBLE);
				holder.richImageView.setImageBitmap(bmp);
				
			}else{
				holder.richImageView.setVisibility(View.GONE);
			}		
			}catch (Exception e) {
				e.printStackTrace();
				holder.richImageView.setVisibility(View.GONE);
			}
		}else {
			holder.richImageView.setVisibility(View.GONE);
		}
		
		
		return rowView;
	}

	/**
	 * Caches the three child views of one row so that bound rows skip findViewById.
	 */
	static class ViewHolder {
		protected TextView text_message;
		protected TextView text_date;
		protected ImageView richImageView;
	}
}
