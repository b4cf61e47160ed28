// Stand-in for Minecraft's ItemContainerContents.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record ItemContainerContents(List<ItemStack> items) {
    public Iterable<ItemStack> nonEmptyItems() { return items.stream().filter(stack -> !stack.isEmpty()).toList(); }
}
