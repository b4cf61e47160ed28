// Stand-in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf {
    private final ByteBuf source;

    public RegistryFriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public boolean readBoolean() { return source.readBoolean(); }
    public double readDouble() { return source.readDouble(); }
    public float readFloat() { return source.readFloat(); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
    public void writeBoolean(boolean value) { source.writeBoolean(value); }
    public void writeDouble(double value) { source.writeDouble(value); }
    public void writeFloat(float value) { source.writeFloat(value); }
    public void writeEnum(Enum<?> value) { writeVarInt(value.ordinal()); }
    /**
     * Unlike Minecraft, var-ints here are fixed four-byte ints, so byte counts differ from the
     * real encoding.
     */
    public int readVarInt() { return source.readInt(); }
    public void writeVarInt(int value) { source.writeInt(value); }
}
