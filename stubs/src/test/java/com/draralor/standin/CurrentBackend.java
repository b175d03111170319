package com.draralor.standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

/**
 * STAND-IN: the current program's backend (configuration, version check, section feeds, mail form,
 * widget JSON and the statistics endpoints), answering from stubs/data/current/. What is posted is
 * recorded by the server (StandInServer.posted) so that a test can count it.
 */
final class CurrentBackend {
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
            return StandInServer.Response.json(Backends.data("current/configuration.json"));
        });
        server.on("config.example", "/perfilador/1.0.0/GetVersionApp",
                request -> StandInServer.Response.json(Backends.data("current/version.json")));
        // the feeds of the sections: /feeds/NAME answers stubs/data/current/feeds/NAME.json
        server.onPrefix("contenedor.example", "/feeds/", request -> StandInServer.Response.json(
                Backends.data("current/feeds/" + request.path.substring("/feeds/".length()) + ".json")));
        // statistics and user registration: accepted and recorded
        server.onPrefix("contenedor.example", "/estadisticas/", request -> StandInServer.Response.json("{\"codigoRespuesta\":0,\"mensajeRespuesta\":\"OK\"}"));
        server.onPrefix("contenedor.example", "/services_users/", request -> StandInServer.Response.json("{\"codigoRespuesta\":0,\"mensajeRespuesta\":\"OK\"}"));
        server.on("soporte.example", "/soporte/1.0.0/failure/mx/com.example.contenedor",
                request -> StandInServer.Response.json(Backends.data("current/mail.json")));
        // the images the screens load, and the speed-test pixel: one small picture for any path
        byte[] picture = picture();
        for (String host : new String[] {"cdn.example", "static.example", "assets.example", "media.example", "apk.ctn.example"}) {
            server.onPrefix(host, "/", request -> new StandInServer.Response(200, "image/png", picture));
        }
        server.onPrefix("speedtest.example", "/", request -> new StandInServer.Response(200, "image/png", picture));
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
