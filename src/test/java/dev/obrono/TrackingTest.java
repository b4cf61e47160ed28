package dev.obrono;

import dev.obrono.client.CameraClientState;
import dev.obrono.content.CameraBlock;
import dev.obrono.content.CameraIdentity;
import dev.obrono.network.CameraPosePayload;
import dev.obrono.network.StopViewingPayload;

import io.netty.buffer.Unpooled;

import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static dev.obrono.camera.CameraPose.Source.*;
import static org.junit.jupiter.api.Assertions.*;

class TrackingTest extends GameTest {
    private final BlockPos pos = new BlockPos(2, 64, 2);

    private static Runnable move(Inventory inventory, int from, int to) {
        return () -> {
            inventory.setItem(to, inventory.getItem(from));
            inventory.setItem(from, ItemStack.EMPTY);
        };
    }

    private void assertView(Runnable change, Object source, int entityId) {
        assertEquals(source, after(change).source());
        assertEquals(entityId, lastView().entityId());
    }

    @Test
    void followsItsCameraThroughTheSixPlacesAndAnotherPlayersHands() {
        ServerPlayer viewer = joinClient(0.5, 0.5);
        ServerPlayer carrier = join(40.5, 0.5);
        tick();
        ItemStack camera = viewer.getMainHandItem();
        Inventory inventory = viewer.getInventory();
        assertView(move(inventory, 0, 40), HAND, viewer.getId());
        assertFalse(lastView().mainHand());
        assertView(move(inventory, 40, 4), PLAYER_BELT, viewer.getId());
        assertView(move(inventory, 4, 20), PLAYER_BACK, viewer.getId());
        inventory.setItem(20, ItemStack.EMPTY);
        assertView(() -> carrier.getInventory().setItem(10, camera), PLAYER_BACK, carrier.getId());
        carrier.getInventory().setItem(10, ItemStack.EMPTY);
        ItemEntity drop = new ItemEntity(overworld, 5.5, 64.0, 5.5, camera);
        assertView(() -> overworld.addFreshEntity(drop), DROPPED_ITEM, drop.getId());
        assertEquals(64.25, lastView().y(), 0.11);
        drop.discard();
        ItemFrame frame = new ItemFrame(overworld, pos, Direction.EAST);
        frame.setItem(camera);
        assertView(() -> overworld.addFreshEntity(frame), ITEM_FRAME, frame.getId());
        frame.discard();
        assertView(() -> place(viewer, camera, pos), BLOCK, -1);
        assertEquals(3.01, lastView().z(), 1e-9);
        assertEquals(owned(carrier), CameraIdentity.getId(carrier.getMainHandItem()));
    }

    @Test
    void sendsAViewOnlyWhenItChanges() {
        ServerPlayer viewer = joinClient(0.5, 0.5);
        tick();
        int sent = client.getConnection().received.size();
        viewer.moveTo(3.5, 64.0, 3.5, 90.0F, 0.0F);
        tick();
        assertFalse(after(move(viewer.getInventory(), 0, 40)).mainHand());
        place(viewer, viewer.getOffhandItem(), pos);
        tick();
        tick();
        after(() -> overworld.setBlock(pos, overworld.getBlockState(pos).setValue(CameraBlock.FACING, Direction.EAST), 3));
        assertEquals(Direction.EAST.toYRot(), lastView().yaw());
        assertEquals(sent + 3, client.getConnection().received.size());
    }

    @Test
    void viewGoesBlackWhileTheCameraIsNowhereOrInAnotherDimension() {
        ServerPlayer viewer = joinClient(0.5, 0.5);
        tick();
        ItemStack camera = viewer.getMainHandItem();
        assertTrue(after(() -> viewer.getInventory().setItem(0, ItemStack.EMPTY)).black());
        assertFalse(after(() -> overworld.addFreshEntity(new ItemEntity(overworld, 9.5, 64.0, 9.5, camera))).black());
        assertTrue(after(() -> viewer.teleportTo(server.getLevel(Level.NETHER), 0.5, 64.0, 0.5, 0.0F, 0.0F)).black());
        assertFalse(after(() -> viewer.teleportTo(overworld, 0.5, 64.0, 0.5, 0.0F, 0.0F)).black());
    }

    @Test
    void theVKeyStopsViewingAtOnceAndResumesTheSelectedCamera() {
        joinClient(0.5, 0.5);
        tick();
        KeyMapping.click(GLFW.GLFW_KEY_V);
        client.tick();
        assertFalse(CameraClientState.shouldOverrideCamera() || lastView().active());
        KeyMapping.click(GLFW.GLFW_KEY_V);
        client.tick();
        assertTrue(CameraClientState.shouldOverrideCamera() && after(() -> { }).active());
    }

    @Test
    void usingACameraBlockWatchesItUsingItAgainStopsAndBreakingItKeepsItsId() {
        ServerPlayer viewer = joinClient(0.5, 0.5);
        tick();
        UUID id = UUID.randomUUID();
        place(viewer, camera(id), pos);
        assertEquals(BLOCK, after(() -> overworld.getBlockState(pos).useWithoutItem(overworld, viewer, new BlockHitResult(pos))).source());
        assertFalse(after(() -> overworld.getBlockState(pos).useWithoutItem(overworld, viewer, new BlockHitResult(pos))).active());
        overworld.destroyBlock(pos, true);
        assertEquals(id, CameraIdentity.getId(((ItemEntity) overworld.getAllEntities().getLast()).getItem()));
    }

    @Test
    void payloadsComeThroughTheirCodecsUnchanged() {
        CameraPosePayload pose = new CameraPosePayload(true, false, 1.5, -2.25, 3e9, 45.5F, -12.0F, PLAYER_BACK, 300, true);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        CameraPosePayload.CODEC.encode(buffer, pose);
        StopViewingPayload.CODEC.encode(buffer, StopViewingPayload.INSTANCE);
        assertEquals(pose, CameraPosePayload.CODEC.decode(buffer));
        assertSame(StopViewingPayload.INSTANCE, StopViewingPayload.CODEC.decode(buffer));
    }
}
