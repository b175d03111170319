package com.draralor.contenedor.ui.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralor.contenedor.R;

/**
 * The pager's first tab ("Inicio"). It shows nothing: selecting it takes the user back to HomeVC
 * (HomePagerVC's page listener).
 */
public class TransitionToHomeVC extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.blank_layout, container, false);
	}
}
