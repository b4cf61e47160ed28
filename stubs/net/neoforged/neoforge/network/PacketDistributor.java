// Stand-in for NeoForge's PacketDistributor: payloads cross the integrated connection by their codecs.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        ClientPacketListener connection = client.getConnection();
        // Reaches only the local client with this player's id and runs the handler at once, unlike
        // NeoForge's network send.
        if (connection != null && connection.playerId.equals(player.getUUID())) {
            connection.received.add(PayloadRegistrar.REGISTERED.get(payload.type()).deliver(payload, client.player));
        }
    }

    public static void sendToServer(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        PayloadRegistrar.REGISTERED.get(payload.type()).deliver(payload, connection.serverPlayer());
    }
}
