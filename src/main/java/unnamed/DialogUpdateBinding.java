package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.dialog_update (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class DialogUpdateBinding {
  private final LinearLayout rootView;

  public final TextView titleText;
  public final TextView messageText;
  public final Button acceptButton;
  public final Button laterButton;

  private DialogUpdateBinding(LinearLayout rootView, TextView titleText, TextView messageText, Button acceptButton, Button laterButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.acceptButton = acceptButton;
    this.laterButton = laterButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogUpdateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogUpdateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.accept_button;
      Button acceptButton = (Button) ViewLookup.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.later_button;
      Button laterButton = (Button) ViewLookup.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      return new DialogUpdateBinding((LinearLayout) rootView, titleText, messageText, acceptButton, laterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
