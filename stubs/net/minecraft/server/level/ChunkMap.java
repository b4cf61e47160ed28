// Stand-in for Minecraft's ChunkMap.
package net.minecraft.server.level;

public class ChunkMap {
    private void updateChunkTracking(ServerPlayer player) { player.chunkTrackingCenter = player.chunkPosition(); }
}
