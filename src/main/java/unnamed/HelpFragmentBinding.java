package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.fragment_help (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class HelpFragmentBinding {
  private final LinearLayout rootView;

  public final LinearLayout botLayout;
  public final TextView botText;
  public final ImageView botButton;
  public final LinearLayout phoneLayout;
  public final TextView phoneText;
  public final ImageView phoneButton;
  public final LinearLayout mailLayout;
  public final TextView mailText;
  public final ImageView mailButton;
  public final LinearLayout cacsLayout;
  public final TextView cacsText;
  public final ImageView cacsButton;
  public final TextView notificationsText;
  public final ImageView notificationsButton;
  public final TextView termsText;
  public final ImageView termsButton;
  public final TextView privacyText;
  public final ImageView privacyButton;
  public final LinearLayout novedadesLayout;
  public final TextView novedadesText;
  public final ImageView novedadesButton;
  public final TextView versionText;
  public final LinearLayout versionButton;
  public final LinearLayout button1;
  public final ImageView button1Image;
  public final LinearLayout button2;
  public final ImageView button2Image;
  public final LinearLayout button3;
  public final ImageView button3Image;
  public final LinearLayout button4;
  public final ImageView button4Image;
  public final TextView copyrightText;
  public final LinearLayout developerLayout;
  public final TextView tokenText;
  public final TextView msisdnText;

  private HelpFragmentBinding(LinearLayout rootView, LinearLayout botLayout, TextView botText, ImageView botButton, LinearLayout phoneLayout, TextView phoneText, ImageView phoneButton, LinearLayout mailLayout, TextView mailText, ImageView mailButton, LinearLayout cacsLayout, TextView cacsText, ImageView cacsButton, TextView notificationsText, ImageView notificationsButton, TextView termsText, ImageView termsButton, TextView privacyText, ImageView privacyButton, LinearLayout novedadesLayout, TextView novedadesText, ImageView novedadesButton, TextView versionText, LinearLayout versionButton, LinearLayout button1, ImageView button1Image, LinearLayout button2, ImageView button2Image, LinearLayout button3, ImageView button3Image, LinearLayout button4, ImageView button4Image, TextView copyrightText, LinearLayout developerLayout, TextView tokenText, TextView msisdnText) {
    this.rootView = rootView;
    this.botLayout = botLayout;
    this.botText = botText;
    this.botButton = botButton;
    this.phoneLayout = phoneLayout;
    this.phoneText = phoneText;
    this.phoneButton = phoneButton;
    this.mailLayout = mailLayout;
    this.mailText = mailText;
    this.mailButton = mailButton;
    this.cacsLayout = cacsLayout;
    this.cacsText = cacsText;
    this.cacsButton = cacsButton;
    this.notificationsText = notificationsText;
    this.notificationsButton = notificationsButton;
    this.termsText = termsText;
    this.termsButton = termsButton;
    this.privacyText = privacyText;
    this.privacyButton = privacyButton;
    this.novedadesLayout = novedadesLayout;
    this.novedadesText = novedadesText;
    this.novedadesButton = novedadesButton;
    this.versionText = versionText;
    this.versionButton = versionButton;
    this.button1 = button1;
    this.button1Image = button1Image;
    this.button2 = button2;
    this.button2Image = button2Image;
    this.button3 = button3;
    this.button3Image = button3Image;
    this.button4 = button4;
    this.button4Image = button4Image;
    this.copyrightText = copyrightText;
    this.developerLayout = developerLayout;
    this.tokenText = tokenText;
    this.msisdnText = msisdnText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static HelpFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelpFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HelpFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bot_layout;
      LinearLayout botLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (botLayout == null) {
        break missingId;
      }

      id = R.id.bot_text;
      TextView botText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (botText == null) {
        break missingId;
      }

      id = R.id.bot_button;
      ImageView botButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (botButton == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      LinearLayout phoneLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.phone_button;
      ImageView phoneButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      id = R.id.mail_layout;
      LinearLayout mailLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (mailLayout == null) {
        break missingId;
      }

      id = R.id.mail_text;
      TextView mailText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (mailText == null) {
        break missingId;
      }

      id = R.id.mail_button;
      ImageView mailButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (mailButton == null) {
        break missingId;
      }

      id = R.id.cacs_layout;
      LinearLayout cacsLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (cacsLayout == null) {
        break missingId;
      }

      id = R.id.cacs_text;
      TextView cacsText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (cacsText == null) {
        break missingId;
      }

      id = R.id.cacs_button;
      ImageView cacsButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (cacsButton == null) {
        break missingId;
      }

      id = R.id.notifications_text;
      TextView notificationsText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (notificationsText == null) {
        break missingId;
      }

      id = R.id.notifications_button;
      ImageView notificationsButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.terms_button;
      ImageView termsButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.privacy_button;
      ImageView privacyButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.novedades_layout;
      LinearLayout novedadesLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (novedadesLayout == null) {
        break missingId;
      }

      id = R.id.novedades_text;
      TextView novedadesText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (novedadesText == null) {
        break missingId;
      }

      id = R.id.novedades_button;
      ImageView novedadesButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (novedadesButton == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.version_button;
      LinearLayout versionButton = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (versionButton == null) {
        break missingId;
      }

      id = R.id.button1;
      LinearLayout button1 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button1_image;
      ImageView button1Image = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (button1Image == null) {
        break missingId;
      }

      id = R.id.button2;
      LinearLayout button2 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button2_image;
      ImageView button2Image = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (button2Image == null) {
        break missingId;
      }

      id = R.id.button3;
      LinearLayout button3 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button3_image;
      ImageView button3Image = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (button3Image == null) {
        break missingId;
      }

      id = R.id.button4;
      LinearLayout button4 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button4_image;
      ImageView button4Image = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (button4Image == null) {
        break missingId;
      }

      id = R.id.copyright_text;
      TextView copyrightText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.developer_layout;
      LinearLayout developerLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (developerLayout == null) {
        break missingId;
      }

      id = R.id.token_text;
      TextView tokenText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (tokenText == null) {
        break missingId;
      }

      id = R.id.msisdn_text;
      TextView msisdnText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (msisdnText == null) {
        break missingId;
      }

      return new HelpFragmentBinding((LinearLayout) rootView, botLayout, botText, botButton, phoneLayout, phoneText, phoneButton, mailLayout, mailText, mailButton, cacsLayout, cacsText, cacsButton, notificationsText, notificationsButton, termsText, termsButton, privacyText, privacyButton, novedadesLayout, novedadesText, novedadesButton, versionText, versionButton, button1, button1Image, button2, button2Image, button3, button3Image, button4, button4Image, copyrightText, developerLayout, tokenText, msisdnText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
