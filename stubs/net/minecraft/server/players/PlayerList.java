// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, CompoundTag> playerData = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID id) { return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null); }
    /**
     * Fixed at 10, unlike Minecraft, which uses the server setting.
     */
    public int getViewDistance() { return 10; }

    public void placeNewPlayer(ServerPlayer player) {
        if (playerData.containsKey(player.getUUID())) {
            player.readAdditionalSaveData(playerData.get(player.getUUID()));
        }
        players.add(player);
        player.level().addFreshEntity(player);
    }

    public void remove(ServerPlayer player) {
        CompoundTag saved = new CompoundTag();
        player.addAdditionalSaveData(saved);
        playerData.put(player.getUUID(), saved);
        players.remove(player);
        player.discard();
    }

    public ServerPlayer respawn(ServerPlayer player, boolean keepAllPlayerData) {
        players.remove(player);
        player.discard();
        // Unlike Minecraft, the copy always appears in the overworld at the origin, with no spawn
        // point lookup.
        ServerPlayer respawned = new ServerPlayer(server, server.overworld(), player.getUUID());
        respawned.restoreFrom(player, keepAllPlayerData);
        players.add(respawned);
        respawned.level().addFreshEntity(respawned);
        return respawned;
    }
}
