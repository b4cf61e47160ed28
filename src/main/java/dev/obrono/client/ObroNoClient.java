/*
 * Client-only mod entry point that hands the mod event bus to CameraClient.initialize.
 */
package dev.obrono.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(value = "wheres_my_camera", dist = Dist.CLIENT)
public final class ObroNoClient {
    public ObroNoClient(IEventBus modEventBus) {
        CameraClient.initialize(modEventBus);
    }
}
