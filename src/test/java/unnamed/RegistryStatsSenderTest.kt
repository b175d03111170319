package unnamed

import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.dataclassmodels.RegistryPushActionPostData
import com.ellero.contenedor.dataclassmodels.RegistryStatusWidgetPostData
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.persistence.UserPreferences
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The statistics: each kind reaches its endpoint of the configuration with the fields the backend reads. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class RegistryStatsSenderTest {

    @Before
    fun theConfigurationsEndpoints() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
    }

    private fun lastPostedTo(endpoint: String, after: Int): JSONObject {
        CurrentApp.waitFor { StandInRunner.server.posted(endpoint).size > after }
        return JSONObject(StandInRunner.server.posted(endpoint).last().bodyText())
    }

    @Test
    fun aClickReachesTheActionsEndpoint() {
        val before = StandInRunner.server.posted("/estadisticas/1.0.0/RegistryAction").size
        val click = StatisticItem("Ideas").apply { origin = "1"; idAction = "70"; idSection = "64"; elementPosition = 3 }

        RegistryStatsSender().sendRegistryAction(click)

        val posted = lastPostedTo("/estadisticas/1.0.0/RegistryAction", before)
        assertEquals("Ideas", posted.getString("appname"))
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
        assertEquals("Lo más escuchado", lastPostedTo("/RegistryGamesMusic", music).getString("element"))

        // a second-generation (SDK) push click carries the stored FCM token
        UserPreferences().serviceToken = "fcm-token-9"
        val pushes = pushClicks().size
        RegistryStatsSender().sendPushAction(RegistryPushActionPostData(idpush = "44", pushGen = "2"))
        CurrentApp.waitFor { pushClicks().size > pushes }
        val sdkPush = JSONObject(pushClicks().last().bodyText())
        assertEquals("44", sdkPush.getString("idpush"))
        assertEquals("fcm-token-9", sdkPush.getString("token"))
    }

    private fun pushClicks() = StandInRunner.server.posted("/estadisticas/1.0.0/RegistryPush").filter { !it.url.contains("Reception") }

    @Test
    fun theWidgetsStatusIsMarkedSentOnceTheBackendTookIt() {
        val before = StandInRunner.server.posted("/RegistryStatusWidget").size
        UserPreferences().persistBooleanForKey("widget_enable_statistic_send_key", false)

        RegistryStatsSender().sendRegistryStatusWidget(RegistryStatusWidgetPostData(statusWidget = "Y"), "widget_enable_statistic_send_key")

        assertEquals("Y", lastPostedTo("/RegistryStatusWidget", before).getString("statusWidget"))
        CurrentApp.waitFor { UserPreferences().retrieveBooleanForKey("widget_enable_statistic_send_key", false) }
    }
}
