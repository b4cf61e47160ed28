/*
 * Runs camera viewing on every server tick. It finds where each identified camera is this tick,
 * resolves each viewer's active camera to a pose, and sends that client a visible, black or
 * inactive view, but only when it differs from the last one sent. It scans camera blocks
 * registered by their block entities, then dropped items, item frames and player inventories, and
 * the first pose found for an id wins. For a visible camera outside the viewer's chunk it holds a
 * region ticket around the camera and re-runs chunk tracking, and getTrackingCenter reports that
 * chunk. All state is static, dropped for players who go offline and wiped when the server stops.
 */
package dev.obrono.camera;

import dev.obrono.ObroNo;
import dev.obrono.content.CameraBlock;
import dev.obrono.content.CameraBlockEntity;
import dev.obrono.content.CameraIdentity;
import dev.obrono.content.ModContent;
import dev.obrono.mixin.CameraChunkMapAccessor;
import dev.obrono.network.CameraPosePayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public final class CameraTracker {
    /**
     * Tickets are keyed by viewer UUID, so each viewer's ticket is separate; 300 is the ticket
     * lifespan in ticks.
     */
    private static final TicketType<UUID> CAMERA_TICKET = TicketType.create(
            ObroNo.MOD_ID,
            UUID::compareTo,
            300
    );
    /**
     * Viewer UUID to the camera id currently shown; no entry means not viewing.
     */
    private static final Map<UUID, UUID> ACTIVE_CAMERAS = new HashMap<>();
    /**
     * Viewer UUID to the camera last chosen, kept after viewing stops so toggleViewing can resume
     * it.
     */
    private static final Map<UUID, UUID> SELECTED_CAMERAS = new HashMap<>();
    /**
     * Last pose found per viewer, used to find a camera block a piston has just moved.
     */
    private static final Map<UUID, CameraPose> LAST_VISIBLE_POSES = new HashMap<>();
    /**
     * Pose currently driving the viewer's remote chunk tracking, as read by getTrackingCenter.
     */
    private static final Map<UUID, CameraPose> CURRENT_VISIBLE_POSES = new HashMap<>();
    private static final Map<UUID, RemoteTicket> REMOTE_TICKETS = new HashMap<>();
    /**
     * Last payload sent per viewer, used by sendView to skip repeats.
     */
    private static final Map<UUID, CameraPosePayload> LAST_SENT_VIEWS = new HashMap<>();
    /**
     * An identity set, so membership uses the object reference rather than any equals override.
     */
    private static final Set<CameraBlockEntity> LOADED_CAMERA_BLOCKS =
            Collections.newSetFromMap(new IdentityHashMap<>());

    private CameraTracker() {
    }

    /**
     * Choosing the camera already shown turns viewing off, and any other id switches to it; either
     * way the id is remembered as selected.
     */
    public static void toggle(ServerPlayer viewer, UUID cameraId) {
        SELECTED_CAMERAS.put(viewer.getUUID(), cameraId);
        if (cameraId.equals(ACTIVE_CAMERAS.get(viewer.getUUID()))) {
            deactivate(viewer);
        } else {
            ACTIVE_CAMERAS.put(viewer.getUUID(), cameraId);
        }
    }

    public static void activate(ServerPlayer viewer, UUID cameraId) {
        SELECTED_CAMERAS.put(viewer.getUUID(), cameraId);
        ACTIVE_CAMERAS.put(viewer.getUUID(), cameraId);
    }

    /**
     * Turns viewing off if it is on; otherwise it resumes the last selected camera, and does
     * nothing if none was ever selected.
     */
    public static void toggleViewing(ServerPlayer viewer) {
        if (ACTIVE_CAMERAS.containsKey(viewer.getUUID())) {
            deactivate(viewer);
            return;
        }

        UUID id = SELECTED_CAMERAS.get(viewer.getUUID());
        if (id != null) {
            ACTIVE_CAMERAS.put(viewer.getUUID(), id);
        }
    }

    public static void deactivate(ServerPlayer viewer) {
        ACTIVE_CAMERAS.remove(viewer.getUUID());
        LAST_VISIBLE_POSES.remove(viewer.getUUID());
        clearRemoteView(viewer.server, viewer);
        // Sent after the ticket is released and tracking re-run, so the client leaves the camera
        // view.
        sendView(viewer, CameraPosePayload.inactive());
    }

    public static void registerBlockEntity(CameraBlockEntity camera) {
        LOADED_CAMERA_BLOCKS.add(camera);
    }

    public static void unregisterBlockEntity(CameraBlockEntity camera) {
        LOADED_CAMERA_BLOCKS.remove(camera);
    }

    public static void tick(MinecraftServer server) {
        // Runs first so a new player's camera exists and is active before poses are gathered.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            CameraOwnership.ensureForSession(player);
        }

        // Gathered once per tick and shared by every viewer.
        Map<UUID, CameraPose> visible = collectVisibleCameras(server);
        Set<UUID> onlinePlayers = new HashSet<>();
        for (ServerPlayer viewer : server.getPlayerList().getPlayers()) {
            onlinePlayers.add(viewer.getUUID());
            UUID active = ACTIVE_CAMERAS.get(viewer.getUUID());
            if (active == null) {
                continue;
            }

            CameraPose pose = visible.get(active);
            if (pose == null) {
                // A block that just moved has lost its entry, so try to re-identify it near its
                // last position before giving up.
                pose = recoverPistonMovedBlock(viewer, active);
            }
            // A missing camera, or one in a different dimension from the viewer, gives a black
            // view and releases the remote ticket.
            if (pose == null || pose.dimension() != viewer.level().dimension()) {
                clearRemoteView(server, viewer);
                sendView(viewer, CameraPosePayload.blackView());
                continue;
            }

            LAST_VISIBLE_POSES.put(viewer.getUUID(), pose);
            setRemoteView(server, viewer, pose);
            sendView(viewer, CameraPosePayload.visible(pose));
        }

        // The key set is copied so entries can be removed in the loop; any selecting viewer not
        // online this tick loses all tracker state and its ticket.
        for (UUID viewer : new HashSet<>(SELECTED_CAMERAS.keySet())) {
            if (!onlinePlayers.contains(viewer)) {
                removeRemoteTicket(server, viewer);
                CURRENT_VISIBLE_POSES.remove(viewer);
                ACTIVE_CAMERAS.remove(viewer);
                SELECTED_CAMERAS.remove(viewer);
                LAST_VISIBLE_POSES.remove(viewer);
                LAST_SENT_VIEWS.remove(viewer);
            }
        }
        CameraOwnership.retainOnline(onlinePlayers);
    }

    private static void sendView(ServerPlayer viewer, CameraPosePayload view) {
        CameraPosePayload previous = LAST_SENT_VIEWS.get(viewer.getUUID());
        if (sameView(previous, view)) {
            return;
        }

        LAST_SENT_VIEWS.put(viewer.getUUID(), view);
        PacketDistributor.sendToPlayer(viewer, view);
    }

    /**
     * Null left means nothing was sent yet, so the view is sent. Black or inactive views carry no
     * pose, so matching flags are enough. For sources other than BLOCK and ITEM_FRAME, a moving
     * carrier causes no resend while source, entity id and hand match. Block and frame poses also
     * compare coordinates and angles exactly.
     */
    private static boolean sameView(CameraPosePayload left, CameraPosePayload right) {
        if (left == null || left.active() != right.active() || left.black() != right.black()) {
            return false;
        }
        if (!right.active() || right.black()) {
            return true;
        }
        if (left.source() != right.source()
                || left.entityId() != right.entityId()
                || left.mainHand() != right.mainHand()) {
            return false;
        }
        if (right.source() != CameraPose.Source.BLOCK && right.source() != CameraPose.Source.ITEM_FRAME) {
            return true;
        }

        return Double.compare(left.x(), right.x()) == 0
                && Double.compare(left.y(), right.y()) == 0
                && Double.compare(left.z(), right.z()) == 0
                && Float.compare(left.yaw(), right.yaw()) == 0
                && Float.compare(left.pitch(), right.pitch()) == 0;
    }

    /**
     * Uses the camera's anchor chunk while an active pose shares the viewer's dimension, otherwise
     * the player's own chunk; an anchor at block x=35 gives chunk x=2.
     */
    public static ChunkPos getTrackingCenter(ServerPlayer viewer) {
        CameraPose pose = CURRENT_VISIBLE_POSES.get(viewer.getUUID());
        if (pose != null && pose.dimension() == viewer.level().dimension()) {
            return new ChunkPos(pose.anchor());
        }
        return viewer.chunkPosition();
    }

    private static void setRemoteView(MinecraftServer server, ServerPlayer viewer, CameraPose pose) {
        UUID viewerId = viewer.getUUID();
        CURRENT_VISIBLE_POSES.put(viewerId, pose);

        ChunkPos center = new ChunkPos(pose.anchor());
        // The client's requested view distance, limited to between 2 and the server's; requested
        // 12 with a server value of 10 gives 10, and requested 1 gives 2.
        int radius = Mth.clamp(viewer.requestedViewDistance(), 2, server.getPlayerList().getViewDistance());

        // The camera is in the player's own chunk, so no extra ticket is needed.
        if (center.equals(viewer.chunkPosition())) {
            removeRemoteTicket(server, viewerId);
        } else {
            RemoteTicket current = REMOTE_TICKETS.get(viewerId);
            RemoteTicket desired = new RemoteTicket(pose.dimension(), center, radius);
            // The stored ticket is replaced only when dimension, chunk or radius changed, and the
            // old one is released first.
            if (!desired.equals(current)) {
                removeRemoteTicket(server, viewerId);
                REMOTE_TICKETS.put(viewerId, desired);
            }
            // The ticket is added on every visible tick, even when unchanged. Its level (radius +
            // 1) must match the one removeRemoteTicket passes, or removal would not find it.
            ServerLevel level = server.getLevel(pose.dimension());
            if (level != null) {
                // Keep the area around the camera loaded within the viewer's view distance.
                level.getChunkSource().addRegionTicket(CAMERA_TICKET, center, radius + 1, viewerId);
            }
        }

        // Re-runs the viewer's chunk tracking after the pose map has changed.
        updateChunkTracking(viewer);
    }

    private static void clearRemoteView(MinecraftServer server, ServerPlayer viewer) {
        CURRENT_VISIBLE_POSES.remove(viewer.getUUID());
        removeRemoteTicket(server, viewer.getUUID());
        updateChunkTracking(viewer);
    }

    private static void removeRemoteTicket(MinecraftServer server, UUID viewerId) {
        // Removing from the map first makes a second call a no-op.
        RemoteTicket old = REMOTE_TICKETS.remove(viewerId);
        if (old == null) {
            return;
        }
        ServerLevel level = server.getLevel(old.dimension());
        if (level != null) {
            level.getChunkSource().removeRegionTicket(CAMERA_TICKET, old.chunk(), old.radius() + 1, viewerId);
        }
    }

    /**
     * Reaches the chunk map of the viewer's current level through the CameraChunkMapAccessor cast.
     */
    private static void updateChunkTracking(ServerPlayer viewer) {
        ((CameraChunkMapAccessor) viewer.serverLevel().getChunkSource().chunkMap).obroNo$updateChunkTracking(viewer);
    }

    private static Map<UUID, CameraPose> collectVisibleCameras(MinecraftServer server) {
        Map<UUID, CameraPose> result = new HashMap<>();

        // An explicit iterator lets stale entries be dropped mid-loop: removed block entities,
        // ones not in a server level, and positions that no longer hold the camera block.
        Iterator<CameraBlockEntity> blockEntities = LOADED_CAMERA_BLOCKS.iterator();
        while (blockEntities.hasNext()) {
            CameraBlockEntity camera = blockEntities.next();
            if (camera.isRemoved() || !(camera.getLevel() instanceof ServerLevel level)
                    || !level.getBlockState(camera.getBlockPos()).is(ModContent.CAMERA_BLOCK.get())) {
                blockEntities.remove();
                continue;
            }
            // putIfAbsent makes the first source win, so a block pose beats a dropped item, frame
            // or player carrying the same id.
            result.putIfAbsent(camera.getCameraId(), blockPose(level, camera.getBlockPos()));
        }

        for (ServerLevel level : server.getAllLevels()) {
            // Scans every entity in every loaded level on each tick.
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof ItemEntity drop && CameraIdentity.isCamera(drop.getItem())) {
                    // Dropped cameras are made invulnerable and extinguished every tick they are
                    // seen.
                    protectItemEntity(drop);
                    UUID id = CameraIdentity.getOrCreateId(drop.getItem());
                    result.putIfAbsent(id, droppedItemPose(level, drop));
                } else if (entity instanceof ItemFrame frame && CameraIdentity.isCamera(frame.getItem())) {
                    UUID id = CameraIdentity.getOrCreateId(frame.getItem());
                    result.putIfAbsent(id, itemFramePose(level, frame));
                }
            }
        }

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            indexPlayerCameras(result, player);
        }

        return result;
    }

    private static void indexPlayerCameras(Map<UUID, CameraPose> result, ServerPlayer player) {
        ItemStack main = player.getMainHandItem();
        if (CameraIdentity.isCamera(main)) {
            // Hands are indexed before the inventory scan, so a held hotbar camera gets HAND
            // rather than PLAYER_BELT.
            result.putIfAbsent(CameraIdentity.getOrCreateId(main), handPose(player, true));
        }
        ItemStack off = player.getOffhandItem();
        if (CameraIdentity.isCamera(off)) {
            result.putIfAbsent(CameraIdentity.getOrCreateId(off), handPose(player, false));
        }

        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (CameraIdentity.isCamera(stack)) {
                // Hotbar slots map to the belt pose; every other slot, including armor and
                // offhand, maps to the back, though an offhand camera already has its HAND entry.
                CameraPose pose = Inventory.isHotbarSlot(slot)
                        ? playerBeltPose(player)
                        : playerBackPose(player);
                result.putIfAbsent(CameraIdentity.getOrCreateId(stack), pose);
            }
        }
    }

    private static CameraPose blockPose(ServerLevel level, BlockPos pos) {
        Direction facing = level.getBlockState(pos).getValue(CameraBlock.FACING);
        // Steps 0.51 past the block centre toward the facing side, just outside the face; a block
        // at x=10 facing east (step 1) gives 10 + 0.5 + 0.51 = 11.01.
        double x = pos.getX() + 0.5 + facing.getStepX() * 0.51;
        double y = pos.getY() + 0.5;
        double z = pos.getZ() + 0.5 + facing.getStepZ() * 0.51;
        return new CameraPose(x, y, z, facing.toYRot(), 0f, level.dimension(),
                pos.immutable(), CameraPose.Source.BLOCK, -1, false);
    }

    // Places the view at the bobbing height of the rendered item.
    private static CameraPose droppedItemPose(ServerLevel level, ItemEntity item) {
        // The spin in radians is converted to degrees and wrapped to -180..180 for the yaw.
        double y = item.getY() + droppedItemBob(item, 1f);
        return new CameraPose(item.getX(), y, item.getZ(),
                Mth.wrapDegrees((float) Math.toDegrees(item.getSpin(1f))), 0f, level.dimension(),
                item.blockPosition(), CameraPose.Source.DROPPED_ITEM, item.getId(), false);
    }

    private static CameraPose handPose(ServerPlayer player, boolean mainHand) {
        Vec3 look = player.getViewVector(1f).normalize();
        // right = look × up; looking along +z gives (0,0,1)×(0,1,0) = (-1,0,0). Looking straight
        // up or down gives a zero vector, so no side offset is applied.
        Vec3 right = look.cross(new Vec3(0, 1, 0)).normalize();
        boolean rightArm = player.getMainArm() == HumanoidArm.RIGHT;
        // +1 when the hand is on the player's right: the main hand with a right main arm, or the
        // offhand with a left one.
        double side = mainHand == rightArm ? 1.0 : -1.0;
        Vec3 position = player.getEyePosition()
                .add(look.scale(0.48))
                .add(right.scale(0.30 * side))
                .add(0.0, -0.30, 0.0);
        return new CameraPose(position.x, position.y, position.z,
                player.getYHeadRot(), player.getXRot(), player.level().dimension(),
                player.blockPosition(), CameraPose.Source.HAND, player.getId(), mainHand);
    }

    private static CameraPose playerBeltPose(ServerPlayer player) {
        double bodyYaw = Math.toRadians(player.yBodyRot);
        // Body yaw 0 faces +z, so forward is (-sin, 0, cos); a yaw of 90 gives (-1,0,0).
        Vec3 forward = new Vec3(-Math.sin(bodyYaw), 0.0, Math.cos(bodyYaw));
        Vec3 position = player.position()
                .add(0.0, player.getBbHeight() * 0.48, 0.0)
                .add(forward.scale(0.22));
        return new CameraPose(position.x, position.y, position.z,
                player.yBodyRot, 0f, player.level().dimension(),
                player.blockPosition(), CameraPose.Source.PLAYER_BELT, player.getId(), false);
    }

    private static double droppedItemBob(ItemEntity item, float partialTick) {
        // Sine of age/10 plus the item's offset, scaled by 0.1 and raised 0.25, so the height
        // swings between 0.15 and 0.35.
        return Mth.sin((item.getAge() + partialTick) / 10.0F + item.bobOffs) * 0.1F + 0.25F;
    }

    private static CameraPose playerBackPose(ServerPlayer player) {
        double bodyYaw = Math.toRadians(player.yBodyRot);
        Vec3 forward = new Vec3(-Math.sin(bodyYaw), 0.0, Math.cos(bodyYaw));
        Vec3 position = player.position()
                .add(0.0, player.getBbHeight() * 0.72, 0.0)
                .subtract(forward.scale(0.28));
        return new CameraPose(position.x, position.y, position.z,
                Mth.wrapDegrees(player.yBodyRot + 180f), 0f, player.level().dimension(),
                player.blockPosition(), CameraPose.Source.PLAYER_BACK, player.getId(), false);
    }

    private static CameraPose itemFramePose(ServerLevel level, ItemFrame frame) {
        Direction facing = frame.getDirection();
        return new CameraPose(frame.getX() + facing.getStepX() * 0.08,
                frame.getY(),
                frame.getZ() + facing.getStepZ() * 0.08,
                facing.toYRot(), 0f, level.dimension(),
                frame.blockPosition(), CameraPose.Source.ITEM_FRAME, frame.getId(), false);
    }

    private static void protectItemEntity(ItemEntity item) {
        item.setInvulnerable(true);
        item.clearFire();
        // An item more than 8 blocks below the minimum build height is moved just above world
        // spawn and stopped, so it does not fall further.
        if (item.getY() < item.level().getMinBuildHeight() - 8
                && item.level() instanceof ServerLevel level) {
            BlockPos spawn = level.getSharedSpawnPos();
            item.teleportTo(spawn.getX() + 0.5, spawn.getY() + 1.0, spawn.getZ() + 0.5);
            item.setDeltaMovement(Vec3.ZERO);
        }
    }

    /**
     * Only tries when the last pose was a block. It searches the 5x5x5 cube around the last anchor
     * for camera blocks not yet identified, takes the nearest by squared distance, and gives it
     * this camera's id.
     */
    private static CameraPose recoverPistonMovedBlock(ServerPlayer viewer, UUID cameraId) {
        CameraPose last = LAST_VISIBLE_POSES.get(viewer.getUUID());
        if (last == null || last.source() != CameraPose.Source.BLOCK) {
            return null;
        }

        ServerLevel level = viewer.server.getLevel(last.dimension());
        if (level == null) {
            return null;
        }
        BlockPos center = last.anchor();
        List<BlockPos> nearby = new ArrayList<>();

        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-2, -2, -2), center.offset(2, 2, 2))) {
            if (level.getBlockState(pos).is(ModContent.CAMERA_BLOCK.get())
                    && !(level.getBlockEntity(pos) instanceof CameraBlockEntity other && other.isIdentified())) {
                nearby.add(pos.immutable());
            }
        }
        nearby.sort(Comparator.comparingDouble(pos -> pos.distSqr(center)));
        if (!nearby.isEmpty() && level.getBlockEntity(nearby.getFirst()) instanceof CameraBlockEntity camera) {
            camera.setCameraId(cameraId);
            return blockPose(level, nearby.getFirst());
        }

        return null;
    }

    public static void clear(MinecraftServer server) {
        // Keys are copied because removeRemoteTicket removes from this map.
        for (UUID viewer : new HashSet<>(REMOTE_TICKETS.keySet())) {
            removeRemoteTicket(server, viewer);
        }
        ACTIVE_CAMERAS.clear();
        SELECTED_CAMERAS.clear();
        LAST_VISIBLE_POSES.clear();
        CURRENT_VISIBLE_POSES.clear();
        LAST_SENT_VIEWS.clear();
        LOADED_CAMERA_BLOCKS.clear();
        CameraOwnership.clear();
    }

    /**
     * Keeps the exact dimension, chunk and radius a ticket was added with, so it can be removed
     * with the same values.
     */
    private record RemoteTicket(ResourceKey<Level> dimension, ChunkPos chunk, int radius) {
    }
}
