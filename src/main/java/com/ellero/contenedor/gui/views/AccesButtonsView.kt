package com.ellero.contenedor.gui.views

import unnamed.RegistryStatsSender
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.AccessButtonsObject
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.gui.fragments.BottomSheetFragment
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import unnamed.AccesButtonsBinding
import unnamed.GsonHelper
import unnamed.ImageLoader
import unnamed.ImpressionCollector

/**
 * Vista en plano para los botones de acceso rapido
 */
class AccesButtonsView(context: Context?,
                       private val position: Int,
                       private val statItem: StatisticItem,
                       private val accesButtons: ArrayList<AccessButtonsObject>,
                       private val collectImpressionsInterface: ImpressionCollector) : LinearLayout(context)
{

    private val TAG: String =  AccesButtonsView::class.java.simpleName

    /**
     * ViewBinding para la vista
     */
    var binding: AccesButtonsBinding = AccesButtonsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Lista de botones validos
     */
    private val validButtons: ArrayList<AccessButtonsObject> = ArrayList()

    init {
        // This runs after binding and validButtons are initialised, because Kotlin runs property
        // initialisers and init blocks in declaration order. Moving this block above either
        // property would make onCrate see it as null.
        onCrate()
    }

    /**
     * Construcion de botones, asigamos vista y listener
     * @param button Data con el boton
     * @param vg layout padre del botton
     * @param iv Image view, contiene el icon
     * @param tvText TextView con el texto del boton
     */
    private fun buildButton(button: AccessButtonsObject, vg: LinearLayout, iv: ImageView, tvText: TextView)
    {
        // Only slots that receive a button are made visible here. Slots past listSize keep the
        // visibility the layout inflates with.
        vg.visibility = View.VISIBLE
        tvText.text = button.text
        tvText.contentDescription = button.text + " " + Tools.typeContentDescription(button.redirectType)
        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.background_access_button_up, null)
        // button.color must be a string Color.parseColor accepts, such as "#RRGGBB". Otherwise it
        // throws and the view constructor fails.
        Tools.setColorFilter(drawable, Color.parseColor(button.color), true)
        iv.background = drawable
        setIcon(iv, button.icon)
        vg.setOnClickListener {
            onButtonClick(button)
        }
    }

    /**
     * Click de cada boton
     * @param button Data con la infomracion del boton click
     */
    private fun onButtonClick(button: AccessButtonsObject){
        LogUtils.LOGV(TAG, "openWebView - onButtonClick ${button.redirectType}")
        //Enviar registro de la acción
        RegistryStatsSender().sendRegistryAction(button)
        // "more" opens the sheet with every valid button and no title. "subButtons" opens it with
        // the button's own children, titled with its text.
        if(button.redirectType == "more"){
            showBottomSheetDialogFragment(this.validButtons, "")
            //BOtón de ver todo
        }else if(button.redirectType == "subButtons"){
            showBottomSheetDialogFragment(button.childButtons, button.text)
        }else{
            //Cualquier otra acción
            Tools.onRedirectClicButton(button.redirectType, button.urlRedirect, button.text, button.appPackage)
        }
        //Enviar registro interactivo
        val json = GsonHelper().create().toJson(button)
        val newButton  = GsonHelper().create().fromJson(json, AccessButtonsObject::class.java)
        newButton.text = statItem.adobeSubCategoryName
        // Falls back to an empty section name when the origin maps to no tab.
        newButton.adobeSectionName = AdobeAnalytics.getTabSectionById(statItem.origin) ?: ""
        AdobeAnalytics.getInstance()?.sendTrackAction(newButton)
    }

    /**
     * Creación de la vista, se construyen los botones recibidos y se llama a saveMapImpressions
     */
    private fun onCrate(){
        val listAccessImps = ArrayList<BaseStatisticItem>()
        var create4Button = false
        for(currentButton in accesButtons)
        {
            //validar button de adelanta megas
            if(currentButton.redirectType == "adelantaMegas") {
                // The !! throws if there is no delegate when the view is built, so the delegate
                // must exist by then.
                if (AppDelegate.getInstance()?.notificationEnabled!!){
                    LogUtils.LOGV(TAG, "Botón valido para Adelanta megas")
                    validButtons.add(currentButton)
                }
            }
            //Validar si el boton de portabilidad es valido
            else if(currentButton.redirectType == "portabilidad"){
                // The portability button is kept only when the operator check fails.
                if(!Tools.isValidOperator(AppDelegate.getInstance()!!))
                {
                    LogUtils.LOGV(TAG, "Botón valido para Portabilidad")
                    validButtons.add(currentButton)
                }
            } else{
                validButtons.add(currentButton)
            }
        }
        var listSize = validButtons.size
        if(validButtons.size > 4){
            listSize = 4 // Limitar a 4 botones, el último se reemplaza por ver todo
            create4Button = true // Variable para construir el botón de ver todo
        }

        LogUtils.LOGV(TAG, "list size sheet paretnt ${validButtons.size}")
        LogUtils.LOGV(TAG, "list size sheet ${listSize}")
        for(i in 0 until listSize)
        {
            val currentButton = validButtons[i]
            // These objects are mutated in place and are the same instances held in accesButtons.
            // Buttons past index 3 are never enriched here, even though "more" passes them to the
            // sheet.
            currentButton.origin = statItem.origin
            currentButton.idSection = statItem.idSection
            // Positions are 1-based: slot index 0 is element 1.
            currentButton.elementPosition = i + 1
            currentButton.adobeElementType = "Mosaico"
            currentButton.adobeElementAction = "interaction"
            currentButton.adobeSubCategoryName = currentButton.text
            currentButton.adobeElementUbication = statItem.adobeElementUbication
            when (currentButton.redirectType) {
                "adelantaMegas" -> {
                    currentButton.idAction = "58"
                }
                "portabilidad" -> {
                    currentButton.idAction = "63"
                }
                else -> {
                    currentButton.idAction = "51"
                }
            }
            listAccessImps.add(currentButton)
            LogUtils.LOGV(TAG, "list size sheet ${currentButton.text}")
            when(i){
                0 -> {
                    buildButton(currentButton, binding.button1Ly, binding.button1Image, binding.button1Txt)
                }
                1 -> {
                    buildButton(currentButton, binding.button2Ly, binding.button2Image, binding.button2Txt)
                }
                2 -> {
                    buildButton(currentButton, binding.button3Ly, binding.button3Image, binding.button3Txt)
                }
                3 -> {
                    if (!create4Button) {
                        buildButton(currentButton, binding.button4Ly, binding.button4Image, binding.button4Txt)
                    }else{
                        val more = AccessButtonsObject()
                        // The "more" icon is a marker for setIcon, not a URL, and "more" as
                        // redirectType routes the click to the sheet.
                        more.icon = "more"
                        more.text = "Ver todo"
                        more.origin = statItem.origin
                        more.idSection = statItem.idSection
                        more.idAction = "51"
                        // The synthetic button takes the position of the button it replaces.
                        more.position = currentButton.position
                        more.urlRedirect = ""
                        more.redirectType = "more"
                        more.adobeSubCategoryName = more.text
                        buildButton(more, binding.button4Ly, binding.button4Image, binding.button4Txt)
                        //Remover ultimo boton que no se muestra
                        listAccessImps.remove(currentButton)
                    }
                }
            }
        }
        //Guardar registro de impresion
        collectImpressionsInterface.saveMapImpressions(position, listAccessImps)
    }

    /**
     * Carga de icono en una vista
     * @param iconImageView Vista para los iconos de cada boton
     * @param iconUrl Url con el icono del boton
     */
    private fun setIcon(iconImageView: ImageView, iconUrl: String?){
        // "more" selects a bundled drawable instead of a remote load.
        if(iconUrl == "more"){
            iconImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_access_btn_more, null))
        }else {
            // default_ideas is passed to the loader as its placeholder drawable.
            ImageLoader().load(iconUrl, iconImageView, R.drawable.default_ideas)
        }
    }

    /**
     * Mostrar sheet
     * @param childButtons Lista con botones recividos en el json
     * @param title Titulo para el header del sheet
     */
    private fun showBottomSheetDialogFragment(childButtons: java.util.ArrayList<AccessButtonsObject>?, title: String?) {
        // The cast requires the view's context to be a FragmentActivity; any other context throws
        // ClassCastException.
        val fm = (context as FragmentActivity).supportFragmentManager
        // The sheet gets this view's position, statItem and impression callback.
        val bottomSheetDialogFragment: BottomSheetFragment = BottomSheetFragment.newInstance(position, childButtons ?: arrayListOf(), statItem, title ?: "", collectImpressionsInterface)
        bottomSheetDialogFragment.show(fm, bottomSheetDialogFragment.tag)
    }


}
