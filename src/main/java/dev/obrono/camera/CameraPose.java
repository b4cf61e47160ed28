/*
 * Where a camera's view sits: position, angles, dimension, anchor block for chunk loading, what
 * carries it, the carrier's entity id (-1 for blocks), and which hand holds it.
 */
package dev.obrono.camera;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record CameraPose(
        double x,
        double y,
        double z,
        float yaw,
        float pitch,
        ResourceKey<Level> dimension,
        BlockPos anchor,
        Source source,
        int entityId,
        boolean mainHand
) {
    public enum Source {
        BLOCK,
        DROPPED_ITEM,
        HAND,
        PLAYER_BACK,
        PLAYER_BELT,
        ITEM_FRAME
    }
}
