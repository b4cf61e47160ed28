package dev.obrono;

import dev.obrono.content.CameraIdentity;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import static dev.obrono.camera.CameraPose.Source.HAND;
import static org.junit.jupiter.api.Assertions.*;

class OwnershipTest extends GameTest {
    private final ItemStack stick = new ItemStack(new Item(new Item.Properties()));

    @Test
    void firstTickPutsAFreshCameraInTheHandAndTheClientWatchesIt() {
        ServerPlayer player = joinClient(0.5, 0.5);
        tick();
        assertNotNull(owned(player));
        assertEquals(owned(player), CameraIdentity.getId(player.getMainHandItem()));
        assertTrue(lastView().active() && !lastView().black() && lastView().source() == HAND);
    }

    @Test
    void firstJoinMovesTheHeldItemAsideOrDropsItWhenTheInventoryIsFull() {
        ServerPlayer roomy = join(0.5, 0.5);
        roomy.getInventory().setItem(0, stick);
        ServerPlayer full = join(0.5, 0.5);
        for (int slot = 0; slot < 36; slot++) {
            full.getInventory().setItem(slot, stick.copy());
        }
        tick();
        tick();
        assertSame(stick, roomy.getInventory().getItem(1));
        assertTrue(roomy.getInventory().getItem(2).isEmpty());
        assertEquals(owned(full), CameraIdentity.getId(full.getMainHandItem()));
        assertEquals(1, dropped(overworld, false));
    }

    @Test
    void ownedIdIsSavedWithThePlayerSoRejoiningGivesNoNewCamera() {
        ServerPlayer player = join(0.5, 0.5);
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
        ServerPlayer player = joinClient(0.5, 0.5);
        tick();
        player.die();
        ServerPlayer respawned = server.getPlayerList().respawn(player, false);
        tick();
        assertEquals(0, dropped(overworld, true));
        assertEquals(owned(player), CameraIdentity.getId(respawned.getMainHandItem()));
        assertTrue(lastView().active());
    }

    @Test
    void deathDropsOthersCamerasAndRespawnRemakesAnOwnCameraThatIsNowhere() {
        ServerPlayer player = join(0.5, 0.5);
        tick();
        player.getInventory().setItem(0, camera(UUID.randomUUID()));
        player.die();
        ServerPlayer respawned = server.getPlayerList().respawn(player, false);
        assertEquals(1, dropped(overworld, true));
        assertEquals(owned(player), CameraIdentity.getId(respawned.getMainHandItem()));
    }

    @Test
    void comingBackFromTheEndCarriesTheIdAndMovesNothing() {
        ServerPlayer player = join(0.5, 0.5);
        tick();
        player.getInventory().setItem(3, player.getMainHandItem());
        player.getInventory().setItem(0, stick);
        ServerPlayer returned = server.getPlayerList().respawn(player, true);
        assertNotNull(owned(returned));
        assertEquals(owned(player), owned(returned));
        assertSame(stick, returned.getMainHandItem());
        assertEquals(owned(player), CameraIdentity.getId(returned.getInventory().getItem(3)));
    }
}
