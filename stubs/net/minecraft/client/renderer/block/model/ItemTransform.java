// Stand-in for Minecraft's ItemTransform: the identity, which leaves the pose as it is.
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;

public class ItemTransform {
    public void apply(boolean leftHand, PoseStack poseStack) {
    }
}
