// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    protected Level level;
    private boolean remove;

    /**
     * The type and state are dropped here; Minecraft keeps both for getType and getBlockState.
     */
    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        worldPosition = pos;
    }

    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return worldPosition; }
    public boolean isRemoved() { return remove; }
    public void setRemoved() { remove = true; }

    public void setChanged() {
    }

    public void onLoad() {
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }
}
