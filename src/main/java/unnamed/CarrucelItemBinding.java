/*
 * Data binding for one carousel product card: it maps the card's 23 views, holds the item, size
 * and listener variables of the base binding, and pushes item fields into views through static
 * binding helpers. Setters mark bits in dirtyFlags and request a rebind; executeBindings later
 * reads and clears those bits under the instance lock and redraws only what they cover. Clicks on
 * the buttons layout reach onClick through a ClickCallback, which reads the listener and item at
 * click time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellero.contenedor.dataclassmodels.CarrucelItem;
import com.ellero.contenedor.dataclassmodels.ColorObject;
import com.ellero.contenedor.dataclassmodels.ItemSize;
import com.ellero.contenedor.dataclassmodels.LabelObject;
import com.ellero.contenedor.dataclassmodels.LabelPromo;
import com.ellero.contenedor.dataclassmodels.TiendaLineaItem;

public class CarrucelItemBinding extends TiendaLineaBinding implements ClickCallback.Listener {

    /**
     * Bits: 0x1 listener, 0x4 item, 0x8 full refresh; starts with all bits set, then the
     * constructor narrows it to 0x8 through invalidateAll.
     */
    private long dirtyFlags = -1;

    private final LinearLayout buttonsLayout;

    private final RelativeLayout rootLayout;

    private final View.OnClickListener clickListener;


    public CarrucelItemBinding(final DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 23 views into an array by index; VIEW_ID_INDICES places the five
        // views found by resource id at slots 18 to 22.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, VIEW_ID_INDICES));
    }

    private CarrucelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots map onto the base class's view fields in its constructor order; slots 0 and
        // 1, the root and the button row, are kept in this class.
        super(bindingComponent, root, 0
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[22]
                , (TextView) bindings[17]
                , (TextView) bindings[9]
                , (TextView) bindings[21]
                , (ImageView) bindings[7]
                , (ImageView) bindings[4]
                , (TextView) bindings[10]
                , (TextView) bindings[19]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[11]
                , (ImageView) bindings[6]
                , (ImageView) bindings[5]
                , (TextView) bindings[14]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (RelativeLayout) bindings[18]
                , (LinearLayout) bindings[20]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );

        this.modeloView.setTag(null);
        this.buttonView.setTag(null);
        this.nombreComercialView.setTag(null);
        this.colorImage.setTag(null);
        this.productImage.setTag(null);
        this.capacidadView.setTag(null);
        this.bundleLayout.setTag(null);
        this.freeShippingLayout.setTag(null);
        this.amigoKitView.setTag(null);
        this.rightLabelImage.setTag(null);
        this.leftLabelImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttonsLayout = (LinearLayout) bindings[1];
        this.buttonsLayout.setTag(null);
        this.msiView.setTag(null);
        this.precioView.setTag(null);
        this.promocionView.setTag(null);
        this.topLabelView.setTag(null);
        this.topLabelColorView.setTag(null);
        setRootTag(root);
        // Source id 1 is what onClick receives; onClick ignores it, as this is the only callback.
        this.clickListener = new ClickCallback(this, 1);
        // Sets flag 0x8 so the first executeBindings fills every view and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: earlier bits are dropped, which loses nothing since 0x8 alone
            // triggers every block of executeBindings.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit is set, including the listener bit that executeBindings itself
            // does not act on.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private static final SparseIntArray VIEW_ID_INDICES = new SparseIntArray();

    static {
        VIEW_ID_INDICES.put(com.draralor.contenedor.R.id.relativeLayout2, 18);
        VIEW_ID_INDICES.put(com.draralor.contenedor.R.id.from, 19);
        VIEW_ID_INDICES.put(com.draralor.contenedor.R.id.storageContainer, 20);
        VIEW_ID_INDICES.put(com.draralor.contenedor.R.id.deliver_txt, 21);
        VIEW_ID_INDICES.put(com.draralor.contenedor.R.id.buttons, 22);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids: 3 listener, 2 size, 4 item; any other id returns false so the caller knows
        // it was not handled.
        if (3 == variableId) {
            setListener((CarouselListener) variable);
        } else if (2 == variableId) {
            setSize((ItemSize) variable);
        } else if (4 == variableId) {
            setItem((CarrucelItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the size only: no dirty bit is set, no rebind is requested, and executeBindings does
     * not read it.
     */
    public void setSize(ItemSize Size) {
        this.size = Size;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setter running during the bind adds
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final CarrucelItem item = this.item;

        String modelo = null;
        ColorObject color = null;
        String colorCodigo = null;
        String nombreComercial = null;
        String urlImageItem = null;
        TiendaLineaItem tiendaLinea = null;
        String capacidadText = null;
        LabelObject etiquetaSuperior = null;
        String nombre = null;
        String idPush = null;
        String freeShipping = null;
        String insAmigoKit = null;
        String bundle = null;
        String izquierda = null;
        String derecha = null;
        String precioInicial = null;
        String msi = null;
        String promocionText = null;
        LabelPromo labelPromo = null;

        // 0xc covers the item bit and the full-refresh bit. Example: setItem gives 0x4, and 0x4 &
        // 0xc = 4, so fields are reread; setListener alone gives 0x1, and 0x1 & 0xc = 0, so
        // nothing here runs.
        if ((dirtyFlags & 0xcL) != 0) {

            // A null item leaves every local null, and those nulls are still passed to the view
            // helpers below.
            if (item != null) {
                // read item.tiendaLinea
                tiendaLinea = item.getTiendaLinea();
                urlImageItem = item.getUrlImage();
                idPush = item.getIdPush();
            }


            if (tiendaLinea != null) {
                // read tiendaLinea.modelo
                modelo = tiendaLinea.getModelo();
                // read tiendaLinea.etiquetaSuperior
                etiquetaSuperior = tiendaLinea.getEtiquetaSuperior();
                // read tiendaLinea.msi
                msi = tiendaLinea.getMsi();
                // read tiendaLinea.nombreComercial
                nombreComercial = tiendaLinea.getNombreComercial();
                // read tiendaLinea.capacidad
                capacidadText = tiendaLinea.getCapacidad();
                // read tiendaLinea.promocion
                promocionText = tiendaLinea.getPromocion();
                // read tiendaLinea.labelPromo
                labelPromo = tiendaLinea.getLabelPromo();
                // read tiendaLinea.color
                color = tiendaLinea.getColor();
                // read tiendaLinea.amigoKit
                insAmigoKit = tiendaLinea.getAmigoKit();
                // read tiendaLinea.precio
                precioInicial = tiendaLinea.getPrecio();
                // read tiendaLinea.freeShipping
                freeShipping = tiendaLinea.isFreeShipping();
                // read tiendaLinea.bundle
                bundle = tiendaLinea.getBundle();

            }

            // read tiendaLinea.etiquetaSuperior.nombre
            nombre = etiquetaSuperior != null ? etiquetaSuperior.getNombre() : null;


            // Both label image URLs come from labelPromo; without it the left and right label
            // images receive null.
            if (labelPromo != null) {
                // read tiendaLinea.labelPromo.izquierda
                izquierda = labelPromo.getIzquierda();
                derecha = labelPromo.getDerecha();
            }

            if (color != null) {
                // read tiendaLinea.color.codigo
                colorCodigo = color.getCodigo();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Views are written in one pass from the locals; the price view receives precioInicial
            // twice, for setPostBindVariations and for strikeThrough, and the two top-label views
            // each take the label name plus the whole tiendaLinea.
            ContenedorViewBindings.setPostBindVariations(this.modeloView, modelo);
            CarrouselAdapter.setButtonBg(this.buttonView, tiendaLinea);
            ContenedorViewBindings.setPostBindVariations(this.nombreComercialView, nombreComercial);
            CarrouselAdapter.setImageColor(this.colorImage, colorCodigo);
            CarrouselAdapter.loadImage(this.productImage, idPush, urlImageItem);
            ContenedorViewBindings.setPostBindVariations(this.capacidadView, capacidadText);
            CarrouselAdapter.visibleGone(this.bundleLayout, bundle);
            CarrouselAdapter.visibleGone(this.freeShippingLayout, freeShipping);
            ContenedorViewBindings.setPostBindVariations(this.amigoKitView, insAmigoKit);
            // Label images pass an empty string where the product image passes its push id.
            CarrouselAdapter.loadImage(this.rightLabelImage, "", derecha);
            CarrouselAdapter.loadImage(this.leftLabelImage, "", izquierda);
            ContenedorViewBindings.setPostBindVariations(this.msiView, msi);
            ContenedorViewBindings.setPostBindVariations(this.precioView, precioInicial);
            CarrouselAdapter.strikeThrough(this.precioView, precioInicial);
            ContenedorViewBindings.setPostBindVariations(this.promocionView, promocionText);
            ContenedorViewBindings.setPostBindVariations(this.topLabelView, nombre);
            CarrouselAdapter.showTopLabel(this.topLabelView, tiendaLinea);
            ContenedorViewBindings.setPostBindVariations(this.topLabelColorView, nombre);
            CarrouselAdapter.showTopLabel2(this.topLabelColorView, tiendaLinea);
        }
        // Only the full-refresh bit attaches the click listener, so item changes do not reattach
        // it; the listener object itself is read at click time in onClick.
        if ((dirtyFlags & 0x8L) != 0) {

            this.buttonsLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        // Item and listener are read from the fields when the click happens, so a new listener
        // takes effect without a rebind; a null listener makes the click do nothing.
        final CarrucelItem item = this.item;
        final CarouselListener listener = this.listener;
        // listener ref is null guard 1: true - notnull, false - isnull
        boolean listenerObjectNull = listener != null;
        if (listenerObjectNull) {
            listener.onItemClic(item);
        }
    }

          public void setListener(CarouselListener Listener) {
          this.listener = Listener;
          synchronized(this) {
          // Bit 0x1 marks the listener change; property id 3 matches the id setVariable uses.
          dirtyFlags |= 0x1L;
          }
          notifyPropertyChanged(3);
          super.requestRebind();
          }

          public void setItem(CarrucelItem Item) {
          this.item = Item;
          synchronized(this) {
          // Bit 0x4 makes the next executeBindings reread every item field; property id 4 matches
          // setVariable.
          dirtyFlags |= 0x4L;
          }
          notifyPropertyChanged(4);
          super.requestRebind();
          }

}
