// Stand-in for Minecraft's ItemTransforms: models here have no display transforms.
package net.minecraft.client.renderer.block.model;

import net.minecraft.world.item.ItemDisplayContext;

public class ItemTransforms {
    public ItemTransform getTransform(ItemDisplayContext displayContext) { return new ItemTransform(); }
}
