package com.draralor.standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * STAND-IN: starts the stand-in server with every backend the programs call, as the JVM's proxy.
 * Each backend registers its routes in a class of its own; their answers are JSON files under
 * stubs/data/, shaped as the app's parsers read them.
 */
public final class Backends {
    private Backends() {}

    /** A server answering every backend, already the JVM's HTTP and HTTPS proxy. Close it after use. */
    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer().useAsJvmProxy();
        OlderBackend.register(server);
        SsoGateway.register(server);
        CurrentBackend.register(server);
        SdkBackend.register(server);
        return server;
    }

    /** The text of stubs/data/NAME. */
    public static String data(String name) {
        Path file = Paths.get(System.getProperty("standin.data", "stubs/data"), name);
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An answer with the JSON of stubs/data/NAME. */
    static StandInServer.Response json(String name) {
        return StandInServer.Response.json(data(name));
    }
}
