/*
 * Gives every ServerPlayer a nullable owned-camera UUID through the CameraOwner interface. The
 * UUID survives saves through player NBT under a namespaced key, and it carries across player
 * copies in restoreFrom. On a death copy, the mixin also hands off to CameraOwnership.
 */
package dev.obrono.mixin;

import dev.obrono.camera.CameraOwner;
import dev.obrono.camera.CameraOwnership;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class CameraServerPlayerMixin implements CameraOwner {

    @Unique
    private static final String WHERES_MY_CAMERA_OWNED_ID = "wheres_my_camera:owned_camera";

    @Unique
    private @Nullable UUID obroNo$ownedCameraId;

    @Override
    public @Nullable UUID obroNo$getOwnedCameraId() {
        return obroNo$ownedCameraId;
    }

    @Override
    public void obroNo$setOwnedCameraId(@Nullable UUID cameraId) {
        obroNo$ownedCameraId = cameraId;
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void obroNo$readOwnedCamera(CompoundTag tag, CallbackInfo callback) {
        // If the key is missing, the field is set to null, so a freshly loaded player never keeps
        // an id from earlier data.
        obroNo$ownedCameraId = tag.hasUUID(WHERES_MY_CAMERA_OWNED_ID)
                ? tag.getUUID(WHERES_MY_CAMERA_OWNED_ID)
                : null;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void obroNo$saveOwnedCamera(CompoundTag tag, CallbackInfo callback) {
        // A null id writes no key, and the read path turns that absence back into null.
        if (obroNo$ownedCameraId != null) {
            tag.putUUID(WHERES_MY_CAMERA_OWNED_ID, obroNo$ownedCameraId);
        }
    }

    @Inject(method = "restoreFrom", at = @At("TAIL"))
    private void obroNo$restoreOwnedCamera(
            ServerPlayer previous,
            boolean keepEverything,
            CallbackInfo callback
    ) {
        // The id is copied onto the new player before restoreAfterDeath runs. The cast works
        // because this mixin makes every ServerPlayer a CameraOwner.
        obroNo$ownedCameraId = ((CameraOwner) previous).obroNo$getOwnedCameraId();
        // When keepEverything is true, the extra death handling is skipped and only the id copy
        // happens.
        if (!keepEverything) {
            CameraOwnership.restoreAfterDeath(previous, (ServerPlayer) (Object) this);
        }
    }
}
