package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ellero.contenedor.dataclassmodels.CarrucelItem;
import com.ellero.contenedor.dataclassmodels.ItemSize;

/**
 * Binds a CarrucelItem (variable 4), its click listener (3) and its size (2) to R.layout.square_item.
 */
public class SquareBindingImpl extends SquareBinding implements ClickCallback.Listener {
  /** Bits: 0x1 item, 0x2 listener, 0x4 size, 0x8 everything. */
  private long dirtyFlags = -1;

  private final LinearLayout rootLayout;

  private final View.OnClickListener clickListener;

  private static final SparseIntArray VIEW_ID_INDICES = null;

  public SquareBindingImpl(Object bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_ID_INDICES));
  }

  private SquareBindingImpl(Object bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2],
        (TextView) bindings[4]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.itemDescription.setTag(null);
    this.itemImage.setTag(null);
    this.itemTitle.setTag(null);
    this.pushText.setTag(null);
    setRootTag(root);
    this.clickListener = new ClickCallback(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 8;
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
    long flag;
    if (4 == variableId) {
      mItem = (CarrucelItem) variable;
      flag = 0x1L;
    } else if (3 == variableId) {
      mClickInterface = (CarouselListener) variable;
      flag = 0x2L;
    } else if (2 == variableId) {
      mItemSize = (ItemSize) variable;
      flag = 0x4L;
    } else {
      return false;
    }
    synchronized (this) {
      dirtyFlags |= flag;
    }
    requestRebind();
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final CarrucelItem item = mItem;
    final ItemSize size = mItemSize;
    if (size != null && (dirtyFlags & 0xcL) != 0) {
      CarrouselAdapter.setCardSize(this.rootLayout, size);
      CarrouselAdapter.setImageSize(this.itemImage, size);
    }
    if (item != null && (dirtyFlags & 0x9L) != 0) {
      CarrouselAdapter.loadImage(this.itemImage, item.getIdPush(), item.getUrlImage());
      this.itemTitle.setText(item.getTitle());
      this.itemDescription.setText(item.getDescription());
      CarrouselAdapter.setTextFromPushOrText(this.pushText, item);
      CarrouselAdapter.setViewBackground(this.rootLayout, item);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      this.rootLayout.setOnClickListener(this.clickListener);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    if (mClickInterface != null && mItem != null) {
      mClickInterface.onItemClic(mItem);
    }
  }
}
