// Stand-in for Minecraft's Level: a dimension's blocks, block entities and entities.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    /**
     * Always false here, so every stub level acts as the server side; in Minecraft this is true on
     * client levels.
     */
    public final boolean isClientSide = false;
    private final ResourceKey<Level> dimension;
    private final int minBuildHeight;
    private final int maxBuildHeight;
    private final WorldBorder worldBorder = new WorldBorder();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, int minBuildHeight, int maxBuildHeight) {
        this.dimension = dimension;
        this.minBuildHeight = minBuildHeight;
        this.maxBuildHeight = maxBuildHeight;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public int getMinBuildHeight() { return minBuildHeight; }
    public int getMaxBuildHeight() { return maxBuildHeight; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void addFreshEntity(Entity entity) { entities.add(entity); }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Entity> getAllEntities() { return List.copyOf(entities); }
    public Entity getEntity(int id) { return entities.stream().filter(entity -> entity.getId() == id).findFirst().orElse(null); }
    public void tick() { getAllEntities().forEach(Entity::tick); }

    /**
     * The flags are ignored and the result is always true; Minecraft returns false outside the
     * build height and sends neighbour and client updates according to the flags.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        boolean sameBlock = getBlockState(pos).is(state.getBlock());
        blocks.put(pos, state);
        if (!sameBlock) {
            BlockEntity removed = blockEntities.remove(pos);
            if (removed != null) {
                removed.setRemoved();
            }
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
                blockEntity.onLoad();
            }
        }
        return true;
    }
}
