// Stand-in for Minecraft's ClientPacketListener.
package net.minecraft.client.multiplayer;

import java.util.*;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    public final UUID playerId;
    /**
     * Only stores payloads; Minecraft's listener handles each one instead.
     */
    public final List<CustomPacketPayload> received = new ArrayList<>();
    private final MinecraftServer server;

    public ClientPacketListener(MinecraftServer server, UUID playerId) {
        this.server = server;
        this.playerId = playerId;
    }

    public ServerPlayer serverPlayer() { return server.getPlayerList().getPlayer(playerId); }
}
