// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class Block extends BlockBehaviour {
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        Map<DirectionProperty, Direction> values = new HashMap<>();
        builder.properties.forEach(property -> values.put(property, property.getPossibleValues().getFirst()));
        defaultBlockState = new BlockState(this, values);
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
        var table = id == null ? null : Block.class.getResourceAsStream(
                "/data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json");
        if (table == null) {
            return;
        }
        for (JsonElement pool : JsonParser.parseReader(new InputStreamReader(table)).getAsJsonObject().getAsJsonArray("pools")) {
            for (JsonElement element : pool.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject entry = element.getAsJsonObject();
                ItemStack stack = new ItemStack(Registry.of(Registries.ITEM).get(ResourceLocation.parse(entry.get("name").getAsString())));
                for (JsonElement function : entry.has("functions") ? entry.getAsJsonArray("functions") : new com.google.gson.JsonArray()) {
                    copyCustomData(function.getAsJsonObject(), blockEntity, stack);
                }
                level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
            }
        }
    }

    private static void copyCustomData(JsonObject function, BlockEntity blockEntity, ItemStack stack) {
        if (blockEntity != null && function.get("function").getAsString().equals("minecraft:copy_custom_data")
                && function.get("source").getAsString().equals("block_entity")) {
            CompoundTag saved = blockEntity.saveWithoutMetadata(null);
            for (JsonElement element : function.getAsJsonArray("ops")) {
                JsonObject op = element.getAsJsonObject();
                Object value = saved.get(op.get("source").getAsString());
                CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.put(op.get("target").getAsString(), value));
            }
        }
    }
}
