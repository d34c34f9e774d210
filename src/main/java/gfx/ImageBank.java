/*
 * A sprite bank read from a .GT resource: one sheet image and the frames and animations cut from
 * it. A .GT file is text, one entry a line, '#' starting a comment:
 *   s NAME                 the sheet, the image resource /NAME.png
 *   f X Y W H OX OY [N]    N frames (1 if left out): region X, Y, W, H of the sheet, drawn OX, OY
 *                          from the draw point; getFrameBounds gives OX, OY, W, H
 *   a F F ...              an animation: the frame indices in play order
 * Frames are numbered from 0 in file order, and so are animations.
 */
package gfx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageBank {

    /**
     * One array a frame: sheet x, y, width, height, offset x, offset y.
     */
    private int[][] frames;
    /**
     * The frame sequences; Sprite plays them.
     */
    int[][] animations;
    private Image sheet;

    public ImageBank() {
    }

    /**
     * Returns the bytes of a resource, or null when it cannot be read.
     */
    public static byte[] readBank(String path) {
        InputStream in = ImageBank.class.getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a bank from the bytes of a .GT file. When loadSheet is false only the frame and
     * animation data are kept: the frames can be measured but not drawn.
     */
    public void init(byte[] data, boolean loadSheet) {
        Vector frameList = new Vector();
        Vector animationList = new Vector();
        String sheetName = null;
        Vector lines = readLines(data);
        for (int l = 0; l < lines.size(); l++) {
            String line = (String) lines.elementAt(l);
            char tag = line.charAt(0);
            if (tag == 's') {
                sheetName = line.substring(1).trim();
            } else if (tag == 'f') {
                int[] values = parseInts(line.substring(1));
                int count = values.length > 6 ? values[6] : 1;
                for (int i = 0; i < count; i++) {
                    frameList.addElement(values);
                }
            } else if (tag == 'a') {
                animationList.addElement(parseInts(line.substring(1)));
            }
        }
        frames = new int[frameList.size()][];
        frameList.copyInto(frames);
        animations = new int[animationList.size()][];
        animationList.copyInto(animations);
        if (loadSheet && sheetName != null) {
            try {
                sheet = Image.createImage("/" + sheetName + ".png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static int[] parseInts(String s) {
        Vector numbers = split(s);
        int[] values = new int[numbers.size()];
        for (int j = 0; j < values.length; j++) {
            values[j] = Integer.parseInt((String) numbers.elementAt(j));
        }
        return values;
    }

    /**
     * The lines of a resource in the project's text formats (.GT, .menuex): trimmed, without blank
     * lines and '#' comments.
     */
    public static Vector readLines(byte[] data) {
        Vector lines = new Vector();
        String text = new String(data);
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            start = end + 1;
            if (line.length() > 0 && line.charAt(0) != '#') {
                lines.addElement(line);
            }
        }
        return lines;
    }

    /**
     * The words of a line, split at white space.
     */
    public static Vector split(String s) {
        Vector words = new Vector();
        int i = 0;
        while (i < s.length()) {
            while (i < s.length() && s.charAt(i) <= ' ') {
                i++;
            }
            int begin = i;
            while (i < s.length() && s.charAt(i) > ' ') {
                i++;
            }
            if (i > begin) {
                words.addElement(s.substring(begin, i));
            }
        }
        return words;
    }

    public int getFrameWidth(int frame) {
        return frames[frame][2];
    }

    public int getFrameHeight(int frame) {
        return frames[frame][3];
    }

    /**
     * Writes the frame's rect from out[off]: offset x, offset y, width, height.
     */
    public void getFrameBounds(int frame, int[] out, int off) {
        int[] f = frames[frame];
        out[off] = f[4];
        out[off + 1] = f[5];
        out[off + 2] = f[2];
        out[off + 3] = f[3];
    }

    /**
     * Draws the frame with its offset added to x and y; flags is the transform of
     * Graphics.drawRegion (0 draws it as it is).
     */
    public void drawFrame(Graphics g, int frame, int x, int y, int flags) {
        int[] f = frames[frame];
        g.drawRegion(sheet, f[0], f[1], f[2], f[3], flags, x + f[4], y + f[5], Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Drops the sheet image; the frame data stay.
     */
    public void unload() {
        sheet = null;
    }
}
