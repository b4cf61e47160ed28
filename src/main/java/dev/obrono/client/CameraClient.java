/*
 * Wires up the client side of camera viewing. It installs CameraClientState::accept as the handler
 * that the network bridge feeds with pose payloads, and registers a toggle key that defaults to V.
 * It also hooks client tick, GUI render and logout events. Each key press flips the local view
 * state at once and tells the server with a StopViewingPayload. While the state reports a black
 * view, the whole GUI is painted black, and logging out clears the state.
 */
package dev.obrono.client;

import dev.obrono.network.CameraClientBridge;
import dev.obrono.network.StopViewingPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

public final class CameraClient {
    private static final KeyMapping TOGGLE_VIEWING = new KeyMapping(
            "key.wheres_my_camera.toggle_viewing",
            GLFW.GLFW_KEY_V,
            "key.categories.wheres_my_camera"
    );

    private CameraClient() {
    }

    public static void initialize(IEventBus modEventBus) {
        CameraClientBridge.install(CameraClientState::accept);
        modEventBus.addListener(CameraClient::registerKeys);
        NeoForge.EVENT_BUS.addListener(CameraClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(CameraClient::onRenderGui);
        NeoForge.EVENT_BUS.addListener(CameraClient::onLogout);
    }

    private static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_VIEWING);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        // consumeClick runs before the connection check, so with no connection one queued press
        // per tick is used up and dropped. With a connection, every queued press is handled, so
        // two quick presses toggle twice.
        while (TOGGLE_VIEWING.consumeClick() && client.getConnection() != null) {
            // The local toggle changes the view at once, without waiting for the server's reply.
            CameraClientState.toggleLocally();
            PacketDistributor.sendToServer(StopViewingPayload.INSTANCE);
        }
    }

    private static void onRenderGui(RenderGuiEvent.Post event) {
        if (CameraClientState.isBlack()) {
            GuiGraphics graphics = event.getGuiGraphics();
            // 0xFF000000 is opaque black in ARGB, and the fill covers the full scaled GUI area.
            graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), 0xFF000000);
        }
    }

    private static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        CameraClientState.reset();
    }
}
