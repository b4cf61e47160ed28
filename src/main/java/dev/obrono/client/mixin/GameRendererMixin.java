package dev.obrono.client.mixin;

import dev.obrono.client.CameraClientState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class GameRendererMixin {
    @Inject(method = { "method_3186", "method_3198" }, at = @At("HEAD"), cancellable = true)
    private void obroNo$keepDetachedViewStable(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        if (CameraClientState.shouldOverrideCamera()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_3172", at = @At("HEAD"), cancellable = true)
    private void obroNo$hidePlayerHands(class_4184 camera, float tickDelta, Matrix4f matrix4f, CallbackInfo ci) {
        if (CameraClientState.shouldOverrideCamera() || CameraClientState.isBlack()) {
            ci.cancel();
        }
    }
}
