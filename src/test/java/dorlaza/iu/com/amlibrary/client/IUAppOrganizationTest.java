package dorlaza.iu.com.amlibrary.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.SubscriptionManager;

import com.draralor.standin.StandInRunner;
import com.draralor.standin.StandInServer;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import unnamed.PreferenceWriter;
import unnamed.RegistrationHelper;

/**
 * The organization a device belongs to, looked up by the country of its SIM (the stand-in's
 * countryCodeMap: 334 is contenedor, 716 contenedor-pe): a dynamic organization is found before the
 * first registration, and a device whose country changes moves to the organization of the new
 * country and registers there.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class IUAppOrganizationTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.READ_PHONE_STATE);
        SdkTestSupport.giveStorage();
        SdkTestSupport.initWorkManager(app);
        AppStateManager.setSDKEnabledStatus(app, true);
        AppStateManager.setSDKVersion(app);
        // as the app's configuration (assets/drconfig.json) has it
        PreferenceWriter.putBoolean(app, "PREF_SDK_BUILD", true);
        PreferenceWriter.putString(app, "PREF_BASE_ORGANIZATION", "contenedor");
        AppStateManager.setDeviceId(app, "DR-org-device");
        AppStateManager.setDRId(app, "DRID-org-device");
        AppStateManager.setOptOutUserStateInt(app, 1);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private String organization() {
        return app.getSharedPreferences("IU_DORLAZA", 0).getString("PREF_ORGANIZATION", "");
    }

    private String lastRegistration() {
        List<StandInServer.Request> registrations = StandInRunner.server.posted("/device/v3/register");
        return registrations.isEmpty() ? "" : registrations.get(registrations.size() - 1).bodyText();
    }

    @Test
    public void aDynamicOrganizationIsTheOneOfTheSimsCountry() throws Exception {
        // the configuration names no organization: it is chosen by the SIM's country
        PreferenceWriter.putString(app, "PREF_ORGANIZATION_TYPE", "dynamic");
        PreferenceWriter.putString(app, "PREF_ORG_SELECTION", "MCC");
        AppStateManager.setRegistrationStatus(app, AppStateManager.RegistrationStatus.PENDING_ORG_DETAILS);
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE))
                .setActiveSubscriptionInfoList(Collections.singletonList(
                        SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setMcc("334").buildSubscriptionInfo()));
        int registrations = StandInRunner.server.posted("/device/v3/register").size();

        new RegistrationHelper().handleRequest(app, RegistrationHelper.RegistrationTrigger.TRIGGER);

        assertTrue(SdkTestSupport.runUntil(app, () -> AppStateManager.isSDKRegistered(app), 60_000));
        assertEquals("contenedor", organization());
        assertEquals("1001", app.getSharedPreferences("IU_DORLAZA", 0).getString("PREF_ORGANIZATION_ID", ""));
        assertEquals(registrations + 1, StandInRunner.server.posted("/device/v3/register").size());
        assertTrue(lastRegistration(), lastRegistration().contains("\"organization\":\"contenedor\""));
    }

    @Test
    public void aDeviceInANewCountryMovesToItsOrganization() throws Exception {
        PreferenceWriter.putString(app, "PREF_ORGANIZATION", "contenedor");
        PreferenceWriter.putString(app, "PREF_ORGANIZATION_ID", "1001");
        AppStateManager.setSim1MccNumber(app, "334");
        AppStateManager.setRegistrationStatus(app, AppStateManager.RegistrationStatus.REGISTERED);

        // the same country again: nothing to do
        IUApp.createOrganisationFromCountryCode(app, "334");
        SdkTestSupport.settle(app, 20_000);
        assertEquals("contenedor", organization());

        // the host app tells of a SIM of another country
        int registrations = StandInRunner.server.posted("/device/v3/register").size();
        IUApp.createOrganisationFromCountryCode(app, "716");

        assertTrue(SdkTestSupport.runUntil(app, () -> "contenedor-pe".equals(organization())
                && StandInRunner.server.posted("/device/v3/register").size() > registrations && AppStateManager.isSDKRegistered(app), 60_000));
        assertEquals("2001", app.getSharedPreferences("IU_DORLAZA", 0).getString("PREF_ORGANIZATION_ID", ""));
        // registered again with the new organization, telling the old one
        String body = lastRegistration();
        assertTrue(body, body.contains("\"organization\":\"contenedor-pe\""));
        assertTrue(body, body.contains("\"oldOrganization\":\"contenedor\""));

        // a country without organization leaves the device where it is
        IUApp.createOrganisationFromCountryCode(app, "999");
        SdkTestSupport.settle(app, 20_000);
        assertEquals("contenedor-pe", organization());
    }
}
