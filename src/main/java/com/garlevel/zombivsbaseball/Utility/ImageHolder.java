/*
 * One named image, the resource /NAME.png, loaded on demand and dropped again to free memory.
 * getImage loads it first when it is not loaded, so an image that is drawn is never missing.
 */
package com.garlevel.zombivsbaseball.Utility;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageHolder {

    private final String name;
    private Image image;

    public ImageHolder(String name) {
        this.name = name;
    }

    /**
     * Loads the image unless it is loaded already. A failure is printed and leaves it empty.
     */
    public void load() {
        if (image == null) {
            try {
                image = Image.createImage("/" + name + ".png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void unload() {
        image = null;
    }

    public Image getImage() {
        load();
        return image;
    }

    public boolean isEmpty() {
        return image == null;
    }
}
