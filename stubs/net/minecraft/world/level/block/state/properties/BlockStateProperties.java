// Stand-in for Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    /**
     * This holds no directions, unlike Minecraft's four horizontal ones.
     */
    public static final DirectionProperty HORIZONTAL_FACING = new DirectionProperty();

    private BlockStateProperties() {
    }
}
