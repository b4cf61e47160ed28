// Stand-in for Minecraft's ItemInHandLayer: moves the pose to each hand and renders what it holds.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class ItemInHandLayer {
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();

    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, LivingEntity entity) {
        for (HumanoidArm arm : HumanoidArm.values()) {
            ItemStack stack = arm == entity.getMainArm() ? entity.getMainHandItem() : entity.getOffhandItem();
            ItemDisplayContext context = arm == HumanoidArm.LEFT ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
            renderArmWithItem(entity, stack, context, arm, poseStack, buffer, packedLight);
        }
    }

    protected void renderArmWithItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, HumanoidArm arm,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!stack.isEmpty()) {
            poseStack.pushPose();
            // Unlike Minecraft, which moves to the hand with the parent model's arm transform and
            // rotates the item, this applies a fixed offset.
            poseStack.translate(arm == HumanoidArm.LEFT ? 0.375F : -0.375F, 0.75F, 0.0F);
            itemInHandRenderer.renderItem(entity, stack, displayContext, arm == HumanoidArm.LEFT, poseStack, buffer, packedLight);
            poseStack.popPose();
        }
    }
}
