package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellero.contenedor.dataclassmodels.CarrucelItem;
import com.ellero.contenedor.dataclassmodels.ItemSize;

/**
 * Data binding of R.layout.recommended_item (a carousel card: image, title, description and push mark),
 * in the form of the app's generated bindings (SubsectionRecyclerItemBinding).
 */
public abstract class RecommendedBinding extends ViewDataBinding {
  public final ImageView itemImage;

  public final TextView itemTitle;

  public final TextView itemDescription;

  public final TextView pushText;

  protected CarrucelItem mItem;

  protected CarouselListener mClickInterface;

  protected ItemSize mItemSize;

  protected RecommendedBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemDescription,
      ImageView itemImage, TextView itemTitle, TextView pushText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemDescription = itemDescription;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
    this.pushText = pushText;
  }

  public static RecommendedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecommendedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.draralor.contenedor.R.layout.recommended_item, root, attachToRoot);
  }
}
