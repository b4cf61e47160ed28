/*
 * Lets client code replace the vanilla camera with a remote pose. Both injections key off
 * CameraClientState.shouldOverrideCamera, so the pose override and the detached flag switch on and
 * off together.
 */
package dev.obrono.mixin;

import dev.obrono.client.CameraClientState;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
public abstract class CameraMixin {

    @Shadow
    protected abstract void setPosition(double x, double y, double z);

    @Shadow
    protected abstract void setRotation(float yaw, float pitch, float roll);

    @Inject(method = "setup", at = @At("TAIL"))
    private void obroNo$applyRemotePose(
            BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse,
            float partialTick, CallbackInfo callback) {
        // Without an active override, the pose vanilla just computed stays untouched.
        if (!CameraClientState.shouldOverrideCamera()) {
            return;
        }

        // This runs at TAIL, so the resolved pose overwrites whatever position and rotation
        // vanilla set, including any third-person offset. Roll is forced to zero.
        CameraClientState.ResolvedPose pose = CameraClientState.resolve(partialTick);
        setRotation(pose.yaw(), pose.pitch(), 0.0F);
        setPosition(pose.x(), pose.y(), pose.z());
    }

    /**
     * While overriding, the camera reports itself detached regardless of vanilla's own state, so
     * the renderer treats the view as separate from the entity.
     */
    @Inject(method = "isDetached", at = @At("HEAD"), cancellable = true)
    private void obroNo$renderCameraEntity(CallbackInfoReturnable<Boolean> callback) {
        if (CameraClientState.shouldOverrideCamera()) {
            callback.setReturnValue(true);
        }
    }
}
