package unnamed

import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.push.PushUtils
import dorlaza.iu.com.amlibrary.data.OtaNotification
import dorlaza.iu.com.amlibrary.data.OtaPromotion
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The in-app SDK's pushes: each promotion it hands over joins the inbox, is counted, and is kept only as the user and the configuration allow. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class ImoxManagerTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private lateinit var restorePreferences: () -> Unit

    @After
    fun putBackPreferences() {
        restorePreferences()
    }

    @Before
    fun theSdkEnabled() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        restorePreferences = CurrentApp.keepPreferences("sdk_node_key", "notification_config")
        UserPreferences().persistStringForKey("sdk_node_key", """[{"id": "imox", "enabled": true, "configs": {}}]""")
        UserPreferences().setNotificationEnable(true)
    }

    private fun promotion(id: String, actionId: String) = OtaPromotion().apply {
        this.id = id
        this.actionId = actionId
        actionUrl = "contenedor://tabIdeas"
        startedAt = System.currentTimeMillis() - 1000
        finalizedAt = Int.MIN_VALUE.toLong()
        otaNotification = OtaNotification().apply { contentTitle = "Nuevo"; contentText = "Hay novedades"; icon = ""; bigImage = "" }
    }

    private fun stored(id: String) = runBlocking { ManagerDbRoom.getPushById(app, id) }

    private fun receptions() = StandInRunner.server.posted("/RegistryPushReception")

    @Test
    fun aPromotionJoinsTheInboxAndIsCounted() {
        val before = receptions().size

        ImoxManager().onOTAPromotionReceived(promotion("9001", "5"))

        CurrentApp.waitFor { stored("9001") != null }
        val push = stored("9001")!!
        assertEquals("IMOX", push.ptype)
        assertEquals(5, push.id_action)
        assertEquals("contenedor://tabIdeas", push.value_action)
        assertEquals("no_leida", push.status)
        // without an end, it lives the default 20 days
        assertTrue(push.date.toLong() - System.currentTimeMillis() in PushUtils.getDaysLifeDefault() - 60000..PushUtils.getDaysLifeDefault())
        CurrentApp.waitFor { receptions().size > before }
        assertTrue(JSONObject(receptions().last().bodyText()).getString("stat").let { it.startsWith("9001|IMOX|") && it.endsWith("|2") })

        // any other action than 5 opens its link as action 1
        ImoxManager().onOTAPromotionReceived(promotion("9002", "3"))
        CurrentApp.waitFor { stored("9002") != null }
        assertEquals(1, stored("9002")!!.id_action)
    }

    @Test
    fun noPromotionIsKeptWithThePushesOffOrTheSdkDisabled() {
        UserPreferences().setNotificationEnable(false)
        ImoxManager().onOTAPromotionReceived(promotion("9003", "5"))
        UserPreferences().setNotificationEnable(true)
        UserPreferences().persistStringForKey("sdk_node_key", """[{"id": "imox", "enabled": false, "configs": {}}]""")
        ImoxManager().onOTAPromotionReceived(promotion("9004", "5"))

        Thread.sleep(500)
        assertEquals(null, stored("9003"))
        assertEquals(null, stored("9004"))
    }
}
