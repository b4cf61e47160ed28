/*
 * Checks that each player gets and keeps one owned camera. The first tick puts a camera with the
 * owned id in the main hand, moving or dropping whatever was held there. The id survives
 * rejoining. Death and respawn keep the player's own camera, or remake it if it is missing, while
 * other players' cameras drop normally.
 */
package dev.obrono;

import dev.obrono.content.CameraIdentity;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import static dev.obrono.camera.CameraPose.Source.HAND;
import static org.junit.jupiter.api.Assertions.*;

class OwnershipTest extends GameTest {
    @Test
    void firstTickPutsAFreshCameraInTheHandAndTheClientWatchesIt() {
        ServerPlayer player = viewer();
        assertNotNull(owned(player));
        assertEquals(owned(player), CameraIdentity.getId(player.getMainHandItem()));
        assertTrue(view().active() && !view().black() && view().source() == HAND);
    }

    @Test
    void firstJoinMovesTheHeldItemAsideOrDropsItWhenTheInventoryIsFull() {
        ServerPlayer roomy = join();
        roomy.getInventory().setItem(0, stick);
        ServerPlayer full = join();
        // Filling slots 0 to 35 leaves no free slot, so the held stick cannot be moved aside.
        for (int slot = 0; slot < 36; slot++) {
            full.getInventory().setItem(slot, stick.copy());
        }
        tick();
        tick();
        // assertSame shows the very same stick moved from slot 0 to slot 1. The empty slot 2 shows
        // it was not also copied.
        assertSame(stick, roomy.getInventory().getItem(1));
        assertTrue(roomy.getInventory().getItem(2).isEmpty());
        assertEquals(owned(full), CameraIdentity.getId(full.getMainHandItem()));
        // The single dropped non-camera item is the full player's displaced stick.
        assertEquals(1, dropped(false));
    }

    @Test
    void ownedIdIsSavedWithThePlayerSoRejoiningGivesNoNewCamera() {
        ServerPlayer player = join();
        tick();
        server.getPlayerList().remove(player);
        ServerPlayer rejoined = new ServerPlayer(server, overworld, player.getUUID());
        server.getPlayerList().placeNewPlayer(rejoined);
        tick();
        assertEquals(owned(player), owned(rejoined));
        assertTrue(rejoined.getMainHandItem().isEmpty());
    }

    @Test
    void ownCameraSkipsTheDeathDropsAndIsBackInTheHandAfterRespawn() {
        ServerPlayer player = viewer();
        player.die();
        ServerPlayer respawned = server.getPlayerList().respawn(player, false);
        tick();
        assertEquals(0, dropped(true));
        assertEquals(owned(player), CameraIdentity.getId(respawned.getMainHandItem()));
        assertTrue(view().active());
    }

    @Test
    void deathDropsOthersCamerasRespawnRemakesAMissingOneAndComingBackFromTheEndMovesNothing() {
        ServerPlayer player = join();
        tick();
        player.getInventory().setItem(3, player.getMainHandItem());
        player.getInventory().setItem(0, stick);
        // Respawning with true leaves the inventory as it was: the stick stays in hand and the
        // owned id is unchanged.
        ServerPlayer returned = server.getPlayerList().respawn(player, true);
        assertEquals(owned(player), owned(returned));
        assertSame(stick, returned.getMainHandItem());
        // Overwriting slot 3 removes the player's own camera. The death then drops only the camera
        // with the other id, and the respawn must make a new own camera.
        returned.getInventory().setItem(3, camera(UUID.randomUUID()));
        returned.die();
        assertEquals(1, dropped(true));
        assertEquals(owned(player), CameraIdentity.getId(server.getPlayerList().respawn(returned, false).getMainHandItem()));
    }
}
