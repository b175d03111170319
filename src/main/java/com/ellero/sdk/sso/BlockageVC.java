/*
 * Shows the screen telling a user their phone number is temporarily blocked, and decides when to
 * show it. verifyBlockage, called by other screens, checks the attempt count in CookieManager.
 * Once the limit is reached, it records the block and opens this activity with the error code,
 * number, action and message in a "bundle" extra. onCreate reads these back and writes the
 * remaining block time into the reason text, and onBackPressed reports the failure to the SDK.
 */
package com.ellero.sdk.sso;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;
import com.ellero.sdk.sso.smsso.SMSsoListener;
import com.ellero.sdk.sso.smsso.SMSsoTheme;
import com.ellero.sdk.sso.ui.app.BaseActivity;
import com.ellero.sdk.sso.utils.DateUtils;
import com.ellero.sdk.sso.utils.Tools;

public final class BlockageVC extends BaseActivity {

    public static final String BLOCKAGE_ERROR_CODE = "codigoError";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String ERROR_MSG = "message";
    public static final String ACTION = "action";

    protected int errorCode;
    private String errorMessage;
    private String phoneNumber;
    private SMSsoAction actionPerforming;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	if (Tools.isTabletDevice(this)){
	    	if (SMSso.getTheme() == SMSsoTheme.Telcel){
	    		super.onCreate(savedInstanceState, R.layout.scr_blockage_tablet_mitelcel, true);
	    	} else {
	    		super.onCreate(savedInstanceState, R.layout.scr_blockage_tablet, true);	    		
	    	}
       	} else {
	    	if (SMSso.getTheme() == SMSsoTheme.Telcel){
	    		super.onCreate(savedInstanceState, R.layout.scr_blockage_mitelcel, true);
	    	} else {
	    		super.onCreate(savedInstanceState, R.layout.scr_blockage, true);	    		
	    	}
       	}
    	
		if (SMSso.getTheme() == SMSsoTheme.Telcel){
			TextView copyRight = (TextView) findViewById(R.id.copyRight);
			copyRight.setText("©"+ DateUtils.CurrentYearAsString()+ " " + getResources().getString(R.string.operator_name));
		}
		SMSsoListener listener = SMSso.getInstance().getActionListener();
		if (listener != null){
			listener.dismissWaitingMessageForAction(SMSsoAction.Login);
		}
    	LinearLayout titleBlockage = (LinearLayout) findViewById(R.id.titleBlockage);
    	
    	// getIdentifier returns 0 when the host app ships no drawable named banner_default; only
    	// when it exists does the banner replace the title.
    	int checkExistence = this.getResources().getIdentifier("banner_default", "drawable", this.getPackageName());
   	 	
   	 	if (checkExistence != 0){
   	 		ImageView bannerBlockage = (ImageView) findViewById(R.id.bannerBlockage);
   	 		bannerBlockage.setImageDrawable(this.getResources().getDrawable(checkExistence));
   	 		bannerBlockage.setVisibility(View.VISIBLE);
   	 		titleBlockage.setVisibility(View.GONE);
   	 	}
    	
		Bundle params = getIntent().getBundleExtra("bundle");
		if (params != null && params.containsKey(BLOCKAGE_ERROR_CODE)) {
			errorCode = params.getInt(BLOCKAGE_ERROR_CODE);
		} else {
			// -1 marks a missing code, and onBackPressed treats any negative code as one to
			// report.
			errorCode = -1;
		}
		if (params != null && params.containsKey(ACTION)) {
			String action_perf = params.getString(ACTION);
			if (action_perf != null) {
				// Only Login and ValidateSession are recognised; any other action string leaves
				// actionPerforming null, which turns off the back-press report.
				if (action_perf.equals(SMSsoAction.Login.toString())) {
					actionPerforming = SMSsoAction.Login;
				} else if (action_perf.equals(SMSsoAction.ValidateSession
						.toString())) {
					actionPerforming = SMSsoAction.ValidateSession;
				}
			}
		}
		if (params != null && params.containsKey(ERROR_MSG)) {
			errorMessage = params.getString(ERROR_MSG);
		}
		phoneNumber = (String) params.getString(PHONE_NUMBER);
		TextView tvReason =  (TextView) findViewById(R.id.tvReason);
		String reasonText = tvReason.getText().toString();
		
		CookieManager cm = SMSso.getInstance().getCookieManager(this);
		long remainingSeconds = cm.getRemainingBlockageTime(phoneNumber);
		// Splits the remaining seconds into whole minutes and leftover seconds, e.g. 125 becomes 2
		// minutos 5 segundos; exactly one minute uses the singular word, and under 60 only seconds
		// are shown.
		long remainingMinutes = remainingSeconds/60;
		int remaininMinutesAsInt = (int) remainingMinutes;
		remainingSeconds-= 60*remaininMinutesAsInt;
		if (remainingMinutes == 1) {
			reasonText = reasonText.replace("%s", remainingMinutes+" minuto "+remainingSeconds+" segundos.");			
		}
		else if (remainingMinutes >= 1) {
			reasonText = reasonText.replace("%s", remainingMinutes+" minutos "+remainingSeconds+" segundos.");
		}
		else {
			reasonText = reasonText.replace("%s", remainingSeconds+" segundos.");
		}
		tvReason.setText(reasonText);
    }
    
	protected static boolean verifyBlockage(final String userPhone,
			final Activity invokingActivity, final SMSsoAction performingAction,
			final int errorCode, final String errorMessage) {
		boolean blocked=false;
		CookieManager cm = CookieManager.getInstance(invokingActivity);
		// A maxAttempts of 0 or less turns blocking off. Once attempts reach the limit, the block
		// is stored before the screen is queued on the UI thread, and true is returned at once
		// without waiting for the screen to appear.
		if (cm.maxAttempts(userPhone) > 0) {
			if (cm.attemptsSoFar(userPhone) >= cm.maxAttempts(userPhone)) {
				cm.doInAppBlockage(userPhone);
				invokingActivity.runOnUiThread(new Runnable(){
					@Override
					public void run(){
						Bundle data = new Bundle();
						data.putInt(BLOCKAGE_ERROR_CODE, errorCode);
						data.putString(PHONE_NUMBER, userPhone);
						data.putString(ACTION, performingAction.toString());
						data.putString(ERROR_MSG, errorMessage);
						SMSso.showScreen(invokingActivity, BlockageVC.class,
								data);
					}
		    	});
				blocked=true;
				
			}
		}
		return blocked;
		
	}
    
	@Override
	public void onBackPressed() {
		
		// The failure is forwarded only when the screen was opened for a known action with a
		// message and a negative code, and that includes the -1 default.
		if (actionPerforming != null && errorMessage != null && errorCode < 0) {
			ActionResponse action_response = new ActionResponse(errorCode,
					errorMessage, false);
			SMSso.getInstance().processFromAction(actionPerforming,
					action_response, null);
		}
		super.onBackPressed();
	}
}
