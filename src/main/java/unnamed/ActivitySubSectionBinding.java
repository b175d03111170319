package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.activity_sub_section (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class ActivitySubSectionBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;
  public final TextView subSectionTitle;
  public final ImageView sectionTitleImage;
  public final LinearLayout contentLayout;
  public final TextView carouselTitle;
  public final TextView noCarouselItemsMessage;
  public final RecyclerView rvCarousel;
  public final TextView gridTitle;
  public final TextView gridFilter;
  public final TextView noGridItemsMessage;
  public final RecyclerView rvGrid;
  public final Button moreItemsButtonGrid;
  public final LinearLayout errorLayout;
  public final TextView errorMessage;
  public final ProgressBar loadingView;

  private ActivitySubSectionBinding(LinearLayout rootView, ImageView backButton, TextView subSectionTitle, ImageView sectionTitleImage, LinearLayout contentLayout, TextView carouselTitle, TextView noCarouselItemsMessage, RecyclerView rvCarousel, TextView gridTitle, TextView gridFilter, TextView noGridItemsMessage, RecyclerView rvGrid, Button moreItemsButtonGrid, LinearLayout errorLayout, TextView errorMessage, ProgressBar loadingView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.subSectionTitle = subSectionTitle;
    this.sectionTitleImage = sectionTitleImage;
    this.contentLayout = contentLayout;
    this.carouselTitle = carouselTitle;
    this.noCarouselItemsMessage = noCarouselItemsMessage;
    this.rvCarousel = rvCarousel;
    this.gridTitle = gridTitle;
    this.gridFilter = gridFilter;
    this.noGridItemsMessage = noGridItemsMessage;
    this.rvGrid = rvGrid;
    this.moreItemsButtonGrid = moreItemsButtonGrid;
    this.errorLayout = errorLayout;
    this.errorMessage = errorMessage;
    this.loadingView = loadingView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySubSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySubSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sub_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySubSectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.sub_section_title;
      TextView subSectionTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (subSectionTitle == null) {
        break missingId;
      }

      id = R.id.section_title_image;
      ImageView sectionTitleImage = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (sectionTitleImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.carousel_title;
      TextView carouselTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (carouselTitle == null) {
        break missingId;
      }

      id = R.id.no_carousel_items_message;
      TextView noCarouselItemsMessage = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (noCarouselItemsMessage == null) {
        break missingId;
      }

      id = R.id.rv_carousel;
      RecyclerView rvCarousel = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (rvCarousel == null) {
        break missingId;
      }

      id = R.id.grid_title;
      TextView gridTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (gridTitle == null) {
        break missingId;
      }

      id = R.id.grid_filter;
      TextView gridFilter = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (gridFilter == null) {
        break missingId;
      }

      id = R.id.no_grid_items_message;
      TextView noGridItemsMessage = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (noGridItemsMessage == null) {
        break missingId;
      }

      id = R.id.rv_grid;
      RecyclerView rvGrid = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (rvGrid == null) {
        break missingId;
      }

      id = R.id.more_items_button_grid;
      Button moreItemsButtonGrid = (Button) ViewLookup.findChildViewById(rootView, id);
      if (moreItemsButtonGrid == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new ActivitySubSectionBinding((LinearLayout) rootView, backButton, subSectionTitle, sectionTitleImage, contentLayout, carouselTitle, noCarouselItemsMessage, rvCarousel, gridTitle, gridFilter, noGridItemsMessage, rvGrid, moreItemsButtonGrid, errorLayout, errorMessage, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
