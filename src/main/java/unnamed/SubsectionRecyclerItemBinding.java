/*
 * Data-binding class for the subsection_recycler_item layout. It holds final references to fifteen
 * views of one list item, such as header, icon, title, subtitle, footer button, nested
 * RecyclerViews and empty-state views, so code using the binding can reach them directly. The
 * constructor stores the views in the order a subclass passes them. The static inflate methods
 * build the layout through ViewDataBinding and cast the result to this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SubsectionRecyclerItemBinding extends ViewDataBinding {
  public final LinearLayout topLayout;

  public final ImageView iconImage;

  public final RelativeLayout iconLayout;

  public final TextView titleText;

  public final LinearLayout bottomLayout;

  public final RelativeLayout footerLayout;

  public final Button actionButton;

  public final RecyclerView itemRecycler;

  public final ImageView thumbnailImage;

  public final RelativeLayout emptyLayout;

  public final TextView subtitleText;

  public final RelativeLayout carrucelEmptyView;

  public final TextView subsectionGridFilter;

  public final Button subsectionMoreItemsButtonGrid;

  public final RecyclerView subsectionRvChild;

  /**
   * Arguments after _localFieldCount must arrive in field order. Several views share a type, such
   * as the two LinearLayouts or the two RecyclerViews, so reordering them would compile and
   * silently swap those views.
   */
  protected SubsectionRecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout topLayout, ImageView iconImage, RelativeLayout iconLayout, TextView titleText,
      LinearLayout bottomLayout, RelativeLayout footerLayout, Button actionButton,
      RecyclerView itemRecycler, ImageView thumbnailImage, RelativeLayout emptyLayout,
      TextView subtitleText, RelativeLayout carrucelEmptyView, TextView subsectionGridFilter,
      Button subsectionMoreItemsButtonGrid, RecyclerView subsectionRvChild) {
    // The binding component, root view and count of observed local fields go to ViewDataBinding
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.iconImage = iconImage;
    this.iconLayout = iconLayout;
    this.titleText = titleText;
    this.bottomLayout = bottomLayout;
    this.footerLayout = footerLayout;
    this.actionButton = actionButton;
    this.itemRecycler = itemRecycler;
    this.thumbnailImage = thumbnailImage;
    this.emptyLayout = emptyLayout;
    this.subtitleText = subtitleText;
    this.carrucelEmptyView = carrucelEmptyView;
    this.subsectionGridFilter = subsectionGridFilter;
    this.subsectionMoreItemsButtonGrid = subsectionMoreItemsButtonGrid;
    this.subsectionRvChild = subsectionRvChild;
  }

  /**
   * Overload taking an explicit binding component. The cast assumes the object inflateInternal
   * returns for this layout is this class or a subclass. With attachToRoot true, the item view is
   * added to root.
   */
  @Deprecated
  public static SubsectionRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (SubsectionRecyclerItemBinding) ViewDataBinding.inflateInternal(inflater,
        com.draralor.contenedor.R.layout.subsection_recycler_item, root, attachToRoot, component);
  }

  /**
   * Uses the app-wide default component from DataBindingUtil, which is null when none has been
   * set.
   */
  public static SubsectionRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

}
