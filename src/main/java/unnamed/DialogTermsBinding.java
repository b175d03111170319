package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.dialog_terms (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class DialogTermsBinding {
  private final LinearLayout rootView;

  public final TextView titleText;
  public final TextView bodyText;
  public final RecyclerView permissionsList;
  public final LinearLayout termsCheckLy;
  public final CheckBox termsCheckBox;
  public final TextView termsLinkText;
  public final LinearLayout politicsCheckLy;
  public final CheckBox politicsCheckBox;
  public final TextView politicsLinkText;
  public final Button acceptButton;
  public final Button cancelButton;

  private DialogTermsBinding(LinearLayout rootView, TextView titleText, TextView bodyText, RecyclerView permissionsList, LinearLayout termsCheckLy, CheckBox termsCheckBox, TextView termsLinkText, LinearLayout politicsCheckLy, CheckBox politicsCheckBox, TextView politicsLinkText, Button acceptButton, Button cancelButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.permissionsList = permissionsList;
    this.termsCheckLy = termsCheckLy;
    this.termsCheckBox = termsCheckBox;
    this.termsLinkText = termsLinkText;
    this.politicsCheckLy = politicsCheckLy;
    this.politicsCheckBox = politicsCheckBox;
    this.politicsLinkText = politicsLinkText;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogTermsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogTermsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogTermsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.permissions_list;
      RecyclerView permissionsList = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (permissionsList == null) {
        break missingId;
      }

      id = R.id.terms_check_ly;
      LinearLayout termsCheckLy = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (termsCheckLy == null) {
        break missingId;
      }

      id = R.id.terms_check_box;
      CheckBox termsCheckBox = (CheckBox) ViewLookup.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.terms_link_text;
      TextView termsLinkText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (termsLinkText == null) {
        break missingId;
      }

      id = R.id.politics_check_ly;
      LinearLayout politicsCheckLy = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (politicsCheckLy == null) {
        break missingId;
      }

      id = R.id.politics_check_box;
      CheckBox politicsCheckBox = (CheckBox) ViewLookup.findChildViewById(rootView, id);
      if (politicsCheckBox == null) {
        break missingId;
      }

      id = R.id.politics_link_text;
      TextView politicsLinkText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (politicsLinkText == null) {
        break missingId;
      }

      id = R.id.accept_button;
      Button acceptButton = (Button) ViewLookup.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = (Button) ViewLookup.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new DialogTermsBinding((LinearLayout) rootView, titleText, bodyText, permissionsList, termsCheckLy, termsCheckBox, termsLinkText, politicsCheckLy, politicsCheckBox, politicsLinkText, acceptButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
