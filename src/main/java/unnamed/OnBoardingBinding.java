package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.on_boarding (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class OnBoardingBinding {
  private final LinearLayout rootView;

  public final ViewPager2 vpOnBoarding;
  public final ImageView indicatorFirst;
  public final ImageView indicatorSecond;
  public final ImageView indicatorThird;
  public final Button btnNext;

  private OnBoardingBinding(LinearLayout rootView, ViewPager2 vpOnBoarding, ImageView indicatorFirst, ImageView indicatorSecond, ImageView indicatorThird, Button btnNext) {
    this.rootView = rootView;
    this.vpOnBoarding = vpOnBoarding;
    this.indicatorFirst = indicatorFirst;
    this.indicatorSecond = indicatorSecond;
    this.indicatorThird = indicatorThird;
    this.btnNext = btnNext;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static OnBoardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OnBoardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnBoardingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.vp_on_boarding;
      ViewPager2 vpOnBoarding = (ViewPager2) ViewLookup.findChildViewById(rootView, id);
      if (vpOnBoarding == null) {
        break missingId;
      }

      id = R.id.indicator_first;
      ImageView indicatorFirst = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (indicatorFirst == null) {
        break missingId;
      }

      id = R.id.indicator_second;
      ImageView indicatorSecond = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (indicatorSecond == null) {
        break missingId;
      }

      id = R.id.indicator_third;
      ImageView indicatorThird = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (indicatorThird == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = (Button) ViewLookup.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      return new OnBoardingBinding((LinearLayout) rootView, vpOnBoarding, indicatorFirst, indicatorSecond, indicatorThird, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
