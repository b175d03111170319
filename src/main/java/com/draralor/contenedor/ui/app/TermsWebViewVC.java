/*
 * An activity that shows the terms and conditions in a WebView. It loads the remote page with
 * JavaScript off when online, and the copy bundled in the app assets when offline. It also offers
 * a button to the help screen and a header logo that goes back to home.
 */
package com.draralor.contenedor.ui.app;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.Server;
import com.draralor.contenedor.ui.app.help.HelpMainActivity;

public class TermsWebViewVC extends FragmentActivity {

	private WebView myWebView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scr_terms_web_view);

		if(!AppDelegate.isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.header_detail);
		
		myWebView = (WebView) findViewById(R.id.webViewTerms);
		// JavaScript is enabled only for the bundled local copy.
		myWebView.getSettings().setJavaScriptEnabled(false);

		// Connectivity is checked once at creation, so losing the network later does not switch to
		// the local copy.
		if(Server.isOnline(getApplicationContext())) {

			url = "http://terms.example:8080/Contenedor/7/www/terminos/TerminosYCondiciones.html";

			myWebView.loadUrl(url);
		}
		else {

			myWebView.getSettings().setJavaScriptEnabled(true);
			myWebView.loadUrl("file:///android_asset/www/TerminosYCondiciones.html");
		}
	}

	public void open_help(View v) {

		// Create the intent to show the help screen
		Intent help = new Intent(this, HelpMainActivity.class);
		// The help screen is started for a result with request code 1, but onActivityResult only
		// calls the base implementation.
		startActivityForResult(help, 1);

	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       
    }
	
	public void onClickOnHeaderLogo(View v) {

		Intent intent = new Intent(AppDelegate.getInstance().getApplicationContext(), HomeVC.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
