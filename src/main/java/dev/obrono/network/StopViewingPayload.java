/*
 * A data-less client request. Its unit codec writes no bytes and decodes to the shared INSTANCE,
 * so no fields need to stay in step.
 */
package dev.obrono.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client-to-server request to leave an active remote-view session. */
public record StopViewingPayload() implements CustomPacketPayload {
    /**
     * This single shared instance is what decoding produces, and it can be sent as-is instead of
     * creating new records.
     */
    public static final StopViewingPayload INSTANCE = new StopViewingPayload();
    public static final Type<StopViewingPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("wheres_my_camera", "stop_viewing")
    );
    public static final StreamCodec<RegistryFriendlyByteBuf, StopViewingPayload> CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
