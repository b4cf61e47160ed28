/*
 * Redirects the player chunk position that ChunkMap.updateChunkTracking reads to
 * CameraTracker.getTrackingCenter, so the server tracks chunks around whatever centre that method
 * returns for the player.
 */
package dev.obrono.mixin;

import dev.obrono.camera.CameraTracker;

import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ChunkMap.class)
public abstract class CameraChunkMapMixin {
    @Redirect(method = "updateChunkTracking",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;chunkPosition"))
    private ChunkPos obroNo$trackCameraChunk(ServerPlayer player) {
        return CameraTracker.getTrackingCenter(player);
    }
}
