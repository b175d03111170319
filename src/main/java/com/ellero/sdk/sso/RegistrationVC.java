/*
 * Shows a sign-up form for a phone number passed in by the launching intent, checks the name, last
 * name and email fields, and submits them as network operation 3 through the SMSso singleton.
 * Before submitting, the email domain is compared with a resource list of known misspelled
 * domains, and a corrected address is offered that the user can tap to copy into the field. The
 * anonymous NetworkOperationHandler receives the outcome: on success it stores the entered data in
 * the cookie manager and reports a Register result, and on failure it either reports the error or,
 * for operation 11, resends the data as operation 3. Each path that closes the screen calls
 * processFromAction with SMSsoAction.Register just before finish.
 */
package com.ellero.sdk.sso;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ellero.sdk.sso.io.NetworkOperationHandler;
import com.ellero.sdk.sso.io.ServerResponse;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;
import com.ellero.sdk.sso.smsso.SMSsoTheme;
import com.ellero.sdk.sso.statistics.Events;
import com.ellero.sdk.sso.ui.app.BaseActivity;
import com.ellero.sdk.sso.utils.AlertUtils;
import com.ellero.sdk.sso.utils.DateUtils;
import com.ellero.sdk.sso.utils.Tools;
import com.wbtech.ums.UmsAgent;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Back presses are ignored, so the activity closes only through a dialog button or the cancel
 * handler go_to_ini.
 */
public final class RegistrationVC extends BaseActivity {

	private TextView phoneNumber;
	/**
	 * Keys looked up in the Bundle passed under the "bundle" intent extra; onCreate reads the
	 * number and the incomplete-registration flag.
	 */
	public static final String NUMBER_PARAMETER					  = "number";
	public static final String PASSWORD_PARAMETER				  = "password";
	public static final String INCOMPLETE_PARAMETER 			  = "incomplete_registration";
	
	private EditText nameField;
	private EditText lastnameField;
	private EditText emailField;
	
	private TextView suggestText;
	private TextView suggestEmail;
	private String suggest;
	
	private TextView incompleteRegistration_tv;
	
	private CheckBox wantInfo;
	private CheckBox notWantInfo;
	private LinearLayout registration_linearLayout_toHide;
	private LinearLayout alternative_layout;
	private Button buttonDoRegistration;
	private String userPhone;
	private String userName;
	private String userLastName;
	private String userEmail;
	/**
	 * Kept as a field so the operation 11 fallback can put it into its request table.
	 */
	private String t_or_f;
	
	/**
	 * Parallel arrays loaded in onCreate: entry i of wrong_emails is replaced by entry i of
	 * corrected_emails, so both resources must keep the same order and length.
	 */
	private String[] wrong_emails;
	private String[] corrected_emails;
	/**
	 * Stored as fields because the alert's click listener reads them later, after this callback
	 * has returned.
	 */
	private int errorCode;
	private String errorMessage; 
	
	/**
	 * Shared by both operations; the currentOperation argument picks which branch each callback
	 * takes.
	 */
	private NetworkOperationHandler networkOperationHandler = new NetworkOperationHandler(this) {
		
		
		@Override
		public void dismissWaitingMessageForOperation(int currentOperation) {
			super.dismissWaitingMessageForOperation(currentOperation);
		}
		
		
		@Override
		public void showWaitingMessageForOperation(int currentOperation) {
			// Operations 3 and 11 show the same waiting text; any other operation shows none.
			if(currentOperation==11)
				showWaitingMessage("Actualizando datos");
			else if (currentOperation==3)
				showWaitingMessage("Actualizando datos");
		}



		@Override
		public void processNetworkResponse(Object result, int currentOperation) {
			// Only logs an analytics event; the user-facing outcome is handled by the message and
			// error callbacks.
			if(currentOperation==3){
				UmsAgent.onEvent(RegistrationVC.this, Events.registry_mis_ok.toString());
			}else if(currentOperation==11){
				UmsAgent.onEvent(RegistrationVC.this, Events.registry_cas_ok.toString());
			}

		}

		
		@Override
		public void receivedResponseWithMessageForOperation(final String message,final int currentOperation) {

			// The entered values are saved before the dialog appears, so they persist even though
			// the user must still press accept.
			SMSso.getInstance().getCookieManager(RegistrationVC.this).saveName(userName);
			SMSso.getInstance().getCookieManager(RegistrationVC.this).saveLastName(userLastName);
			SMSso.getInstance().getCookieManager(RegistrationVC.this).saveMail(userEmail);
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RegistrationVC.this);

					alertDialogBuilder.setTitle(R.string.app_name);
					alertDialogBuilder
							.setMessage(message)
							.setPositiveButton(R.string.action_accept,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									ActionResponse action_response;
									// The success result carries the phone and password already
									// held by the cookie manager, not values entered on this
									// screen.
									action_response = new ActionResponse(0,SMSso.getInstance().getCookieManager(RegistrationVC.this).getPhone(),SMSso.getInstance().getCookieManager(RegistrationVC.this).getSsoPass(), message, true);
									SMSso.getInstance().processFromAction(SMSsoAction.Register, action_response);
									finish();
								}
							});
							// Not cancelable, so the only way out is the accept button, which
							// reports the result and finishes.
							alertDialogBuilder.setCancelable(false);
							alertDialogBuilder.show();

					} 
			});
			
		}
		@Override
		public void processErroedResponseForOperation(ServerResponse response,
				final int currentOperation) {
			
			errorCode = response.getMessageCode();
			errorMessage = response.getMessageText();
			// An empty or null server text is replaced by a fixed fallback message, so the alert
			// never shows a blank message.
			if(response.getMessageText()!=null && response.getMessageText().length()>0)
				errorMessage = response.getMessageText();
			else
				errorMessage = "Por el momento el servicio no está disponible, intenta más tarde. Gracias."; 
			
			if(currentOperation == 3){
				AlertUtils.showOkAlert(RegistrationVC.this, R.string.alert_title_attention, errorMessage, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// For codes of -1000 or lower the alert just closes and the user stays on
						// the form to try again.
						if(errorCode > -1000)
						{
							ActionResponse action_response;
							action_response = new ActionResponse(errorCode,errorMessage,false);
							SMSso.getInstance().processFromAction(SMSsoAction.Register,action_response);
				        	finish();				
						}
						
					}
				});
			}			 
			else if(currentOperation==11){
				// Codes above -1000 other than -1, with a message other than the
				// service-unavailable string, are shown to the user; every other failure of
				// operation 11 falls through to a retry as operation 3.
				if(errorCode != -1 && errorCode > -1000 && !errorMessage.equals(getResources().getString(R.string.alert_message_serviceNotAvailable))){
					AlertUtils.showOkAlert(RegistrationVC.this, R.string.alert_title_attention, errorMessage, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(errorCode > -1000)
							{
								ActionResponse action_response;
								action_response = new ActionResponse(errorCode,errorMessage,false);
								SMSso.getInstance().processFromAction(SMSsoAction.Register,action_response);
					        	finish();				
							}
							
						}
					});
				}
				else{
					// Rebuilds the same request as doRegistration from the values captured at
					// submit time.
					Hashtable<String,Object> parameterTable = new Hashtable<String,Object>();
					parameterTable.put("USER_PHONE", userPhone);
					parameterTable.put("nombre", userName);
					parameterTable.put("apellidos", userLastName);
					parameterTable.put("correo", userEmail);
					parameterTable.put("envmail", t_or_f);
					parameterTable.put("origenRegistro", "AND");
					
					SMSso.getInstance().doNetworkOperation(3, parameterTable, networkOperationHandler);
				}
				// Logged for every operation 11 failure, whether the error was shown or the
				// request was resent.
				UmsAgent.onEvent(RegistrationVC.this, Events.registry3_cas_fail.toString());
				
			}
		}
		
	};	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Picks one of four layouts from two checks, tablet or phone and the configured theme.
		if(Tools.isTabletDevice(this))
		{
			if (SMSso.getTheme() == SMSsoTheme.Telcel)
				super.onCreate(savedInstanceState,R.layout.scr_registration_tablet_mitelcel, true);
			else	
				super.onCreate(savedInstanceState,R.layout.scr_registration_tablet, true);
		}
		else
		{
			if (SMSso.getTheme() == SMSsoTheme.Telcel)
				super.onCreate(savedInstanceState,R.layout.scr_registration_mitelcel, true);
			else
				super.onCreate(savedInstanceState,R.layout.scr_registration, true);
		}
		
		if (SMSso.getTheme() == SMSsoTheme.Telcel)
		{
			TextView copyRight = (TextView) findViewById(R.id.copyRight);
			copyRight.setText("©"+DateUtils.CurrentYearAsString()+" "+ getResources().getString(R.string.operator_name));
		}
		LinearLayout titleRegister = (LinearLayout) findViewById(R.id.titleRegister);
		// getIdentifier returns 0 when no drawable named banner_default exists; only when it does
		// is the banner shown in place of the title layout.
		int  checkExistence  =  getResources().getIdentifier("banner_default", "drawable", getPackageName());
		if (checkExistence != 0)
		{
			ImageView bannerRegister = (ImageView) findViewById(R.id.bannerRegister);
			bannerRegister.setImageDrawable(getResources().getDrawable(checkExistence));
			bannerRegister.setVisibility(View.VISIBLE);
			titleRegister.setVisibility(View.GONE);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// The intent must carry this bundle; its number and incomplete flag are read below.
		final Bundle data = getIntent().getBundleExtra("bundle");
		
		phoneNumber = (TextView)findViewById(R.id.registration_textview_number);
		suggestText = (TextView)findViewById(R.id.suggestText);
		suggestEmail = (TextView)findViewById(R.id.suggestEmail);
		incompleteRegistration_tv = (TextView)findViewById(R.id.text_incomplete_registration);
		nameField = (EditText) findViewById(R.id.registration_edittext_name);
		lastnameField = (EditText) findViewById(R.id.registration_edittext_lastname);
		emailField = (EditText) findViewById(R.id.registration_edittext_email);
		wantInfo = (CheckBox) findViewById(R.id.registration_checkbox_want_info);
		notWantInfo = (CheckBox) findViewById(R.id.registration_checkbox_not_want_info);
		registration_linearLayout_toHide = (LinearLayout) findViewById(R.id.registration_linearLayout_toHide);
		alternative_layout = (LinearLayout) findViewById(R.id.alternative_layout);
		buttonDoRegistration = (Button) findViewById(R.id.button_do_registration);
		
		wrong_emails = getResources().getStringArray(R.array.wrong_emails);
		corrected_emails = getResources().getStringArray(R.array.corrected_emails);
		
		phoneNumber.setText(data.getString(NUMBER_PARAMETER));
		boolean incomplete = data.getBoolean(INCOMPLETE_PARAMETER);
		
		// For an incomplete registration the notice and alternative layout appear and the register
		// button is hidden, though the keyboard's done action still submits.
		if(incomplete){
			incompleteRegistration_tv.setVisibility(View.VISIBLE);
			alternative_layout.setVisibility(View.VISIBLE);
			buttonDoRegistration.setVisibility(View.GONE);
		}
		suggestEmail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Copies the suggested address into the field and hides the hint only while the
				// suggestion is visible.
				if(suggestEmail.getVisibility()==View.VISIBLE){
					emailField.setText(suggest);
					suggestText.setVisibility(View.GONE);
					suggestEmail.setVisibility(View.GONE);
				}
			}
		});
		
		View activityRootView =  findViewById(R.id.registration_mainLayout);
		setVisibilityToViewWithKeyboardChange(activityRootView, registration_linearLayout_toHide); 
		
		emailField.setOnEditorActionListener(new OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId,
	                KeyEvent event) {
	            // Returns false so the editor's default handling of the action still runs after
	            // submitting.
	            if (actionId == EditorInfo.IME_ACTION_DONE) 
	            {
	            	doRegistration();
	            }
	            return false;
	            
	        }
	    });
		UmsAgent.postClientData(this);
		
		// These two listeners keep the boxes mutually exclusive: checking one clears the other,
		// while both may be left unchecked.
		wantInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox checkbox = (CheckBox) v;
				if(checkbox.isChecked() && notWantInfo.isChecked())
					notWantInfo.setChecked(false);
			}
		});
		
		notWantInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox checkbox = (CheckBox) v;
				if(checkbox.isChecked() && wantInfo.isChecked())
					wantInfo.setChecked(false);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UmsAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UmsAgent.onPause(this);
	}
	@Override
	public void onBackPressed() {
		//do nothing
	}
	
	/**
	 * Has the View-parameter signature Android requires for a handler named in a layout's onClick
	 * attribute.
	 */
	public void do_registration(View view) {
		doRegistration();
	}
	
	public void doRegistration() {
		
		String emailAddress = emailField.getText().toString();
		boolean matches = false;
		
		// Checks run in order and the first failure shows its message and stops; the domain check
		// runs only for a well-formed address.
		if(nameField.getText().length()<1)
			showErrorMessage(R.string.alert_message_missing_name);
		else if(lastnameField.getText().length()<1)
			showErrorMessage(R.string.alert_message_missing_last_name);
		else if(emailField.getText().length()<1)
			showErrorMessage(R.string.alert_message_missing_email);
		else if(isEmailValid(emailField.getText().toString())==false)
			showErrorMessage(R.string.alert_message_email_error);
		
		else
		{
			// Comienza flujo
			String shortDomain = extract(emailAddress);
			// Safe to split at '@' here because isEmailValid has already required exactly one.
			String textResult = emailAddress.substring(0, emailAddress.indexOf('@'));
			// The domain part keeps its leading '@', so entries in wrong_emails must include it to
			// match.
			String fullDomain = emailAddress.substring(emailAddress.indexOf('@'));
			for (int i=0;i<wrong_emails.length;i++) 
		    {
		        if(fullDomain.equals(wrong_emails[i]))
		        {
		        	// If the local part has a rejected character, only the corrected domain is
		        	// suggested; for local part abc it would be abc followed by the corrected
		        	// domain.
		        	if(charsOK(textResult))
		        		suggest = textResult + corrected_emails[i];
		        	else 
		        		suggest = corrected_emails[i];
		        	// The loop does not stop at a match, so if several entries match, the last one
		        	// sets the suggestion.
		        	matches = true;
		        }
		    }
			if(matches)
			{
				showErrorMessage(R.string.alert_message_email_error);
				suggestText.setText("Correo no válido, quizás quiso decir:");
				suggestEmail.setText(suggest);
				suggestText.setVisibility(View.VISIBLE);
				suggestEmail.setVisibility(View.VISIBLE);
			}				
			else
			{
				suggestText.setVisibility(View.GONE);
				suggestEmail.setVisibility(View.GONE);
				userPhone = phoneNumber.getText().toString();
				userName = nameField.getText().toString();
				userLastName = lastnameField.getText().toString();
				userEmail = emailField.getText().toString();
				// 1 when only the want-info box is checked, 0 when only the other is, and 4 when
				// neither is checked.
				int t_or_f = 4;
				//enviar email
				if(wantInfo.isChecked()&&!notWantInfo.isChecked())
					t_or_f = 1;
				else if(!wantInfo.isChecked()&&notWantInfo.isChecked())
					t_or_f = 0;
					Hashtable<String,Object> parameterTable = new Hashtable<String,Object>();
					parameterTable.put("USER_PHONE", userPhone);
					parameterTable.put("nombre", userName);
					parameterTable.put("apellidos", userLastName);
					parameterTable.put("correo", userEmail);
					parameterTable.put("envmail", t_or_f);
					parameterTable.put("origenRegistro", "AND");
					SMSso.getInstance().doNetworkOperation(3, parameterTable, networkOperationHandler);
			}
		}						
	} 
	
	public void go_to_ini(View view) {
		ActionResponse action_response;
		// Reports cancellation with the fixed code -10101 and a fixed message before closing.
		action_response = new ActionResponse(-10101, "El usuario ha cancelado el registro", false);
		SMSso.getInstance().processFromAction(SMSsoAction.Register,action_response);
		finish();
	}
	
	private boolean isEmailValid(String email) {
		   boolean isValid = false;

		   // Requires a local part of word characters, dots or hyphens, one or more domain labels
		   // each ending in a dot, and a final label of 2 to 4 letters, so a five-letter last
		   // label fails.
		   String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		   CharSequence inputStr = email;

		   Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		   Matcher matcher = pattern.matcher(inputStr);
		   if (matcher.matches()) {
			   isValid = true;
		   }
		   return isValid;
		}
	private boolean charsOK(String s){
		boolean result = false;
		// Returns false as soon as the string contains any one of these accented letters or
		// symbols.
		String charactersIdontWant = "^àáâãäåçèéêëìíîïðòóôõöùúûüýÿ!&{}¿?<>~\\()";
		char[] chars = charactersIdontWant.toCharArray();

		for(char c : chars){
		    if(s.indexOf(c) != -1){
		    	return result;
		    }
		}
		result = true;
		return result;
	}
	// Returns the tokens after each '@', comma separated
	private String extract(String originalStr){
	    // With one '@', as validated input has, the text after it is returned; a@b gives b.
	    String newStr = "";
	    StringTokenizer st = new StringTokenizer(originalStr,"@");
	    while(st.hasMoreTokens()) {
	        st.nextToken();
	        newStr += st.nextToken();
	        if(st.hasMoreTokens())
	            newStr += ",";
	    }
	    return newStr;
	}
}
