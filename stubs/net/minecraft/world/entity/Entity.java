// Stand-in for Minecraft's Entity: it moves only when set, so a partial tick changes nothing.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    public float xRotO;
    public int tickCount;
    private final int id = ++nextId;
    private final UUID uuid;
    private final float height;
    private final float eyeHeight;
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean invulnerable;
    private int remainingFireTicks;
    private boolean removed;

    protected Entity(Level level, UUID uuid, float height, float eyeHeight) {
        this.level = level;
        this.uuid = uuid;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public void tick() {
        xRotO = xRot;
        tickCount++;
        remainingFireTicks = Math.max(0, remainingFireTicks - 1);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        position = new Vec3(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        xRotO = xRot;
    }

    /**
     * Unlike Minecraft, there is no damage source and no health: the result only reflects the
     * invulnerable flag.
     */
    public boolean hurt(float amount) { return !invulnerable; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 position() { return position; }
    public Vec3 getPosition(float partialTick) { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
    public ChunkPos chunkPosition() { return new ChunkPos(blockPosition()); }
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public Vec3 getViewVector(float partialTick) { return Vec3.directionFromRotation(xRot, yRot); }
    public float getBbHeight() { return height; }
    public Vec3 getEyePosition() { return position.add(0.0, eyeHeight, 0.0); }
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void igniteForSeconds(float seconds) { remainingFireTicks = (int) (seconds * 20.0F); }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void clearFire() { remainingFireTicks = 0; }
    public boolean isRemoved() { return removed; }

    /**
     * Empty, so velocity is dropped, unlike Minecraft, which stores it for movement.
     */
    public void setDeltaMovement(Vec3 deltaMovement) {
    }

    /**
     * Unlike Minecraft, an empty stack still spawns an item entity, and no pickup delay is set.
     */
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }
}
