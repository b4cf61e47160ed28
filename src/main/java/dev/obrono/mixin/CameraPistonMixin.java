/*
 * Extends the vanilla piston pushability test for the mod's camera block. It answers yes early
 * only when the bounds checks pass, and otherwise lets the vanilla logic run unchanged.
 */
package dev.obrono.mixin;

import dev.obrono.content.ModContent;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Tells pistons that placed camera blocks are pushable while they stay inside the build
 * height and the world border.
 */
@Mixin(PistonBaseBlock.class)
public abstract class CameraPistonMixin {
    @Inject(method = "isPushable", at = @At("HEAD"), cancellable = true)
    private static void obroNo$allowCameraPush(
            BlockState state,
            Level level,
            BlockPos pos,
            Direction movementDirection,
            boolean allowDestroy,
            Direction pistonFacing,
            CallbackInfoReturnable<Boolean> callback
    ) {
        // Any other block state returns without touching the callback, so vanilla decides.
        if (!state.is(ModContent.CAMERA_BLOCK.get())) {
            return;
        }

        // The Y being checked is the block's destination, one step along the push. For example, a
        // block at y=319 pushed UP targets 320, which fails when the max build height is 320.
        int targetY = pos.relative(movementDirection).getY();
        // The world border is tested at the current position, not at the destination. When any
        // check fails, no value is set and the vanilla check still runs.
        if (targetY >= level.getMinBuildHeight()
                && targetY < level.getMaxBuildHeight()
                && level.getWorldBorder().isWithinBounds(pos)) {
            callback.setReturnValue(true);
        }
    }
}
