package androidx.databinding;

import android.view.View;

import com.draralor.contenedor.R;

import unnamed.CarrucelItemBinding;
import unnamed.HorizontalBindingImpl;
import unnamed.RecommendedBindingImpl;
import unnamed.SquareBindingImpl;
import unnamed.SubsectionRecyclerItemBindingImpl;

/**
 * What the Android build generates for the app's data-binding layouts: the binding class of each
 * layout, found by its id or by its root's "layout/..._0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.square_item) {
      return new SquareBindingImpl(component, view);
    } else if (layoutId == R.layout.horizontal_item) {
      return new HorizontalBindingImpl(component, view);
    } else if (layoutId == R.layout.recommended_item) {
      return new RecommendedBindingImpl(component, view);
    } else if (layoutId == R.layout.tienda_linea_item) {
      return new CarrucelItemBinding(component, view);
    } else if (layoutId == R.layout.subsection_recycler_item) {
      return new SubsectionRecyclerItemBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    switch (tag == null ? "" : tag) {
      case "layout/square_item_0":
        return R.layout.square_item;
      case "layout/horizontal_item_0":
        return R.layout.horizontal_item;
      case "layout/recommended_item_0":
        return R.layout.recommended_item;
      case "layout/tienda_linea_item_0":
        return R.layout.tienda_linea_item;
      case "layout/subsection_recycler_item_0":
        return R.layout.subsection_recycler_item;
      default:
        return 0;
    }
  }
}
