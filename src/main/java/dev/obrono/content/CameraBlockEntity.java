/*
 * Block entity that holds a camera UUID, saved in NBT under "camera_id". It starts with a random
 * id and is marked identified only once an id is set or loaded. It registers with CameraTracker
 * when loaded in a server level and unregisters on removal.
 */
package dev.obrono.content;

import dev.obrono.camera.CameraTracker;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class CameraBlockEntity extends BlockEntity {
    private static final String CAMERA_ID_KEY = "camera_id";
    /**
     * saveAdditional always writes this id, so even an unidentified entity is reported as
     * identified after a save and reload.
     */
    private UUID cameraId = UUID.randomUUID();
    private boolean identified;

    public CameraBlockEntity(BlockPos pos, BlockState state) {
        super(ModContent.CAMERA_BLOCK_ENTITY.get(), pos, state);
    }

    public UUID getCameraId() {
        return cameraId;
    }

    public boolean isIdentified() {
        return identified;
    }

    public void setCameraId(UUID cameraId) {
        this.cameraId = cameraId;
        identified = true;
        // Marks the block entity dirty so the new id gets saved.
        setChanged();
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.hasUUID(CAMERA_ID_KEY)) {
            cameraId = tag.getUUID(CAMERA_ID_KEY);
            identified = true;
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putUUID(CAMERA_ID_KEY, cameraId);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Client copies are never registered, while setRemoved unregisters on either side.
        if (level instanceof ServerLevel) {
            CameraTracker.registerBlockEntity(this);
        }
    }

    @Override
    public void setRemoved() {
        CameraTracker.unregisterBlockEntity(this);
        super.setRemoved();
    }
}
