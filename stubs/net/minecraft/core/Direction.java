// Stand-in for Minecraft's Direction: the horizontal ones.
package net.minecraft.core;

/**
 * Ordinals here match Minecraft's 2D data values, not its ordinals.
 */
public enum Direction {
    SOUTH,
    WEST,
    NORTH,
    EAST;

    public static Direction fromYRot(double yRot) { return values()[(int) Math.floor(yRot / 90.0 + 0.5) & 3]; }
    public int getStepX() { return this == EAST ? 1 : this == WEST ? -1 : 0; }
    public int getStepZ() { return this == SOUTH ? 1 : this == NORTH ? -1 : 0; }
    public float toYRot() { return ordinal() * 90.0F; }
}
