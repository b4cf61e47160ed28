// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0.0, 0.0, 0.0);
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 directionFromRotation(float pitch, float yaw) {
        double yawRadians = Math.toRadians(-yaw) - Math.PI;
        double pitchRadians = Math.toRadians(-pitch);
        double horizontal = -Math.cos(pitchRadians);
        return new Vec3(Math.sin(yawRadians) * horizontal, Math.sin(pitchRadians), Math.cos(yawRadians) * horizontal);
    }

    public Vec3 add(Vec3 other) { return add(other.x, other.y, other.z); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 subtract(Vec3 other) { return add(-other.x, -other.y, -other.z); }
    public Vec3 scale(double factor) { return new Vec3(x * factor, y * factor, z * factor); }
    public Vec3 cross(Vec3 o) { return new Vec3(y * o.z - z * o.y, z * o.x - x * o.z, x * o.y - y * o.x); }
    /**
     * A zero vector gives NaN components here; Minecraft returns ZERO for a length under a small
     * epsilon.
     */
    public Vec3 normalize() { return scale(1.0 / Math.sqrt(x * x + y * y + z * z)); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
