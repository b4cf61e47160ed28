/*
 * Keeps the latest camera pose sent by the server and turns it into a render pose each frame.
 * accept() stores payloads as a previous/current pair and remembers the last active one. resolve()
 * chooses a placement by source: dropped-item, hand, belt and back poses come from the live entity
 * with partial-tick smoothing, block and item-frame poses are taken from the payload unchanged,
 * and any other source interpolates between the two payloads. captureRenderedHand caches the hand
 * pose measured from the item's render matrices, and resolve prefers that cache while the holder
 * and hand still match. All state is static and is cleared by reset.
 */
package dev.obrono.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.obrono.camera.CameraPose;
import dev.obrono.content.CameraIdentity;
import dev.obrono.network.CameraPosePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class CameraClientState {
    /**
     * previous only differs from current when both share a source (see sameSource), so
     * interpolation never sweeps across a switch of camera.
     */
    private static CameraPosePayload previous = CameraPosePayload.inactive();
    private static CameraPosePayload current = CameraPosePayload.inactive();
    /**
     * Updated only by active payloads, so toggleLocally can restore the view after it has been
     * turned off.
     */
    private static CameraPosePayload lastActive = CameraPosePayload.inactive();
    /**
     * A null value means there is no usable cached hand pose. The two fields below record which
     * holder and hand the cache belongs to.
     */
    private static ResolvedPose renderedHandPose;
    private static int renderedHandEntityId = -1;
    private static boolean renderedMainHand;

    private CameraClientState() {
    }

    public static void accept(CameraPosePayload payload) {
        // A payload for another source, holder or hand drops the cached hand pose, so resolve
        // cannot return a stale one.
        if (payload.source() != CameraPose.Source.HAND
                || payload.entityId() != renderedHandEntityId
                || payload.mainHand() != renderedMainHand) {
            renderedHandPose = null;
        }
        // When the source differs, previous becomes the payload itself, so the interpolation lerps
        // between identical poses and shows the new pose at once.
        previous = sameSource(current, payload) ? current : payload;
        current = payload;
        if (payload.active()) {
            lastActive = payload;
        }
    }

    /**
     * Turning off empties both slots but keeps lastActive. Turning back on puts lastActive into
     * both slots, so nothing interpolates. If no payload was ever active, nothing happens.
     */
    public static void toggleLocally() {
        if (current.active()) {
            previous = CameraPosePayload.inactive();
            current = CameraPosePayload.inactive();
        } else if (lastActive.active()) {
            previous = lastActive;
            current = lastActive;
        }
    }

    /**
     * An active pose either moves the camera or, when it is flagged black, only blacks out the
     * screen.
     */
    public static boolean shouldOverrideCamera() {
        return current.active() && !current.black();
    }

    public static boolean isBlack() {
        return current.active() && current.black();
    }

    public static ResolvedPose resolve(float partialTick) {
        Entity entity = null;
        Minecraft minecraft = Minecraft.getInstance();
        // If the level is unloaded, the id is negative, or the entity is missing or of the wrong
        // type, each entity branch is skipped and the call ends at interpolateServerPose.
        if (minecraft.level != null && current.entityId() >= 0) {
            entity = minecraft.level.getEntity(current.entityId());
        }

        if (current.source() == CameraPose.Source.DROPPED_ITEM && entity instanceof ItemEntity item) {
            // The bob is sin(...)·0.1 + 0.25, so it stays between 0.15 and 0.35 blocks. For
            // example, age + partialTick = 0 with bobOffs 0 gives 0.25.
            double bob = Mth.sin((item.getAge() + partialTick) / 10.0F + item.bobOffs) * 0.1F + 0.25F;
            Vec3 position = item.getPosition(partialTick).add(0.0, bob, 0.0);
            // getSpin is in radians, so it is converted to degrees and wrapped to the range -180
            // to 180.
            float yaw = Mth.wrapDegrees((float) Math.toDegrees(item.getSpin(partialTick)));
            return new ResolvedPose(position.x, position.y, position.z, yaw, 0.0F);
        }

        if (current.source() == CameraPose.Source.HAND && entity instanceof Player holder) {
            if (renderedHandPose != null
                    && renderedHandEntityId == current.entityId()
                    && renderedMainHand == current.mainHand()) {
                // The cached pose is returned as it is, whatever the partialTick.
                return renderedHandPose;
            }
            boolean localPlayer = holder == minecraft.player;
            // The local player uses its current rotation unsmoothed. Other players lerp head yaw
            // and pitch between the last tick and this one.
            float yaw = localPlayer ? holder.getYRot() : Mth.rotLerp(partialTick, holder.yHeadRotO, holder.getYHeadRot());
            float pitch = localPlayer ? holder.getXRot() : Mth.lerp(partialTick, holder.xRotO, holder.getXRot());
            Vec3 forward = localPlayer ? Vec3.directionFromRotation(pitch, yaw) : holder.getViewVector(partialTick).normalize();
            // Turns forward 90° in the horizontal plane. For example, forward (0,0,1) gives right
            // (-1,0,0).
            Vec3 right = new Vec3(-forward.z, 0.0, forward.x).normalize();
            boolean rightArm = holder.getMainArm() == HumanoidArm.RIGHT;
            // side is +1 when the chosen hand is on the right arm, which happens for the main hand
            // with a right main arm or the off hand with a left main arm.
            double side = current.mainHand() == rightArm ? 1.0 : -1.0;
            Vec3 position = holder.getEyePosition(partialTick)
                    .add(forward.scale(0.48))
                    .add(right.scale(0.30 * side))
                    .add(0.0, -0.30, 0.0);
            return new ResolvedPose(position.x, position.y, position.z, yaw, pitch);
        }

        if (current.source() == CameraPose.Source.PLAYER_BELT && entity instanceof Player holder) {
            // A body yaw of 0 gives forward (0,0,1).
            float bodyYaw = Mth.rotLerp(partialTick, holder.yBodyRotO, holder.yBodyRot);
            double radians = Math.toRadians(bodyYaw);
            Vec3 forward = new Vec3(-Math.sin(radians), 0.0, Math.cos(radians));
            // The belt sits at 48% of the body height, which is 0.864 for a height of 1.8, and
            // 0.22 blocks in front.
            Vec3 position = holder.getPosition(partialTick)
                    .add(0.0, holder.getBbHeight() * 0.48, 0.0)
                    .add(forward.scale(0.22));
            return new ResolvedPose(position.x, position.y, position.z, bodyYaw, 0.0F);
        }

        if (current.source() == CameraPose.Source.PLAYER_BACK && entity instanceof Player holder) {
            float bodyYaw = Mth.rotLerp(partialTick, holder.yBodyRotO, holder.yBodyRot);
            double radians = Math.toRadians(bodyYaw);
            Vec3 forward = new Vec3(-Math.sin(radians), 0.0, Math.cos(radians));
            // The back point sits at 72% of the height, which is 1.296 for 1.8, and 0.28 blocks
            // behind. The yaw is turned 180° to face backward, so a body yaw of 90 gives -90.
            Vec3 position = holder.getPosition(partialTick)
                    .add(0.0, holder.getBbHeight() * 0.72, 0.0)
                    .subtract(forward.scale(0.28));
            return new ResolvedPose(position.x, position.y, position.z, Mth.wrapDegrees(bodyYaw + 180.0F), 0.0F);
        }

        if (current.source() == CameraPose.Source.BLOCK || current.source() == CameraPose.Source.ITEM_FRAME) {
            return fromPayload(current);
        }

        return interpolateServerPose(partialTick);
    }

    public static void captureRenderedHand(
            LivingEntity holder,
            ItemStack stack,
            ItemDisplayContext displayContext,
            HumanoidArm arm,
            PoseStack poseStack
    ) {
        // Only a camera item that is actively overriding the view, held as a HAND source by the
        // same holder in the same hand, updates the cache.
        if (!CameraIdentity.isCamera(stack)
                || !shouldOverrideCamera()
                || current.source() != CameraPose.Source.HAND
                || current.entityId() != holder.getId()
                || current.mainHand() != (arm == holder.getMainArm())) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        var model = minecraft.getItemRenderer().getModel(stack, holder.level(), holder, holder.getId());
        // The caller's matrices are copied, so the caller's PoseStack is never changed.
        PoseStack itemPose = new PoseStack();
        itemPose.last().pose().set(poseStack.last().pose());
        itemPose.last().normal().set(poseStack.last().normal());
        model.getTransforms().getTransform(displayContext).apply(arm == HumanoidArm.LEFT, itemPose);

        var matrix = itemPose.last().pose();
        // The point 0.52 units down the model's -Z is used as the lens. The code treats it as an
        // offset from the main camera's position.
        Vector3f renderedPosition = matrix.transformPosition(new Vector3f(0.0F, 0.0F, -0.52F));
        Vec3 cameraPosition = minecraft.gameRenderer.getMainCamera().getPosition();
        Vector3f look = matrix.transformDirection(new Vector3f(0.0F, 0.0F, -1.0F)).normalize();
        // For a look of (0,0,1) yaw is 0, and for (-1,0,0) yaw is 90. The pitch clamp keeps asin
        // defined when rounding pushes -y past ±1, and a look straight down gives 90.
        float yaw = Mth.wrapDegrees((float) Math.toDegrees(Math.atan2(-look.x, look.z)));
        float pitch = (float) Math.toDegrees(Math.asin(Mth.clamp(-look.y, -1.0F, 1.0F)));
        renderedHandPose = new ResolvedPose(
                cameraPosition.x + renderedPosition.x,
                cameraPosition.y + renderedPosition.y,
                cameraPosition.z + renderedPosition.z,
                yaw,
                pitch
        );
        renderedHandEntityId = holder.getId();
        renderedMainHand = arm == holder.getMainArm();
    }

    private static ResolvedPose interpolateServerPose(float partialTick) {
        // rotLerp takes the short way round. For example, a yaw of 170 to -170 at 0.5 gives 180
        // rather than 0.
        if (!sameSource(previous, current)) {
            return fromPayload(current);
        }
        return new ResolvedPose(
                Mth.lerp(partialTick, previous.x(), current.x()),
                Mth.lerp(partialTick, previous.y(), current.y()),
                Mth.lerp(partialTick, previous.z(), current.z()),
                Mth.rotLerp(partialTick, previous.yaw(), current.yaw()),
                Mth.lerp(partialTick, previous.pitch(), current.pitch())
        );
    }

    private static ResolvedPose fromPayload(CameraPosePayload payload) {
        return new ResolvedPose(payload.x(), payload.y(), payload.z(), payload.yaw(), payload.pitch());
    }

    /**
     * Position is not compared, so moving the same camera still interpolates.
     */
    private static boolean sameSource(CameraPosePayload first, CameraPosePayload second) {
        return first.active()
                && second.active()
                && first.black() == second.black()
                && first.source() == second.source()
                && first.entityId() == second.entityId()
                && first.mainHand() == second.mainHand();
    }

    /**
     * lastActive is cleared too, so toggling does nothing until a new active payload arrives.
     */
    public static void reset() {
        previous = CameraPosePayload.inactive();
        current = CameraPosePayload.inactive();
        lastActive = CameraPosePayload.inactive();
        renderedHandPose = null;
        renderedHandEntityId = -1;
    }

    public record ResolvedPose(double x, double y, double z, float yaw, float pitch) {
    }
}
