package com.draralor.standin;

import static com.draralor.standin.Backends.json;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the older program's backend (com.draralor.contenedor.io.Server's numbered
 * operations, shared/notes/draralor.md §2): catalog, tops, configuration, version, recommender
 * pages, downloads by others, share templates, widget data, the unique-user registration and the
 * statistics, which are recorded (StandInServer.posted) and acknowledged. Answers come from
 * stubs/data/older/; images are drawn on request, one colour per URL.
 */
public final class OlderBackend {
    private OlderBackend() {}

    static final String HOST = "api.container.example";
    /** The balance service's fixed address in the code; the JVM's proxy settings bring it here. */
    static final String BALANCE_HOST = "203.0.113.42";
    private static final AtomicInteger nextUserId = new AtomicInteger(5000);

    static void register(StandInServer s) {
        s.on(HOST, "/contenedor/1.0.0/7.0/configuration2_android.json", r -> json("older/configuration.json"));
        s.on(HOST, "/publishedVersion/1.0/mx/vo/version_android.json", r -> json("older/version.json"));
        s.on(HOST, "/contenedor/1.0.0/6.5/contenedor_android.json", r -> json("older/contenedor.json"));
        s.on(HOST, "/contenedor/1.0.0/6.5/compartir.json", r -> json("older/compartir.json"));
        s.on(HOST, "/contenedor/1.0.0/7.0/otros_android.json", r -> json("older/otros.json"));
        s.on(HOST, "/music/1.0/mx/category/lanzamientos/general/appid/YOUR_APP_ID", r -> json("older/music.json"));
        s.on(HOST, "/games/1.0/gameloft/", r -> json("older/games.json"));
        s.on(HOST, "/contenedor/1.0.0/7.0/3xn_android.html", r -> recommenderPage(3));
        s.on(HOST, "/contenedor/1.0.0/7.0/4xn_android.html", r -> recommenderPage(4));
        s.on(HOST, "/contenedor/1.0.0/7.0/6xn_android.html", r -> recommenderPage(6));
        s.on(HOST, "/estadisticas/1.0.0/InfIdUnico", OlderBackend::registerUser);
        s.on(HOST, "/estadisticas/1.0.0/ObtenWidget", r -> json("older/widget.json"));
        for (String stat : new String[] {"RegistryFavorites", "RegistryAction", "RegistryViews", "RegistryInstalledApps",
                "RegistryContainerInstalls", "RegistryGamesMusic", "RegistryActionBatch", "RegistryPush", "ping", "NoUsedApps"}) {
            s.on(HOST, "/estadisticas/1.0.0/" + stat, r -> StandInServer.Response.json("{\"codigoRespuesta\":0}"));
        }
        // installs after a push: the transactions that failed (none)
        s.on(HOST, "/estadisticas/1.0.0/RegistryPushByPackageId", r -> StandInServer.Response.json("[]"));
        s.on(BALANCE_HOST, "/contenedorBackend/service/consultas/obtenSaldo", OlderBackend::balance);
        // the help forms (Server.callPostServiceMails): a message with text is accepted
        s.onPrefix(HOST, "/soporte/1.0.0/", OlderBackend::helpMail);
        s.on("terms.example", "/Contenedor/7/www/terminos/TerminosYCondiciones.html",
                r -> new StandInServer.Response(200, "text/html; charset=utf-8", Backends.data("older/terminos.html").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        s.onPrefix(HOST, "/img/", OlderBackend::image);
        s.onPrefix("www.claromusica.com", "/fotos/", OlderBackend::image);
        // the connectivity probe (AppDelegate.hasActiveInternetConnection) wants a 200
        s.on("www.carrier.example", "/", r -> StandInServer.Response.text(200, "ok"));
    }

    /** Operation 14: the balance of the line that the carrier's header names (x-nokia-msisdn). */
    static StandInServer.Response balance(StandInServer.Request request) throws Exception {
        JSONObject reply = new JSONObject(Backends.data("older/balance.json"));
        reply.put("msisdn", request.headers.getOrDefault("x-nokia-msisdn", ""));
        return StandInServer.Response.json(reply.toString());
    }

    /** The help forms' mail: "success" when the message has text, else "fail". */
    static StandInServer.Response helpMail(StandInServer.Request request) throws Exception {
        JSONObject body = new JSONObject(request.bodyText());
        boolean sent = body.optString("message").length() > 0;
        return StandInServer.Response.json(new JSONObject().put("status", sent ? "success" : "fail").toString());
    }

    /**
     * Operation 25: every identifier that came (registro.msisdn, idsim, imei, pushToken) is
     * stored ("0"), a missing one is not ("1"); the record is complete ("C") with all four. The
     * user gets an id the first time.
     */
    static StandInServer.Response registerUser(StandInServer.Request request) throws Exception {
        JSONObject body = new JSONObject(request.bodyText());
        JSONObject registro = body.optJSONObject("registro");
        JSONObject answer = new JSONObject();
        boolean complete = true;
        String[][] fields = {{"msisdn", "estresmsisdn"}, {"idsim", "estresidsim"}, {"imei", "estresimei"}, {"pushToken", "estrespushtoken"}};
        for (String[] field : fields) {
            String value = registro == null ? "" : registro.opt(field[0]) == null ? "" : String.valueOf(registro.opt(field[0]));
            boolean stored = !value.isEmpty() && !value.equals("0") && !value.equals("null");
            complete &= stored;
            answer.put(field[0], value);
            answer.put(field[1], stored ? "0" : "1");
        }
        String userId = body.has("idusuario") ? body.getString("idusuario") : String.valueOf(nextUserId.incrementAndGet());
        JSONObject reply = new JSONObject()
                .put("estatusRegistro", complete ? "C" : "P")
                .put("idUsrContenedor", userId)
                .put("respuesta", answer);
        return StandInServer.Response.json(reply.toString());
    }

    /**
     * Operations 18/19/20: the recommended items' images as a table of the given number of
     * columns, and the catalog as the script's JSON, as the app reads them.
     */
    static StandInServer.Response recommenderPage(int columns) throws Exception {
        String catalog = Backends.data("older/contenedor.json");
        JSONArray recommended = new JSONObject(catalog).getJSONArray("recomender");
        StringBuilder html = new StringBuilder("<html><body><table>\n<tbody>\n<tr>");
        for (int i = 0; i < recommended.length(); i++) {
            JSONObject item = recommended.getJSONObject(i);
            if (i > 0 && i % columns == 0) html.append("</tr>\n<tr>");
            html.append("<td id=\"").append(item.getInt("itemId")).append("\"><a href=\"\"><img src=\"")
                    .append(item.getString("urlIcon")).append("\"></a></td>");
        }
        html.append("</tr>\n</tbody>\n</table>\n<script>function items() { var json = '")
                .append(new JSONObject(catalog).toString().replace("'", "\\u0027"))
                .append("'; return json; }</script></body></html>");
        return new StandInServer.Response(200, "text/html; charset=utf-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A 64x64 PNG in a colour that depends on the path. */
    static StandInServer.Response image(StandInServer.Request request) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int hash = request.path.hashCode();
        Color colour = new Color(60 + (hash & 0x7f), 60 + ((hash >> 8) & 0x7f), 60 + ((hash >> 16) & 0x7f));
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return new StandInServer.Response(200, "image/png", png.toByteArray());
    }
}
