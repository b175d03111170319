package com.draralor.standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * STAND-IN: the current program's backend (configuration, version check, section feeds, mail form,
 * widget JSON, the statistics endpoints, the data-advance offer and the line check by SMS code), answering from stubs/data/current/. What is posted is
 * recorded by the server (StandInServer.posted) so that a test can count it.
 */
public final class CurrentBackend {
    private CurrentBackend() {}

    /** The MD5 of the configuration in stubs/data/current/configuration.json. */
    static final String CONFIG_MD5 = "cfg-1";

    static void register(StandInServer server) {
        // getConfiguration: the whole configuration unless the app already holds this one
        server.on("config.example", "/configurations/1.0.0/getConfiguration", request -> {
            String query = request.query == null ? "" : request.query;
            if (query.contains("md5Configuracion=" + CONFIG_MD5)) {
                return StandInServer.Response.json("{\"codigoRespuesta\":\"0\",\"mensajeRespuesta\":\"Sin cambios\","
                        + "\"resultado\":{\"configuracion\":false,\"md5Configuracion\":\"" + CONFIG_MD5 + "\"}}");
            }
            return Backends.json("current/configuration.json");
        });
        // the version check: -1000 (an update is available) while the posted version is older than
        // the one in current/version.json
        server.on("config.example", "/perfilador/1.0.0/GetVersionApp", request -> {
            boolean older = compareVersions(new JSONObject(request.bodyText()).optString("version"),
                    new JSONObject(Backends.data("current/version.json")).getString("version")) < 0;
            return StandInServer.Response.json(new JSONObject().put("codigoRespuesta", older ? -1000 : 0)
                    .put("mensajeRespuesta", older ? "Actualizacion disponible" : "OK").toString());
        });
        // the data-advance offer: a line is a candidate while current/adelanta-megas.json lists it
        server.on("stats.example", "/estadisticas/1.0.0/adelantaMegas", request -> {
            String line = new JSONObject(request.bodyText()).optString("ehpon");
            boolean candidate = !line.isEmpty()
                    && new JSONObject(Backends.data("current/adelanta-megas.json")).getJSONArray("candidates").toString().contains("\"" + line + "\"");
            return StandInServer.Response.json(new JSONObject().put("candidato", candidate).put("codigoRespuesta", 0)
                    .put("mensajeRespuesta", "OK").toString());
        });
        // the line check by code (OTP): a request texts a six-digit code to a ten-digit line and
        // answers its request id; the check answers an access token for the right code
        server.on("contenedor.example", "/otp/1.0.0/send", request -> sendOtp(form(request.bodyText())));
        server.on("contenedor.example", "/otp/1.0.0/verify", request -> verifyOtp(form(request.bodyText())));
        // the feeds of the sections: /feeds/NAME answers stubs/data/current/feeds/NAME.json
        server.onPrefix("contenedor.example", "/feeds/", request -> Backends.json(
                "current/feeds/" + request.path.substring("/feeds/".length()) + ".json"));
        // statistics and user registration: accepted and recorded
        server.onPrefix("contenedor.example", "/estadisticas/", request -> StandInServer.Response.json("{\"codigoRespuesta\":0,\"mensajeRespuesta\":\"OK\"}"));
        server.onPrefix("contenedor.example", "/services_users/", request -> StandInServer.Response.json("{\"codigoRespuesta\":0,\"mensajeRespuesta\":\"OK\"}"));
        server.on("soporte.example", "/soporte/1.0.0/failure/mx/com.example.contenedor",
                request -> Backends.json("current/mail.json"));
        // the widget: its JSON (any widget_<version>_<profile>_<services>.json) and its sections' items
        server.onPrefix("widgets.example", "/contenedor/json/", request -> Backends.json("current/widget/"
                + (request.path.contains("/v2Widget/") ? "widget.json" : request.path.substring(request.path.lastIndexOf('/') + 1))));
        // the images the screens load, and the speed-test pixel: one small picture for any path
        byte[] picture = picture();
        for (String host : new String[] {"cdn.example", "static.example", "assets.example", "media.example", "apk.ctn.example"}) {
            server.onPrefix(host, "/", request -> new StandInServer.Response(200, "image/png", picture));
        }
        server.onPrefix("speedtest.example", "/", request -> new StandInServer.Response(200, "image/png", picture));
    }

    /** The last text message the OTP service sent to a line (the carrier's part: a test delivers it to the device). */
    public static String textedTo(String line) {
        return texts.get(line);
    }

    private static final Map<String, String> texts = new ConcurrentHashMap<>();
    private static final Map<String, String[]> otpRequests = new ConcurrentHashMap<>(); // request id -> line, code
    private static final SecureRandom random = new SecureRandom();

    private static StandInServer.Response sendOtp(Map<String, String> form) throws Exception {
        String line = form.getOrDefault("username", "");
        if (!line.matches("\\d{10}")) {
            return new StandInServer.Response(400, "application/json", new JSONObject().put("error", "invalid_request")
                    .put("error_description", "username must be a ten-digit line").toString().getBytes(StandardCharsets.UTF_8));
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String requestId = Long.toHexString(random.nextLong());
        otpRequests.put(requestId, new String[] {line, code});
        texts.put(line, "Tu codigo de verificacion es " + code);
        return StandInServer.Response.json(new JSONObject().put("request_id", requestId).put("mfa_required", true).toString());
    }

    private static StandInServer.Response verifyOtp(Map<String, String> form) throws Exception {
        String[] pending = otpRequests.get(form.getOrDefault("request_id", ""));
        if (pending == null || !pending[0].equals(form.get("username")) || !pending[1].equals(form.get("otp_code"))) {
            return new StandInServer.Response(400, "application/json", new JSONObject().put("error", "invalid_grant")
                    .put("error_description", "wrong code").toString().getBytes(StandardCharsets.UTF_8));
        }
        otpRequests.remove(form.get("request_id"));
        return StandInServer.Response.json(new JSONObject().put("access_token", Long.toHexString(random.nextLong()))
                .put("mfa_required", false).toString());
    }

    /** An application/x-www-form-urlencoded body. */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** Dotted versions compared part by part: "1.2.0" < "1.10". */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static byte[] picture() {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, 0x1E88E5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
