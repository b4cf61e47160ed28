// Stand-in for Minecraft's GameRenderer: a frame sets up the camera, bobs the view, draws held items, hands and GUI.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;

public class GameRenderer {
    public Matrix4f viewBobbing;
    public boolean handsRendered;
    public GuiGraphics gui;
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final ItemInHandLayer itemInHandLayer = new ItemInHandLayer();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Camera getMainCamera() { return mainCamera; }

    public void render(float partialTick) {
        minecraft.follow();
        mainCamera.setup(minecraft.level, minecraft.player, false, false, partialTick);
        PoseStack poseStack = new PoseStack();
        bobHurt(poseStack, partialTick);
        bobView(poseStack, partialTick);
        viewBobbing = poseStack.last().pose();
        for (Entity entity : minecraft.level.getAllEntities()) {
            if (entity instanceof LivingEntity living && (entity != mainCamera.getEntity() || mainCamera.isDetached())) {
                Vec3 offset = living.getPosition(partialTick).subtract(mainCamera.getPosition());
                PoseStack entityPose = new PoseStack();
                entityPose.translate((float) offset.x, (float) offset.y, (float) offset.z);
                itemInHandLayer.render(entityPose, null, 0xF000F0, living);
            }
        }
        handsRendered = false;
        renderItemInHand(mainCamera, partialTick, poseStack.last().pose());
        gui = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
    }

    /**
     * Unlike Minecraft, which tilts the view by rotation, hurt and view bobbing here are plain
     * translations.
     */
    private void bobHurt(PoseStack poseStack, float partialTick) { poseStack.translate(0.0F, 0.0F, -minecraft.player.hurtTime * 0.05F); }
    private void bobView(PoseStack poseStack, float partialTick) { poseStack.translate(0.0F, -0.05F * (float) Math.abs(Math.cos(minecraft.player.tickCount + partialTick)), 0.0F); }
    /**
     * Unlike Minecraft, no hand or item is drawn; this only records that the call happened.
     */
    private void renderItemInHand(Camera camera, float partialTick, Matrix4f projectionMatrix) { handsRendered = true; }
}
