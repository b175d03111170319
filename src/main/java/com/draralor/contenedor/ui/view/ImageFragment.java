/*
 * Shows one screenshot inside the pager of ImageDialogFragment. onCreate reads the string from the
 * arguments that newInstance sets. onCreateView then loads it as a URL through Universal Image
 * Loader, showing a progress bar while it loads, or treats it as the name of a drawable in the app
 * package. Tapping the page dismisses the running ImageDialogFragment, if there is one.
 */
package com.draralor.contenedor.ui.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;

public class ImageFragment extends Fragment  {



	private ImageLoader imageLoader;
	private ImageView screen;
	/**
	 * URL or drawable name; onCreate sets it, and it must be set before onCreateView reads it.
	 */
	private String screenshot;
	private RelativeLayout rootImageFragment;
	private DisplayImageOptions options;
	private ProgressBar progress;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		imageLoader = ImageLoader.getInstance();


		View v = inflater.inflate(R.layout.image_fragment, container, false);

		screen = (ImageView) v.findViewById(R.id.changeImage);
		rootImageFragment = (RelativeLayout) v.findViewById(R.id.rootImageFragment);
		rootImageFragment.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// getInstance returns null when no dialog is live, hence the check.
				ImageDialogFragment dialogInstance = ImageDialogFragment.getInstance();

				if (dialogInstance != null)
					dialogInstance.dismiss();
			}
		});
		
				progress = (ProgressBar)  v.findViewById(R.id.progress_images);


				// Caches downloads on disk, decodes at RGB_565 (2 bytes per pixel instead of 4 for
				// ARGB_8888), scales exactly to the view, follows EXIF orientation and fades in
				// over 300 ms; empty URIs and failed loads show fixed drawables.
				options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

				// Any string containing "http" goes to the loader; anything else is taken as a
				// drawable name.
				if(screenshot.contains("http")){
					imageLoader.displayImage(screenshot, screen, options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {				    	
							String message = null;
							// The failure type is mapped to text only for the log; the progress
							// bar is hidden on failure just as on success.
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							}	

							Log.i("message",""+message);
							progress.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progress.setVisibility(View.VISIBLE);
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							progress.setVisibility(View.GONE);
						}

					});
				}else{					
					// getIdentifier looks the name up among the drawables of the app package and
					// returns 0 when none matches; the progress bar is hidden at once because
					// nothing is downloaded.
					screen.setImageResource((AppDelegate.getInstance().getApplicationContext().getResources().getIdentifier(screenshot, "drawable", AppDelegate.getInstance().getApplicationContext().getPackageName())));
					progress.setVisibility(View.GONE);
				}

				return v;

			}

			@Override
			public void onCreate(Bundle savedInstanceState) {

				super.onCreate(savedInstanceState);
				screenshot = getArguments().getString("screenshots");

			}


			/**
			 * The single string is stored under the key "screenshots", which onCreate reads back.
			 */
			public static ImageFragment newInstance(String images) 
			{
				ImageFragment firstPageFragment = new ImageFragment();

				Bundle args = new Bundle();
				args.putString("screenshots", images);
				firstPageFragment.setArguments(args);

				return firstPageFragment;
			}

		}
