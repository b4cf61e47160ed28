// Stand-in for Minecraft's client: one local player on the integrated server; its level is the server's own.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public Level level;
    public Player player;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private ClientPacketListener connection;

    public static Minecraft getInstance() { return INSTANCE; }
    public ClientPacketListener getConnection() { return connection; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }

    public void joinServer(ServerPlayer serverPlayer) {
        connection = new ClientPacketListener(serverPlayer.server, serverPlayer.getUUID());
        follow();
    }

    public void follow() {
        player = connection.serverPlayer();
        level = player.level();
    }

    /**
     * Unlike NeoForge's client, no ClientTickEvent.Pre is posted and no game logic runs.
     */
    public void tick() {
        follow();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void disconnect() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        connection = null;
        player = null;
        level = null;
    }
}
