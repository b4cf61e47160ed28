// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public int hurtTime;

    protected LivingEntity(Level level, UUID uuid, float height, float eyeHeight) {
        super(level, uuid, height, eyeHeight);
    }

    @Override
    public void tick() {
        super.tick();
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        hurtTime = Math.max(0, hurtTime - 1);
    }

    public float getYHeadRot() { return yHeadRot; }
    public abstract ItemStack getMainHandItem();
    public abstract ItemStack getOffhandItem();
    public abstract HumanoidArm getMainArm();
}
