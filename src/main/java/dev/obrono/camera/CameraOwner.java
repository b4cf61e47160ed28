/*
 * Gives a player a nullable slot holding the id of its own camera.
 */
package dev.obrono.camera;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public interface CameraOwner {
    @Nullable UUID obroNo$getOwnedCameraId();

    void obroNo$setOwnedCameraId(@Nullable UUID id);
}
