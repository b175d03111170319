package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The binding of R.layout.subsection_recycler_item: its views only (SubsectionAdapter fills them),
 * in the form of CarrucelItemBinding.
 */
public class SubsectionRecyclerItemBindingImpl extends SubsectionRecyclerItemBinding {
  private long dirtyFlags = -1;

  private final LinearLayout rootLayout;

  private static final SparseIntArray VIEW_ID_INDICES = null;

  public SubsectionRecyclerItemBindingImpl(Object bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, VIEW_ID_INDICES));
  }

  private SubsectionRecyclerItemBindingImpl(Object bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[3]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[5]
        , (RelativeLayout) bindings[6]
        , (Button) bindings[7]
        , (RecyclerView) bindings[8]
        , (ImageView) bindings[9]
        , (RelativeLayout) bindings[10]
        , (TextView) bindings[11]
        , (RelativeLayout) bindings[12]
        , (TextView) bindings[13]
        , (Button) bindings[14]
        , (RecyclerView) bindings[15]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.topLayout.setTag(null);
    this.iconImage.setTag(null);
    this.iconLayout.setTag(null);
    this.titleText.setTag(null);
    this.bottomLayout.setTag(null);
    this.footerLayout.setTag(null);
    this.actionButton.setTag(null);
    this.itemRecycler.setTag(null);
    this.thumbnailImage.setTag(null);
    this.emptyLayout.setTag(null);
    this.subtitleText.setTag(null);
    this.carrucelEmptyView.setTag(null);
    this.subsectionGridFilter.setTag(null);
    this.subsectionMoreItemsButtonGrid.setTag(null);
    this.subsectionRvChild.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
