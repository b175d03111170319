package com.draralor.contenedor.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import com.draralor.contenedor.ui.app.HomePagerVC;
import com.draralor.contenedor.ui.app.HomeVC;

/**
 * Refills the header's search suggestions on every change of the typed text: the screen's
 * getItemsFromDb gives the names of the matching items (and keeps them for the Search screen),
 * which become the field's new adapter. Screen 0 is HomeVC, screen 2 is HomePagerVC.
 */
public class CustomAutoCompleteTextChangedListener implements TextWatcher {

	public static final int SCREEN_HOME = 0;
	public static final int SCREEN_HOME_PAGER = 2;

	private final Activity activity;
	private final int screen;

	public CustomAutoCompleteTextChangedListener(Activity activity, int screen) {
		this.activity = activity;
		this.screen = screen;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 0) {
			return;
		}
		if (screen == SCREEN_HOME) {
			HomeVC home = (HomeVC) activity;
			home.item = home.getItemsFromDb(s.toString());
			home.myAdapter = new ArrayAdapter<String>(home, android.R.layout.simple_dropdown_item_1line, home.item);
			home.myAutoComplete.setAdapter(home.myAdapter);
		} else if (screen == SCREEN_HOME_PAGER) {
			HomePagerVC pager = (HomePagerVC) activity;
			pager.item = pager.getItemsFromDb(s.toString());
			pager.myAdapter = new ArrayAdapter<String>(pager, android.R.layout.simple_dropdown_item_1line, pager.item);
			pager.myAutoComplete.setAdapter(pager.myAdapter);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
