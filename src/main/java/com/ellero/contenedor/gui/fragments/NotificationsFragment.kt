/*
 * Shows stored notifications in a single-column RecyclerView and lets the user delete one by
 * swiping it or delete all of them with a button. newInstance writes the title and origin into the
 * arguments, onCreate reads them back, and onViewCreated binds the layout, shows the title and
 * calls initView. initView configures the NotificationsViewModel, asks it to load data, attaches
 * the view model's adapter and passes each non-null list the view model publishes back into that
 * adapter. Every deletion goes through the view model. Deleting all also sends a tracking action
 * to AdobeAnalytics, tagged with the page title and origin.
 */
package com.ellero.contenedor.gui.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.ellero.contenedor.dataclassmodels.ColorSpecificationsNode
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.LogUtils
import unnamed.NotificationsViewModel
import com.draralor.contenedor.R
import com.draralor.contenedor.databinding.FragmentNotificationsBinding

class NotificationsFragment: Fragment(R.layout.fragment_notifications) {

    private lateinit var notificationBinding : FragmentNotificationsBinding

    private val TAG = NotificationsFragment::class.java.simpleName
    private var pagetitle = ""
    private var tabOrigin =
        ""

    /**
     * Built once, when the fragment is constructed. JSON stored under this preferences key is
     * parsed with Gson into the node, and an empty stored value yields a default-constructed node.
     */
    private val colorsObject: ColorSpecificationsNode = UserPreferences().run {
        val defaultInstance = ColorSpecificationsNode()
        val json = preferences.getString("color_specifications_node_key", "")
        if (!json.equals("")) {
            val gson = GsonBuilder().create()
            gson.fromJson(json, ColorSpecificationsNode::class.java)
        } else {
            defaultInstance
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(titlePage: String, origin : String): NotificationsFragment {
            val fragment = NotificationsFragment()
            val args = Bundle()
            args.putString("title", titlePage)
            args.putString("origin", origin)
            fragment.arguments = args
            // Title and origin go into the arguments bundle; tabOrigin is also set here.
            fragment.tabOrigin = origin
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Needs a "title" argument, which newInstance always supplies; a null here would fail
            // the cast to String.
            pagetitle = it.getString("title") as String
            // Keeps the value already in tabOrigin when the bundle has no "origin" entry.
            tabOrigin = it.getString("origin") ?: tabOrigin
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val notificationsBinding = FragmentNotificationsBinding.bind(view)
        notificationBinding = notificationsBinding
        // pagetitle is set in onCreate, which runs before onViewCreated.
        this.notificationBinding.pageTitle.text = (pagetitle)
        initView()
    }

    private fun initView(){
        val viewModel = ViewModelProvider(this).get(
            NotificationsViewModel::class.java)
        // Passes the view model a layout name and a JSON string of card and image sizes; this runs
        // before setAdapter reads viewModel.getAdapter().
        viewModel.initAdapter("gridMusic", "{\"cardWidth\":-1,\"cardHeight\":-2,\"imageWidth\":-1,\"imageHeight\":150}")

        initAdapter(viewModel)

        val recycler = notificationBinding.recyclerNotifications
        setAdapter(recycler, viewModel)

        val recyclerlistObserver =
            viewModel.getRecyclerListDataObserver()
        // Tied to viewLifecycleOwner, so updates stop once the fragment's view is destroyed. Null
        // lists are skipped and only their items reach the adapter.
        recyclerlistObserver.observe(viewLifecycleOwner) { datalist ->
            if (datalist != null) {
                LogUtils.LOGV(
                    TAG,
                    "getRecyclerListDataObserver $datalist"
                )
                viewModel.setAdapterData(datalist.items)
            }
        }

        // Swiping a notification left or right deletes it
        val itemTouchHelperCallback: ItemTouchHelper.SimpleCallback =
            object : ItemTouchHelper.SimpleCallback(
                0,
                ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
            ) {
                // Drag flags are 0, so moves never happen; returning false reports no move.
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // bindingAdapterPosition is the holder's position in its bound adapter, and
                    // deletePush receives it as the row index.
                    viewModel.deletePush(viewHolder.bindingAdapterPosition)
                }
            }
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(notificationBinding.recyclerNotifications)

        // Color.parseColor throws IllegalArgumentException if the stored text is not a colour
        // string it can parse.
        notificationBinding.deleteAllButton.setTextColor(Color.parseColor(colorsObject.textLink.primaryText))

        notificationBinding.deleteAllButton.setOnClickListener {
            deleteAllPush(viewModel)
        }

    }

    private fun setAdapter(recyclerView: RecyclerView, viewModel: NotificationsViewModel) {
        // One span laid out vertically and not reversed gives a plain single-column list.
        val glm = GridLayoutManager(recyclerView.context, 1, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager= glm
        recyclerView.adapter = viewModel.getAdapter()
    }

    private fun initAdapter(viewModel: NotificationsViewModel) {
        // The view model is passed to its own executeBD call.
        viewModel.executeBD(viewModel)
    }

    private fun deleteAllPush(viewModel: NotificationsViewModel) {
        LogUtils.LOGV(TAG, "deleteAllPush")
        viewModel.deletePushAll()
        val statisticItem = StatisticItem()
        statisticItem.origin = tabOrigin
        statisticItem.campaingName = pagetitle
        // Falls back to an empty section name when no tab section matches tabOrigin.
        statisticItem.adobeSectionName = AdobeAnalytics.getTabSectionById(tabOrigin)?:""
        statisticItem.adobeElementType = "Unico"
        statisticItem.adobeElementAction = "interaction"
        // The subcategory is the delete-all button's label string.
        statisticItem.adobeSubCategoryName = getString(R.string.btn_borrar_todo)
        AdobeAnalytics.getInstance()?.sendTrackAction(statisticItem)
    }


}
