// Stand-in for Minecraft's ItemFrame.
package net.minecraft.world.entity.decoration;

import java.util.UUID;

import net.minecraft.core.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    private final Direction direction;
    private ItemStack item = ItemStack.EMPTY;

    public ItemFrame(Level level, BlockPos pos, Direction direction) {
        super(level, UUID.randomUUID(), 0.75F, 0.0F);
        this.direction = direction;
        moveTo(pos.getX() + 0.5 - direction.getStepX() * 0.46875, pos.getY() + 0.5,
                pos.getZ() + 0.5 - direction.getStepZ() * 0.46875, direction.toYRot(), 0.0F);
    }

    public Direction getDirection() { return direction; }
    public ItemStack getItem() { return item; }
    public void setItem(ItemStack item) { this.item = item; }

    public void dropItem(Entity breaker) {
        discard();
        dropItem(breaker, true);
    }

    /**
     * Unlike Minecraft, dropSelf is ignored: the frame item itself never drops, only its contents.
     */
    private void dropItem(Entity breaker, boolean dropSelf) {
        if (!(breaker instanceof Player player && player.hasInfiniteMaterials()) && !item.isEmpty()) {
            spawnAtLocation(item, 0.0F);
            item = ItemStack.EMPTY;
        }
    }
}
