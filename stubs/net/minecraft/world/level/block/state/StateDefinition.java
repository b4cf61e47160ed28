// Stand-in for Minecraft's StateDefinition: a state takes a property's value when it is set.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class StateDefinition<O, S> {
    public static class Builder<O, S> {
        public Builder<O, S> add(DirectionProperty... properties) { return this; }
    }
}
