// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;

public class Block extends BlockBehaviour {
    private BlockState defaultBlockState = new BlockState(this, Map.of());

    public Block(Properties properties) {
        super(properties);
        createBlockStateDefinition(new StateDefinition.Builder<>());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) { defaultBlockState = state; }
    public final BlockState defaultBlockState() { return defaultBlockState; }
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState; }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity) {
        ResourceLocation id = Registry.of(Registries.BLOCK).getKey(state.getBlock());
        var table = Block.class.getResourceAsStream("/data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json");
        for (LootTable.Pool pool : new Gson().fromJson(new InputStreamReader(table), LootTable.class).pools()) {
            for (LootTable.Entry entry : pool.entries()) {
                ItemStack stack = new ItemStack(Registry.of(Registries.ITEM).get(ResourceLocation.parse(entry.name())));
                for (LootTable.Function function : entry.functions()) {
                    if (function.function().equals("minecraft:copy_custom_data") && function.source().equals("block_entity")) {
                        CompoundTag saved = blockEntity.saveWithoutMetadata(null);
                        function.ops().forEach(op -> CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.put(op.target(), saved.get(op.source()))));
                    }
                }
                level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
            }
        }
    }

    private record LootTable(List<Pool> pools) {
        private record Pool(List<Entry> entries) {
        }

        private record Entry(String name, List<Function> functions) {
        }

        private record Function(String function, String source, List<Op> ops) {
        }

        private record Op(String source, String target) {
        }
    }
}
