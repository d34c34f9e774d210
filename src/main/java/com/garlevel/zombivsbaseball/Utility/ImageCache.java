/*
 * Loads images by bare name from the resource /NAME.png and keeps each one, so a name asked for
 * again returns the same image.
 */
package com.garlevel.zombivsbaseball.Utility;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class ImageCache {

    private static ImageCache instance;
    private static Canvas canvas;

    private final Hashtable images = new Hashtable();

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Keeps the canvas the images are drawn on.
     */
    public static void setCanvas(Canvas c) {
        canvas = c;
    }

    public Image load(String name) throws IOException {
        Image image = (Image) images.get(name);
        if (image == null) {
            image = Image.createImage("/" + name + ".png");
            images.put(name, image);
        }
        return image;
    }
}
