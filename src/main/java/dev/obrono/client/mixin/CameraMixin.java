/*
 * Hooks the client camera so that, while CameraClientState asks for an override, the pose it
 * resolves replaces the one vanilla setup computed and the camera reports itself as detached;
 * otherwise vanilla behaviour is left as it is.
 */
package dev.obrono.client.mixin;

import dev.obrono.client.CameraClientState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(Camera.class)
public abstract class CameraMixin {
    @Shadow
    protected abstract void setPosition(double x, double y, double z);

    @Shadow
    protected abstract void setRotation(float yaw, float pitch);

    /**
     * Runs at the end of setup, so the pose written here overwrites the position and rotation
     * vanilla just derived from the focused entity; tickDelta is passed on so the resolved pose
     * can depend on the partial tick.
     */
    @Inject(method = "setup", at = @At("TAIL"))
    private void obroNo$applyRemotePose(
            BlockGetter area,
            Entity focusedEntity,
            boolean thirdPerson,
            boolean inverseView,
            float tickDelta,
            CallbackInfo ci
    ) {
        if (!CameraClientState.shouldOverrideCamera()) {
            return;
        }

        CameraClientState.ResolvedPose pose = CameraClientState.resolve(tickDelta);
        this.setRotation(pose.yaw(), pose.pitch());
        this.setPosition(pose.x(), pose.y(), pose.z());
    }

    /**
     * Cancellable at HEAD: setting the return value skips the vanilla body and reports the camera
     * as detached, and when there is no override the vanilla result stands.
     */
    @Inject(method = "isDetached", at = @At("HEAD"), cancellable = true)
    private void obroNo$renderCameraEntity(CallbackInfoReturnable<Boolean> cir) {
        if (CameraClientState.shouldOverrideCamera()) {
            cir.setReturnValue(true);
        }
    }
}
