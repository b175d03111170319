/*
 * Sends a suggestion. onCreate runs the help base setup, shows the e-mail field only when no
 * device account address was found and sets the shared service URL for the "improvement" type.
 * sendInfo checks connectivity, validates the form through verifyData, fills the static tables and
 * starts LongOperation; the button stays disabled until the upload ends. A RESULT_OK from the
 * confirmation screen closes this form as well.
 */
package com.draralor.contenedor.ui.app.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.draralor.contenedor.R;
import com.draralor.contenedor.io.Server;
import com.draralor.contenedor.utils.ConectionStatus;

public class SuggestionHelpActivity extends HelpMainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the app theme
		setTheme(R.style.OlderAppTheme);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion_help);

		// Initialize action bar
		getActionBar().setTitle("");
		getActionBar().setLogo(R.drawable.sugerencia);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		mailLinearLayout = (LinearLayout) findViewById(R.id.suggestion_mail_layout);

		// show or hide e-mail field, depending if there's an e-mail account set in the device
		if (userEmail.compareTo("") == 0) {
			mailLinearLayout.setVisibility(View.VISIBLE);
		} else {
			mailLinearLayout.setVisibility(View.GONE);
		}

		commentType = "improvement";
		// urlService is static; this replaces any URL set by another form, here ending in
		// "/soporte/1.0.0/improvement/mx/" plus the package name.
		urlService = Server.protocol + "://" + Server.domain + ":" + Server.port + "/soporte/1.0.0/" + commentType
				+ "/" + countryId + "/" + appId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK under request code 1, the confirmation screen, closes this form and
		// passes success to its caller.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Intent returnIntent = new Intent();
			setResult(RESULT_OK, returnIntent);
			finish();
		}
	}

	public void sendInfo(View view) {
		Context context = getApplicationContext();
		String tagViewString = (String) view.getTag();
		// The tag must parse as an integer; verifyData ignores it, but LongOperation uses it to
		// pick the confirmation title.
		int tagView = Integer.parseInt(tagViewString);
		if (ConectionStatus.isOnline(context)) {
			if (verifyData(tagView)) {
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
				new LongOperation().execute(view);
			} else {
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
		// verify if the e-mail is validated, if so, than verify if the comment section is not empty, if so, than the
		// information is correct and return true
		String userComment;

		EditText userCommentView = (EditText) findViewById(R.id.suggestion_help_comment);

		mailLinearLayout = (LinearLayout) findViewById(R.id.suggestion_mail_layout); // e-mail field
		EditText emailView = (EditText) findViewById(R.id.suggestion_mail); // e-mail input

		// get text from the suggestion view
		userComment = userCommentView.getText().toString();

		// A visible field means no account address was found, so a typed, valid address is
		// required and stored in userEmail.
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
		// Unlike the failure form, the message is the raw comment with no category code; an empty
		// comment fails.
		if (userComment.compareTo("") != 0) {
			this.commentParam = userComment;
			return true;
		} else {
			errorMessage = "Escribe un comentario.";
			return false;
		}
	}
}
