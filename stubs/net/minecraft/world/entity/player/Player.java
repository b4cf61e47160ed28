// Stand-in for Minecraft's Player: right-handed, with an inventory and abilities.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    protected Player(Level level, UUID uuid) {
        super(level, uuid, 1.8F, 1.62F);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    @Override public ItemStack getMainHandItem() { return inventory.getItem(inventory.selected); }
    @Override public ItemStack getOffhandItem() { return inventory.getItem(Inventory.SLOT_OFFHAND); }
    /**
     * Fixed to the right here; Minecraft follows the player's chosen main arm.
     */
    @Override public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    /**
     * Ignores throwRandomly and gives the item no throw motion, unlike Minecraft.
     */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        ItemEntity item = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }
}
