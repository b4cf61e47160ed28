// Stand-in for Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public final float bobOffs = (float) (Math.random() * Math.PI * 2.0);
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        // Unlike Minecraft's ItemEntity, no random starting yaw or motion is given here.
        super(level, UUID.randomUUID(), 0.25F, 0.2125F);
        moveTo(x, y, z, 0.0F, 0.0F);
        this.item = item;
    }

    public ItemStack getItem() { return item; }
    public int getAge() { return tickCount; }
    public float getSpin(float partialTick) { return (tickCount + partialTick) / 20.0F + bobOffs; }
}
