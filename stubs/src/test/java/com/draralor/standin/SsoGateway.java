package com.draralor.standin;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the SSO SDK's sign-in gateway (com.ellero.sdk.sso.io.Server; a sign-in service,
 * not rebuilt): lines and passwords from stubs/data/sso/users.json, kept in memory. Login checks
 * the password ("-4" when wrong; the app counts the attempts and blocks); a password request
 * makes a 9-character code for the line (the SMS itself is the device's part: a test delivers it),
 * which then logs in too; recovery, profile and app information are acknowledged. The carrier's
 * header service answers the configured line.
 */
public final class SsoGateway {
    private SsoGateway() {}

    static final String GATEWAY = "auth-gateway.example";
    static final String LEGACY = "api.mobile-portal.example";
    private static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final Map<String, String> pendingCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    static void register(StandInServer s) throws Exception {
        JSONArray lines = users().getJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) {
            passwords.put(lines.getJSONObject(i).getString("msisdn"), lines.getJSONObject(i).getString("password"));
        }
        s.onPrefix(GATEWAY, "/mobile/gw/api/login/", r -> login(lineIn(r.path), new JSONObject(r.bodyText()).optString("pwd")));
        s.onPrefix(GATEWAY, "/mobile/gw/api/requestPassword/", r -> requestPassword(lineIn(r.path)));
        s.onPrefix(GATEWAY, "/mobile/gw/api/recoverPassword/", r -> ok(passwords.containsKey(lineIn(r.path))
                ? "Te enviamos tu contraseña por SMS" : null));
        s.onPrefix(GATEWAY, "/mobile/gw/api/registration/", r -> ok("Registro completo"));
        s.onPrefix(GATEWAY, "/mobile/gw/api/appInfo/", r -> StandInServer.Response.json(
                new JSONObject().put("responseCode", "0").put("sessionTime", users().getInt("sessionTime")).toString()));
        // the fallbacks the SDK uses when the gateway fails, and the profile (operation 3)
        s.onPrefix(LEGACY, "/perfils/autenticar/", r -> login(jsonLine(r.path), param(r.query, "password")));
        s.onPrefix(LEGACY, "/registrar_usuarios/", r -> StandInServer.Response.json(
                new JSONObject().put("codigoRespuesta", 0).put("mensajeRespuesta", "Registro actualizado").toString()));
        s.on("www.carrier-portal.example", "/rs/header.php", r -> StandInServer.Response.json(
                new JSONObject().put("codigoRespuesta", 0).put("msisdn", users().getString("headerLine")).toString()));
    }

    static JSONObject users() throws Exception {
        return new JSONObject(Backends.data("sso/users.json"));
    }

    /** The line in a gateway path: .../login/5512345678/MTAND. */
    static String lineIn(String path) {
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            if (parts[i].matches("login|requestPassword|recoverPassword")) return parts[i + 1];
        }
        for (int i = parts.length - 1; i >= 0; i--) if (parts[i].matches("\\d{10}")) return parts[i];
        return "";
    }

    static String jsonLine(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        return last.replace(".json", "");
    }

    static String param(String query, String name) {
        if (query == null) return "";
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return java.net.URLDecoder.decode(pair.substring(name.length() + 1), java.nio.charset.StandardCharsets.UTF_8);
        }
        return "";
    }

    static StandInServer.Response login(String line, String password) throws Exception {
        JSONObject config = users();
        JSONObject reply = new JSONObject().put("blockTime", config.getInt("blockTime")).put("maxTriesInApp", config.getInt("maxTriesInApp"));
        boolean known = password.equals(passwords.get(line)) || password.equals(pendingCodes.get(line));
        if (known) {
            if (password.equals(pendingCodes.remove(line))) passwords.put(line, password);
            return StandInServer.Response.json(reply.put("responseCode", "0").put("responseMessage", "Autenticación correcta")
                    .put("sessionTime", config.getInt("sessionTime")).put("registrationCompleted", true).toString());
        }
        return StandInServer.Response.json(reply.put("responseCode", "-4").put("responseMessage", "La contraseña es incorrecta").toString());
    }

    static StandInServer.Response requestPassword(String line) throws Exception {
        StringBuilder code = new StringBuilder();
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int i = 0; i < 9; i++) code.append(letters.charAt(random.nextInt(letters.length())));
        pendingCodes.put(line, code.toString());
        return ok("Te enviamos tu clave por SMS");
    }

    /** The code the last password request made for the line (what its SMS carries). */
    public static String lastCodeFor(String line) {
        return pendingCodes.get(line);
    }

    static StandInServer.Response ok(String message) throws Exception {
        if (message == null) {
            return StandInServer.Response.json(new JSONObject().put("responseCode", "-10").put("responseMessage", "Número no registrado").toString());
        }
        return StandInServer.Response.json(new JSONObject().put("responseCode", "0").put("responseMessage", message).toString());
    }
}
