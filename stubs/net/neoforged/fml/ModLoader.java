// Stand-in for NeoForge's mod loading: constructs the @Mod classes beside each mods.toml, then posts the start-up events.
package net.neoforged.fml;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    private ModLoader() {
    }

    public static void loadMods() {
        IEventBus modBus = BusBuilder.builder().build();
        List<Class<?>> mods = new ArrayList<>();
        try {
            for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                for (Path file : Files.walk(root).filter(path -> path.toString().endsWith(".class")).toList()) {
                    try (InputStream in = Files.newInputStream(file)) {
                        ClassNode node = new ClassNode();
                        new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                        if (node.visibleAnnotations != null
                                && node.visibleAnnotations.stream().anyMatch(a -> a.desc.equals("Lnet/neoforged/fml/common/Mod;"))) {
                            mods.add(Class.forName(node.name.replace('/', '.')));
                        }
                    }
                }
            }
            for (Class<?> mod : mods) {
                // Needs a public constructor taking only the bus; NeoForge also accepts ones with
                // a mod container or dist.
                mod.getConstructor(IEventBus.class).newInstance(modBus);
            }
        } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Mods could not be loaded", e);
        }
        // RegisterEvent fires for just these three registries; NeoForge fires it for every
        // registry.
        modBus.post(new RegisterEvent(Registries.BLOCK));
        modBus.post(new RegisterEvent(Registries.ITEM));
        modBus.post(new RegisterEvent(Registries.BLOCK_ENTITY_TYPE));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
    }
}
