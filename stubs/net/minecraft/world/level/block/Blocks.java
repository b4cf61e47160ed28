// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    /**
     * This is a plain Block here, unlike Minecraft's AirBlock.
     */
    public static final Block AIR = new Block(BlockBehaviour.Properties.of());

    private Blocks() {
    }
}
