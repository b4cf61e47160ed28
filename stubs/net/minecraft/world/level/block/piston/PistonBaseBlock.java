// Stand-in for Minecraft's PistonBaseBlock: the pushability rule, and a push of the one block in front.
package net.minecraft.world.level.block.piston;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class PistonBaseBlock {
    private PistonBaseBlock() {
    }

    /**
     * Only the height range, border and block entity are checked; Minecraft also refuses obsidian,
     * unbreakable blocks and blocks whose push reaction blocks.
     */
    public static boolean isPushable(BlockState state, Level level, BlockPos pos, Direction movementDirection,
            boolean allowDestroy, Direction pistonFacing) {
        return pos.getY() >= level.getMinBuildHeight() && pos.getY() < level.getMaxBuildHeight()
                && level.getWorldBorder().isWithinBounds(pos) && !state.hasBlockEntity();
    }

    public static boolean moveBlocks(Level level, BlockPos pistonPos, Direction direction) {
        BlockPos from = pistonPos.relative(direction);
        BlockState moved = level.getBlockState(from);
        if (!isPushable(moved, level, from, direction, false, direction)) {
            return false;
        }
        level.setBlock(from, Blocks.AIR.defaultBlockState(), 68);
        return level.setBlock(from.relative(direction), moved, 68);
    }
}
