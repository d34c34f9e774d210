/*
 * Plays one animation of an ImageBank. Each draw shows the current frame and then moves on one;
 * at the last frame a looping draw starts again from the first and a non-looping one holds it.
 */
package gfx;

import javax.microedition.lcdui.Graphics;

public final class Sprite {

    private final ImageBank bank;
    private final int[] sequence;
    /**
     * Index within the sequence, not a frame number of the bank.
     */
    private int frame;

    public Sprite(ImageBank bank, int animation) {
        this.bank = bank;
        this.sequence = bank.animations[animation];
    }

    public void draw(Graphics g, int x, int y, int flags, boolean loop) {
        bank.drawFrame(g, sequence[frame], x, y, flags);
        if (frame < sequence.length - 1) {
            frame++;
        } else if (loop) {
            frame = 0;
        }
    }

    /**
     * True while the animation stands on its last frame.
     */
    public boolean isFinished() {
        return frame == sequence.length - 1;
    }

    /**
     * Moves on one frame; from the last frame this restarts the animation.
     */
    public void nextFrame() {
        frame = (frame + 1) % sequence.length;
    }

    public int getFrame() {
        return frame;
    }

    public int getFrameCount() {
        return sequence.length;
    }

    /**
     * Height of the current frame.
     */
    public int getHeight() {
        return bank.getFrameHeight(sequence[frame]);
    }

    public void reset() {
        frame = 0;
    }
}
