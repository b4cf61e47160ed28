/*
 * Wires the mod into the game at construction time. It registers content and networking on the mod
 * bus, then hooks three game-bus events: camera tracking runs after each server tick, tracking is
 * reset when the server stops, and a dying player's own camera is pulled out of the death drops
 * and held for respawn.
 */
package dev.obrono;

import com.mojang.logging.LogUtils;

import dev.obrono.camera.CameraOwnership;
import dev.obrono.camera.CameraTracker;
import dev.obrono.content.ModContent;
import dev.obrono.network.CameraNetworking;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

@Mod(ObroNo.MOD_ID)
public final class ObroNo {
    public static final String MOD_ID = "wheres_my_camera";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ObroNo(IEventBus modEventBus) {
        ModContent.register(modEventBus);
        modEventBus.addListener(CameraNetworking::register);
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> CameraTracker.tick(event.getServer()));
        NeoForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> CameraTracker.clear(event.getServer()));
        NeoForge.EVENT_BUS.addListener((LivingDropsEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                // Removing the entry stops the owned camera from spawning as a dropped item;
                // holdForRespawn keeps a copy for restoreAfterDeath to hand back.
                event.getDrops().removeIf(drop -> CameraOwnership.holdForRespawn(player, drop.getItem()));
            }
        });
        LOGGER.info("Where's My Camera? initialized");
    }
}
