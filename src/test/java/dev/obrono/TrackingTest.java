/*
 * Drives the server-side camera tracking through changes in the world and checks the pose payloads
 * sent to the client. It covers which source and entity each place yields, that payloads go out
 * only on change, when the view turns black, the V key, block use and the payload codec. It also
 * checks the chunk ticket that keeps a far camera loaded, the player's chunk tracking centre, and
 * how pistons, item frames, fire, damage and the void treat cameras. Most steps go through
 * after(), so each change gets one tick before the latest payload is read.
 */
package dev.obrono;

import dev.obrono.camera.CameraTracker;
import dev.obrono.client.CameraClientState;
import dev.obrono.content.CameraBlock;
import dev.obrono.content.ModContent;
import dev.obrono.network.CameraPosePayload;

import io.netty.buffer.Unpooled;

import java.util.List;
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
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static dev.obrono.camera.CameraPose.Source.*;
import static org.junit.jupiter.api.Assertions.*;

class TrackingTest extends GameTest {
    /**
     * Builds a step that moves a stack between slots and empties the source slot. The step runs
     * later, inside after().
     */
    private static Runnable move(Inventory inventory, int from, int to) {
        return () -> {
            inventory.setItem(to, inventory.getItem(from));
            inventory.setItem(from, ItemStack.EMPTY);
        };
    }

    /**
     * Applies the change with one tick, then compares the latest payload's source and entity id.
     * The id is -1 for a block.
     */
    private void assertView(Runnable change, Object source, int entityId) {
        assertEquals(source, after(change).source());
        assertEquals(entityId, view().entityId());
    }

    /**
     * Maps each chunk ticket to its type name, chunk, distance and key. reduce calls fail() on a
     * second element, so this asserts there is at most one ticket and returns it, or null when
     * there is none.
     */
    private List<?> ticket() {
        var tickets = overworld.getChunkSource().tickets.stream().map(t -> List.of(t.type().name(), t.pos(), t.distance(), t.key()));
        return tickets.reduce((first, second) -> fail()).orElse(null);
    }

    @Test
    void followsItsCameraThroughTheSixPlacesAndAnotherPlayersHands() {
        ServerPlayer viewer = viewer();
        ServerPlayer carrier = join();
        ItemStack camera = viewer.getMainHandItem();
        Inventory inventory = viewer.getInventory();
        // Slot 40 is the offhand, so the source stays HAND but mainHand turns false. Slot 4 gives
        // PLAYER_BELT and slot 20 gives PLAYER_BACK.
        assertView(move(inventory, 0, 40), HAND, viewer.getId());
        assertFalse(view().mainHand());
        assertView(move(inventory, 40, 4), PLAYER_BELT, viewer.getId());
        assertView(move(inventory, 4, 20), PLAYER_BACK, viewer.getId());
        inventory.setItem(20, ItemStack.EMPTY);
        // The same stack in another player's inventory switches the entity id to that carrier.
        assertView(() -> carrier.getInventory().setItem(10, camera), PLAYER_BACK, carrier.getId());
        carrier.getInventory().setItem(10, ItemStack.EMPTY);
        ItemEntity drop = new ItemEntity(overworld, 5.5, 64.0, 5.5, camera);
        assertView(() -> overworld.addFreshEntity(drop), DROPPED_ITEM, drop.getId());
        assertEquals(64.25, view().y(), 0.11);
        drop.discard();
        ItemFrame frame = new ItemFrame(overworld, pos, Direction.EAST);
        frame.setItem(camera);
        assertView(() -> overworld.addFreshEntity(frame), ITEM_FRAME, frame.getId());
        frame.discard();
        assertView(() -> ModContent.CAMERA_ITEM.get().place(new BlockPlaceContext(viewer, camera, pos)), BLOCK, -1);
        assertEquals(3.01, view().z(), 1e-9);
    }

    @Test
    void sendsAViewOnlyWhenItChanges() {
        ServerPlayer viewer = viewer();
        // Of the changes below, only the offhand move, watching the block and turning it send a
        // payload. Hence sent + 3: the player's move and the idle tick after watching send
        // nothing.
        int sent = sent();
        viewer.moveTo(3.5, 64.0, 3.5, 90.0F, 0.0F);
        tick();
        assertFalse(after(move(viewer.getInventory(), 0, 40)).mainHand());
        watchBlock(viewer, UUID.randomUUID());
        tick();
        after(() -> overworld.setBlock(pos, overworld.getBlockState(pos).setValue(CameraBlock.FACING, Direction.EAST), 3));
        assertEquals(Direction.EAST.toYRot(), view().yaw());
        assertEquals(sent + 3, sent());
    }

    @Test
    void viewGoesBlackWhileTheCameraIsNowhereOrInAnotherDimension() {
        ServerPlayer viewer = viewer();
        ItemStack camera = viewer.getMainHandItem();
        assertTrue(after(() -> viewer.getInventory().setItem(0, ItemStack.EMPTY)).black());
        assertFalse(after(() -> viewer.getInventory().setItem(0, camera)).black());
        drop(viewer, 9.5);
        assertTrue(after(() -> viewer.teleportTo(server.getLevel(Level.NETHER), 0.5, 64.0, 0.5, 0.0F, 0.0F)).black());
    }

    @Test
    void theVKeyStopsViewingAtOnceAndResumesTheSelectedCamera() {
        viewer();
        KeyMapping.click(GLFW.GLFW_KEY_V);
        // Only the client ticks here, so the override ends without a server tick. Resuming is
        // checked after a full tick.
        client.tick();
        assertFalse(CameraClientState.shouldOverrideCamera() || view().active());
        KeyMapping.click(GLFW.GLFW_KEY_V);
        client.tick();
        assertTrue(CameraClientState.shouldOverrideCamera() && after(() -> { }).active());
    }

    @Test
    void usingACameraBlockWatchesItAndUsingItAgainStops() {
        ServerPlayer viewer = viewer();
        assertEquals(BLOCK, watchBlock(viewer, UUID.randomUUID()).source());
        assertFalse(use(viewer).active());
    }

    @Test
    void aPosePayloadComesThroughItsCodecUnchanged() {
        // A z of 3e9 lies beyond the int range, and an entity id of 300 lies beyond a byte, so a
        // narrowed field would fail the round trip.
        CameraPosePayload pose = new CameraPosePayload(true, false, 1.5, -2.25, 3e9, 45.5F, -12.0F, PLAYER_BACK, 300, true);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        CameraPosePayload.CODEC.encode(buffer, pose);
        assertEquals(pose, CameraPosePayload.CODEC.decode(buffer));
    }

    @Test
    void aTicketHoldsTheFarCamerasChunksAtTheClampedViewDistanceFollowsItAndGoesWhenTheViewerLeaves() {
        ServerPlayer viewer = viewer();
        // x and z 100.5 both fall in chunk floor(100.5 / 16) = 6.
        ItemEntity drop = drop(viewer, 100.5);
        tick();
        assertEquals(List.of(ObroNo.MOD_ID, new ChunkPos(6, 6), 3, viewer.getUUID()), ticket());
        viewer.requestedViewDistance = 32;
        // x 200.5, z 0.5 puts the camera in chunk (12, 0). With the larger requested view
        // distance, the ticket distance becomes 11.
        after(() -> drop.teleportTo(200.5, 64.0, 0.5));
        assertEquals(List.of(ObroNo.MOD_ID, new ChunkPos(12, 0), 11, viewer.getUUID()), ticket());
        // The tracking centre follows the camera's chunk, not the viewer's chunk (0, 0).
        assertEquals(new ChunkPos(12, 0), viewer.chunkTrackingCenter);
        int sent = sent();
        server.getPlayerList().remove(viewer);
        // Only the server ticks. The unchanged count shows no payload went to the removed viewer.
        server.tickServer();
        assertNull(ticket());
        assertEquals(sent, sent());
    }

    @Test
    void theTicketAndTrackingComeBackWhenViewingStopsTheCameraIsCloseOrElsewhereOrTheServerStops() {
        ServerPlayer viewer = viewer();
        ItemEntity drop = drop(viewer, 100.5);
        // The first toggle stops viewing, which drops the ticket and puts the tracking centre back
        // at the viewer's chunk. The second toggle resumes viewing.
        after(() -> CameraTracker.toggleViewing(viewer));
        assertNull(ticket());
        assertEquals(new ChunkPos(0, 0), viewer.chunkTrackingCenter);
        after(() -> CameraTracker.toggleViewing(viewer));
        // At x and z 1.5 the camera shares chunk (0, 0) with the viewer, so no ticket is needed.
        after(() -> drop.teleportTo(1.5, 64.0, 1.5));
        assertNull(ticket());
        after(() -> viewer.teleportTo(server.getLevel(Level.NETHER), 0.5, 64.0, 0.5, 0.0F, 0.0F));
        assertNull(ticket());
        assertEquals(new ChunkPos(0, 0), viewer.chunkTrackingCenter);
        after(() -> viewer.teleportTo(overworld, 0.5, 64.0, 0.5, 0.0F, 0.0F));
        after(() -> drop.teleportTo(100.5, 64.0, 100.5));
        // The drop is far away again, so only stopping the server can remove this ticket.
        server.stopServer();
        assertNull(ticket());
    }

    @Test
    void pistonsPushCameraBlocksInsideTheWorldAndTheViewerFollows() {
        ServerPlayer viewer = viewer();
        ModContent.CAMERA_ITEM.get().place(new BlockPlaceContext(viewer, camera(UUID.randomUUID()), pos.offset(0, 0, -1)));
        // The first camera, at z 1, is off the piston's line. The watched camera is pushed from
        // (2, 64, 2) to (3, 64, 2), whose block centre gives x 3.5.
        watchBlock(viewer, UUID.randomUUID());
        assertTrue(PistonBaseBlock.moveBlocks(overworld, pos.relative(Direction.WEST), Direction.EAST));
        assertEquals(3.5, after(() -> { }).x());
        overworld.getWorldBorder().setSize(100.0);
        // Neither target lies inside the world: y 320 is above the build height, and x 60 lies
        // past the border shrunk to 100 wide.
        for (BlockPos outside : new BlockPos[] {new BlockPos(0, 320, 0), new BlockPos(60, 64, 0)}) {
            assertFalse(PistonBaseBlock.isPushable(overworld.getBlockState(pos.relative(Direction.EAST)), overworld, outside, Direction.EAST, false, Direction.EAST));
        }
        var unregistered = new CameraBlock(BlockBehaviour.Properties.of()).defaultBlockState();
        assertFalse(PistonBaseBlock.isPushable(unregistered, overworld, pos, Direction.EAST, false, Direction.EAST));
    }

    @Test
    void aBrokenFrameAlwaysDropsItsCameraButOtherItemsKeepTheGamesRule() {
        ServerPlayer creative = join();
        creative.getAbilities().instabuild = true;
        // A creative player breaks both frames. The camera drops and the stick does not, which
        // gives one camera entity and no other item entity.
        for (ItemStack held : new ItemStack[] {camera(UUID.randomUUID()), stick}) {
            ItemFrame frame = new ItemFrame(overworld, pos, Direction.NORTH);
            frame.setItem(held);
            overworld.addFreshEntity(frame);
            frame.dropItem(creative);
        }
        assertEquals(List.of(1L, 0L), List.of(dropped(true), dropped(false)));
    }

    @Test
    void droppedCamerasCannotBurnOrBeHurtAndComeBackFromTheVoidToTheSpawn() {
        ServerPlayer owner = viewer();
        ItemEntity drop = drop(owner, 5.5);
        drop.igniteForSeconds(5.0F);
        // Sent into the void while burning. One tick must put out the fire, block the damage and
        // return the drop to spawn.
        drop.teleportTo(5.5, -73.0, 5.5);
        tick();
        assertFalse(drop.isOnFire() || drop.hurt(4.0F));
        assertEquals(new BlockPos(0, 65, 0), drop.blockPosition());
        assertEquals(0.5, view().x());
    }
}
