package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.call_help (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class CallHelpBinding {
  private final LinearLayout rootView;

  public final TextView helpCallTitle;
  public final TextView helpCallMessage;
  public final Button helpCallBtn;

  private CallHelpBinding(LinearLayout rootView, TextView helpCallTitle, TextView helpCallMessage, Button helpCallBtn) {
    this.rootView = rootView;
    this.helpCallTitle = helpCallTitle;
    this.helpCallMessage = helpCallMessage;
    this.helpCallBtn = helpCallBtn;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CallHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CallHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CallHelpBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.help_call_title;
      TextView helpCallTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (helpCallTitle == null) {
        break missingId;
      }

      id = R.id.help_call_message;
      TextView helpCallMessage = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (helpCallMessage == null) {
        break missingId;
      }

      id = R.id.help_call_btn;
      Button helpCallBtn = (Button) ViewLookup.findChildViewById(rootView, id);
      if (helpCallBtn == null) {
        break missingId;
      }

      return new CallHelpBinding((LinearLayout) rootView, helpCallTitle, helpCallMessage, helpCallBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
