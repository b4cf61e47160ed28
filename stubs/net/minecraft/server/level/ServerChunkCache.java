// Stand-in for Minecraft's ServerChunkCache.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    public final ChunkMap chunkMap = new ChunkMap();
    public final Set<Ticket<?>> tickets = new HashSet<>();

    /**
     * Unlike Minecraft, tickets are only recorded; no chunk is loaded.
     */
    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T key) { tickets.add(new Ticket<>(type, pos, distance, key)); }
    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T key) { tickets.remove(new Ticket<>(type, pos, distance, key)); }

    public record Ticket<T>(TicketType<T> type, ChunkPos pos, int distance, T key) {
    }
}
