package dev.obrono;

import dev.obrono.camera.CameraOwner;
import dev.obrono.content.CameraIdentity;
import dev.obrono.content.ModContent;
import dev.obrono.network.CameraPosePayload;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;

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
        if (client.getConnection() != null) {
            client.tick();
        }
    }

    protected CameraPosePayload after(Runnable change) {
        change.run();
        tick();
        return lastView();
    }

    protected void place(ServerPlayer player, ItemStack camera, BlockPos pos) {
        ModContent.CAMERA_ITEM.get().place(new BlockPlaceContext(player, camera, pos));
    }

    protected CameraPosePayload lastView() {
        return (CameraPosePayload) client.getConnection().received.getLast();
    }

    protected long dropped(ServerLevel level, boolean cameras) {
        return level.getAllEntities().stream()
                .filter(entity -> entity instanceof ItemEntity item && CameraIdentity.isCamera(item.getItem()) == cameras).count();
    }

    protected static UUID owned(ServerPlayer player) {
        return ((CameraOwner) player).obroNo$getOwnedCameraId();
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
