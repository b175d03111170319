package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.acces_buttons (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class AccesButtonsBinding {
  private final LinearLayout rootView;

  public final LinearLayout button1Ly;
  public final ImageView button1Image;
  public final TextView button1Txt;
  public final LinearLayout button2Ly;
  public final ImageView button2Image;
  public final TextView button2Txt;
  public final LinearLayout button3Ly;
  public final ImageView button3Image;
  public final TextView button3Txt;
  public final LinearLayout button4Ly;
  public final ImageView button4Image;
  public final TextView button4Txt;

  private AccesButtonsBinding(LinearLayout rootView, LinearLayout button1Ly, ImageView button1Image, TextView button1Txt, LinearLayout button2Ly, ImageView button2Image, TextView button2Txt, LinearLayout button3Ly, ImageView button3Image, TextView button3Txt, LinearLayout button4Ly, ImageView button4Image, TextView button4Txt) {
    this.rootView = rootView;
    this.button1Ly = button1Ly;
    this.button1Image = button1Image;
    this.button1Txt = button1Txt;
    this.button2Ly = button2Ly;
    this.button2Image = button2Image;
    this.button2Txt = button2Txt;
    this.button3Ly = button3Ly;
    this.button3Image = button3Image;
    this.button3Txt = button3Txt;
    this.button4Ly = button4Ly;
    this.button4Image = button4Image;
    this.button4Txt = button4Txt;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AccesButtonsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AccesButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.acces_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccesButtonsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button1_ly;
      LinearLayout button1Ly = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (button1Ly == null) {
        break missingId;
      }

      id = R.id.button1_image;
      ImageView button1Image = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (button1Image == null) {
        break missingId;
      }

      id = R.id.button1_txt;
      TextView button1Txt = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (button1Txt == null) {
        break missingId;
      }

      id = R.id.button2_ly;
      LinearLayout button2Ly = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (button2Ly == null) {
        break missingId;
      }

      id = R.id.button2_image;
      ImageView button2Image = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (button2Image == null) {
        break missingId;
      }

      id = R.id.button2_txt;
      TextView button2Txt = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (button2Txt == null) {
        break missingId;
      }

      id = R.id.button3_ly;
      LinearLayout button3Ly = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (button3Ly == null) {
        break missingId;
      }

      id = R.id.button3_image;
      ImageView button3Image = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (button3Image == null) {
        break missingId;
      }

      id = R.id.button3_txt;
      TextView button3Txt = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (button3Txt == null) {
        break missingId;
      }

      id = R.id.button4_ly;
      LinearLayout button4Ly = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (button4Ly == null) {
        break missingId;
      }

      id = R.id.button4_image;
      ImageView button4Image = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (button4Image == null) {
        break missingId;
      }

      id = R.id.button4_txt;
      TextView button4Txt = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (button4Txt == null) {
        break missingId;
      }

      return new AccesButtonsBinding((LinearLayout) rootView, button1Ly, button1Image, button1Txt, button2Ly, button2Image, button2Txt, button3Ly, button3Image, button3Txt, button4Ly, button4Image, button4Txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
