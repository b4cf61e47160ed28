package dev.obrono;

import dev.obrono.camera.CameraPose;
import dev.obrono.content.CameraIdentity;
import dev.obrono.network.CameraPosePayload;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest extends GameTest {
    @Test
    void firstTickPutsAFreshCameraInTheHandAndTheClientWatchesIt() {
        ServerPlayer player = joinClient(0.5, 0.5);
        tick();

        assertNotNull(owned(player));
        assertEquals(owned(player), CameraIdentity.getId(player.getInventory().getItem(player.getInventory().selected)));
        CameraPosePayload view = lastView();
        assertTrue(view.active());
        assertFalse(view.black());
        assertEquals(CameraPose.Source.HAND, view.source());
    }
}
