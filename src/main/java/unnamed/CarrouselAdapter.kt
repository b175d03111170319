/*
 * Adapter for a RecyclerView carousel that picks the item layout from the itemType string and
 * binds each CarrucelItem into it through data binding. When a holder is inflated,
 * onCreateViewHolder also sets the padding fields, and onBindViewHolder later applies them to the
 * first and last positions. Each bind passes the item, the listener and the ItemSize into the
 * layout and runs the bindings at once, so the companion's binding adapters run during bind. Those
 * static adapters turn item fields into view state: visibility, image loading, colours parsed from
 * strings, strike-through and sizes.
 */
package unnamed

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.GsonBuilder
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.ColorSpecificationsNode
import com.ellero.contenedor.dataclassmodels.ItemSize
import com.ellero.contenedor.dataclassmodels.TiendaLineaItem
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.push.PushUtils
import com.ellero.contenedor.utils.CarrucelUtils
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R

class CarrouselAdapter(itemType: String, itemSize: ItemSize, clickInterface: CarouselListener?) :
    RecyclerView.Adapter<CarrouselAdapter.BindingViewHolder>() {
    private val itemType: String
    private var itemSize: ItemSize
    private var clickInterface: CarouselListener?
    private var items: ArrayList<CarrucelItem> = ArrayList<CarrucelItem>()
    /**
     * The four padding values start at zero and are set only in onCreateViewHolder;
     * "recommendedView" and unknown types leave all of them at zero, while "squareView" and
     * "horizontalView" set only the left value.
     */
    private var leftPadding: Int = 0
    private var bottomPadding: Int = 0
    private var topPadding: Int = 0
    private var rightPadding: Int = 0
    private val TAG: String = CarrouselAdapter::class.java.simpleName


    init {
        this.itemType = itemType
        this.itemSize = itemSize
        this.clickInterface = clickInterface
    }
    fun getItems(): ArrayList<CarrucelItem> {
        return items
    }

    /**
     * Only the list reference is swapped here; the caller has to call a notify method so the
     * RecyclerView sees the new contents.
     */
    fun setItems(data: ArrayList<CarrucelItem>) {
        this.items = data
    }

    /**
     * Padding is set only on the first and last positions, and for the last one the left and right
     * values trade places in the call. For "tiendaLineaView" the first item gets 10, 4, 5, 12 and
     * the last gets 5, 4, 10, 12. In a one-item list position 0 is also lastIndex, but only the
     * first branch runs.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        if (position == 0) {
            CarrucelUtils.Companion.setItemPadding(
                holder.itemView,
                leftPadding,
                topPadding,
                rightPadding,
                bottomPadding
            )
        } else if (position == items.lastIndex) {
            CarrucelUtils.Companion.setItemPadding(
                holder.itemView,
                rightPadding,
                topPadding,
                leftPadding,
                bottomPadding
            )
        }
        val item: CarrucelItem = getItems().get(position)
        holder.bind(item)
    }

    /**
     * Because every position is its own view type, a holder is created for each position and is
     * not reused for other positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * This runs before the first bind of a holder, so the padding fields are already set when
     * onBindViewHolder reads them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding
        when (itemType) {
            "squareView" -> {
                leftPadding = 5
                binding = SquareBinding.inflate(inflater)
                LogUtils.LOGV(TAG, "binding itemType else $itemType")
            }
            "horizontalView" -> {
                leftPadding = 5
                binding = HorizontalBinding.inflate(inflater)
                LogUtils.LOGV(TAG, "binding itemType promotions")
            }
            "recommendedView" -> {
                binding = RecommendedBinding.inflate(inflater)
                LogUtils.LOGV(TAG, "binding itemType recommendedView")
            }
            "tiendaLineaView" -> {
                topPadding = 4
                rightPadding = 5
                leftPadding = 10
                bottomPadding = 12
                binding = TiendaLineaBinding.inflate(inflater)
                LogUtils.LOGV(TAG, "binding itemType tiendaLinea")
            }
            else -> {
                binding = SquareBinding.inflate(inflater)
                LogUtils.LOGV(TAG, "binding itemType else $itemType")
            }
        }

        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return getItems().size
    }

    inner class BindingViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: CarrucelItem) {
            // A positionSmart of -1 skips the callback; any other value goes to the listener with
            // the root view before the bindings are set.
            if (data.positionSmart != -1) {
                clickInterface?.onRegistrySmart(data.positionSmart, binding.root)
            }
            // binding variable ids of the item, the click interface and the item size
            binding.setVariable(4, data)
            binding.setVariable(3, clickInterface)
            binding.setVariable(2, itemSize)
            // Executing the bindings now, not on the next frame, gives the view its values before
            // the RecyclerView measures it.
            binding.executePendingBindings()
        }
    }

    companion object {
        @JvmStatic
        @BindingAdapter("strikeThrough")
        fun strikeThrough(textView: TextView, text: String) {
            // An empty string leaves the flags as they are; any other text ORs the strike-through
            // bit in and keeps the existing paint flags.
            if ("" == text) return
            textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        @JvmStatic
        @BindingAdapter("srcCompat")
        fun loadImage(itemImage: ImageView, idPush: String, urlImage: String) {
            // An empty URL hides the image. A non-empty idPush loads it with no third argument;
            // otherwise R.drawable.default_ideas is passed as well.
            if ("" != urlImage) {
                if ("" != idPush) {
                    ImageLoader().load(urlImage, itemImage)
                } else {
                    ImageLoader().load(urlImage, itemImage, R.drawable.default_ideas)
                }
            } else {
                itemImage.visibility = GONE
            }
        }

        @JvmStatic
        @BindingAdapter("setViewBackground")
        fun setViewBackground(view: View, itemCarrucel: CarrucelItem) {
            // With an empty idPush the view is left as it is; it is not hidden.
            if ("" != itemCarrucel.idPush) {
                view.visibility = VISIBLE
                PushUtils.Companion.changeViewBackground(view, itemCarrucel)
            }
        }

        @JvmStatic
        @BindingAdapter("android:backgroundTint")
        fun setButtonBg(button: TextView, tiendaItem: TiendaLineaItem) {
            val userPreferences = UserPreferences()

            // The colours come from a JSON string in preferences. An empty value falls back to a
            // default-constructed ColorSpecificationsNode, whose primaryButtons then style the
            // TextView.
            val itemColorsStr: String? =
                userPreferences.preferences
                    .getString("color_specifications_node_key", "")

            var colorSpecificationsNode = ColorSpecificationsNode()
            if (!itemColorsStr.equals("")) {
                colorSpecificationsNode = GsonBuilder().create()
                    .fromJson(itemColorsStr, ColorSpecificationsNode::class.java) as ColorSpecificationsNode
            }
            Tools.setTextViewColors(button, colorSpecificationsNode.primaryButtons)
        }

        @JvmStatic
        @BindingAdapter("setImageColor")
        fun setImageColor(imageView: ImageView, color: String) {
            try {
                if (color.length > 0) {
                    LogUtils.LOGV("setImageColor", "color.isNotEmpty() $color")

                    // The filter is cleared before parseColor runs, so an unparsable colour string
                    // throws inside the try and leaves the image with no filter. The exception is
                    // only logged.
                    imageView.clearColorFilter()
                    imageView.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
                }
            } catch (e: Exception) {
                LogUtils.LOGV("setImageColor", "Exception ${e.message} ******** $color")
            }
        }


        @JvmStatic
        @BindingAdapter("setCardSize")
        fun setCardSize(view: View, itemsize: ItemSize) {
            // A new base ViewGroup.LayoutParams replaces the old one, so fields from the parent's
            // own LayoutParams subclass, such as margins, are not kept.
            view.layoutParams =
                ViewGroup.LayoutParams(Tools.getViewSize(itemsize.cardWidth), Tools.getViewSize(itemsize.cardHeight))
        }

        @JvmStatic
        @BindingAdapter("setImageSize")
        fun setImageSize(view: View, itemsize: ItemSize) {
            // The view's existing layoutParams are changed in place, so they must already be set;
            // requestLayout makes the new size take effect.
            view.layoutParams.width = Tools.getViewSize(itemsize.imageWidth)
            view.layoutParams.height = Tools.getViewSize(itemsize.imageHeight)
            view.requestLayout()
        }

        @JvmStatic
        @BindingAdapter("visibleGone")
        fun visibleGone(linearLayout: LinearLayout, isGif: String) {
            // parseBoolean is true only for "true", in any letter case, so values such as "1" or
            // "yes" hide the layout. Nothing here makes it visible again.
            if (!java.lang.Boolean.parseBoolean(isGif)) {
                linearLayout.visibility = GONE
            }
        }

        @JvmStatic
        @BindingAdapter("setTextFromPushOrText")
        fun setTextFromPushOrText(textView: TextView, itemCarrucel: CarrucelItem) {
            if ("" != itemCarrucel.idPush) {
                textView.visibility = VISIBLE
                PushUtils.Companion.changeView(textView, itemCarrucel)
            } else {
                textView.visibility = GONE
            }
        }

        @JvmStatic
        @BindingAdapter("showTopLabel")
        fun showTopLabel(textView: TextView, tiendaItem: TiendaLineaItem) {
            // An empty nombre makes the label INVISIBLE, so it keeps its space. Otherwise the text
            // is set and codigo is parsed as the background colour, with black text when codigo is
            // empty. A parse failure is logged and the text stays.
            if ("" != tiendaItem.etiquetaSuperior.nombre) {
                textView.text = tiendaItem.etiquetaSuperior.nombre
                try {
                    if (tiendaItem.etiquetaSuperior.codigo.length > 0) {
                        Tools.setBackgroundColor(textView, Color.parseColor(tiendaItem.etiquetaSuperior.codigo))
                    } else {
                        textView.setTextColor(Color.parseColor("#000000"))
                    }
                } catch (e: Exception) {
                    LogUtils.LOGV(
                        "showTopLabel",
                        "Exception ${e.message} ******** $tiendaItem" + ".etiquetaSuperior.codigo"
                    )
                }
            } else {
                textView.visibility = INVISIBLE
            }
        }

        @JvmStatic
        @BindingAdapter("showTopLabel2")
        fun showTopLabel2(textView: TextView, tiendaItem: TiendaLineaItem) {
            if ("" != tiendaItem.etiquetaSuperior.nombre) {
                textView.text = tiendaItem.etiquetaSuperior.nombre
                try {
                    if (tiendaItem.etiquetaSuperior.codigo.length > 0) {
                        // This matches showTopLabel except that codigo colours the text instead of
                        // the background.
                        textView.setTextColor(Color.parseColor(tiendaItem.etiquetaSuperior.codigo))
                    } else {
                        textView.setTextColor(Color.parseColor("#000000"))
                    }
                } catch (e: Exception) {
                    LogUtils.LOGV(
                        "showTopLabel2",
                        "Exception ${e.message} ******** $tiendaItem" + ".etiquetaSuperior.codigo"
                    )
                }
            } else {
                textView.visibility = INVISIBLE
            }
        }

        @JvmStatic
        @BindingAdapter("showVnotEstTag")
        fun showVnotEstTag(textView: TextView, labelText: String) {
            // The label is matched by substring and the view by its tag. "est" shows only views
            // tagged "vl1" and "ppe" shows only those tagged "vl2". For example, a label "test" on
            // a view tagged "vl2" fails both checks and becomes GONE.
            if (labelText.contains("est") && textView.tag == "vl1") {
                textView.visibility = View.VISIBLE
            } else if (labelText.contains("ppe") && textView.tag == "vl2") {
                textView.visibility = VISIBLE
            } else {
                textView.visibility = GONE
            }
        }
    }

}
