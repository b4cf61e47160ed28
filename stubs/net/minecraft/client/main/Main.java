// Stand-in for Minecraft's client main.
package net.minecraft.client.main;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

public final class Main {
    private Main() {
    }

    /**
     * Ignores args and runs three headless ticks, unlike Minecraft's real entry point, which
     * launches the game.
     */
    public static void main(String[] args) {
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), UUID.randomUUID());
        player.moveTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        server.getPlayerList().placeNewPlayer(player);
        Minecraft client = Minecraft.getInstance();
        client.joinServer(player);
        for (int tick = 0; tick < 3; tick++) {
            server.tickServer();
            client.tick();
        }
        client.gameRenderer.render(1.0F);
        System.out.println("Client received " + client.getConnection().received);
        System.out.println("Client camera at " + client.gameRenderer.getMainCamera().getPosition());
        server.stopServer();
    }
}
