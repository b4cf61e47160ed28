// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(ResourceKey<Level> dimension, int minBuildHeight, int maxBuildHeight) {
        super(dimension, minBuildHeight, maxBuildHeight);
    }

    public ServerChunkCache getChunkSource() { return chunkSource; }
    /**
     * Fixed here; Minecraft reads it from the level data.
     */
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, 64, 0); }
}
