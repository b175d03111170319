package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.mail_contact (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class MailContactBinding {
  private final LinearLayout rootView;

  public final Toolbar mailToolbar;
  public final TextView mailTitle;
  public final TextView mailParagraph;
  public final EditText mailEmailInput;
  public final Spinner mailCommentTypeSpinner;
  public final EditText mailCommentInput;
  public final Button mailSendButton;

  private MailContactBinding(LinearLayout rootView, Toolbar mailToolbar, TextView mailTitle, TextView mailParagraph, EditText mailEmailInput, Spinner mailCommentTypeSpinner, EditText mailCommentInput, Button mailSendButton) {
    this.rootView = rootView;
    this.mailToolbar = mailToolbar;
    this.mailTitle = mailTitle;
    this.mailParagraph = mailParagraph;
    this.mailEmailInput = mailEmailInput;
    this.mailCommentTypeSpinner = mailCommentTypeSpinner;
    this.mailCommentInput = mailCommentInput;
    this.mailSendButton = mailSendButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MailContactBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MailContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mail_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MailContactBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mail_toolbar;
      Toolbar mailToolbar = (Toolbar) ViewLookup.findChildViewById(rootView, id);
      if (mailToolbar == null) {
        break missingId;
      }

      id = R.id.mail_title;
      TextView mailTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (mailTitle == null) {
        break missingId;
      }

      id = R.id.mail_paragraph;
      TextView mailParagraph = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (mailParagraph == null) {
        break missingId;
      }

      id = R.id.mail_email_input;
      EditText mailEmailInput = (EditText) ViewLookup.findChildViewById(rootView, id);
      if (mailEmailInput == null) {
        break missingId;
      }

      id = R.id.mail_comment_type_spinner;
      Spinner mailCommentTypeSpinner = (Spinner) ViewLookup.findChildViewById(rootView, id);
      if (mailCommentTypeSpinner == null) {
        break missingId;
      }

      id = R.id.mail_comment_input;
      EditText mailCommentInput = (EditText) ViewLookup.findChildViewById(rootView, id);
      if (mailCommentInput == null) {
        break missingId;
      }

      id = R.id.mail_send_button;
      Button mailSendButton = (Button) ViewLookup.findChildViewById(rootView, id);
      if (mailSendButton == null) {
        break missingId;
      }

      return new MailContactBinding((LinearLayout) rootView, mailToolbar, mailTitle, mailParagraph, mailEmailInput, mailCommentTypeSpinner, mailCommentInput, mailSendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
