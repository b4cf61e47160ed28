// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

public class GuiGraphics {
    private final int[] pixels = new int[guiWidth() * guiHeight()];

    public int guiWidth() { return 320; }
    public int guiHeight() { return 240; }
    public int getPixel(int x, int y) { return pixels[y * guiWidth() + x]; }

    /**
     * Unlike Minecraft, corners given in reverse order are not swapped here.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        for (int y = minY; y < maxY; y++) {
            java.util.Arrays.fill(pixels, y * guiWidth() + minX, y * guiWidth() + maxX, color);
        }
    }
}
