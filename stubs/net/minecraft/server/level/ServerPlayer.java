// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public int requestedViewDistance = 2;
    public ChunkPos chunkTrackingCenter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid) {
        super(level, uuid);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public int requestedViewDistance() { return requestedViewDistance; }

    /**
     * Unlike Minecraft, nothing is read or written, so saved player data stays empty.
     */
    public void readAdditionalSaveData(CompoundTag tag) {
    }

    public void addAdditionalSaveData(CompoundTag tag) {
    }

    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        if (keepEverything) {
            getInventory().replaceWith(that.getInventory());
        }
    }

    /**
     * Unlike Minecraft, the keepInventory rule is not checked, and drops are spawned even if the
     * event is cancelled.
     */
    public void die() {
        Inventory inventory = getInventory();
        List<ItemEntity> drops = new ArrayList<>();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (!inventory.getItem(slot).isEmpty()) {
                drops.add(new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), inventory.getItem(slot)));
                inventory.setItem(slot, ItemStack.EMPTY);
            }
        }
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, drops));
        drops.forEach(level()::addFreshEntity);
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        level().removeEntity(this);
        setLevel(level);
        level.addFreshEntity(this);
        moveTo(x, y, z, yRot, xRot);
    }
}
