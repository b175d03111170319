package com.draralor.standin;

import static com.draralor.standin.Backends.json;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * STAND-IN for the in-app ads SDK's servers (dorlaza.iu.com; shared/notes/sdks.md §2):
 * <ul>
 *   <li>api-host.example: the organization's remote configuration (configs/v2/remoteConfig), the
 *       device registration (device/v3/register), the user's choice (optIn / optOut), the FCM
 *       token, the call home with analytics and trackers, the in-app events, the organization of
 *       a SIM country (organization/v2/.../countryCodeMap: the organizations of the countries,
 *       by mobile country code, in country-code-map.json);</li>
 *   <li>ads-api.example: the ads of the organization (adapi/v4/ads), the instructions of a dormant
 *       device, the ad delivery and tracking URLs;</li>
 *   <li>remote-config.example: the id manager's configuration (globalRemoteConfig);</li>
 *   <li>cdn.sdk.example: the ads' images, drawn on request, one colour per path (a GIF for a
 *       path ending .gif, else a PNG);</li>
 *   <li>subscriptions.example: the VAS subscriptions (carrier billing): every subscription is
 *       refused unless a test sets {@link #acceptSubscriptions}; an acknowledgement is accepted for
 *       a transaction accepted before and refused (HTTP 404) for any other;</li>
 *   <li>sdk.carrier.example: the generic data tracker (notification permission);</li>
 *   <li>firebaseremoteconfig.googleapis.com: the Remote Config template of the SDK's Firebase
 *       project (which organizations show interstitial ads).</li>
 * </ul>
 * Answers come from stubs/data/sdk/. Everything posted is recorded (StandInServer.posted).
 * A test can make the registration fail ({@link #failRegistration}) or the subscriptions accepted.
 */
public final class SdkBackend {
    private SdkBackend() {}

    static final String API = "api-host.example";
    static final String ADS = "ads-api.example";

    /** While true, device/v3/register answers HTTP 500. */
    public static volatile boolean failRegistration = false;
    /** While true (only tests set it), a VAS subscription is accepted; else every one is refused. */
    public static volatile boolean acceptSubscriptions = false;
    /** The transactions of the VAS subscriptions accepted. */
    static final Set<String> subscriptions = ConcurrentHashMap.newKeySet();

    static void register(StandInServer s) {
        s.on(API, "/configs/v2/remoteConfig", r -> json("sdk/remote-config.json"));
        s.on(API, "/device/v3/register", SdkBackend::registerDevice);
        s.on(API, "/device/v3/optIn", r -> json("sdk/ok.json"));
        s.on(API, "/device/v3/optOut", r -> json("sdk/ok.json"));
        s.on(API, "/device/v3/fcmToken", r -> json("sdk/ok.json"));
        s.on(API, "/device/v3/callHome", r -> json("sdk/call-home.json"));
        s.on(API, "/events/v1/inAppEvents", r -> json("sdk/ok.json"));
        s.onPrefix(API, "/organization/v2/", SdkBackend::countryOrganization);
        s.on(ADS, "/adapi/v4/ads", r -> json("sdk/ads.json"));
        s.on(ADS, "/adapi/v4/instructions", r -> json("sdk/instructions.json"));
        s.onPrefix(ADS, "/adapi/v4/adDelivery/", r -> json("sdk/ok.json"));
        s.onPrefix(ADS, "/adapi/v4/track/", r -> json("sdk/ok.json"));
        s.on("remote-config.example", "/configs/v2/globalRemoteConfig", r -> json("sdk/global-remote-config.json"));
        s.onPrefix("cdn.sdk.example", "/", SdkBackend::image);
        s.onPrefix("subscriptions.example", "/api/subscription/", SdkBackend::subscription);
        s.on("sdk.carrier.example", "/device/v2/genericData", r -> json("sdk/ok.json"));
        s.onPrefix("firebaseremoteconfig.googleapis.com", "/v1/projects/", r -> json("sdk/firebase-remote-config.json"));
    }

    static StandInServer.Response registerDevice(StandInServer.Request request) {
        if (failRegistration) {
            return StandInServer.Response.text(500, "registration unavailable");
        }
        return json("sdk/register.json");
    }

    /** The organization of the first SIM country (countryCode1, else countryCode2) that has one. */
    static StandInServer.Response countryOrganization(StandInServer.Request request) throws Exception {
        JSONObject organizations = new JSONObject(Backends.data("sdk/country-code-map.json"));
        for (String name : new String[] {"countryCode1", "countryCode2"}) {
            String mcc = queryValue(request.query, name);
            if (mcc != null && organizations.has(mcc)) {
                JSONObject params = new JSONObject()
                        .put("CountryCodeMapingResponse", organizations.getJSONObject(mcc));
                return StandInServer.Response.json(new JSONObject()
                        .put("result", "Success").put("params", params).toString());
            }
        }
        return StandInServer.Response.json("{\"result\":\"Failure\",\"message\":\"No organization for these countries\"}");
    }

    /** .../{org}/{device}/subscribe: refused unless accepted by a test; .../ack: accepted for an accepted transaction. */
    static StandInServer.Response subscription(StandInServer.Request request) throws Exception {
        JSONObject data = new JSONObject(Backends.data("sdk/subscription.json"));
        JSONObject posted = new JSONObject(request.bodyText());
        String transaction = posted.optString("txnId");
        if (request.path.endsWith("/subscribe")) {
            if (acceptSubscriptions) {
                subscriptions.add(transaction);
            }
            return StandInServer.Response.json(data.getJSONObject(acceptSubscriptions ? "accepted" : "refused").toString());
        }
        if (request.path.endsWith("/ack") && subscriptions.contains(transaction)) {
            return StandInServer.Response.json(new JSONObject().put("status", "SUCCESS").toString());
        }
        return StandInServer.Response.text(404, "no such subscription");
    }

    static String queryValue(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static StandInServer.Response image(StandInServer.Request request) throws Exception {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int hash = request.path.hashCode();
        Color colour = new Color(40 + (hash & 0x9f), 40 + ((hash >> 8) & 0x9f), 40 + ((hash >> 16) & 0x9f));
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, colour.getRGB());
        String format = request.path.endsWith(".gif") ? "gif" : "png";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return new StandInServer.Response(200, "image/" + format, out.toByteArray());
    }
}
