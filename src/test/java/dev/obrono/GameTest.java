package dev.obrono;

import dev.obrono.content.CameraIdentity;
import dev.obrono.content.ModContent;
import dev.obrono.network.CameraPosePayload;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;

/** The game as the loader stand-in joins it: the mod loaded once, a fresh server per test, the one client. */
public abstract class GameTest {
    static {
        ModLoader.loadMods();
    }

    protected final MinecraftServer server = new MinecraftServer();
    protected final ServerLevel overworld = server.overworld();
    protected final Minecraft client = Minecraft.getInstance();

    protected ServerPlayer join(double x, double z) {
        ServerPlayer player = new ServerPlayer(server, overworld, UUID.randomUUID());
        player.moveTo(x, 64.0, z, 0.0F, 0.0F);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    protected ServerPlayer joinClient(double x, double z) {
        ServerPlayer player = join(x, z);
        client.joinServer(player);
        return player;
    }

    protected void tick() {
        server.tickServer();
        client.tick();
    }

    protected CameraPosePayload lastView() {
        return (CameraPosePayload) client.getConnection().received.getLast();
    }

    protected int views() {
        return client.getConnection().received.size();
    }

    protected static ItemStack camera(UUID id) {
        ItemStack camera = new ItemStack(ModContent.CAMERA_ITEM.get());
        CameraIdentity.setId(camera, id);
        return camera;
    }

    @AfterEach
    void stopGame() {
        if (client.getConnection() != null) {
            client.disconnect();
        }
        server.stopServer();
    }
}
