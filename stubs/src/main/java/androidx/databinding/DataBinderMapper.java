/* STAND-IN: androidx.databinding.DataBinderMapper (runtime not served; see DataBindingUtil). */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of a view inflated from layoutId, or null if layoutId is no binding layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** The layout id of a root tag such as "layout/square_item_0", or 0. */
    public abstract int getLayoutId(String tag);
}
