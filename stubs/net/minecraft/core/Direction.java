// Stand-in for Minecraft's Direction.
package net.minecraft.core;

public enum Direction {
    NORTH(0, -1, 180.0F),
    SOUTH(0, 1, 0.0F),
    WEST(-1, 0, 90.0F),
    EAST(1, 0, 270.0F);

    private final int stepX;
    private final int stepZ;
    private final float yRot;

    Direction(int stepX, int stepZ, float yRot) {
        this.stepX = stepX;
        this.stepZ = stepZ;
        this.yRot = yRot;
    }

    public static Direction fromYRot(double yRot) {
        return new Direction[] {SOUTH, WEST, NORTH, EAST}[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    public int getStepX() { return stepX; }
    public int getStepZ() { return stepZ; }
    public float toYRot() { return yRot; }
}
