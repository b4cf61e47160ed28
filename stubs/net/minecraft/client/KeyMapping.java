// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

import java.util.*;

public class KeyMapping {
    public static final Map<Integer, KeyMapping> MAP = new HashMap<>();
    private final int key;
    private int clickCount;

    /**
     * Unlike Minecraft, this does not register itself in MAP.
     */
    public KeyMapping(String name, int key, String category) {
        this.key = key;
    }

    public static void click(int key) { MAP.get(key).clickCount++; }
    public int getDefaultKey() { return key; }

    public boolean consumeClick() { return clickCount > 0 && clickCount-- > 0; }
}
