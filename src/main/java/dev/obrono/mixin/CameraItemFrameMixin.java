package dev.obrono.mixin;

import dev.obrono.content.CameraIdentity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps a framed camera recoverable when normal removal code breaks its frame instead of
 * dropping the item stack. This only changes camera item frames; every other item keeps
 * vanilla removal behavior.
 */
@Mixin(ItemFrame.class)
public abstract class CameraItemFrameMixin {
    @Inject(method = "dropItem(Lnet/minecraft/world/entity/Entity;Z)V", at = @At("HEAD"))
    private void obroNo$alwaysDropCamera(Entity breaker, boolean dropFrame, CallbackInfo callback) {
        ItemFrame self = (ItemFrame) (Object) this;
        ItemStack framed = self.getItem();
        // Server only. The stack is copied and spawned before vanilla removal runs, and the frame
        // is cleared first so the rest of the method finds no camera to drop a second time.
        if (!self.level().isClientSide && CameraIdentity.isCamera(framed)) {
            ItemStack camera = framed.copy();
            self.setItem(ItemStack.EMPTY);
            self.spawnAtLocation(camera, 0.0F);
        }
    }
}
