/*
 * Suppresses first-person view effects while the camera is overridden: view bobbing and hurt shake
 * are skipped, and the held-item render is skipped then and also whenever CameraClientState
 * reports black.
 */
package dev.obrono.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.obrono.client.CameraClientState;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {
    /**
     * Cancelling at HEAD leaves the pose stack untouched, so walking bob or damage tilt does not
     * shift the overridden view.
     */
    @Inject(method = { "bobView", "bobHurt" }, at = @At("HEAD"), cancellable = true)
    private void obroNo$keepDetachedViewStable(PoseStack matrices, float tickDelta, CallbackInfo ci) {
        if (CameraClientState.shouldOverrideCamera()) {
            ci.cancel();
        }
    }

    @Inject(method = "renderItemInHand", at = @At("HEAD"), cancellable = true)
    private void obroNo$hidePlayerHands(Camera camera, float tickDelta, Matrix4f matrix4f, CallbackInfo ci) {
        // The black check stands on its own, so hands stay hidden even without a camera override.
        if (CameraClientState.shouldOverrideCamera() || CameraClientState.isBlack()) {
            ci.cancel();
        }
    }
}
