/*
 * A bottom-sheet dialog that shows access buttons in rows of at most three. newInstance packs the
 * position, title, statistic item, impression collector and button list into the arguments Bundle.
 * onCreate reads them back under the same keys. After the view is inflated, initView adds one or
 * two AccesButtonsView rows to the sheet layout. The sheet dismisses itself whenever it pauses.
 */
package com.ellero.contenedor.gui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.AccessButtonsObject
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.gui.views.AccesButtonsView
import com.draralor.contenedor.R
import unnamed.ImpressionCollector

class BottomSheetFragment : BottomSheetDialogFragment() {

    private var fragmentView: View? = null
    /**
     * These lateinit fields are set only in onCreate when arguments exist; initView reading them
     * without that throws.
     */
    private lateinit var buttons: ArrayList<AccessButtonsObject>
    private var position = 0
    private lateinit var statItem: StatisticItem
    private lateinit var sheetTitle: String
    private var sheetLayout: LinearLayout? = null
    private var sheetTitleTxt: TextView? = null
    private lateinit var collectImpressionsInterface: ImpressionCollector

    companion object {

        @JvmStatic
        fun newInstance(
            position: Int,
            buttons: ArrayList<AccessButtonsObject>,
            statItem: StatisticItem,
            sheetTitle: String,
            collectImpressionsInterface: ImpressionCollector
        ): BottomSheetFragment {
            val fragment = BottomSheetFragment()
            val args = Bundle()
            args.putInt("position", position)
            args.putString("sheetTitle", sheetTitle)
            args.putParcelable("statisticsObject", statItem)
            args.putSerializable("interfaceObject", collectImpressionsInterface)
            args.putParcelableArrayList("buttonsObject", buttons)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttach(AppDelegate.getInstance()!!)
        // Replaces the collector from the arguments; the cast throws if the child fragment does
        // not implement ImpressionCollector.
        collectImpressionsInterface = childFragment as ImpressionCollector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        arguments?.let {
            // Each !! throws if newInstance was bypassed and the key is missing.
            this.buttons = it.getParcelableArrayList("buttonsObject")!!
            this.position = it.getInt("position")
            this.statItem = it.getParcelable("statisticsObject")!!
            this.sheetTitle = it.getString("sheetTitle")!!
            this.collectImpressionsInterface = it.getSerializable("interfaceObject") as ImpressionCollector
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.bottom_sheet_ly, container, false)
        return fragmentView
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause keeps the sheet from still being open when the screen returns.
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        sheetLayout = fragmentView?.findViewById(R.id.sheet_layout)
        sheetTitleTxt = fragmentView?.findViewById(R.id.sheetTitle)
        // An empty title leaves the layout's own text in place.
        if (sheetTitle != "")
            sheetTitleTxt?.text = sheetTitle

        // Up to three buttons fit in one row; subList is a view, so it is copied into a new
        // ArrayList.
        if (buttons.size < 4) {
            var newList = ArrayList<AccessButtonsObject>(buttons.subList(0, buttons.size))
            var accessButtons = AccesButtonsView(context, position, statItem, newList, collectImpressionsInterface)
            sheetLayout?.addView(accessButtons)

        } else if (buttons.size > 3) {
            var newList = ArrayList<AccessButtonsObject>(buttons.subList(0, 3))
            var accessButtons = AccesButtonsView(context, position, statItem, newList, collectImpressionsInterface)
            sheetLayout?.addView(accessButtons)

            var newList2 = ArrayList<AccessButtonsObject>(buttons.subList(3, buttons.size))
            var accessButtons2 = AccesButtonsView(context, position, statItem, newList2, collectImpressionsInterface)
            sheetLayout?.addView(accessButtons2)
        }

    }

}
