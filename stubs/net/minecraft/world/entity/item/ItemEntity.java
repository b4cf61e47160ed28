// Stand-in for Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public final float bobOffs = (float) (Math.random() * Math.PI * 2.0);
    private final ItemStack item;
    private int age;
    private float health = 5.0F;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, UUID.randomUUID(), 0.25F, 0.2125F);
        moveTo(x, y, z, 0.0F, 0.0F);
        this.item = item;
    }

    @Override
    public void tick() {
        super.tick();
        age++;
    }

    @Override
    public boolean hurt(float amount) {
        if (isInvulnerable()) {
            return false;
        }
        health -= amount;
        if (health <= 0.0F) {
            discard();
        }
        return true;
    }

    public ItemStack getItem() { return item; }
    public int getAge() { return age; }
    public float getSpin(float partialTick) { return (age + partialTick) / 20.0F + bobOffs; }
}
