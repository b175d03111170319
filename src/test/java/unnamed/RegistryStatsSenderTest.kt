package unnamed

import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.dataclassmodels.RegistryPushActionPostData
import com.ellero.contenedor.dataclassmodels.RegistryStatusWidgetPostData
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.persistence.UserPreferences
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The statistics: each kind reaches its endpoint of the configuration with the fields the backend reads. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class RegistryStatsSenderTest {

    private lateinit var restorePreferences: () -> Unit

    @After
    fun putBackPreferences() {
        restorePreferences()
    }

    @Before
    fun theConfigurationsEndpoints() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        restorePreferences = CurrentApp.keepPreferences("service_token", "widget_enable_statistic_send_key")
    }

    /** What was posted to the endpoint after the first [after] posts, matching, once it arrives. */
    private fun postedTo(endpoint: String, after: Int, matching: (JSONObject) -> Boolean): JSONObject {
        fun found() = StandInRunner.server.posted(endpoint).drop(after).map { it.bodyText() }
            .filter { it.startsWith("{") }.map { JSONObject(it) }.lastOrNull(matching)
        CurrentApp.waitFor { found() != null }
        return found()!!
    }

    @Test
    fun aClickReachesTheActionsEndpoint() {
        val before = StandInRunner.server.posted("/estadisticas/1.0.0/RegistryAction").size
        val click = StatisticItem("Ideas").apply { origin = "1"; idAction = "70"; idSection = "64"; elementPosition = 3 }

        RegistryStatsSender().sendRegistryAction(click)

        val posted = postedTo("/estadisticas/1.0.0/RegistryAction", before) { it.optString("appname") == "Ideas" }
        assertEquals("70", posted.getString("idaccion"))
        assertEquals("1", posted.getString("idorigin"))
        assertEquals("64", posted.getString("idsection"))
        assertEquals(3, posted.getInt("position"))
        assertEquals("mx", posted.getString("pais"))
    }

    @Test
    fun aMusicClickGoesToTheMusicEndpointAndAPushClickCarriesTheToken() {
        val music = StandInRunner.server.posted("/RegistryGamesMusic").size
        RegistryStatsSender().sendRegistryAction(StatisticItem("Lo más escuchado").apply { origin = "1"; idAction = "1"; idSection = "22" })
        assertEquals("1", postedTo("/RegistryGamesMusic", music) { it.optString("element") == "Lo más escuchado" }.getString("idorigin"))

        // a second-generation (SDK) push click carries the stored FCM token
        UserPreferences().serviceToken = "fcm-token-9"
        val pushes = StandInRunner.server.posted("/estadisticas/1.0.0/RegistryPush").size
        RegistryStatsSender().sendPushAction(RegistryPushActionPostData(idpush = "44", pushGen = "2"))
        assertEquals("fcm-token-9", postedTo("/estadisticas/1.0.0/RegistryPush", pushes) { it.optString("idpush") == "44" }.getString("token"))
    }

    @Test
    fun theWidgetsStatusIsMarkedSentOnceTheBackendTookIt() {
        val before = StandInRunner.server.posted("/RegistryStatusWidget").size
        UserPreferences().persistBooleanForKey("widget_enable_statistic_send_key", false)

        RegistryStatsSender().sendRegistryStatusWidget(RegistryStatusWidgetPostData(statusWidget = "Y"), "widget_enable_statistic_send_key")

        postedTo("/RegistryStatusWidget", before) { it.optString("statusWidget") == "Y" }
        CurrentApp.waitFor { UserPreferences().retrieveBooleanForKey("widget_enable_statistic_send_key", false) }
    }

    @Test
    fun theDevicesStatusGivesTheMeasuredSpeedInMegabytesPerSecond() {
        val before = StandInRunner.server.posted("/estadisticas/1.0.0/RegistryStatusDevice").size

        RegistryStatsSender().sendRegistryStatusDevice()

        // the speed-test picture is under a kilobyte and takes a millisecond or more: under 1 Mb/second
        val stat = postedTo("/estadisticas/1.0.0/RegistryStatusDevice", before) { it.optString("dataWH").endsWith(" Mb/second") }.getString("dataWH")
        assertTrue(stat, stat.substringAfterLast("|").removeSuffix(" Mb/second").replace(',', '.').toDouble() < 1)
    }
}
