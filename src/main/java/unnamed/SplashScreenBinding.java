package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.splash_screen (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class SplashScreenBinding {
  private final RelativeLayout rootView;

  public final ImageView splashDefaultImage;
  public final ImageView splashDinamicImage;

  private SplashScreenBinding(RelativeLayout rootView, ImageView splashDefaultImage, ImageView splashDinamicImage) {
    this.rootView = rootView;
    this.splashDefaultImage = splashDefaultImage;
    this.splashDinamicImage = splashDinamicImage;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SplashScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SplashScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SplashScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.splash_default_image;
      ImageView splashDefaultImage = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (splashDefaultImage == null) {
        break missingId;
      }

      id = R.id.splash_dinamic_image;
      ImageView splashDinamicImage = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (splashDinamicImage == null) {
        break missingId;
      }

      return new SplashScreenBinding((RelativeLayout) rootView, splashDefaultImage, splashDinamicImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
