/*
 * Declares the camera block, its item and its block entity type in three deferred registers under
 * the mod id, each at path camera. register must be called with the mod event bus before any
 * holder's get is used, because the suppliers only run when the bus fires the registry events.
 */
package dev.obrono.content;

import dev.obrono.ObroNo;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModContent {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, ObroNo.MOD_ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, ObroNo.MOD_ID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ObroNo.MOD_ID);

    public static final DeferredHolder<Block, CameraBlock> CAMERA_BLOCK =
            BLOCKS.register("camera", () -> new CameraBlock(BlockBehaviour.Properties.of()));
    /**
     * The item supplier calls CAMERA_BLOCK.get, so it depends on blocks being registered before
     * items. The stack limit means a stack holds one camera.
     */
    public static final DeferredHolder<Item, BlockItem> CAMERA_ITEM =
            ITEMS.register("camera", () -> new BlockItem(CAMERA_BLOCK.get(), new Item.Properties().stacksTo(1)));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CameraBlockEntity>> CAMERA_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("camera",
                    () -> BlockEntityType.Builder.of(CameraBlockEntity::new, CAMERA_BLOCK.get()).build(null));

    private ModContent() {
    }

    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
    }
}
