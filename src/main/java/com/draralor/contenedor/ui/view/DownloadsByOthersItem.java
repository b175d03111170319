/*
 * A ViewItem for a PInfo app entry that shows the app's icon and name, hides the description and
 * menu, and sizes itself for phone or tablet. A click opens the app when it is installed and its
 * store page otherwise, and the menu callbacks do nothing.
 */
package com.draralor.contenedor.ui.view;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.PInfo;
import com.draralor.contenedor.utils.CustomFontTextView;
import com.draralor.contenedor.utils.Tools;

public class DownloadsByOthersItem extends ViewItem<PInfo>
{

	private LinearLayout detail, abrir, instalar, comprar, sitio_movil, mostrar_favorito;
	private LinearLayout ln_detail, ln_abrir, ln_instalar, ln_buy, ln_sitio_movil, ln_mostrar_favorito;
	private PInfo pInfo;
	private int windowWidth;
	private int windowHeight;
	
	
	private CustomFontTextView txt_favorites;
	
	/**
	 * mainIcon, titleTextView, descriptionTextView, menuIcon and view come from ViewItem. Phones
	 * get a 40dp icon, 12sp text and a 65dp width; tablets get 60, 15 and 85.
	 */
	public DownloadsByOthersItem(Context context, PInfo pinfo, final int type)
	{
		super(context, pinfo, type);
		pInfo = pinfo;
		
		mainIcon.setImageDrawable(pinfo.icon);
		titleTextView.setText(pinfo.appname);
		descriptionTextView.setVisibility(View.GONE);
		menuIcon.setVisibility(View.GONE);
		
		Display display = ((WindowManager)AppDelegate.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		windowWidth=display.getWidth()-70;
		windowHeight=display.getHeight();
		
		LinearLayout lin_item_container_layout= (LinearLayout) view.findViewById(R.id.item_container_layout);
		lin_item_container_layout.setBackgroundResource(R.color.blanco);
		
		// The cast requires the container's parent to be a LinearLayout, and the width is set on
		// this params object in place.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lin_item_container_layout.getLayoutParams();
		
		
		int iconSize = 40;
		int textSize = 12;
		int objsize = Tools.dpToPx(65);
		if (AppDelegate.isTablet){
			iconSize = 60;
			textSize = 15;
			objsize = Tools.dpToPx(85);
		}
		params.width = objsize;
		
		
		Log.i("sizes icon ", " "+iconSize +" "+textSize +" "+windowWidth/6 +" "+windowWidth );
		
		// New RelativeLayout params replace the icon's own, so principal must sit in a
		// RelativeLayout. The icon becomes square, centred and 10dp from the top.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Tools.dpToPx(iconSize), Tools.dpToPx(iconSize));
		lp.topMargin = Tools.dpToPx(10);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ImageView img= (ImageView) view.findViewById(R.id.principal);
		img.setLayoutParams(lp);
		
		CustomFontTextView title = (CustomFontTextView) view.findViewById(R.id.titleTextView);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		
		// A click on the item itself is forwarded to ViewItem's onClickCompound.
		setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onClickCompound(v);
			}
		});

	}

	/**
	 * Uses the package name in pInfo.pname for both the installed check and the store lookup.
	 */
	@Override
	protected void onClickItem()
	{
		Log.i("onClick item Favorite", "onCLick item Favorite"+pInfo.pname);
		if (AppDelegate.isAppInstalled(pInfo.pname)){
			AppDelegate.openAppInstall(pInfo.pname);
		}else{
			AppDelegate.openStoreWithPackageName(pInfo.pname);
		}
	}
	
	/**
	 * Does nothing, and the menu icon is hidden in the constructor.
	 */
	@Override
	protected void onClickMenu(View v)
	{

	}

	@Override
	protected void onClickMenuPopup(View v)
	{
	}
	
}
