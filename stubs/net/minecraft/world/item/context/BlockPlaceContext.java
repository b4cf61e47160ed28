// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Places at the given position; Minecraft offsets it by the clicked face.
 */
public record BlockPlaceContext(Player getPlayer, ItemStack getItemInHand, BlockPos getClickedPos) {
    public Level getLevel() { return getPlayer.level(); }
    public Direction getHorizontalDirection() { return Direction.fromYRot(getPlayer.getYRot()); }
}
