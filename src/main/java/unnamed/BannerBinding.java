package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.banner (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class BannerBinding {
  private final FrameLayout rootView;

  public final ImageView bannerConfig;

  private BannerBinding(FrameLayout rootView, ImageView bannerConfig) {
    this.rootView = rootView;
    this.bannerConfig = bannerConfig;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static BannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BannerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.banner_config;
      ImageView bannerConfig = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (bannerConfig == null) {
        break missingId;
      }

      return new BannerBinding((FrameLayout) rootView, bannerConfig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
