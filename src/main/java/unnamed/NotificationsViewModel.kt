/*
 * Turns stored push notifications into carousel items and handles clicks and deletions on them.
 * toCarrucelItems and getCarrucelItems both cap the item count by maxVisibleItems, where -1 means
 * no cap, and renumber elementPosition from 0. Clicks, single deletions and delete-all each run in
 * an IO coroutine. Whenever the stored push list changes, they re-read it from the Room database,
 * rebuild the shared notificationsListVM through PushUtils and post a full, uncapped list to
 * recyclerListData. The click path also opens the push through PushProcessor, and for provider "2"
 * it sends an action record and a click event as well.
 */
package unnamed

import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.PushNotificationModel
import com.ellero.contenedor.dataclassmodels.RegistryPushActionPostData
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.push.PushUtils
import com.ellero.contenedor.receivers.PushProcessor
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.viewmodels.carrusels.CarrucelViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationsViewModel : CarrucelViewModel() {

    /**
     * The count is every model when maxVisibleItems is -1 or larger than the list, otherwise the
     * first maxVisibleItems. For example, with 5 models a cap of 3 yields positions 0 to 2 and a
     * cap of 10 yields all 5. A cap of 0, or a negative value other than -1, gives an empty range
     * and so an empty result.
     */
    fun toCarrucelItems(pushModels: ArrayList<PushNotificationModel>, maxVisibleItems: Int): CarrucelItems {
        val carrucelItems = CarrucelItems()
        val count = if (maxVisibleItems > pushModels.size || maxVisibleItems == -1) {
            pushModels.size
        } else {
            maxVisibleItems
        }
        for (i in 0 until count) {
            val pushModel = pushModels[i]
            val carrucelItem = CarrucelItem()
            carrucelItem.title = pushModel.title
            carrucelItem.description = pushModel.message
            carrucelItem.urlImage = pushModel.img_url
            carrucelItem.redirectUrl = pushModel.value_action
            carrucelItem.idPush = pushModel.id_push
            carrucelItem.pushSection = pushModel.subSectionPage
            carrucelItem.statusPush = pushModel.status
            carrucelItem.elementPosition = i
            // Only a ptype equal to this exact string maps to provider "2"; every other value,
            // including null, maps to "1", and onItemClic branches on this value.
            if (pushModel.ptype == "IMOX") {
                carrucelItem.pushProvider = "2"
            } else {
                carrucelItem.pushProvider = "1"
            }
            carrucelItems.items.add(carrucelItem)
        }
        return carrucelItems
    }

    /**
     * Copies each already built item field by field into a new CarrucelItem and keeps its
     * pushProvider. It applies the same cap rule as toCarrucelItems and renumbers elementPosition
     * by its new index.
     */
    override fun getCarrucelItems(objectModel: Any, maxVisibleItems: Int): CarrucelItems {
        val carrucelItems = CarrucelItems()
        val items = objectModel as ArrayList<CarrucelItem>
        val count = if (maxVisibleItems > items.size || maxVisibleItems == -1) {
            items.size
        } else {
            maxVisibleItems
        }

        for (i in 0 until count) {
            val item = items[i] as CarrucelItem
            val carrucelItem = CarrucelItem()
            carrucelItem.title = item.title
            carrucelItem.description = item.description
            carrucelItem.urlImage = item.urlImage
            carrucelItem.redirectUrl = item.redirectUrl
            carrucelItem.idPush = item.idPush
            carrucelItem.pushSection = item.pushSection
            carrucelItem.statusPush = item.statusPush
            carrucelItem.elementPosition = i
            carrucelItem.pushProvider = item.pushProvider
            carrucelItems.items.add(carrucelItem)
        }
        return carrucelItems
    }

    /**
     * Database work, list reload and opening the push happen in an IO coroutine, while the title
     * report at the end runs on the calling thread without waiting for that coroutine.
     */
    override fun onItemClic(carrucelItem: CarrucelItem) {
        LogUtils.LOGV(getTAG(), "NotificationsCVM| onItemClic carrucelItem: $carrucelItem")
        // upload state push to readed
        CoroutineScope(Dispatchers.IO).launch {

            // Only items whose status is not "leida" are marked as viewed and trigger a reload.
            // Already read items go straight to being opened.
            if (carrucelItem.statusPush != "leida") {
                //Notificación no leida
                ManagerDbRoom.changePushIdViewThread(AppDelegate.getInstance()!!, carrucelItem.idPush)
                // The list is re-read after the status change, so the posted items carry the new
                // status.
                val pushList = ManagerDbRoom.getListPush(AppDelegate.getInstance()!!)
                PushUtils.impressionListPush(pushList)
                notificationsListVM.clear()
                //reloadPushList
                notificationsListVM = PushUtils.makeListPagePush((pushList))


                // -1 removes the cap so the whole list is shown. The value is posted from the IO
                // coroutine rather than set directly.
                val carrucelItems = toCarrucelItems(notificationsListVM, -1)
                recyclerListData.postValue(carrucelItems)

            }

            val registryPushActionPostData = RegistryPushActionPostData()
            var action: RegistryStatsSender

            // For providers other than "2" the push is only opened. Any exception, including the
            // non-null assertion failing when no push with that id is stored, is logged and
            // swallowed.
            if (carrucelItem.pushProvider != "2") {
                // Default push provider
                try {
                    val pushNotificationModel: PushNotificationModel = ManagerDbRoom.getPushById(
                        AppDelegate.getInstance()!!,
                        carrucelItem.idPush
                    )!!
                    PushProcessor.onClickPush(pushNotificationModel, false)
                } catch (e: Exception) {
                    LogUtils.LOGE(getTAG(), "NotificationsCVM| onItemClic")
                    e.printStackTrace()
                }
            } else {
                // API Imox
                registryPushActionPostData.idpush = carrucelItem.idPush
                registryPushActionPostData.pushGen = "2"
                action = RegistryStatsSender()
                action.sendPushAction(registryPushActionPostData)

                try {
                    val pushNotificationModel: PushNotificationModel = ManagerDbRoom.getPushById(
                        AppDelegate.getInstance()!!,
                        carrucelItem.idPush
                    )!!
                    PushProcessor.onClickPush(pushNotificationModel, false)
                } catch (e: Exception) {
                    LogUtils.LOGE(getTAG(), "NotificationsCVM| onItemClic")
                    e.printStackTrace()
                }
                ImoxManager.sendClickEvent(carrucelItem.idPush)
            }
        }

        BlueKaiManager.sendPush(carrucelItem.title)
    }

    /**
     * index refers to the adapter's current items; the entry is removed there first and then
     * deleted from the database by its idPush before the list is reloaded and reposted.
     */
    fun deletePush(index: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val item = getAdapter().getItems()[index] as CarrucelItem
            getAdapter().getItems().removeAt(index)
            ManagerDbRoom.deletePushByIdSuspend(AppDelegate.getInstance()!!, item.idPush)

            val pushList = ManagerDbRoom.getListPush(AppDelegate.getInstance()!!)
            PushUtils.impressionListPush(pushList)
            notificationsListVM.clear()
            //reloadPushList
            notificationsListVM = PushUtils.makeListPagePush(pushList)

            val carrucelItems = toCarrucelItems(notificationsListVM, -1)
            recyclerListData.postValue(carrucelItems)
        }
    }

    fun deletePushAll() {
        CoroutineScope(Dispatchers.IO).launch {
            // With an empty list the database delete is skipped, but the reload and post still
            // run.
            if (notificationsListVM.isNotEmpty()) {
                //  -> Delete Push BD
                ManagerDbRoom.deletePushListsThread(
                    AppDelegate.getInstance()!!,
                    notificationsListVM,
                    false
                )
            }


            val pushList = ManagerDbRoom.getListPush(AppDelegate.getInstance()!!)
            PushUtils.impressionListPush(pushList)
            notificationsListVM.clear()
            //reloadPushList
            notificationsListVM = PushUtils.makeListPagePush(pushList)
            val carrucelItems = toCarrucelItems(notificationsListVM, -1)
            recyclerListData.postValue(carrucelItems)
        }
    }
}
