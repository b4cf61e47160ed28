package dev.obrono.network;

import java.util.function.Consumer;

/**
 * Indirection keeping common networking dedicated-server-safe. The client side
 * installs a visual handler; common networking never names client rendering classes.
 */
public final class CameraClientBridge {
    /**
     * Defaults to a no-op so that, where no client handler is installed, poses are silently
     * dropped.
     */
    private static Consumer<CameraPosePayload> handler = payload -> {
    };

    private CameraClientBridge() {
    }

    /**
     * Each install replaces the previous handler.
     */
    public static void install(Consumer<CameraPosePayload> clientHandler) {
        handler = clientHandler;
    }

    public static void accept(CameraPosePayload payload) {
        handler.accept(payload);
    }
}
