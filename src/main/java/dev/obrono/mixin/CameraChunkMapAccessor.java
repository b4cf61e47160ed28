/*
 * Exposes ChunkMap's updateChunkTracking through a Mixin invoker, so code that casts a ChunkMap to
 * this interface can call it for one player.
 */
package dev.obrono.mixin;

import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ChunkMap.class)
public interface CameraChunkMapAccessor {

    @Invoker("updateChunkTracking")
    void obroNo$updateChunkTracking(ServerPlayer player);
}
