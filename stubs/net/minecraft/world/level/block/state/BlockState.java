// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

public record BlockState(Block getBlock, Map<DirectionProperty, Direction> values) {
    public boolean is(Block block) { return getBlock == block; }
    public boolean hasBlockEntity() { return getBlock instanceof EntityBlock; }
    /**
     * Gives null for a property the block lacks, and setValue below adds one; Minecraft throws in
     * both cases.
     */
    public Direction getValue(DirectionProperty property) { return values.get(property); }

    public BlockState setValue(DirectionProperty property, Direction value) {
        Map<DirectionProperty, Direction> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(getBlock, changed);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return getBlock.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }
}
