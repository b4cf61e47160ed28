/*
 * Wires both payload directions to their handlers. Incoming poses go straight to the bridge, and
 * stop requests from a server player toggle that player's viewing state.
 */
package dev.obrono.network;

import dev.obrono.camera.CameraTracker;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the whole payload protocol once. Client-bound poses are handed to
 * CameraClientBridge so common code never names client classes.
 */
public final class CameraNetworking {
    private CameraNetworking() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // The registrar version string is compared between client and server, so it should change
        // whenever a payload's wire layout changes.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(
                CameraPosePayload.TYPE,
                CameraPosePayload.CODEC,
                (CameraPosePayload payload, IPayloadContext context) -> CameraClientBridge.accept(payload)
        );
        registrar.playToServer(
                StopViewingPayload.TYPE,
                StopViewingPayload.CODEC,
                (StopViewingPayload payload, IPayloadContext context) -> {
                    // The handler acts only when the context player is a ServerPlayer, and it
                    // calls toggleViewing rather than a separate stop method.
                    if (context.player() instanceof ServerPlayer player) {
                        CameraTracker.toggleViewing(player);
                    }
                }
        );
    }
}
