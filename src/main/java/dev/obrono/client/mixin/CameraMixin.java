package dev.obrono.client.mixin;

import dev.obrono.client.CameraClientState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow
    protected abstract void method_19327(double x, double y, double z);

    @Shadow
    protected abstract void method_19325(float yaw, float pitch);

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void obroNo$applyRemotePose(
            class_1922 area,
            class_1297 focusedEntity,
            boolean thirdPerson,
            boolean inverseView,
            float tickDelta,
            CallbackInfo ci
    ) {
        if (!CameraClientState.shouldOverrideCamera()) {
            return;
        }

        CameraClientState.ResolvedPose pose = CameraClientState.resolve(tickDelta);
        this.method_19325(pose.yaw(), pose.pitch());
        this.method_19327(pose.x(), pose.y(), pose.z());
    }

    @Inject(method = "method_19333", at = @At("HEAD"), cancellable = true)
    private void obroNo$renderCameraEntity(CallbackInfoReturnable<Boolean> cir) {
        if (CameraClientState.shouldOverrideCamera()) {
            cir.setReturnValue(true);
        }
    }
}
