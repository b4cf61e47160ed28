/*
 * Hooks the third-person held-item layer so that, just before each held stack is drawn, the
 * holder, stack, display context, arm and current pose go to
 * CameraClientState.captureRenderedHand. The callback is never cancelled, so the item is still
 * drawn as normal afterwards.
 */
package dev.obrono.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.obrono.client.CameraClientState;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandLayer.class)
public abstract class ItemInHandLayerMixin {
    @Inject(method = "renderArmWithItem",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;renderItem"))
    private void obroNo$captureRenderedHand(LivingEntity holder, ItemStack stack, ItemDisplayContext displayContext,
            HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo callback) {
        // The pose stack passed here still holds the transform the layer applied for this arm,
        // because the capture runs just before renderItem is called.
        CameraClientState.captureRenderedHand(holder, stack, displayContext, arm, poseStack);
    }
}
