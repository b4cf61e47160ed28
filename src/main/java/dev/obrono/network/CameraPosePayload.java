/*
 * A full server-to-client camera state: on/off, a blacked-out flag, position, yaw and pitch, plus
 * the pose's source, entity id and hand. Three factories cover the off, black and visible cases.
 */
package dev.obrono.network;

import dev.obrono.camera.CameraPose;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CameraPosePayload(
        boolean active,
        boolean black,
        double x,
        double y,
        double z,
        float yaw,
        float pitch,
        CameraPose.Source source,
        int entityId,
        boolean mainHand
) implements CustomPacketPayload {
    public static final Type<CameraPosePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("wheres_my_camera", "camera_pose")
    );

    /**
     * The codec is written by hand, so decode must read fields in exactly the order encode writes
     * them. Adding or reordering a field in one method without the other corrupts every later
     * value.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CameraPosePayload> CODEC =
            new StreamCodec<>() {
                @Override
                public CameraPosePayload decode(RegistryFriendlyByteBuf buffer) {
                    return new CameraPosePayload(
                            buffer.readBoolean(),
                            buffer.readBoolean(),
                            buffer.readDouble(),
                            buffer.readDouble(),
                            buffer.readDouble(),
                            buffer.readFloat(),
                            buffer.readFloat(),
                            buffer.readEnum(CameraPose.Source.class),
                            buffer.readVarInt(),
                            buffer.readBoolean()
                    );
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, CameraPosePayload value) {
                    buffer.writeBoolean(value.active);
                    buffer.writeBoolean(value.black);
                    buffer.writeDouble(value.x);
                    buffer.writeDouble(value.y);
                    buffer.writeDouble(value.z);
                    buffer.writeFloat(value.yaw);
                    buffer.writeFloat(value.pitch);
                    buffer.writeEnum(value.source);
                    buffer.writeVarInt(value.entityId);
                    buffer.writeBoolean(value.mainHand);
                }
            };

    /**
     * Only active=false matters here. The zeros, the BLOCK source and the -1 entity id just give
     * the codec values to write.
     */
    public static CameraPosePayload inactive() {
        return new CameraPosePayload(false, false, 0, 0, 0, 0, 0, CameraPose.Source.BLOCK, -1, false);
    }

    /**
     * The view is active but black, with the same filler values for position, source and entity
     * id.
     */
    public static CameraPosePayload blackView() {
        return new CameraPosePayload(true, true, 0, 0, 0, 0, 0, CameraPose.Source.BLOCK, -1, false);
    }

    /**
     * Copies every field of the pose and marks the payload active and not black.
     */
    public static CameraPosePayload visible(CameraPose pose) {
        return new CameraPosePayload(
                true,
                false,
                pose.x(),
                pose.y(),
                pose.z(),
                pose.yaw(),
                pose.pitch(),
                pose.source(),
                pose.entityId(),
                pose.mainHand()
        );
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
