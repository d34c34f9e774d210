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
     * @uml.property  name="entries" 
     */
    private Hashtable entries = new Hashtable();
    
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
        entries.clear();
        images.clear();
        sprites.clear();
        extras.clear();
    }
    /**
     * A null entry is ignored, so any renderer already stored under that id stays; otherwise the
     * new entry replaces the old one.
     */
    public final void putFont(int resourceId,TextRenderer entry){
        if(entry == null){
            return;
        }
        int hashCode = resourceId;
        if(entries.get(hashCode+"")!=null){
            entries.remove(hashCode+""); 
        }
        entries.put(""+hashCode,entry);
    }  
    /**
     * Returns null when no sprite is stored under the id; a stored value of another type would
     * fail the cast.
     */
    public final ImageBank getSprite(int resourceId){
        int key;
        key = resourceId;
        return (ImageBank)sprites.get(key+ "");
    }
    public final TextRenderer getEntry(int resourceId){
        int hashCode = resourceId;
        return (TextRenderer)entries.get(hashCode+"");
    }
    /**
     * A null image is ignored and leaves any existing image for the id in place.
     */
    public final void put(int resourceId,Image image){
        if(image == null){
            return;
        }
        int clipX = resourceId;
        if(images.get(clipX+"") != null){
            images.remove(clipX+""); 
        }
        images.put(""+clipX, image);
    }
    /**
     * Returns null for an id that has no stored image.
     */
    public final Image getImage(int resourceId){
        int key = resourceId;
        return (Image)images.get(key+"");
    }
    
}
