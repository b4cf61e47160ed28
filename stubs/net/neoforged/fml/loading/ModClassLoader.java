// Stand-in for NeoForge's loader (FML and ModLauncher): the class loader that weaves the mods' mixins into the game.
package net.neoforged.fml.loading;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;
import java.util.regex.*;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class ModClassLoader extends ClassLoader {
    private static final List<String> WOVEN =
            List.of("net.minecraft.", "com.mojang.", "net.neoforged.neoforge.", "net.neoforged.fml.", "dev.obrono.");
    private IMixinTransformer transformer;

    public ModClassLoader(ClassLoader parent) { super(parent); }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("net.neoforged.fml.loading.") || WOVEN.stream().noneMatch(name::startsWith)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = transformer().transformClassBytes(name, name, bytes(name));
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            return loaded;
        }
    }

    byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    private IMixinTransformer transformer() {
        if (transformer == null) {
            try {
                MixinBootstrap.init();
                // The side is always client here, unlike the real loader, which takes it from the
                // running distribution.
                MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
                for (URL toml : Collections.list(getResources("META-INF/neoforge.mods.toml"))) {
                    try (InputStream in = toml.openStream()) {
                        // Configs are pulled from each mods.toml by a pattern match rather than by
                        // parsing TOML, so any config line anywhere in the file counts.
                        Matcher config = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes()));
                        while (config.find()) {
                            Mixins.addConfiguration(config.group(1));
                        }
                    }
                }
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
                transformer = ModMixinService.factory.createTransformer();
            } catch (ReflectiveOperationException | IOException e) {
                throw new IllegalStateException("Mixin could not start", e);
            }
        }
        return transformer;
    }
}
