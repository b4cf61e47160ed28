/*
 * Gives each player one identified camera and keeps it with them across death. Every server tick
 * calls ensureForSession for each online player. The first call for a new player object creates a
 * camera and id if none is stored, then activates it. On death the matching stack is copied into a
 * pending map, and restoreAfterDeath places that copy, or an inventory match, or a new stack, in
 * the selected hotbar slot. Both maps are static, pruned to online players and emptied when the
 * server stops.
 */
package dev.obrono.camera;

import dev.obrono.content.CameraIdentity;
import dev.obrono.content.ModContent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class CameraOwnership {
    /**
     * Maps each UUID to the player object last handled, so a respawned or relogged player, which
     * arrives as a new object, is handled again.
     */
    private static final Map<UUID, ServerPlayer> SESSION_PLAYERS = new HashMap<>();
    private static final Map<UUID, ItemStack> PENDING_RESPAWN = new HashMap<>();

    private CameraOwnership() {
    }

    public static void ensureForSession(ServerPlayer player) {
        // This player object has already been handled in the current session.
        if (SESSION_PLAYERS.put(player.getUUID(), player) == player) {
            return;
        }

        CameraOwner owner = (CameraOwner) player;
        UUID owned = owner.obroNo$getOwnedCameraId();
        if (owned == null) {
            owned = UUID.randomUUID();
            owner.obroNo$setOwnedCameraId(owned);
            ItemStack camera = new ItemStack(ModContent.CAMERA_ITEM.get());
            CameraIdentity.setId(camera, owned);
            // -1 means no source slot, so any item pushed out of the hand is added to the
            // inventory or dropped.
            placeInSelectedHand(player, camera, -1);
        }
        CameraTracker.activate(player, owned);
    }

    public static boolean holdForRespawn(ServerPlayer player, ItemStack stack) {
        UUID owned = ((CameraOwner) player).obroNo$getOwnedCameraId();
        if (owned != null && owned.equals(CameraIdentity.getId(stack))) {
            PENDING_RESPAWN.put(player.getUUID(), stack.copy());
            return true;
        }
        return false;
    }

    public static void restoreAfterDeath(ServerPlayer previous, ServerPlayer player) {
        UUID owned = ((CameraOwner) previous).obroNo$getOwnedCameraId();
        if (owned == null) {
            return;
        }
        ((CameraOwner) player).obroNo$setOwnedCameraId(owned);

        // A held-back death copy wins; otherwise the first matching inventory stack is used. Every
        // matching slot is emptied, so only one copy ends up placed.
        ItemStack restored = PENDING_RESPAWN.remove(player.getUUID());
        Inventory inventory = player.getInventory();
        int sourceSlot = -1;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (owned.equals(CameraIdentity.getId(stack))) {
                if (restored == null) {
                    restored = stack.copy();
                }
                inventory.setItem(slot, ItemStack.EMPTY);
                if (sourceSlot < 0) {
                    sourceSlot = slot;
                }
            }
        }

        if (restored == null) {
            restored = new ItemStack(ModContent.CAMERA_ITEM.get());
            CameraIdentity.setId(restored, owned);
        }
        placeInSelectedHand(player, restored, sourceSlot);

        SESSION_PLAYERS.put(player.getUUID(), player);
        CameraTracker.activate(player, owned);
    }

    private static void placeInSelectedHand(ServerPlayer player, ItemStack camera, int sourceSlot) {
        Inventory inventory = player.getInventory();
        int handSlot = inventory.selected;
        ItemStack previous = inventory.getItem(handSlot);
        inventory.setItem(handSlot, camera);
        // The identity check skips the case where the hand already holds this very stack. A
        // displaced item returns to the camera's old slot when that slot differs from the hand;
        // otherwise it goes to free space or is dropped.
        if (!previous.isEmpty() && previous != camera) {
            if (sourceSlot >= 0 && sourceSlot != handSlot) {
                inventory.setItem(sourceSlot, previous);
            } else if (!inventory.add(previous)) {
                player.drop(previous, false);
            }
        }
        inventory.setChanged();
    }

    public static void retainOnline(Set<UUID> online) {
        SESSION_PLAYERS.keySet().removeIf(uuid -> !online.contains(uuid));
    }

    public static void clear() {
        SESSION_PLAYERS.clear();
        PENDING_RESPAWN.clear();
    }
}
