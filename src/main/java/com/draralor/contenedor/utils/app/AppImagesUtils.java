/*
 * Shows an image in an ImageView. Three fixed key strings map straight to bundled drawables. Any
 * other string goes to the app's shared image manager as a URL, with a fallback drawable chosen by
 * the view's ID.
 */
package com.draralor.contenedor.utils.app;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;

public class AppImagesUtils {
	
	public static void displayImage(String urlImage, ImageView img,  Context context){
		Log.i( TAG_ACTION_BARRITA , " urlImage displayImage " + (urlImage));

		// A null urlImage leaves the view untouched.
		if( urlImage != null ){

			if( urlImage.equals( ic_appDefault ) ){
				img.setImageResource( R.drawable.ic_app_default );
			} else if( urlImage.equals( ic_updateDefault )  ){
				img.setImageResource( R.drawable.ic_update_default );
			} else if( urlImage.equals( im_mtBanner )  ){
				img.setImageResource( R.drawable.mt_def_banner );
			} else {
				// defaultImg stays 0 for views with any other ID. For example, a view with ID
				// mt_ic_app and a real URL is given ic_app_default as its fallback.
				int defaultImg = 0;
				if( img.getId() == R.id.mt_ic_update ){
					defaultImg =  R.drawable.ic_update_default;
				} else if( img.getId() == R.id.mt_ic_app ){
					defaultImg = R.drawable.ic_app_default;
				} else if( img.getId() == R.id.mt_im_banner ){
					defaultImg =  R.drawable.mt_def_banner;
				}
				AppDelegate.getInstance().getImageManager().displayImage(urlImage, null, img , context , defaultImg) ;	
			}
		}
		
	}

	private static String TAG_ACTION_BARRITA = "action_barrita";
	private final static String ic_appDefault = "ic:appDefault";
	private final static String ic_updateDefault = "ic:updateDefault";
	private final static String im_mtBanner = "im:mtBanner";
}
