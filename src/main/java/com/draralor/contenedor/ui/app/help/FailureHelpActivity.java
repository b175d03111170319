/*
 * Builds and sends a failure report. onCreate runs the help base setup, hides the e-mail field
 * when a device account address was found, and sets the shared service URL for the "failure" type.
 * The send button calls sendInfo, which checks connectivity, validates the form through
 * verifyData, fills the shared data and info tables and starts the base class's background upload.
 * A RESULT_OK from the confirmation screen closes this form too.
 */
package com.draralor.contenedor.ui.app.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.draralor.contenedor.R;
import com.draralor.contenedor.io.Server;
import com.draralor.contenedor.utils.ConectionStatus;

import java.text.DecimalFormat;

public class FailureHelpActivity extends HelpMainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the app theme
		setTheme(R.style.OlderAppTheme);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_failure_help);

		// Initialize action bar
		getActionBar().setTitle("");
		getActionBar().setLogo(R.drawable.reportar);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		mailLinearLayout = (LinearLayout) findViewById(R.id.failure_mail_layout);

		// show or hide e-mail field, depending if there's an e-mail account set in the device
		if (userEmail.compareTo("") == 0) {
			mailLinearLayout.setVisibility(View.VISIBLE);
		} else {
			mailLinearLayout.setVisibility(View.GONE);
		}

		commentType = "failure";
		// urlService is static, so it holds the URL of whichever form was created last; here it
		// ends in "/soporte/1.0.0/failure/mx/" followed by the package name.
		urlService = Server.protocol + "://" + Server.domain + ":" + Server.port + "/soporte/1.0.0/" + commentType
				+ "/" + countryId + "/" + appId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the confirmation screen started after a successful send; its RESULT_OK
		// is passed on so the caller also sees success.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Intent returnIntent = new Intent();
			setResult(RESULT_OK, returnIntent);
			finish();
		}
	}

	public void sendInfo(View view) {
		Context context = getApplicationContext();
		String tagViewString = (String) view.getTag();
		// The button tag must be a numeric string; the same tag later picks the confirmation title
		// in LongOperation.
		int tagView = Integer.parseInt(tagViewString);
		if (ConectionStatus.isOnline(context)) {
			if (verifyData(tagView)) {
				// The button stays disabled until LongOperation's onPostExecute enables it again,
				// so a second tap cannot start another upload meanwhile.
				view.setEnabled(false);
				// Send data
				dataHash.put("userMail", userEmail);
				dataHash.put("message", commentParam);

				// Put device data into hashtables
				infoHash.put("userAgent", userAgent);
				infoHash.put("versionCode", versioncode);
				infoHash.put("versionName", versionName);
				infoHash.put("soVersion", osVersion);
				infoHash.put("userId", userId);
				Log.i("sendInfo ", " userAgent : " + userAgent);
				new LongOperation().execute(view);

			} else {
				// errorMessage holds the text set by whichever check failed in verifyData.
				Toast toast = Toast.makeText(getApplicationContext(), this.errorMessage, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			Toast toast = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.no_se_tiene_conexi_n_a_internet_), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public boolean verifyData(int tagValue) {
		// verify that a category is chosen and the e-mail is valid, then verify the comment section, if so, than the
		// information is correct and return true
		String userComment;
		int radioButtonID;
		boolean tempReturn;

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.failureRadioGroup);
		EditText userCommentView = (EditText) findViewById(R.id.failure_help_comment);

		mailLinearLayout = (LinearLayout) findViewById(R.id.failure_mail_layout); // e-mail field
		EditText emailView = (EditText) findViewById(R.id.failure_mail); // e-mail input

		// get the selected category
		radioButtonID = radioGroup.getCheckedRadioButtonId();		
		
		// getCheckedRadioButtonId returns -1 when no category is checked.
		if (radioButtonID != -1){
			userComment = userCommentView.getText().toString();

			// The e-mail is only checked when the field is visible; a typed valid address then
			// replaces the account address in userEmail.
			if (mailLinearLayout.getVisibility() == View.VISIBLE) {
				String emailText = emailView.getText().toString();
	
				if (emailText.compareTo("") == 0) {
					errorMessage = "Escribe tu correo electr\u00f3nico.";
					return false;
				}
	
				if (!isEmailValid(emailText)) {
					errorMessage = "Escribe un correo electr\u00f3nico v\u00e1lido.";
					return false;
				} else
					this.userEmail = emailText;
			}
	
			View radioButton = radioGroup.findViewById(radioButtonID);
			// idx is the 1-based position of the checked button in the group, not its view id.
			int idx = radioGroup.indexOfChild(radioButton) +1;

		
			// Only tag 0 can pass: the fourth category needs a non-empty comment, any other
			// category passes even with an empty comment, and a non-zero tag always fails here.
			if( (tagValue == 0) && (idx == 4) && (userComment.compareTo("") != 0)){
				tempReturn = true;
			}
			else if((tagValue == 0) && (idx != 4)){
				tempReturn = true;
			}		
			else{
				this.errorMessage = "Detalla la falla.";
				tempReturn = false;
			}
			
			if(tempReturn){
				// The category becomes a two-digit code followed by a star and the comment; for
				// example the third category with comment "no abre" gives "C03*no abre", and an
				// empty comment gives "C03*".
				DecimalFormat formatter = new DecimalFormat("00");
				String formattedId = formatter.format(idx);
				this.commentParam = "C"+formattedId;
				this.commentParam += "*" + userComment;
			}
		}
		else
		{
			this.errorMessage = "Elije una categor\u00eda.";
			tempReturn = false;
		}
		
		return tempReturn;
	}
}
