package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellero.contenedor.dataclassmodels.CarrucelItem;
import com.ellero.contenedor.dataclassmodels.ItemSize;

/**
 * Data binding of R.layout.tienda_linea_item (an online-store product card), in the form of the
 * app's generated bindings; CarrucelItemBinding binds it.
 */
public abstract class TiendaLineaBinding extends ViewDataBinding {
  public final TextView amigoKitView;

  public final RelativeLayout buttons;

  public final TextView buttonView;

  public final TextView capacidadView;

  public final TextView deliverTxt;

  public final ImageView colorImage;

  public final ImageView leftLabelImage;

  public final TextView modeloView;

  public final TextView from;

  public final LinearLayout bundleLayout;

  public final LinearLayout freeShippingLayout;

  public final TextView msiView;

  public final ImageView productImage;

  public final ImageView rightLabelImage;

  public final TextView nombreComercialView;

  public final TextView precioView;

  public final TextView promocionView;

  public final RelativeLayout relativeLayout2;

  public final LinearLayout storageContainer;

  public final TextView topLabelColorView;

  public final TextView topLabelView;

  protected CarrucelItem item;

  protected CarouselListener listener;

  protected ItemSize size;

  protected TiendaLineaBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView amigoKitView, RelativeLayout buttons, TextView buttonView, TextView capacidadView, TextView deliverTxt, ImageView colorImage, ImageView leftLabelImage, TextView modeloView, TextView from, LinearLayout bundleLayout, LinearLayout freeShippingLayout, TextView msiView, ImageView productImage, ImageView rightLabelImage, TextView nombreComercialView, TextView precioView, TextView promocionView, RelativeLayout relativeLayout2, LinearLayout storageContainer, TextView topLabelColorView, TextView topLabelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amigoKitView = amigoKitView;
    this.buttons = buttons;
    this.buttonView = buttonView;
    this.capacidadView = capacidadView;
    this.deliverTxt = deliverTxt;
    this.colorImage = colorImage;
    this.leftLabelImage = leftLabelImage;
    this.modeloView = modeloView;
    this.from = from;
    this.bundleLayout = bundleLayout;
    this.freeShippingLayout = freeShippingLayout;
    this.msiView = msiView;
    this.productImage = productImage;
    this.rightLabelImage = rightLabelImage;
    this.nombreComercialView = nombreComercialView;
    this.precioView = precioView;
    this.promocionView = promocionView;
    this.relativeLayout2 = relativeLayout2;
    this.storageContainer = storageContainer;
    this.topLabelColorView = topLabelColorView;
    this.topLabelView = topLabelView;
  }

  public static TiendaLineaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TiendaLineaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.draralor.contenedor.R.layout.tienda_linea_item, root, attachToRoot);
  }
}
