// Stand-in for Minecraft's Item: stack sizes aren't kept.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    @Override public Item asItem() { return this; }

    public static class Properties {
        public Properties stacksTo(int maxStackSize) { return this; }
    }
}
