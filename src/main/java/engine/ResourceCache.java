/*
 * Lazily created singleton that keeps four hashtables keyed by the decimal string of a resource
 * id. Text renderers and images can be stored and fetched. Sprites can only be read, and extras
 * only cleared, by the code here. flush empties every table but keeps the singleton.
 */
package engine;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import gfx.ImageBank;
import gfx.TextRenderer;

public final class ResourceCache {
    
    /**
     * @uml.property  name="fonts" 
     */
    private Hashtable fonts = new Hashtable();
    
    /**
     * @uml.property  name="images" 
     */
    private Hashtable images = new Hashtable();
    
    /**
     * @uml.property  name="sprites" 
     */
    private Hashtable sprites = new Hashtable();
    
    /**
     * @uml.property  name="extras" 
     */
    private Hashtable extras = new Hashtable();
    
    private ResourceCache(){
        
    }
    private static ResourceCache instance;
    /**
     * Creates the cache on first call; later calls return that same object.
     */
    public static ResourceCache getInstance(){
        if(instance == null){
            instance = new ResourceCache();
        }
        return instance;
    }
    
    public final void flush(){
        fonts.clear();
        images.clear();
        sprites.clear();
        extras.clear();
    }
    /**
     * A null font is ignored, so any renderer already stored under that id stays; otherwise the
     * new font replaces the old one.
     */
    public final void putFont(int resourceId,TextRenderer font){
        if(font == null){
            return;
        }
        if(fonts.get(resourceId+"")!=null){
            fonts.remove(resourceId+""); 
        }
        fonts.put(""+resourceId,font);
    }  
    /**
     * Returns null when no sprite is stored under the id; a stored value of another type would
     * fail the cast.
     */
    public final ImageBank getSprite(int resourceId){
        return (ImageBank)sprites.get(resourceId+ "");
    }
    public final TextRenderer getFont(int resourceId){
        return (TextRenderer)fonts.get(resourceId+"");
    }
    /**
     * A null image is ignored and leaves any existing image for the id in place.
     */
    public final void put(int resourceId,Image image){
        if(image == null){
            return;
        }
        if(images.get(resourceId+"") != null){
            images.remove(resourceId+""); 
        }
        images.put(""+resourceId, image);
    }
    /**
     * Returns null for an id that has no stored image.
     */
    public final Image getImage(int resourceId){
        return (Image)images.get(resourceId+"");
    }
    
}
