/*
 * A horizontally facing camera block whose block entity carries a camera id. On placement the id
 * comes from the placed item stack through CameraIdentity.getOrCreateId. An empty-handed use by a
 * server player toggles CameraTracker for that id, so the id links the item, the placed block and
 * the tracker. The facing comes from the placer's horizontal direction.
 */
package dev.obrono.content;

import dev.obrono.camera.CameraTracker;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public final class CameraBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public CameraBlock(Properties properties) {
        super(properties);
        // NORTH is the default facing, used whenever a state is made without a placement context.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // getHorizontalDirection is the direction the placer is facing, so a player looking north
        // places a north-facing camera.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // If the block entity at pos is missing or of another type, no id is assigned.
        if (level.getBlockEntity(pos) instanceof CameraBlockEntity camera) {
            camera.setCameraId(CameraIdentity.getOrCreateId(stack));
        }
    }

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Client-side calls, and players that are not server players, skip the toggle, so only the
        // server changes tracking.
        if (player instanceof ServerPlayer viewer && level.getBlockEntity(pos) instanceof CameraBlockEntity camera) {
            CameraTracker.toggle(viewer, camera.getCameraId());
        }
        // sidedSuccess gives SUCCESS on the client, so the hand swings, and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CameraBlockEntity(pos, state);
    }
}
