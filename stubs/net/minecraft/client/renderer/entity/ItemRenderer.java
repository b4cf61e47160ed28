// Stand-in for Minecraft's ItemRenderer: hands out item models.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /**
     * Every stack gets a model whose transforms do nothing, unlike Minecraft.
     */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) { return ItemTransforms::new; }
}
