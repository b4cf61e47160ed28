/*
 * Reads and writes camera item UUIDs, which are stored in the item's custom data under a
 * namespaced key. containsCamera searches a stack and its nested container or bundle contents.
 * getOrCreateId hands out an existing id or creates and stores a random one.
 */
package dev.obrono.content;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;

import org.jetbrains.annotations.Nullable;

public final class CameraIdentity {
    private static final String CAMERA_ID_KEY = "wheres_my_camera:camera_id";

    private CameraIdentity() {
    }

    public static boolean isCamera(ItemStack stack) {
        return stack.is(ModContent.CAMERA_ITEM.get());
    }

    /**
     * The search is depth-first and recurses into nested containers and bundles, returning at the
     * first camera found. A stack with neither component and no camera gives false.
     */
    public static boolean containsCamera(ItemStack stack) {
        if (isCamera(stack)) {
            return true;
        }
        ItemContainerContents container = stack.get(DataComponents.CONTAINER);
        if (container != null) {
            for (ItemStack nested : container.nonEmptyItems()) {
                if (containsCamera(nested)) {
                    return true;
                }
            }
        }
        BundleContents bundle = stack.get(DataComponents.BUNDLE_CONTENTS);
        if (bundle != null) {
            for (ItemStack nested : bundle.items()) {
                if (containsCamera(nested)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Nullable
    public static UUID getId(ItemStack stack) {
        if (!isCamera(stack)) {
            return null;
        }
        // copyTag returns a copy, so reading never changes the stack.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.hasUUID(CAMERA_ID_KEY) ? tag.getUUID(CAMERA_ID_KEY) : null;
    }

    /**
     * For a non-camera stack, getId returns null and setId does nothing, so each call returns a
     * new random id that is never stored.
     */
    public static UUID getOrCreateId(ItemStack stack) {
        UUID current = getId(stack);
        if (current != null) {
            return current;
        }
        UUID created = UUID.randomUUID();
        setId(stack, created);
        return created;
    }

    public static void setId(ItemStack stack, UUID cameraId) {
        if (!isCamera(stack)) {
            return;
        }
        // Rewrites the stack's custom data with the key set, replacing any earlier id.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putUUID(CAMERA_ID_KEY, cameraId));
    }
}
