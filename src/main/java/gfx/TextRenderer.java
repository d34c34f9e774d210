/*
 * The game's font. No font art exists, so it draws with a MIDP system font, in one of two
 * colours: palette 0 is the normal text colour, palette 1 the highlight.
 */
package gfx;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextRenderer {

    private static final int[] PALETTE = {0xFFFFFF, 0xFFCC00};

    private final Font font;
    private int color = PALETTE[0];

    public TextRenderer(Font font) {
        this.font = font;
    }

    /**
     * An anchor of 0 is TOP | LEFT, as for Graphics.drawString.
     */
    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        g.setFont(font);
        g.setColor(color);
        g.drawString(s, x, y, anchor);
    }

    public int getStringWidth(String s) {
        return font.stringWidth(s);
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int getCharWidth(char c) {
        return font.charWidth(c);
    }

    public void setPalette(int palette) {
        color = PALETTE[palette];
    }
}
