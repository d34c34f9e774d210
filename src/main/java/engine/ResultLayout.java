/*
 * Paints a framed panel from nine images: corners at the four ends, edge images tiled along each
 * side, and an interior filled with a colour and optionally a tiled image. paint draws each part
 * inside a temporary clip so tiles do not overrun their band. It restores the caller's clip before
 * the corners are drawn on top.
 */
package engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ResultLayout{
    
    /**
     * @uml.property  name="cornerTopLeft"
     */
    private Image cornerTopLeft;

    /**
     * @uml.property  name="edgeTop"
     */
    private Image edgeTop;

    /**
     * @uml.property  name="edgeLeft"
     */
    private Image edgeLeft;

    /**
     * @uml.property  name="backgroundColor"
     */
    private int backgroundColor;

    /**
     * @uml.property  name="fillTile"
     */
    private Image fillTile;

    /**
     * @uml.property  name="edgeBottom"
     */
    private Image edgeBottom;

    /**
     * @uml.property  name="edgeRight"
     */
    private Image edgeRight;

    /**
     * @uml.property  name="cornerTopRight"
     */
    private Image cornerTopRight;

    /**
     * @uml.property  name="cornerBottomRight"
     */
    private Image cornerBottomRight;

    /**
     * @uml.property  name="cornerBottomLeft"
     */
    private Image cornerBottomLeft;
   
    public ResultLayout(
            Image cornerTopLeft,
            Image edgeTop,
            Image edgeLeft,
            int backgroundColor,
            Image fillTile,
            Image edgeBottom,
            Image edgeRight,
            Image cornerTopRight,
            Image cornerBottomRight,
            Image cornerBottomLeft){
            this.cornerTopLeft = cornerTopLeft;
            this.edgeTop = edgeTop;
            this.edgeLeft = edgeLeft;
            this.backgroundColor = backgroundColor;
            this.fillTile = fillTile;
            this.edgeBottom = edgeBottom;
            this.edgeRight = edgeRight;
            this.cornerTopRight = cornerTopRight;
            this.cornerBottomRight = cornerBottomRight;
            this.cornerBottomLeft = cornerBottomLeft;
   }
    
    /**
     * Leaves every image null, so paint returns at once until the images are set some other way.
     */
    public ResultLayout(){
        
    }
    
    // The position arguments are not used; the frame is drawn at the origin.
    public final void paint(Graphics graphics, int left, int top, int width, int height) {
            // Without the left edge, top edge and top-left corner nothing is drawn, because every
            // size below is taken from these three images.
            if(edgeLeft == null || edgeTop == null || cornerTopLeft == null){
                return;
            }
        int startX,endX,startY,endY;
        // setClip replaces the clip rather than intersecting it, so the caller's clip is saved
        // here and restored before the corners are painted.
        int graphicsClipX = graphics.getClipX();
        int graphicsClipY = graphics.getClipY();
        int graphicsClipWidth = graphics.getClipWidth();
        int graphicsClipHeight = graphics.getClipHeight();
        startX = 0 + MenuUtil.getImageWidth(cornerTopLeft);
        endX = (width+0) - MenuUtil.getImageWidth(cornerTopLeft);
        // Clip to the band between the two top corners. Example: width 100, corner 10 and edge 16
        // draw tiles at 10, 26, 42, 58 and 74, and the clip trims the last one at x 90.
        graphics.setClip(startX, 0, width - (MenuUtil.getImageWidth(cornerTopLeft) << 1), height);
        int z=startX;
        while(z < endX) {
            MenuUtil.drawImage(graphics, edgeTop, z, 0);
            z += MenuUtil.getImageWidth(edgeTop);
        }
        startX = 0 + MenuUtil.getImageWidth(cornerTopLeft);
        endX = (0 + width) - MenuUtil.getImageWidth(cornerTopLeft);
        z = startX;
        while(z < endX) {
            // The bottom edge is placed and stepped using the top edge's height and width, so both
            // images are assumed to share one size.
            MenuUtil.drawImage(graphics, this.edgeBottom, z, (0 + height) - MenuUtil.getImageHeight(edgeTop));
            z += MenuUtil.getImageWidth(edgeTop);
        }
        startY = 0 + MenuUtil.getImageHeight(cornerTopLeft);
        endY = (0 + height) - MenuUtil.getImageHeight(cornerTopLeft);
        z = startY;
        // The clip switches to the vertical band between the top and bottom corners, across the
        // full width, for both side edges.
        for(graphics.setClip(0, z, width, height - (MenuUtil.getImageHeight(cornerTopLeft) << 1)); z < endY; z += MenuUtil.getImageHeight(edgeLeft)) {
            MenuUtil.drawImage(graphics, edgeLeft, 0, z);
        }

        startY = 0 + MenuUtil.getImageHeight(cornerTopLeft);
        endY = (0 + height) - MenuUtil.getImageHeight(cornerTopLeft);
        z = startY;
        while(z < endY) {
            // The right edge is offset by the left edge's width, so those two images are assumed
            // to match in size.
            MenuUtil.drawImage(graphics, edgeRight, (0 + width) - MenuUtil.getImageWidth(edgeLeft), z);
            z += MenuUtil.getImageHeight(edgeLeft);
        }
        // The interior clip is inset by one edge thickness on every side, so the fill and tile
        // cannot cover the edges.
        graphics.setClip(0 + MenuUtil.getImageWidth(edgeLeft), 0 + MenuUtil.getImageHeight(edgeTop), (width - MenuUtil.getImageWidth(edgeLeft))-MenuUtil.getImageWidth(edgeLeft), (height - MenuUtil.getImageHeight(edgeTop))-MenuUtil.getImageHeight(edgeTop));
        // The colour fill is skipped only when backgroundColor is -1.
        if(backgroundColor != -1){
        graphics.setColor(MenuUtil.getColor(backgroundColor));
            graphics.fillRect(0 + MenuUtil.getImageWidth(edgeLeft), 0 + MenuUtil.getImageHeight(edgeTop), width-MenuUtil.getImageWidth(edgeLeft)-MenuUtil.getImageWidth(edgeLeft), height-MenuUtil.getImageHeight(edgeTop)-MenuUtil.getImageHeight(edgeTop));
        }
        if(fillTile != null){
            tileImage(graphics, fillTile, 0 + MenuUtil.getImageWidth(edgeLeft), 0 + MenuUtil.getImageHeight(edgeTop), width-MenuUtil.getImageWidth(edgeLeft)-MenuUtil.getImageWidth(edgeLeft), height-MenuUtil.getImageHeight(edgeTop)-MenuUtil.getImageHeight(edgeTop));
        }
        // Corners are drawn last, under the restored clip, so they cover the ends of the edge
        // tiles; all four are offset by the top-left corner's size.
        graphics.setClip(graphicsClipX, graphicsClipY, graphicsClipWidth, graphicsClipHeight);
        MenuUtil.drawImage(graphics, cornerTopLeft, 0, 0);
        MenuUtil.drawImage(graphics, cornerTopRight, width+0 - MenuUtil.getImageWidth(cornerTopLeft), 0);
        MenuUtil.drawImage(graphics, cornerBottomLeft, 0, height+0 - MenuUtil.getImageHeight(cornerTopLeft));
        MenuUtil.drawImage(graphics, cornerBottomRight, width+0 - MenuUtil.getImageWidth(cornerTopLeft), height+0 - MenuUtil.getImageHeight(cornerTopLeft));
    }
    
    /**
     * Draws the tile in a grid from the given point, running one tile past w and h in each
     * direction; the caller's clip trims the surplus. Example: x 10, w 80 and tile width 16 give
     * columns at 10, 26, 42, 58, 74, 90 and 106.
     */
    void tileImage(Graphics g, Image tile,int x,int y, int w, int h) {
        for (int j = x; j <= x + w + MenuUtil.getImageWidth(tile); j += MenuUtil.getImageWidth(tile)) {
            for (int k = y; k <= y + h + MenuUtil.getImageHeight(tile); k += MenuUtil.getImageHeight(tile)) {
                MenuUtil.drawImage(g, tile, j, k);
            }
        }
    }
}
