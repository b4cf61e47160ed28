/*
 * Renders client frames against the shared test server and checks what the camera override does to
 * the main camera: where it sits, whether it is detached, whether hands and view bobbing are
 * drawn, and whether the screen is filled black. Each measurement goes through frame(), which
 * reads the camera only after rendering, so any pose the tests need must already have reached the
 * client through a tick.
 */
package dev.obrono;

import dev.obrono.client.CameraClientState;
import dev.obrono.network.CameraClientBridge;
import dev.obrono.network.CameraPosePayload;

import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static dev.obrono.camera.CameraPose.Source.PLAYER_BACK;
import static org.junit.jupiter.api.Assertions.*;

class ClientViewTest extends GameTest {
    private final GameRenderer renderer = client.gameRenderer;
    private final Camera camera = renderer.getMainCamera();

    private Vec3 frame() {
        renderer.render(1.0F);
        return camera.getPosition();
    }

    @Test
    void watchingPutsTheDetachedCameraAtTheSentBlockPoseWithoutBobbingOrHands() {
        ServerPlayer viewer = viewer();
        CameraPosePayload view = watchBlock(viewer, UUID.randomUUID());
        // hurtTime is set so that a hurt shake, if one were applied, would make the bobbing matrix
        // differ from the identity checked below.
        viewer.hurtTime = 5;
        assertEquals(view.z(), frame().z);
        assertTrue(camera.isDetached() && !renderer.handsRendered);
        assertEquals(new Matrix4f(), renderer.viewBobbing);
    }

    @Test
    void aDroppedCameraFollowsItsEntityAndOtherPosesAreEasedBetweenTheLastTwo() {
        ItemEntity drop = drop(viewer(), 5.5);
        // One tick makes the drop the watched camera. No tick follows the teleport, so no new pose
        // is sent, and x 7.5 can only come from reading the entity at render time.
        tick();
        drop.teleportTo(7.5, 64.0, 5.5);
        assertEquals(7.5, frame().x);
        // Fed straight to the client: y 0, then y 4. At partial tick 0.75 the eased y is 0 + 0.75
        // × 4 = 3.0.
        CameraClientBridge.accept(new CameraPosePayload(true, false, 0, 0, 0, 0, 0, PLAYER_BACK, -1, false));
        CameraClientBridge.accept(new CameraPosePayload(true, false, 0, 4, 0, 0, 0, PLAYER_BACK, -1, false));
        assertEquals(3.0, CameraClientState.resolve(0.75F).y());
    }

    @Test
    void aBlackViewFillsTheScreenAndHidesTheHandsButLeavesTheCamera() {
        ServerPlayer viewer = viewer();
        after(() -> viewer.getInventory().setItem(0, ItemStack.EMPTY));
        assertEquals(viewer.getEyePosition().y, frame().y);
        assertEquals(0xFF000000, renderer.gui.getPixel(160, 120));
        assertFalse(renderer.handsRendered || camera.isDetached());
    }

    @Test
    void notWatchingLeavesTheCameraBobbingAndHandsToTheGame() {
        ServerPlayer viewer = viewer();
        KeyMapping.click(GLFW.GLFW_KEY_V);
        tick();
        assertEquals(viewer.getEyePosition().y, frame().y);
        assertTrue(renderer.handsRendered && !camera.isDetached() && renderer.gui.getPixel(160, 120) == 0);
        assertNotEquals(new Matrix4f(), renderer.viewBobbing);
    }

    @Test
    void theWatchedCameraInAHandTakesThePoseOfTheItemAsDrawnIgnoringOtherStacksAndHolders() {
        ServerPlayer carrier = join();
        ServerPlayer viewer = viewer();
        // The carrier holds the viewer's watched stack in its main hand and a plain stick in its
        // offhand. The viewer then gets a camera with a fresh id, which must not take over the
        // view.
        carrier.getInventory().setItem(0, viewer.getMainHandItem());
        carrier.getInventory().setItem(40, stick);
        viewer.getInventory().setItem(0, camera(UUID.randomUUID()));
        tick();
        frame();
        assertEquals(0.125, frame().x, 1e-6);
        assertEquals(64.75, camera.getPosition().y, 1e-6);
    }

    @Test
    void loggingOutResetsTheClient() {
        viewer();
        client.disconnect();
        // Even after a local toggle there is no override and no black view, so the disconnect
        // cleared the state a toggle would resume.
        CameraClientState.toggleLocally();
        assertFalse(CameraClientState.shouldOverrideCamera() || CameraClientState.isBlack());
    }
}
