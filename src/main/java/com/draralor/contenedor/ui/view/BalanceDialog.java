/*
 * A full-screen dialog fragment that shows a BalanceInfo: header texts, the time the cached
 * balance was last updated, a banner image, and a table with one row per balance entry.
 * newInstance stores the BalanceInfo and caller section in fields rather than fragment arguments.
 * onCreate sets the dialog style and records the fragment in a static field that getInstance
 * returns. onCreateView inflates the layout, assigns rootView, wires the click handlers, and only
 * then fills data, because both steps read rootView. The close button and the background dismiss
 * the dialog, and the go-to-app button passes callerSection to MiTelcelView.actionError before
 * dismissing.
 */
package com.draralor.contenedor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.model.mitelcel.BalanceInfo;
import com.draralor.contenedor.utils.CustomFontTextView;
import com.draralor.contenedor.utils.DateUtils;
import com.draralor.contenedor.utils.Tools;
import com.draralor.contenedor.utils.app.AppImagesUtils;

import java.util.Date;

public class BalanceDialog extends DialogFragment {

	/**
	 * Set in onCreate to the most recently created dialog and not cleared by this class, so
	 * getInstance returns null before any creation and may return a dialog already dismissed.
	 */
	static BalanceDialog instance;
	/**
	 * When null, fillData and buildBalanceTable leave the layout as inflated, and
	 * setUpOnClickListeners skips loading the banner.
	 */
	private BalanceInfo balanceInfo;
	/**
	 * An int passed through unchanged to MiTelcelView.actionError when the user leaves through the
	 * go-to-app button.
	 */
	private int callerSection;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_mitelcel_detail, container);
		this.rootView = view;		
		// Create some click events for button
		setUpOnClickListeners();
		// Fill data
		fillData();
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle only affects the dialog if it is called before the dialog is created, which
		// onCreate precedes.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.NewDialog);
		instance = this;
	}

	public static BalanceDialog newInstance(BalanceInfo balanceInfo, int callerSection)
	{
		BalanceDialog imageDialogFragment= new BalanceDialog();
		imageDialogFragment.balanceInfo = balanceInfo;
		imageDialogFragment.callerSection = callerSection;
		return imageDialogFragment;
	}
	
	public static BalanceDialog getInstance() {
		return instance;
	}

	private void setUpOnClickListeners() {
		if (this.rootView != null) {
			ImageView mt_btn_close = (ImageView) rootView.findViewById(R.id.mt_btn_close);
			mt_btn_close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		
			// Create an on-click event for the background, to close dialog

			FrameLayout mt_dismiss_background = (FrameLayout) rootView.findViewById(R.id.mt_dismiss_background);
			mt_dismiss_background.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			
			Button mt_btn_goToApp = (Button) rootView.findViewById(R.id.mt_btn_goToApp);
			mt_btn_goToApp.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					goToBalanceQueryApp();
				}
			});
			
			final ImageView mt_im_banner = (ImageView) rootView.findViewById(R.id.mt_im_banner);
			// Consume banner clicks so they don't reach the dismiss background
			mt_im_banner.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
			// requestFeature takes effect only before window content is set, which for a
			// DialogFragment happens after onCreateView returns; MATCH_PARENT on both axes lets
			// the background frame cover the screen.
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			final RelativeLayout mt_balance_view = (RelativeLayout) rootView.findViewById(R.id.mt_balance_view);
			
			final FrameLayout mt_control_lyt = (FrameLayout) rootView.findViewById(R.id.mt_control_lyt);
			
			// Runs once after the first layout pass. It hides the banner when Tools.isViewShowing
			// reports false for the balance view against the control layout, then removes itself
			// so later layouts skip the check.
			mt_balance_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					boolean show = Tools.isViewShowing(mt_balance_view, mt_control_lyt);
					if (!show)
						mt_im_banner.setVisibility(View.GONE);
					
					mt_balance_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
			
			if (this.balanceInfo != null){
				// The banner loads only when balanceInfo is present, and the layout listener above
				// may still hide it.
				AppImagesUtils.displayImage(this.balanceInfo.urlBanner, mt_im_banner, AppDelegate.getInstance().getApplicationContext());
			}
		}
	}
	
	private void fillData() {
		// Each text view is overwritten only when Tools.getValidString returns non-null; otherwise
		// it keeps the text from the layout.
		if (this.rootView != null && this.balanceInfo != null) {
			TextView mt_tx_msisdn_legend = (TextView) rootView.findViewById(R.id.mt_tx_msisdn_legend);
			String txtMsisdn = Tools.getValidString(balanceInfo.txtMsisdn);
			if (txtMsisdn != null) {
				mt_tx_msisdn_legend.setText(txtMsisdn);
			}
			
			TextView mt_tx_msisdn = (TextView) rootView.findViewById(R.id.mt_tx_msisdn);
			String msisdn = Tools.getValidString(balanceInfo.msisdn);
			if (msisdn != null) {
				mt_tx_msisdn.setText(msisdn);
			}
			
			TextView mt_tx_hd_name = (TextView) rootView.findViewById(R.id.mt_tx_hd_name);
			String txtBalanceHeader = Tools.getValidString(balanceInfo.txtBalanceHeader);
			if (txtBalanceHeader != null) {
				mt_tx_hd_name.setText(txtBalanceHeader);
			}
			
			TextView mt_tx_hd_amount = (TextView) rootView.findViewById(R.id.mt_tx_hd_amount);
			String txtAmountHeader = Tools.getValidString(balanceInfo.txtAmountHeader);
			if (txtAmountHeader != null) {
				mt_tx_hd_amount.setText(txtAmountHeader);
			}

			TextView mt_tx_hd_expDate = (TextView) rootView.findViewById(R.id.mt_tx_hd_expDate);
			String txtExpDateHeader = Tools.getValidString(balanceInfo.txtExpDateHeader);
			if (txtExpDateHeader != null) {
				mt_tx_hd_expDate.setText(txtExpDateHeader);
			}
			
			//Last Update Date
			TextView mt_tx_lastUpdate = (TextView) rootView.findViewById(R.id.mt_tx_lastUpdate);
			
			// Any failure reading or formatting the cached date is printed and leaves
			// mt_tx_lastUpdate unchanged. On success it shows the updated_at string, a space, the
			// formatted date and then " hrs".
			try {
				UserPreferences preferences = AppDelegate.getInstance().getPreferences();
				Date lastUpdateDate = preferences.getCachedDateForService("CACHE_DATE_BALANCE_INFO");
				String lastUpdateDate_str = DateUtils.format_ddmmyyHHmm(lastUpdateDate);
				String lastUpdateDate_str_good = Tools.getValidString(lastUpdateDate_str);
				
				String updatedText = this.getResources().getString(R.string.updated_at);
				if (lastUpdateDate_str_good != null) {
					mt_tx_lastUpdate.setText(updatedText + " " + lastUpdateDate_str_good + " hrs");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			Button mt_btn_goToApp = (Button) rootView.findViewById(R.id.mt_btn_goToApp);
			String txtMoreInfo = Tools.getValidString(balanceInfo.txtMoreInfo);
			if (txtMoreInfo != null) {
				mt_btn_goToApp.setText(txtMoreInfo);
			}
			
			buildBalanceTable();
		}
	}
	
	@SuppressLint("NewApi")
	private void buildBalanceTable() {
		
		if (this.rootView != null && this.balanceInfo != null) {
			int textColor;
			LinearLayout mt_table_balances = (LinearLayout) rootView.findViewById(R.id.mt_table_balances);
			
			Context context = AppDelegate.getInstance().getApplicationContext();
			// Color
			if(Build.VERSION.SDK_INT >= 23){
				textColor = context.getResources().getColor(R.color.gris_claro, null);
			} 
			else {            
				textColor = context.getResources().getColor(R.color.gris_claro);
			}
			
			// Each balance entry becomes one horizontal row of three cells: name left-aligned,
			// amount and expirationDate centred. An empty balances list adds no rows.
			for (int i = 0; i < this.balanceInfo.balances.size(); i++) {
				BalanceInfo.BalanceDetail balance = this.balanceInfo.balances.get(i);
				LinearLayout balance_row = new LinearLayout(context);
				balance_row.setOrientation(LinearLayout.HORIZONTAL);
	
				// Width 0 with weight 1.0 splits the space left after margins equally. For
				// example, a 300 dp row minus the two 2 dp right margins leaves 296 dp, about 98.7
				// dp per cell.
				LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
				paramsLeft.setMargins(0, 0, Tools.dpToPx(2), 0);
	
				LinearLayout.LayoutParams paramsCenter = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
				paramsCenter.setMargins(0, 0, Tools.dpToPx(2), 0);
	
				LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
				paramsRight.setMargins(0, 0, 0, 0);
				
				CustomFontTextView mt_balance = new CustomFontTextView(context);
				mt_balance.setLayoutParams(paramsLeft);
				mt_balance.setGravity(Gravity.LEFT);
				mt_balance.setPadding(Tools.dpToPx(6), Tools.dpToPx(3), Tools.dpToPx(3), Tools.dpToPx(3));
				mt_balance.setTextColor(textColor);
				mt_balance.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
				mt_balance.setText(balance.name);
			
				CustomFontTextView mt_amount = new CustomFontTextView(context);
				mt_amount.setLayoutParams(paramsCenter);
				mt_amount.setGravity(Gravity.CENTER);
				mt_amount.setPadding(Tools.dpToPx(3), Tools.dpToPx(3), Tools.dpToPx(3), Tools.dpToPx(3));
				mt_amount.setTextColor(textColor);
				mt_amount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
				mt_amount.setText(balance.amount);
				
				CustomFontTextView mt_expDate = new CustomFontTextView(context);
				mt_expDate.setLayoutParams(paramsRight);
				mt_expDate.setGravity(Gravity.CENTER);
				mt_expDate.setPadding(Tools.dpToPx(3), Tools.dpToPx(3), Tools.dpToPx(3), Tools.dpToPx(3));
				mt_expDate.setTextColor(textColor);
				mt_expDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
				mt_expDate.setText(balance.expirationDate);
				
				balance_row.addView(mt_balance);
				balance_row.addView(mt_amount);
				balance_row.addView(mt_expDate);
				
				// Rows are appended below whatever mt_table_balances already holds, in the order
				// of balances.
				mt_table_balances.addView(balance_row);
			}
		}
	}
	  
	/**
	 * Hands callerSection to MiTelcelView.actionError first and then closes this dialog.
	 */
	private void goToBalanceQueryApp() {
		// Go to MiTelcel to open balance query
		MiTelcelView.actionError(callerSection);		
		dismiss();
	}

}
