/*
 * Harness for the tests. Each test instance builds its own server and overworld, while the client
 * is one shared instance connected to a single server player. Tests join players, tick the server
 * and client in step, and read the pose payloads the client has collected. stopGame runs after
 * each test so that no connection or server carries over to the next one.
 */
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;

public abstract class GameTest {
    static {
        // Runs once, when the class is first initialised, before any server or client exists.
        ModLoader.loadMods();
    }

    protected final MinecraftServer server = new MinecraftServer();
    protected final ServerLevel overworld = server.overworld();
    protected final Minecraft client = Minecraft.getInstance();
    protected final BlockPos pos = new BlockPos(2, 64, 2);
    protected final ItemStack stick = new ItemStack(new Item(new Item.Properties()));

    protected ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(server, overworld, UUID.randomUUID());
        // Every player starts in chunk (0, 0), which the tracking tests expect as the chunk
        // tracking centre.
        player.moveTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    protected ServerPlayer viewer() {
        ServerPlayer viewer = join();
        client.joinServer(viewer);
        // One tick lets the server's first-tick handling of the new player run and its first
        // payload reach the client.
        tick();
        return viewer;
    }

    protected void tick() {
        server.tickServer();
        // Ticks the client only while it is connected, so tests that only join players to the
        // server still work.
        if (client.getConnection() != null) {
            client.tick();
        }
    }

    protected CameraPosePayload after(Runnable change) {
        change.run();
        tick();
        return view();
    }

    protected CameraPosePayload view() {
        // If the last change sent nothing, this returns an older payload. On an empty list,
        // getLast throws NoSuchElementException.
        return (CameraPosePayload) client.getConnection().received.getLast();
    }

    protected int sent() {
        return client.getConnection().received.size();
    }

    protected ItemEntity drop(ServerPlayer owner, double x) {
        // z 100.5 lies in chunk z 6, far from players who start near the origin. The stack is
        // taken from the main hand, but it is slot 0 that gets emptied.
        ItemEntity drop = new ItemEntity(overworld, x, 64.0, 100.5, owner.getMainHandItem());
        owner.getInventory().setItem(0, ItemStack.EMPTY);
        overworld.addFreshEntity(drop);
        return drop;
    }

    protected CameraPosePayload watchBlock(ServerPlayer viewer, UUID id) {
        ModContent.CAMERA_ITEM.get().place(new BlockPlaceContext(viewer, camera(id), pos));
        return use(viewer);
    }

    protected CameraPosePayload use(ServerPlayer viewer) {
        return after(() -> overworld.getBlockState(pos).useWithoutItem(overworld, viewer, new BlockHitResult(pos)));
    }

    protected long dropped(boolean cameras) {
        return overworld.getAllEntities().stream().filter(e -> e instanceof ItemEntity i && CameraIdentity.isCamera(i.getItem()) == cameras).count();
    }

    protected static UUID owned(ServerPlayer player) {
        // The player must implement CameraOwner, or this cast throws ClassCastException.
        return ((CameraOwner) player).obroNo$getOwnedCameraId();
    }

    protected static ItemStack camera(UUID id) {
        ItemStack camera = new ItemStack(ModContent.CAMERA_ITEM.get());
        CameraIdentity.setId(camera, id);
        return camera;
    }

    @AfterEach
    void stopGame() {
        // Disconnecting keeps the shared client from carrying a connection into the next test.
        if (client.getConnection() != null) {
            client.disconnect();
        }
        server.stopServer();
    }
}
